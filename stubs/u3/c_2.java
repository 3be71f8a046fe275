// Stands in for Play services' OnCompleteListener.
package u3;

public interface c_2 {
    void k(o_2 task);
}
