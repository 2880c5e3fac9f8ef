/*
 * Turns home and entryway selection items into one row model for a choice list. Each from factory
 * puts the name in primaryText and a detail line in secondaryText. It copies the checked flag and
 * the caller's position unchanged. Homes get the two-line row type and entryways the single-line
 * type.
 */
package com.telmetia.leopard.model.chooseoption

import app.reflect.FormattedAddressGetter
import com.telmetia.leopard.model.chooseoption.domain.ChooseEntrywayDomainModel
import com.telmetia.leopard.model.chooseoption.domain.ChooseHomeDomainModel
import com.telmetia.leopard.utilities.sense_device_utilities.getLockName

data class ChooseOptionUIModel(
    val position: Int,
    val primaryText: String,
    val secondaryText: String,
    val isOptionChecked: Boolean,
    val viewType: Int
) {
    companion object {
        const val TYPE_SINGLE_LINE = 0
        const val TYPE_DOUBLE_LINE = 1

        /**
         * JvmStatic lets Java call ChooseOptionUIModel.from directly instead of going through
         * Companion.
         */
        @JvmStatic
        fun from(chooseHomeDomainModel: ChooseHomeDomainModel, position: Int): ChooseOptionUIModel {
            val homeName = chooseHomeDomainModel.homeDomainModel.homeName
            val address = chooseHomeDomainModel.homeDomainModel.address
            // The address is used only when it is non-null and its formatted form is neither null
            // nor empty. A null address makes let yield null, and null == false is false, so the
            // row gets an empty string.
            val formattedAddress =
                if (address?.let {
                        FormattedAddressGetter.getFormattedAddress(it).isNullOrEmpty()
                    } == false) {
                    chooseHomeDomainModel.homeDomainModel.address?.let {
                        FormattedAddressGetter.getFormattedAddress(it)
                    }.toString()
                } else ""
            return ChooseOptionUIModel(
                position,
                homeName,
                formattedAddress,
                chooseHomeDomainModel.isChecked,
                ChooseOptionUIModel.TYPE_DOUBLE_LINE
            )
        }

        @JvmStatic
        fun from(
            chooseEntrywayDomainModel: ChooseEntrywayDomainModel,
            position: Int
        ): ChooseOptionUIModel {
            val entrywayName = chooseEntrywayDomainModel.entrywayDomainModel.entrywayName
            val lock = chooseEntrywayDomainModel.entrywayDomainModel.lock
            // A null lock gives an empty secondaryText instead of null, so every field stays
            // non-null.
            val lockName = lock?.let { it.getLockName("") } ?: ""
            return ChooseOptionUIModel(
                position,
                entrywayName,
                lockName,
                chooseEntrywayDomainModel.isChecked,
                ChooseOptionUIModel.TYPE_SINGLE_LINE
            )
        }
    }
}
