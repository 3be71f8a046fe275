// Stands in for Play services' OnSuccessListener.
package u3;

public interface e_2 {
    void d(Object result);
}
