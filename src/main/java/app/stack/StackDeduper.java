/*
 * Declares one method that maps an array of stack trace elements to another array.
 */
package app.stack;

public interface StackDeduper {

    StackTraceElement[] dedupeStackTrace(StackTraceElement[] elements);

}
