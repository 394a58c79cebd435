/* Stand-in for a short-named stream function of an outside library (u1.c): maps one value to another. */
package u1;

public interface c_2<T, R> {
    R apply(T value) throws Exception;
}
