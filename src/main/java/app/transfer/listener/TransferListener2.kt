package app.transfer.listener

import com.amazonaws.mobileconnectors.s3.transferutility.TransferState

/**
 * Callbacks for one transfer, keyed by the id passed to each.
 */
interface TransferListener2 {

    fun onStateChanged(id: Int, state: TransferState)

    fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long)

    fun onError(id: Int, ex: Exception)
}
