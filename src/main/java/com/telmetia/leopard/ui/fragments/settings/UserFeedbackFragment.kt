/*
 * Lets the user pick feedback category chips, type a description, attach up to three images from
 * the system photo picker and submit all of it through UserFeedbackViewModel. Each picked image is
 * kept in two index-aligned lists: its URI in uris and a generated upload name in mSelectedImages,
 * which CustomArrayAdapter displays. Every add or remove must change both lists at the same index
 * and then refresh the adapter. The submit button is enabled only while the description is
 * non-empty and the view model reports a selected chip. Global-layout listeners resize the list
 * and scroll view so the add-file row and the submit button do not overlap.
 */
package com.telmetia.leopard.ui.fragments.settings

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider

import app.reflect.UserFeedbackInflater

import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.user_feedback.UserFeedbackAnalytics
import com.telmetia.leopard.databinding.FragmentUserFeedbackBinding
import com.telmetia.leopard.interfaces.SendCameraAndGalleryEventToView
import com.telmetia.leopard.logging.UploadFileS3Bucket
import com.telmetia.leopard.ui.activities.MainActivity
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.utilities.custom_views.ChipView
import com.telmetia.leopard.utilities.media_utilities.getFileSize
import com.telmetia.leopard.utilities.media_utilities.GalleryUtil
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import com.telmetia.leopard.view_model.user_feedback.UserFeedbackViewModel
import com.telmetia.leopard.view_model.user_feedback.UserFeedbackViewModelFactory
import com.telmetia.leopard.view_presenters.generic.view.BaseView
import com.google.android.material.chip.ChipGroup

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class UserFeedbackFragment : Hilt_UserFeedbackFragment(), View.OnClickListener,
    SendCameraAndGalleryEventToView {
    /**
     * Holds the most recently generated upload name; it is overwritten on each accepted image and
     * copied into mSelectedImages.
     */
    private var selectedImageZippedFileName: String = ""
    private lateinit var binding: FragmentUserFeedbackBinding
    /**
     * Set only in initializeAddAHomeViewModel when the host is MainActivity; as a lateinit, any
     * read before that throws UninitializedPropertyAccessException.
     */
    private lateinit var mUserFeedbackViewModel: UserFeedbackViewModel
    private lateinit var addAHomeAnalytics: UserFeedbackAnalytics

    private lateinit var mUploadedImageListView: ListView
    private lateinit var mArrayAdapter: ArrayAdapter<String>
    private lateinit var mScrollView: NestedScrollView
    private lateinit var mUserFeedbackLayout: ConstraintLayout
    private lateinit var mAddFileLayout: LinearLayout
    private lateinit var mSubmitButton: Button

    private lateinit var mChipGroup: ChipGroup
    private lateinit var mDescriptionEditText: EditText
    private lateinit var mDescriptionCountTextView: TextView
    /**
     * Picked image URIs at the same indexes as mSelectedImages; submitData receives both lists
     * together.
     */
    private val uris: ArrayList<Uri> = ArrayList()
    /**
     * Registered in a property initializer so registration happens while the fragment is
     * constructed, before it is created. A null uri means the picker closed without a selection,
     * and nothing changes.
     */
    private val imagePickerLauncher =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                // The check is strict, so an image of exactly MAX_IMAGE_SIZE (10,485,760 bytes) is
                // still accepted.
                val imageSize =
                    getFileSize(requireContext(), uri)
                // 10MB
                if (imageSize > MAX_IMAGE_SIZE) {
                    mUserFeedbackViewModel.showImageSizeExceedError()
                } else {
                    // Appending to both lists keeps position n of uris matching position n of
                    // mSelectedImages.
                    uris.add(uri)
                    selectedImageZippedFileName =
                        UploadFileS3Bucket.getUserFeedbackImageName()
                    mSelectedImages.add(selectedImageZippedFileName)
                    binding.userFeedbackUploadedImageListView.visibility = View.VISIBLE
                    // Hiding the add-file row at three entries stops further picks through that
                    // row.
                    if (mSelectedImages.size == 3) {
                        mAddFileLayout.visibility = View.GONE
                    }
                    // The adapter is refreshed before the height is remeasured so the measurement
                    // includes the new row; the scroll and resize then run on the next layout
                    // pass.
                    mArrayAdapter.notifyDataSetChanged()
                    setListViewHeightBasedOnChildren(mUploadedImageListView)
                    scrollToUserSelectedImage()
                    adjustScrollViewHeightOnListChange()

                }
            }
        }
    /**
     * Passed to CustomArrayAdapter as its backing list, so the adapter reads and shows this same
     * list. The launcher callback only reads it when a pick completes, after construction.
     */
    private val mSelectedImages: ArrayList<String> = ArrayList()

    /**
     * Runs after an image is removed: it returns the scroll view to wrap-content, re-anchors the
     * add-file row between the scroll view and the submit button, then rechecks the overlap and
     * scrolls.
     */
    private fun adjustAllViewsPosition() {
        // Set the height of the ScrollView to wrap its content
        val layoutParams = mScrollView.layoutParams
        layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
        mScrollView.layoutParams = layoutParams

        // Set the vertical bias for the addFileLayout
        val constraintSet = ConstraintSet()
        constraintSet.clone(mUserFeedbackLayout)
        constraintSet.clear(mAddFileLayout.id, ConstraintSet.TOP)
        constraintSet.connect(
            mAddFileLayout.id,
            ConstraintSet.TOP,
            mScrollView.id,
            ConstraintSet.BOTTOM
        )
        constraintSet.connect(
            mAddFileLayout.id,
            ConstraintSet.BOTTOM,
            mSubmitButton.id,
            ConstraintSet.TOP
        )
        // A bias of 0 keeps the row directly under the scroll view instead of centering it in the
        // free space.
        constraintSet.setVerticalBias(mAddFileLayout.id, 0f)  // Set the bias to the top

        // Apply the constraints to the layout
        constraintSet.applyTo(mUserFeedbackLayout)
        adjustScrollViewHeightOnListChange()
        scrollToUserSelectedImage()
    }

    /**
     * View bounds are only valid after layout, so the check waits for the next global layout and
     * removes itself after one run.
     */
    private fun adjustScrollViewHeightOnListChange() {
        val viewTreeObserver = mScrollView.viewTreeObserver
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Remove the listener to avoid repeated callbacks
                mScrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)

                // The callback can arrive after the fragment is detached, when resources and views
                // are no longer usable.
                if (isAdded && context != null) {
                    // Calculate the available space between BottomView and SubmitButton
                    val topOfBottomView = mAddFileLayout.bottom
                    val bottomOfSubmitButton = mSubmitButton.top
                    // Use TypedValue to convert dp to pixels for 16dp
                    val leadingSpace = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics
                    )
                        .toInt()
                    // Example: add-file bottom 900 px and submit top 880 px give -20, an overlap.
                    // With a 1600 px layout, a 120 px row, a 140 px button and 16dp = 32 px, the
                    // scroll view is capped at 1600 - 292 = 1308 px.
                    val availableSpaceBetweenViews = bottomOfSubmitButton - topOfBottomView

                    // Calculate the new height for the ScrollView
                    val newHeight = mUserFeedbackLayout.height -
                            (mAddFileLayout.height +
                                    mSubmitButton.height + leadingSpace)

                    // Set the height of the ScrollView if there's no space left between the views
                    if (availableSpaceBetweenViews <= 0) {
                        val layoutParams = mScrollView.layoutParams
                        layoutParams.height = newHeight
                        mScrollView.layoutParams = layoutParams
                    }
                }
            }
        })
    }


    private fun descriptionEditBoxTextChangeListener() {
        mDescriptionEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Enabling needs text, a selected chip and a currently disabled button, while only
            // empty text disables it. So with text but no chip the state is left as it is, and the
            // view model's chip event decides.
            override fun afterTextChanged(editBoxText: Editable) {
                if (editBoxText.isNotEmpty() &&
                    !mSubmitButton.isEnabled &&
                    mUserFeedbackViewModel.selectedChipListIsNotEmpty()
                ) {
                    mSubmitButton.isEnabled = true
                } else if (editBoxText.isEmpty()) {
                    if (mSubmitButton.isEnabled) {
                        mSubmitButton.isEnabled = false
                    }
                }
                // The counter shows, for example, "12/1000"; this method only displays the limit
                // and does not cut the text.
                mDescriptionCountTextView.text = "${editBoxText.length}/$MAX_CHAR_LIMIT"
            }
        })
    }

    /**
     * Each emitted chip list is appended to the group without clearing it, so repeated emissions
     * add more chips.
     */
    private fun initObserveView() {
        mUserFeedbackViewModel.observeAddChipEvent()
            .observe(viewLifecycleOwner) { chipList ->
                chipList.forEach {
                    mChipGroup.addView(it)
                }
            }

        // Recomputes the full rule from both inputs instead of toggling, so the order of chip and
        // text changes does not matter.
        mUserFeedbackViewModel.observeUpdateSubmitButtonStateEvent()
            .observe(viewLifecycleOwner) {
                mSubmitButton.isEnabled =
                    mDescriptionEditText.text.isNotEmpty() &&
                            mUserFeedbackViewModel.selectedChipListIsNotEmpty()
            }
    }

    private fun initializeAddAHomeViewModel() {
        if (activity is MainActivity) {
            addAHomeAnalytics = UserFeedbackAnalytics(this as BaseView)
            val factory = UserFeedbackViewModelFactory(addAHomeAnalytics)
            mUserFeedbackViewModel =
                ViewModelProvider(this, factory)[UserFeedbackViewModel::class.java]
        }
    }

    /**
     * Chip labels and their analytics labels come from two separate string arrays handed to the
     * view model.
     */
    private fun initializeChips() {
        val chipView = ChipView(requireContext())
        val arrayList = requireContext().resources
            .getStringArray(R.array.user_feedback_chips_items)
        mUserFeedbackViewModel.formChipData(
            chipView,
            arrayList
        )
        mUserFeedbackViewModel.setAnalyticsChipsData(
            requireContext().resources.getStringArray(
                R.array
                    .user_feedback_chips_analytics_items
            )
        )
    }

    /**
     * Caches the binding's views; the add-file row and the submit button both route to this
     * fragment's onClick.
     */
    private fun initializeView() {
        mChipGroup = binding.userFeedbackChipGroup
        mDescriptionEditText = binding.userFeedbackDescriptionEditText
        mDescriptionCountTextView = binding.userFeedbackDescriptionTextCountTxt
        mAddFileLayout = binding.userFeedbackAddFileButton
        mAddFileLayout.setOnClickListener(this)
        mSubmitButton = binding.userFeedbackSubmitBtn
        mSubmitButton.setOnClickListener(this)
        mUploadedImageListView = binding.userFeedbackUploadedImageListView
        mArrayAdapter = CustomArrayAdapter(requireContext())
        mUploadedImageListView.adapter = mArrayAdapter

        mScrollView = binding.scrollView
        mUserFeedbackLayout = binding.userFeedbackLayout

        // Queues the first overlap check for when the initial layout completes.
        adjustScrollViewHeightOnListChange()
    }

    /**
     * Two nested posts run the scrolls in order: the scroll view moves to the list's top first,
     * then the list scrolls to its last entry.
     */
    private fun scrollToUserSelectedImage() {
        val viewTreeObserver = mScrollView.viewTreeObserver
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Remove the listener to avoid repeated callbacks
                mScrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)

                // Scroll to the current position
                mScrollView.post {
                    mScrollView.smoothScrollTo(0, mUploadedImageListView.top)
                    mUploadedImageListView.post {
                        mUploadedImageListView.smoothScrollToPosition(mSelectedImages.size - 1)
                    }
                }
            }
        })
    }

    /**
     * The ListView sits inside a scroll view, so its height is set to the sum of its measured rows
     * plus the dividers between them. Example: three 60 px rows with 2 px dividers give 180 + 2 ×
     * 2 = 184 px. coerceAtLeast(0) makes an empty list 0 px instead of one negative divider.
     */
    private fun setListViewHeightBasedOnChildren(listView: ListView) {
        val listAdapter = listView.adapter ?: return
        var totalHeight = 0
        for (i in 0 until listAdapter.count) {
            val listItem =
                listAdapter.getView(i, null, listView)
            listItem.measure(
                View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED
            )
            totalHeight += listItem.measuredHeight
        }
        val params = listView.layoutParams
        params.height =
            totalHeight + (listView.dividerHeight * (listAdapter.count - 1).coerceAtLeast(0))
        listView.layoutParams = params
        listView.requestLayout()
    }

    companion object {

        private const val MAX_CHAR_LIMIT = 1000
        /**
         * The limit for one picked image, in bytes.
         */
        private const val MAX_IMAGE_SIZE = 10 * 1024 * 1024 // 10MB


        @JvmStatic
        fun newInstance(fragmentHandler: FragmentHandler): UserFeedbackFragment {
            // The cast throws ClassCastException if withFragmentHandler returns anything other
            // than a UserFeedbackFragment.
            return UserFeedbackFragment().withFragmentHandler(fragmentHandler) as UserFeedbackFragment
        }
    }

    /**
     * Returns the lateinit field, so it throws if the host was not MainActivity.
     */
    override fun getViewModel(): BaseViewModel {
        return mUserFeedbackViewModel
    }

    /**
     * Dispatches by view id; on submit, the description and both aligned image lists go to the
     * view model together.
     */
    override fun onClick(view: View?) {
        if (view != null && view.id == R.id.userFeedbackSubmitBtn) {
            mUserFeedbackViewModel.submitData(
                requireActivity(),
                requireContext(),
                mDescriptionEditText.text,
                uris,
                mSelectedImages
            )
        }
        if (view != null && view.id == R.id.userFeedbackAddFileButton) {
            GalleryUtil.openPhotoPicker(
                imagePickerLauncher,
                null
            )
        }
        if (view != null && view.id == R.id.userFeedbackCrossIcon) {
            GalleryUtil.openPhotoPicker(
                imagePickerLauncher,
                null
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is created here because onCreateView, which runs later, uses it in
        // initializeChips and initObserveView.
        initializeAddAHomeViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = UserFeedbackInflater.inflateFragment(
            inflater, container, false
        )
        // initializeView must run first, because the observers and the text watcher use the views
        // it caches.
        initializeView()
        initializeChips()
        initObserveView()
        descriptionEditBoxTextChangeListener()

        return binding.root
    }

    override fun startSettingsActivityEvent() {
        mUserFeedbackViewModel.startSettingsActivityEvent()
    }

    /**
     * Inner, so each row can reach mSelectedImages, uris and the layout helpers of the enclosing
     * fragment.
     */
    inner class CustomArrayAdapter(context: Context) :
        ArrayAdapter<String>(
            context, R.layout.user_feedback_list_view_item,
            mSelectedImages
        ) {
        override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
        ): View {
            // A recycled row view is reused when one is supplied; otherwise a new one is inflated.
            var convertView = convertView
            if (convertView == null) {
                convertView = LayoutInflater.from(context)
                    .inflate(R.layout.user_feedback_list_view_item, parent, false)
            }
            val listItemText = convertView!!.findViewById<TextView>(R.id.userFeedbackAddedImageName)
            val removeButton = convertView.findViewById<ImageView>(R.id.userFeedbackCrossIcon)
            listItemText.text = mSelectedImages[position]
            // The listener captures the position from this getView call; the bounds check skips
            // the removal when that position is no longer in the list.
            removeButton.setOnClickListener { v: View? ->
                // Remove the content from the ArrayList
                if (position >= 0 && position < mSelectedImages.size) {
                    // Removes the same index from both lists so the remaining URIs and names stay
                    // paired.
                    uris.removeAt(position)
                    mSelectedImages.removeAt(position)
                    // Update the ArrayAdapter to reflect the changes
                    mArrayAdapter.notifyDataSetChanged()
                    setListViewHeightBasedOnChildren(mUploadedImageListView)
                }
                // Runs even when nothing was removed, bringing back the add-file row whenever
                // fewer than three images remain.
                if (mSelectedImages.size < 3) {
                    mAddFileLayout.visibility = View.VISIBLE
                }
                adjustAllViewsPosition()
            }
            return convertView
        }
    }
}
