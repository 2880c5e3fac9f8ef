/*
 * Renders a fixed list of integrations as rows with an icon and a title. Each item's string and
 * drawable resource ids are resolved through the adapter's context at bind time, and taps go to
 * OnItemClickListener as a row position.
 */
package com.telmetia.leopard.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.telmetia.leopard.R
import com.telmetia.leopard.model.IntegrationItemList

class MatterOtherControllerAdapter(
    val context: Context,
    itemList: List<IntegrationItemList>,
    private val itemClickListener: OnItemClickListener
) :
    RecyclerView.Adapter<MatterOtherControllerAdapter.ListViewHolder>() {

    private val integrationItemList = itemList

    override fun getItemCount(): Int {
        return integrationItemList.size
    }

    override fun onBindViewHolder(holder: ListViewHolder, position: Int) {
        val integrationItemList = integrationItemList[position]
        holder.title.setText(context.getString(integrationItemList.integrationTitle))
        // The icon is set as the view's background, not as its image drawable.
        holder.integrationIconView.background =
            ContextCompat.getDrawable(context, integrationItemList.integrationIcon)
        // A new listener is attached on every bind, replacing the one from the holder's previous
        // item, and it reports the position value captured when this bind ran.
        holder.itemView.setOnClickListener {
            itemClickListener.onItemClick(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
        return ListViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_view_matter_other_controllers, parent, false)
        )
    }

    /**
     * Receives an index into the list given at construction.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    inner class ListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val integrationIconView = itemView.findViewById(R.id.integration_icon) as ImageView
        val title = itemView.findViewById(R.id.works_with_title) as TextView

    }

}
