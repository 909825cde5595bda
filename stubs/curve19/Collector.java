// Stand-in for the host engine's item helper that starts using an item at once: the player starts using the stack in the hand, which the use then consumes.
package curve19;

import ai.patrol.ItemStack;
import app.ai.goal.Result;
import app.curve20.World;
import app.curve3.ActionResult;
import app.render2.AbstractCurveFiller;

public final class Collector {

    private Collector() {
    }

    public static Result<ItemStack> collect(World world, AbstractCurveFiller player, ActionResult hand) {
        player.startUsingItem(hand);
        return Result.consume(player.getItemInHand(hand));
    }
}
