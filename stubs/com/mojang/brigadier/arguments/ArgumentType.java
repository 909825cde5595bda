// Stand-in for the command parser's argument type: the kind of value an argument node parses, of type T.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
}
