/*
 * Stand-in for the AWS SDK's ObjectMetadata (com.amazonaws:aws-android-sdk-s3, not served
 * here). The app uploads with empty metadata. Only the members the app calls.
 */
package com.amazonaws.services.s3.model;

public class ObjectMetadata {
}
