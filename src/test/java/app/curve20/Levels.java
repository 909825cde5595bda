package app.curve20;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.function.Predicate;

import aac.spectrum.BlockState;
import app.curve15.Kind;
import app.pathing.BlockPos;

/**
 * A level interface (the world-generation level, the level view of features) for tests, answered
 * by a stand-in world: each abstract method goes to the world's public method of the same name and
 * parameters; the questions the world answers under other names (the top of a column, whether a
 * block is air, whether the state at a position passes a test, the build limits) go to those; a
 * default method runs as written, and any other method fails the test.
 */
public final class Levels {

    private Levels() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T over(Class<T> type, World world) {
        InvocationHandler handler = (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(world, args);
            }
            switch (method.getName()) {
                case "heightOf":
                case "offset":
                    if (args.length == 2 && args[0] instanceof Kind) {
                        return world.locate((Kind) args[0], (BlockPos) args[1]);
                    }
                    break;
                case "isAirAt":
                    return world.isAir((BlockPos) args[0]);
                case "matches":
                    if (args.length == 2 && args[1] instanceof Predicate) {
                        return ((Predicate<BlockState>) args[1]).test(world.getBlockState((BlockPos) args[0]));
                    }
                    break;
                case "getMaxBuildHeight":
                    return world.maxBuildHeight();
                case "getMinBuildHeight":
                    return world.getMinY();
                default:
                    break;
            }
            Method target;
            try {
                target = world.getClass().getMethod(method.getName(), method.getParameterTypes());
            } catch (NoSuchMethodException e) {
                if (method.isDefault()) {
                    return InvocationHandler.invokeDefault(proxy, method, args);
                }
                throw new UnsupportedOperationException(method.toString());
            }
            try {
                return target.invoke(world, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        };
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler));
    }
}
