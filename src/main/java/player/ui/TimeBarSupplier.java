/*
 * Supplies a pixel size for a BunnyTimeBar on demand: the index chosen at construction picks a dp
 * constant, and each invoke converts it through the time bar's dpToPx and returns the result boxed
 * as an Object.
 */
package player.ui;

import net.bunny.bunnystreamplayer.ui.widget.BunnyTimeBar;

public final class TimeBarSupplier implements kotlin.jvm.functions.Function0<Object> {
    /**
     * Indices 0 to 10 have their own dp value, several of them shared (0 and 2 give 4 dp; 3, 4 and
     * 7 give 2 dp).
     */
    public final int index;
    public final BunnyTimeBar timeBar;

    public TimeBarSupplier(BunnyTimeBar timeBar, int index) {
        this.index = index;
        this.timeBar = timeBar;
    }

    @Override // Function0
    public final Object invoke() {
        switch (this.index) {
            case 0: {
                int initFlag = BunnyTimeBar.initFlag;
                return this.timeBar.dpToPx(4);
            }
            case 1: {
                int initFlag = BunnyTimeBar.initFlag;
                return this.timeBar.dpToPx(5);
            }
            case 2: {
                int initFlag = BunnyTimeBar.initFlag;
                return this.timeBar.dpToPx(4);
            }
            case 3: {
                int initFlag = BunnyTimeBar.initFlag;
                return this.timeBar.dpToPx(2);
            }
            case 4: {
                int initFlag = BunnyTimeBar.initFlag;
                return this.timeBar.dpToPx(2);
            }
            case 5: {
                int initFlag = BunnyTimeBar.initFlag;
                return this.timeBar.dpToPx(12);
            }
            case 6: {
                int initFlag = BunnyTimeBar.initFlag;
                return this.timeBar.dpToPx(24);
            }
            case 7: {
                int initFlag = BunnyTimeBar.initFlag;
                return this.timeBar.dpToPx(2);
            }
            case 8: {
                int initFlag = BunnyTimeBar.initFlag;
                return this.timeBar.dpToPx(10);
            }
            case 9: {
                int initFlag = BunnyTimeBar.initFlag;
                return this.timeBar.dpToPx(3);
            }
            case 10: {
                int initFlag = BunnyTimeBar.initFlag;
                return this.timeBar.dpToPx(20);
            }
            default: {
                // Covers 11 and any other index, including negatives, with 40 dp.
                int initFlag = BunnyTimeBar.initFlag;
                return this.timeBar.dpToPx(40);
            }
        }
    }
}
