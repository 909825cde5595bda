// Stand-in for the host engine's menu access: runs an action with the world and position of a menu.
package app.render4;

import app.curve20.World;
import app.curve7.Level5;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;

import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;

public interface ScreenHandler {

    /** The access of a menu that is not at a block: it runs nothing. */
    ScreenHandler DEFAULT = new ScreenHandler() {
    };

    /** The access of a menu at a block in a world. */
    static ScreenHandler create(World world, PackedVec3i pos) {
        return new ScreenHandler() {
            @Override
            public <T> Optional<T> evaluate(BiFunction<World, PackedVec3i, T> action) {
                return Optional.ofNullable(action.apply(world, pos));
            }
        };
    }

    /**
     * Applies the action to the world and position, when there are some; the access of a menu
     * that is not at a block has none.
     */
    default <T> Optional<T> evaluate(BiFunction<World, PackedVec3i, T> action) {
        return Optional.empty();
    }

    /** The same, for a level and block position; the access of a menu that is not at a block has none. */
    default <T> Optional<T> findWith(BiFunction<Level5, BlockPos, T> action) {
        return Optional.empty();
    }

    /** The action's result, or the default when there is no world. */
    default <T> T evaluate(BiFunction<World, PackedVec3i, T> action, T orElse) {
        return evaluate(action).orElse(orElse);
    }

    default <T> T resolve(BiFunction<World, PackedVec3i, T> action) {
        return evaluate(action).orElse(null);
    }

    default boolean tryAccess(BiFunction<World, PackedVec3i, Boolean> action, boolean orElse) {
        return evaluate(action, orElse);
    }

    default void execute(BiConsumer<World, PackedVec3i> action) {
        evaluate((world, pos) -> {
            action.accept(world, pos);
            return Optional.empty();
        });
    }

    default void runWith(BiConsumer<World, PackedVec3i> action) {
        execute(action);
    }

    default void runWithWorld(BiConsumer<World, PackedVec3i> action) {
        execute(action);
    }
}
