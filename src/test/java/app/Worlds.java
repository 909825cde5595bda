package app;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import aac.spectrum.BlockState;
import app.curve.DrawContext;
import app.curve20.Handler;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app.render.Callback4;
import app6.RenderContext;

/**
 * A world as level code sees it (app6.RenderContext), for tests: it keeps the block states set in
 * it (air elsewhere), the sounds played in it and the ticks scheduled in it; whether it is the
 * client's copy is given. Any other abstract method it is asked for fails the test.
 */
final class Worlds {

    final Map<String, BlockState> blocks = new HashMap<>();
    final List<DrawContext> sounds = new ArrayList<>();
    final List<Object> ticks = new ArrayList<>();
    final List<Integer> flags = new ArrayList<>();
    final RenderContext level;

    Worlds(boolean clientSide) {
        Handler<Object> scheduler = new Handler<Object>() {
            @Override
            public boolean test(PackedVec3i location, Object state) {
                return ticks.contains(state);
            }

            @Override
            public void handle(PackedVec3i location, Object state, int updates, Callback4 callback) {
                ticks.add(state);
                ticks.add(updates);
            }

            @Override
            public boolean verify(PackedVec3i location, Object state) {
                return false;
            }
        };
        InvocationHandler handler = (proxy, method, args) -> {
            switch (method.getName()) {
                case "toEntry":
                    return get((PackedVec3i) args[0]);
                case "drawWithFlags":
                case "setBlock":
                    put((PackedVec3i) args[0], (BlockState) args[1]);
                    flags.add((Integer) args[2]);
                    return true;
                case "renderBlock":
                    sounds.add((DrawContext) args[2]);
                    return null;
                case "isClientSide":
                    return clientSide;
                case "getBlocks":
                    return scheduler;
                case "getRandom":
                    return new Random(1);
                default:
                    if (method.isDefault()) {
                        return InvocationHandler.invokeDefault(proxy, method, args);
                    }
                    throw new UnsupportedOperationException(method.toString());
            }
        };
        level = (RenderContext) Proxy.newProxyInstance(RenderContext.class.getClassLoader(),
            new Class<?>[] {RenderContext.class}, handler);
    }

    private static String key(PackedVec3i pos) {
        return pos.getX() + "," + pos.getY() + "," + pos.getZ();
    }

    BlockState get(PackedVec3i pos) {
        BlockState state = blocks.get(key(pos));
        return state != null ? state : Blocks.AIR.defaultBlockState();
    }

    void put(PackedVec3i pos, BlockState state) {
        blocks.put(key(pos), state);
    }
}
