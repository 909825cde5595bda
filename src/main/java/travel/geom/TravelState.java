package travel.geom;

/**
 * The boost state of a ridden mob: whether a boost runs, the ticks it has run and the ticks it
 * lasts.
 */
public class TravelState {

    public boolean active;

    public int tickCount;

    public int maxTicks;
}
