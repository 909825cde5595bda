/*
 * Single-method callback that takes a Brigadier argument builder and a CommandExecutor and returns
 * the builder to keep building with.
 */
package app.audio.resample;

import com.mojang.brigadier.builder.ArgumentBuilder;

import app.curve.fit.CommandExecutor;

import app.curve19.CommandSource;

@FunctionalInterface
public interface CommandArgumentModifier {

    ArgumentBuilder<CommandSource, ?> apply(ArgumentBuilder<CommandSource, ?> builder, CommandExecutor executor);
}
