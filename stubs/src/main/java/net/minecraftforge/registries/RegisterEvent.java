// Stand-in for the Forge mod loader: only what the mods call, with plain behaviour.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

/** Fired on each mod's bus when the registries take their entries. */
public class RegisterEvent extends Event {
}
