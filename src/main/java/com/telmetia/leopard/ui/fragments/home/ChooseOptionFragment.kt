/*
 * Provides a shared screen where the user picks among options, with subclasses supplying the view
 * model that drives it. onCreateView inflates the layout, stores the widgets in the nullable
 * fields and registers this fragment as their click listener. Clicks go to the view model together
 * with fragmentHandler(), and observers copy the view model's LiveData into the widgets.
 */
package com.telmetia.leopard.ui.fragments.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Space
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telmetia.leopard.R
import com.telmetia.leopard.view_model.choose_entryway_home_lock.ChooseOptionViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
abstract class ChooseOptionFragment : Hilt_ChooseOptionFragment(), View.OnClickListener {

    protected var chooseOptionDescriptionTextView: TextView? = null
    protected var chooseOptionRecyclerView: RecyclerView? = null
    protected var chooseOptionAddButton: Button? = null
    protected var chooseOptionContinueButton: Button? = null
    protected var chooseOptionSkipButton: Button? = null
    protected var spaceBetweenContinueButtonAndSkipButton: Space? = null

    /**
     * Subclasses must provide this. It is read in onCreateView and on every click, so it has to be
     * ready before the view is created.
     */
    abstract val chooseOptionViewModel: ChooseOptionViewModel

    override fun getViewModel(): ChooseOptionViewModel = chooseOptionViewModel


    /**
     * Dispatches on the view id. A null view or any other id does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.choose_option_add_button -> chooseOptionViewModel.onAddButtonClicked(fragmentHandler())
            R.id.choose_option_continue_button -> {
                chooseOptionViewModel.onContinueButtonClicked(fragmentHandler())
            }
            R.id.choose_option_skip_button -> chooseOptionViewModel.onSkipButtonClicked(fragmentHandler())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_choose_option, container, false)
        chooseOptionDescriptionTextView = view.findViewById(R.id.choose_option_description_text_view)
        chooseOptionRecyclerView = view.findViewById(R.id.choose_option_recycler_view)
        // With the item animator set to null, list updates are applied without change animations.
        chooseOptionRecyclerView?.itemAnimator = null
        chooseOptionAddButton = view.findViewById(R.id.choose_option_add_button)
        chooseOptionAddButton?.setOnClickListener(this)
        chooseOptionContinueButton = view.findViewById(R.id.choose_option_continue_button)
        chooseOptionContinueButton?.setOnClickListener(this)
        chooseOptionSkipButton = view.findViewById(R.id.choose_option_skip_button)
        chooseOptionSkipButton?.setOnClickListener(this)
        spaceBetweenContinueButtonAndSkipButton =
            view.findViewById(R.id.space_between_continue_button_and_skip_button)

        // Observers are tied to viewLifecycleOwner, so they stop updating once the view is
        // destroyed. The widgets are reached through ?. and are skipped if their lookup returned
        // null.
        chooseOptionViewModel.chooseOptionDescriptionText.observe(viewLifecycleOwner) {
            chooseOptionDescriptionTextView?.text = it.getText(requireActivity()).toString()
        }

        chooseOptionViewModel.isContinueButtonEnabled.observe(viewLifecycleOwner) {
            chooseOptionContinueButton?.isEnabled = it
        }

        // Both the skip button and its spacer receive the same visibility value, so hiding the
        // button also removes the gap left for it.
        chooseOptionViewModel.skipButtonVisibility.observe(viewLifecycleOwner) {
            chooseOptionSkipButton?.visibility = it
            spaceBetweenContinueButtonAndSkipButton?.visibility = it
        }

        chooseOptionViewModel.chooseOptionAddButtonText.observe(viewLifecycleOwner) {
            chooseOptionAddButton?.text = it.getText(requireActivity()).toString()
        }

        return view
    }
}
