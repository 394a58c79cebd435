/* Stand-in for androidx.media3.common.FlagSet: a set of int flags. */
package androidx.media3.common;

import java.util.BitSet;

public final class FlagSet {
    private final BitSet flags = new BitSet();

    public FlagSet(int... flags) {
        for (int flag : flags) {
            this.flags.set(flag);
        }
    }

    public boolean contains(int flag) {
        return flags.get(flag);
    }
}
