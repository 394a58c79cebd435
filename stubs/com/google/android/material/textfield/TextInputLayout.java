/* Stand-in for Material's TextInputLayout: only its character counter. */
package com.google.android.material.textfield;

import android.text.Editable;

public final class TextInputLayout {
    private TextInputLayout() {
    }

    public interface LengthCounter {
        int countLength(Editable text);
    }

    /** The counter's default count: the text's length, 0 for no text. */
    public static int b(Editable text) {
        return text != null ? text.length() : 0;
    }
}
