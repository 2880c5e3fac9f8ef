/*
 * Binds one selectable illustration tile in a RecyclerView: it shows the illustration's image and
 * name and marks the selected tile with a card stroke. A tap on the card reports the item's
 * position to an optional listener.
 */
package com.telmetia.leopard.ui.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.reflect.IllustrationItemAdapterPositionReader
import com.telmetia.leopard.R
import com.telmetia.leopard.model.home.ui.IllustrationUIModel
import com.telmetia.leopard.ui.fragments.listener.OnIllustrationItemClickListener
import com.google.android.material.card.MaterialCardView

class IllustrationItemViewHolder(
        itemView: View,
        private val listener: OnIllustrationItemClickListener? = null,
) :
        RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

    private var imageView: ImageView = itemView.findViewById(R.id.illustrationImageView)
    private var name: TextView = itemView.findViewById(R.id.illustrationName)
    private var container: MaterialCardView = itemView.findViewById(R.id.illustration_item_container)

    fun bind(model: IllustrationUIModel) {
        // The click listener is set on every bind instead of once in init; each call simply sets
        // this same holder again.
        container.setOnClickListener(this)
        imageView.setImageResource(model.imageResourceId)
        name.text = model.name

        // Selection is shown only by stroke width in pixels: 6 for the selected item and 0 for all
        // others.
        if (!model.isSelected)
            container.strokeWidth = 0
        else
            container.strokeWidth = 6

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            (R.id.illustration_item_container) -> {
                // If the position read is -1, the click is ignored.
                IllustrationItemAdapterPositionReader.readAdapterPosition(this).takeIf { it != -1 }?.let {
                        listener?.onItemClick(it)
                }
            }
        }
    }
}
