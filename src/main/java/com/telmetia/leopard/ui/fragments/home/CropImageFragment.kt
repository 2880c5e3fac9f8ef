/*
 * Shows a picked or captured image in a crop view whose crop rectangle is sized by the caller, and
 * hands the cropped image to the view model when the use-photo button is pressed. newInstance
 * stores the uri, file, sizes and camera-or-gallery flag in fields; onCreate restores them from
 * saved state before it builds the view model from the uri. onViewCreated binds the views,
 * observes the view model's bitmap and schedules a delayed load. The retake menu item reopens the
 * camera or the photo picker, and both paths end in setUri followed by loadBitmap.
 */
package com.telmetia.leopard.ui.fragments.home

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProvider
import com.telmetia.leopard.R
import com.telmetia.leopard.interfaces.SendCameraAndGalleryEventToView
import com.telmetia.leopard.ui.fragments.generic.ViewModelBaseFragment
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.utilities.OpenCameraUtil
import com.telmetia.leopard.utilities.custom_views.ImageCropView
import com.telmetia.leopard.utilities.media_utilities.createImageFile
import com.telmetia.leopard.utilities.media_utilities.deleteImageFile
import com.telmetia.leopard.utilities.media_utilities.getUriForFile
import com.telmetia.leopard.utilities.media_utilities.GalleryUtil
import com.telmetia.leopard.utilities.media_utilities.ImageLoader
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import com.telmetia.leopard.view_model.crop_image.CropImageViewModel
import com.telmetia.leopard.view_model.crop_image.CropImageViewModelFactory
import dagger.hilt.android.AndroidEntryPoint
import java.io.File

@AndroidEntryPoint
class CropImageFragment : ViewModelBaseFragment(), View.OnClickListener, SendCameraAndGalleryEventToView {

    companion object {
        var CROP_RESULT_CODE = 200
        var CROP_RESULT_KEY = "CROPPED"
        /**
         * Delay in milliseconds that loadBitmap waits before it reads the crop view's size.
         */
        const val IMAGE_LOAD_DELAY = 450L

        @JvmStatic
        fun newInstance(
            fragmentHandler: FragmentHandler?,
            uri: Uri?,
            file: File?,
            imageViewWidth: Int,
            imageViewHeight: Int,
            isOpenCameraWasClicked: Boolean
        ): CropImageFragment {
            // The chained calls write fields directly instead of an arguments bundle, so after
            // recreation the values come back only through the keys saved in onSaveInstanceState.
            return CropImageFragment()
                .withUri(uri)
                .withFile(file)
                .withImageViewWidthAndHeight(imageViewWidth, imageViewHeight)
                .withCameraOrGalleryClicked(isOpenCameraWasClicked)
                .withFragmentHandler(fragmentHandler) as CropImageFragment
        }
    }

    private lateinit var viewModel: CropImageViewModel

    private var file: File? = null
    private var imageViewWidth = 0
    private var imageViewHeight = 0
    private var uri: Uri? = null
    private var isOpenCameraWasClicked = false
    private lateinit var btnCropImage: AppCompatButton
    private lateinit var imgSelectedImage: ImageCropView

