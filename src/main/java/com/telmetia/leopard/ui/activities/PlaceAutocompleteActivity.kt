/*
 * Runs a place search screen. Each edit of the text field sends the full query to
 * PlaceAutocompleteViewModel, and its LiveData streams drive the progress bar, the error views,
 * the clear icon and the prediction list. onCreate must build the Places client, the repository
 * and the view model before observeLiveData runs, because every observer reads viewModel. A tapped
 * prediction goes to the view model, whose one-shot details event ends the activity with RESULT_OK
 * and the details, or with PLACE_RESULT_ERROR and a message. Lifecycle callbacks also report to
 * ToastManager, and onResume raises the soft keyboard.
 */
package com.telmetia.leopard.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.reflect.PlaceAutocompleteFactoryCreator
import app.reflect.SoftKeyboardShower
import extensions.consumeEvent

import app.bootstrap.ToastManager

import com.telmetia.leopard.BuildConfig
import com.telmetia.leopard.R
import com.telmetia.leopard.ui.activities.generic.BaseActivity
import com.telmetia.leopard.crypto.config.AppConfigDecryptor
import com.telmetia.leopard.data_store.repository.address.IPlaceAutocompleteRepository
import com.telmetia.leopard.data_store.repository.address.PlaceAutocompleteRepository
import com.telmetia.leopard.model.autocomplete.Prediction
import com.telmetia.leopard.ui.adapter.PlaceAutoCompleteAdapter
import com.telmetia.leopard.ui.adapter.viewholder.PredictionViewHolder
import com.telmetia.leopard.view_model.map.PlaceAutocompleteViewModel
import com.telmetia.leopard.view_model.map.PlaceAutocompleteViewModelFactory
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken

import dagger.hilt.android.AndroidEntryPoint

import text.decoder.StringDecoder

/**
 * This is for finding out the suggested addresses only.
 * */
