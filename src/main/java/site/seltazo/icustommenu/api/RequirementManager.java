/*
 * Holds two registries keyed by a requirement's "type" string. The first holds predicates that
 * test whether a player meets a JSON requirement; the second holds consumers that take the cost
 * away. check and consume each look up their own registry, so a type can have a checker without a
 * consumer, or the reverse.
 */
package site.seltazo.icustommenu.api;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiPredicate;

import net.minecraft.server.level.ServerPlayer;

public class RequirementManager {
    private static final Map<String, BiPredicate<ServerPlayer, JsonObject>> REQUIREMENTS = new HashMap<>();
    private static final Map<String, RequirementConsumer> CONSUMERS = new HashMap<>();

    public static void register(String type, BiPredicate<ServerPlayer, JsonObject> checker) {
        REQUIREMENTS.put(type, checker);
    }

    public static void registerConsumer(String type, RequirementConsumer consumer) {
        CONSUMERS.put(type, consumer);
    }

    public static boolean check(ServerPlayer player, JsonObject requirement) {
        // Precondition: the requirement must have a "type" member that is a string primitive.
        String type = requirement.get("type").getAsString();
        BiPredicate<ServerPlayer, JsonObject> checker = REQUIREMENTS.get(type);
        if (checker != null) {
            return checker.test(player, requirement);
        }
        // Requirements without a registered checker are treated as met
        return true;
    }

    /**
     * A type with no registered consumer is a no-op, so such a requirement can pass check and
     * still cost nothing.
     */
    public static void consume(ServerPlayer player, JsonObject requirement) {
        String type = requirement.get("type").getAsString();
        RequirementConsumer consumer = CONSUMERS.get(type);
        if (consumer != null) {
            consumer.consume(player, requirement);
        }
    }

    public interface RequirementConsumer {
        void consume(ServerPlayer player, JsonObject requirement);
    }
}
