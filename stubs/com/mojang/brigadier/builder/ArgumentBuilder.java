// Stand-in for the command parser's node builder: the builder of one command node, with its source type S and its own type T.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {

    private Command<S> command;

    private CommandNode<S> target;

    protected abstract T getThis();

    /** The command that runs when a parsed command ends at the node. */
    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public Command<S> getCommand() {
        return command;
    }

    /** The node that parsing goes on at after this one. */
    public T redirect(CommandNode<S> target) {
        this.target = target;
        return getThis();
    }

    public CommandNode<S> getRedirect() {
        return target;
    }

    /** The node, with the command and redirect set so far. */
    public abstract CommandNode<S> build();
}
