/*
 * Runs the dual door linking progress screen. newInstance packs two sense devices, three config
 * flags and a paired flag into the fragment arguments. onCreate unpacks them and passes them to a
 * factory-built view model. onCreateView wires the step list and three buttons, then subscribes to
 * the view model's LiveData. From then on the fragment copies view model state into views and
 * forwards button taps and the start lifecycle event to the view model.
 */
package com.telmetia.leopard.ui.fragments.dual_door

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmetia.leopard.R
import com.telmetia.leopard.databinding.FragmentStartDualDoorLinkingBinding
import com.telmetia.leopard.model.dual_door.DualDoorConfig
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.ui.adapter.StepsProgressbarAdaptor
import com.telmetia.leopard.ui.fragments.generic.ViewModelBaseFragment
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.utilities.StepsProgressUIModel
import com.telmetia.leopard.utilities.extension.getParcelableByVersion
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import com.telmetia.leopard.view_model.dual_door.StartDualDoorLinkingViewModel
import com.telmetia.leopard.view_model.dual_door.StartDualDoorLinkingViewModelFactory

/** Shows the list of steps of dual door configuration **/
class StartDualDoorLinkingFragment : ViewModelBaseFragment(),
    View.OnClickListener {
    private lateinit var senseDevice: SenseDevice
    /**
     * Stays null when no second device was passed in.
     */
    private var secSenseDevice: SenseDevice? = null

    private lateinit var dualDoorConfig: DualDoorConfig
    private var isPaired = false

    private lateinit var binding: FragmentStartDualDoorLinkingBinding
    private lateinit var startDualDoorLinkingViewModel: StartDualDoorLinkingViewModel

    private var stepsProgressbarAdaptor: StepsProgressbarAdaptor? = null

    companion object {
        /**
         * The cast back to this class assumes withFragmentHandler returns the same instance it was
         * called on; any other type would throw.
         */
        fun newInstance(
            fragmentHandler: FragmentHandler, senseDevice: SenseDevice,
            secSenseDevice: SenseDevice?, dualDoorConfig: DualDoorConfig, isPaired: Boolean
        ): Fragment {
            return StartDualDoorLinkingFragment().with(senseDevice, secSenseDevice, dualDoorConfig, isPaired)
                .withFragmentHandler(fragmentHandler) as StartDualDoorLinkingFragment
        }
    }

    private fun observeLiveData() {
        // The !! throws if the view model ever posts a null list.
        startDualDoorLinkingViewModel.statuses.observe(viewLifecycleOwner) { statusList: List<StepsProgressUIModel>? ->
            stepsProgressbarAdaptor?.refreshList(
                statusList!!
            )
        }
        startDualDoorLinkingViewModel.finishButtonVisibility.observe(viewLifecycleOwner) { visibility: Int ->
            binding.btnFinishDualDoor.visibility = visibility
        }
        // Retry and cancel share one visibility value, so they always show and hide together.
        startDualDoorLinkingViewModel.retryButtonVisibility.observe(viewLifecycleOwner) { visibility: Int ->
            binding.btnRetryDualDoor.visibility = visibility
            binding.btnCancelDualDoor.visibility = visibility
        }
        // The description text and the progress text share one visibility value.
        startDualDoorLinkingViewModel.pairingTextDescVisibility.observe(viewLifecycleOwner) { visibility: Int ->
            binding.txtDualDoorLinkingDesc.visibility = visibility
            binding.progressDescriptionTextview.visibility = visibility
        }
    }

    private fun with(
        senseDevice: SenseDevice,
        secSenseDevice: SenseDevice?,
        dualDoorConfig: DualDoorConfig,
        isPaired: Boolean
    ): StartDualDoorLinkingFragment {
        // onCreate reads these back from the arguments to build the view model, also for a
        // fragment the system recreates.
        arguments = Bundle().apply {
            putParcelable("senseDevice", senseDevice)
            putParcelable("secSenseDevice", secSenseDevice)
            // The config is flattened as unlock, lock, deadlock, and onCreate rebuilds it by
            // index, so both sides must keep this order; unlock only gives [true, false, false].
            putBooleanArray("dualDoorConfig", booleanArrayOf(dualDoorConfig.unlockTogether,
                dualDoorConfig.lockTogether, dualDoorConfig.deadlockTogether))
            putBoolean("isPaired", isPaired)
        }
        return this
    }

    /**
     * The base fragment reaches the view model through this, so it is valid only once onCreate has
     * run.
     */
    override fun getViewModel(): BaseViewModel {
        return startDualDoorLinkingViewModel
    }

    /**
     * Taps from any other id, or a null view, are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_finish_dual_door -> startDualDoorLinkingViewModel.onClickFinishButton()
            R.id.btn_retry_dual_door -> startDualDoorLinkingViewModel.onClickRetryButton()
            R.id.btn_cancel_dual_door -> startDualDoorLinkingViewModel.onClickCancelButton()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! fails if the fragment was built without newInstance and has no device argument.
        senseDevice = requireArguments().getParcelableByVersion("senseDevice", SenseDevice::class.java)!!
        // No !! here, since the second device may be absent.
        secSenseDevice = requireArguments().getParcelableByVersion("secSenseDevice", SenseDevice::class.java)
        val config = requireArguments().getBooleanArray("dualDoorConfig")!!
        dualDoorConfig = DualDoorConfig(config[0], config[1], config[2])
        // A missing flag reads as false. The view model is scoped to this fragment, so after a
        // configuration change the provider returns the existing instance and the factory's
        // arguments are used only the first time.
        isPaired = requireArguments().getBoolean("isPaired")
        //use factory class to return view model object with non empty constructor
        startDualDoorLinkingViewModel = ViewModelProvider(
            this, StartDualDoorLinkingViewModelFactory(
                requireActivity().applicationContext, senseDevice, secSenseDevice, dualDoorConfig, isPaired
            )
        )[StartDualDoorLinkingViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container, because the fragment manager adds the root view itself.
        binding = FragmentStartDualDoorLinkingBinding.inflate(inflater, container, false)
        // A new adapter is made each time the view is created, so it never points at a destroyed
        // RecyclerView.
        stepsProgressbarAdaptor = StepsProgressbarAdaptor()
        binding.progressRecyclerview.setLayoutManager(LinearLayoutManager(requireActivity()))
        binding.progressRecyclerview.adapter = stepsProgressbarAdaptor
        binding.btnFinishDualDoor.setOnClickListener(this)
        binding.btnCancelDualDoor.setOnClickListener(this)
        binding.btnRetryDualDoor.setOnClickListener(this)
        // Observers attach to the view lifecycle, so they detach when the view is destroyed and
        // are added again on the next onCreateView, without duplicates.
        observeLiveData()
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including each return from the background.
        startDualDoorLinkingViewModel.onStart()
    }
}
