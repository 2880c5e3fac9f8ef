package com.app.logging

import app.logging.extras.PairsFilter

/** Pairs added to every analytics event whose filter applies (for example the signed-in user). */
object DefaultProperties {
    @JvmStatic
    val properties: MutableSet<PairsFilter> = mutableSetOf()
}
