// Stands in for the ads SDK's flag accessor: d.c.a(flag) gives the flag's default, which the flag object is.
package A2;

public final class r_2 {
    public static final r_2 d = new r_2();
    public final Reader c = new Reader();

    public static final class Reader {
        public Object a(Object flag) {
            return flag;
        }
    }
}
