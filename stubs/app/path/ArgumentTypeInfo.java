// Stand-in for the host engine's command argument type info: the kind of argument type that a serializer writes.
package app.path;

import com.mojang.brigadier.arguments.ArgumentType;

public interface ArgumentTypeInfo<A> extends ArgumentType<A> {
}
