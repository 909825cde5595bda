// Stand-in for the command parser's tree node: a named node with its children, the command that runs at it and the node it redirects to.
package com.mojang.brigadier.tree;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.brigadier.Command;

public class CommandNode<S> {

    private final String name;

    private final Command<S> command;

    private final CommandNode<S> redirect;

    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();

    public CommandNode(String name, Command<S> command, CommandNode<S> redirect) {
        this.name = name;
        this.command = command;
        this.redirect = redirect;
    }

    public String getName() {
        return name;
    }

    public Command<S> getCommand() {
        return command;
    }

    public CommandNode<S> getRedirect() {
        return redirect;
    }

    /** Adds the node under its name; a child of the same name is replaced. */
    public void addChild(CommandNode<S> node) {
        children.put(node.getName(), node);
    }

    public CommandNode<S> getChild(String name) {
        return children.get(name);
    }

    public Collection<CommandNode<S>> getChildren() {
        return Collections.unmodifiableCollection(children.values());
    }
}
