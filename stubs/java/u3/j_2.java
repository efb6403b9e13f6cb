// Stand-in for Play services' TaskCompletionSource.
package u3;

public final class j_2 {
    public final p a = new p();
}
