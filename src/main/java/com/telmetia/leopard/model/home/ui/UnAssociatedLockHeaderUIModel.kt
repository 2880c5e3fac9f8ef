package com.telmetia.leopard.model.home.ui

/**
 * UI model for the header of an unassociated or guest locks section.
 */
data class UnAssociatedLockHeaderUIModel(
    val title: String,
    val unassociatedSection: UnassociatedSection
) : HomeGridAdapterData {
    /**
     * The fixed view type 5 marks this header row for the grid adapter.
     */
    override fun getViewType(): Int = 5
}
