/*
 * Stand-in for the AWS SDK's TransferUtility (com.amazonaws:aws-android-sdk-s3), which no
 * registry here serves. Amazon S3 can't be reached from here, so the bucket is a folder on this
 * device: upload() copies the file to <app files>/s3/<bucket>/<key> and reports the transfer
 * as completed (its log names the file it keeps), or the error that stopped the copy. Only the members the app calls.
 */
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;

import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.ObjectMetadata;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.atomic.AtomicInteger;

public class TransferUtility {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final Context context;
    private final AmazonS3Client s3Client;

    private TransferUtility(Builder builder) {
        this.context = builder.context;
        this.s3Client = builder.s3Client;
    }

    public static Builder builder() {
        return new Builder();
    }

    public TransferObserver upload(String bucket, String key, File file, ObjectMetadata metadata) {
        TransferObserver observer = new TransferObserver(NEXT_ID.incrementAndGet());
        File target = new File(new File(new File(context.getFilesDir(), "s3"), bucket), key);
        try {
            File dir = target.getParentFile();
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            android.util.Log.i("S3", "kept " + target + " (" + target.length() + " bytes)");
            observer.completed(target.length());
        } catch (IOException | RuntimeException e) {
            observer.failed(e);
        }
        return observer;
    }

    public static class Builder {
        private Context context;
        private AmazonS3Client s3Client;

        public Builder context(Context context) {
            this.context = context.getApplicationContext();
            return this;
        }

        public Builder s3Client(AmazonS3Client s3Client) {
            this.s3Client = s3Client;
            return this;
        }

        public TransferUtility build() {
            return new TransferUtility(this);
        }
    }
}
