// Stand-in for Play services' OnCompleteListener.
package u3;

public interface c {
    void a(p task);
}
