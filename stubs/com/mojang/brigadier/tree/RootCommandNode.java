// Stand-in for the command parser's root node: the nameless node every command starts from.
package com.mojang.brigadier.tree;

public class RootCommandNode<S> extends CommandNode<S> {

    public RootCommandNode() {
        super("", null, null);
    }
}
