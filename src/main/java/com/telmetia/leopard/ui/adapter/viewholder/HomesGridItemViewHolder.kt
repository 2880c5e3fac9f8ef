/*
 * Binds one home card in a grid RecyclerView from a HomeGridItemUIModel. It sizes the card and
 * shows either a remotely loaded home photo or a bundled illustration. It also sets the overlay,
 * address, low-battery icon, badge, lock control arc, delete icon and grab bar. Photo loads go
 * through HomeImageLoaderCache: bind builds a request param and registers the running subscription
 * under it, and onViewRecycled hands the same param back for cancellation. Taps on the card and on
 * the delete icon go through a single onClick, which routes them by view id to the two optional
 * listeners.
 */
package com.telmetia.leopard.ui.adapter.viewholder

import android.graphics.Typeface
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.telmetia.leopard.R
import com.telmetia.leopard.model.home.ui.HomeGridItemUIModel
import com.telmetia.leopard.model.home.ui.IllustrationUIModel
import com.telmetia.leopard.ui.fragments.listener.OnClickGridItemListener
import com.telmetia.leopard.ui.usecase.HomeImageLoaderCache
import com.telmetia.leopard.utilities.custom_views.HomeLockToggleView
import com.telmetia.leopard.utilities.listener.OnViewRecycledListener
import com.telmetia.leopard.view_model.FlingDismissTouchListener
import com.google.android.material.card.MaterialCardView
import app.logging.core.Logger

/**
 * All listeners and the dismiss callback are optional; with the defaults, taps do nothing and the
 * grab bar gets no touch listener.
 */
