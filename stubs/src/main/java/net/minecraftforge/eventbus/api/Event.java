// Stand-in for the Forge mod loader: only what the mods call, with plain behaviour.
package net.minecraftforge.eventbus.api;

public class Event {
}
