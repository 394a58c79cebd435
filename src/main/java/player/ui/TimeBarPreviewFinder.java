/*
 * Defers the lookup of one child view inside a BunnyTimeBarPreview: the index fixed at
 * construction picks the id, and each invoke repeats findViewById on the stored preview and casts
 * the match to its widget type.
 */
package player.ui;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.bunny.bunnystreamplayer.R;
import net.bunny.bunnystreamplayer.ui.widget.BunnyTimeBarPreview;

public final class TimeBarPreviewFinder implements kotlin.jvm.functions.Function0<Object> {
    /**
     * Values 0 to 4 map to their own ids; anything else, such as 5 or -1, reaches the default and
     * returns the average points layout.
     */
    public final int index;
    public final BunnyTimeBarPreview previewView;

    public TimeBarPreviewFinder(BunnyTimeBarPreview previewView, int index) {
        this.index = index;
        this.previewView = previewView;
    }

    @Override // Function0
    public final Object invoke() {
        // A missing id yields null, while a view of another class under that id throws
        // ClassCastException at the cast.
        switch (this.index) {
            case 0: {
                int initFlag = BunnyTimeBarPreview.initFlag;
                return (LinearLayout) this.previewView.findViewById(R.id.retention_graph_counts);
            }
            case 1: {
                int initFlag = BunnyTimeBarPreview.initFlag;
                return (ImageView) this.previewView.findViewById(R.id.image_preview);
            }
            case 2: {
                int initFlag = BunnyTimeBarPreview.initFlag;
                return (TextView) this.previewView.findViewById(R.id.retention_graph_avg_points_text);
            }
            case 3: {
                int initFlag = BunnyTimeBarPreview.initFlag;
                return (TextView) this.previewView.findViewById(R.id.time_label);
            }
            case 4: {
                int initFlag = BunnyTimeBarPreview.initFlag;
                return (FrameLayout) this.previewView.findViewById(R.id.preview_frame_container);
            }
            default: {
                int initFlag = BunnyTimeBarPreview.initFlag;
                return (LinearLayout) this.previewView.findViewById(R.id.retention_graph_avg_points);
            }
        }
    }
}
