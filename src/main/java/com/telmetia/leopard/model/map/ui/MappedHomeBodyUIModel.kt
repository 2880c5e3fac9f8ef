/*
 * Builds the display body for a mapped home from its domain model: the id, the home name as the
 * first line, and custom control colors derived from its entryways.
 */
package com.telmetia.leopard.model.map.ui

import com.telmetia.leopard.model.CustomControlProperties
import com.telmetia.leopard.model.home.domain.HomeDomainModel
import com.telmetia.leopard.utilities.helper.CustomControlColorHelper

data class MappedHomeBodyUIModel(val homeId: String,
                                 val firstLine: String,
                                 var customControlProperties: CustomControlProperties) {
    companion object {
        fun from(homeDomainModel: HomeDomainModel): MappedHomeBodyUIModel {
            // A null id becomes an empty string, so homeId is never null.
            val id = homeDomainModel.id ?: ""
            // Arc colors and state colors both come from the entryways; the center circle's
            // drawable and color take no input.
            val customControlProperties =
                CustomControlProperties(CustomControlColorHelper.getColorsWithShadedArcs(homeDomainModel.entryways),
                    CustomControlColorHelper.getCenterCircleBackgroundDrawable(),
                    CustomControlColorHelper.getCenterCircleBackgroundColor(),
                    CustomControlColorHelper.getColorsByStates(homeDomainModel.entryways))
            return MappedHomeBodyUIModel(id, homeDomainModel.homeName, customControlProperties)
        }
    }
}
