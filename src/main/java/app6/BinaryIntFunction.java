/*
 * Lets a lambda over two ints serve as a CommandStep that combines the flags of two holders.
 */
package app6;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import app.curve10.CommandStep;

import app8.ValueHolder;

@FunctionalInterface
public interface BinaryIntFunction extends CommandStep {
    int apply(int a, int b) throws CommandSyntaxException;

    @Override
    default void applyPair(ValueHolder first, ValueHolder second) throws CommandSyntaxException {
        // The result replaces the first holder's flags, and the second supplies the right operand.
        first.setFlags(apply(first.getFlags(), second.getFlags()));
    }
}
