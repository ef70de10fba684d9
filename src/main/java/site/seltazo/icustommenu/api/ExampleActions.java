package site.seltazo.icustommenu.api;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class ExampleActions {

    /**
     * Registers an example action that lets players exchange 10 golden apples
     * for 20 extra points of absorption.
     */
    public static void register() {
        // The cost is fixed at 10 per call, and the lambda runs with the calling player.
        CustomMenuAPI.registerAction("consume_golden_apples", player -> {
            // 1. Define the cost of the action
            int requiredAmount = 10;
            // Counting first keeps removal all-or-nothing: nothing is taken unless the full amount
            // is present.
            int count = 0;
            for (ItemStack stack : player.m_150109_().f_35974_) {
                if (stack.m_150930_(Items.f_42436_)) {
                    count += stack.m_41613_();
                }
            }

            // 2. Check if the player has enough golden apples
            if (count >= requiredAmount) {
                // 3. Consume the items
                int remainingToRemove = requiredAmount;
                for (int i = 0; i < player.m_150109_().f_35974_.size(); i++) {
                    ItemStack stack = player.m_150109_().f_35974_.get(i);
                    if (stack.m_150930_(Items.f_42436_)) {
                        // Stacks are drained in slot order. E.g. stacks of 4 and 8 lose 4, then 6,
                        // leaving 2.
                        int toRemove = Math.min(stack.m_41613_(), remainingToRemove);
                        stack.m_41774_(toRemove);
                        remainingToRemove -= toRemove;
                        if (remainingToRemove <= 0) {
                            break;
                        }
                    }
                }

                // 4. Grant the reward
                float currentAbsorption = player.m_6103_();
                // The new value is the one read above plus 20, so repeated use stacks: 0 becomes
                // 20, then 40.
                player.m_7911_(currentAbsorption + 20.0F);
                player.m_213846_(Component.m_237115_("message.icustommenu.action.golden_apple.success"));
            } else {
                // 5. Inform the player if they don't have enough items
                player.m_213846_(Component.m_237115_("message.icustommenu.action.golden_apple.fail"));
            }
        });
    }
}
