/*
 * Settings screen for choosing between a dynamic and a static app layout. Taps on two cards and
 * two radio containers go to the view model's select methods. The view model's selectedOption and
 * imageResource values then set which radio button is checked and which preview image shows. The
 * view model is created in onCreate and the binding in onCreateView, and onViewCreated uses both
 * lateinit fields. That order has to stay, or the fields are read before they are set. A back
 * press asks the view model to save the layout preference.
 */
package com.telmetia.leopard.ui.fragments.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import app.reflect.AppViewLayoutFactoryLoader
import app.reflect.AppViewLayoutInflater

import com.telmetia.leopard.model.enums.AppLayoutView
import com.telmetia.leopard.databinding.FragmentAppViewLayoutBinding
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.view_model.app_view_layout.AppViewLayoutViewModel
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AppViewLayoutFragment : Hilt_AppViewLayoutFragment() {

    companion object {
        @JvmStatic
        fun newInstance(fragmentHandler: FragmentHandler): AppViewLayoutFragment {
            return AppViewLayoutFragment().withFragmentHandler(fragmentHandler) as AppViewLayoutFragment
        }
    }

    private lateinit var viewModel: AppViewLayoutViewModel
    private lateinit var binding: FragmentAppViewLayoutBinding

    override fun onBackPressed(): Boolean {
        // Runs on every back press before returning true, whether or not the selection changed.
        viewModel.saveLayoutPreference()
        return true
    }

    override fun getViewModel(): BaseViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModelFactory = AppViewLayoutFactoryLoader.createAppViewLayoutViewModelFactory()
        viewModel = ViewModelProvider(this, viewModelFactory)[AppViewLayoutViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept in a lateinit field because setupClickListeners and observeViewModel
        // read it in onViewCreated.
        binding = AppViewLayoutInflater.inflateAppViewLayout(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupClickListeners()
        observeViewModel()
    }

    private fun setupClickListeners() {
        // The card and the radio container for each option call the same select method, so tapping
        // either area has the same effect. The radio buttons get no listener here and are changed
        // only by the observer.
        binding.appViewLayoutImageAndSelection.dynamicViewCard.setOnClickListener {
            viewModel.selectDynamicView()
        }

        binding.appViewLayoutImageAndSelection.staticViewCard.setOnClickListener {
            viewModel.selectStaticView()
        }

        binding.appViewLayoutImageAndSelection.dynamicRadioContainer.setOnClickListener {
            viewModel.selectDynamicView()
        }

        binding.appViewLayoutImageAndSelection.staticRadioContainer.setOnClickListener {
            viewModel.selectStaticView()
        }
    }

    private fun observeViewModel() {
        // Both observers follow the view lifecycle; a null value from either LiveData throws
        // because of !!.
        viewModel.selectedOption.observe(viewLifecycleOwner) { selectedOption ->
            updateRadioButtons(selectedOption!!)
        }

        viewModel.imageResource.observe(viewLifecycleOwner) { imageRes ->
            updateImage(imageRes!!)
        }
    }

    /**
     * Both buttons are set on every update, so one is checked and the other cleared. For example,
     * DYNAMIC sets dynamic to true and static to false. The when covers both enum values.
     */
    private fun updateRadioButtons(selectedOption: AppLayoutView) {
        when (selectedOption) {
            AppLayoutView.DYNAMIC -> {
                binding.appViewLayoutImageAndSelection.dynamicViewRadioButton.isChecked = true
                binding.appViewLayoutImageAndSelection.staticViewRadioButton.isChecked = false
            }

            AppLayoutView.STATIC -> {
                binding.appViewLayoutImageAndSelection.staticViewRadioButton.isChecked = true
                binding.appViewLayoutImageAndSelection.dynamicViewRadioButton.isChecked = false
            }
        }
    }

    /**
     * imageRes is a drawable resource id from the view model, passed directly to the ImageView.
     */
    private fun updateImage(imageRes: Int) {
        binding.appViewLayoutImageAndSelection.appViewLayoutImage.setImageResource(imageRes)
    }
}
