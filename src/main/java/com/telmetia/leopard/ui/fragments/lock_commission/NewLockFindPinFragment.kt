/*
 * Drives one step of lock commissioning. It shows a find-pin image, a prompt and an optional
 * button, all set from view model events, and then routes the user to the next screen. The
 * Continue click goes to the view model, which answers with either a Sense event (push the
 * enter-PIN screen) or an Encode event (check the camera permission, then push the QR scan). When
 * the permission is requested, the permission callback finishes the routing instead. deviceType
 * must be set through withSenseDevice, or restored from the saved bundle, before onCreate builds
 * the view model factory from it.
 */
package com.telmetia.leopard.ui.fragments.lock_commission

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.reflect.BundleSerializableReader
import app.reflect.EventConsumer
import app.reflect.FindPinInflater
import app.reflect.FindPinRoot
import app.reflect.FragmentTransitionFactory
import app.reflect.NewLockSelectProductFactory
import app.reflect.SystemUtilityBridge
import com.telmetia.leopard.databinding.FragmentNewLockFindPinRefreshedBinding
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.lock.data.SenseDevice.DeviceType
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import com.telmetia.leopard.view_model.find_pin.NewLockFindPinViewModel
import com.telmetia.leopard.view_model.find_pin.NewLockFindPinViewModelFactory
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NewLockFindPinFragment : Hilt_NewLockFindPinFragment(), View.OnClickListener {

    /**
     * Ties the request made in hasPermissionForCamera to the matching check in
     * onRequestPermissionsResult.
     */
    private val CAMERA_PERMISSIONS_REQ_CODE = 1

    private lateinit var viewModel: NewLockFindPinViewModel
    override fun getViewModel(): BaseViewModel {
        return viewModel
    }

    private lateinit var binding_refreshed: FragmentNewLockFindPinRefreshedBinding
    /**
     * lateinit, so reading it before withSenseDevice or restoreInstanceState has set it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var deviceType: SenseDevice.DeviceType

    companion object {
        @JvmStatic
        fun newInstance(
            fragmentHandler: FragmentHandler,
            deviceType: DeviceType
        ): NewLockFindPinFragment {
            // withSenseDevice runs first, so deviceType is already set when the fragment is later
            // created and onCreate reads it.
            return NewLockFindPinFragment()
                .withSenseDevice(deviceType)
                .withFragmentHandler(fragmentHandler) as NewLockFindPinFragment
        }
    }

    /**
     * The two checks are independent. A grant pushes the QR scan and a denial pushes product
     * selection; any other value pushes nothing.
     */
    private fun continueCommissioningBasedOnPermission(cameraPermissionGrantResult: Int) {
        if (cameraPermissionGrantResult == PackageManager.PERMISSION_GRANTED) {
            pushFragment(
                NewDeviceQrCodeScanFragment.newInstance(fragmentHandler(), deviceType),
                FragmentTransitionFactory.slidingTransition()
            )
        }

        if (cameraPermissionGrantResult == PackageManager.PERMISSION_DENIED) {
            pushFragment(
                NewLockSelectProductFactory.createNewLockSelectProduct(fragmentHandler()),
                FragmentTransitionFactory.slidingTransition()
            )
        }
    }

    private fun initClicks() {
        binding_refreshed.btnContinue.setOnClickListener(this)
        binding_refreshed.btnMyLockLooksDifferent.setOnClickListener(this)
    }

    private fun observeObservables() {
        // Each observer is bound to viewLifecycleOwner and hands the wrapped value to
        // EventConsumer.consumeEvent along with the lambda that applies it to the binding.
        viewModel.listenToLoadImageEvent.observe(viewLifecycleOwner) {
            EventConsumer.consumeEvent(
                it
            ) { imageId ->
                binding_refreshed.ivFindPin.setImageResource(imageId)
            }
        }

        viewModel.listenToLoadPromptEvent.observe(viewLifecycleOwner) {
            EventConsumer.consumeEvent(
                it
            ) { promptId ->
                binding_refreshed.tvPrompt.setText(promptId)
            }
        }

        viewModel.listenToMyLockLooksDifferentButtonVisibilityEvent.observe(viewLifecycleOwner) {
            EventConsumer.consumeEvent(
                it
            ) { visibility ->
                binding_refreshed.btnMyLockLooksDifferent.visibility = visibility
            }
        }

        viewModel.listenToContinueCommissioningForSenseEvent.observe(viewLifecycleOwner) {
            EventConsumer.consumeEvent(
                it
            ) {
                pushFragment(
                    NewLockEnterPinFragment.newInstance(fragmentHandler(), deviceType),
                    FragmentTransitionFactory.slidingTransition()
                )
            }
        }

        viewModel.listenToContinueCommissioningForEncodeEvent.observe(viewLifecycleOwner) {
            EventConsumer.consumeEvent(
                it
            ) {
                // When the permission is missing, hasPermissionForCamera has already requested it
                // and returns false. Navigation then continues in onRequestPermissionsResult
                // rather than here.
                if (hasPermissionForCamera()) {
                    pushFragment(
                        NewDeviceQrCodeScanFragment.newInstance(fragmentHandler(), deviceType),
                        FragmentTransitionFactory.slidingTransition()
                    )
                }
            }
        }
    }

    private fun openOtherLocksFragment() {
        pushFragment(
            NewOtherLocksFragment.newInstance(fragmentHandler()),
            FragmentTransitionFactory.slidingTransition()
        )
    }

    private fun restoreInstanceState(savedInstanceState: Bundle?) {
        // On first creation there is no bundle, and deviceType comes from withSenseDevice. The key
        // is the class simple name, the same one onSaveInstanceState writes.
        if (savedInstanceState == null) return
        deviceType = BundleSerializableReader.readSerializableFromBundle(
            savedInstanceState, NewLockFindPinFragment::class.java.simpleName,
            DeviceType::class.java
        ) as DeviceType
    }

    fun hasPermissionForCamera(): Boolean {
        // Below API 23 (M) there are no runtime permissions, so the camera counts as granted.
        if (SystemUtilityBridge.invokeGetSdkVersion() < Build.VERSION_CODES.M) {
            return true
        }
        val permissions = mutableListOf<String>()
        if (requireActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA)
        }
        // The list holds at most the camera permission, so a non-empty list means exactly that one
        // is missing.
        if (permissions.size > 0) {
            requestPermissions(permissions.toTypedArray(), CAMERA_PERMISSIONS_REQ_CODE)
            return false
        }
        return true
    }

    override fun onClick(v: View?) {
        // v!! throws if called with null. Clicks from views other than these two buttons fall
        // through and do nothing.
        when (v!!.id) {
            binding_refreshed.btnContinue.id -> {
                viewModel.continueCommissioning()
            }
            binding_refreshed.btnMyLockLooksDifferent.id -> {
                openOtherLocksFragment()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The restore must come before the factory is built, because the factory reads deviceType.
        restoreInstanceState(savedInstanceState)
        val newLockFindPinViewModelFactory = NewLockFindPinViewModelFactory(deviceType)
        viewModel = ViewModelProvider(
            this,
            newLockFindPinViewModelFactory
        ).get(NewLockFindPinViewModel::class.java)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding_refreshed = FindPinInflater.inflate(inflater, container, false)
        return FindPinRoot.getRoot(binding_refreshed)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == CAMERA_PERMISSIONS_REQ_CODE) {
            continueCommissioningBasedOnPermission(
                if (grantResults.size > 0) {
                    grantResults[0]
                } else {
                    PackageManager.PERMISSION_DENIED
                }
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores deviceType under the same key restoreInstanceState reads, so the type survives
        // recreation.
        outState.putSerializable(NewLockFindPinFragment::class.java.simpleName, deviceType)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The binding is created in onCreateView, so click wiring and observers can only be set up
        // from here onward.
        initClicks()
        observeObservables()
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Returns the same instance so newInstance can chain it with withFragmentHandler.
     */
    fun withSenseDevice(deviceType: DeviceType): NewLockFindPinFragment {
        this.deviceType = deviceType
        return this
    }
}
