package site.seltazo.icustommenu;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * The mod's COMMON config. It declares no values yet; the spec is registered so a config file
 * exists for later settings.
 */
public class Config {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec SPEC = BUILDER.build();
}
