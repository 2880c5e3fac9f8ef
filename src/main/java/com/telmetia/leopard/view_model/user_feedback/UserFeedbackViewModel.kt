/*
 * Runs a feedback screen: it builds toggleable chips from a string array, tracks which chip
 * indices are selected, and on submit either zips the chosen images and uploads them to S3 or
 * reports at once. Upload results come back through the TransferListener callbacks on this class.
 * Both paths end in sendUserFeedbackAnalytics, which sends the tracking call and shows a thank-you
 * dialog. setAnalyticsChipsData must supply labels in the same order as the chips, and submitData
 * must run before any report because it sets mFeedbackTextList.
 */
package com.telmetia.leopard.view_model.user_feedback

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.Editable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.user_feedback.UserFeedbackAnalytics
import com.telmetia.leopard.event_bus.events.Event
import com.telmetia.leopard.logging.S3UploadFeature
import com.telmetia.leopard.logging.UploadFileS3Bucket
import com.telmetia.leopard.model.generic.ShowActionRequiredParams
import com.telmetia.leopard.utilities.Text
import com.telmetia.leopard.utilities.custom_views.ChipView
import com.telmetia.leopard.utilities.media_utilities.createZipFileWithImages
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.google.android.material.chip.Chip

class UserFeedbackViewModel(analytics: UserFeedbackAnalytics) : BaseViewModel(), TransferListener {

    /**
     * Maximum length of each feedback chunk; for example, 300 characters of text become chunks of
     * 125, 125 and 50.
     */
    private val mAppCenterMaxChar = 125
    private var mLabelList: List<String> = listOf()
    /**
     * A sorted set keeps the reported categories in index order whatever the click order, and
     * stops an index from appearing twice.
     */
    private var mSelectedChipIndexList = sortedSetOf<Int>()
    /**
     * Stays empty when no images were uploaded.
     */
    private var mZipFileName = ""
    private var mUserFeedbackAnalytics: UserFeedbackAnalytics = analytics
    /**
     * Assigned only in submitData; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mFeedbackTextList: List<String>
    private val _addChipEvent = MutableLiveData<List<Chip>>()
    private val _updateSubmitButtonStateEvent = MutableLiveData<Event<Boolean>>()

    init {
        setTitle(Text { return@Text it.getString(R.string.user_feedback_title) })
    }

    // Private Methods
    private fun sendUserFeedbackAnalytics() {
        // Indexes into mLabelList, so labels must line up with chip tags; for example, selected
        // {2, 0} with labels [a, b, c] gives "a, c".
        val categorySelected = mSelectedChipIndexList.joinToString(", ") { mLabelList[it] }
        mUserFeedbackAnalytics.trackUserFeedback(categorySelected, mZipFileName, mFeedbackTextList)
        // Pressing OK pops the current fragment.
        sendShowActionRequiredEvent(ShowActionRequiredParams(
                title = Text { context -> return@Text context.getString(R.string.thank_you_label) },
                message = Text { context -> return@Text context.getString(R.string.feedback_sent_label) },
                positiveButtonTitle = Text { context -> return@Text context.getString(R.string.generic_ok) },
                positiveButtonClickListener = { _, _ -> sendPopFragmentEvent() }))
    }

    private fun updateSubmitButtonState() {
        // Always emits true, whether the selection is now empty or not; selectedChipListIsNotEmpty
        // gives the actual state.
        _updateSubmitButtonStateEvent.value = Event(true)
    }

    // Public Methods
    // TODO: Extract to Util Class
    fun formChipData(chipView: ChipView, stringArray: Array<String>) {
        val arrayList = ArrayList<Chip>()
        // Each chip's array index becomes its tag, the key used in mSelectedChipIndexList and
        // mLabelList.
        stringArray.forEachIndexed { index, value ->
            arrayList.add(
                    chipView.createUserFeedbackChip()
                            .setChipTitle(value)
                            .setChipTag(index)
                            .setChipClickedListener(object : ChipView.ChipClickListener {
                                override fun chipClicked(chipTag: Int) {
                                    // Toggles the tag: a second click on the same chip deselects
                                    // it.
                                    if (mSelectedChipIndexList.contains(chipTag)) {
                                        mSelectedChipIndexList.remove(chipTag)
                                    } else {
                                        mSelectedChipIndexList.add(chipTag)
                                    }
                                    updateSubmitButtonState()
                                }
                            }).getChip())
        }
        // Publishes the whole list at once, replacing any earlier list.
        _addChipEvent.value = arrayList
    }

    fun observeAddChipEvent(): LiveData<List<Chip>> {
        return _addChipEvent
    }

    fun observeUpdateSubmitButtonStateEvent(): LiveData<Event<Boolean>> {
        return _updateSubmitButtonStateEvent
    }

    // S3 library Methods
    // Transfer Listener Implementation
    override fun onError(id: Int, ex: Exception?) {
        // A failed transfer still sends the report and shows the thank-you dialog, with
        // mZipFileName as set in submitData.
        sendUserFeedbackAnalytics()
    }

    override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
        // Empty
    }

    // Transfer Listener Implementation
    override fun onStateChanged(id: Int, state: TransferState?) {
        // Only COMPLETED triggers the report; other states are ignored.
        if (state == TransferState.COMPLETED) {
            sendUserFeedbackAnalytics()
        }
    }

    fun selectedChipListIsNotEmpty() = mSelectedChipIndexList.isNotEmpty()

    fun setAnalyticsChipsData(stringArray: Array<String>) {
        mLabelList = stringArray.toList()
    }

    fun showImageSizeExceedError() {
        sendShowActionRequiredEvent(ShowActionRequiredParams(
                title = Text { context -> return@Text context.getString(R.string.generic_error) },
                message = Text { context -> return@Text context.getString(R.string.feedback_image_size_exceeded) },
                positiveButtonTitle = Text { context -> return@Text context.getString(R.string.generic_ok) },
                positiveButtonClickListener = { _, _ -> }))
    }

    fun startSettingsActivityEvent() {
        sendStartSettingsActivityEvent()
    }

    fun submitData(activity: Activity, context: Context, feedbackTextList: Editable, uris: List<Uri>, selectedImagesName: List<String>) {
        if (getIsNetworkAvailableValue()) {
            // Surrounding whitespace is trimmed before chunking, so text that is only whitespace
            // gives an empty list.
            mFeedbackTextList = feedbackTextList.trim().chunked(mAppCenterMaxChar)
            if (uris.isNotEmpty()) {
                // The name is generated before zipping so that the zip file and the analytics
                // report use the same name.
                mZipFileName = UploadFileS3Bucket.getUserFeedbackFileName()
                createZipFileWithImages(context,mZipFileName, uris, selectedImagesName)
                // Passes this as the listener, so the report is sent later, from onStateChanged or
                // onError, not here.
                UploadFileS3Bucket.uploadFileAmazonS3(activity, S3UploadFeature.USER_FEEDBACK, this)
            } else {
                // Without images nothing is uploaded, so no zip name is reported.
                mZipFileName = ""
                sendUserFeedbackAnalytics()
            }
        } else {
            // When offline, nothing is stored or sent; only the banner event is raised.
            sendShowNoInternetBannerEvent()
        }
    }
}
