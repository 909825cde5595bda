package app.curve10;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import app8.ValueHolder;

/**
 * One operation of a command on two scores: it changes the first by the second.
 */
public interface CommandStep {

    void applyPair(ValueHolder first, ValueHolder second) throws CommandSyntaxException;
}
