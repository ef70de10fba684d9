// Stand-in for Forge's config spec: the mod declares no values, so a spec is only built and kept.
package net.minecraftforge.common;

public class ForgeConfigSpec {
    public static class Builder {
        public ForgeConfigSpec build() {
            return new ForgeConfigSpec();
        }
    }
}
