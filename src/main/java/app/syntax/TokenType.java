/*
 * Lists five token kinds: number, language constant, operator, string and comment.
 */
package app.syntax;

public enum TokenType {
    NUMBER, LANG_CONST, OPERATOR, STRING, COMMENT
}
