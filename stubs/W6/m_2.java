// Stands in for kotlin.Unit (the same as W6.Unit).
package W6;

public final class m_2 extends Unit {
}
