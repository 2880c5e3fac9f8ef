package app.common.util.transfer.listener;

import com.amazonaws.auth.AWSCredentials;

/**
 * The settings of the current S3 transfer: the credentials, the bucket and the object's file name.
 */
public final class TransferConfig {

    private TransferConfig() {
    }

    public static final class Settings {

        private static AWSCredentials awsCredentials;
        private static String bucketName;
        private static String fileName;

        private Settings() {
        }

        public static void setAwsCredentials(AWSCredentials credentials) {
            awsCredentials = credentials;
        }

        public static void setBucketName(String name) {
            bucketName = name;
        }

        public static void setFileName(String name) {
            fileName = name;
        }
    }
}
