/*
 * Lets the user add a home by entering a name, picking an address through
 * PlaceAutocompleteActivity and choosing an image from the camera, the photo picker or an
 * illustration. The view model's LiveData is mirrored into the views, and clicks and results are
 * forwarded to the view model. Image choices go through a popup. Camera and gallery images are
 * sent to CropImageFragment, and its result goes to compressAndUpdateImage; illustrations come
 * back from ChangeIllustrationFragment. The file and imageUri fields hold the pending camera image
 * across the permission, camera and crop steps. addHomeFrom must be set, by newInstance or from
 * saved state, before onCreate builds the view model, which onCreateView then needs.
 */
package com.telmetia.leopard.ui.fragments.home

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow

import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.ViewModelProvider

import app.reflect.BundleParcelableReader
import app.reflect.BundleSerializableReader
import app.reflect.EventConsumer
import app.reflect.FragmentTransitionFactory
import app.reflect.FragmentTransitionInvoker
import app.reflect.IntentParcelableReader
import app.reflect.NewlyCreatedHomeSetter

import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.addhome.AddHomeAnalytics
import com.telmetia.leopard.enums.AddHomeFrom
import com.telmetia.leopard.interfaces.SendCameraAndGalleryEventToView
import com.telmetia.leopard.model.autocomplete.PlaceDetail
import com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel
import com.telmetia.leopard.model.home.domain.CoordinateDomainModel
import com.telmetia.leopard.model.home.ui.IllustrationUIModel
import com.telmetia.leopard.ui.activities.MainActivity
import com.telmetia.leopard.ui.activities.PlaceAutocompleteActivity
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.ui.fragments.map.MapFragment
import com.telmetia.leopard.ui.fragments.map.NoMappedHomesFragment
import com.telmetia.leopard.utilities.AddressFormatter
import com.telmetia.leopard.utilities.GlobalState
import com.telmetia.leopard.utilities.OnTextChangedWatcher
import com.telmetia.leopard.utilities.OpenCameraUtil
import com.telmetia.leopard.utilities.Settings
import com.telmetia.leopard.utilities.custom_views.showCustomSnackBar
import com.telmetia.leopard.utilities.media_utilities.createImageFile
import com.telmetia.leopard.utilities.media_utilities.deleteImageFile
import com.telmetia.leopard.utilities.media_utilities.getUriForFile
import com.telmetia.leopard.utilities.media_utilities.GalleryUtil
import com.telmetia.leopard.utilities.media_utilities.ImageUtil
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import com.telmetia.leopard.view_model.home_and_lock.AddAHomeViewModel
import com.telmetia.leopard.view_model.home_and_lock.AddAHomeViewModelFactory
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import dagger.hilt.android.AndroidEntryPoint

import java.io.File

import javax.inject.Inject

import app.logging.core.Logger

/**
 * Hilt-injected fragment that also receives the camera and settings callbacks from
 * SendCameraAndGalleryEventToView, which is how OpenCameraUtil reports back to it.
 */
@AndroidEntryPoint
class AddAHomeFragment : Hilt_AddAHomeFragment(), View.OnClickListener, SendCameraAndGalleryEventToView {

