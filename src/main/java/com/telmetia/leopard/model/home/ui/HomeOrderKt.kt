/*
 * Predicate that keeps home orders whose email exactly matches the current account's email,
 * reading the account on every call.
 */
@file:JvmName("HomeOrderKt")

package com.telmetia.leopard.model.home.ui

import app.reflect.AccountProvider
import app.reflect.EmailGetter

val filterByUserEmail: (HomeOrder) -> Boolean = { homeOrder -> homeOrder.email == AccountProvider.getAccount().getEmail() }
