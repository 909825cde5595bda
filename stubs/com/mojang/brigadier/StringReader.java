// Stand-in for the host engine's command reader: a string and a cursor that reads it character by character.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {

    /** The type of the errors this reader raises. */
    public static final String EXPECTED_SYMBOL = "expected_symbol";

    public static final String EXPECTED_DOUBLE = "expected_double";

    private final String string;

    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public int getTotalLength() {
        return string.length();
    }

    public boolean canRead(int length) {
        return cursor + length <= string.length();
    }

    public boolean canRead() {
        return canRead(1);
    }

    public char peek() {
        return string.charAt(cursor);
    }

    public char read() {
        return string.charAt(cursor++);
    }

    public void skip() {
        cursor++;
    }

    public void skipWhitespace() {
        while (canRead() && Character.isWhitespace(peek())) {
            skip();
        }
    }

    /** Reads a number (digits, a point and a minus sign), or fails where none stands. */
    public double readDouble() throws CommandSyntaxException {
        int start = cursor;
        while (canRead() && (Character.isDigit(peek()) || peek() == '.' || peek() == '-')) {
            skip();
        }
        String number = string.substring(start, cursor);
        try {
            return Double.parseDouble(number);
        } catch (NumberFormatException e) {
            cursor = start;
            throw new CommandSyntaxException(EXPECTED_DOUBLE, "Expected a number, found '" + number + "'", string, cursor);
        }
    }

    /** Reads the character, or fails when the next one is another. */
    public void expect(char c) throws CommandSyntaxException {
        if (!canRead() || peek() != c) {
            throw new CommandSyntaxException(EXPECTED_SYMBOL, "Expected '" + c + "'", string, cursor);
        }
        skip();
    }
}
