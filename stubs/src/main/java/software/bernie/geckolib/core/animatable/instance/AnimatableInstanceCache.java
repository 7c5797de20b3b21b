// Stand-in for GeckoLib 4: only what the mods call, with plain behaviour.
package software.bernie.geckolib.core.animatable.instance;

import java.util.List;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;

/** An animatable's controllers, made once through its registerControllers on first use. */
public class AnimatableInstanceCache {
    private final GeoEntity animatable;
    private AnimatableManager.ControllerRegistrar controllers;

    public AnimatableInstanceCache(GeoEntity animatable) {
        this.animatable = animatable;
    }

    public List<AnimationController<?>> getControllers() {
        if (controllers == null) {
            controllers = new AnimatableManager.ControllerRegistrar();
            animatable.registerControllers(controllers);
        }
        return controllers.controllers;
    }
}
