package functions;

/** Tests one value and may throw. */
public interface ThrowingPredicate<T> {
    boolean test(T value) throws Exception;
}
