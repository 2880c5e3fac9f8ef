/*
 * Stand-in for the AWS SDK's TransferState (com.amazonaws:aws-android-sdk-s3, not served
 * here). Only the values the app names.
 */
package com.amazonaws.mobileconnectors.s3.transferutility;

public enum TransferState { COMPLETED }
