/*
 * Lets the user view and edit one home's image, name and address, and delete the home. Taps on the
 * rows and on the change-image popup go to onClick, which either asks the view model to act or
 * opens the camera, the photo picker or the illustration screen. Results from those screens come
 * back through onActivityResult, the permission callback and imagePickerLauncher, and are handed
 * to the view model. The view model then publishes events that the observe* methods write into the
 * views. onCreate must build the view model from selectedHomeId before onCreateView attaches
 * observers and calls setHomeData.
 */
package com.telmetia.leopard.ui.fragments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.ViewModelProvider

import app.reflect.EventConsumer
import app.reflect.FragmentTransitionFactory
import app.reflect.FragmentTransitionInvoker
import com.telmetia.leopard.utilities.extension.getParcelableByVersion as readParcelableFromBundle

import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.home_settings.HomeSettingsAnalytics
import com.telmetia.leopard.interfaces.SendCameraAndGalleryEventToView
import com.telmetia.leopard.model.home.domain.AddressDomainModel
import com.telmetia.leopard.model.home.domain.CoordinateDomainModel
import com.telmetia.leopard.model.home.domain.HomeDomainModel
import com.telmetia.leopard.model.home.ui.IllustrationUIModel
import com.telmetia.leopard.ui.activities.MainActivity
import com.telmetia.leopard.ui.fragments.home.ChangeIllustrationFragment
import com.telmetia.leopard.ui.fragments.home.CropImageFragment
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.ui.usecase.HomeImageLoaderCache
import com.telmetia.leopard.utilities.OpenCameraUtil
import com.telmetia.leopard.utilities.media_utilities.createImageFile
import com.telmetia.leopard.utilities.media_utilities.deleteImageFile
import com.telmetia.leopard.utilities.media_utilities.getUriForFile
import com.telmetia.leopard.utilities.media_utilities.GalleryUtil
import com.telmetia.leopard.utilities.media_utilities.ImageUtil
import com.telmetia.leopard.view_model.settings.HomeSettingsViewModel
import com.telmetia.leopard.view_model.settings.HomeSettingsViewModelFactory

import dagger.hilt.android.AndroidEntryPoint

import java.io.File

import app.logging.core.Logger

