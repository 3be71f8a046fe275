/*
 * Wraps a CharSequence that is fixed at construction, with no further logic.
 */
package app.syntax;

public final class ParseStructure {

    public final CharSequence text;

    public ParseStructure(CharSequence text) {
        this.text = text;
    }

}
