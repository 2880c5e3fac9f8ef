/*
 * Groups four map helper instances into one value, compared and copied field by field.
 */
package com.telmetia.leopard.utilities.helper.map_helper

data class MapHelpers(

    val homeFilterHelper: HomeFilterHelper,
    val cameraHelper: CameraHelper,
    val recyclerViewAnimationHelper: RecyclerViewAnimationHelper,
    val markerHelper: MarkerHelper
)
