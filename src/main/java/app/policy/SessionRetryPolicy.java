/*
 * An empty interface that declares no methods.
 */
package app.policy;

public interface SessionRetryPolicy {
}
