package com.telmetia.leopard.utilities;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filters for the edit texts of the forms.
 */
public class EditTextInputFilters {

    /**
     * Keeps only printable ASCII characters (space to '~'); anything else typed or pasted is dropped.
     */
    public static class AsciiInputFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = null;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                boolean ascii = c >= ' ' && c <= '~';
                if (!ascii && kept == null) {
                    kept = new StringBuilder(source.subSequence(start, i));
                } else if (ascii && kept != null) {
                    kept.append(c);
                }
            }
            // null keeps the source as it is.
            return kept;
        }
    }
}
