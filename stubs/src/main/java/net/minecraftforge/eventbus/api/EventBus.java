// Stand-in for the Forge mod loader: only what the mods call, with plain behaviour.
package net.minecraftforge.eventbus.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Delivers each event to the listeners of its type. A listener's type is erased at run time, so a
 * listener whose entry cast fails (ClassCastException thrown with this bus on top of the stack,
 * lambda frames being hidden) is one for another type, and is skipped.
 */
public class EventBus implements IEventBus {
    private final List<Consumer<Event>> listeners = new ArrayList<>();
    private final List<Object> registered = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        listeners.add((Consumer<Event>) listener);
    }

    /** Takes an object whose annotated handlers the game would call; the mods' have none. */
    @Override
    public void register(Object target) {
        registered.add(target);
    }

    @Override
    public void post(Event event) {
        for (Consumer<Event> listener : List.copyOf(listeners)) {
            try {
                listener.accept(event);
            } catch (ClassCastException e) {
                if (!e.getStackTrace()[0].getClassName().equals(EventBus.class.getName())) {
                    throw e;
                }
            }
        }
    }
}
