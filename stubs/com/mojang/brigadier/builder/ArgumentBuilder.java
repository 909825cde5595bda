// Stand-in for the command parser's node builder: the builder of one command node, with its source type S and its own type T.
package com.mojang.brigadier.builder;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
}
