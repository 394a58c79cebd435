/*
 * Marks an int that picks a control's action: 0 play/pause, 1 mute, 2 fullscreen, 3 settings,
 * 4 back 10 s, 5 forward 10 s; other values go to the controls listener.
 */
package player.ui

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.PROPERTY)
annotation class ViewType
