/*
 * Shows the dual-door settings for one lock and an optional second lock, then either pushes the
 * linking screen with the chosen options or asks the view model to deregister. onCreate reads both
 * devices back from the arguments that with() wrote and builds the view model from them.
 * onCreateView inflates the layout, wires both buttons and starts observing, and onViewCreated
 * then shows or hides the options by device type. The observer of the deregister-button visibility
 * pre-fills the checkboxes and sets the shared isPaired flag, which handleContinue later passes on
 * to the linking screen.
 */
package com.telmetia.leopard.ui.fragments.dual_door

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.reflect.DualDoorConfigInflater
import app.reflect.FragmentTransitionFactory
import com.telmetia.leopard.R
import com.telmetia.leopard.databinding.FragmentDualDoorConfigBinding
import com.telmetia.leopard.model.dual_door.DualDoorConfig
import com.telmetia.leopard.model.dual_door.convertBitMaskToDualDoor
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.ui.fragments.generic.ViewModelBaseFragment
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.utilities.BluetoothUtility
import com.telmetia.leopard.utilities.extension.getParcelableByVersion
import com.telmetia.leopard.utilities.sense_device_utilities.getDualDoorConfig
import com.telmetia.leopard.utilities.sense_device_utilities.isGainsboroughSeleneEntLock
import com.telmetia.leopard.utilities.sense_device_utilities.isSchlageSeleneEntLock
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import com.telmetia.leopard.view_model.dual_door.DualDoorConfigViewModel
import com.telmetia.leopard.view_model.dual_door.DualDoorConfigViewModelFactory

class DualDoorConfigFragment : ViewModelBaseFragment(), View.OnClickListener {

    private lateinit var senseDevice: SenseDevice
    private lateinit var binding: FragmentDualDoorConfigBinding
    /**
     * Null when newInstance got no second device; it is handed unchanged to the view model factory
     * and to the linking screen.
     */
    private var secSenseDevice: SenseDevice? = null

    private lateinit var viewModel: DualDoorConfigViewModel
    /**
     * Only the observer sets this, and only to true, so once set it stays true for this fragment
     * instance.
     */
    private var isPaired = false

    override fun getViewModel(): BaseViewModel {
        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The factory reads senseDevice and secSenseDevice, which with() put in the arguments, so a
        // fragment the system recreates gets them back.
        senseDevice = requireArguments().getParcelableByVersion("senseDevice", SenseDevice::class.java)!!
        // The second device may be absent from the arguments, so unlike senseDevice it is not
        // forced non-null.
        secSenseDevice = requireArguments().getParcelableByVersion("secSenseDevice", SenseDevice::class.java)
        // The provider is scoped to this fragment and keeps one view model across configuration
        // changes, so the factory only runs when no instance exists yet.
        viewModel = ViewModelProvider(
            this, DualDoorConfigViewModelFactory(
                requireActivity().applicationContext,
                senseDevice,
                secSenseDevice
            )
        )[DualDoorConfigViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is not attached to the container here; the fragment attaches the returned
        // root itself.
        binding = DualDoorConfigInflater.inflate(inflater, container, false)
        binding.btnDeRegister.setOnClickListener(this)
        // The checkbox states are read at click time, so they include both the observer's pre-fill
        // and any later changes by the user.
        binding.btnContinue.setOnClickListener {
            handleContinue(
                binding.unlockTogether.isChecked,
                binding.lockTogether.isChecked,
                binding.deadlockTogether.isChecked
            )
        }
        // This must come after binding is assigned, because the observer writes into it;
        // viewLifecycleOwner stops delivery once the view is destroyed.
        observeLiveData()
        return binding.root
    }

    private fun handleContinue(
        unlockTogether: Boolean,
        lockTogether: Boolean,
        deadlockTogether: Boolean
    ) {
        // When Bluetooth is off, the view model reports the error and no screen is pushed.
        if (BluetoothUtility.isBluetoothEnabled(context)) {
            fragmentHandler().push(
                requireActivity(),
                StartDualDoorLinkingFragment.newInstance(
                    fragmentHandler(),
                    senseDevice,
                    secSenseDevice,
                    DualDoorConfig(
                        unlockTogether,
                        lockTogether,
                        deadlockTogether
                    ),
                    isPaired
                ),
                FragmentTransitionFactory.slidingTransition()
            )
        } else {
            viewModel.showMobileBleOffError()
        }
    }

    private fun observeLiveData() {
        viewModel.deRegisterButtonVisibility.observe(viewLifecycleOwner) {
                // The value is used directly as a View visibility constant; the !! throws if the
                // LiveData ever carries null.
                binding.btnDeRegister.visibility = it!!
                if (binding.btnDeRegister.visibility == View.VISIBLE) {
                    // When the button is shown, the device's stored bit mask is decoded into three
                    // flags so the checkboxes reflect the current link settings.
                    val config =
                        convertBitMaskToDualDoor(senseDevice.getDualDoorConfig())
                    binding.unlockTogether.isChecked = config.unlockTogether
                    binding.lockTogether.isChecked = config.lockTogether
                    binding.deadlockTogether.isChecked = config.deadlockTogether
                    isPaired = true
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpUI()
    }

    /**
     * This runs after onCreateView has registered the observer. It changes only the options and
     * Continue, so the deregister button's visibility stays under the observer's control.
     */
    private fun setUpUI() {
        // Selene entrance locks do not offer the linking options
        if (senseDevice.deviceType().isGainsboroughSeleneEntLock() || senseDevice.deviceType()
                .isSchlageSeleneEntLock()
        ) {
            binding.unlockTogether.visibility = View.GONE
            binding.lockTogether.visibility = View.GONE
            binding.deadlockTogether.visibility = View.GONE
            // With Continue hidden, handleContinue cannot be reached for these devices, and only
            // deregistering remains possible.
            binding.btnContinue.visibility = View.GONE
        } else {
            binding.unlockTogether.visibility = View.VISIBLE
            binding.lockTogether.visibility = View.VISIBLE
            binding.deadlockTogether.visibility = View.VISIBLE
            binding.btnContinue.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        // Only btnDeRegister is registered with this listener; the id check ignores any other
        // view.
        if (v?.id == R.id.btn_de_register) {
            viewModel.deRegisterDualDoor()
        }
    }

    /**
     * The second device comes first in the parameters. A fresh bundle replaces any earlier
     * arguments, so this must run before the fragment is added.
     */
    private fun with(secSenseDevice: SenseDevice?, senseDevice: SenseDevice): DualDoorConfigFragment {
        arguments = Bundle().apply {
            putParcelable("senseDevice", senseDevice)
            putParcelable("secSenseDevice", secSenseDevice)
        }
        return this
    }

    companion object {
        fun newInstance(
            fragmentHandler: FragmentHandler,
            senseDevice: SenseDevice,
            secSenseDevice: SenseDevice? = null,
        ): Fragment {
            // This chains with() and the handler setter, and the cast narrows the result back to
            // this class before it is returned as a Fragment.
            return DualDoorConfigFragment().with(secSenseDevice, senseDevice)
                .withFragmentHandler(fragmentHandler) as DualDoorConfigFragment
        }
    }
}
