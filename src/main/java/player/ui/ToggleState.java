/*
 * Two states for a control that is either default or toggled.
 */
package player.ui;

public enum ToggleState {
    STATE_DEFAULT,
    STATE_TOGGLED
}
