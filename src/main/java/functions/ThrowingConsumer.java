package functions;

/** Takes one value and may throw. */
public interface ThrowingConsumer<T> {
    void accept(T value) throws Exception;
}
