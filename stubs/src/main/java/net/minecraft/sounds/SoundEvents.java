// Stand-in for the game (Minecraft): only what the mods call, with plain behaviour.
package net.minecraft.sounds;

/**
 * Each sound is a plain object made from its id and is registered nowhere, whereas the game adds
 * its sound events to the sound registry.
 */
public class SoundEvents {
    public static final SoundEvent f_11689_ = new SoundEvent("ambient.cave"); // AMBIENT_CAVE
    public static final SoundEvent f_11699_ = new SoundEvent("block.bell.use"); // BELL_BLOCK
    public static final SoundEvent f_11705_ = new SoundEvent("entity.blaze.shoot"); // BLAZE_SHOOT
    public static final SoundEvent f_11737_ = new SoundEvent("block.beacon.ambient"); // BEACON_AMBIENT
    public static final SoundEvent f_11738_ = new SoundEvent("block.beacon.deactivate"); // BEACON_DEACTIVATE
    public static final SoundEvent f_11852_ = new SoundEvent("entity.enderman.teleport"); // ENDERMAN_TELEPORT
    public static final SoundEvent f_11860_ = new SoundEvent("block.end_portal.spawn"); // END_PORTAL_SPAWN
    public static final SoundEvent f_11862_ = new SoundEvent("entity.evoker.cast_spell"); // EVOKER_CAST_SPELL
    public static final SoundEvent f_11871_ = new SoundEvent("entity.experience_orb.pickup"); // EXPERIENCE_ORB_PICKUP
    public static final SoundEvent f_11893_ = new SoundEvent("entity.ender_dragon.flap"); // ENDER_DRAGON_FLAP
    public static final SoundEvent f_11894_ = new SoundEvent("entity.ender_dragon.growl"); // ENDER_DRAGON_GROWL
    public static final SoundEvent f_11913_ = new SoundEvent("entity.generic.explode"); // GENERIC_EXPLODE
    public static final SoundEvent f_11923_ = new SoundEvent("entity.ghast.shoot"); // GHAST_SHOOT
    public static final SoundEvent f_11936_ = new SoundEvent("block.fire.ambient"); // FIRE_AMBIENT
    public static final SoundEvent f_11937_ = new SoundEvent("block.fire.extinguish"); // FIRE_EXTINGUISH
    public static final SoundEvent f_11983_ = new SoundEvent("block.glass.break"); // GLASS_BREAK
    public static final SoundEvent f_12089_ = new SoundEvent("entity.lightning_bolt.impact"); // LIGHTNING_BOLT_IMPACT
    public static final SoundEvent f_12090_ = new SoundEvent("entity.lightning_bolt.thunder"); // LIGHTNING_BOLT_THUNDER
    public static final SoundEvent f_12230_ = new SoundEvent("entity.phantom.flap"); // PHANTOM_FLAP
    public static final SoundEvent f_12313_ = new SoundEvent("entity.player.attack.crit"); // PLAYER_ATTACK_CRIT
    public static final SoundEvent f_12317_ = new SoundEvent("entity.player.attack.sweep"); // PLAYER_ATTACK_SWEEP
    public static final SoundEvent f_12437_ = new SoundEvent("entity.splash_potion.throw"); // SPLASH_POTION_THROW
    public static final SoundEvent f_12442_ = new SoundEvent("block.stone.break"); // STONE_BREAK
    public static final SoundEvent f_12542_ = new SoundEvent("weather.rain.above"); // WEATHER_RAIN_ABOVE
}
