/*
 * Builds EditUserViewModel from the injected dependencies plus values read out of the screen's
 * argument Bundle. The user being edited arrives under one of two keys: a LockUser becomes the
 * left side of an Either, an Invite the right side. A parcelled SenseDevice is read separately.
 * The bundle is cleared once read, so a later create call on the same factory passes a null user
 * and a null device. Any other ViewModel class is rejected with IllegalArgumentException.
 */
package com.telmetia.leopard.view_model.access_codes

import android.os.Bundle

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.reflect.BundleParcelableReader
import app.reflect.BundleSerializableReader

import com.telmetia.leopard.analytics.virtual_key.VirtualKeyAnalyticsWithContext
import com.telmetia.leopard.data_store.repository.home.IHomeRepository
import com.telmetia.leopard.model.factory.AlLinkPropertiesFactory
import com.telmetia.leopard.model.invite.Invite
import com.telmetia.leopard.model.invite.LockUser
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.user.SchlageAccount
import com.telmetia.leopard.remote.SenseDeviceMqttConnectionManager
import com.telmetia.leopard.utilities.TrackerBlockerDetector
import com.telmetia.leopard.utilities.ValidationUtilWithContext
import com.telmetia.leopard.view_presenters.generic.CreateDeepLinkDelegate

import de.melrirex.either.Either

class EditUserViewModelFactory(
    private var homeRepository: IHomeRepository,
    private val analytics: VirtualKeyAnalyticsWithContext,
    private val schlageAccount: SchlageAccount,
    private val mqttConnectionManager: SenseDeviceMqttConnectionManager,
    private val alLinkPropertiesFactory: AlLinkPropertiesFactory,
    private val validationUtilWithContext: ValidationUtilWithContext,
    private val createDeepLinkDelegate: CreateDeepLinkDelegate,
    private val arguments: Bundle?,
    private val trackerBlockerDetector: TrackerBlockerDetector
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(EditUserViewModel::class.java)) {
            // The mobile-user key is checked first, so when both keys are present the LockUser is
            // used and the invite is ignored. With neither key, or a null bundle, user is null.
            val user: Either<LockUser, Invite>? = if ((arguments?.containsKey("com.telmetia.leopard.extras.mobile_user") == true))
                Either.left(BundleSerializableReader.readSerializableFromBundle(arguments, "com.telmetia.leopard.extras.mobile_user", LockUser::class.java))
            else if ((arguments?.containsKey("com.telmetia.leopard.extras.invite_user") == true))
                Either.right(BundleSerializableReader.readSerializableFromBundle(arguments, "com.telmetia.leopard.extras.invite_user", Invite::class.java))
            else null
            // lockId is the SenseDevice stored under the lock_id key, or null when the bundle is
            // null or lacks that key.
            val lockId = if ((arguments?.containsKey("com.telmetia.leopard.extras.lock_id") == true)) BundleParcelableReader.readParcelableFromBundle(arguments, "com.telmetia.leopard.extras.lock_id", SenseDevice::class.java) else null
            // Clearing must come after both reads; if it came before them, user and lockId would
            // always be null.
            arguments?.clear()
            // The unchecked cast is sound here because the isAssignableFrom check above has
            // passed.
            return EditUserViewModel(
                homeRepository,
                user,
                analytics,
                lockId,
                schlageAccount,
                mqttConnectionManager,
                alLinkPropertiesFactory,
                validationUtilWithContext,
                createDeepLinkDelegate,
                trackerBlockerDetector
            ) as T
        }
        // This is reached only when EditUserViewModel is not assignable to modelClass.
        throw IllegalArgumentException("Cannot instantiate $modelClass")
    }
}
