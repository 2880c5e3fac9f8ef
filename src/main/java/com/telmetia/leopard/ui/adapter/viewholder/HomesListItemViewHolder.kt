/*
 * Binds one home row in a list RecyclerView from a HomeGridListUIModel. It shows a remotely loaded
 * home photo or the model's illustration, then sets the overlay, home name, critical battery icon,
 * badge and lock control arc. Photo loads follow the same steps as in the grid holder: bind builds
 * imageRequestParam and registers the subscription with HomeImageLoaderCache under it, and
 * onViewRecycled passes that param to cancelImageRequest. Only the card container is clickable,
 * and it reports its position to the optional listener.
 */
package com.telmetia.leopard.ui.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.telmetia.leopard.R
import com.telmetia.leopard.model.home.ui.HomeGridListUIModel
import com.telmetia.leopard.model.home.ui.IllustrationUIModel
import com.telmetia.leopard.ui.fragments.listener.OnClickGridItemListener
import com.telmetia.leopard.ui.usecase.HomeImageLoaderCache
import com.telmetia.leopard.utilities.custom_views.HomeLockToggleView
import com.telmetia.leopard.utilities.listener.OnViewRecycledListener
import com.google.android.material.card.MaterialCardView
import io.reactivex.functions.Consumer
import app.logging.core.Logger

class HomesListItemViewHolder(
        itemView: View,
        private var listener: OnClickGridItemListener? = null,
) :
        RecyclerView.ViewHolder(itemView),
        View.OnClickListener,
        OnViewRecycledListener {

    private val container: MaterialCardView = itemView.findViewById(R.id.home_list_container)
    private val imageView: ImageView = itemView.findViewById(R.id.homeImageView)
    private val syncProgress: ProgressBar = itemView.findViewById(R.id.progressBarImageLoader)
    private val imageOverlayView: ImageView = itemView.findViewById(R.id.homeImageOverlayView)
    private val homeAddressLine1TextView: TextView = itemView.findViewById(R.id.homeAddressLine1TextView)
    private val criticalLowBatteryIcon: ImageView = itemView.findViewById(R.id.homeCriticalBatteryIcon)
    private val badgeTextView: TextView = itemView.findViewById(R.id.badgeTextView)
    private var allLockControlArcView: HomeLockToggleView = itemView.findViewById(R.id.all_lock_control)
    /**
     * Set on every bind, even when imageId is empty; it is null only before the first bind, in
     * which case recycling cancels nothing.
     */
    private var imageRequestParam: HomeImageLoaderCache.HomeImageRequestParam? = null

    init {
        container.setOnClickListener(this)
    }


    fun bind(homeGridListUIModel: HomeGridListUIModel) {
        // A null imageId becomes empty and takes the illustration branch.
        val imageId = homeGridListUIModel.imageId ?: ""

        imageRequestParam = HomeImageLoaderCache.HomeImageRequestParam(
                homeGridListUIModel.id, imageId
        )

        if (imageId.isNotEmpty()) {
            // The Disposable returned by subscribe is registered under imageRequestParam before
            // the load finishes, which lets onViewRecycled reach a request that is still running.
            HomeImageLoaderCache.addImageRequest(
                    imageRequestParam!!, HomeImageLoaderCache.loadHomeImage(imageRequestParam!!, imageView)
                    .doOnSubscribe {
                        //When subscribed, load default image and display a loader
                        imageView.setImageResource(R.drawable.illustration_default_home_no_locks)
                        syncProgress.visibility = View.VISIBLE
                    }
                    .doFinally {
                        //Loader no longer required
                        syncProgress.visibility = View.GONE
                    }
                    .subscribe(
                            (Consumer { bitmap ->
                                if (bitmap != null)
                                //on successful load of image, display if not null
                                    imageView.setImageBitmap(bitmap)
                                else {
                                    //no bitmap returned, fall back to the illustration
                                    imageView.scaleType = IllustrationUIModel.illustrationImageScaleType(homeGridListUIModel.illustrationResourceId)
                                    imageView.setImageResource(homeGridListUIModel.illustrationResourceId)
                                }
                            }),
                            (Consumer {
                                // On error the row falls back to the model's own illustration and
                                // its scale type, the same as for a null bitmap, whereas the grid
                                // holder uses the default drawable here.
                                imageView.scaleType = IllustrationUIModel.illustrationImageScaleType(homeGridListUIModel.illustrationResourceId)
                                imageView.setImageResource(homeGridListUIModel.illustrationResourceId)
                                Logger.e("Failed to load image: ${it.message}")

                            })
                    )
            )
        } else {
            // The spinner is hidden in case the recycled holder was still loading when it was last
            // bound.
            syncProgress.visibility = View.GONE
            imageView.scaleType = IllustrationUIModel.illustrationImageScaleType(homeGridListUIModel.illustrationResourceId)
            imageView.setImageResource(homeGridListUIModel.illustrationResourceId)
        }

        imageOverlayView.visibility = homeGridListUIModel.imageOverlayProperties.imageOverlayVisibility
        imageOverlayView.alpha = homeGridListUIModel.imageOverlayProperties.imageOverlayOpacity
        // imageOverlayColor is a color resource id, resolved through the item's context.
        imageOverlayView.setBackgroundColor(ContextCompat.getColor(
                itemView.context, homeGridListUIModel.imageOverlayProperties.imageOverlayColor
        ))

        // The row shows homeName, whereas the grid card shows homeAddress.
        homeAddressLine1TextView.text = homeGridListUIModel.homeName

        criticalLowBatteryIcon.setVisibility(homeGridListUIModel.criticalLowBatteryVisibility)


        val badgeCount = homeGridListUIModel.badgeCount
        // Counts above 9 read "9+": 15 gives "9+", and 3 gives "3".
        if (badgeCount > 9) {
            badgeTextView.text = "9+"
        } else {
            badgeTextView.text = badgeCount.toString()
        }
        // The badge is hidden when the count is below 1, so a count of 0 sets the text "0" but it
        // is never seen.
        badgeTextView.visibility =
                if (homeGridListUIModel.badgeCount >= 1) View.VISIBLE
                else View.GONE

        // Unlike the grid holder, this bind never sets the arc's visibility, so the arc keeps the
        // visibility from its layout.
        allLockControlArcView.setCenterDrawableId(homeGridListUIModel.customControlProperties.centerCircleBackgroundDrawable)
        allLockControlArcView.setInnerCircleBackgroundColorId(homeGridListUIModel.customControlProperties.centerCircleBackgroundColor)
        allLockControlArcView.setArcColors(homeGridListUIModel.customControlProperties.customControlColorList)
    }


    /**
     * On tap of the item view.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            (R.id.home_list_container) -> {
                // A position of -1, meaning the holder has no bound adapter position, is reported
                // as 0.
                listener?.onGridItemClicked(getBindingAdapterPosition().takeIf { it != -1 } ?: 0)
            }
        }
    }

    /**
     * Callback when the view holder is recycled
     */
    override fun onViewRecycled() {
        imageRequestParam?.let { HomeImageLoaderCache.cancelImageRequest(it) }
    }

}
