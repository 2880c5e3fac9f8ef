/*
 * Bundles a quick tour page's ID with its animation, title, icons, content and button-text
 * integers.
 */
package com.telmetia.leopard.view_presenters.quick_tour

import com.telmetia.leopard.utilities.QuickTourUtility

class QuickTourPage(val pageId: QuickTourUtility.QuickTourPageID, val animationResource: Int, val title: Int, val icons: IntArray, val content: Int, val buttonText: Int)
