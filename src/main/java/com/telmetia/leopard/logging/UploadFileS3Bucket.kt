/*
 * Uploads a zip file to a fixed S3 bucket in the US_WEST_2 region through the AWS TransferUtility,
 * building credentials from the decrypted app config. uploadFileAmazonS3 is the entry point: it
 * checks the network, shows a progress dialog, then either zips the log files itself (LOGGING) or
 * expects an existing feedback zip (USER_FEEDBACK). The companion field userFeedbackZipFileName is
 * shared state: getUserFeedbackFileName writes it, and setupFeedbackBucket and
 * uploadFeedbackDocuments read it, so the name must be generated before the zip is created and
 * uploaded. The local zip is deleted once the upload completes or fails, and only completion and
 * errors are passed on to the caller's listener.
 */
package com.telmetia.leopard.logging

import android.app.Activity
import android.net.Uri
import android.widget.Toast
import app.logging.core.Logger
import app.common.util.transfer.listener.TransferConfig
import app.transfer.listener.TransferListener2
import com.telmetia.leopard.BuildConfig
import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.crypto.config.AppConfigDecryptor
import com.telmetia.leopard.ui.activities.MainActivity
import com.telmetia.leopard.utilities.DialogUtility
import com.telmetia.leopard.utilities.NetworkUtility
import com.telmetia.leopard.utilities.Strings
import com.telmetia.leopard.utilities.custom_views.ProgressUtility
import com.telmetia.leopard.utilities.media_utilities.createZipFileWithImages
import com.telmetia.leopard.utilities.media_utilities.getZipFilePath
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.internal.StaticCredentialsProvider
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.ObjectMetadata
import app.reflect.AccountNameReader
import app.reflect.AccountProvider
import helpers.DateStringFormatter
import lib.app.logger.file.LogConstants
import text.decoder.StringDecoder
import timber.log.Timber
import java.io.File
import java.util.Date

class UploadFileS3Bucket {

