/*
 * Marks whether a lock-section header covers unassociated locks or guest locks.
 */
package com.telmetia.leopard.model.home.ui

enum class UnassociatedSection {
    UNASSOCIATED_LOCKS,
    GUEST_LOCKS
}
