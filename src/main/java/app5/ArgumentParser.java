package app5;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import app4.Callback;

import app6.AbstractBoundedCodec;

import app.curve18.DataStream;

/**
 * Parser resolving command arguments.
 */
@Deprecated
public interface ArgumentParser <T extends Callback> {
    /**
     * Reads a T instance from the input.
     *
     * @param message - user input.
     * @return the parsed T instance.
     */
    T parse(AbstractBoundedCodec<T> op, StringReader message) throws CommandSyntaxException;

    /**
     * Resolves a T instance from the given data.
     *
     * @return the resolved T instance.
     */
    T resolve(AbstractBoundedCodec<T> caller, DataStream callee);
}
