// Stand-in for GeckoLib 3: only what the mods call, with plain behaviour.
package software.bernie.geckolib3.renderers.geo;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.LivingEntity;
import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.model.AnimatedGeoModel;

/** Draws as GeckoLib 4's renderer does, running the controllers of the animatable's factory. */
public class GeoEntityRenderer<T extends LivingEntity & IAnimatable> extends software.bernie.geckolib.renderer.GeoEntityRenderer<T> {
    public GeoEntityRenderer(EntityRendererProvider.Context context, AnimatedGeoModel<T> model) {
        super(context, model);
    }

    @Override
    protected String animate(T entity) {
        String clip = null;
        for (AnimationController<?> controller : entity.getFactory().getData().controllers) {
            controller.process(entity.movedHorizontally());
            if (controller.getCurrentAnimation() != null) {
                // Only the last controller's clip is drawn; GeckoLib 3 applies every controller.
                clip = controller.getCurrentAnimation().animationName;
            }
        }
        return clip;
    }
}
