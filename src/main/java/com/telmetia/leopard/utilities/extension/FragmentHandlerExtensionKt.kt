/*
 * Navigates back to an origin screen after commissioning. In a MainActivity it waits for the first
 * value from the homeRepository add-lock subject and passes whether that home is mapped; in any
 * other activity it navigates at once as unmapped. The private navigate picks the target like
 * navigateToOrigin, except that it may hand off to MainActivity.navigateToHomeGrid.
 */
@file:JvmName("FragmentHandlerExtensionKt")

package com.telmetia.leopard.utilities.extension

import androidx.fragment.app.FragmentActivity
import com.telmetia.leopard.ui.activities.MainActivity
import com.telmetia.leopard.ui.fragments.home.DefaultHomeViewFragment
import com.telmetia.leopard.ui.fragments.home.HomesGridFragment
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.ui.fragments.map.MapFragment
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

fun FragmentHandler.navigateBackToOriginAfterCommission(activity: FragmentActivity): Disposable {
    // The caller must keep the returned Disposable to cancel a pending wait; Disposables.empty()
    // is returned when nothing is pending.
    return if (activity is MainActivity) {
        activity.homeRepository
            .getAddLockDomainModelSubject()
            .take(1)
            .subscribe({
                // A null value or null home counts as not mapped, and an error from the subject
                // also navigates as not mapped.
                navigate(this, activity, it?.homeDomainModel?.isMappedHome() ?: false)
            }, { navigate(this, activity, false) })
    } else {
        navigate(this, activity, false)
        Disposables.empty()
    }
}

private fun navigate(handler: FragmentHandler, activity: FragmentActivity, isMappedHomeSelected: Boolean) {
    val cls = if (handler.containsFragment(activity, MapFragment::class.java)) {
        // The map screen is kept only for a mapped home; otherwise MainActivity goes to the home
        // grid and popTo is skipped. Outside MainActivity the flag is ignored.
        if (!isMappedHomeSelected && activity is MainActivity) {
            activity.navigateToHomeGrid()
            return
        }
        MapFragment::class.java
    } else if (handler.containsFragment(activity, DefaultHomeViewFragment::class.java)) {
        DefaultHomeViewFragment::class.java
    } else {
        HomesGridFragment::class.java
    }
    handler.popTo(activity, cls, FragmentHandler.POP_STRATEGY.EXCLUSIVE)
}
