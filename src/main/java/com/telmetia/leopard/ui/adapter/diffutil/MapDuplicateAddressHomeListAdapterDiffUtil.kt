/*
 * Diffs mapped home rows by homeId and treats a row's contents as changed only when
 * customControlProperties or firstLine differs; other properties are not compared and cause no
 * rebind.
 */
package com.telmetia.leopard.ui.adapter.diffutil

import androidx.recyclerview.widget.DiffUtil

import com.telmetia.leopard.model.map.ui.MappedHomeBodyUIModel

object MapDuplicateAddressHomeListAdapterDiffUtil : DiffUtil.ItemCallback<MappedHomeBodyUIModel>() {
    override fun areItemsTheSame(oldItem: MappedHomeBodyUIModel, newItem: MappedHomeBodyUIModel) =
        oldItem.homeId == newItem.homeId

    override fun areContentsTheSame(
        oldItem: MappedHomeBodyUIModel,
        newItem: MappedHomeBodyUIModel
    ): Boolean {
        return (
                (oldItem.customControlProperties == newItem.customControlProperties) &&
                        (oldItem.firstLine == newItem.firstLine)
                )
    }
}
