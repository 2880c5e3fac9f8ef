/*
 * Loads the homes once, when the view model is built, and keeps only those whose ids are in the
 * given duplicate set. It exposes them as UI models through a LiveData. A failed load, whether an
 * ERROR status or an error raised in the stream, shows the same dialog with one OK button and is
 * logged. Both click handlers end the screen by sending a pop-fragment result. A selection sends
 * the chosen home id, and closing sends an empty bundle.
 */
package com.telmetia.leopard.view_model.map

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.telmetia.leopard.R
import com.telmetia.leopard.api.address.model.Status
import com.telmetia.leopard.data_store.repository.home.IHomeRepository
import com.telmetia.leopard.model.generic.PopFragmentResultParams
import com.telmetia.leopard.model.generic.ShowActionRequiredParams
import com.telmetia.leopard.model.map.ui.MappedHomeBodyUIModel
import com.telmetia.leopard.utilities.Text
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import app.logging.core.Logger

class MapDuplicateAddressViewModel(homeRepository: IHomeRepository, duplicateHomeIds: Set<String>) :
    BaseViewModel() {

    private val duplicateHomeIds = duplicateHomeIds

    private val _duplicateHomesUIModel = MutableLiveData<List<MappedHomeBodyUIModel>>()

    init {
        // The subscription is made in the constructor, so building the view model starts the load.
        // It is handed to addDisposable rather than dropped.
        addDisposable(
            homeRepository.getHomes().subscribe({ (homeListResponse) ->
                when (homeListResponse.status) {
                    Status.SUCCESS -> {
                        // If data is null, the LiveData is set to null rather than to an empty
                        // list. An empty duplicate id set gives an empty list. A status other than
                        // SUCCESS or ERROR leaves the current value unchanged.
                        _duplicateHomesUIModel.value = homeListResponse
                            .data
                            ?.filter { home -> this.duplicateHomeIds.contains(home.id) }
                            ?.map(MappedHomeBodyUIModel::from)
                    }
                    Status.ERROR -> {
                        showLoadHomesFailedError()
                        Logger.e("getHome() Error code: ${homeListResponse.error?.statusCode}, Error message: ${homeListResponse.error?.errorMessage}")
                    }
                }
            }, { error ->
                showLoadHomesFailedError()
                Logger.e("Failed to load homes: ${error.message}")
            })
        )
    }

    private fun showLoadHomesFailedError() {
        sendShowActionRequiredWithParamsEvent(
            ShowActionRequiredParams(
                title = Text { it.getString(R.string.generic_error) },
                message = Text { it.getString(R.string.failed_to_load_home) },
                positiveButtonTitle = Text { it.getString(R.string.generic_ok) },
                positiveButtonClickListener = { dialog, _ -> dialog.dismiss() }
            )
        )
    }

    fun observeDuplicateHomesUIModel(): LiveData<List<MappedHomeBodyUIModel>> {
        return _duplicateHomesUIModel
    }

    fun onClickCloseButton(resultCode: Int) {
        sendPopFragmentWithResultEvent(
            PopFragmentResultParams(
                requestCode = resultCode,
                resultStatus = 0,
                bundle = Bundle(),
                key = ""
            )
        )
    }

    /**
     * The clicked id goes into the bundle under clicked_home_id, sent with RESULT_OK and the key
     * show_list_home_selection. The receiving screen must read it with those same strings.
     */
    fun onHomeClicked(clickedHomeId: String) {
        sendPopFragmentWithResultEvent(PopFragmentResultParams(7,
            Activity.RESULT_OK,
            Bundle().also {
                it.putString("clicked_home_id", clickedHomeId)
            },
            "show_list_home_selection"))
    }
}
