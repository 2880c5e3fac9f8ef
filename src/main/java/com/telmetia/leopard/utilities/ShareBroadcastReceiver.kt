/*
 * Relays a broadcast in-process: every intent it receives, whatever its action, pushes true to the
 * shared PublishSubject, which reaches only subscribers already attached.
 */
package com.telmetia.leopard.utilities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

class ShareBroadcastReceiver: BroadcastReceiver() {

    companion object {
        const val ACTION_SHARE_TARGET_SELECTED = "com.telmetia.leopard.ACTION_SHARE_TARGET_SELECTED"
        val shareSelectionMadeEvent: Subject<Boolean> = PublishSubject.create()
    }

    override fun onReceive(context: Context, intent: Intent) {
        shareSelectionMadeEvent.onNext(true)
    }
}
