// Stand-in for GeckoLib 3: only what the mods call, with plain behaviour.
package software.bernie.geckolib3.core.builder;

public class Animation {
    public final String animationName;
    public final boolean loop;

    public Animation(String animationName, boolean loop) {
        this.animationName = animationName;
        this.loop = loop;
    }

    @Override
    public String toString() {
        return animationName + (loop ? " (loop)" : " (once)");
    }
}
