/*
 * Contract for pager adapters that return a CardView for a given position.
 */
package com.telmetia.leopard.ui.adapter

import androidx.cardview.widget.CardView

interface CardViewPagerAdapter {
    fun getCount(): Int
    @Throws(IndexOutOfBoundsException::class)
    fun getCardViewAt(position: Int): CardView
}
