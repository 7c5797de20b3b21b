// Stand-in for GeckoLib 4: only what the mods call, with plain behaviour.
package software.bernie.geckolib.core.object;

public enum PlayState {
    CONTINUE, STOP
}