@AndroidEntryPoint
class PlaceAutocompleteActivity : BaseActivity(),
    PredictionViewHolder.OnClickPredictionItemListener, View.OnClickListener {

    /**
     * Keys for the result intent extras, plus a result code. PLACE_RESULT_ERROR equals
     * Activity.RESULT_FIRST_USER, so callers can tell it apart from RESULT_OK (-1) and
     * RESULT_CANCELED (0).
     */
    companion object {
        @JvmField
        val RESULT_PLACE_DETAILS: String = StringDecoder.decode("SBLM")
        @JvmField
        val RESULT_ERROR_MESSAGE: String = StringDecoder.decode("SBLS")
        const val PLACE_RESULT_ERROR = 1
    }

    /**
     * Assigned in onCreate before observeLiveData or any listener can use it. Reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: PlaceAutocompleteViewModel

    /**
     * The view references are filled by findViewById in onCreate. Every later use goes through a
     * safe call, so an id missing from the layout leaves that view unchanged and does not crash.
     */
    private var autocompleteLoader: ProgressBar? = null
    private var autocompleteRecyclerView: RecyclerView? = null
    private var autocompleteErrorImage: ImageView? = null
    private var autocompleteErrorMessage: TextView? = null
    private var autocompleteErrorTryAgain: TextView? = null

    private var autoCompleteAdapter: PlaceAutoCompleteAdapter? = null

    /**
     * Each observer is bound to this activity's lifecycle and copies one view model value onto one
     * view. Updates stop while the activity is not started.
     */
    private fun observeLiveData() {
        viewModel.loaderVisibility.observe(this) { loaderVisibility ->
            autocompleteLoader?.visibility = loaderVisibility
        }
        viewModel.errorImageVisibility.observe(this) { errorImageVisibility ->
            autocompleteErrorImage?.visibility = errorImageVisibility
        }
        viewModel.errorMessageVisibility.observe(this) { errorMessageVisibility ->
            autocompleteErrorMessage?.visibility = errorMessageVisibility
        }
        viewModel.errorTryAgainVisibility.observe(this) { errorTryAgainVisibility ->
            autocompleteErrorTryAgain?.visibility = errorTryAgainVisibility
        }
        viewModel.predictions.observe(this) { predictions ->
            autoCompleteAdapter?.submitList(predictions)
        }
        // The event wraps a Kotlin Result. On success with null details, the activity finishes
        // without calling setResult, so the caller gets the default RESULT_CANCELED and no data.
        viewModel.fetchDetailsEvent.observe(this) { placeDetailsEvent ->
            placeDetailsEvent.consumeEvent { result ->
                val placeDetails = result.getOrNull()
                if (result.isSuccess) {
                    if (placeDetails != null) {
                        val resultIntent = Intent()
                        resultIntent.putExtra(RESULT_PLACE_DETAILS, placeDetails)
                        setResult(Activity.RESULT_OK, resultIntent)
                    }
                    finish()
                } else {
                    val resultIntent = Intent()
                    // The fallback text is used when the failure carries no exception message.
                    val errorMessage = result.exceptionOrNull()?.message ?: StringDecoder.decode("SBL0")
                    resultIntent.putExtra(RESULT_ERROR_MESSAGE, errorMessage)
                    setResult(PLACE_RESULT_ERROR, resultIntent)
                    finish()
                }
            }
        }
        // compoundDrawablesRelative is ordered start, top, end, bottom. Only the end slot is
        // swapped and the other three are kept. The touch listener below reads the same end slot,
        // so taps count as clears only while the icon is shown.
        viewModel.shouldDisplayClearIcon.observe(this) { shouldDisplayClearIcon ->
            val autoCompleteTextView = getAutoCompleteTextView() ?: return@observe
            val drawables = autoCompleteTextView.compoundDrawablesRelative
            val rightDrawable =
                if (shouldDisplayClearIcon) {
                    ResourcesCompat.getDrawable(resources, R.drawable.coh_close_icon, theme)
                } else null
            autoCompleteTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                drawables[0],
                drawables[1],
                rightDrawable,
                drawables[3]
            )
        }
        // getText resolves the message with this activity as the context, so the activity's
        // resources and locale apply.
        viewModel.errorMessageText.observe(this) { errorMessageText ->
            autocompleteErrorMessage?.text = errorMessageText.getText(this).toString()
        }
    }

    /**
     * Called by the prediction view holder when the user taps a row. The view model then fetches
     * details and answers through fetchDetailsEvent.
     */
    override fun onClickPredictionItem(prediction: Prediction) {
        viewModel.onClickPredictionItem(prediction)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // ToastManager is told of the creation before super.onCreate, matching the pause, resume
        // and destroy calls below.
        ToastManager.onActivityCreated(this, savedInstanceState)
        // Edge-to-edge is set up before super.onCreate and setContentView, with a dark status bar
        // style over the true_blue colour.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(
                getColor(R.color.true_blue)
            )
        )
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_autocomplete)

        setupToolbar()

        // Places is set up at most once per process, and later launches skip this block. The key
        // from AppConfigDecryptor for the build's environment is trimmed of surrounding whitespace
        // first.
        if (!Places.isInitialized()) {
            val environment = BuildConfig.CONFIG.environment
            val newPlaceKey =
                AppConfigDecryptor(environment.environmentName).getNewPlaceKey().trim()
            Places.initializeWithNewPlacesApiEnabled(applicationContext, newPlaceKey)
        }

        // A new client and session token are made on every onCreate. On recreation,
        // ViewModelProvider returns the view model it already stores, so the repository built here
        // is used only when no view model exists yet.
        val placesClient = Places.createClient(this)
        val autocompleteSessionToken = AutocompleteSessionToken.newInstance()

        val placeAutocompleteRepository: IPlaceAutocompleteRepository =
            PlaceAutocompleteRepository(placesClient, autocompleteSessionToken)
        val placeAutocompleteViewModelFactory: PlaceAutocompleteViewModelFactory =
            PlaceAutocompleteFactoryCreator.createPlaceAutocompleteViewModelFactory(
                placeAutocompleteRepository
            )
        viewModel = ViewModelProvider(
            owner = this,
            factory = placeAutocompleteViewModelFactory
        )[PlaceAutocompleteViewModel::class.java]

        autocompleteLoader = findViewById(R.id.autocomplete_loader)
        autocompleteRecyclerView = findViewById(R.id.autocomplete_recycler_view)
        autoCompleteAdapter = PlaceAutoCompleteAdapter(this)
        autocompleteRecyclerView?.adapter = autoCompleteAdapter
        autocompleteRecyclerView?.layoutManager = LinearLayoutManager(this)
        autocompleteRecyclerView?.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )

        autocompleteErrorImage = findViewById(R.id.autocomplete_error_image)
        autocompleteErrorMessage = findViewById(R.id.autocomplete_error_message)
        autocompleteErrorTryAgain = findViewById(R.id.autocomplete_error_try_again)
        // Try-again taps go through onClick, which sends them to onClickTryAgain.
        autocompleteErrorTryAgain?.setOnClickListener(this)

        val autoCompleteTextView = getAutoCompleteTextView()
        // Clears the text when the clear icon at the end of the field is tapped
        autoCompleteTextView?.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // The end drawable is read fresh on each tap, so it follows the latest
                // shouldDisplayClearIcon value.
                val drawables = getAutoCompleteTextView()?.compoundDrawablesRelative
                // With no icon, false lets the text field handle the touch as usual, for example
                // to place the cursor.
                val rightDrawable = drawables?.get(2) ?: return@setOnTouchListener false
                val drawableBounds = rightDrawable.bounds
                // The tap counts as hitting the clear icon when it lands on the icon, measured
                // within the view and on its end side. For example, in a left-to-right layout with
                // width 1000, icon width 48 and paddingEnd 16, x must be at least 936.
                val iconSpan = drawableBounds.width() + (getAutoCompleteTextView()?.paddingEnd ?: 0)
                // In right-to-left layouts the end side is on the left, so a hit is any x at or
                // below iconSpan. For example, iconSpan 64 and x 50 counts as a hit.
                if (
                    if (view.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                        event.x.toInt() <= iconSpan
                    } else {
                        event.x.toInt() >= view.width - iconSpan
                    }
                ) {
                    // Clearing the text fires onTextChanged, which calls predict with an empty
                    // query.
                    getAutoCompleteTextView()?.text?.clear()
                    // Returning true consumes the touch, so the text field does not also handle
                    // it.
                    return@setOnTouchListener true
                }
            }
            // Every other touch, and every action other than ACTION_UP, falls through to the
            // default handling.
            return@setOnTouchListener false
        }
        getAutoCompleteTextView()?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Each change sends the whole current text, not just the changed range.
                val query = s?.toString() ?: StringDecoder.decode("SBLK")
                viewModel.predict(query)
            }

            override fun afterTextChanged(editable: Editable?) = Unit
        })
        // Observers are registered last, after every view reference and the adapter are set.
        // LiveData then delivers its current values once the activity starts.
        observeLiveData()
    }

    /**
     * Runs the search again with whatever is in the field now, with the same fallback when the
     * field or its text is null.
     */
    private fun onClickTryAgain() {
        val query = getAutoCompleteTextView()?.text?.toString() ?: StringDecoder.decode("SBLu")
        viewModel.predict(query)
    }

    override fun onDestroy() {
        // Destruction is reported to ToastManager through its onActivityStopped hook.
        ToastManager.onActivityStopped(this)
        super.onDestroy()
    }

    override fun onPause() {
        ToastManager.onActivityPaused(this)
        super.onPause()
    }

    override fun onResume() {
        ToastManager.onActivityResumed(this)
        super.onResume()
        val autoCompleteTextView = getAutoCompleteTextView()
        if (autoCompleteTextView != null) {
            // On every resume, including a return from the background, the keyboard request is
            // queued on the field and runs 200 ms later on the main thread.
            autoCompleteTextView.postDelayed({
                SoftKeyboardShower.showSoftKeyboard(autoCompleteTextView, this)
            }, 200)
        }
    }

    /**
     * Only the try-again view has this listener. Any other id falls to the no-op branch.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.autocomplete_error_try_again -> {
                onClickTryAgain()
            }

            else -> Unit
        }
    }
}
