/*
 * Single callback with no arguments, signalling that playback has changed.
 */
package player.ui;

public interface ControlsListener {
    void onPlaybackChanged();
}
