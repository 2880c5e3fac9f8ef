/*
 * Shows a swipeable set of banner images in a ViewPager, with one inflated page for each entry of
 * the current banner list. Callers push a new list through updateBannerAdsDataList. Because
 * getItemPosition always returns POSITION_NONE, each notifyDataSetChanged makes the pager rebuild
 * every page through instantiateItem. Each page starts a coroutine on the given lifecycle scope
 * that decodes the image file off the main thread and then shows or hides the ImageView. A tap on
 * an image reaches the optional listener only when that entry has a non-empty navigation URL.
 */
package com.telmetia.leopard.ui.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.viewpager.widget.PagerAdapter

import com.telmetia.leopard.R
import com.telmetia.leopard.model.image.BannerAdsURLList
import com.telmetia.leopard.ui.fragments.listener.OnBannerClickListener
import com.telmetia.leopard.utilities.media_utilities.getFileNameFromUrl
import com.telmetia.leopard.utilities.media_utilities.getImageFile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AdsBannerPagerAdapter (
    val context: Context,
    private  val lifecycleScope: LifecycleCoroutineScope,
    private val onBannerClickListener: OnBannerClickListener? = null) : PagerAdapter() {

    private var bannerAdsDataList = listOf<BannerAdsURLList>()

    /**
     * Uses == on the two lists, so no pages are rebuilt when the new list equals the current one
     * element by element.
     */
    fun updateBannerAdsDataList(bannerAdsList: List<BannerAdsURLList>) {
        // Skip the refresh when the list is unchanged.
        if (this.bannerAdsDataList == bannerAdsList)
            return

        bannerAdsDataList = bannerAdsList
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return bannerAdsDataList.size
    }

    /**
     * Reporting every page as gone makes the pager destroy and recreate all pages after
     * notifyDataSetChanged, so no page keeps showing an old banner.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    /**
     * Each page is keyed by its inflated view, which instantiateItem returns and destroyItem casts
     * back to View.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(context)
        val bannerAdsView = inflater.inflate(R.layout.ads_banner_item_page, container, false)
        val bannerAdvertisementItem = bannerAdsDataList.toMutableList()[position]

        // Load the banner image on the lifecycle scope
        val adsBannerImageView: ImageView = bannerAdsView.findViewById(R.id.iv_ads_banner)
        lifecycleScope.launch(Dispatchers.Main) {
            loadAndSetImage(bannerAdvertisementItem.bannerImageUrl, adsBannerImageView)
        }

        val onBannerImageClickListener = View.OnClickListener {
            val bannerItemName = getFileNameFromUrl(bannerAdvertisementItem.bannerImageUrl)
            val bannerNavigationUrlLength = bannerAdvertisementItem.navigationUrl.length
            // With an empty navigation URL the tap does nothing, so the banner has no target to
            // open.
            if (bannerNavigationUrlLength > 0) {
                onBannerClickListener?.onBannerClick(bannerAdvertisementItem.navigationUrl, bannerItemName)
            }
        }

        adsBannerImageView.setOnClickListener(onBannerImageClickListener)
        container.addView(bannerAdsView)
        return bannerAdsView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * A missing file or any exception while decoding gives a null bitmap, which sets the view to
     * GONE so the failed banner takes no space.
     */
    private suspend fun loadAndSetImage(imageUrl: String, imageView: ImageView) {
        val bitmap = withContext(Dispatchers.IO) {
            // Perform image loading on the background thread
            val downloadedImageFile = getImageFile(imageUrl, context)
            if (downloadedImageFile.exists()) {
                try {
                    BitmapFactory.decodeFile(downloadedImageFile.absolutePath)
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }
        }

        bitmap?.let {
            // Set the image on the Main thread
            imageView.setImageBitmap(it)

            // Show the ImageView
            imageView.visibility = View.VISIBLE
        } ?: run {
            // Image couldn't be loaded
            imageView.visibility = View.GONE
        }
    }

}
