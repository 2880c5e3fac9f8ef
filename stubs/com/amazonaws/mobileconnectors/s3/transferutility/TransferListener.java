/*
 * Stand-in for the AWS SDK's TransferListener (com.amazonaws:aws-android-sdk-s3, not served
 * here): the callbacks of one transfer.
 */
package com.amazonaws.mobileconnectors.s3.transferutility;

public interface TransferListener {
    void onStateChanged(int id, TransferState state);

    void onProgressChanged(int id, long bytesCurrent, long bytesTotal);

    void onError(int id, Exception ex);
}
