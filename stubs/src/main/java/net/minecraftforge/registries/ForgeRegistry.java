// Stand-in for the Forge mod loader: only what the mods call, with plain behaviour.
package net.minecraftforge.registries;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;

/** A registry: values by id. */
public class ForgeRegistry<V> {
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();

    /** A registry filled with the constants of a holder class, each under its own id. */
    static <V> ForgeRegistry<V> of(Class<?> holder, Class<?> type, Function<V, ResourceLocation> id) {
        ForgeRegistry<V> registry = new ForgeRegistry<>();
        try {
            for (Field field : holder.getFields()) {
                if (Modifier.isStatic(field.getModifiers()) && type.isAssignableFrom(field.getType())) {
                    @SuppressWarnings("unchecked")
                    V value = (V) field.get(null);
                    registry.register(id.apply(value), value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return registry;
    }

    public void register(ResourceLocation id, V value) {
        if (values.putIfAbsent(id, value) != null) {
            throw new IllegalStateException("Duplicate registration " + id);
        }
    }

    public boolean containsKey(ResourceLocation id) {
        return values.containsKey(id);
    }

    /**
     * Unknown ids give null here; Forge's defaulted registries, like blocks, give their default
     * entry.
     */
    public V getValue(ResourceLocation id) {
        return values.get(id);
    }

    public Map<ResourceLocation, V> getEntries() {
        return java.util.Collections.unmodifiableMap(values);
    }
}
