/*
 * Keeps one IndividualOperationQueue per device id, so lock actions for different devices queue
 * independently. addOperation creates a device's queue on first use, ignores actions with no
 * device id, skips duplicates and then invalidates the queue. removeOperation clears the
 * in-progress flag before taking the action out. Single adds and removes, full clears and size
 * checks synchronize on the queue object itself, while the ConcurrentHashMap lets queues be added
 * from several threads.
 */
package com.telmetia.leopard.utilities

import com.telmetia.leopard.event_bus.IndividualOperationQueue
import com.telmetia.leopard.event_bus.Operation
import com.telmetia.leopard.model.LockAction
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.utilities.sense_device_utilities.getDeviceId
import java.util.concurrent.ConcurrentHashMap

class OperationQueueByLock(private val operationQueueMap: ConcurrentHashMap<String, IndividualOperationQueue> = ConcurrentHashMap()) {

    fun addOperation(operation: LockAction?) {
        if (operation == null) return

        // A missing device or id becomes the empty string, which the next check rejects.
        val deviceId: String = operation.senseDevice?.getDeviceId() ?: ""

        if (deviceId.isEmpty()) {
            return
        }

        // If two threads both pass this check, putIfAbsent keeps the first queue, so both then
        // fetch the same one.
        if (!operationQueueMap.containsKey(deviceId)) {
            // No queue for this lock; create one and use it
            operationQueueMap.putIfAbsent(deviceId, IndividualOperationQueue())
        }

        val operationQueue = getOperationQueueForLock(operation)

        operationQueue?.let {
            synchronized(it) {
                // The check and the add share one lock, so concurrent callers cannot queue the
                // same action twice.
                if (!it.contains(operation)) {
                    it.addOperation(operation)
                }
            }
        }
        operationQueue?.invalidate()
    }

    private fun getOperationQueueForLock(operation: LockAction): IndividualOperationQueue? {
        // Unlike addOperation, a null id here returns null instead of becoming the empty string.
        val deviceId = operation.senseDevice?.getDeviceId() ?: return null
        return operationQueueMap[deviceId]
    }

    fun getOperationQueueForLock(deviceId: String): IndividualOperationQueue? {
        return operationQueueMap[deviceId]
    }

    fun getCurrentOperation(deviceId: String): Operation? {
        val operationQueue = getOperationQueueForLock(deviceId)
        return operationQueue?.currentOperation
    }

    fun removeOperation(operation: LockAction?) {
        if (operation == null) return

        // The flag is cleared even when the action is in no queue.
        operation.isInProgress = false
        val operationQueue = getOperationQueueForLock(operation)

        operationQueue?.let {
            synchronized(it) {
                it.removeOperation(operation)
            }
        }

        operationQueue?.invalidate()
    }

    fun removeAll() {
        operationQueueMap.forEach { (_, iOperationQueue) ->
            synchronized(iOperationQueue) {
                iOperationQueue.removeAll()
            }
        }
    }

    fun removeAll(deviceId: String) {
        getOperationQueueForLock(deviceId)?.let {
            synchronized(it) {
                it.removeAll()
            }
        }
    }

    /**
     * Unlike removeAll, this does not synchronize on each queue.
     */
    fun removeAllPending() {
        operationQueueMap.forEach { (_, iOperationQueue) ->
            iOperationQueue.removeAllPending()
        }
    }

    fun removeAllPending(deviceId: String) {
        val operationQueue = getOperationQueueForLock(deviceId)
        operationQueue?.removeAllPending()
    }

    /**
     * Returns true as soon as any device's queue is non-empty, and false when no queues exist.
     */
    fun isOperationPending(): Boolean {
        for (operationQueue in operationQueueMap.values) {
            synchronized(operationQueue) {
                if (operationQueue.size() != 0) {
                    return true
                }
            }
        }
        return false
    }

    fun isOperationPending(deviceId: String): Boolean {
        val operationQueue = getOperationQueueForLock(deviceId)

        operationQueue?.let {
            synchronized(it) {
                if (it.size() != 0) {
                    return true
                }
            }
        }
        return false
    }

    fun contains(lockAction: LockAction): Boolean {
        val operationQueue = getOperationQueueForLock(lockAction)

        return if (operationQueue != null) operationQueue.contains(lockAction) else false
    }

    fun invalidate() {
        operationQueueMap.values.forEach { operationQueue ->
            operationQueue.invalidate()
        }
    }

    fun invalidate(deviceId: String) {
        val operationQueue = getOperationQueueForLock(deviceId)
        operationQueue?.invalidate()
    }

    /**
     * Returns a snapshot of sizes by device id, e.g. {A=2, B=0}; this class never removes map
     * entries, so emptied queues still appear with 0.
     */
    fun size(): Map<String, Int> {
        return ArrayList<Pair<String, Int>>(operationQueueMap.size)
            .apply {
                operationQueueMap.forEach {
                    this.add(Pair(it.key, it.value.size()))
                }
            }.toMap()
    }

    fun hasPendingOperations(lock: SenseDevice, vararg commands: LockAction.Command): Boolean {
        // The lookup uses the lock's id directly, and a device with no queue yields false.
        val operationQueue= operationQueueMap[lock.getDeviceId()]
        return operationQueue?.let { it.hasPendingOperations(lock, *commands) } ?: false
    }
}
