/*
 * Immutable value pairing a time range in milliseconds with the matching start and end screen
 * positions, with equality, hashing and text built from all four fields.
 */
package player.ui;

public final class Gap {
    public final long endTimeMs;
    public final float endScreenPosition;
    public final float startScreenPosition;
    public final long startTimeMs;

    /**
     * Parameters alternate position and time, unlike the field and toString order, so callers must
     * pass the screen position first.
     */
    public Gap(float startScreenPosition, long startTimeMs, float endScreenPosition, long endTimeMs) {
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
        this.startScreenPosition = startScreenPosition;
        this.endScreenPosition = endScreenPosition;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Gap)) {
            return false;
        }
        Gap gap = (Gap) obj;
        // Floats are compared with Float.compare, so NaN equals NaN and 0.0f differs from -0.0f.
        if (this.startTimeMs != gap.startTimeMs || this.endTimeMs != gap.endTimeMs || Float.compare(this.startScreenPosition, gap.startScreenPosition) != 0 || Float.compare(this.endScreenPosition, gap.endScreenPosition) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds in all four fields starting from startTimeMs times 31, matching the fields that
        // equals checks.
        return Float.hashCode(this.endScreenPosition) + ((Float.hashCode(this.startScreenPosition) + ((Long.hashCode(this.endTimeMs) + (Long.hashCode(this.startTimeMs) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Gap(startTimeMs=");
        sb.append(this.startTimeMs);
        sb.append(", endTimeMs=");
        sb.append(this.endTimeMs);
        sb.append(", startScreenPosition=");
        sb.append(this.startScreenPosition);
        sb.append(", endScreenPosition=");
        sb.append(this.endScreenPosition);
        sb.append(")");
        return sb.toString();
    }
}
