package slot;

/**
 * What a store keeps for a message: the id it came under and the attack given with it (-1 where
 * none was).
 */
public class Slot {

    private final int id;

    private final int attack;

    public Slot(int id, int attack) {
        this.id = id;
        this.attack = attack;
    }

    public int getId() {
        return id;
    }

    public int getAttack() {
        return attack;
    }
}
