package app.search;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The symbols that may follow a section sign in formatted text. Letters and digits stand for
 * themselves (letters in lower case); the rest are punctuation.
 */
public enum Token {
    D0('0'), D1('1'), D2('2'), D3('3'), D4('4'), D5('5'), D6('6'), D7('7'), D8('8'), D9('9'),
    A('a'), B('b'), C('c'), D('d'), E('e'), F('f'), G('g'), H('h'), I('i'), J('j'), K('k'), L('l'), M('m'),
    N('n'), O('o'), P('p'), Q('q'), R('r'), S('s'), T('t'), U('u'), V('v'), W('w'), X('x'), Y('y'), Z('z'),
    EXCLAMATION('!'), QUESTION('?'), HASH('#'), OPEN_PAREN('('), CLOSE_PAREN(')'), COLON(':'),
    SEMICOLON(';'), SLASH('/');

    /** The sign that starts a symbol in formatted text. */
    public static final char SECTION_SIGN = '\u00a7';

    private static final Map<Character, Token> BY_CHAR = new HashMap<>();

    static {
        for (Token token : values()) BY_CHAR.put(token.symbol, token);
    }

    private final char symbol;

    Token(char symbol) {
        this.symbol = symbol;
    }

    /** The token of the character, letters in either case; null for any other character. */
    public static Token fromChar(char c) {
        return BY_CHAR.get(Character.toLowerCase(c));
    }

    /** The text without its symbols: each section sign and the known symbol after it are dropped. */
    public static String normalize(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == SECTION_SIGN && i + 1 < text.length() && fromChar(text.charAt(i + 1)) != null) {
                i++;
                continue;
            }
            out.append(c);
        }
        return out.toString();
    }

    @Override
    public String toString() {
        return String.valueOf(SECTION_SIGN) + symbol;
    }

    /** The name in lower case. */
    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
