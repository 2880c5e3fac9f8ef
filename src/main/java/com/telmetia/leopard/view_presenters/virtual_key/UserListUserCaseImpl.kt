/*
 * Loads a lock's users and pending invites as sorted lists of Either values, with users on the
 * left and invites on the right, and builds the Bundle for a chosen entry. Both loaders run on the
 * IO scheduler.
 */
package com.telmetia.leopard.view_presenters.virtual_key

import android.os.Bundle
import android.text.TextUtils
import app.reflect.InviteDeviceIdReflector
import app.reflect.InviteExpirationReflector
import app.reflect.InviteUsersFetcher
import app.reflect.LockUserNameAccessor
import app.reflect.LockUserOwnerCheck
import com.telmetia.leopard.api.lock.service.LockUserApiService
import com.telmetia.leopard.model.invite.Invite
import com.telmetia.leopard.model.invite.LockUser
import com.telmetia.leopard.model.lock.data.SenseDevice
import de.melrirex.either.Either
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import app.loader.FunctionDelegateComparator

class UserListUserCaseImpl : UserListUseCase {
    override fun getBundle(items: List<Either<LockUser, Invite>>, mLock: SenseDevice, user: Either<LockUser, Invite>?): Bundle {
        val bundle = Bundle()
        bundle.putParcelable("com.telmetia.leopard.extras.lock_id", mLock)
        // With a null user, only the lock is stored. A left value goes under the mobile user key,
        // and a right value goes under the invite user key.
        if (user != null) {
            if (user.isLeft) {
                bundle.putSerializable("com.telmetia.leopard.extras.mobile_user", user.left)
            } else {
                bundle.putSerializable("com.telmetia.leopard.extras.invite_user", user.right)
            }
        }
        return bundle
    }

    /**
     * The comparator's when (true) takes the first branch that holds. An owner sorts before a
     * non-owner, and otherwise names decide, so owner Zed comes before non-owner Amy, while
     * non-owners Bo and Al end up with Al first.
     */
    override fun lockUsers(mSenseDevice: SenseDevice): Single<List<Either<LockUser, Invite>>> {

        // An absent device id falls back to the or() default before the request is made.
        return LockUserApiService.getAllLockUsersRx(mSenseDevice.deviceId().or("").get())
                .flattenAsObservable { users -> users }
                .map { users -> Either.left<LockUser, Invite>(users) }
                .toSortedList(Comparator
                { userThis, userThat ->

                    when (true) {
                        (LockUserOwnerCheck.isLockUserOwner(userThis.left) && !LockUserOwnerCheck.isLockUserOwner(userThat.left)) -> -1
                        (LockUserOwnerCheck.isLockUserOwner(userThat.left) && !LockUserOwnerCheck.isLockUserOwner(userThis.left)) -> 1
                        else -> FunctionDelegateComparator.compareValues<String>(
                                LockUserNameAccessor.getName(userThis.left),
                                LockUserNameAccessor.getName(userThat.left)
                        )
                    }
                })
                .subscribeOn(Schedulers.io())
    }

    /**
     * Keeps only invites whose device id matches this lock, compared with TextUtils.equals, which
     * accepts null on either side.
     */
    override fun pendingInvites(mSenseDevice: SenseDevice): Single<List<Either<LockUser, Invite>>> {
        // Invites are then sorted by expiration date in ascending order, so one expiring sooner is
        // listed before one expiring later.
        return InviteUsersFetcher.fetchAllInviteUsers()
                .flattenAsObservable { invites -> invites }

                // match the invite's device id to mSenseDevice.deviceId()
                .filter { invite ->
                    TextUtils.equals(
                            mSenseDevice.deviceId().or("").get(),
                            InviteDeviceIdReflector.getDeviceId(invite)
                    )
                }

                .map { invite -> Either.right<LockUser, Invite>(invite) }
                .toSortedList(Comparator
                { invThis, invThat ->

                    InviteExpirationReflector.getExpirationDate(invThis.right)
                            .compareTo(InviteExpirationReflector.getExpirationDate(invThat.right))
                })
                .subscribeOn(Schedulers.io())
    }

}
