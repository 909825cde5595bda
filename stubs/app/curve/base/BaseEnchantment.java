// Stand-in for the host engine's enchantment base as the code that names its slots by Anchor2 sees it.
package app.curve.base;

import aac.spectrum.Enchantment;
import app.ai.goal.GameContext;
import app.curve6.Anchor2;

public class BaseEnchantment extends Enchantment {

    public BaseEnchantment(GameContext rarity, Object category, Anchor2... slots) {
        super(rarity, category);
    }
}
