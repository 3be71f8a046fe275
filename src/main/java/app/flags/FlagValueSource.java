/*
 * A one-method interface through which an implementer supplies a flag value as an Object.
 */
package app.flags;

public interface FlagValueSource {

    Object getFlagValue();

}