    /**
     * Registered as a field initializer so the launcher exists before the fragment is created. A
     * null uri, which the picker returns when nothing is chosen, is ignored.
     */
    private val imagePickerLauncher = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        uri?.let { setDataAndGoToCropFragment(it) }
    }

    private lateinit var homeName: TextInputEditText
    private lateinit var homeNameLayout: TextInputLayout
    private lateinit var homeImage: ImageView
    private lateinit var addAHomeViewModel: AddAHomeViewModel

    /**
     * Needed by the view model factory in onCreate, so it must be set before then; on recreation
     * it comes back from the saved-state bundle.
     */
    private lateinit var addHomeFrom: AddHomeFrom

    private lateinit var homeAddress: TextInputEditText
    private lateinit var actionButton: Button
    private lateinit var changeImageButton: Button

    private lateinit var popupParent: ConstraintLayout
    private lateinit var popupMenuOverlay: View
    private lateinit var popupMenu: PopupWindow
    private lateinit var popupMenuTakePhotoLayout: ConstraintLayout
    private lateinit var popupMenuUploadPhotoLayout: ConstraintLayout
    private lateinit var popupMenuChangeIllustrationLayout: ConstraintLayout
    /**
     * Uri of the latest camera target or picked image. getUri, the permission callback, the camera
     * result and the crop push all read or write it.
     */
    private var imageUri: Uri? = null
    /**
     * Backing file made by the last getUri call. It is handed to CropImageFragment and deleted
     * when back is pressed with the popup open.
     */
    private var file: File? = null
    private lateinit var addAHomeAnalytics: AddHomeAnalytics
    /**
     * Set only through newInstance and passed unchanged to the view model factory.
     */
    private var selectedEntryway: EntrywayDomainModel? = null
    /**
     * True after the take-photo option and false after the upload option, so CropImageFragment can
     * tell which source the uri came from.
     */
    private var isTakePhotoWasClicked = false

    @Inject
    lateinit var settings: Settings

    companion object {
        const val ADD_HOME_FROM = "add_home_from"
        const val ADD_HOME_REQUEST_CODE = 556
        const val AUTOCOMPLETE_REQUEST_CODE = 100

        /**
         * Chains the private setters, which return this through apply, and casts the chained
         * result back to AddAHomeFragment. selectedEntryway defaults to null when the caller has
         * none.
         */
        @JvmStatic
        fun newInstance(
            fragmentHandler: FragmentHandler?,
            addHomeFrom: AddHomeFrom,
            selectedEntryway: EntrywayDomainModel? = null
        ) = AddAHomeFragment()
            .addHomeFrom(addHomeFrom)
            .selectedEntryway(selectedEntryway)
            .withFragmentHandler(fragmentHandler) as AddAHomeFragment
    }

    private fun addHomeFrom(addHomeFrom: AddHomeFrom) = apply { this.addHomeFrom = addHomeFrom }
    private fun selectedEntryway(selectedEntryway: EntrywayDomainModel?) =
        apply { this.selectedEntryway = selectedEntryway }

    /**
     * Forwards the settings request from SendCameraAndGalleryEventToView to the view model.
     */
    override fun startSettingsActivityEvent() {
        addAHomeViewModel.startSettingsActivityEvent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and before the view model is built, so that a recreated
        // fragment has addHomeFrom back before the factory reads it.
        maybeRestoreSavedInstanceState(savedInstanceState)
        super.onCreate(savedInstanceState)
        initializeAddAHomeViewModel()
    }

    /**
     * The view model and analytics are created only when the host is MainActivity, because the
     * factory needs its homeRepository. Under any other host both lateinit fields stay unset, and
     * the first access in onCreateView throws.
     */
    private fun initializeAddAHomeViewModel() {
        (activity as? MainActivity)?.let { activity ->
            addAHomeAnalytics = AddHomeAnalytics(this)
            addAHomeViewModel = ViewModelProvider(
                this, AddAHomeViewModelFactory(
                    activity.homeRepository, addHomeFrom, MainApp.getSettingsInstance(),
                    addAHomeAnalytics, selectedEntryway
                )
            )[AddAHomeViewModel::class.java]
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setTitle(getString(R.string.add_home))
        val rootLayout = inflater.inflate(R.layout.fragment_add_a_home, container, false)
        initializeView(rootLayout)
        // Text is set only when it differs from the field. Otherwise setText would fire the
        // watcher in initializeView, which calls setHomeName again and feeds back into this
        // observer.
        addAHomeViewModel.homeName.observe(viewLifecycleOwner) { homeNameValue ->
            if (homeNameValue != homeName.text?.toString()) homeName.setText(homeNameValue)
        }
        addAHomeViewModel.address.observe(viewLifecycleOwner) { addressValue ->
            if (addressValue != homeAddress.text?.toString()) homeAddress.setText(addressValue)
        }
        addAHomeViewModel.isActionButtonEnabled.observe(viewLifecycleOwner) { isEnabled ->
            actionButton.isEnabled = isEnabled
        }
        addAHomeViewModel.observeActionButtonText().observe(viewLifecycleOwner) { buttonText ->
            actionButton.text = buttonText?.getText(requireActivity())?.toString()
        }
        addAHomeViewModel.isHomeNameLayoutErrorEnabled.observe(viewLifecycleOwner) { isErrorEnabled ->
            homeNameLayout.isErrorEnabled = isErrorEnabled
        }
        addAHomeViewModel.homeNameLayoutError.observe(viewLifecycleOwner) { errorText ->
            if (errorText != null) {
                // Error texts arrive as objects that are resolved against the activity here, so
                // the view model does not resolve resources itself.
                homeNameLayout.error = errorText.getText(requireActivity()).toString()
            } else homeNameLayout.error = null
        }
        // Illustrations are drawable resources shown with CENTER_CROP, while photos below are byte
        // arrays drawn with FIT_XY at the ImageView's size. Each source sets its own scale type
        // before drawing.
        addAHomeViewModel.listenIllustrationEventType().observe(viewLifecycleOwner) {
            EventConsumer.consumeEvent(it) { resourceId ->
                homeImage.scaleType = ImageView.ScaleType.CENTER_CROP
                resourceId?.let { homeImage.setImageResource(it) }
            }
        }
        addAHomeViewModel.observeSetHomeImageByteArray().observe(viewLifecycleOwner) {
            EventConsumer.consumeEvent(it) { byteArray ->
                homeImage.scaleType = ImageView.ScaleType.FIT_XY
                ImageUtil.loadImageFromByteArrayWithImageViewSize(homeImage, byteArray)
            }
        }
        addAHomeViewModel.observeShowCustomSnackBar().observe(viewLifecycleOwner) { message ->
            EventConsumer.consumeEvent(message) {
                activity.showCustomSnackBar(it, backgroundColorId = R.color.green)
            }
        }
        // After the home is saved: if a MapFragment is held by the handler, the activity switches
        // to the home grid. Otherwise the stack is popped to DefaultHomeViewFragment when it is
        // found, or to the root when it is not. If findFragment itself returns null, the safe
        // calls skip both branches.
        addAHomeViewModel.observeCheckOriginAndNavigateEvent().observe(viewLifecycleOwner) {
            EventConsumer.consumeEvent(it) {
                if (fragmentHandler().containsFragment(
                        requireActivity(),
                        MapFragment::class.java
                    )
                ) {
                    (activity as MainActivity).navigateToHomeGrid()
                } else {
                    fragmentHandler().findFragment(
                        requireActivity(),
                        DefaultHomeViewFragment::class.java
                    )?.ifPresent {
                        popTo(
                            DefaultHomeViewFragment::class.java,
                            FragmentHandler.POP_STRATEGY.EXCLUSIVE
                        )
                    }?.ifNotPresent {
                        popToRootFragment()
                    }
                }
            }
        }
        // The event carries the saved home and its origin as a destructured pair. The newly
        // created home id is overwritten with an empty string only when AddHomeSuggestionFragment
        // is in the handler, and this happens before ChooseEntrywayFragment is pushed.
        addAHomeViewModel.observeNavigateToChooseEntrywayFragmentEvent().observe(viewLifecycleOwner) {
            EventConsumer.consumeEvent(it) { (home, addHomeFrom) ->
                if (fragmentHandler().containsFragment(
                        requireActivity(),
                        AddHomeSuggestionFragment::class.java
                    )
                ) {
                    NewlyCreatedHomeSetter.setNewlyCreatedHomeId(GlobalState, "")
                }
                pushFragment(
                    ChooseEntrywayFragment.newInstance(
                        fragmentHandler(),
                        home,
                        addHomeFrom
                    ),
                    FragmentTransitionFactory.slidingTransition()
                )
            }
        }
        return rootLayout
    }

    /**
     * Reads back the value written by onSaveInstanceState. A missing key or a failed read leaves
     * addHomeFrom as newInstance set it.
     */
    private fun maybeRestoreSavedInstanceState(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            if (it.containsKey(ADD_HOME_FROM)) {
                BundleSerializableReader.readSerializableFromBundle(
                    it,
                    ADD_HOME_FROM,
                    AddHomeFrom::class.java
                )?.let {
                    addHomeFrom = it
                }
            }
        }
    }

    private fun initializeView(rootLayout: View) {
        homeName = rootLayout.findViewById(R.id.add_a_home_home_name_et)
        homeNameLayout = rootLayout.findViewById(R.id.add_a_home_home_name_layout_til)
        // Each edit pushes the text to the view model, with null treated as an empty string. The
        // first edit after an error clears the error and turns error display off, so the error
        // disappears as soon as the user types.
        homeName.addTextChangedListener(
            OnTextChangedWatcher { charSequence, _, _, _ ->
                addAHomeViewModel.setHomeName(charSequence?.toString() ?: "")
                if (homeNameLayout.isErrorEnabled) {
                    homeNameLayout.error = null
                    homeNameLayout.isErrorEnabled = false
                }
            })
        homeImage = rootLayout.findViewById(R.id.home_home_image_iv)
        homeAddress = rootLayout.findViewById(R.id.add_a_home_home_address_et)
        homeAddress.setOnClickListener(this)
        actionButton = rootLayout.findViewById(R.id.add_a_home_action_button)
        actionButton.setOnClickListener(this)
        // The popup must be built before the change-image button can open it, because
        // showChangeImagePopUp dereferences popupMenu.
        setupChangeImagePopupWindow(rootLayout)
        changeImageButton = rootLayout.findViewById(R.id.add_image_btn)
        changeImageButton.setOnClickListener {
            showChangeImagePopUp()
        }
    }

    /**
     * Builds the popup once per view from its own layout. The overlay in the fragment layout dims
     * the screen behind it, and a tap on the overlay closes the popup through onClick.
     */
    private fun setupChangeImagePopupWindow(rootLayout: View) {
        popupParent = rootLayout.findViewById(R.id.popup_parent)
        popupMenuOverlay = rootLayout.findViewById(R.id.change_image_background_overlay_cl)
        popupMenuOverlay.setOnClickListener(this)
        popupMenu = PopupWindow(requireContext())
        popupMenu.contentView = layoutInflater.inflate(
            R.layout.home_change_image_custom_popup,
            null
        )
        popupMenu.elevation = 10F
        // With no background drawable, only the inflated layout is drawn, at the elevation set
        // above.
        popupMenu.setBackgroundDrawable(null)
        popupMenuTakePhotoLayout = popupMenu.contentView.findViewById(
            R.id.change_image_take_photo_layout_cl
        )
        popupMenuUploadPhotoLayout = popupMenu.contentView.findViewById(
            R.id.change_image_upload_photo_layout_cl
        )
        popupMenuChangeIllustrationLayout = popupMenu.contentView.findViewById(
            R.id.change_image_change_illustration_layout_cl
        )
        popupMenuTakePhotoLayout.setOnClickListener(this)
        popupMenuUploadPhotoLayout.setOnClickListener (this)
        popupMenuChangeIllustrationLayout.setOnClickListener(this)
    }

    private fun showChangeImagePopUp() {
        // The guard prevents a second show and a second overlay fade-in when the button is tapped
        // while the popup is already open.
        if (!popupMenu.isShowing) {
            popupMenu.showAsDropDown(changeImageButton)
            showOverlay()
        }
    }

    private fun hideChangeImagePopUp() {
        popupMenu.dismiss()
        hideOverlay()
    }

    /**
     * Fades the overlay from 0.05 to 0.45 alpha over 200 ms. hideOverlay runs the same values in
     * reverse.
     */
    private fun showOverlay() {
        popupMenuOverlay.visibility = View.VISIBLE
        popupMenuOverlay.alpha = .05f
        popupMenuOverlay.animate()
            .alpha(0.45f)
            .setDuration(200)
            .setInterpolator(FastOutSlowInInterpolator())
            .start()
    }

    private fun hideOverlay() {
        popupMenuOverlay.apply {
            // Cancels any running fade and starts from full dim. The overlay becomes INVISIBLE
            // only in the end action, so it stays on screen for the 200 ms fade-out.
            clearAnimation()
            alpha = 0.45f
            animate()
                .alpha(.05f)
                .setDuration(200)
                .setInterpolator(FastOutSlowInInterpolator())
                .withEndAction {
                    popupMenuOverlay.visibility = View.INVISIBLE
                }
                .start()
        }
    }

    private fun onClickHomeAddress() {
        // Focus leaves the name field before the autocomplete screen opens. The request code used
        // here is the one onActivityResult matches to read the chosen place.
        homeName.clearFocus()
        val startAutocompleteIntent = Intent(requireActivity(), PlaceAutocompleteActivity::class.java)
        startActivityForResult(startAutocompleteIntent, AUTOCOMPLETE_REQUEST_CODE)
    }

    override fun getViewModel(): BaseViewModel {
        return addAHomeViewModel
    }

    /**
     * The grant path reuses the file and uri made when the photo option was clicked; getUri()
     * runs again only when no file exists.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissionsList: Array<String>,
        permissionGrantResults: IntArray
    ) {
        // Camera permission request
        if (requestCode == 200) {
            // If file exists but imageUri is null, the let yields null, so getUri also runs and
            // creates a new file in that case.
            OpenCameraUtil.onCameraPermissionRequestCode(
                permissionGrantResults, file?.let { imageUri } ?: getUri(), this, this
            )
        }
    }

    override fun onBackPressed(): Boolean {
        // With the popup open, back removes the pending image file, closes the popup and overlay,
        // and returns true so the press goes no further. Otherwise the view model decides whether
        // back is consumed.
        if (popupMenu.isShowing) {
            deleteImageFile(file)
            popupMenu.dismiss()
            hideOverlay()
            return true
        }
        return addAHomeViewModel.onBackPressed()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.change_image_take_photo_layout_cl -> {
                isTakePhotoWasClicked = true
                // getUri makes a new file and uri on every tap, replacing any earlier ones. The
                // popup closes after the camera request is started.
                OpenCameraUtil.openCameraWithPermission(this, addAHomeAnalytics, getUri())
                hideChangeImagePopUp()
            }
            R.id.change_image_upload_photo_layout_cl -> {
                isTakePhotoWasClicked = false
                // The picker result arrives in imagePickerLauncher, not in onActivityResult.
                GalleryUtil.openPhotoPicker(imagePickerLauncher, addAHomeAnalytics)
                hideChangeImagePopUp()
            }
            R.id.change_image_background_overlay_cl -> {
                hideChangeImagePopUp()
            }
            R.id.change_image_change_illustration_layout_cl -> {
                (requireActivity() as MainActivity).hideMapOverlays()
                gotoChangeIllustration()
                hideChangeImagePopUp()
            }
            R.id.add_a_home_action_button -> {
                // The NoMappedHomesFragment overlay is hidden before the view model acts, and only
                // when that fragment is in the back stack.
                if (fragmentHandler().inBackStack(requireActivity(), NoMappedHomesFragment::class.java)) {
                    fragmentHandler().findFragment(
                        requireActivity(),
                        NoMappedHomesFragment::class.java
                    )?.get()?.hideOverlay()
                }
                val fragmentHandler = fragmentHandler()
                addAHomeViewModel.onActionButtonClicked(fragmentHandler)
            }
            R.id.add_a_home_home_address_et -> {
                onClickHomeAddress()
            }
        }
    }

    /**
     * Replaces file on every call. When createImageFile returns null, this returns null and
     * imageUri keeps its earlier value.
     */
    private fun getUri(): Uri? {
        file = createImageFile(requireActivity())
        file?.let {
            imageUri = getUriForFile(requireContext(), it)
            return imageUri
        }
        return null
    }

    /**
     * Passes the image view's current width and height so the crop can match the view. The cropped
     * image comes back in onActivityResult under CROP_RESULT_CODE.
     */
    private fun goToCropFragment(uri: Uri) {
        fragmentHandler().pushFragmentForResult(
            requireActivity(),
            this,
            CropImageFragment.newInstance(
                fragmentHandler(), uri, file,
                homeImage.width, homeImage.height, isTakePhotoWasClicked
            ),
            CropImageFragment.CROP_RESULT_CODE,
            FragmentTransitionFactory.slidingTransition()
        )
    }

    /**
     * Keeps the picked uri in imageUri before pushing the crop screen. Any exception from the push
     * is logged and not rethrown, so a failed push leaves the form as it was.
     */
    private fun setDataAndGoToCropFragment(uri: Uri) {
        try {
            imageUri = uri
            goToCropFragment(uri)
        } catch (e: Exception) {
            Logger.e(e)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Autocomplete activity result handler.
        when (requestCode) {
            // On success the PlaceDetail is read from the result intent. Its address is formatted,
            // and coordinates are built only when it has a location, otherwise null. A missing
            // place id is sent as an empty string.
            AUTOCOMPLETE_REQUEST_CODE -> when (resultCode) {
                RESULT_OK -> {
                    data?.let {
                        IntentParcelableReader.readParcelableFromIntent(
                            it, PlaceAutocompleteActivity.RESULT_PLACE_DETAILS, PlaceDetail::class.java
                        )?.let {
                            val address = AddressFormatter.formatAddress(it)
                            val coordinates = it.location?.let { geolocation -> CoordinateDomainModel(geolocation.latitude, geolocation.longitude) }
                            addAHomeViewModel.setAddress(
                                address,
                                coordinates
                            )
                            addAHomeViewModel.setPlaceId(it.id ?: "")
                        }
                    }
                }
                RESULT_CANCELED -> {
                    Logger.d("User cancelled the autocomplete intent")
                }
                // Error result of the autocomplete activity
                1 -> {
                    if (data != null) {
                        val msg = data.getStringExtra(PlaceAutocompleteActivity.RESULT_ERROR_MESSAGE)
                        Logger.d("Error Occurred: $msg")
                    }
                }
                else -> {}
            }
        }

        // Photo taken with the camera
        if (resultCode == RESULT_OK && requestCode == 1) {
            // Uses the imageUri set when the take-photo option was clicked, so the camera result
            // itself needs no data intent.
            imageUri?.let { goToCropFragment(it) }
        }

        // The crop result is passed on only when the intent has extras and ImageUtil can extract
        // an image; the view model then compresses it.
        if (resultCode == RESULT_OK && requestCode == CropImageFragment.CROP_RESULT_CODE) {
            if (data?.extras != null) {
                ImageUtil.getImageFromIntent(data)?.let { image ->
                    addAHomeViewModel.compressAndUpdateImage(image)
                }
            }
        }

        // Illustration chosen in ChangeIllustrationFragment
        if (resultCode == RESULT_OK && requestCode == 205) {
            if (data?.extras != null) {
                setIllustrationImageType(data)
            }
        }
    }

    /**
     * The illustration sits in a nested bundle under "changed_illustration" with the key
     * "change_illustration_data". A null at either level leaves the current illustration
     * unchanged.
     */
    private fun setIllustrationImageType(data: Intent) {
        data.getBundleExtra("changed_illustration")?.let { bundle ->
            BundleParcelableReader.readParcelableFromBundle(
                bundle,
                "change_illustration_data",
                IllustrationUIModel::class.java
            )
        }?.let {
            addAHomeViewModel.setIllustrationImageType(it)
        }
    }

    private fun gotoChangeIllustration() {
        // The analytics event is tracked before the push. The current illustration is passed so
        // the picker starts from it, and 205 routes the result back to onActivityResult.
        addAHomeAnalytics.trackImageAnalyticEvents(R.string.change_illustration_category)
        fragmentHandler().pushFragmentForResult(
            requireActivity(), this,
            ChangeIllustrationFragment.newInstance(
                fragmentHandler(),
                addAHomeViewModel.currentlySelectedHomeIllustration
            ), 205,
            FragmentTransitionInvoker.getAppearTransition()
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes addHomeFrom under ADD_HOME_FROM so maybeRestoreSavedInstanceState can read it
        // back after recreation.
        outState.putSerializable(ADD_HOME_FROM, addHomeFrom)
    }

    override fun onDestroyView() {
        // The popup is shown in its own window, so it is dismissed here to keep it from staying on
        // screen after the fragment's view is gone.
        popupMenu.dismiss()
        super.onDestroyView()
    }
}
