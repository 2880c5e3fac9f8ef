/*
 * Marks a choice list as started from ADD_LOCK or ASSOCIATE_LOCK.
 */
package com.telmetia.leopard.model.chooseoption.domain

enum class ChooseOptionFrom {
    ADD_LOCK,
    ASSOCIATE_LOCK
}
