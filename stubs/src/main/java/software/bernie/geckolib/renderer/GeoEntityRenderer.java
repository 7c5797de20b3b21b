// Stand-in for GeckoLib 4: only what the mods call, with plain behaviour.
package software.bernie.geckolib.renderer;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.model.GeoModel;

/**
 * Runs the animatable's controllers once per draw, reads the files that the model names from
 * assets/ns/path on the classpath (a missing one throws), and reports what it draws when that changes
 * (the files only when they change).
 */
public class GeoEntityRenderer<T extends Entity> extends EntityRenderer<T> {
    private static final Logger LOGGER = LogManager.getLogger("GeckoLib");
    private final GeoModel<T> model;
    private final Map<ResourceLocation, Set<String>> clipsByFile = new HashMap<>();
    private final Set<String> warned = new HashSet<>();
    private final Map<Integer, String> drawn = new HashMap<>();
    /** What the last call drew: files, clip, scale and shadow. */
    public String lastDraw;

    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    /**
     * Beyond the base renderer nothing is drawn: the files are checked and the draw recorded,
     * where GeckoLib renders the model's bones with the texture.
     */
    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer,
                        int packedLight) {
        String clip = animate(entity);
        ResourceLocation geo = model.getModelResource(entity);
        ResourceLocation texture = model.getTextureResource(entity);
        ResourceLocation animations = model.getAnimationResource(entity);
        // Files are read on the first draw naming each animations file, not at resource reload as
        // in GeckoLib; a changed model or texture under an already seen animations file is not
        // read.
        Set<String> clips = clipsByFile.computeIfAbsent(animations, file -> {
            JsonParser.parseString(read(geo));
            read(texture);
            return JsonParser.parseString(read(file)).getAsJsonObject().getAsJsonObject("animations").keySet();
        });
        if (clip != null && !clips.contains(clip) && warned.add(clip)) {
            LOGGER.warn("Could not find animation '{}' in {}", clip, animations);
        }
        String files = "model " + geo + ", texture " + texture + ", animations " + animations;
        lastDraw = files + ", clip " + clip + ", scale " + Level.num(poseStack.scale()) + ", shadow " + Level.num(f_114477_);
        String before = drawn.put(entity.id, lastDraw);
        if (before == null) {
            entity.f_19853_.report(entity + " first drawn: " + lastDraw);
        } else if (!lastDraw.equals(before)) {
            entity.f_19853_.report(entity + " drawn: " + lastDraw.replace(files + ", ", before.startsWith(files) ? "" : files));
        }
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    /** Runs the controllers and gives the clip now playing. */
    protected String animate(T entity) {
        String clip = null;
        for (AnimationController<?> controller : ((GeoEntity) entity).getAnimatableInstanceCache().getControllers()) {
            controller.process(entity.movedHorizontally());
            if (controller.getCurrentAnimation() != null) {
                clip = controller.getCurrentAnimation().animation().name();
            }
        }
        return clip;
    }

    private static String read(ResourceLocation file) {
        String path = "assets/" + file.getNamespace() + "/" + file.getPath();
        try (InputStream in = GeoEntityRenderer.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                throw new IllegalStateException("Missing resource " + path);
            }
            return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + path, e);
        }
    }
}
