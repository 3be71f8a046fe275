package core;

/** The project's name for kotlin.Lazy (a W6.j, which is kotlin.Lazy too). */
public interface Lazy<T> extends W6.j<T> {
}
