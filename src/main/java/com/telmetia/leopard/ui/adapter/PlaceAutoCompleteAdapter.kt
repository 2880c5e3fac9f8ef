package com.telmetia.leopard.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.telmetia.leopard.R
import com.telmetia.leopard.model.autocomplete.Prediction
import com.telmetia.leopard.ui.adapter.viewholder.PredictionViewHolder

/**
 * List of the address predictions of the place search. Rows are compared with PredictionDiffUtil
 * when submitList is called, and a tap goes to [onClickPredictionItemListener].
 */
class PlaceAutoCompleteAdapter(
    private val onClickPredictionItemListener: PredictionViewHolder.OnClickPredictionItemListener
) : ListAdapter<Prediction, PredictionViewHolder>(PredictionDiffUtil) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PredictionViewHolder {
        return PredictionViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_prediction_item, parent, false),
            onClickPredictionItemListener
        )
    }

    override fun onBindViewHolder(holder: PredictionViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
