/*
 * Drives a screen that links two locks for dual-door use: when not yet paired it runs the full
 * linking use case, and when already paired it only sends an updated configuration command to the
 * primary device. Progress is kept in an ordered map from step name to StepStatus. Every change
 * re-maps the whole map into UI models and posts them through statuses. Finish, retry and
 * description visibilities are separate LiveData the view observes. Both Rx chains observe on the
 * main thread, so each LiveData value can be set directly. Each subscription is passed to
 * addDisposable from BaseViewModel.
 */
package com.telmetia.leopard.view_model.dual_door

import android.content.Context
import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.logging.core.Logger

import app.reflect.DualDoorBitMaskBridge
import app.reflect.SenseDeviceRefreshInvoker
import app.reflect.StepStatusNameGetter
import app.reflect.StepsProgressMapperFactory

import com.telmetia.leopard.R
import com.telmetia.leopard.model.LockAction
import com.telmetia.leopard.model.dual_door.DualDoorConfig
import com.telmetia.leopard.model.generic.PopToFragmentParams
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.usecase.StartDualDoorLinkingUseCase
import com.telmetia.leopard.model.usecase.StartDualDoorStatus
import com.telmetia.leopard.model.usecase.StepStatus
import com.telmetia.leopard.ui.fragments.home.HomesGridFragment
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.utilities.RxOperationQueue
import com.telmetia.leopard.utilities.StepsProgressUIModel
import com.telmetia.leopard.utilities.StepsProgressUIModelMapper
import com.telmetia.leopard.utilities.Text
import com.telmetia.leopard.utilities.sense_device_utilities.getLockMacAddress
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class StartDualDoorLinkingViewModel(
    private val applicationContext: Context,
    private val senseDevice: SenseDevice,
    private val secSenseDevice: SenseDevice?,
    private val dualDoorConfig: DualDoorConfig,
    private val isPaired: Boolean
) : BaseViewModel() {
    private val _statuses = MutableLiveData<List<StepsProgressUIModel>>()
    /**
     * Insertion order is display order, so rows keep the position they were first added in even
     * when their status is replaced later.
     */
    private val stepStatusMap = LinkedHashMap<String, StepStatus>()

    /**
     * Finish starts INVISIBLE, while retry starts GONE.
     */
    private val _finishButtonVisibility = MutableLiveData(View.INVISIBLE)
    val finishButtonVisibility: LiveData<Int> = _finishButtonVisibility

    private val _retryButtonVisibility =  MutableLiveData(View.GONE)
    val retryButtonVisibility: LiveData<Int> = _retryButtonVisibility

    private val _pairingTextDescVisibility =  MutableLiveData(View.INVISIBLE)
    val pairingTextDescVisibility: LiveData<Int> = _pairingTextDescVisibility

    val statuses: LiveData<List<StepsProgressUIModel>> = _statuses

    // Mapper
    private val stepsProgressUIModelMapper: StepsProgressUIModelMapper = StepsProgressMapperFactory.createStepsProgressMapper()

    companion object {
        // Serves both as the map key and as the step name for the config-update step, so the
        // InProgress, Done and Error states all target one row.
        const val UPADATE_CONFIG = "Apply updated configurations"
    }

    /**
     * Runs during construction, so the first status list is already held in LiveData before any
     * view observes it; onClickRetryButton repeats the same branch.
     */
    init {
        if (isPaired) {
            updateDualDoorConfig()
        } else {
            startDualDoorPairing()
        }
    }

    /**
     * Rebuilds the full list on every change rather than patching one row; each StepStatus is
     * wrapped in StartDualDoorStatus to match the mapper's input type.
     */
    private fun postCurrentStatusList() {
        _statuses.value = stepStatusMap.values.map {
            stepsProgressUIModelMapper.map(
                StartDualDoorStatus(it)
            )
        }
    }

    private fun startDualDoorPairing() {
        // Seed initial placeholder statuses so UI shows all steps as not started
        val initialSteps = listOf(
            "Connect to the DSDL lock",
            "Connect to the DFDL lock",
            "Pairing locks and applying config"
        )

        // Seeding fixes the order of the three rows; on retry it also resets earlier Done or Error
        // results back to NotStarted.
        initialSteps.forEach { stepId ->
            stepStatusMap[stepId] = StepStatus.NotStarted(stepId)
        }

        postCurrentStatusList()

        val disposable = StartDualDoorLinkingUseCase(applicationContext).invoke(senseDevice, secSenseDevice,
            dualDoorConfig)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { status ->
                    val name = StepStatusNameGetter.getName(status.status)
                    // If a name matches a seeded key, that row is replaced in place; an unseen
                    // name is appended as a new last row.
                    stepStatusMap[name] = status.status
                    postCurrentStatusList()

                    // Finish appears only when the step whose name equals the third seeded label
                    // reports Done, so that label must stay in sync with this string.
                    if (status.status is StepStatus.Done && (StepStatusNameGetter.getName(status.status) == "Pairing locks and applying config")) {
                        this.setFinishButtonVisibility(View.VISIBLE)
                    }
                    // Retry is offered on any step Error, even while the stream may still emit.
                    if (status.status is StepStatus.Error) {
                        this.setRetryButtonVisibility(View.VISIBLE)
                    }
                },
                { throwable ->
                    stepStatusMap.forEach { (name, status) ->
                        if (status !is StepStatus.Done &&   status !is StepStatus.Error ) {
                            stepStatusMap[name] = StepStatus.Error(name, throwable)
                        }
                    }
                    postCurrentStatusList()
                    _retryButtonVisibility.value = View.VISIBLE
                    Logger.e("StartDualDoorLinkingVM", "Linking use case error", throwable)
                }
            )
        addDisposable(disposable)
    }

    private fun updateDualDoorConfigRx(
        senseDevice: SenseDevice
    ): Single<StartDualDoorStatus> {
        // Sends DUAL_DOOR_UPDATE_CONFIG with the config to the primary device only. A successful
        // result is turned into a Done status for UPADATE_CONFIG, and the work is subscribed on
        // the io scheduler.
        return RxOperationQueue.execute(
            applicationContext,
            senseDevice,
            LockAction.Command.DUAL_DOOR_UPDATE_CONFIG,
            dualDoorConfig
        )
            .map { StartDualDoorStatus(StepStatus.Done(UPADATE_CONFIG)) }
            .subscribeOn(Schedulers.io())
    }

    fun onClickCancelButton() {
        sendPopToFragmentEvent(
            PopToFragmentParams(
                HomesGridFragment::class.java,
                FragmentHandler.POP_STRATEGY.EXCLUSIVE,
                true
            )
        )
    }

    fun onClickFinishButton() {
        // Refreshes each device with the other's MAC address and the same bit mask from the
        // config, so both sides record the link; the second call is skipped when secSenseDevice is
        // null.
        SenseDeviceRefreshInvoker.refreshSenseDevice(
            senseDevice,
            1,
            secSenseDevice?.getLockMacAddress(),
            DualDoorBitMaskBridge.convertDualDoorToBitMask(dualDoorConfig)
        )
        secSenseDevice?.let {
            SenseDeviceRefreshInvoker.refreshSenseDevice(
                it,
                1,
                senseDevice.getLockMacAddress(),
                DualDoorBitMaskBridge.convertDualDoorToBitMask(dualDoorConfig)
            )
        }

        // Back
        sendPopToFragmentEvent(
            PopToFragmentParams(
                HomesGridFragment::class.java,
                FragmentHandler.POP_STRATEGY.EXCLUSIVE,
                true
            )
        )
    }

    fun onClickRetryButton() {
        // Hides both buttons before restarting, so a finish or retry button from the previous run
        // is not left visible.
        this.setFinishButtonVisibility(View.GONE)
        this.setRetryButtonVisibility(View.GONE)
        if (isPaired) {
            updateDualDoorConfig()
        } else {
            startDualDoorPairing()
        }
    }

    override fun onViewCreated() {
        super.onViewCreated()
        sendSetTitleEvent(Text { ctx -> ctx.getString(R.string.setup_linked_locks) })

        // The pairing description is shown only for the full linking path.
        _pairingTextDescVisibility.value = if (isPaired) View.GONE else View.VISIBLE
    }

    fun setFinishButtonVisibility(visibility: Int) { _finishButtonVisibility.value = visibility }

    fun setRetryButtonVisibility(visibility: Int) {
        _retryButtonVisibility.value = visibility
    }

    fun updateDualDoorConfig() {
        // The step is marked InProgress before the command is sent, so the row shows as running
        // while the device works.
        stepStatusMap[UPADATE_CONFIG] = StepStatus.InProgress(UPADATE_CONFIG)
        postCurrentStatusList()

        val disposable = updateDualDoorConfigRx(senseDevice)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    status -> val name = StepStatusNameGetter.getName(status.status)
                    stepStatusMap[name] = status.status
                    postCurrentStatusList()

                    // Any success here ends the flow, so finish is shown unconditionally.
                    this.setFinishButtonVisibility(View.VISIBLE)

                }, { throwable ->
                    stepStatusMap[UPADATE_CONFIG] = StepStatus.Error(UPADATE_CONFIG, throwable)
                    postCurrentStatusList()
                    _retryButtonVisibility.value = View.VISIBLE
                }
            )
        addDisposable(disposable)
    }
}
