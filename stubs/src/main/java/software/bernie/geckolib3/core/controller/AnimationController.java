// Stand-in for GeckoLib 3: only what the mods call, with plain behaviour.
package software.bernie.geckolib3.core.controller;

import net.minecraft.world.entity.Entity;
import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.Animation;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;

/** Asks its predicate for the clip each frame; the current clip changes only when the requested one differs. */
public class AnimationController<T extends IAnimatable> {
    private final T animatable;
    private final String name;
    private final IAnimationPredicate<T> predicate;
    private Animation current;

    /**
     * transitionLengthTicks is ignored; GeckoLib 3 blends animations over that many ticks.
     */
    public AnimationController(T animatable, String name, float transitionLengthTicks, IAnimationPredicate<T> predicate) {
        this.animatable = animatable;
        this.name = name;
        this.predicate = predicate;
    }

    public Animation getCurrentAnimation() {
        return current;
    }

    public void setAnimation(AnimationBuilder builder) {
        // Only the first animation plays and an empty builder throws; GeckoLib 3 plays them all in
        // order.
        Animation first = builder.animations.get(0);
        if (current == null || !current.toString().equals(first.toString())) {
            current = first;
            if (animatable instanceof Entity entity) {
                entity.f_19853_.report(entity + " " + name + " plays " + first);
            }
        }
    }

    public PlayState process(boolean moving) {
        return predicate.test(new AnimationEvent<>(moving, this));
    }

    @FunctionalInterface
    public interface IAnimationPredicate<P extends IAnimatable> {
        PlayState test(AnimationEvent<P> event);
    }
}
