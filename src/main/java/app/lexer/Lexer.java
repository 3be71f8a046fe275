/*
 * Turns text into tokens one call at a time: the first next() copies the whole reader into an
 * internal StringBuilder, then each call classifies the character at index and moves index past
 * the token, leaving position at its start so length() gives its span. Lexing never throws on bad
 * input; a character that fits no rule becomes a one-character UNKNOWN, and every call at or past
 * the end returns END.
 */
package app.lexer;

import java.io.IOException;
import java.io.Reader;

/**
 * A hand-written lexer for JSON with JavaScript-style extras (single-quoted strings, comments).
 * The caller sets buffer, index (0) and reader; each next() sets position and length() to the
 * token it returns. The kinds' ordinals are the ones SettingsSupplier case 15 switches on.
 */
public final class Lexer {

    public enum Kind {
        NUMBER, TRUE, FALSE, NULL, LEFT_BRACE, RIGHT_BRACE, LEFT_BRACKET, RIGHT_BRACKET, COLON, COMMA,
        STRING, SINGLE_QUOTED_STRING, LINE_COMMENT, BLOCK_COMMENT, WHITE_SPACE, WORD, UNKNOWN, END
    }

    public char[] buffer;
    public int index;
    public Reader reader;
    public long position;
    private StringBuilder text;

    public Kind next() throws IOException {

        // The reader is drained through buffer on the first call; index then walks the text.
        if (text == null) {
            text = new StringBuilder();
            // The loop stops on 0 as well as -1, so buffer must have nonzero length or nothing is
            // read. The text is cached after this, so later changes to reader have no effect.
            for (int count; (count = reader.read(buffer)) > 0; ) {
                text.append(buffer, 0, count);
            }
        }

        // Set before the END check, so at the end length() is 0.
        position = index;
        if (index >= text.length()) {
            return Kind.END;
        }

        char c = text.charAt(index++);
        switch (c) {
            case '{':
                return Kind.LEFT_BRACE;
            case '}':
                return Kind.RIGHT_BRACE;
            case '[':
                return Kind.LEFT_BRACKET;
            case ']':
                return Kind.RIGHT_BRACKET;
            case ':':
                return Kind.COLON;
            case ',':
                return Kind.COMMA;
            case '"':
            case '\'': {
                // A string runs to its closing quote; unclosed, it ends before the line break.
                while (index < text.length() && text.charAt(index) != '\n') {
                    char d = text.charAt(index++);
                    // A backslash skips the next character, so in "a\"b" the escaped quote does
                    // not close the string and the token is all six characters. A backslash as the
                    // last character can push index one past the end, which the clamp below
                    // undoes.
                    if (d == '\\') {
                        ++index;
                    } else if (d == c) {
                        break;
                    }
                }
                index = Math.min(index, text.length());
                return c == '"' ? Kind.STRING : Kind.SINGLE_QUOTED_STRING;
            }
            case '/': {
                // at() only peeks, so the loop starts on the second slash and stops before the
                // line break, leaving the break for a WHITE_SPACE token.
                if (at('/')) {
                    while (index < text.length() && text.charAt(index) != '\n') {
                        ++index;
                    }
                    return Kind.LINE_COMMENT;
                }
                if (at('*')) {
                    ++index;
                    int close = text.indexOf("*/", index);
                    index = close < 0 ? text.length() : close + 2;
                    return Kind.BLOCK_COMMENT;
                }
                // A lone slash is a one-character UNKNOWN.
                return Kind.UNKNOWN;
            }
        }

        if (Character.isWhitespace(c)) {
            while (index < text.length() && Character.isWhitespace(text.charAt(index))) {
                ++index;
            }
            return Kind.WHITE_SPACE;
        }

        // A minus starts a number only when a digit follows it: in "-x" the minus is UNKNOWN, and
        // "+1" or ".5" do not start numbers.
        if (Character.isDigit(c) || c == '-' && index < text.length() && Character.isDigit(text.charAt(index))) {
            digits();
            // A fraction needs a digit after the dot, so "1." yields NUMBER "1" and then UNKNOWN
            // ".".
            if (index + 1 < text.length() && text.charAt(index) == '.' && Character.isDigit(text.charAt(index + 1))) {
                ++index;
                digits();
            }
            // Example: in "2e+" no digit follows the sign, so index returns to this mark; the
            // token is NUMBER "2", and the next calls give WORD "e" and UNKNOWN "+".
            int mark = index;
            if (at('e') || at('E')) {
                ++index;
                if (at('+') || at('-')) {
                    ++index;
                }
                // An exponent mark without digits is not part of the number.
                if (index < text.length() && Character.isDigit(text.charAt(index))) {
                    digits();
                } else {
                    index = mark;
                }
            }
            return Kind.NUMBER;
        }

        // Java identifier rules apply, so words may start with '$' or '_'; only exact lowercase
        // true, false and null become keywords, and "True" is a WORD.
        if (Character.isJavaIdentifierStart(c)) {
            while (index < text.length() && Character.isJavaIdentifierPart(text.charAt(index))) {
                ++index;
            }
            String word = text.substring((int) position, index);
            return word.equals("true") ? Kind.TRUE : word.equals("false") ? Kind.FALSE : word.equals("null") ? Kind.NULL : Kind.WORD;
        }

        return Kind.UNKNOWN;
    }

    /**
     * Meaningful only after next(); it spans from the token's start to the current index.
     */
    public int length() {
        return index - (int) position;
    }

    /**
     * A bounds-checked peek at the current character that consumes nothing.
     */
    private boolean at(char c) {
        return index < text.length() && text.charAt(index) == c;
    }

    private void digits() {
        while (index < text.length() && Character.isDigit(text.charAt(index))) {
            ++index;
        }
    }

}
