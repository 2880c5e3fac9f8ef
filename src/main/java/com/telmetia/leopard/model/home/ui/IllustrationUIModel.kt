/*
 * Builds the display model for a home illustration: from picks a main drawable and a
 * secure-variant preview drawable for each IllustrationHomeType, and carries a name and a
 * selection flag. getImageResourceFromType returns the same preview drawable that from uses,
 * without building a model. illustrationImageScaleType decides how an ImageView should scale a
 * given drawable, and treats the three town-home drawables differently from all others. The model
 * is Parcelable so it can travel in Android bundles, and isSelected is a var so it can be toggled
 * in place after creation.
 */
package com.telmetia.leopard.model.home.ui

import android.os.Parcelable
import android.widget.ImageView
import com.telmetia.leopard.R
import kotlinx.parcelize.Parcelize

@Parcelize
data class IllustrationUIModel(
    val type: IllustrationHomeType,
    val imageResourceId: Int,
    val previewImageResourceId: Int,
    val name: String,
    var isSelected: Boolean = false
) : Parcelable {
    companion object {
        /**
         * Matches only the secure, unsecure and no-locks town drawables. The plain
         * illustration_town_home, which from returns as imageResourceId, is not in this list, so
         * it gets CENTER_CROP.
         */
        private fun isTownHome(resourceId: Int) =
            resourceId == R.drawable.illustration_town_home_secure
                    || resourceId == R.drawable.illustration_town_home_unsecure
                    || resourceId == R.drawable.illustration_town_home_no_locks

        /**
         * Factory for IllustrationUIModel where we properly associate the correct drawables per illustration.
         */
        @JvmStatic
        fun from(illustrationType: IllustrationHomeType, name: String, isSelected: Boolean = false) =
            when (illustrationType) {
                // This when covers every enum constant and has no else branch, so adding a new
                // IllustrationHomeType is a compile error until a branch is added here and in
                // getImageResourceFromType.
                IllustrationHomeType.DEFAULT -> IllustrationUIModel(
                    type = illustrationType,
                    imageResourceId = R.drawable.illustration_default_home,
                    previewImageResourceId = R.drawable.illustration_default_home_secure,
                    name = name,
                    isSelected = isSelected
                )
                IllustrationHomeType.VACATION -> IllustrationUIModel(
                    type = illustrationType,
                    imageResourceId = R.drawable.illustration_vacation_home,
                    previewImageResourceId = R.drawable.illustration_vacation_home_secure,
                    name = name,
                    isSelected = isSelected
                )
                IllustrationHomeType.BEACH -> IllustrationUIModel(
                    type = illustrationType,
                    imageResourceId = R.drawable.illustration_beach_home,
                    previewImageResourceId = R.drawable.illustration_beach_home_secure,
                    name = name,
                    isSelected = isSelected
                )
                IllustrationHomeType.APARTMENT -> IllustrationUIModel(
                    type = illustrationType,
                    imageResourceId = R.drawable.illustration_apartment,
                    previewImageResourceId = R.drawable.illustration_apartment_secure,
                    name = name,
                    isSelected = isSelected
                )
                IllustrationHomeType.TOWN -> IllustrationUIModel(
                    type = illustrationType,
                    imageResourceId = R.drawable.illustration_town_home,
                    previewImageResourceId = R.drawable.illustration_town_home_secure,
                    name = name,
                    isSelected = isSelected
                )
                IllustrationHomeType.MOUNTAIN -> IllustrationUIModel(
                    type = illustrationType,
                    imageResourceId = R.drawable.illustration_mountain_home,
                    previewImageResourceId = R.drawable.illustration_mountain_home_secure,
                    name = name,
                    isSelected = isSelected
                )
            }

        /**
         * This must stay in step with previewImageResourceId in from. For example, TOWN yields
         * illustration_town_home_secure in both, and that drawable then gets FIT_XY from
         * illustrationImageScaleType.
         */
        @JvmStatic
        fun getImageResourceFromType(illustrationType: IllustrationHomeType) =
            when (illustrationType) {
                IllustrationHomeType.DEFAULT -> R.drawable.illustration_default_home_secure
                IllustrationHomeType.VACATION -> R.drawable.illustration_vacation_home_secure
                IllustrationHomeType.BEACH -> R.drawable.illustration_beach_home_secure
                IllustrationHomeType.APARTMENT -> R.drawable.illustration_apartment_secure
                IllustrationHomeType.TOWN -> R.drawable.illustration_town_home_secure
                IllustrationHomeType.MOUNTAIN -> R.drawable.illustration_mountain_home_secure
            }

        /**
         * Town home illustrations use FIT_XY; all other illustrations use CENTER_CROP.
         */
        @JvmStatic
        fun illustrationImageScaleType(resourceId: Int) =
            if (isTownHome(resourceId))
                /**
                 * For example, illustration_town_home_no_locks lands here, while
                 * illustration_beach_home_secure falls through to CENTER_CROP.
                 */
                ImageView.ScaleType.FIT_XY
            else
                ImageView.ScaleType.CENTER_CROP
    }
}
