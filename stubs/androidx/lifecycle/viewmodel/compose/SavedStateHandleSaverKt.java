/* Stand-in for androidx.lifecycle.viewmodel.compose.SavedStateHandleSaverKt: the saveable delegate's read. */
package androidx.lifecycle.viewmodel.compose;

import android.content.Context;
import kotlin.reflect.KProperty;

public final class SavedStateHandleSaverKt {
    private SavedStateHandleSaverKt() {}

    /** Reading the delegated property gives the state the delegate was made with, whoever reads it. */
    public static Object b(Object state, Context thisRef, KProperty<?> property) {
        return state;
    }
}