class HomesGridItemViewHolder(
        itemView: View,
        private var listener: OnClickGridItemListener? = null,
        private var deleteHomeIconClickListener: DeleteHomeIconClickListener? = null,
        private var dismissableView: View? = null,
        private var onDismissRecyclerView: () -> Unit = {}
) :
        RecyclerView.ViewHolder(itemView),
        View.OnClickListener, OnViewRecycledListener {

    private val container: MaterialCardView = itemView.findViewById(R.id.grid_item_locked_container)
    private val addressCardView: ConstraintLayout = itemView.findViewById(R.id.addressCardView)
    private val imageView: ImageView = itemView.findViewById(R.id.homeImageView)
    private val syncProgress: ProgressBar = itemView.findViewById(R.id.progressBarImageLoader)
    private val homeImageOverlayView: ImageView = itemView.findViewById(R.id.homeImageOverlayView)
    private val homeAddressTextView: TextView = itemView.findViewById(R.id.homeAddressTextView)
    private val criticalLowBatteryImageView: ImageView = itemView.findViewById(R.id.homeLowBatteryIcon)
    private val homeBadgeTextView: TextView = itemView.findViewById(R.id.badgeTextView)
    private var lockControlArcView: HomeLockToggleView = itemView.findViewById(R.id.all_lock_control)
    private val sortHomeDeleteIcon: ImageView = itemView.findViewById(R.id.sortHomeDeleteIcon)
    private val touchArea: FrameLayout = itemView.findViewById(R.id.grabber_bar_touch_area)
    // Key of the image request made by the latest bind, replaced on every bind even when imageId
    // is empty; it stays null before the first bind, so recycling an unbound holder cancels
    // nothing.
    private var param: HomeImageLoaderCache.HomeImageRequestParam? = null

    // Both click targets share this holder as their listener, and onClick tells them apart by view
    // id.
    init {
        container.setOnClickListener(this)
        sortHomeDeleteIcon.setOnClickListener(this)
    }

    private fun onClickContainer(position: Int) {
        listener?.onGridItemClicked(position)
    }


    fun bind(homeGridListUIModel: HomeGridItemUIModel) {
        // The model gives a dimension resource id rather than pixels, so each item's card height
        // is resolved for the current display density.
        val height = itemView.context.resources.getDimensionPixelSize(homeGridListUIModel.containerHeightDimensionId)
        container.layoutParams.height = height
        // A null imageId is treated like an empty one, which takes the illustration branch below.
        val imageId = homeGridListUIModel.imageId ?: ""
        param = HomeImageLoaderCache.HomeImageRequestParam(
                homeGridListUIModel.id, imageId
        )

        if (imageId.isNotEmpty()) {
            // doOnSubscribe shows the default drawable and spinner, and doFinally hides the
            // spinner after success, error or disposal. The Disposable returned by subscribe is
            // stored in the cache under param so that onViewRecycled can reach an in-flight load.
            HomeImageLoaderCache.addImageRequest(
                    param!!, HomeImageLoaderCache.loadHomeImage(param!!, imageView)
                    .doOnSubscribe {
                        imageView.setImageResource(R.drawable.illustration_default_home_no_locks)
                        syncProgress.visibility = View.VISIBLE
                    }
                    .doFinally {
                        syncProgress.visibility = View.GONE
                    }
                    .subscribe(
                            { bitmap ->
                                if (bitmap != null) {
                                    imageView.setImageBitmap(bitmap)
                                } else
                                    imageView.setImageResource(R.drawable.illustration_default_home_no_locks)
                            },
                            {
                                // Errors show the same default drawable as a null bitmap; the
                                // model's illustration is used only when there is no imageId.
                                imageView.setImageResource(R.drawable.illustration_default_home_no_locks)
                                Logger.e("Failed to load image: ${it.message}")
                            }
                    )
            )
        } else {
            // The spinner is hidden here in case an earlier bind on this recycled holder left it
            // showing.
            syncProgress.visibility = View.GONE
            imageView.scaleType = IllustrationUIModel.illustrationImageScaleType(homeGridListUIModel.illustrationResourceId)
            imageView.setImageResource(homeGridListUIModel.illustrationResourceId)
        }

        homeImageOverlayView.visibility = homeGridListUIModel.overlayProperties.imageOverlayVisibility
        homeImageOverlayView.alpha = homeGridListUIModel.overlayProperties.imageOverlayOpacity
        // imageOverlayColor is a color resource id, resolved through the item's context.
        homeImageOverlayView.setBackgroundColor(ContextCompat.getColor(itemView.context, homeGridListUIModel.overlayProperties.imageOverlayColor))

        criticalLowBatteryImageView.visibility = homeGridListUIModel.criticalLowBatteryVisibility
        homeAddressTextView.text = homeGridListUIModel.homeAddress
        homeAddressTextView.textSize = homeGridListUIModel.homeAddressTextSize
        // Typeface.create with a weight needs a weight from 1 to 1000, and it starts from the
        // current typeface, so each bind derives from whatever the last bind left.
        homeAddressTextView.setTypeface(
                Typeface.create(
                        homeAddressTextView.typeface,
                        homeGridListUIModel.homeAddressFontWeight,
                        false
                )
        )
        val badgeCount = homeGridListUIModel.badgeCount
        // Counts above 9 are capped: 12 shows as "9+", while 7 shows as "7".
        if (badgeCount > 9) {
            homeBadgeTextView.text = "9+"
        } else {
            homeBadgeTextView.text = badgeCount.toString()
        }

        // The badge is hidden for counts below 1, so a count of 0 still sets the text "0", but it
        // is never shown.
        homeBadgeTextView.visibility =
                if (homeGridListUIModel.badgeCount >= 1) View.VISIBLE
                else View.GONE

        lockControlArcView.setCenterDrawableId(homeGridListUIModel.customControlProperties.centerCircleBackgroundDrawable)
        lockControlArcView.setInnerCircleBackgroundColorId(homeGridListUIModel.customControlProperties.centerCircleBackgroundColor)
        lockControlArcView.setArcColors(homeGridListUIModel.customControlProperties.customControlColorList)
        lockControlArcView.visibility = homeGridListUIModel.lockControlArcViewVisibility
        sortHomeDeleteIcon.visibility = homeGridListUIModel.deleteIconVisibility
        touchArea.visibility = homeGridListUIModel.grabberBarVisibility
        // Each bind installs a fresh FlingDismissTouchListener that replaces the previous one;
        // without a dismissableView, the grab bar gets none.
        dismissableView?.also {
            val touchListener = FlingDismissTouchListener(
                    it, onDismissRecyclerView
            )
            touchArea.setOnTouchListener(touchListener)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            (R.id.grid_item_locked_container) -> {
                // getBindingAdapterPosition returns -1 (RecyclerView.NO_POSITION) while the holder
                // has no bound position; the card click then reports position 0.
                onClickContainer(getBindingAdapterPosition().takeIf { it != -1 } ?: 0)
            }
            (R.id.sortHomeDeleteIcon) -> {
                // The delete listener receives the binding adapter position as returned, with no
                // fallback.
                deleteHomeIconClickListener?.onClickDeleteIcon(getBindingAdapterPosition())
            }
        }
    }

    /**
     * Callback when the view holder is recycled
     */
    override fun onViewRecycled() {
        // Passes back the same param that bind registered, so the cache can look up this holder's
        // request.
        param?.also {
            HomeImageLoaderCache.cancelImageRequest(it)
        }
    }

    interface DeleteHomeIconClickListener {
        fun onClickDeleteIcon(position: Int)
    }
}
