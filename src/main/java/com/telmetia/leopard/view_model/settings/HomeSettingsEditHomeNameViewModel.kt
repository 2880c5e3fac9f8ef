package com.telmetia.leopard.view_model.settings

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.telmetia.leopard.R
import com.telmetia.leopard.model.generic.PopFragmentResultParams
import com.telmetia.leopard.utilities.Text
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel

class HomeSettingsEditHomeNameViewModel : BaseViewModel() {

    /**
     * Each validation sets both together: enabled with a message, or disabled with null.
     */
    private var _homeNameLayoutErrorEnabled = MutableLiveData<Boolean>()
    private var _homeNameLayoutError = MutableLiveData<Text?>()

    /**
     * Checks if [homeName] exists in [allOtherHomeNames].
     * @return true if [homeName] exists in [allOtherHomeNames] (case insensitive), otherwise false.
     */
    private fun doesHomeNameExist(
        homeName: String?,
        allOtherHomeNames: List<String?>
    ): Boolean {
        allOtherHomeNames.forEach {
            // Only the entered name is trimmed. Stored names are compared as they are, in
            // lowercase, so a null stored name matches a null entry.
            if (it?.lowercase() == homeName?.trim()?.toString()?.lowercase()) return true
        }
        return false
    }

    /**
     * Performs form validation on user input [currentHomeName].
     * @return true if the input is valid, otherwise false.
     */
    private fun isInputValid(
        currentHomeName: String?, allOtherHomeNames: List<String>
    ): Boolean {

        /* if currentHomeName is whitespace or empty */
        if (currentHomeName?.trim().isNullOrEmpty()) {
            _homeNameLayoutErrorEnabled.value = true
            _homeNameLayoutError.value = Text {
                it.getString(R.string.add_a_home_name_error_text_empty)
            }
            return false
        }

        /* if a home with the same name already exists */
        return if (doesHomeNameExist(currentHomeName, allOtherHomeNames)) {
            _homeNameLayoutErrorEnabled.value = true
            _homeNameLayoutError.value = Text {
                it.getString(R.string.add_a_home_name_error_text_duplicate)
            }
            false
        } else {
            _homeNameLayoutErrorEnabled.value = false
            _homeNameLayoutError.value = null
            true
        }
    }

    fun observeHomeNameLayoutError(): LiveData<Text?> = _homeNameLayoutError

    fun observeHomeNameLayoutErrorEnabled(): LiveData<Boolean> = _homeNameLayoutErrorEnabled

    /**
     * @param userEnteredHomeName User's home name entry.
     * @param currentHomeName  The home's existing name.
     * @param allOtherHomeNames All of the home names not including [currentHomeName].
     */
    fun onBackPressed(
        userEnteredHomeName: String?,
        currentHomeName: String?,
        allOtherHomeNames: List<String>
    ) {

        // An unchanged name, including both being null, closes the screen without validation, with
        // an empty bundle and result type 0.
        if (userEnteredHomeName == currentHomeName) {
            sendPopFragmentWithResultEvent(
                PopFragmentResultParams(
                    requestCode = 202,
                    resultStatus = 0,
                    bundle = Bundle(),
                    key = ""
                )
            )
            return
        }

        // Invalid input keeps the screen open; the error values set during validation explain why.
        if (isInputValid(userEnteredHomeName, allOtherHomeNames)) {
            val bundle = Bundle()
            // The entry is stored as typed, without trimming.
            bundle.putString("changed_home_name", userEnteredHomeName)
            sendPopFragmentWithResultEvent(
                PopFragmentResultParams(
                    requestCode = 202,
                    resultStatus = Activity.RESULT_OK,
                    bundle = bundle,
                    key = "home_settings_edit_home_name"
                )
            )
        }
    }
}
