/*
 * Holds a lock's name, entryway label and checked state; isChecked has no default.
 */
package com.telmetia.leopard.model.lock.ui

data class ChooseLockUIModel(
    var lockName: String = "",
    var homeEntrywayLabel: String = "",
    var isChecked: Boolean
)
