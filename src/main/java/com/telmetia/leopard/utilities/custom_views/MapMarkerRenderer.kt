/*
 * Draws each home on a Google map as a custom bitmap marker and groups nearby homes into
 * count-labelled cluster icons, using the clustering library's renderer hooks. Item markers come
 * from getMarkerBitmapFromMapMarkerParams, which builds a HomeMarker view from the home's
 * entryways, selection and battery state, then rasterises it in getBitmapFromView. Items whose
 * isVisible flag is false are never drawn and are left out of every cluster count. Cluster icons
 * use the inflated map_cluster_icon layout with the text from getClusterString. updateMarker lets
 * callers restyle and move an item that is already on the map without reclustering.
 */
package com.telmetia.leopard.utilities.custom_views

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View

import com.telmetia.leopard.R
import com.telmetia.leopard.data_store.repository.converter.getEntrywayBadgeCountForHome
import com.telmetia.leopard.model.CustomControlProperties
import com.telmetia.leopard.model.home.domain.HomeDomainModel
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes
import com.telmetia.leopard.model.map.MapMarkerParams
import com.telmetia.leopard.utilities.helper.CustomControlColorHelper
import com.telmetia.leopard.utilities.sense_device_utilities.getLockState
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.google.maps.android.ui.IconGenerator

