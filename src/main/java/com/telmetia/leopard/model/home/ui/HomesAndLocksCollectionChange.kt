package com.telmetia.leopard.model.home.ui

/**
 * Each flag is set on its own, so any combination, including all false, is valid.
 */
data class HomesAndLocksCollectionChange(
    val isHomeAdded: Boolean,
    val isHomeDeleted: Boolean,
    val isLockAdded: Boolean
) {
    companion object {
        /**
         * A change in which no home was added or deleted and no lock was added.
         */
        fun noChange(): HomesAndLocksCollectionChange =
            HomesAndLocksCollectionChange(
                isHomeAdded = false,
                isHomeDeleted = false,
                isLockAdded = false
            )
    }
}
