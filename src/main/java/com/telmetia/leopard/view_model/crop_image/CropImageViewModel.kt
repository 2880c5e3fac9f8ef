/*
 * Decodes an image from a held Uri into a bitmap off the main thread and publishes it as LiveData
 * for a crop screen. It returns the cropped result in a shared Bundle through a pop-fragment
 * event. loadBitmap starts from getUriRx, which shows progress on subscribe, and both the success
 * and error paths dismiss it. A Uri passed to setUri is used only by later loadBitmap calls.
 */
package com.telmetia.leopard.view_model.crop_image

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.reflect.ImageUriBitmapLoader
import com.telmetia.leopard.model.generic.PopFragmentResultParams
import com.telmetia.leopard.ui.fragments.home.CropImageFragment
import com.telmetia.leopard.utilities.media_utilities.ImageLoader
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import lib.app.logger.AppLogger

class CropImageViewModel(
    private var uri: Uri?,
    private val imageLoader: ImageLoader,
    private val imageBundle: Bundle
) : BaseViewModel() {

    private val _imageBitmap = MutableLiveData<Bitmap?>()

    private fun getUriRx(): Single<Uri?> {
        // The Uri is read when the chain is built, so a null Uri becomes an error Single and goes
        // to loadBitmap's error handler instead of the decoder.
        val current = uri
        val source: Single<Uri?> = if (current != null) {
            Single.just(current)
        } else {
            Single.error(NullPointerException("uri is null"))
        }
        return source
            .doOnSubscribe { sendShowProgressEvent() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun loadBitmap(
        imageViewWidth: Int,
        imageViewHeight: Int
    ) {
        val disposable = getUriRx()
            .observeOn(Schedulers.io())
            .flatMap {
                Single.just(
                    ImageUriBitmapLoader.loadBitmapFromUri(
                        imageLoader,
                        it,
                        imageViewWidth,
                        imageViewHeight
                    )
                )
            }
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                sendDismissProgressEvent()
                _imageBitmap.value = it
            }, {
                // Failures, including a null Uri, are only logged, and the bitmap LiveData keeps
                // its previous value.
                sendDismissProgressEvent()
                AppLogger.e("Error decoding bitmap: ${it.stackTraceToString()}")
            })

        addDisposable(disposable)
    }

    fun observeImageBitmap(): LiveData<Bitmap?> {
        return _imageBitmap
    }

    fun onCropButtonClicked(
        croppedBitmap: Bitmap
    ) {
        // The bundle comes from the factory and may hold earlier entries, so it is emptied first
        // to leave only the cropped bitmap under "data".
        imageBundle.clear()
        imageBundle.putParcelable(
            "data",
            croppedBitmap
        )
        sendPopFragmentWithResultEvent(
            PopFragmentResultParams(
                CropImageFragment.CROP_RESULT_CODE,
                Activity.RESULT_OK,
                imageBundle,
                CropImageFragment.Companion.CROP_RESULT_KEY
            )
        )
    }

    fun setUri(
        uri: Uri?
    ) {
        this.uri = uri
    }

    fun startSettingsActivityEvent() {
        sendStartSettingsActivityEvent()
    }
}
