/*
 * Shows a list of options as single-line or double-line rows, choosing the layout from each
 * model's viewType (0 or 1). ListAdapter diffs each submitted list with ChooseOptionDiffUtil.
 * onCreateViewHolder inflates the row and gives it the optional listener, and onBindViewHolder
 * then fills it from the model at that position.
 */
package com.telmetia.leopard.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.reflect.SingleLineOptionBinder
import com.telmetia.leopard.R
import com.telmetia.leopard.model.chooseoption.ChooseOptionUIModel
import com.telmetia.leopard.ui.adapter.viewholder.DoubleLineOptionViewHolder
import com.telmetia.leopard.ui.adapter.viewholder.SingleLineOptionViewHolder
import com.telmetia.leopard.ui.fragments.listener.OnChooseOptionListener

//This adapter class can handle two types of layouts, namely single line and double line layout
class ChooseOptionAdapter(private val onChooseOptionListener: OnChooseOptionListener?) : ListAdapter<ChooseOptionUIModel, RecyclerView.ViewHolder>(
        ChooseOptionDiffUtil) {

    /**
     * Rows are matched by their position field, so an item at the same position counts as the same
     * row even if its text changed.
     */
    object ChooseOptionDiffUtil : DiffUtil.ItemCallback<ChooseOptionUIModel>() {
        override fun areItemsTheSame(oldItem: ChooseOptionUIModel, newItem: ChooseOptionUIModel): Boolean {
            return oldItem.position == newItem.position
        }

        /**
         * A difference in any of these four fields rebinds the row, and other model fields are
         * ignored.
         */
        override fun areContentsTheSame(oldItem: ChooseOptionUIModel, newItem: ChooseOptionUIModel): Boolean {
            return oldItem.primaryText == newItem.primaryText
                    && oldItem.secondaryText == newItem.secondaryText
                    && oldItem.isOptionChecked == newItem.isOptionChecked
                    && oldItem.viewType == newItem.viewType
        }

    }

    /**
     * The value goes straight to onCreateViewHolder, so anything other than 0 or 1 throws there.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dataModel = getItem(position)
        // The `as?` casts mean a holder of an unexpected class is left unbound instead of
        // throwing. A view type other than 0 or 1 also binds nothing here.
        when (dataModel.viewType) {
            0 -> {
                (holder as? SingleLineOptionViewHolder)?.let {
                    SingleLineOptionBinder.bindSingleLineOption(it, dataModel)
                }
            }
            1 -> {
                (holder as? DoubleLineOptionViewHolder)?.bind(dataModel)
            }
        }
    }

    /**
     * An unknown view type throws IllegalArgumentException here, although onBindViewHolder would
     * only skip it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_single_line_option, parent, false)
                SingleLineOptionViewHolder(view, onChooseOptionListener)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_double_line_option, parent, false)
                DoubleLineOptionViewHolder(view, onChooseOptionListener)
            }
            else -> {
                throw IllegalArgumentException("View type not supported")
            }
        }

    }
}
