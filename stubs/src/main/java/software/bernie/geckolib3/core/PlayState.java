// Stand-in for GeckoLib 3: only what the mods call, with plain behaviour.
package software.bernie.geckolib3.core;

public enum PlayState {
    CONTINUE, STOP
}
