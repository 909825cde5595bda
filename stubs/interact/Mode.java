// Stand-in for the host engine's interaction modes as a world's rules hold them: ITEM, whether things may use their items on the world.
package interact;

public enum Mode {
    ITEM
}
