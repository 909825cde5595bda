package ai.memory.goal;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import app.curve20.World;

/**
 * A level interface (the world-generation level, the level view of features) for tests, answered
 * by a stand-in world: each abstract method goes to the world's public method of the same name and
 * parameters, a default method runs as written, and any other method fails the test.
 */
final class Levels {

    private Levels() {
    }

    static <T> T over(Class<T> type, World world) {
        InvocationHandler handler = (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(world, args);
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
