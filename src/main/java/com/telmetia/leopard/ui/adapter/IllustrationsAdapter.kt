/*
 * Shows a fixed list of illustration models in a RecyclerView. onCreateViewHolder inflates one row
 * layout per holder and gives it the shared click listener, and onBindViewHolder pushes the model
 * at each position into that holder.
 */
package com.telmetia.leopard.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telmetia.leopard.R
import com.telmetia.leopard.model.home.ui.IllustrationUIModel
import com.telmetia.leopard.ui.adapter.viewholder.IllustrationItemViewHolder
import com.telmetia.leopard.ui.fragments.listener.OnIllustrationItemClickListener

class IllustrationsAdapter (
    private var illustrationsList: List<IllustrationUIModel>,
    private val onIllustrationItemClickListener: OnIllustrationItemClickListener
    ): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The row count follows the list passed in at construction, so an empty list shows no rows.
     */
    override fun getItemCount()= illustrationsList.size


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only IllustrationItemViewHolder instances get data, and since onCreateViewHolder creates
        // nothing else, every row is bound.
        when(holder) {
            is IllustrationItemViewHolder -> {
                holder.bind(illustrationsList[position])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return IllustrationItemViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.illustration_list_item,
                parent,
                false),
            onIllustrationItemClickListener
        )
    }


}
