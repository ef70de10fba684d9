/*
 * Static registry that maps string ids to custom actions; registering an id that already exists
 * replaces its action, and getAction returns null for an unknown id.
 */
package site.seltazo.icustommenu.api;

import java.util.HashMap;
import java.util.Map;

public class CustomMenuAPI {
    private static final Map<String, ICustomAction> CUSTOM_ACTIONS = new HashMap<>();

    public static void registerAction(String id, ICustomAction action) {
        CUSTOM_ACTIONS.put(id, action);
    }

    public static ICustomAction getAction(String id) {
        return CUSTOM_ACTIONS.get(id);
    }

    public static void removeAction(String id) {
        CUSTOM_ACTIONS.remove(id);
    }
}
