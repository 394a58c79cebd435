package functions;

/** An action without arguments that may throw. */
public interface ThrowingAction {
    void run() throws Exception;
}
