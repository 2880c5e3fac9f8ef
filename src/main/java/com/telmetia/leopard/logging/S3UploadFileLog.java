/*
 * Declares one static method that takes an Activity and returns nothing.
 */
package com.telmetia.leopard.logging;

import android.app.Activity;

public class S3UploadFileLog {
    public static void uploadLogs(Activity activity){

    }
}
