/*
 * Shows homes as a diffed list of rows, each with a name and a HomeLockToggleView. Submitted
 * MappedHomeBodyUIModel lists are compared through MapDuplicateAddressHomeListAdapterDiffUtil.
 * onCreateViewHolder inflates a ViewHolderForHomeBody that holds the shared click listener, and
 * bind stores the model so that the row's click handler can report its homeId.
 */
package com.telmetia.leopard.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.telmetia.leopard.R
import com.telmetia.leopard.model.map.ui.MappedHomeBodyUIModel
import com.telmetia.leopard.ui.adapter.diffutil.MapDuplicateAddressHomeListAdapterDiffUtil
import com.telmetia.leopard.ui.fragments.listener.OnClickShowListHomeListener
import com.telmetia.leopard.utilities.custom_views.HomeLockToggleView

class MapDuplicateAddressHomeListRecyclerViewAdapter(private var onHomeClickListener: OnClickShowListHomeListener) : ListAdapter<MappedHomeBodyUIModel, RecyclerView.ViewHolder>(
    MapDuplicateAddressHomeListAdapterDiffUtil ) {

    /**
     * The unchecked cast relies on onCreateViewHolder producing only ViewHolderForHomeBody.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolderForHomeBody).bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolderForHomeBody(
            LayoutInflater.from(parent.context).inflate(
                R.layout.map_show_list_home_body,
                parent,
                false
            ),
            onHomeClickListener
        )
    }
    class ViewHolderForHomeBody(itemView: View, onHomeClickListener: OnClickShowListHomeListener) : RecyclerView.ViewHolder(itemView) {

        /**
         * Holds the last bound model and is read by the click handler, so the reported id follows
         * whatever item this recycled holder currently shows.
         */
        private var mapDuplicateAddressHomeListAdapterData: MappedHomeBodyUIModel? = null
        private val homeLayout = itemView.findViewById(R.id.map_show_list_home_layout_cl) as ConstraintLayout

        val customArcView = (itemView.findViewById(R.id.map_show_list_custom_arc_cav) as HomeLockToggleView)
        val homeName =  itemView.findViewById(R.id.map_show_list_home_name_tv) as TextView

        init{
            homeLayout.setOnClickListener {
                // Falls back to an empty id if the row is tapped before any bind, and the second
                // argument is always true here.
                onHomeClickListener.onClickHome(mapDuplicateAddressHomeListAdapterData?.homeId ?: "", true)
                // The listener removes itself after the first tap, so a given row view reports at
                // most one click.
                it.setOnClickListener(null)
            }
        }

        fun bind(
            mappedHomeBodyUIModel: MappedHomeBodyUIModel
        ) {
            mapDuplicateAddressHomeListAdapterData = mappedHomeBodyUIModel
            homeName.setText(mappedHomeBodyUIModel.firstLine)
            val customControlProperties = mappedHomeBodyUIModel.customControlProperties
            (customArcView).run {
                // The arc colors, center drawable and inner circle color all come from
                // customControlProperties, so each bind redraws the toggle view entirely from the
                // model.
                setArcColors(customControlProperties.customControlColorList)
                setCenterDrawableId(customControlProperties.centerCircleBackgroundDrawable)
                setInnerCircleBackgroundColorId(customControlProperties.centerCircleBackgroundColor)
            }
        }
    }
}
