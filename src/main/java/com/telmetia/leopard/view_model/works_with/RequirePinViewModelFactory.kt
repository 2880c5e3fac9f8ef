package com.telmetia.leopard.view_model.works_with

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.telmetia.leopard.model.usecase.UpdateGooglePinUseCase
import com.telmetia.leopard.ui.fragments.works_with.RequirePinFragment

class RequirePinViewModelFactory(
    private val pinMinLength: Int,
    private val pinMaxLength: Int,
    private val updateGooglePinUseCase: UpdateGooglePinUseCase,
    private val buttonAction: RequirePinFragment.ButtonAction,
) : ViewModelProvider.Factory {

    /**
     * Creates a new instance of the given `Class`.
     *
     * @param modelClass a `Class` whose instance is requested
     * @param T          The type parameter for the ViewModel.
     * @return a newly created ViewModel
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts RequirePinViewModel or any supertype of it. Every instance gets the PIN length
        // limits, use case and button action that were fixed when this factory was created.
        if (modelClass.isAssignableFrom(RequirePinViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return RequirePinViewModel(pinMinLength, pinMaxLength, updateGooglePinUseCase, buttonAction) as T
        }
        // Any other ViewModel class is rejected instead of being built.
        throw IllegalArgumentException("Cannot instantiate $modelClass")
    }
}
