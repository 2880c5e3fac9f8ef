/*
 * Edits two door-position notification preferences for one lock, each with a switch to turn it on
 * and a seekbar for a delay in minutes counted from the lock's auto-lock time. newInstance packs
 * the lock and the preference list into the arguments, and onCreate reads them back and builds the
 * view model through its factory, so onCreate must run before onCreateView uses that view model.
 * onCreateView inflates the binding, seeds the controls from the list, then wires listeners and
 * observers. Switch and seekbar events go to the view model, which publishes visibility and label
 * values that observeLiveData writes back onto the views.
 */
package com.telmetia.leopard.ui.fragments.lock_settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.telmetia.leopard.R
import com.telmetia.leopard.api.generic.SenseRetrofitBuilder
import com.telmetia.leopard.databinding.FragmentDpsNotificationSettingBinding
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.notification.NotificationPreference
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.utilities.extension.getParcelableByVersion
import com.telmetia.leopard.utilities.sense_device_utilities.getAutoLockTime
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import com.telmetia.leopard.view_model.settings.DPSNotificationSettingsViewModel
import com.telmetia.leopard.view_model.settings.DPSNotificationViewModelFactory

import dagger.hilt.android.AndroidEntryPoint

import kotlin.math.max

@AndroidEntryPoint
class DPSNotificationSettingsFragment : Hilt_DPSNotificationSettingsFragment(),
    CompoundButton.OnCheckedChangeListener,
    OnSeekBarChangeListener {

    private lateinit var dpsNotificationSettingsViewModel: DPSNotificationSettingsViewModel
    private lateinit var binding: FragmentDpsNotificationSettingBinding
    private lateinit var senseDevice : SenseDevice
    private lateinit var dpsNotificationList: List<NotificationPreference>
    /**
     * Auto-lock time in whole minutes. Each seekbar's minimum is this plus one, so a chosen delay
     * is always later than auto-lock.
     */
    private var autoLockTimeInMin = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDpsNotificationSettingBinding.inflate(inflater, container, false)

        // Sends the layout's default switch states first; applyNotificationList overrides them for
        // any preference type found in the list.
        dpsNotificationSettingsViewModel.doorCloseSeekbarEnable(binding.doorClosed.isChecked)
        dpsNotificationSettingsViewModel.doorOpenSeekbarEnable(binding.doorOpened.isChecked)

        // Integer division drops the remainder: 150 gives 2, so both seekbars get a minimum of 3.
        autoLockTimeInMin = senseDevice.getAutoLockTime() / 60

        dpsNotificationSettingsViewModel.doorOpenSeekbarLabelUpdate(autoLockTimeInMin + 1)
        dpsNotificationSettingsViewModel.doorCloseSeekbarLabelUpdate(autoLockTimeInMin + 1)

        binding.seekbarDoorClose.min = autoLockTimeInMin + 1
        binding.seekbarDoorOpen.min = autoLockTimeInMin + 1

        // Runs before the listeners below are attached, so setting isChecked and progress here
        // does not call onCheckedChanged or onProgressChanged.
        applyNotificationList()

        binding.doorClosed.setOnCheckedChangeListener(this)
        binding.doorOpened.setOnCheckedChangeListener(this)

        binding.seekbarDoorClose.setOnSeekBarChangeListener(this)
        binding.seekbarDoorOpen.setOnSeekBarChangeListener(this)

        observeLiveData()

        return binding.root
    }

    /**
     * An empty list turns both events off. In a non-empty list, a type that is absent keeps the
     * state set in onCreateView.
     */
    private fun applyNotificationList() {
        if (dpsNotificationList.isEmpty()) {
            binding.doorOpened.isChecked = false
            binding.doorClosed.isChecked = false

            dpsNotificationSettingsViewModel.currentDoorOpenedActive = false
            dpsNotificationSettingsViewModel.currentDoorClosedActive = false

            dpsNotificationSettingsViewModel.doorOpenSeekbarEnable(false)
            dpsNotificationSettingsViewModel.doorCloseSeekbarEnable(false)
        } else {
            // Apply items in notification list.
            val notificationMap = dpsNotificationList.associateBy { it.type() }

            // associateBy keeps the last entry of each type, so a duplicate type overrides earlier
            // ones. The stored minutes count past auto-lock: with autoLockTimeInMin 2 and
            // elapsedTimeMinutes 3, progress and label become 5.
            notificationMap[NotificationPreference.Notification.ON_DOOR_OPENED_LOCK_LOCKED]?.let {
                binding.doorOpened.isChecked = it.isActive
                dpsNotificationSettingsViewModel.currentDoorOpenedActive = it.isActive

                val sbMinutes = it.elapsedTimeMinutes
                val finalSbMinutes = autoLockTimeInMin + sbMinutes

                binding.seekbarDoorOpen.min = autoLockTimeInMin + 1
                // Only the progress is raised to the minimum. With elapsedTimeMinutes 0 and
                // auto-lock 2, progress shows 3 while the view model and label get 2.
                binding.seekbarDoorOpen.progress = max(finalSbMinutes, binding.seekbarDoorOpen.min)

                dpsNotificationSettingsViewModel.currentDoorOpenedMinutes = finalSbMinutes

                dpsNotificationSettingsViewModel.doorOpenSeekbarLabelUpdate(finalSbMinutes)
                dpsNotificationSettingsViewModel.doorOpenSeekbarEnable(it.isActive)
            }

            notificationMap[NotificationPreference.Notification.ON_DOOR_CLOSED_LOCK_UNLOCKED]?.let {
                binding.doorClosed.isChecked = it.isActive
                dpsNotificationSettingsViewModel.currentDoorClosedActive = it.isActive

                val sbMinutes = it.elapsedTimeMinutes
                val finalSbMinutes = autoLockTimeInMin + sbMinutes

                binding.seekbarDoorClose.min = autoLockTimeInMin + 1
                binding.seekbarDoorClose.progress =
                    max(finalSbMinutes, binding.seekbarDoorClose.min)
                dpsNotificationSettingsViewModel.currentDoorClosedMinutes = finalSbMinutes

                dpsNotificationSettingsViewModel.doorCloseSeekbarLabelUpdate(finalSbMinutes)
                dpsNotificationSettingsViewModel.doorCloseSeekbarEnable(it.isActive)
            }
        }
    }

    /**
     * Hands the base fragment this screen's view model.
     */
    override fun getViewModel(): BaseViewModel {
        return dpsNotificationSettingsViewModel
    }

    /**
     * Matches on the switches' ids. A null buttonView or any other id matches no branch and is
     * ignored.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView?.id) {
            binding.doorClosed.id -> {
                dpsNotificationSettingsViewModel.currentDoorClosedActive = isChecked
                dpsNotificationSettingsViewModel.doorCloseSeekbarEnable(isChecked)
            }
            binding.doorOpened.id -> {
                dpsNotificationSettingsViewModel.currentDoorOpenedActive = isChecked
                dpsNotificationSettingsViewModel.doorOpenSeekbarEnable(isChecked)
            }
        }
    }

    /**
     * Forwards every progress change, from the user or from code, as the new label value. The
     * label observer then writes that same value back into progress.
     */
    override fun onProgressChanged(seekbar: SeekBar?, sbValue: Int, fromUser: Boolean) {
        when (seekbar?.id) {
            binding.seekbarDoorClose.id -> {
                dpsNotificationSettingsViewModel.doorCloseSeekbarLabelUpdate(sbValue)
            }
            binding.seekbarDoorOpen.id -> {
                dpsNotificationSettingsViewModel.doorOpenSeekbarLabelUpdate(sbValue)
            }
        }
    }

    /**
     * Empty because this screen needs no touch start or stop handling, though the listener
     * interface requires both methods.
     */
    override fun onStartTrackingTouch(seekLbar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekLabar: SeekBar?) {
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and start
     * again with the next onCreateView.
     */
    private fun observeLiveData() {
        dpsNotificationSettingsViewModel.listenSeekbarDoorCloseBtnVisibility()
            .observe(viewLifecycleOwner) { visibility ->
                binding.seekbarDoorClose.visibility = visibility
                binding.txtDoorCloseSeekbar.visibility = visibility
            }
        dpsNotificationSettingsViewModel.listenSeekbarDoorOpenBtnVisibility()
            .observe(viewLifecycleOwner) { visibility ->
                binding.seekbarDoorOpen.visibility = visibility
                binding.txtDoorOpenSeekbar.visibility = visibility
            }

        dpsNotificationSettingsViewModel.listenSeekbarDoorCloseLabelChange()
            .observe(viewLifecycleOwner) { value ->
                binding.txtDoorCloseSeekbar.text = getStringSafely(R.string.dps_status_notify, value)
                // Validate value to set to seekbar
                if (value >= binding.seekbarDoorClose.min) {
                    // Only values at or above the minimum reach the seekbar, so max here never
                    // changes the value; a lower value updates the label text only.
                    binding.seekbarDoorClose.progress =  max(value, binding.seekbarDoorClose.min)
                }
            }

        dpsNotificationSettingsViewModel.listenSeekbarDoorOpenLabelChange()
            .observe(viewLifecycleOwner) { value ->
                binding.txtDoorOpenSeekbar.text = getStringSafely(R.string.dps_status_notify, value)
                // Validate value to set to seekbar
                if (value >= binding.seekbarDoorOpen.min) {
                    // Same check as for the close seekbar: a value below the minimum changes only
                    // the label.
                    binding.seekbarDoorOpen.progress =  max(value, binding.seekbarDoorOpen.min)
                }
            }
    }

    /**
     * Uses the argument keys written in with; the !! throws if the lock is missing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read back from the arguments that newInstance set, also for a fragment the system
        // recreates.
        senseDevice = requireArguments().getParcelableByVersion("senseDevice", SenseDevice::class.java)!!
        // The list crosses the Bundle as a Gson JSON string and is decoded back to an array, then
        // a List.
        dpsNotificationList = SenseRetrofitBuilder.getGson()
            .fromJson(requireArguments().getString("dpsNotificationList"), Array<NotificationPreference>::class.java).toList()
        // The provider is scoped to this fragment, so the factory only runs when no view model
        // exists yet; a surviving view model keeps its current values across recreation.
        dpsNotificationSettingsViewModel = ViewModelProvider(
            this,
            DPSNotificationViewModelFactory(
                senseDevice,
                dpsNotificationList
            )
        )[DPSNotificationSettingsViewModel::class.java]
    }

    override fun onStart() {
        super.onStart()
        // Lets the view model react each time the fragment becomes visible.
        dpsNotificationSettingsViewModel.onStart()
        }

    override fun onBackPressed(): Boolean {
        // Shows progress before delegating; the value from handleBackPress is returned unchanged
        // to the caller.
        showProgress()
        return dpsNotificationSettingsViewModel.handleBackPress()
    }

    /**
     * Private setter used only by newInstance. The lock and the list go into the arguments, the
     * list as JSON, and onCreate reads them back.
     */
    private fun with(
        senseDevice: SenseDevice,
        dpsNotificationList: List<NotificationPreference>
    ): DPSNotificationSettingsFragment {
        // A fresh Bundle replaces any arguments already set; keys must match those read in
        // onCreate.
        arguments = Bundle().apply {
            putParcelable("senseDevice", senseDevice)
            putString("dpsNotificationList", SenseRetrofitBuilder.getGson().toJson(dpsNotificationList))
        }
        return this
    }

    companion object {
        fun newInstance(fragmentHandler: FragmentHandler?, senseDevice: SenseDevice, dpsNotificationList: List<NotificationPreference>): Fragment {
            // withFragmentHandler returns a fragment that is cast back to this class, and the
            // handler may be null.
            return DPSNotificationSettingsFragment().with(senseDevice, dpsNotificationList)
                .withFragmentHandler(fragmentHandler) as DPSNotificationSettingsFragment
        }
    }
}
