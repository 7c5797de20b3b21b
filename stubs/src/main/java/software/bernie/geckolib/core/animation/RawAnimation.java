// Stand-in for GeckoLib 4: only what the mods call, with plain behaviour.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.List;

/** The clips to play in order, each once or looped. */
public class RawAnimation {
    final List<AnimationController.Animation> stages = new ArrayList<>();

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public RawAnimation thenPlay(String name) {
        stages.add(new AnimationController.Animation(name, false));
        return this;
    }

    public RawAnimation thenLoop(String name) {
        stages.add(new AnimationController.Animation(name, true));
        return this;
    }
}
