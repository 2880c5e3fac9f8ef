package com.telmetia.leopard.utilities.custom_views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.telmetia.leopard.R
import com.telmetia.leopard.model.enums.MapFilterSelection
import com.telmetia.leopard.ui.fragments.listener.OnClickFilterButtonListener
import com.telmetia.leopard.ui.fragments.listener.OnClickZoomOutButtonListener
import com.google.android.material.floatingactionbutton.FloatingActionButton

class FloatingFilterZoomOutOverlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Both listeners are optional, and a click before one is set does nothing.
     */
    private var onClickFilterButtonListener: OnClickFilterButtonListener? = null
    private var onClickZoomOutButtonListener: OnClickZoomOutButtonListener? = null

    private var filterLayout: ConstraintLayout
    private var zoomLayout: ConstraintLayout
    private var filterButton: FloatingActionButton
    private var zoomButton: FloatingActionButton

    init {
        // Because attachToRoot is true, the returned view is this layout, so the lookups search
        // its own children.
        val view =
            LayoutInflater.from(context).inflate(R.layout.layout_filter_zoom_out_overlay, this, true)
        filterLayout = view.findViewById(R.id.filter_button_layout)
        zoomLayout = view.findViewById(R.id.zoom_button_layout)
        filterButton = view.findViewById(R.id.filter_button_fab)
        zoomButton = view.findViewById(R.id.zoom_out_button_fab)

        filterButton.setOnClickListener(this)
        zoomButton.setOnClickListener(this)

    }

    /**
     * Function to delegate filter click to the Fragment
     */
    private fun onClickFilterButton() {
        onClickFilterButtonListener?.onClickFilterButton()
    }

    /**
     * Function to delegate zoom out click to the Fragment
     */
    private fun onClickZoomOutButton() {
        onClickZoomOutButtonListener?.onClickZoomOutButton()
    }

    /**
     * Getter function for the disable or enable zoom button
     * @return zoomButton.isSelected
     */
    fun isZoomButtonDisabled(): Boolean {
        // "Disabled" is tracked through isSelected, which only the two zoom style methods change.
        // It is independent of setZoomOutButtonClickable.
        return zoomButton.isSelected
    }

    /**
     * Function handle the on click event for filter and zoom out button
     * @param v View
     * @return No return value
     */
    override fun onClick(v: View?) {
        // Routed by view id, and clicks from any other view are ignored.
        when (v?.id) {
            R.id.filter_button_fab -> {
                onClickFilterButton()
            }

            R.id.zoom_out_button_fab -> {
                onClickZoomOutButton()
            }
        }
    }

    /**
     * Function to set whether the Filter button should respond to clicks
     * @param isClickable Whether the Filter button should respond to clicks
     * @return No return value
     */
    fun setFilterButtonClickable(isClickable: Boolean) {
        filterButton.isClickable = isClickable
    }

    /**
     * Function to set the style of the Filter button based on the filter applied
     * @param mapFilterSelection The filter that is currently applied
     * @return No return value
     */
    fun setFilterButtonStyle(mapFilterSelection: MapFilterSelection) {
        when (mapFilterSelection) {
            MapFilterSelection.ALL_HOMES -> {
                filterButton.isSelected = false
                filterButton.setColorFilter(null)
                filterButton.backgroundTintList = ContextCompat.getColorStateList(context, R.color.white)
            }

            // Any filter other than ALL_HOMES shows the selected look: white icon on true_blue.
            MapFilterSelection.UNSECURE_HOMES, MapFilterSelection.SECURE_HOMES,
            MapFilterSelection.DEADLOCKED_HOMES -> {
                filterButton.isSelected = true
                filterButton.setColorFilter(ContextCompat.getColor(context, R.color.white))
                filterButton.backgroundTintList =
                    ContextCompat.getColorStateList(context, R.color.true_blue)
            }
        }
    }

    fun setOnFilterButtonClickedListener(onclickFilterButtonListener: OnClickFilterButtonListener) {
        this.onClickFilterButtonListener = onclickFilterButtonListener
    }

    fun setOnZoomOutButtonClickedListener(onclickZoomOutButtonListener: OnClickZoomOutButtonListener) {
        this.onClickZoomOutButtonListener = onclickZoomOutButtonListener
    }

    fun setZoomOutButtonClickable(isClickable: Boolean) {
        zoomButton.isClickable = isClickable
    }

    /**
     * Only changes the look and isSelected. The button still responds to clicks until
     * setZoomOutButtonClickable(false) is called.
     */
    fun setZoomOutButtonDisabledStyle() {
        zoomButton.isSelected = true
        zoomButton.setColorFilter(ContextCompat.getColor(context, R.color.black_light_2))
        zoomButton.backgroundTintList = ContextCompat.getColorStateList(context, R.color.white_dark_1)
        zoomLayout.backgroundTintList = ContextCompat.getColorStateList(context, R.color.white_dark_1)
    }

    fun setZoomOutButtonEnabledStyle() {
        zoomButton.isSelected = false
        zoomButton.setColorFilter(null)
        zoomButton.backgroundTintList = ContextCompat.getColorStateList(context, R.color.white)
        // The surrounding layout turns true_blue when enabled and white_dark_1 when disabled,
        // while the button itself stays white.
        zoomLayout.backgroundTintList = ContextCompat.getColorStateList(context, R.color.true_blue)
    }
}
