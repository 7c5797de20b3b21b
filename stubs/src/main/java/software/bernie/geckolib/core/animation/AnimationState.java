// Stand-in for GeckoLib 4: only what the mods call, with plain behaviour.
package software.bernie.geckolib.core.animation;

/** What a controller's handler sees: whether the animatable moves, and the controller. */
public class AnimationState<T> {
    private final boolean moving;
    private final AnimationController<T> controller;

    AnimationState(boolean moving, AnimationController<T> controller) {
        this.moving = moving;
        this.controller = controller;
    }

    public boolean isMoving() {
        return moving;
    }

    public AnimationController<T> getController() {
        return controller;
    }
}
