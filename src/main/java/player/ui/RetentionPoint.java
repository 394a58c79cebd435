/*
 * Immutable x and y pair with value equality on both coordinates.
 */
package player.ui;

public final class RetentionPoint {
    public final float x;
    public final float y;

    public RetentionPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RetentionPoint)) {
            return false;
        }
        RetentionPoint retentionPoint = (RetentionPoint) obj;
        return Float.compare(this.x, retentionPoint.x) == 0 && Float.compare(this.y, retentionPoint.y) == 0;
    }

    @Override
    public final int hashCode() {
        // Combines as 31 times the x hash plus the y hash, so swapping x and y usually changes the
        // result.
        return Float.hashCode(this.y) + (Float.hashCode(this.x) * 31);
    }

    @Override
    public final String toString() {
        // The label reads RetentionGraphPoint, not the class name.
        return "RetentionGraphPoint(x=" + this.x + ", y=" + this.y + ")";
    }
}
