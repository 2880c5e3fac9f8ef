/*
 * Renders an entryway that has no connected locks as Compose content inside a RecyclerView row,
 * and reports its add-lock tap to the listener. Each bind replaces the ComposeView's content with
 * NoConnectedLocksEntryway, built from the model and the optional sizes.
 */
package com.telmetia.leopard.ui.adapter.viewholder

import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import com.telmetia.leopard.model.entrypoint.ui.NoConnectedLocksEntrywayUIModel
import com.telmetia.leopard.ui.compose.screens.entryway_screens.NoConnectedLocksEntryway
import com.telmetia.leopard.ui.fragments.listener.OnClickEntrywayAddLockItemClickListener

/**
 * View holder for entryway no linked locks list item layout.
 *
 * @param composeView The [ComposeView] element to attach all our views in.
 */
class EntrywayNoConnectedLocksViewHolder(
    private val composeView: ComposeView,
    private var onClickEntrywayAddLockItemClickListener: OnClickEntrywayAddLockItemClickListener,
) : RecyclerView.ViewHolder(composeView) {

    fun bind(
        noConnectedLocksEntrywayUIModel: NoConnectedLocksEntrywayUIModel,
        recyclerViewHeight: Int? = null,
        spacing: Int? = null
    ) {
        // The onClick lambda reads bindingAdapterPosition when the tap happens, not when the row
        // is bound, so it reports the holder's current adapter position. recyclerViewHeight is
        // passed as minSize and spacing as maxSize, and both default to null.
        composeView.setContent {
            NoConnectedLocksEntryway(
                entrywayName = noConnectedLocksEntrywayUIModel.entrywayName,
                contentDescription = noConnectedLocksEntrywayUIModel.lockToggleContentDescription,
                onClick = {
                    onClickEntrywayAddLockItemClickListener.onClickEntrywayAddLockItemClick(
                        bindingAdapterPosition
                    )
                },
                minSize =recyclerViewHeight,
                maxSize = spacing
            )
        }
    }
}
