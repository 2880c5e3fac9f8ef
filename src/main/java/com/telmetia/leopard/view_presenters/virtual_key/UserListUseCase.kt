/*
 * Contract for a lock's user list. Users and pending invites each come as a Single list of Either,
 * with users on the left and invites on the right, and getBundle packs a chosen entry into a
 * Bundle.
 */
package com.telmetia.leopard.view_presenters.virtual_key

import android.os.Bundle
import com.telmetia.leopard.model.invite.Invite
import com.telmetia.leopard.model.invite.LockUser
import com.telmetia.leopard.model.lock.data.SenseDevice
import de.melrirex.either.Either
import io.reactivex.Single

interface UserListUseCase {
    fun lockUsers(mSenseDevice: SenseDevice): Single<List<Either<LockUser, Invite>>>
    fun pendingInvites(mSenseDevice: SenseDevice): Single<List<Either<LockUser, Invite>>>
    fun getBundle(items: List<Either<LockUser, Invite>>, mLock: SenseDevice, user: Either<LockUser, Invite>?): Bundle
}
