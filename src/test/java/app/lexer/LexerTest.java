/*
 * Runs the tokenizer reached through SettingsSupplier kind 15 on short texts and compares a
 * compact rendering of the result. Each token is written as the first letter of its type name,
 * '|', and the text it covers, joined by single spaces.
 */
package app.lexer;

import static org.junit.Assert.*;

import app.input.ParseInput;
import app.prefs.Cache;
import app.settings.SettingsSupplier;
import app.syntax.ParseStructure;
import app.syntax.Token;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LexerTest {

    static String tokens(Object language, String text) {
        // The anonymous input supplies only the language and a ParseStructure over the text.
        ParseInput input = new ParseInput() {
            @Override
            public Object getLanguage() {
                return language;
            }

            @Override
            public ParseStructure getStructure() {
                return new ParseStructure(text);
            }
        };
        StringBuilder out = new StringBuilder();
        for (Object item : (List) new SettingsSupplier(input, 15).invoke()) {
            Token token = (Token) item;
            // start and length index into the same text, so a token at start 0 with length 1 in
            // "{..." renders as its letter, '|', "{".
            String part = text.substring(token.start, token.start + token.length);
            out.append(token.type.name().charAt(0)).append('|').append(part).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void supplierTokenizesJsonWithComments() {
        // The escaped quote stays inside its string, single quotes also form a string, a signed
        // exponent stays in one number, and nope yields no token.
        assertEquals("O|{ S|\"a\\\"b\" O|: O|[ N|1 O|, N|-2.5e3 O|, L|true O|, L|false O|, L|null O|] O|, S|'c' O|: N|7 C|/* x */ O|} C|// end",
                tokens("json", "{\"a\\\"b\": [1, -2.5e3, true, false, null], 'c': nope 7 /* x */} // end"));
        // Also pins the shared Cache's capacity at 21 after tokenizing.
        assertEquals(21, Cache.instance.capacity);
    }

    @Test
    public void lexerRules() {
        // Unclosed strings and block comments stop at the line end / text end; unknown marks and
        // words are skipped; an exponent without digits is left out of the number.
        assertEquals("S|\"ab N|12 N|3 C|/* open", tokens("js", "\"ab\n12e+ - 3 @ trueish /* open"));
        // A null language yields no tokens at all, so the rendering is the empty string.
        assertEquals("", tokens(null, "[1]"));
    }

}
