package app.bootstrap;

import android.content.Context;

/**
 * Runs on every activity creation (ToastManager.onActivityCreated); only the first call sets the
 * application context.
 */
public class AppInitializer {

    public static void initialize(Context applicationContext) {
        AppContext.set(applicationContext);
    }
}
