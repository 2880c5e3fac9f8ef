package app.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Makes the toasts of ToastManager. Both implementations are the platform toast here; the
 * compat one is shown longer, as it carries the long text format.
 */
public class ToastCompat {

    public static Toast makeToast(Context context, String text, boolean useToastImpl) {
        return Toast.makeText(context, text, useToastImpl ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }
}
