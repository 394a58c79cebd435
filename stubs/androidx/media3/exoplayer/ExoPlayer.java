/* Stand-in for androidx.media3.exoplayer.ExoPlayer: the local player, built over BasePlayer's kept state. */
package androidx.media3.exoplayer;

import android.content.Context;

import androidx.media3.common.BasePlayer;
import androidx.media3.common.Player;

public interface ExoPlayer extends Player {

    final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public ExoPlayer build() {
            return new LocalPlayer(context);
        }
    }

    /** The player a Builder makes; it keeps the application context it was built with. */
    final class LocalPlayer extends BasePlayer implements ExoPlayer {
        public final Context context;

        LocalPlayer(Context context) {
            this.context = context;
        }
    }
}
