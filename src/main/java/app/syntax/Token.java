/*
 * Records a token's type, start and length as ints. All three fields are final and set at
 * construction.
 */
package app.syntax;

public final class Token {

    public final TokenType type;
    public final int start;
    public final int length;

    public Token(TokenType type, int start, int length) {
        this.type = type;
        this.start = start;
        this.length = length;
    }

}
