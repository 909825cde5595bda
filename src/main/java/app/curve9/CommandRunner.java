/*
 * Callback that runs a Brigadier command against a CommandSource context, returning an int and
 * possibly throwing CommandSyntaxException.
 */
package app.curve9;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import app.curve19.CommandSource;

@FunctionalInterface
public interface CommandRunner {
	int run(CommandContext<CommandSource> ctx) throws CommandSyntaxException;
}
