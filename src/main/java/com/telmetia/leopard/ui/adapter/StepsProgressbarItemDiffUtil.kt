/*
 * Treats two step models as the same row when their stepName matches, and as needing no rebind
 * only when the two models are equal.
 */
package com.telmetia.leopard.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.telmetia.leopard.utilities.StepsProgressUIModel

object StepsProgressbarItemDiffUtil : DiffUtil.ItemCallback<StepsProgressUIModel>() {
    override fun areItemsTheSame(oldItem: StepsProgressUIModel, newItem: StepsProgressUIModel): Boolean {
        return oldItem.stepName == newItem.stepName
    }

    override fun areContentsTheSame(oldItem: StepsProgressUIModel, newItem: StepsProgressUIModel): Boolean {
        return oldItem == newItem
    }
}
