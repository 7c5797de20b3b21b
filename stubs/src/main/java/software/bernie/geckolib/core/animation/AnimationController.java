// Stand-in for GeckoLib 4: only what the mods call, with plain behaviour.
package software.bernie.geckolib.core.animation;

import net.minecraft.world.entity.Entity;
import software.bernie.geckolib.core.object.PlayState;

/** Asks its handler for the clip each frame; the current clip changes only when the requested one differs. */
public class AnimationController<T> {
    private final T animatable;
    private final String name;
    private final AnimationStateHandler<T> handler;
    private QueuedAnimation current;

    /**
     * transitionTicks is ignored; GeckoLib blends animations over that many ticks.
     */
    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.animatable = animatable;
        this.name = name;
        this.handler = handler;
    }

    public QueuedAnimation getCurrentAnimation() {
        return current;
    }

    public void setAnimation(RawAnimation animation) {
        // Only the first stage plays, and an empty animation throws; GeckoLib plays every stage in
        // order.
        Animation first = animation.stages.get(0);
        if (current == null || !current.animation().equals(first)) {
            current = new QueuedAnimation(first);
            if (animatable instanceof Entity entity) {
                entity.f_19853_.report(entity + " " + name + " plays " + first);
            }
        }
    }

    public PlayState process(boolean moving) {
        return handler.handle(new AnimationState<>(moving, this));
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A> {
        PlayState handle(AnimationState<A> state);
    }

    public record Animation(String name, boolean loop) {
        @Override
        public String toString() {
            return name + (loop ? " (loop)" : " (once)");
        }
    }

    public record QueuedAnimation(Animation animation) {
    }
}
