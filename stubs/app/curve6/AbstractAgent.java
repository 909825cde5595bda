// Stand-in for the host engine's monster base: a pathfinding mob that attacks, with the attributes
// monsters start from.
package app.curve6;

import app.curve20.World;
import app.search2.EntityType;
import app3.EffectType;
import app.curve.fit.MovingEntity;
import attribute.map.AttributeModifierMap;

public class AbstractAgent extends MovingEntity {

    public AbstractAgent() {
        super(null, null);
    }

    @SuppressWarnings("unchecked")
    public AbstractAgent(EntityType<?> type, World world) {
        super((EntityType<? extends MovingEntity>) type, world);
    }

    /** The attributes a monster starts from: a mob's, with attack damage. */
    public static AttributeModifierMap builder() {
        return createMobAttributes().add(EffectType.ATTACK_DAMAGE);
    }
}
