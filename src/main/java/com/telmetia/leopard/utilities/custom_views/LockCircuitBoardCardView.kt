/*
 * Card that inflates its own layout and shows a lock name and a circuit board image, read from its
 * XML attributes in init or set later through the two properties. Each setter stores the value,
 * updates its child view if found, then calls CardViewInvalidator; the image setter also calls
 * CardViewLayoutRequester.
 */
package com.telmetia.leopard.utilities.custom_views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import app.reflect.CardViewInvalidator
import app.reflect.CardViewLayoutRequester
import app.reflect.LockCircuitBoardViewFinder

import com.telmetia.leopard.R

class LockCircuitBoardCardView @Throws(Throwable::class) constructor(
    context: Context,
    attrs: AttributeSet
) : CardView(context, attrs){

    private var tvLockName: TextView? = null
    private var ivCircuitBoard: ImageView? = null

    /**
     * Setting these later stores the value, updates the text or image view and invalidates. In
     * init the views are filled after they are looked up.
     */
    var lockName: String? = ""
        @Throws(Throwable::class)
        set(value) {
            field = value
            tvLockName?.text = value
            CardViewInvalidator.invalidate(this)
        }
    var circuitBoardImage: Drawable? = null
        @Throws(Throwable::class)
        set(value) {
            field = value
            ivCircuitBoard?.setImageDrawable(value)
            CardViewInvalidator.invalidate(this)
            CardViewLayoutRequester.requestLayout(this)
        }


    init {
        inflate(context, R.layout.layout_lock_circuit_board_card_refreshed, this)

        // Recycled in finally, so the typed array is released even if reading it or a setter
        // throws.
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.LockCircuitBoardCardView, 0, 0)
        try{
            lockName = array.getString(R.styleable.LockCircuitBoardCardView_lockName)
            circuitBoardImage = array.getDrawable(R.styleable.LockCircuitBoardCardView_circuitBoardImage)
        }finally {
            array.recycle()
        }

        // The results are cast as nullable, so a null lookup leaves the reference null and later
        // setters skip that view.
        tvLockName = LockCircuitBoardViewFinder.findView(this, R.id.tv_lock_name) as TextView?
        ivCircuitBoard = LockCircuitBoardViewFinder.findView(this, R.id.iv_circuit_board_image) as ImageView?

        tvLockName?.text = lockName
        ivCircuitBoard?.setImageDrawable(circuitBoardImage)

    }
}
