package com.telmetia.leopard.utilities

import app.reflect.EmailGetter
import app.reflect.SchlageAccountProvider
import com.telmetia.leopard.MainApp
import com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.lock.domain.UnassociatedLocksOrder
import com.telmetia.leopard.model.lock.domain.filterByEmail
import com.telmetia.leopard.utilities.sense_device_utilities.getDeviceId
import com.telmetia.leopard.utilities.sense_device_utilities.getLockName

object UnassociatedLockOrder {
    /**
     * sortUnassociatedLocks() is sorting the unassociatedLocksEntryways based on the orders value.
     * If orders is, for example, lock2, lock1, lock3 and unassociatedLocksEntryways is lock1, lock2, lock3
     * then the returned list is lock2, lock1, lock3. Locks without a saved order go last.
     */
    private fun sortUnassociatedLocks(
        unassociatedLocksEntryways: List<EntrywayDomainModel>,
        orders: List<UnassociatedLocksOrder>,
    ): List<EntrywayDomainModel> {
        // A lockId listed twice keeps its later index, because each put overwrites the earlier
        // one.
        val orderIndexMap = mutableMapOf<String?, Int>()
        for ((index, order) in orders.withIndex()) {
            orderIndexMap[order.lockId] = index
        }

        // sortedWith is stable, so locks with no saved order share Int.MAX_VALUE and keep their
        // input order at the end. Example: orders [lock2, lock1] and input [lock1, lock3, lock2]
        // give [lock2, lock1, lock3].
        return unassociatedLocksEntryways.sortedWith(
            Comparator<EntrywayDomainModel>
            { a, b ->
                val aIndex = orderIndexMap[(a.lock?.getDeviceId())] ?: Int.MAX_VALUE
                val bIndex = orderIndexMap[(b.lock?.getDeviceId())] ?: Int.MAX_VALUE
                // compareTo cannot overflow here, unlike aIndex - bIndex when one side is
                // Int.MAX_VALUE.
                aIndex.compareTo(bIndex)
            }
        )
    }

    /**
     * addUnassociatedLockSortingData() is adding a newly added unassociated lock to the saved lock order
     * in the settings. Guest locks are not added.
     */
    fun addUnassociatedLockSortingData(senseDevice: SenseDevice?) {
        // A null device does not return here. It adds nothing, but the settings are still
        // rewritten below.
        if (senseDevice?.isGuest == true) return
        val email = EmailGetter.getEmail(SchlageAccountProvider.getSchlageAccount())
        val unassociatedLockOrders =
            MainApp.getSettingsInstance().unassociatedLockOrders.partition(filterByEmail)
        val unassociatedLockOrdersByEmail = unassociatedLockOrders.first.toMutableList()
        val lockId = senseDevice?.getDeviceId() ?: ""
        val lockName = senseDevice?.getLockName("ENCODE") ?: ""
        // email!! throws when there is no email, even when nothing would be added.
        val unassociatedLock = UnassociatedLocksOrder(lockId, lockName, email!!)
        // An entry with an empty id or an empty name is never stored.
        if (unassociatedLock.lockId.isNotEmpty() &&
            unassociatedLock.lockName.isNotEmpty()
        ) {
            // New entries are appended, so the new lock sorts last. A lock already present is
            // appended again.
            unassociatedLockOrdersByEmail.add(unassociatedLock)
        }
        // This account's entries are written before the other accounts' entries.
        MainApp.getSettingsInstance().unassociatedLockOrders =
            unassociatedLockOrdersByEmail + unassociatedLockOrders.second
    }

    /**
     * createOrSortUnassociatedLockOrder() is getting the list of unassociated locks sorted by the order
     * saved in the settings for the current e-mail. If no order was saved yet, the list keeps the given order.
     * In both cases the resulting order is saved once more.
     */
    fun createOrSortUnassociatedLockOrder(unassociatedList: List<EntrywayDomainModel>): List<EntrywayDomainModel> {
        val settings = MainApp.getSettingsInstance()
        val email = EmailGetter.getEmail(SchlageAccountProvider.getSchlageAccount())
        val unassociatedLockOrders =
            settings.unassociatedLockOrders.partition(filterByEmail)
        val unassociatedLockOrdersByEmail = unassociatedLockOrders.first
        var sortedUnassociatedList = unassociatedList

        // With no saved order the input order is kept, and it becomes the saved order below.
        if (unassociatedLockOrdersByEmail.isNotEmpty()) {
            sortedUnassociatedList = sortUnassociatedLocks(sortedUnassociatedList, unassociatedLockOrdersByEmail)
        }

        val newUnassociatedLockListByEmail = mutableListOf<UnassociatedLocksOrder>()
        sortedUnassociatedList.forEach {
            // Entries with no lock, device id or name stay in the returned list but are left out
            // of the saved order.
            it.lock?.getDeviceId()?.let { deviceId ->
                it.lock?.getLockName("ENCODE")?.let { lockName ->
                    val unassociatedLock = UnassociatedLocksOrder(deviceId, lockName, email!!)
                    newUnassociatedLockListByEmail.add(unassociatedLock)
                }
            }
        }

        // This replaces the account's saved entries, so locks missing from the list are dropped
        // from the order.
        settings.unassociatedLockOrders =
            newUnassociatedLockListByEmail + unassociatedLockOrders.second
        return sortedUnassociatedList
    }
}
