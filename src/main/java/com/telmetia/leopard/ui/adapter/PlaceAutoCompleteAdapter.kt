package com.telmetia.leopard.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.telmetia.leopard.R
import com.telmetia.leopard.model.autocomplete.Prediction
import com.telmetia.leopard.ui.adapter.viewholder.PredictionViewHolder

/**
 * The address suggestions of the place search, one row each; a tapped row goes to the listener.
 */
class PlaceAutoCompleteAdapter(
    private val onClickPredictionItemListener: PredictionViewHolder.OnClickPredictionItemListener
) : ListAdapter<Prediction, PredictionViewHolder>(PredictionDiffUtil) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PredictionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_prediction_item, parent, false)
        return PredictionViewHolder(view, onClickPredictionItemListener)
    }

    override fun onBindViewHolder(holder: PredictionViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
