// Stand-in for Kotlin's one-argument function type.
package j7;

public interface l_2 {
    Object i(Object value);
}
