// Stand-in for the host engine's monster base: a mob that attacks, with the attributes monsters start from.
package app.curve6;

import app.curve20.World;
import app.search2.EntityType;
import app3.EffectType;
import app5.Mob;
import attribute.map.AttributeModifierMap;

public class AbstractAgent extends Mob {

    public AbstractAgent() {
    }

    public AbstractAgent(EntityType<?> type, World world) {
        super(type, world);
    }

    /** The attributes a monster starts from: a mob's, with attack damage. */
    public static AttributeModifierMap builder() {
        return createMobAttributes().add(EffectType.ATTACK_DAMAGE);
    }
}
