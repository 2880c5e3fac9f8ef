/*
 * Maps a region name string to an AWS SDK Regions value through Regions.fromName.
 */
package com.telmetia.leopard.crypto.config

import com.amazonaws.regions.Regions

class RegionFactory {
	fun createRegion(cognitoPoolRegion: String): Regions = Regions.fromName(cognitoPoolRegion)
}
