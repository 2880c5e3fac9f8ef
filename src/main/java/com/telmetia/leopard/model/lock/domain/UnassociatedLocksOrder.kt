/*
 * Pairs a lock id and an editable lock name with an email.
 */
package com.telmetia.leopard.model.lock.domain

import app.reflect.AccountProvider
import app.reflect.EmailGetter

data class UnassociatedLocksOrder(
    val lockId: String,
    var lockName: String,
    val email: String
)

/**
 * Keeps orders whose email matches the current account's email, looking the email up again on
 * every call.
 */
val filterByEmail: (UnassociatedLocksOrder) -> Boolean =
    { unassociatedLocksOrder -> unassociatedLocksOrder.email == EmailGetter.getEmail(AccountProvider.getAccount()) }
