/*
 * Diffs autocomplete predictions by placeId for identity and by fullText for content, so a
 * prediction whose other fields change is not rebound.
 */
package com.telmetia.leopard.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.telmetia.leopard.model.autocomplete.Prediction

object PredictionDiffUtil : DiffUtil.ItemCallback<Prediction>() {
    override fun areItemsTheSame(oldItem: Prediction, newItem: Prediction): Boolean {
        return oldItem.placeId == newItem.placeId
    }

    override fun areContentsTheSame(oldItem: Prediction, newItem: Prediction): Boolean {
        return oldItem.fullText == newItem.fullText
    }
}
