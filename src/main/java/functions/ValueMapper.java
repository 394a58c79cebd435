package functions;

/** Maps one value to another; a stream step that may throw. */
public interface ValueMapper<T, R> {
    R apply(T value) throws Exception;
}
