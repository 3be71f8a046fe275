// Stands in for kotlin.Unit (a = Unit.INSTANCE).
package W6;

public class Unit {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;
}
