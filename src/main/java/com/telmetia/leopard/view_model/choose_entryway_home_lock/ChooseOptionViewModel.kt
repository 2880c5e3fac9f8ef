/*
 * Base view model for a choose-option screen that exposes description text, add-button text,
 * continue-button state and skip-button visibility as read-only LiveData over protected mutable
 * holders. Subclasses give the starting values through the init functions and handle the three
 * button clicks with a FragmentHandler.
 */
package com.telmetia.leopard.view_model.choose_entryway_home_lock

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.utilities.Text
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel

abstract class ChooseOptionViewModel : BaseViewModel() {

    /**
     * The lazy delegate calls the overridden init function on first access rather than during base
     * construction, when subclass fields would not yet be initialized.
     */
    protected val _chooseOptionDescriptionText: MutableLiveData<Text> by lazy { MutableLiveData(initChooseOptionDescriptionText()) }
    val chooseOptionDescriptionText: LiveData<Text>
        get() = _chooseOptionDescriptionText

    protected val _chooseOptionAddButtonText: MutableLiveData<Text> by lazy { MutableLiveData(initChooseOptionAddButtonText()) }
    val chooseOptionAddButtonText: LiveData<Text>
        get() = _chooseOptionAddButtonText

    /**
     * Created without a value, so it reads null and observers get nothing until a subclass sets
     * it.
     */
    protected val _isContinueButtonEnabled = MutableLiveData<Boolean>()
    val isContinueButtonEnabled: LiveData<Boolean>
        get() = _isContinueButtonEnabled

    protected val _skipButtonVisibility: MutableLiveData<Int> by lazy { MutableLiveData(initSkipButtonVisibility()) }
    val skipButtonVisibility: LiveData<Int>
        get() = _skipButtonVisibility

    /**
     * Initializes the description at top of choose option
     */
    abstract fun initChooseOptionDescriptionText(): Text

    /**
     * Initializes the add button text
     */
    abstract fun initChooseOptionAddButtonText(): Text

    /**
     * Visibility of the skip button
     */
    abstract fun initSkipButtonVisibility(): Int

    /**
     * Proceed to next page
     */
    abstract fun onContinueButtonClicked(fragmentHandler: FragmentHandler)

    /**
     * Proceed to next page
     */
    abstract fun onSkipButtonClicked(fragmentHandler: FragmentHandler)

    /**
     * Proceed to next page
     */
    abstract fun onAddButtonClicked(fragmentHandler: FragmentHandler)
}
