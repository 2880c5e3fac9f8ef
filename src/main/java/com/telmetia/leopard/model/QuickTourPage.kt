/*
 * Holds one quick tour page: its page id, resource ids for the animation, title, content text and
 * image, and an isFromHelpCenter flag.
 */
package com.telmetia.leopard.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.telmetia.leopard.utilities.QuickTourUtility

class QuickTourPage(val pageId: QuickTourUtility.QuickTourPageID,
                    @DrawableRes val animationResource: Int,
                    @StringRes val title: Int,
                    @StringRes val content: Int,
                    @DrawableRes val imageResource: Int,
                    val isFromHelpCenter: Boolean) {
}
