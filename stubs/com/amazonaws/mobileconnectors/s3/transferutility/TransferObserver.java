/*
 * Stand-in for the AWS SDK's TransferObserver (com.amazonaws:aws-android-sdk-s3, not served
 * here): hands the outcome of one transfer to its listener, on the main thread, so a listener
 * set right after upload() returns still hears it.
 */
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.os.Handler;
import android.os.Looper;

public class TransferObserver {
    private final int id;
    private final Handler main = new Handler(Looper.getMainLooper());
    private TransferListener listener;

    TransferObserver(int id) {
        this.id = id;
    }

    public void setTransferListener(TransferListener listener) {
        this.listener = listener;
    }

    void completed(long bytes) {
        main.post(() -> {
            if (listener == null) return;
            listener.onProgressChanged(id, bytes, bytes);
            listener.onStateChanged(id, TransferState.COMPLETED);
        });
    }

    void failed(Exception e) {
        main.post(() -> {
            if (listener != null) listener.onError(id, e);
        });
    }
}
