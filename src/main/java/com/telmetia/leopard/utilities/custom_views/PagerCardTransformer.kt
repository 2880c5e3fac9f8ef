/*
 * Grows ViewPager cards as they scroll into the centre. The transformer registers itself as a
 * page-change listener when it is constructed. onPageScrolled compares each offset with the
 * previous one to tell the swipe direction, then scales the outgoing card from 1.04 down to 1 and
 * the incoming card from 1 up to 1.04. The scaling only takes effect after enableScaling(true) has
 * been called, and cards are looked up through CardViewPagerAdapter.getCardViewAt.
 */
package com.telmetia.leopard.utilities.custom_views

import android.view.View

import androidx.cardview.widget.CardView
import androidx.viewpager.widget.ViewPager

import com.telmetia.leopard.ui.adapter.CardViewPagerAdapter

import app.logging.core.Logger

/**
 *
 * A [androidx.viewpager.widget.ViewPager.PageTransformer], which add scaling animation on the CardView
 *
 *
 * Based on [androidx.viewpager.widget.ViewPager.PageTransformer]
 *
 */

class PagerCardTransformer(
    private val viewPager: ViewPager,
    private val cardViewPagerAdapter: CardViewPagerAdapter
) : ViewPager.PageTransformer,
    ViewPager.OnPageChangeListener {
    /**
     * Holds the positionOffset from the last scroll callback that passed the bounds check, and is
     * used to detect the swipe direction.
     */
    var lastOffset = 0f

    /**
     * Allows to enable or disable animation
     */
    var scalingEnabled = false

    /**
     * Scales up the current card and enables or disables scaling while scrolling
     */
    fun enableScaling(enable: Boolean) {
        // The current card is animated to full size whatever the value of enable. If the lookup
        // throws, the error is logged and scalingEnabled keeps its old value.
        try {
            cardViewPagerAdapter.getCardViewAt(viewPager.currentItem)?.apply {
                animate().scaleX(1.04f)
                animate().scaleY(1.04f)
            }
            scalingEnabled = enable
        } catch (e: IndexOutOfBoundsException) {
            Logger.e(e)
        } catch (e: NullPointerException) {
            Logger.e(e)
        }
    }

    /**
     * This method is not implemented as we aren't transforming view pager using this transformer
     */
    override fun transformPage(page: View, position: Float) {
    }

    override fun onPageScrollStateChanged(state: Int) {}
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        var nextPosition = position + 1
        var nextOffset = positionOffset
        var currentPosition = position
        // A falling offset means the user is swiping back to the left page. In that case the right
        // page is treated as current and the offset is mirrored. Example: position 2, offset
        // dropping from 0.5 to 0.3 gives current 3, next 2 and nextOffset 0.7.
        if (lastOffset > positionOffset) {
            currentPosition = nextPosition
            nextPosition = currentPosition - 1
            nextOffset = 1 - positionOffset
        }
        // When the last page is current, position + 1 is past the end, so nothing is scaled and
        // lastOffset is not updated.
        if (nextPosition <= cardViewPagerAdapter.getCount() - 1
            && currentPosition <= cardViewPagerAdapter.getCount() - 1
        ) {
            try {
                val currentCard = cardViewPagerAdapter.getCardViewAt(currentPosition)
                if (currentCard != null && scalingEnabled) {
                    // Scale runs from 1.04 down to 1 as nextOffset goes from 0 to 1. For
                    // nextOffset 0.7 this gives 1.012, while the next card gets 1.028.
                    val currentScale = 1 + 0.04f * (1 - nextOffset)
                    currentCard.scaleX = currentScale
                    currentCard.scaleY = currentScale
                }
                val nextCard = cardViewPagerAdapter.getCardViewAt(nextPosition)
                if (nextCard != null && scalingEnabled) {
                    val nextPositionScale = 1 + 0.04f * nextOffset
                    nextCard.scaleX = nextPositionScale
                    nextCard.scaleY = nextPositionScale
                }
                lastOffset = positionOffset
            } catch (e: Exception) {
                Logger.e(e)
            }
        }
    }

    override fun onPageSelected(position: Int) {}

    init {
        // Registering here means the pager starts sending scroll callbacks as soon as the
        // transformer exists.
        viewPager.addOnPageChangeListener(this)
    }
}