@AndroidEntryPoint
class HomeSettingsFragment : Hilt_HomeSettingsFragment(), View.OnClickListener,
    SendCameraAndGalleryEventToView {
    /**
     * Assigned in onCreate only when the host is MainActivity, as is homeSettingsViewModel; any
     * later use with another host throws UninitializedPropertyAccessException.
     */
    private lateinit var homeSettingsAnalytics: HomeSettingsAnalytics
    private lateinit var homeSettingsViewModel: HomeSettingsViewModel
    /**
     * Set by newInstance on first creation and by restoreSavedInstanceState after recreation,
     * where a missing key gives an empty string; it must be set before onCreate builds the view
     * model factory.
     */
    private lateinit var selectedHomeId: String
    private lateinit var homeImageView: ImageView
    private lateinit var changeHomeImageButton: ImageView
    private lateinit var homeNameLayout: ConstraintLayout
    private lateinit var homeNameTextView: TextView
    private lateinit var homeAddressLayout: ConstraintLayout
    private lateinit var homeAddressTextView: TextView
    private lateinit var homeSettingsParentView: ConstraintLayout
    private lateinit var deleteHome: Button
    private lateinit var popupMenu: PopupWindow
    private lateinit var popupMenuOverlay: View
    private lateinit var popupMenuTakePhotoLayout: ConstraintLayout
    private lateinit var popupMenuUploadPhotoLayout: ConstraintLayout
    private lateinit var popupMenuChangeIllustrationLayout: ConstraintLayout
    /**
     * Holds the last image source, either the camera file's URI from getUri or the URI returned by
     * the photo picker; request code 1 and the camera permission callback read it back.
     */
    private var imageUri: Uri? = null
    /**
     * Temporary image file created on each take-photo tap; it is passed to the crop screen and
     * deleted on back press.
     */
    private var file: File? = null
    /**
     * True after a take-photo tap and false after an upload tap; goToCropFragment passes it to the
     * crop screen so that screen knows which source the image came from.
     */
    private var isOpenCameraWasClicked = false

    /**
     * Represents an activity result launcher for an image picker, registered in the fragment.
     * This function is triggered when an uri selected from the photos.
     */
    private val imagePickerLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
            if (uri != null) {
                // The picker returns null when the user closes it without choosing, so in that
                // case nothing happens.
                setDataAndGoToCropFragment(uri)
            }
        }

    private fun gotoChangeIllustration(){
        // Analytics is tracked before navigation, so an event is recorded even if the push fails.
        homeSettingsAnalytics.trackImageAnalyticEvents(R.string.change_illustration_category)
        // Request code 205 pairs with the 205 branch in onActivityResult, which reads the chosen
        // illustration.
        fragmentHandler().pushFragmentForResult(
            requireActivity(),
            this,
            ChangeIllustrationFragment.newInstance(
                fragmentHandler(),
                homeSettingsViewModel.getIllustrationType()
            ),
            205,
            FragmentTransitionInvoker.getAppearTransition()
        )
    }

    /**
     *  This method stores the selected image uri and opens the crop screen.
     */
    private fun setDataAndGoToCropFragment(uri: Uri) {
        // imageUri is stored before navigating, so it stays set even when the push throws and the
        // exception is only logged.
        try {
            imageUri = uri
            goToCropFragment(uri)
        } catch (e: Exception) {
            Logger.e(e)
        }
    }

    /**
     *  This method making transition to crop screen
     */
    private fun goToCropFragment(uri: Uri) {
        // The image view's current pixel width and height are passed along; both are 0 if the view
        // has not been laid out yet.
        fragmentHandler().pushFragmentForResult(
            requireActivity(),
            this,
            CropImageFragment.newInstance(
                fragmentHandler(),
                uri, file, homeImageView.width, homeImageView.height, isOpenCameraWasClicked
            ),
            CropImageFragment.CROP_RESULT_CODE,
            FragmentTransitionFactory.slidingTransition()
        )
    }

    /**
     * Each branch is a separate if and only runs for RESULT_OK, so cancelled results are ignored.
     * Codes 202 and 203 are read as name and address results by the extras their handlers look
     * for.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reuses the URI stored earlier rather than one taken from the returned intent; if
        // imageUri is null, nothing opens.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            imageUri?.let { goToCropFragment(it) }
        }
        if (resultCode == Activity.RESULT_OK && requestCode == CropImageFragment.CROP_RESULT_CODE) {
            data?.extras?.let {
                val resultBitmap = ImageUtil.getImageFromIntent(data)
                // A crop result without a decodable bitmap is dropped silently.
                if(null != resultBitmap) {
                    homeSettingsViewModel.compressAndUpdateHomeImage(resultBitmap)
                }
            }
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 202) {
            setHomeName(data)
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 203) {
            setAddress(data)
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 205) {
            // An intent with no extras is skipped before the nested bundle is read.
            data?.extras?.let {
                setIllustrationImageType(data)
            }
        }
    }

    private fun setIllustrationImageType(data: Intent?) {
        // The parcelable sits inside a nested bundle, so both keys must match what the
        // illustration screen writes; a miss at either level gives null and no update.
        val bundleIllustrationData = data?.getBundleExtra("changed_illustration")
        val illustrationData =
            bundleIllustrationData?.readParcelableFromBundle(
                "change_illustration_data", IllustrationUIModel::class.java
            )
        if (illustrationData != null) {
            homeSettingsViewModel.setIllustrationImageType(illustrationData)
        }
    }

    /**
     * This method creates an image file and returns its uri.
     *
     * @return uri of the created image file, or null if no file was created.
     */
    private fun getUri(): Uri? {
        // Each call creates a new file and overwrites file and imageUri; if createImageFile
        // returns null, imageUri keeps its old value while the method returns null.
        file = createImageFile(requireActivity())
        file?.let {
            imageUri = getUriForFile(requireContext(), it)
            return imageUri
        }
        return null
    }


    /**
     * This method reads the image request from the liveData and loads the home image into the image view.
     */
    private fun observeRequestImageEventLiveData() {
        // Each image request starts a new load into homeImageView. On success the bitmap replaces
        // the current image; on failure only the message is logged and the view keeps what it
        // showed before. The subscription is passed to addDisposable instead of being kept here.
        homeSettingsViewModel.observeRequestImageEvent()
            .observe(viewLifecycleOwner) { event ->
                EventConsumer.consumeEvent(event) { data: HomeImageLoaderCache.HomeImageRequestParam ->
                    val disposable = HomeImageLoaderCache.loadHomeImage(data, homeImageView)
                        .subscribe(
                            { homeImageView.setImageBitmap(it) },
                            { e -> Logger.e("Failed to load image: ${e.message}") }
                        )
                    addDisposable(disposable)
                }
            }
    }

    /**
     * This method passes the changed address, coordinate and place id to the view model.
     */
    private fun setAddress(data: Intent?) {
        // All three values come from the same nested bundle under different keys. Any of them may
        // be null, and they are passed to the view model unchanged, so the view model decides how
        // to handle partial data.
        val bundleAddress = data?.getBundleExtra("home_settings_edit_home_address")
        val address =
            bundleAddress?.readParcelableFromBundle("changed_home_address", AddressDomainModel::class.java)
        val bundleCoordinate = data?.getBundleExtra("home_settings_edit_home_address")
        val coordinate =
            bundleCoordinate?.readParcelableFromBundle("changed_home_coordinate", CoordinateDomainModel::class.java)
        val extras = data?.getBundleExtra("home_settings_edit_home_address")
        val placeId = extras?.getString("changed_placeId")
        homeSettingsViewModel.setHomeAddressAndPlaceId(address, placeId, coordinate)
    }

    companion object {
        /**
         * selectedHomeId is only held in memory here; onSaveInstanceState copies it into the
         * bundle so restoreSavedInstanceState can restore it after recreation.
         */
        @JvmStatic
        fun newInstance(fragmentHandler: FragmentHandler?, selectedHomeId: String): HomeSettingsFragment =
            HomeSettingsFragment()
                .withSelectedHome(selectedHomeId)
                .withFragmentHandler(fragmentHandler) as HomeSettingsFragment
    }

    private fun withSelectedHome(selectedHomeId: String): HomeSettingsFragment {
        this.selectedHomeId = selectedHomeId

        return this
    }


    /**
     * This method handles the different cases of the callback of openCameraWithPermission method.
     *
     * @param requestCode - code that identifies the origin of the request.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissionsList: Array<String>,
        permissionGrantResults: IntArray
    ) {
        // Only code 200 is handled; results for any other request code are ignored.
        when (requestCode) {
            // The camera receives the file made when the button was tapped; getUri() runs again
            // only when no file exists.
            200 -> OpenCameraUtil.onCameraPermissionRequestCode(
                permissionGrantResults, file?.let { imageUri } ?: getUri(), this, this
            )
        }
    }

    /**
     * This method implements the onBackPressed method in the base class
     *
     * @return true if the popup was dismissed, otherwise the result of the view model.
     */
    override fun onBackPressed(): Boolean {
        // The temporary camera file is deleted on every back press, before the popup check, so it
        // is removed whether the press closes the popup or leaves the screen.
        deleteImageFile(file)
        if (popupMenu.isShowing) {
            popupMenu.dismiss()
            hideOverlay()
            return true
        }
        // If the popup is not open, use the default back press behavior
        return homeSettingsViewModel.onBackPressed()
    }

    override fun getViewModel(): HomeSettingsViewModel {
        return homeSettingsViewModel
    }

    /**
     * The key must match the one read in restoreSavedInstanceState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("selectedHomeId", selectedHomeId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Views are bound first because the observers write into them. Observers are attached
        // before setHomeData is asked to publish the home's data.
        setTitle(R.string.home_settings)
        val view = inflater.inflate(R.layout.fragment_home_settings, container, false)
        initializeViews(view)
        observeLiveData()
        homeSettingsViewModel.setHomeData()
        return view
    }

    private fun initializeViews(view: View) {
        homeSettingsParentView =
            view.findViewById(R.id.home_settings_parent_layout_cl)
        homeImageView = view.findViewById(R.id.home_image_iv)
        changeHomeImageButton = view.findViewById(R.id.home_settings_change_image_iv)
        // This must run before changeHomeImageButton gets its listener, because
        // showChangeImagePopUp uses popupMenu, which is created here.
        setupChangeImagePopupWindow(view)
        changeHomeImageButton.setOnClickListener { showChangeImagePopUp() }
        homeNameLayout = view.findViewById(R.id.home_name_layout_cl)
        homeNameLayout.setOnClickListener(this)
        homeNameTextView = view.findViewById(R.id.home_name_tv)
        homeAddressLayout = view.findViewById(R.id.home_address_layout_cl)
        homeAddressLayout.setOnClickListener(this)
        homeAddressTextView = view.findViewById(R.id.home_address_line_1_tv)
        deleteHome = view.findViewById(R.id.home_settings_delete_home_bt)
        deleteHome.setOnClickListener(this)
    }

    /**
     * This method setup popup window details and functionality.
     */
    private fun setupChangeImagePopupWindow(view: View){
        // The overlay is part of the fragment layout, not the popup. A tap on it goes to onClick
        // and closes the popup.
        popupMenuOverlay = view.findViewById(R.id.home_settings_change_image_background_overlay_cl)
        popupMenuOverlay.setOnClickListener(this)
        popupMenu = PopupWindow(requireContext())
        // Inflating against the parent gives the content proper layout params, while attachToRoot
        // false keeps it out of the fragment's hierarchy so the popup window can own it.
        popupMenu.contentView =
            layoutInflater.inflate(
                R.layout.home_change_image_custom_popup,
                homeSettingsParentView,
                false
            )
        popupMenu.elevation = 20f
        // With a null background drawable the popup draws only its own content.
        popupMenu.setBackgroundDrawable(null)
        popupMenuTakePhotoLayout =
            popupMenu.contentView.findViewById(R.id.change_image_take_photo_layout_cl)
        popupMenuUploadPhotoLayout =
            popupMenu.contentView.findViewById(R.id.change_image_upload_photo_layout_cl)
        popupMenuChangeIllustrationLayout =
            popupMenu.contentView.findViewById(R.id.change_image_change_illustration_layout_cl)
        popupMenuTakePhotoLayout.setOnClickListener(this)
        popupMenuUploadPhotoLayout.setOnClickListener(this)
        popupMenuChangeIllustrationLayout.setOnClickListener(this)
    }

    /**
     *  This method show the popup window and overlay layer if the window is not showing.
     */
    private fun showChangeImagePopUp() {
        // The isShowing guard stops a second tap from showing the popup again and restarting the
        // overlay fade.
        if (!popupMenu.isShowing) {
            popupMenu.showAsDropDown(changeHomeImageButton)
            showOverlay()
        }
    }

    /**
     * This method hide the popup window
     */
    private fun hideChangeImagePopUp() {
        popupMenu.dismiss()
        hideOverlay()
    }

    /**
     * This method show animated overlay layer around the popup window.
     */
    private fun showOverlay() {
        popupMenuOverlay.visibility = View.VISIBLE
        // The overlay fades from 0.05 to 0.45 alpha over 200 ms; hideOverlay runs the same curve
        // in reverse.
        popupMenuOverlay.alpha = 0.05f
        popupMenuOverlay.animate()
            .alpha(0.45f)
            .setDuration(200L)
            .setInterpolator(FastOutSlowInInterpolator())
            .start()
    }

    /**
     * This method hide the animated overlay layer around the popup window.
     */
    private fun hideOverlay() {
        popupMenuOverlay.clearAnimation()
        // Alpha is reset to the shown level before fading, so a hide that starts mid-fade still
        // runs the full 0.45 to 0.05 range.
        popupMenuOverlay.alpha = 0.45f
        popupMenuOverlay.animate()
            .alpha(0.05f)
            .setDuration(200L)
            .setInterpolator(FastOutSlowInInterpolator())
            .withEndAction { popupMenuOverlay.visibility = View.INVISIBLE }
            .start()
    }


    /**
     * This method restores the saved variables from OnSaveInstanceState method if necessary.
     */
    private fun restoreSavedInstanceState(savedInstanceState: Bundle?) {
        // This runs only on recreation; on first creation selectedHomeId comes from newInstance.
        savedInstanceState?.let {
            selectedHomeId = it.getString("selectedHomeId", "")
        }
    }

    /**
     * This method handles all the different views that were clicked.
     *
     * @param v the view that was clicked
     */
    override fun onClick(v: View?) {
        // A null view or an unknown id falls through without any action. Every popup option closes
        // the popup after starting its action.
        when (v?.id) {
            R.id.change_image_take_photo_layout_cl -> {
                // The flag is set before getUri creates the file, and both are read later by
                // goToCropFragment.
                isOpenCameraWasClicked = true
                OpenCameraUtil.openCameraWithPermission(
                    this, homeSettingsAnalytics, getUri()
                )
                hideChangeImagePopUp()
            }

            R.id.change_image_upload_photo_layout_cl -> {
                // file is not cleared here, so the crop screen still receives any file left from
                // an earlier camera tap.
                isOpenCameraWasClicked = false
                GalleryUtil.openPhotoPicker(imagePickerLauncher, homeSettingsAnalytics)
                hideChangeImagePopUp()

            }
            R.id.change_image_change_illustration_layout_cl -> {
                gotoChangeIllustration()
                hideChangeImagePopUp()
            }
            R.id.home_settings_change_image_background_overlay_cl -> hideChangeImagePopUp()
            R.id.home_name_layout_cl -> {
                // Name and address editing are started by the view model with this fragment's
                // handler; their results return under codes 202 and 203.
                homeSettingsViewModel.onHomeNameClicked(fragmentHandler())
            }

            R.id.home_settings_delete_home_bt -> {
                homeSettingsViewModel.onDeleteHomeClicked()
            }

            R.id.home_address_layout_cl -> {
                homeSettingsViewModel.onHomeAddressClicked(fragmentHandler())
            }
        }
    }

    /**
     * This method gets the changed home name from the result and shows it.
     *
     * @param data the intent containing the result data from the activity.
     */
    private fun setHomeName(data: Intent?) {
        // A missing bundle or key leaves both the view model and the text unchanged. When a name
        // is present, the text view is updated directly as well as the view model.
        val bundleHomeName = data?.getBundleExtra("home_settings_edit_home_name")
        val homeName = bundleHomeName?.getString("changed_home_name")
        homeName?.let { newHomeName ->
            homeSettingsViewModel.setHomeName(newHomeName)
            homeNameTextView.text = newHomeName
        }
    }

    /**
     * Sets up the fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before the factory below, because the factory reads selectedHomeId and a
        // lateinit read throws if the value is unset.
        restoreSavedInstanceState(savedInstanceState)
        // Only a MainActivity host provides homeRepository. With any other host, the view model
        // and analytics stay unassigned.
        val mainActivity = activity as? MainActivity
        mainActivity?.let {
            homeSettingsAnalytics = HomeSettingsAnalytics(this)
            val homeRepository = mainActivity.homeRepository
            val homeSettingsViewModelFactory =
                HomeSettingsViewModelFactory(
                    homeRepository, selectedHomeId,
                    homeSettingsAnalytics
                )
            homeSettingsViewModel = ViewModelProvider(
                this, homeSettingsViewModelFactory
            ).get(HomeSettingsViewModel::class.java)
        }
    }

    /**
     * This method observes the liveData of setting the home image, illustration, name and address.
     */
    private fun observeLiveData() {
        // Each observer is tied to viewLifecycleOwner, so observing stops when the view is
        // destroyed and starts again with the next onCreateView.
        observeSetHomeImageLiveData()
        observeSetHomeIllustrationLiveData()
        observeSetHomeNameLiveData()
        observeSetHomeAddressLiveData()
        observeRequestImageEventLiveData()
    }

    /**
     * This method observes the liveData of setting the home address.
     */
    private fun observeSetHomeAddressLiveData() {
        // The address is shown only when the home has a placeId or coordinates; otherwise the
        // placeholder text appears even if address lines exist.
        homeSettingsViewModel.observeSetHomeAddress().observe(viewLifecycleOwner)
        { event ->
            EventConsumer.consumeEvent(event) { home: HomeDomainModel ->
                if (home.placeId != null || home.coordinateDomainModel != null) {
                    val address = home.address
                    // Both lines are trimmed before the emptiness checks. For example, "  12 Main
                    // St " and a blank second line give "12 Main St", two non-blank lines are
                    // joined with a newline, and two blank lines give the placeholder.
                    val addressLine1 = (address?.addressLine1 ?: "").trim()
                    val addressLine2 = home.address?.addressLine2?.trim() ?: ""
                    val fullAddress = when {
                        addressLine1.isNotEmpty() && addressLine2.isNotEmpty() -> "$addressLine1\n$addressLine2"
                        addressLine1.isNotEmpty() -> addressLine1
                        addressLine2.isNotEmpty() -> addressLine2
                        else -> getString(R.string.home_settings_no_address)
                    }
                    homeAddressTextView.text = fullAddress
                } else {
                    homeAddressTextView.text = getString(R.string.home_settings_no_address)
                }
            }
        }
    }

    /**
     * This method observes the liveData of setting the home image.
     */
    private fun observeSetHomeImageLiveData() {
        // FIT_XY stretches the byte-array image to fill the view, whereas illustrations use
        // CENTER_CROP; each event sets its own scale type so the two do not leak into each other.
        homeSettingsViewModel.observeSetHomeImage().observe(viewLifecycleOwner)
        { event ->
            EventConsumer.consumeEvent(event) { homeImage: ByteArray ->
                homeImageView.scaleType = ImageView.ScaleType.FIT_XY
                ImageUtil.loadImageFromByteArrayWithImageViewSize(homeImageView, homeImage)
            }
        }
    }

    /**
     * This method observes the liveData of setting the home name.
     */
    private fun observeSetHomeNameLiveData() {
        homeSettingsViewModel.observeSetHomeName()
            .observe(viewLifecycleOwner)
        { event ->
            EventConsumer.consumeEvent(event) { homeName: String ->
                homeNameTextView.text = homeName
            }
        }
    }

    /**
     * This method observes the liveData of setting the home illustration.
     */
    private fun observeSetHomeIllustrationLiveData() {
        homeSettingsViewModel.observeSetHomeIllustration()
            .observe(viewLifecycleOwner)
        { event ->
            EventConsumer.consumeEvent(event) { illustration: Int ->
                homeImageView.scaleType = ImageView.ScaleType.CENTER_CROP
                // illustration is used as a drawable resource id.
                homeImageView.setImageResource(illustration)
            }
        }
    }

    /**
     * Forwards the SendCameraAndGalleryEventToView callback to the view model.
     */
    override fun startSettingsActivityEvent() {
        homeSettingsViewModel.startSettingsActivityEvent()
    }

    override fun onDestroyView() {
        // The popup is dismissed before the view goes away, so its window does not outlive the
        // button it drops down from.
        popupMenu.dismiss()
        super.onDestroyView()
    }

}
