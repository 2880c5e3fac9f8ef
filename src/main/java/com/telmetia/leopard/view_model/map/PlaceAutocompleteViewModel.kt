/*
 * Drives a place-search screen: predict turns each query into a prediction list or an error state,
 * and onClickPredictionItem fetches the chosen place's details as a one-shot event. Repository
 * calls run on the io scheduler and deliver on the main thread, so every LiveData write happens
 * there. Loader, error, try-again and clear-icon visibility are pushed as View constants, and
 * predictDisposable holds the in-flight prediction request so a newer query cancels the older one.
 */
package com.telmetia.leopard.view_model.map

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.reflect.EventFactory
import com.telmetia.leopard.R
import com.telmetia.leopard.data_store.repository.address.IPlaceAutocompleteRepository
import com.telmetia.leopard.data_store.repository.address.PlaceAutocompleteRepository
import com.telmetia.leopard.event_bus.events.Event
import com.telmetia.leopard.model.autocomplete.PlaceDetail
import com.telmetia.leopard.model.autocomplete.Prediction
import com.telmetia.leopard.utilities.Text
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PlaceAutocompleteViewModel(private val repository: IPlaceAutocompleteRepository) : BaseViewModel() {

    companion object {
        /**
         * Number of query characters quoted in the error message; longer queries are cut to this
         * length and get an ellipsis.
         */
        const val QUERY_MESSAGE_CHARACTER_LIMIT = 40
    }

    private val _loaderVisibility: MutableLiveData<Int> = MutableLiveData()
    val loaderVisibility: LiveData<Int> = _loaderVisibility

    private val _errorImageVisibility: MutableLiveData<Int> = MutableLiveData()
    val errorImageVisibility: LiveData<Int> = _errorImageVisibility

    private val _errorMessageVisibility: MutableLiveData<Int> = MutableLiveData()
    val errorMessageVisibility: LiveData<Int> = _errorMessageVisibility

    private val _errorMessageText: MutableLiveData<Text> = MutableLiveData()
    val errorMessageText: LiveData<Text> = _errorMessageText

    private val _errorTryAgainVisibility: MutableLiveData<Int> = MutableLiveData()
    val errorTryAgainVisibility: LiveData<Int> = _errorTryAgainVisibility

    private val _predictions: MutableLiveData<List<Prediction>> = MutableLiveData()
    val predictions: LiveData<List<Prediction>> = _predictions

    private val _fetchDetailsEvent: MutableLiveData<Event<Result<PlaceDetail>>> = MutableLiveData()
    val fetchDetailsEvent: LiveData<Event<Result<PlaceDetail>>> = _fetchDetailsEvent

    /**
     * Holds only the latest prediction request, so it can be disposed when the next query arrives
     * and stale results cannot overwrite newer ones.
     */
    private var predictDisposable: Disposable? = null

    private val _shouldDisplayClearIcon: MutableLiveData<Boolean> = MutableLiveData(false)
    val shouldDisplayClearIcon: LiveData<Boolean> = _shouldDisplayClearIcon

    /**
     * Shows the error state and empties the list. Example: a 50-character query shows its first 40
     * characters plus "...", a 40-character query also gets "...", and an all-space query shows
     * nothing.
     */
    private fun onPredictionError(error: Throwable, query: String) {
        // initializing with the first characters of the query -
        // used to show error message to the user in case of no prediction
        val q = StringBuilder(query.take(QUERY_MESSAGE_CHARACTER_LIMIT))

        // Clearing the query if the user has entered only white spaces
        if (query.isBlank()) {
            q.clear()
        }
        // Appending ellipsis if the query is too long to show in full
        else if (query.length >= QUERY_MESSAGE_CHARACTER_LIMIT) {
            q.append("...")
        }
        val queryText = q.toString()

        // Handling error messages and other visibility for the view
        if (error is PlaceAutocompleteRepository.NoResultError) {
            // A NoResultError hides try-again and quotes the query; any other failure shows
            // try-again with a generic load message.
            _errorTryAgainVisibility.value = View.GONE
            _errorMessageText.value = Text { context ->
                context.getString(R.string.no_results_for, queryText)
            }
        } else {
            _errorTryAgainVisibility.value = View.VISIBLE
            _errorMessageText.value = Text { context ->
                context.getString(R.string.can_t_load_search_results)
            }
        }
        setErrorVisibility(View.VISIBLE)
        _loaderVisibility.value = View.GONE
        _predictions.value = emptyList()
    }

    /**
     * Error image and message always switch together.
     */
    private fun setErrorVisibility(visibility: Int) {
        _errorImageVisibility.value = visibility
        _errorMessageVisibility.value = visibility
    }

    fun onClickPredictionItem(prediction: Prediction) {
        // Stream errors are wrapped as Event(Result.failure), so the view gets failures on the
        // same fetchDetailsEvent channel as successes.
        val disposable = repository.fetchDetails(prediction.placeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { errorOrSuccess ->
                            _fetchDetailsEvent.value = EventFactory.createEvent(errorOrSuccess)
                        },
                        { error ->
                            _fetchDetailsEvent.value = Event(Result.failure(error))
                        })
        // Unlike predictions, detail requests are not cancelled by a later click; each one is only
        // registered with addDisposable.
        addDisposable(disposable)
    }

    fun predict(query: String) {
        // Cancels the previous query's request before starting a new one or clearing.
        predictDisposable?.dispose()

        // An empty query skips the repository and resets to the idle state; a blank but non-empty
        // query is still sent.
        if (query.isNotEmpty()) {
            _shouldDisplayClearIcon.value = true
            val fetchDisposable = repository.fetchPredictions(query)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { result ->
                                if (result.isSuccess) {
                                    // Success hides every error view and the loader before
                                    // publishing the list.
                                    val predictions = result.getOrThrow()
                                    setErrorVisibility(View.GONE)
                                    _errorTryAgainVisibility.value = View.GONE
                                    _loaderVisibility.value = View.GONE
                                    _predictions.value = predictions
                                }
                                // A failed Result goes through the same error path as a stream
                                // error.
                                result.exceptionOrNull()?.also { exception ->
                                    onPredictionError(exception, query)
                                }
                            },
                            { error ->
                                onPredictionError(error, query)
                            })
            // Kept so the next predict call can dispose it, and also registered with
            // addDisposable.
            predictDisposable = fetchDisposable
            addDisposable(fetchDisposable)
        } else {
            _shouldDisplayClearIcon.value = false
            setErrorVisibility(View.GONE)
            _errorTryAgainVisibility.value = View.GONE
            _loaderVisibility.value = View.GONE
            _predictions.value = emptyList()
        }
    }
}
