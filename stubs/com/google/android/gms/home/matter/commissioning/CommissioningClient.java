/*
 * Stand-in for Google Home's CommissioningClient (com.google.android.gms:play-services-home,
 * not served here). There is no system half sheet to suppress here: the request succeeds at
 * once. Only the members the app calls.
 */
package com.google.android.gms.home.matter.commissioning;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class CommissioningClient {
    public Task<Void> suppressHalfSheetNotification() {
        return Tasks.forResult(null);
    }
}
