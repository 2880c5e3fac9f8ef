/*
 * Shows the extra battery re-installation step of lock commissioning by reusing the find-pin
 * layout and rearranging it in code. newInstance stores the fragment handler, device type and
 * pairing pin, and withSerialNumber can be chained afterwards to set the serial. Tapping continue
 * passes all four values on to NewLockScanAndEnterPinFragment, which is pushed with a sliding
 * transition.
 */
package com.telmetia.leopard.ui.fragments.lock_commission

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import app.reflect.FragmentTransitionFactory
import com.telmetia.leopard.R
import com.telmetia.leopard.databinding.FragmentNewLockFindPinRefreshedBinding
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ReInstallationBatteryExtraStepFragment : Hilt_ReInstallationBatteryExtraStepFragment() {

    /**
     * Inflated in onCreateView. setupView and the click listener in onViewCreated both read it, so
     * both must run after inflation.
     */
    private lateinit var binding : FragmentNewLockFindPinRefreshedBinding
    /**
     * Along with deviceType, this is assigned only in newInstance. Both must be set before
     * continue is tapped, because reading an unset lateinit there throws.
     */
    private lateinit var pairingPin: String
    /**
     * Starts empty, so the continue tap still has a value to pass on when withSerialNumber was
     * never called.
     */
    private var serialNumber: String = ""
    private lateinit var deviceType: SenseDevice.DeviceType

    companion object {
        @JvmStatic
        fun newInstance(fragmentHandler: FragmentHandler,  deviceType: SenseDevice.DeviceType
                        , pairingPin: String
        ): ReInstallationBatteryExtraStepFragment {
            val fragment = ReInstallationBatteryExtraStepFragment()
            fragment.withFragmentHandler(fragmentHandler)
            fragment.pairingPin = pairingPin
            fragment.deviceType = deviceType
            fragment.withSerialNumber(fragment.serialNumber)
            return fragment
        }
    }

    /**
     * Adapts the shared find-pin layout for this step. The continue button loses its top
     * constraint and is pinned to the parent bottom with a margin_24 gap, and the image's top
     * margin is zeroed. The 'looks different' button is hidden, and the prompt and image are
     * replaced.
     */
    private fun setupView() {
        setTitle(getString(R.string.stepthree))
        val constraintSet = ConstraintSet()
        // Cloning copies the layout's current constraints, so applyTo changes only the continue
        // button and leaves the other views where the XML placed them.
        constraintSet.clone(binding.pinContentLayout)
        constraintSet.clear(R.id.btn_continue, ConstraintSet.TOP)
        constraintSet.connect(R.id.btn_continue, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM) // Connect to the parent's bottom
        // Apply the updated constraints
        constraintSet.applyTo(binding.pinContentLayout)
        // Adjust the margin programmatically
        val layoutParams = binding.btnContinue.layoutParams as? ViewGroup.MarginLayoutParams

        // The safe cast skips this step if the params are not margin params. Reassigning
        // layoutParams makes the button lay itself out again with the new margin.
        layoutParams?.let {
            it.bottomMargin = resources.getDimensionPixelSize(R.dimen.margin_24)
            binding.btnContinue.layoutParams = it
        }

        // Adjust the image top margin programmatically
        val imgLayoutParams = binding.ivFindPin.layoutParams as? ViewGroup.MarginLayoutParams

        imgLayoutParams?.let {
            it.topMargin = resources.getDimensionPixelSize(R.dimen.zero_dp)
            binding.ivFindPin.layoutParams = it
        }

        binding.btnMyLockLooksDifferent.visibility = View.GONE
        binding.tvPrompt.text = getString(R.string.re_install_battery_steps_description)

        binding.ivFindPin.setImageResource(R.drawable.image_sensepro_battery_install)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentNewLockFindPinRefreshedBinding.inflate(inflater, container, false)
        setupView()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The serial is chained on with withSerialNumber because the next fragment's factory takes
        // only the handler, device type and pin.
        binding.btnContinue.setOnClickListener {
            fragmentHandler().push(requireActivity(),
                NewLockScanAndEnterPinFragment.newInstance(fragmentHandler(), deviceType, pairingPin)
                    .withSerialNumber(serialNumber)
                ,FragmentTransitionFactory.slidingTransition())
        }
    }

    /**
     * Returns this so the call can be chained onto newInstance, as onViewCreated does for the next
     * fragment.
     */
    fun withSerialNumber(serialNumber: String): ReInstallationBatteryExtraStepFragment {
        this.serialNumber = serialNumber
        return this
    }

}