class MapMarkerRenderer(
    private val activity: Activity,
    googleMap: GoogleMap,
    clusterManager: ClusterManager<MapMarkerParams>
) : DefaultClusterRenderer<MapMarkerParams>(activity.applicationContext, googleMap, clusterManager) {

    /**
     * Measuring with UNSPECIFIED lets the view pick its own natural size, and layout must run
     * before draw so that its children have positions. The view is drawn onto a new ARGB_8888
     * bitmap of exactly that size, so any area the view leaves unpainted stays transparent.
     */
    private fun getBitmapFromView(view: View): Bitmap {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val bitmap =
            Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        view.draw(canvas)
        return bitmap
    }

    override fun shouldRenderAsCluster(cluster: Cluster<MapMarkerParams>): Boolean {
        // Hidden items are not counted, so a cluster of three homes with two hidden is drawn as a
        // single marker rather than as a cluster.
        return getClusterItemCount(cluster) >= 2
    }

    override fun shouldRender(oldClusters: Set<Cluster<MapMarkerParams>>, newClusters: Set<Cluster<MapMarkerParams>>): Boolean {
        // Always render
        return true
    }

    private fun getClusterString(cluster: Cluster<MapMarkerParams>): String {
        val clusterSize = getClusterItemCount(cluster)
        // Counts above MAX_CLUSTER_COUNT are capped in the label: 12 visible homes show "9+",
        // while 9 show "9".
        return if (clusterSize > MAX_CLUSTER_COUNT) "9+" else clusterSize.toString()
    }

    // Counts only the visible items of the cluster.
    private fun getClusterItemCount(cluster: Cluster<MapMarkerParams>): Int {
        return cluster.items.count { mapMarkerParams -> mapMarkerParams.isVisible}
    }

    /**
     * Runs before a new item marker is added to the map. A hidden item still gets a marker,
     * created invisible, so that onClusterItemUpdated or updateMarker can show it later.
     */
    override fun onBeforeClusterItemRendered(item: MapMarkerParams, markerOptions: MarkerOptions) {
        markerOptions.contentDescription(item.home.homeName + "_Map Marker")

        // Check if item should be visible
        if (item.isVisible) {
            // Item should be rendered, set a custom icon with the drawable.
            val markerBitmap = getMarkerBitmapFromMapMarkerParams(item)
            // If no bitmap is produced, the options keep the default marker icon.
            markerBitmap?.let {
                val descriptor = BitmapDescriptorFactory.fromBitmap(it)
                markerOptions.icon(descriptor)
            }
        } else {
            // Item is not visible, so lets hide it by setting invisible.
            markerOptions.visible(false)
        }
    }

    /**
     * Runs when an existing marker is reused for a changed item. Visibility is set in both
     * branches because the reused marker may have been hidden before.
     */
    override fun onClusterItemUpdated(item: MapMarkerParams, marker: Marker) {
        // Check if item should be visible
        if (item.isVisible) {
            val markerBitmap = getMarkerBitmapFromMapMarkerParams(item)
            markerBitmap?.let {
                val descriptor = BitmapDescriptorFactory.fromBitmap(it)
                marker.setIcon(descriptor)
            }
            marker.isVisible = true
        } else {
            marker.isVisible = false
        }
    }

    /**
     * Maps the home's entryway colours through CustomControlColorHelper, then passes those
     * colours, the badge count, battery, selection, secure and deadlock flags to
     * HomeMarker.Builder. The built view is rasterised, so the marker changes only when one of the
     * callers runs this again.
     */
    private fun getMarkerBitmapFromMapMarkerParams(mapMarkerParams: MapMarkerParams): Bitmap? {
        val customControlProperties = CustomControlProperties(
            CustomControlColorHelper.getColorsWithShadedArcs(mapMarkerParams.home.entryways),
            CustomControlColorHelper.getCenterCircleBackgroundDrawable(),
            CustomControlColorHelper.getCenterCircleBackgroundColor(),
            CustomControlColorHelper.getColorsByStates(mapMarkerParams.home.entryways)
        )
        val activity = this.activity
        activity.let { activity1 ->
            val badgeCount = mapMarkerParams.home.entryways.getEntrywayBadgeCountForHome()
            val markerView = HomeMarker.Builder(activity1)
                .badgeCount(badgeCount)
                .batteryLevelCriticallyLow(mapMarkerParams.home.criticalLowBatteryExists)
                .markerSelected(mapMarkerParams.isSelected)
                .homeSecure(isHomeSecure(mapMarkerParams.home))
                .homeDeadlocked(mapMarkerParams.home.isHomeDeadlocked())
                .arcColors(customControlProperties.customControlColorList)
                .centerDrawableId(customControlProperties.centerCircleBackgroundDrawable)
                .innerCircleBackgroundColorId(customControlProperties.centerCircleBackgroundColor)
                .build()

            return getBitmapFromView(markerView)
        }
    }

    /**
     * A home counts as secure when at least one entryway has a lock and every entryway that has a
     * lock is LOCKED or DEADLOCKED. Entryways without a lock are ignored. For example, one LOCKED
     * lock plus one entryway with no lock gives true, and a home where no entryway has a lock
     * gives false.
     */
    private fun isHomeSecure(home: HomeDomainModel): Boolean {
        return home.entryways.any { entryway ->
            entryway.lock?.let { lock1 ->
                home.entryways.all { entryway ->
                    entryway.lock?.let { lock2 ->
                        (lock2.getLockState() == SenseDeviceAttributes.LockState.LOCKED) ||
                                (lock2.getLockState() == SenseDeviceAttributes.LockState.DEADLOCKED)
                    } ?: true
                }
            } ?: false
        }
    }

    /**
     * Rebuilds the cluster icon when an existing cluster marker is reused, so the count label
     * follows the current visible items.
     */
    override fun onClusterUpdated(cluster: Cluster<MapMarkerParams>, marker: Marker) {
        val iconGenerator = IconGenerator(activity.applicationContext)
        val markerView = LayoutInflater.from(activity.applicationContext).inflate(R.layout.map_cluster_icon, null, false)
        iconGenerator.setContentView(markerView)
        // With the background removed, the icon shows only the inflated layout and not the
        // generator's default frame.
        iconGenerator.setBackground(null)
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon(getClusterString(cluster))))
    }

    override fun onBeforeClusterRendered(cluster: Cluster<MapMarkerParams>, markerOptions: MarkerOptions) {
        val iconGenerator = IconGenerator(activity.applicationContext)
        val markerView = LayoutInflater.from(activity.applicationContext).inflate(R.layout.map_cluster_icon, null, false)
        iconGenerator.setContentView(markerView)
        iconGenerator.setBackground(null)
        // cluster.size counts every item, hidden ones included, so this description can differ
        // from the visible count shown on the icon.
        markerOptions.contentDescription("home group count: ${cluster.size}")
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon(getClusterString(cluster))))
    }

    /**
     * Restyles a marker in place. getMarker returns null when the item is not currently drawn as
     * its own marker, for example when it sits inside a cluster, and then nothing changes.
     */
    fun updateMarker(mapMarkerParams: MapMarkerParams){
        val marker = getMarker(mapMarkerParams)
        if (mapMarkerParams.isVisible) {
            marker?.let { proveMarker ->
                proveMarker.isVisible = mapMarkerParams.isVisible
                proveMarker.position = mapMarkerParams.latLng
                getMarkerBitmapFromMapMarkerParams(mapMarkerParams)?.let {
                    val descriptor = BitmapDescriptorFactory.fromBitmap(it)
                    proveMarker.setIcon(descriptor)
                }
            }
        } else {
            marker?.isVisible = false
        }
    }

    companion object {
        /**
         * Largest count that is shown as a plain number on a cluster icon.
         */
        const val MAX_CLUSTER_COUNT = 9
    }
}