    companion object {

        private const val SCHLAGE_HOME_ANDROID_FEEDBACK = "sample-feedback-android"
        /**
         * Holds "UNKNOWN" until getUserFeedbackFileName runs; the zip path, the S3 key and the
         * TransferConfig file name all come from this value.
         */
        var userFeedbackZipFileName: String = "UNKNOWN"

        /**
         * Builds "<account name> <yyyy-MM-dd HH_mm_ss>.zip", using the generic unknown string when
         * the account name is empty. Each call reads the clock again and overwrites the shared
         * name, so calling it twice in different seconds gives two different names.
         */
        fun getUserFeedbackFileName(): String {
            userFeedbackZipFileName = Strings.defaultIfEmpty(currentUser, MainApp.getInstance().applicationContext.getString(R.string.generic_unknown)) + " " + currentTime + ".zip"
            return userFeedbackZipFileName
        }

        /**
         * Same pattern as the zip name with a .jpeg suffix, but it does not store the result in
         * the shared field.
         */
        fun getUserFeedbackImageName(): String {
            return Strings.defaultIfEmpty(currentUser, MainApp.getInstance().applicationContext.getString(R.string.generic_unknown)) + " " + currentTime + ".jpeg"
        }

        /**
         * Time uses underscores between hours, minutes and seconds, for example 14_05_09.
         */
        private val currentTime: String
            get() = DateStringFormatter.formatDate(Date(), "yyyy-MM-dd HH_mm_ss")

        /**
         * Read fresh from the current account on every access.
         */
        private val currentUser: String
            get() = AccountNameReader.readAccountName(AccountProvider.getAccount())

        fun uploadFileAmazonS3(activity: Activity?,
                               s3UploadFeature: S3UploadFeature,
                               transferListener: TransferListener?) {

            // A null activity ends the call at once, with no dialog and no feedback.
            if (activity?: return == null) return
            // Without a network, MainActivity's no-connection animation is shown and nothing is
            // zipped or uploaded.
            if (!NetworkUtility.isNetworkAvailable(activity)) {
                (activity as MainActivity).showNoInternetConnectionAnimation()
                return
            }

            //Showing progress dialog
            ProgressUtility.setProgress(activity)

            // The build's environment name selects the decryptor configuration that supplies the
            // S3 key pair.
            val appConfig = BuildConfig.CONFIG
            val environment = appConfig.environment.environmentName
            val decryp = AppConfigDecryptor(environment)

            val accessKey = decryp.getS3AccessKey()
            val secreteKey = decryp.getS3SecreteKey()

            val credentials = BasicAWSCredentials(accessKey, secreteKey)
            // The same credentials are stored in TransferConfig.Settings and also passed directly
            // to the upload below.
            TransferConfig.Settings.setAwsCredentials(credentials)

            when (s3UploadFeature) {
                S3UploadFeature.LOGGING -> {
                    // The log files that the file logging tree keeps (MainApp's log folder), zipped
                    // under the feedback file name and sent to the same bucket.
                    val logs = File(activity.getFileStreamPath(StringDecoder.decode("SEAp")), LogConstants.LOG_FILES_DIR).listFiles().orEmpty().toList()
                    // getUserFeedbackFileName updates the shared name here, so the zip and the
                    // upload that follows use the same name; an empty or missing log folder yields
                    // an empty file list.
                    createZipFileWithImages(activity, getUserFeedbackFileName(), logs.map { Uri.fromFile(it) }, logs.map { it.name })
                    setupFeedbackBucket()
                    // Only completion and errors reach this listener, because the wrapper in
                    // uploadFeedbackDocuments forwards nothing else.
                    uploadFeedbackDocuments(activity, credentials, getResponseUploadLog(activity))
                }
                S3UploadFeature.USER_FEEDBACK -> {
                    // No zip is created here: a zip named after the current
                    // userFeedbackZipFileName must already exist, and the caller's listener gets
                    // the result.
                    setupFeedbackBucket()
                    uploadFeedbackDocuments(activity, credentials, transferListener)
                }
            }
        }

        /**
         * Must run after the shared name is set, since it copies the current value into
         * TransferConfig.
         */
        private fun setupFeedbackBucket() {
            TransferConfig.Settings.setBucketName(SCHLAGE_HOME_ANDROID_FEEDBACK)
            TransferConfig.Settings.setFileName(userFeedbackZipFileName)
        }

        /**
         * Starts an asynchronous upload of the named zip and wraps the caller's listener, adding
         * log lines and local file cleanup.
         */
        private fun uploadFeedbackDocuments(activity: Activity,
                                            credentials: BasicAWSCredentials,
                                            transferListener: TransferListener?) {
            val metadata = ObjectMetadata()
            // Resolves the on-device path of the zip from the shared name.
            val logFile = getZipFilePath(activity.applicationContext, userFeedbackZipFileName)
            val credentialsProvider = StaticCredentialsProvider(credentials)
            // Builds the S3 client with static credentials in US_WEST_2, bound to this activity's
            // context.
            val transferUtility = TransferUtility.builder()
                    .context(activity)
                    .s3Client(AmazonS3Client(credentialsProvider, Region.getRegion(Regions.US_WEST_2)))
                    .build()
            // The object key in the bucket is the zip file name itself.
            val transferObserver = transferUtility.upload(
                    SCHLAGE_HOME_ANDROID_FEEDBACK,
                    userFeedbackZipFileName,
                    logFile, metadata)

            transferObserver.setTransferListener(object : TransferListener {
                override fun onStateChanged(id: Int, state: TransferState) {
                    // States other than COMPLETED are ignored and not forwarded.
                    if (TransferState.COMPLETED == state) {
                        Timber.e("Log Zip file [UPLOAD COMPLETED]")

                        // The delete is attempted only if the file exists; a failed delete leaves
                        // the file in place without any log entry.
                        if (logFile.exists() && logFile.delete()) {
                            Timber.e("Log Zip file [DELETED]")
                        }
                        transferListener?.onStateChanged(id, state)
                    }
                }

                // Progress is not forwarded to the caller's listener.
                override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
                }

                override fun onError(id: Int, ex: Exception) {
                    Timber.e("Log Zip file [UPLOAD FAILED]: $ex")

                    // The zip is removed on failure too, so a retry needs a new zip.
                    if (logFile.exists() && logFile.delete()) {
                        Timber.e("Log Zip file [DELETED]")
                    }

                    transferListener?.onError(id, ex)
                }
            })
        }

        /**
         * Reports the outcome of the log upload: it dismisses the progress dialog shown by
         * uploadFileAmazonS3 and shows a toast or an error dialog.
         */
        private fun getResponseUploadLog(activity: Activity): TransferListener2 {
            return object : TransferListener2 {
                override fun onStateChanged(id: Int, state: TransferState) {
                    if (TransferState.COMPLETED == state) {
                        ProgressUtility.dismissProgress()
                        Toast.makeText(activity, activity.getString(R.string.upload_logs_success), Toast.LENGTH_SHORT).show()
                        Logger.e("Log Zip file [UPLOAD COMPLETED]")
                    }
                }

                override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
                    // Example: 512 of 2048 bytes gives 0.25 × 100 = 25. A bytesTotal of 0 gives
                    // NaN (becoming 0) or Infinity (becoming Int.MAX_VALUE).
                    val done = ((bytesCurrent.toFloat() / bytesTotal) * 100).toInt()
                    Logger.d("Log zip file [UPLOAD PROGRESS: %d perc]", done)
                }

                override fun onError(id: Int, ex: java.lang.Exception) {
                    Logger.e("Log Zip file [UPLOAD FAILED]: %s", ex)
                    ProgressUtility.dismissProgress()
                    // Shows generic error texts; the exception itself is only logged.
                    DialogUtility.showError(activity, activity.getString(R.string.generic_error), activity.getString(R.string.alert_message_failed_action))
                }

            }
        }
    }
}
