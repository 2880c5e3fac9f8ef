package com.telmetia.leopard.utilities;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtility {
  private KeyboardUtility() {
  }

  /**
   * Hide the soft keyboard, if possible
   * @param context the calling context
   */
  public static void hideSoftKeyboard(final Activity context) {
    // With no focused view there is no window token to hide from, so nothing happens.
    if (context != null && context.getCurrentFocus() != null) {
      final InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
      inputMethodManager.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), 0);
    }
  }

  /**
   * Hide the soft keyboard for a particular EditText if possible
   * @param editText the {@link EditText} to hide the keyboard for
   * @param context the calling context
   */
  public static void hideSoftKeyboard(final EditText editText, final Context context) {
    // Uses the EditText's own window token, so no view needs to hold focus.
    if (editText != null && context != null) {
      final InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
      inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
  }

  /**
   * Show the soft keyboard for a particular EditText and launch it, if possible
   * @param editText the {@link EditText} to show the keyboard for
   * @param context the calling context
   */
  public static void showSoftKeyboard(final EditText editText, final Context context) {
    // Only editText is checked; context must be non-null.
    if (editText == null) {
      return;
    }

    // The view has to be focusable and focused before showSoftInput, which acts on the focused
    // view.
    editText.setFocusable(true);
    editText.setFocusableInTouchMode(true);
    editText.requestFocus();

    final  InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
    inputMethodManager.showSoftInput(editText, 0);
  }
}
