/*
 * Registers placeholders and requirement types backed by two other mods, each only when ModList
 * reports that mod as loaded. Placeholder providers are keyed "cba" and "pa" and turn a key into a
 * display string. Requirement checks are registered under names that match the type field
 * MenuActionHandler passes to RequirementManager.
 */
package site.seltazo.icustommenu.integration;

import net.minecraftforge.fml.ModList;

import site.seltazo.classbioarsenal.api.ProfessionAPI;
import site.seltazo.icustommenu.api.PlaceholderManager;
import site.seltazo.icustommenu.api.RequirementManager;
import site.seltazo.playeraffixes.api.ITalentApi;
import site.seltazo.playeraffixes.api.PlayerAffixesApi;

public class ModIntegration {
    public static void init() {
        if (ModList.get().isLoaded("classbioarsenal")) {
            registerCBA();
        }
        if (ModList.get().isLoaded("playeraffixes")) {
            registerPA();
        }
    }

    private static void registerCBA() {
        // Unrecognised keys return the literal "Unknown CBA Key", and a null profession shows as
        // "None". Progress is multiplied by 100 and formatted to two decimals, so 0.4567 becomes
        // "45.67%".
        PlaceholderManager.register("cba", (player, key) -> {
            return switch (key) {
                case "cba_profession" -> {
                    String id = ProfessionAPI.getProfessionId(player);
                    yield id != null ? id : "None";
                }
                case "cba_level" -> String.valueOf(ProfessionAPI.getLevel(player));
                case "cba_exp" -> String.valueOf(ProfessionAPI.getCurrentExp(player));
                case "cba_max_exp" -> String.valueOf(ProfessionAPI.getMaxExp(player));
                case "cba_exp_progress" -> String.format("%.2f%%", ProfessionAPI.getExpProgress(player) * 100);
                default -> "Unknown CBA Key";
            };
        });

        // Needs an id field and passes only when it equals the current profession id; a null
        // current id gives false.
        RequirementManager.register("cba_profession", (player, req) -> {
            String targetId = req.get("id").getAsString();
            String currentId = ProfessionAPI.getProfessionId(player);
            return targetId.equals(currentId);
        });

        // Needs a min field, and the bound is inclusive: level 5 with min 5 passes.
        RequirementManager.register("cba_level", (player, req) -> {
            int minLevel = req.get("min").getAsInt();
            return ProfessionAPI.getLevel(player) >= minLevel;
        });
    }

    private static void registerPA() {
        // 注册天赋占位符
        PlaceholderManager.register("pa", (player, key) -> {
            ITalentApi api = PlayerAffixesApi.getTalentApi();
            if (key.startsWith("pa_has_talent:")) {
                String talentId = key.substring("pa_has_talent:".length());
                return String.valueOf(api.getTalentData(player).isTalentUnlocked(talentId));
            }
            if (key.startsWith("pa_has_affix:")) {
                String affixId = key.substring("pa_has_affix:".length());
                return String.valueOf(api.getTalentData(player).hasAffix(affixId));
            }
            if (key.equals("pa_talents_count")) {
                return String.valueOf(api.getTalentData(player).getUnlockedTalents().size());
            }
            return "Unknown PA Key";
        });

        // 注册天赋条件
        RequirementManager.register("pa_talent", (player, req) -> {
            String talentId = req.get("id").getAsString();
            return PlayerAffixesApi.getTalentApi().getTalentData(player).isTalentUnlocked(talentId);
        });

        // 注册词条条件
        RequirementManager.register("pa_affix", (player, req) -> {
            String affixId = req.get("id").getAsString();
            return PlayerAffixesApi.getTalentApi().getTalentData(player).hasAffix(affixId);
        });
    }
}
