// Stands in for kotlin.jvm.functions.Function1 (the same as j7.Function1).
package j7;

public interface b_2 extends Function1 {
}
