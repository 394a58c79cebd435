/* Stand-in for androidx.media3.common.C: the constants the project names. */
package androidx.media3.common;

import java.util.UUID;

/**
 * Holds only a handful of the constants the public C class defines.
 */
public final class C {
    private C() {}

    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
    public static final UUID WIDEVINE_UUID = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);
    public static final int TRACK_TYPE_UNKNOWN = -1;
    public static final int TRACK_TYPE_AUDIO = 1;
    public static final int TRACK_TYPE_VIDEO = 2;
    public static final int TRACK_TYPE_TEXT = 3;
    public static final int SELECTION_FLAG_FORCED = 2;
    public static final int FORMAT_HANDLED = 4;
}
