/*
 * Maps each home illustration kind to a stored integer, and fromValue turns null or any unknown
 * integer back into DEFAULT, so decoding never fails.
 */
package com.telmetia.leopard.model.home.ui

enum class IllustrationHomeType(val value: Int) {
    DEFAULT(0),
    VACATION(1),
    BEACH(2),
    APARTMENT(3),
    TOWN(4),
    MOUNTAIN(5);

    companion object {
        fun fromValue(tag: Int?) = when (tag) {
            0 -> DEFAULT
            1 -> VACATION
            2 -> BEACH
            3 -> APARTMENT
            4 -> TOWN
            5 -> MOUNTAIN
            else -> DEFAULT
        }
    }
}
