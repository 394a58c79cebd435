/*
 * Defers the lookup of one child view inside a BunnyPlayerView, as a Function0 whose invoke takes no
 * arguments. The constructor fixes which view through an index, and each invoke runs findViewById
 * again on the stored player view and casts the match to its widget type, so one class stands in
 * for many separate lookups. Indices 0 to 16 map to distinct ids, and every other value falls
 * through to the bottom bar.
 */
package player.ui;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.SubtitleView;
import androidx.mediarouter.app.MediaRouteButton;

import net.bunny.bunnystreamplayer.R;
import net.bunny.bunnystreamplayer.ui.widget.BunnyPlayerView;
import net.bunny.bunnystreamplayer.ui.widget.BunnyTimeBar;
import net.bunny.bunnystreamplayer.ui.widget.BunnyTimeBarPreview;
import net.bunny.bunnystreamplayer.ui.widget.ToggleableImageButton;

public final class PlayerViewFinder implements kotlin.jvm.functions.Function0<Object> {
    /**
     * Selects the view in invoke; no range check is made, so an unknown value is not an error.
     */
    public final int index;
    /**
     * Root searched on every invoke; findViewById looks only at this view and its descendants and
     * returns null when the id is absent.
     */
    public final BunnyPlayerView playerView;

    public PlayerViewFinder(BunnyPlayerView playerView, int index) {
        this.index = index;
        this.playerView = playerView;
    }

    @Override // Function0
    public final Object invoke() {
        switch (this.index) {
            case 0: {
                int initFlag = BunnyPlayerView.initFlag;
                return (ImageButton) this.playerView.findViewById(R.id.button_next);
            }
            case 1: {
                int initFlag = BunnyPlayerView.initFlag;
                return (ImageButton) this.playerView.findViewById(R.id.button_previous);
            }
            case 2: {
                int initFlag = BunnyPlayerView.initFlag;
                return (ImageButton) this.playerView.findViewById(R.id.button_rewind);
            }
            case 3: {
                int initFlag = BunnyPlayerView.initFlag;
                return (ToggleableImageButton) this.playerView.findViewById(R.id.button_fullscreen);
            }
            case 4: {
                int initFlag = BunnyPlayerView.initFlag;
                return (MediaRouteButton) this.playerView.findViewById(R.id.button_media_route);
            }
            case 5: {
                int initFlag = BunnyPlayerView.initFlag;
                return (ImageButton) this.playerView.findViewById(R.id.button_playback);
            }
            case 6: {
                int initFlag = BunnyPlayerView.initFlag;
                return (TextView) this.playerView.findViewById(R.id.text_duration);
            }
            case 7: {
                int initFlag = BunnyPlayerView.initFlag;
                return (TextView) this.playerView.findViewById(R.id.text_current_position);
            }
            case 8: {
                int initFlag = BunnyPlayerView.initFlag;
                // Returned as a plain View with no cast, so any view type with this id is
                // accepted.
                return this.playerView.findViewById(R.id.view_backdrop);
            }
            case 9: {
                int initFlag = BunnyPlayerView.initFlag;
                return (ToggleableImageButton) this.playerView.findViewById(R.id.button_pip);
            }
            case 10: {
                int initFlag = BunnyPlayerView.initFlag;
                return (BunnyTimeBar) this.playerView.findViewById(R.id.trick_play_seek_slider);
            }
            case 11: {
                int initFlag = BunnyPlayerView.initFlag;
                return (BunnyTimeBarPreview) this.playerView.findViewById(R.id.seek_preview_view);
            }
            case 12: {
                int initFlag = BunnyPlayerView.initFlag;
                return (SubtitleView) this.playerView.findViewById(R.id.subtitle);
            }
            case 13: {
                int initFlag = BunnyPlayerView.initFlag;
                return (ToggleableImageButton) this.playerView.findViewById(R.id.button_fast_forward);
            }
            case 14: {
                int initFlag = BunnyPlayerView.initFlag;
                return (ViewGroup) this.playerView.findViewById(R.id.quality_buttons);
            }
            case 15: {
                int initFlag = BunnyPlayerView.initFlag;
                return (TextView) this.playerView.findViewById(R.id.quality_auto_button);
            }
            case 16: {
                int initFlag = BunnyPlayerView.initFlag;
                // This case and the default use ids from the media3 ui library rather than the
                // player's own resources, so they rely on the inflated layout carrying those
                // media3 ids.
                return (FrameLayout) this.playerView.findViewById(androidx.media3.ui.R.id.exo_overlay);
            }
            default: {
                int initFlag = BunnyPlayerView.initFlag;
                // Reached for 17 and for any other unlisted index, including negatives; for
                // example, an index of 42 still returns the bottom bar.
                return (ConstraintLayout) this.playerView.findViewById(androidx.media3.ui.R.id.exo_bottom_bar);
            }
        }
    }
}
