/*
 * Shows a screen for renaming an entryway, opening its lock choice and, when allowed, deleting it.
 * newInstance stores the home, the entryway, the delete flag and the handler as plain fields.
 * onCreate uses those fields, the activity's home repository and an analytics helper to build the
 * view model. onCreateView then wires the views, subscribes to the view model's LiveData streams
 * and asks the view model to push its first values. Each user action sends the text field's
 * current, unsaved content to the view model.
 */
package com.telmetia.leopard.ui.fragments.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.edit_entryway.EditEntrywayAnalytics
import com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel
import com.telmetia.leopard.model.home.domain.HomeDomainModel
import com.telmetia.leopard.ui.activities.MainActivity
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.utilities.OnTextChangedWatcher
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import com.telmetia.leopard.view_model.choose_entryway_home_lock.EditEntrywayNameAndLockViewModel
import com.telmetia.leopard.view_model.choose_entryway_home_lock.EditEntrywayNameAndLockViewModelFactory
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EditEntrywayNameAndLockFragment: Hilt_EditEntrywayNameAndLockFragment() {

    private lateinit var editEntrywayNameLayout: TextInputLayout
    private lateinit var editEntrywayNameEditText: TextInputEditText

    private lateinit var changeLockLayout: ConstraintLayout
    private lateinit var changeLockValue: TextView

    private lateinit var deleteEntryway: Button

    /**
     * Assigned only in onCreate when the host is a MainActivity, so every later use of it depends
     * on that host.
     */
    private lateinit var editEntrywayNameAndLockViewModel: EditEntrywayNameAndLockViewModel
    private lateinit var editEntrywayAnalytics: EditEntrywayAnalytics

    private var selectedHome: HomeDomainModel? = null
    private var selectedEntryway: EntrywayDomainModel? = null
    /**
     * Defaults to true; when false, initializeViews hides the delete button and gives it no click
     * listener.
     */
    private var shouldShowDeleteEntryway: Boolean = true

    /**
     * The base class reaches the view model through this, so it is only valid after onCreate has
     * run.
     */
    override fun getViewModel(): BaseViewModel = editEntrywayNameAndLockViewModel

    companion object {
        /**
         * withFragmentHandler comes last in the chain and returns the base type, so the cast
         * restores the concrete fragment type.
         */
        @JvmStatic
        fun newInstance(
                fragmentHandler: FragmentHandler?,
                selectedHome: HomeDomainModel?,
                selectedEntryway: EntrywayDomainModel?,
                shouldShowDeleteEntryway: Boolean
        ): EditEntrywayNameAndLockFragment = EditEntrywayNameAndLockFragment()
            .withSelectedHome(selectedHome)
            .withSelectedEntryway(selectedEntryway)
            .withShouldShowDeleteEntryway(shouldShowDeleteEntryway)
            .withFragmentHandler(fragmentHandler) as EditEntrywayNameAndLockFragment
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        setTitle(R.string.home_settings_select_entryway_title)
        // Views are looked up before observing because every observer writes into these fields;
        // setData runs last so its values go to observers already in place.
        val view = inflater.inflate(R.layout.fragment_edit_entryway_name_and_lock, container, false)
        initializeViews(view)
        observeLiveData()
        editEntrywayNameAndLockViewModel.setData()
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With as?, any other host gives null, and then neither the analytics helper nor the view
        // model is created.
        val mainActivity = activity as? MainActivity
        if (mainActivity != null) {
            editEntrywayAnalytics = EditEntrywayAnalytics(this)
            val factory =
                EditEntrywayNameAndLockViewModelFactory(
                    mainActivity.homeRepository,
                    selectedHome,
                    selectedEntryway,
                    editEntrywayAnalytics
                )
            // The provider is scoped to this fragment, so the factory is used only when no stored
            // view model exists for it.
            editEntrywayNameAndLockViewModel = ViewModelProvider(
                this,
                factory
            )[EditEntrywayNameAndLockViewModel::class.java]
        }
    }

    /**
     * Returns true to mark the back press as handled here. If selectedEntryway is null, the
     * comparison is against null, so the rename event is always tracked.
     */
    override fun onBackPressed(): Boolean {
        // Only report a rename when the name differs from the entryway's current one
        if ((editEntrywayNameEditText.text.toString()) != selectedEntryway?.entrywayName) {
            editEntrywayAnalytics.trackEditEntrywayAnalyticsEvent(
                R.string.edit_entryway_category,
                R.string.entryway_name_updated_action
            )
        }
        // The view model gets the text exactly as typed, with no trimming.
        editEntrywayNameAndLockViewModel.onBackPressed(editEntrywayNameEditText.text.toString())
        return true
    }

    private fun initializeViews(view: View) {

        editEntrywayNameLayout = view.findViewById(R.id.home_settings_edit_entryway_name_layout_til)
        // Clearing the text also fires the watcher below, which removes any error shown. The edit
        // text is looked up on the next line, but this lambda only reads it when clicked.
        editEntrywayNameLayout.setEndIconOnClickListener { editEntrywayNameEditText.setText("") }

        editEntrywayNameEditText = view.findViewById(R.id.home_settings_edit_entryway_name_et)
        // Any edit removes an active error, so an old message does not stay after the user starts
        // correcting the name.
        editEntrywayNameEditText.addTextChangedListener(
            OnTextChangedWatcher { _, _, _, _ ->
                if (editEntrywayNameLayout.isErrorEnabled) {
                    editEntrywayNameLayout.error = null
                    editEntrywayNameLayout.isErrorEnabled = false
                }
            }
        )

        changeLockLayout = view.findViewById(R.id.edit_entryway_change_lock_layout_cl)
        changeLockLayout.setOnClickListener {
            // Sends the current unsaved name along with the handler, so a name typed before
            // opening the lock choice is not dropped.
            editEntrywayNameAndLockViewModel.onChangeLockClicked(fragmentHandler(), editEntrywayNameEditText.text.toString())
        }

        changeLockValue = view.findViewById(R.id.edit_entryway_change_lock_value_tv)

        deleteEntryway = view.findViewById(R.id.edit_entryway_delete_entryway)
        // The view model can still change this button's visibility later, but when the flag is
        // false a shown button has no click action.
        if (shouldShowDeleteEntryway) {
            deleteEntryway.setOnClickListener {
                editEntrywayNameAndLockViewModel.onDeleteEntrywayClicked()
            }
        } else {
            deleteEntryway.visibility = View.GONE
        }

    }

    private fun observeLiveData() {

        // The error is reset before the text is set, so a name pushed from the view model never
        // appears under an old error.
        editEntrywayNameAndLockViewModel.observeSetEntrywayName().observe(viewLifecycleOwner, { entrywayName ->
            editEntrywayNameLayout.error = null
            editEntrywayNameLayout.isErrorEnabled = false
            editEntrywayNameEditText.setText(entrywayName)
        })

        editEntrywayNameAndLockViewModel.observeSetChangeLockValue().observe(viewLifecycleOwner, { lockTypeName ->
            changeLockValue.text = lockTypeName
        })

        editEntrywayNameAndLockViewModel.observeSetChangeLockLayoutVisibility().observe(viewLifecycleOwner, { visibility ->
            changeLockLayout.visibility = visibility
        })

        editEntrywayNameAndLockViewModel.observeSetDeleteEntrywayVisibility().observe(viewLifecycleOwner, { visibility ->
            deleteEntryway.visibility = visibility
        })

        // The enabled flag and the error text come from separate streams and are applied on their
        // own.
        editEntrywayNameAndLockViewModel.observeEntrywayNameLayoutErrorEnabled().observe(viewLifecycleOwner, { shouldEnable ->
            editEntrywayNameLayout.isErrorEnabled = shouldEnable
        })

        editEntrywayNameAndLockViewModel.observeEntrywayLayoutError().observe(viewLifecycleOwner, { error ->
            if (error != null) {
                // The error is turned into text using the activity as context; observers bound to
                // viewLifecycleOwner run only while the view exists.
                editEntrywayNameLayout.error = error.getText(requireActivity()).toString()
            } else {
                editEntrywayNameLayout.error = null
            }
        })

    }

    /**
     * Like the two setters below, it returns this so that newInstance can chain calls before the
     * fragment is shown.
     */
    private fun withSelectedHome(home: HomeDomainModel?): EditEntrywayNameAndLockFragment {
        this.selectedHome = home
        return this
    }

    private fun withSelectedEntryway(entryway: EntrywayDomainModel?): EditEntrywayNameAndLockFragment {
        this.selectedEntryway = entryway
        return this
    }

    private fun withShouldShowDeleteEntryway(shouldShowDeleteEntryway: Boolean): EditEntrywayNameAndLockFragment {
        this.shouldShowDeleteEntryway = shouldShowDeleteEntryway
        return this
    }

}
