// Stand-in for the Forge mod loader: only what the mods call, with plain behaviour.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

/** A registry entry that exists once the registries have fired. */
public class RegistryObject<T> {
    public final ResourceLocation id;
    private T value;

    RegistryObject(ResourceLocation id) {
        this.id = id;
    }

    void set(T value) {
        this.value = value;
    }

    public T get() {
        if (value == null) {
            throw new NullPointerException("Registry Object not present: " + id);
        }
        return value;
    }
}
