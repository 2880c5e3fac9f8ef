/*
 * Shows a bottom sheet that cannot be cancelled, where the user picks a dynamic or static app
 * layout view. Every tap goes to a view model, and LiveData from that view model redraws the radio
 * buttons, image and title. newInstance builds the fragment, stores the FragmentHandler and sets
 * the theme. onCreate builds the view model from settings, remote config and analytics.
 * onCreateDialog fixes the sheet's shape, and onCreateView inflates the binding before wiring
 * clicks and observers, which both depend on it. The view model's pop event closes the sheet
 * through the handler.
 */
package com.telmetia.leopard.ui.fragments.dialogs

import extensions.consumeEvent
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.app_view_layout.AppViewLayoutAnalytics
import com.telmetia.leopard.databinding.LayoutOnboardingAppViewLayoutBinding
import com.telmetia.leopard.model.enums.AppLayoutView
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.utilities.RemoteConfigUtility
import com.telmetia.leopard.utilities.Settings
import com.telmetia.leopard.view_model.app_view_layout.AppViewLayoutDialogViewModel
import com.telmetia.leopard.view_model.app_view_layout.AppViewLayoutDialogViewModelFactory
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.logging.core.Logger

@AndroidEntryPoint
class AppViewLayoutDialogFragment : Hilt_AppViewLayoutDialogFragment() {

    companion object {

        fun newInstance(
            fragmentHandler: FragmentHandler
        ): AppViewLayoutDialogFragment {
            // with returns this same instance, so the chain can set the style; setStyle only takes
            // effect because it runs before onCreateDialog builds the dialog.
            return AppViewLayoutDialogFragment()
                .with(fragmentHandler)
                .also { fragment ->
                    // apply theme
                    fragment.setStyle(
                        DialogFragment.STYLE_NORMAL,
                        R.style.TelmetiaBottomSheetDialogTheme
                    )

                    // prevent back button press on the dialog
                    fragment.isCancelable = false
                }
        }
    }

    private lateinit var binding: LayoutOnboardingAppViewLayoutBinding
    /**
     * Set only by with, so it stays null unless newInstance built the fragment; the pop below is
     * then skipped.
     */
    private var fragmentHandler: FragmentHandler? = null

    @Inject
    lateinit var settings: Settings

    /**
     * Null until onCreate, so every use goes through a safe call.
     */
    private var viewModel: AppViewLayoutDialogViewModel? = null

    private fun observeViewModel() {
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // do not pile up if the view is created again.
        viewModel?.selectedOption?.observe(viewLifecycleOwner) { selectedView ->
            updateRadioButtons(selectedView)
        }

        viewModel?.imageResource?.observe(viewLifecycleOwner) { selectedView ->
            updateImage(selectedView)
        }

        // The pop uses the host activity, so it must run while the fragment is attached.
        viewModel?.popFragmentEvent?.observe(viewLifecycleOwner) { event ->
            event.consumeEvent {
                fragmentHandler?.pop(requireActivity())
            }
        }

        // The emitted value is a string resource id, which getString resolves.
        viewModel?.staticViewOptionTitle?.observe(viewLifecycleOwner) { title ->
            binding.appViewLayoutImageAndSelection.staticViewTitle.text =
                getString(title)
        }
    }

    /**
     * Each option has two tap targets, its card and its radio container, and both call the same
     * view model method.
     */
    private fun setClickListeners() {
        binding.appViewLayoutImageAndSelection.dynamicViewCard.setOnClickListener {
            viewModel?.selectDynamicView()
        }
        binding.appViewLayoutImageAndSelection.staticViewCard.setOnClickListener {
            viewModel?.selectStaticView()
        }
        binding.appViewLayoutImageAndSelection.dynamicRadioContainer.setOnClickListener {
            viewModel?.selectDynamicView()
        }
        binding.appViewLayoutImageAndSelection.staticRadioContainer.setOnClickListener {
            viewModel?.selectStaticView()
        }
        binding.closeIcon.setOnClickListener {
            viewModel?.onClickCloseIcon()
        }
        binding.selectButton.setOnClickListener {
            viewModel?.onClickSelectButton()
        }
        binding.remindMeLaterButton.setOnClickListener {
            viewModel?.onClickRemindMeLaterButton()
        }
    }

    private fun updateImage(imageRes: Int) {
        binding.appViewLayoutImageAndSelection.appViewLayoutImage.setImageResource(
            imageRes
        )
    }

    /**
     * Both buttons are set on every update, so exactly one stays checked without relying on a
     * RadioGroup.
     */
    private fun updateRadioButtons(option: AppLayoutView) {
        when (option) {
            AppLayoutView.DYNAMIC -> {
                binding.appViewLayoutImageAndSelection.dynamicViewRadioButton.isChecked =
                    true
                binding.appViewLayoutImageAndSelection.staticViewRadioButton.isChecked =
                    false
            }
            AppLayoutView.STATIC -> {
                binding.appViewLayoutImageAndSelection.staticViewRadioButton.isChecked =
                    true
                binding.appViewLayoutImageAndSelection.dynamicViewRadioButton.isChecked =
                    false
            }
        }
    }

    private fun with(fragmentHandler: FragmentHandler): AppViewLayoutDialogFragment {
        this.fragmentHandler = fragmentHandler
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider calls the factory only when this fragment has no view model yet;
        // appViewLayoutConfig is null whenever RemoteConfigUtility.config is null.
        viewModel =
            ViewModelProvider(
                this, AppViewLayoutDialogViewModelFactory(
                    settings = MainApp.getSettingsInstance(),
                    appViewLayoutConfig = RemoteConfigUtility.config?.appViewLayoutConfig,
                    analytics = AppViewLayoutAnalytics(analytics = MainApp.getAnalyticsInstance())
                )
            )[AppViewLayoutDialogViewModel::class.java]
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // don't dismiss on touch outside
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(false)
        // The sheet view is looked up on show, once the dialog has its layout; if the dialog is
        // not a BottomSheetDialog, the safe cast skips this block.
        dialog.setOnShowListener {
            val bottomSheetDialog = it as? BottomSheetDialog
            bottomSheetDialog
                ?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                ?.let { bottomSheet ->
                    val behavior = BottomSheetBehavior.from(bottomSheet)
                    // Expanded, not hideable and not draggable, so a swipe cannot collapse or
                    // dismiss the sheet; with isCancelable false, only the view model's pop closes
                    // it.
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    behavior.peekHeight = BottomSheetBehavior.PEEK_HEIGHT_AUTO
                    behavior.isHideable = false
                    behavior.isDraggable = false
                }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is lateinit and is assigned here, before the listeners and observers below read
        // it.
        binding = LayoutOnboardingAppViewLayoutBinding.inflate(inflater, container, false)!!
        binding.appViewLayoutImageAndSelection.appViewLayoutImageContainer.setBackgroundColor(
            ContextCompat.getColor(
                requireActivity(),
                R.color.white
            )
        )
        // The logged text is the app_view_layout_dialog_view string resource, written each time
        // the view is created.
        Logger.log(this.getString(R.string.app_view_layout_dialog_view))
        setClickListeners()
        observeViewModel()
        return binding.root
    }
}
