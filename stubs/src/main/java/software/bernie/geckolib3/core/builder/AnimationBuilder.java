// Stand-in for GeckoLib 3: only what the mods call, with plain behaviour.
package software.bernie.geckolib3.core.builder;

import java.util.ArrayList;
import java.util.List;

/** The clips to play in order, each once or looped. */
public class AnimationBuilder {
    public final List<Animation> animations = new ArrayList<>();

    public AnimationBuilder addAnimation(String name, Boolean loop) {
        animations.add(new Animation(name, loop));
        return this;
    }
}
