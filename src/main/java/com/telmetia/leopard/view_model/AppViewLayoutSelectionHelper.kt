/*
 * Holds the chosen layout and its preview image as LiveData for the UI to observe, seeding both
 * from the stored layout preference. The select methods change the option and pass the image
 * update to ImageResourceWriter, and init re-reads the preference to resync.
 */
package com.telmetia.leopard.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.reflect.ImageResourceReader
import app.reflect.ImageResourceWriter
import com.telmetia.leopard.R
import com.telmetia.leopard.model.enums.AppLayoutView
import com.telmetia.leopard.utilities.LayoutPreferenceManager

class AppViewLayoutSelectionHelper {
    /**
     * The STATIC default is replaced at once by the stored preference, so the first value an
     * observer sees is the stored one.
     */
    private val _selectedOption = MutableLiveData(AppLayoutView.STATIC).apply {
        value = LayoutPreferenceManager.getCurrentLayoutPreference()
    }
    private val _imageResource = MutableLiveData<Int>().apply {
        value = ImageResourceReader.imageResourceFor(
            this@AppViewLayoutSelectionHelper,
            LayoutPreferenceManager.getCurrentLayoutPreference()
        )
    }

    private fun updateImageResource(option: AppLayoutView) {
        _imageResource.value = ImageResourceReader.imageResourceFor(this, option)
    }

    /**
     * The when has no else branch, so a new AppLayoutView constant must get a drawable mapping
     * here before this compiles.
     */
    fun getImageResource(option: AppLayoutView): Int {
        return when (option) {
            AppLayoutView.DYNAMIC -> R.drawable.dynamic_view
            AppLayoutView.STATIC -> R.drawable.static_view
        }
    }

    val selectedOption: LiveData<AppLayoutView> = _selectedOption
    val imageResource: LiveData<Int> = _imageResource

    fun init() {
        val layoutPreference = LayoutPreferenceManager.getCurrentLayoutPreference()
        _selectedOption.value = layoutPreference
        ImageResourceWriter.updateImageResource(this, layoutPreference)
    }

    fun selectDynamicView() {
        // Picking the layout that is already selected does nothing, so observers get no repeat
        // emission and the image is not rewritten.
        if (_selectedOption.value != AppLayoutView.DYNAMIC) {
            _selectedOption.value = AppLayoutView.DYNAMIC
            ImageResourceWriter.updateImageResource(this, AppLayoutView.DYNAMIC)
        }
    }

    fun selectStaticView() {
        if (_selectedOption.value != AppLayoutView.STATIC) {
            _selectedOption.value = AppLayoutView.STATIC
            ImageResourceWriter.updateImageResource(this, AppLayoutView.STATIC)
        }
    }
}
