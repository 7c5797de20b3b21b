// Stand-in for the Forge mod loader: only what the mods call, with plain behaviour.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.regex.Pattern;

import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Loads a mod as the game does: checks that a META-INF/mods.toml declares its id, constructs it,
 * then fires registration, attribute creation, common setup (and its queued work) and renderer
 * registration on the mod's bus.
 */
public class ModLoader {
    public static Object load(Class<?> modClass) throws ReflectiveOperationException, IOException {
        Mod mod = modClass.getAnnotation(Mod.class);
        if (mod == null) {
            throw new IllegalArgumentException(modClass + " has no @Mod annotation");
        }
        Pattern declared = Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"" + Pattern.quote(mod.value()) + "\"");
        boolean found = false;
        // Any mods.toml on the classpath counts here; the game reads only the one in the mod's own
        // file.
        for (URL url : Collections.list(modClass.getClassLoader().getResources("META-INF/mods.toml"))) {
            try (InputStream in = url.openStream()) {
                found |= declared.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8)).find();
            }
        }
        if (!found) {
            throw new IllegalStateException("No META-INF/mods.toml declares the mod id '" + mod.value() + "'");
        }
        IEventBus bus = new EventBus();
        new FMLJavaModLoadingContext(bus);
        Object instance = modClass.getDeclaredConstructor().newInstance();
        bus.post(new RegisterEvent());
        bus.post(new EntityAttributeCreationEvent());
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        bus.post(setup);
        setup.runQueuedWork();
        bus.post(new EntityRenderersEvent.RegisterRenderers());
        return instance;
    }
}
