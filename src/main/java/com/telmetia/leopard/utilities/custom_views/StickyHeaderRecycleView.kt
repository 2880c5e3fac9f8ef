package com.telmetia.leopard.utilities.custom_views

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Item decoration that paints a copy of the header for the first visible item over the top of the
 * list. The header view is only drawn and is never added as a child of the RecyclerView.
 */
class StickyHeaderRecycleView(private val mStickyListener: StickyHeaderRecycleInterface) : RecyclerView.ItemDecoration() {

    /**
     * Draw the view on canvas use to make the illusion
     * @param c canvas
     * @param currentHeader current Header View
     */
    private fun drawHeader(c: Canvas, currentHeader: View) {
        // save/restore keeps this draw's canvas state from carrying into later drawing. The header
        // lands at the canvas origin, the top edge of the RecyclerView.
        c.save()
        c.translate(0f, 0f)
        currentHeader.draw(c)
        c.restore()
    }

    private fun fixLayoutSize(parent: ViewGroup, view: View) {

        // Specs for parent (RecyclerView)
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        // UNSPECIFIED lets the header take its natural height instead of being held to the list's
        // height.
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)

        // Specs for children (headers)
        val childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, parent.paddingLeft + parent.paddingRight, view.layoutParams.width)
        // getChildMeasureSpec subtracts the list's padding and applies the header's own layout
        // params. For example, match_parent width becomes the list width minus its left and right
        // padding.
        val childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, parent.paddingTop + parent.paddingBottom, view.layoutParams.height)

        view.measure(childWidthSpec, childHeightSpec)

        // A freshly inflated view has no bounds, so draw would paint nothing and bottom would read
        // 0. For example, a measured height of 48 gives bounds 0..48 and a contact point of 48.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    /**
     * Get the child view that spans the given vertical contact point.
     * @param parent the recyclerview
     * @param contactPoint y coordinate to check against the children
     */
    private fun getChildInContact(parent: RecyclerView, contactPoint: Int): View? {
        // Returns the first child, in child order, whose span top <= contactPoint < bottom.
        // Returns null when no child covers that y, such as blank space below the last item.
        var childInContact: View? = null
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (child.bottom > contactPoint) {
                if (child.top <= contactPoint) {
                    childInContact = child
                    break
                }
            }
        }
        return childInContact
    }

    /**
     * Inflate and bind the header view for a specific item position.
     * @param itemPosition item position in the list
     * @param parent the recyclerview
     */
    private fun getHeaderViewForItem(itemPosition: Int, parent: RecyclerView): View {

        //Get current item header index, pass it to UI inflate layout and bind data
        val headerPosition = mStickyListener.getHeaderPositionForItem(itemPosition)

        val layout = mStickyListener.getHeaderLayout()
        // Passing parent with attachToRoot false gives the header layout params generated from the
        // RecyclerView, which fixLayoutSize reads, without adding it to the list.
        val header = LayoutInflater.from(parent.context).inflate(layout, parent, false)

        //Bind data with your header UI
        mStickyListener.bindHeaderUI(header, headerPosition)

        return header

    }

    /**
     * This method gets called by {@link RecyclerView} to draw decorations over the views on canvas
     * first get header position for the current item in the list, force to re-layout the header to draw that properly with the new canvas
     * then either push it up by the next header in contact or draw it at the top
     * @param c canvas
     * @param parent recyclerView
     * @param state state
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // onDrawOver runs after the items are drawn, so the header overlays them. With any layout
        // manager that is not a LinearLayoutManager, nothing is drawn.
        super.onDrawOver(c, parent, state)
        val layoutManager = parent.layoutManager
        (layoutManager as? LinearLayoutManager)?.let {
            val firstVisiblePosition = it.findFirstVisibleItemPosition()
            // NO_POSITION covers an empty list or no visible item.
            if (firstVisiblePosition == RecyclerView.NO_POSITION) {
                return
            }
            // A new header is inflated and bound on every draw pass.
            val currentHeader = getHeaderViewForItem(firstVisiblePosition, parent)
            fixLayoutSize(parent, currentHeader)
            val contactPoint = currentHeader.bottom
            val childInContact = getChildInContact(parent, contactPoint)

            // If the item touching the header's bottom edge is itself a header, the sticky header
            // is pushed up by it. isHeader may receive NO_POSITION for a view that is not bound to
            // an adapter position.
            if (childInContact != null && mStickyListener.isHeader(parent.getChildAdapterPosition(childInContact))) {
                moveHeader(c, currentHeader, childInContact)
                return
            }

            drawHeader(c, currentHeader)
        }
    }

    /**
     * The value from getHeaderPositionForItem is passed unchanged to bindHeaderUI.
     */
    interface StickyHeaderRecycleInterface {

        /**
         * This method gets called by {@link StickyHeaderRecycleView} to get layout id of first view of sections.
         * @return the layout id of the header view
         */
        fun getHeaderLayout(): Int

        /**
         * This method gets called by {@link StickyHeaderRecycleView} to bind data to an inflated header view
         * @param header header view which is generated inflated
         * @param headerPosition the position of the header
         */
        fun bindHeaderUI(header: View?, headerPosition: Int)

        /**
         * This method gets called by {@link StickyHeaderRecycleView} to get the position of the header view for an item.
         * @param itemPosition
         * @return the position of the header view in the adapter.
         */
        fun getHeaderPositionForItem(itemPosition: Int): Int

        /**
         * This method gets called by {@link StickyHeaderRecycleView} to find which item is a header
         * @param itemPosition the position of the item in the RecyclerView.
         * @return true if item at position is a header, false otherwise.
         */
        fun isHeader(itemPosition: Int): Boolean

    }

    /**
     * Drawing final layout on canvas
     * @param c canvas
     * @param currentHeader currentHeader
     * @param nextHeader nextHeader
     */
    private fun moveHeader(c: Canvas, currentHeader: View, nextHeader: View) {
        c.save()
        val nextTop: Int = nextHeader.top
        // For example, with the next header's top at 30 and a header height of 48, the offset is
        // -18. That puts 18 px above the list top and makes the bottom meet the next header.
        val currentTop: Float = nextTop.toFloat() - currentHeader.height
        c.translate(0f, currentTop)
        currentHeader.draw(c)
        c.restore()
    }
}