    /**
     * Registered in a property initializer so registration happens while the fragment is
     * constructed. A null uri means the picker was dismissed, and the current image stays shown.
     */
    private val imagePickerLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                viewModel.setUri(uri)
                loadBitmap()
            }
        }

    override fun getViewModel(): BaseViewModel {
        return viewModel
    }

    /**
     * With request code 1, the uri field is the one getUri() set before launching the camera, or
     * the one given to newInstance. Any other code or a cancelled result leaves the image
     * unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1 && uri != null) {
                viewModel.setUri(uri!!)
                loadBitmap()
            }
        }
    }

    /**
     * Only the file handed to newInstance, or restored from saved state, is deleted. Files created
     * by getUri() on retake are not touched here.
     */
    override fun onBackPressed(): Boolean {
        file?.let { deleteImageFile(it) }
        return super.onBackPressed()
    }

    /**
     * The crop view's cropped image is read at click time, so it reflects the rectangle the user
     * has set.
     */
    override fun onClick(view: View?) {
        if (view != null && view.id == R.id.btn_use_photo) {
            viewModel.onCropButtonClicked(imgSelectedImage.croppedImage)
        }
    }

    /**
     * State is restored before the view model is built because the factory takes the uri. On a
     * configuration change ViewModelProvider returns the existing view model, so the factory's uri
     * matters only on first creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            file = it.getSerializable("file") as File?
            imageViewWidth = it.getInt("imageViewWidth")
            imageViewHeight = it.getInt("imageViewHeight")
            uri = it.getParcelable("uri")
            isOpenCameraWasClicked = it.getBoolean("isOpenCameraWasClicked")
        }
        viewModel =
            ViewModelProvider(
                this,
                CropImageViewModelFactory(uri, ImageLoader(requireActivity()), Bundle())
            ).get(CropImageViewModel::class.java)
        super.onCreate(savedInstanceState)
    }

    /**
     * Keys must match those read in onCreate, or the restored fields fall back to null, 0 or
     * false.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("file", file)
        outState.putInt("imageViewWidth", imageViewWidth)
        outState.putInt("imageViewHeight", imageViewHeight)
        outState.putParcelable("uri", uri)
        outState.putBoolean("isOpenCameraWasClicked", isOpenCameraWasClicked)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing first drops items the host already added, so only the preview menu is shown.
        menu.clear()
        inflater.inflate(R.menu.menu_fragment_preview_photo, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setTitle(R.string.preview_photo_title)
        return LayoutInflater.from(context).inflate(R.layout.fragment_crop_image, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.retake_image) {
            // The camera path creates a new image file through getUri(), which also overwrites the
            // uri field for onActivityResult. If file creation fails, null is passed.
            if (isOpenCameraWasClicked) {
                OpenCameraUtil.openCameraWithPermission(this, null, getUri())
            } else {
                GalleryUtil.openPhotoPicker(imagePickerLauncher)
            }
            return true
        }
        return false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissionsList: Array<String?>,
        permissionGrantResults: IntArray
    ) {
        // The permission result reuses the uri that getUri() stored when the camera was requested,
        // so no further file is created.
        if (requestCode == 200) {
            // Request codes other than 200 are ignored.
            OpenCameraUtil.onCameraPermissionRequestCode(permissionGrantResults, uri, this, this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        // initView must run before the observer and loadBitmap, since both use the lateinit crop
        // view.
        initView(view)
        initClicks()

        viewModel.observeImageBitmap().observe(viewLifecycleOwner) { bitmap ->
            imgSelectedImage.setImageBitmap(bitmap)
        }
        loadBitmap()
    }

    override fun startSettingsActivityEvent() {
        viewModel.startSettingsActivityEvent()
    }

    /**
     * Returns null and keeps the previous uri when createImageFile yields no file.
     */
    private fun getUri(): Uri? {
        val file = createImageFile(requireActivity())
        if (file != null) {
            uri = getUriForFile(requireContext(), file)
            return uri
        }
        return null
    }

    private fun initClicks() {
        btnCropImage.setOnClickListener(this)
    }

    private fun initView(view: View) {
        imgSelectedImage = view.findViewById(R.id.img_selected_image)
        // Sizes of 0 result when newInstance was not used and no state was saved.
        imgSelectedImage.setRectWidth(imageViewWidth)
        imgSelectedImage.setRectHeight(imageViewHeight)

        btnCropImage = view.findViewById(R.id.btn_use_photo)
    }

    /**
     * The view's width and height are read only when the posted task runs. For example, called
     * from onViewCreated, it asks the view model for a bitmap 450 ms later, when the view has been
     * measured.
     */
    private fun loadBitmap() {
        // Wait for image to load
        Handler(Looper.getMainLooper())
            .postDelayed(
                { viewModel.loadBitmap(imgSelectedImage.width, imgSelectedImage.height) },
                IMAGE_LOAD_DELAY
            )
    }

    /**
     * Each with-method sets fields and returns this so newInstance can chain the calls.
     */
    private fun withCameraOrGalleryClicked(
        isOpenCameraWasClicked: Boolean
    ): CropImageFragment {
        this.isOpenCameraWasClicked = isOpenCameraWasClicked
        return this
    }

    private fun withFile(file: File?): CropImageFragment {
        this.file = file
        return this
    }

    private fun withImageViewWidthAndHeight(
        imageViewWidth: Int,
        imageViewHeight: Int
    ): CropImageFragment {
        this.imageViewWidth = imageViewWidth
        this.imageViewHeight = imageViewHeight
        return this
    }

    private fun withUri(uri: Uri?): CropImageFragment {
        this.uri = uri
        return this
    }
}
