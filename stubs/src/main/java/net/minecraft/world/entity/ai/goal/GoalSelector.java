// Stand-in for the game (Minecraft): only what the mods call, with plain behaviour.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Runs goals by priority: a goal holding a flag keeps out goals of lower priority that want it. */
public class GoalSelector {
    private final List<Entry> entries = new ArrayList<>();

    public void m_25352_(int priority, Goal goal) {
        entries.add(new Entry(priority, goal));
        entries.sort(Comparator.comparingInt(entry -> entry.priority));
    }

    /**
     * The game picks goals only every other tick and asks whether a running goal may be
     * interrupted; this does neither.
     */
    public void tick() {
        for (Entry entry : entries) {
            if (entry.running && !entry.goal.canContinueToUse()) {
                entry.stop();
            }
        }
        for (Entry entry : entries) {
            if (!entry.running && entries.stream().noneMatch(other -> other.running && other.priority <= entry.priority
                    && other.sharesFlag(entry)) && entry.goal.canUse()) {
                entries.stream().filter(other -> other.running && other.sharesFlag(entry)).forEach(Entry::stop);
                entry.running = true;
                entry.goal.start();
            }
        }
        for (Entry entry : entries) {
            if (entry.running) {
                entry.goal.tick();
            }
        }
    }

    private static class Entry {
        final int priority;
        final Goal goal;
        boolean running;

        Entry(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }

        boolean sharesFlag(Entry other) {
            return !Collections.disjoint(goal.getFlags(), other.goal.getFlags());
        }

        void stop() {
            running = false;
            goal.stop();
        }
    }
}
