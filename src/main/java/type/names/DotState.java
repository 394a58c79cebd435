/*
 * Three constants, BEGINNING, MIDDLE and AFTER_DOT, with no behavior attached.
 */
package type.names;

public enum DotState {
    BEGINNING,
    MIDDLE,
    AFTER_DOT
}
