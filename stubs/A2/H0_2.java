// Stands in for the ads SDK's initialization-complete callback stub.
package A2;

public final class H0_2 {
    public final I0_2 state;
    public final int kind;

    public H0_2(I0_2 state, int kind) {
        this.state = state;
        this.kind = kind;
    }
}
