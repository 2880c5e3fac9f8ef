/*
 * Shows one autocomplete prediction as two lines of text in a RecyclerView row and passes taps on
 * the row to an optional listener. The adapter calls bind for each row. bind stores the prediction
 * so that the click handler, registered once in init, can hand the row's current item to the
 * listener.
 */
package com.telmetia.leopard.ui.adapter.viewholder

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.telmetia.leopard.R
import com.telmetia.leopard.model.autocomplete.Prediction

/**
 * View Holder Class for Prediction Text
 */
class PredictionViewHolder(
    itemView: View,
    private val onClickPredictionItemListener: OnClickPredictionItemListener? = null
) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    private val predictionItemContainer: LinearLayoutCompat =
        itemView.findViewById(R.id.prediction_item_container)
    private val predictionLine1TextView: TextView =
        itemView.findViewById(R.id.prediction_line_1_text_view)
    private val predictionLine2TextView: TextView =
        itemView.findViewById(R.id.prediction_line_2_text_view)

    /**
     * This is null until the first bind, so a tap before then is ignored. Each bind replaces it
     * because the holder is reused for different rows.
     */
    private var prediction: Prediction? = null

    init {
        predictionItemContainer.setOnClickListener(this)
    }

    fun bind(prediction: Prediction) {
        predictionLine1TextView.text = prediction.primaryText
        predictionLine2TextView.text = prediction.secondaryText
        this.prediction = prediction
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.prediction_item_container -> {
                prediction?.let {
                    onClickPredictionItemListener?.onClickPredictionItem(it)
                }
            }
        }
    }

    interface OnClickPredictionItemListener {
        fun onClickPredictionItem(prediction: Prediction)
    }
}
