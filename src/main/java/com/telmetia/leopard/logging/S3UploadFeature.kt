/*
 * Picks the branch uploadFileAmazonS3 takes: zipping and sending log files, or sending a feedback
 * zip.
 */
package com.telmetia.leopard.logging

enum class S3UploadFeature {
    LOGGING,
    USER_FEEDBACK
}
