package checks;

/** Argument checks that fail with the caller's message. */
public final class Preconditions {
    private Preconditions() {
    }

    /** Returns value, or throws NullPointerException with message when it is null. */
    public static <T> T requireNonNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
