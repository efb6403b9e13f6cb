// Stand-in for Play services' Continuation.
package u3;

public interface a {
    Object a(p task);
}
