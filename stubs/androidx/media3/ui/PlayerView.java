/* Stand-in for androidx.media3.ui.PlayerView: only its controller visibility callback. */
package androidx.media3.ui;

public final class PlayerView {
    private PlayerView() {}

    public interface ControllerVisibilityListener {
        void onVisibilityChanged(int visibility);
    }
}
