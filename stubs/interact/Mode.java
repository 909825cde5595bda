// Stand-in for the host engine's rule keys as the skull (app.sampling.SlimeBlock) names them: ITEM, the world's rule of mobs changing blocks.
package interact;

public final class Mode {

    public static final app.curve15.Mode ITEM = app.curve15.Mode.MOB_GRIEFING;
}
