// Stand-in for the host engine's player: a creature with a name, that throws stacks out into its world.
package app.curve17;

import ai.patrol.ItemStack;
import app.audio.resample.Creature;
import app.curve20.World;
import app.curve7.Cursor;
import app.search2.EntityType;

public class Player extends Creature {

    private String name = "";

    public Player() {
    }

    public Player(EntityType<?> type, World world) {
        super(type, world);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Throws the stack out into the world, as an item entity where the player stands. */
    public void drop(ItemStack stack, boolean randomly) {
        if (!stack.isEmpty()) {
            Cursor item = new Cursor(stack);
            item.setPosition(getX(), getY(), getZ());
            level.addFreshEntity(item);
        }
    }

    public void update() {
        tick();
    }

    private app.curve3.ActionResult brokenHand;

    /** Tells that the item in the hand broke. */
    public void notifyBroken(app.curve3.ActionResult hand) {
        this.brokenHand = hand;
    }

    /** @return the hand whose item broke last, or null */
    public app.curve3.ActionResult getBrokenHand() {
        return brokenHand;
    }

    /** Where the player's playback stands; null before it has any. */
    public app7.PlayState state;

    private int restarts;

    /** Starts the playback over from its beginning. */
    public void restart() {
        restarts++;
    }

    /** How many times the playback was started over. */
    public int getRestarts() {
        return restarts;
    }

    private Object openMenu;

    private int menuId;

    private app.curve3.DataListener offers;

    /**
     * Opens the menu of the provider on the player; gives the new menu's id. A menu provider makes
     * the menu for the player; another provider is itself what the player has open.
     */
    public java.util.OptionalInt findToken(Object provider) {
        int id = ++menuId;
        this.openMenu = provider instanceof app.curve20.DrawCallback
            ? ((app.curve20.DrawCallback) provider).createMenu(id, this, this) : provider;
        return java.util.OptionalInt.of(id);
    }

    /** The menu the player has open (or the provider that is one), or null. */
    public Object getOpenMenu() {
        return openMenu;
    }

    /** Sends the player the offers of the trade open in the menu of the id: the player keeps the last ones sent. */
    public void paint(int containerId, app.curve3.DataListener offers, int level, int xp, boolean showProgress,
        boolean canRestock) {
        this.offers = offers;
    }

    public app.curve3.DataListener getOffers() {
        return offers;
    }
}
