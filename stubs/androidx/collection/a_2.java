/* Stand-in for androidx.collection's short-named hash helpers: fold one more field's hash into a running hash, then multiply by the factor. */
package androidx.collection;

public final class a_2 {
    private a_2() {
    }

    public static int b(float value, int hash, int factor) {
        return (hash + Float.hashCode(value)) * factor;
    }

    public static int d(long value, int hash, int factor) {
        return (hash + Long.hashCode(value)) * factor;
    }
}
