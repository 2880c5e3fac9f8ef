/*
 * Stand-in for the AWS SDK's AmazonS3Client (com.amazonaws:aws-android-sdk-s3), which no
 * registry here serves. It only carries the credentials and region the app gives to
 * TransferUtility (see TransferUtility for where objects go). Only the members the app calls.
 */
package com.amazonaws.services.s3;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.regions.Region;

public class AmazonS3Client {
    private final AWSCredentialsProvider credentialsProvider;
    private final Region region;

    public AmazonS3Client(AWSCredentialsProvider credentialsProvider, Region region) {
        this.credentialsProvider = credentialsProvider;
        this.region = region;
    }
}
