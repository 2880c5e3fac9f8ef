/*
 * Extends the AWS S3 TransferUtility listener and redeclares its state, progress and error
 * callbacks, each keyed by the transfer id.
 */
package app.transfer.listener

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState

interface TransferListener2 : TransferListener {

    override fun onStateChanged(id: Int, state: TransferState)

    override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long)

    override fun onError(id: Int, ex: Exception)
}
