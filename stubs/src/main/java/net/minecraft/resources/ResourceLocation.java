// Stand-in for the game (Minecraft): only what the mods call, with plain behaviour.
package net.minecraft.resources;

/** A namespaced id, "ns:path"; a bare name is in "minecraft". Bad characters throw. */
public final class ResourceLocation {
    private final String namespace;
    private final String path;

    public ResourceLocation(String id) {
        // A leading colon leaves an empty namespace, which throws here; the game uses minecraft
        // instead.
        this(id.contains(":") ? id.substring(0, id.indexOf(':')) : "minecraft",
                id.contains(":") ? id.substring(id.indexOf(':') + 1) : id);
    }

    public ResourceLocation(String namespace, String path) {
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+")) {
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in resource location: " + namespace + ":" + path);
        }
        this.namespace = namespace;
        this.path = path;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path);
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
