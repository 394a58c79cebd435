/* Stand-in for the short-named string helper: appends a float and a suffix to the builder and returns its text. */
package G2;

public final class b_2 {
    private b_2() {
    }

    public static String o(StringBuilder sb, String suffix, float value) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }
}
