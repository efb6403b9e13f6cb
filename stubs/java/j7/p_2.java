// Stand-in for Kotlin's two-argument function type.
package j7;

public interface p_2 {
    Object h(Object initial, Object element);
}
