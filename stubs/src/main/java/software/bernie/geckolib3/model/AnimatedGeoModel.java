// Stand-in for GeckoLib 3: only what the mods call, with plain behaviour.
package software.bernie.geckolib3.model;

import software.bernie.geckolib.model.GeoModel;

/** Names the model, texture and animation files; the same contract as GeckoLib 4's model. */
public abstract class AnimatedGeoModel<T> extends GeoModel<T> {
}
