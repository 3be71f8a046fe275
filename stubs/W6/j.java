// Stands in for kotlin.Lazy.
package W6;

public interface j<T> extends kotlin.Lazy<T> {
}
