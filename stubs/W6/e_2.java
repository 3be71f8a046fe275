// Stands in for kotlin.NotImplementedError (final there).
package W6;

public final class e_2 extends Error {
}
