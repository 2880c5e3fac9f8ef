package com.telmetia.leopard.event_bus

import com.telmetia.leopard.model.LockAction
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes

import java.util.LinkedList
import java.util.Queue

/**
 * A queue of operations that are executed one at a time
 */
class IndividualOperationQueue : Operation.OperationListener {

    /**
     * The head is the operation that runs. It stays queued while in progress and leaves only
     * through onComplete, removeOperation or a clear.
     */
    private val mOperationQueue: Queue<Operation> = LinkedList()

    /**
     * Add operation to the queue to be executed. This operation may not run right away.
     */
    fun addOperation(operation: Operation?) {
        if (operation == null) return

        synchronized (mOperationQueue) {
            // Operations already queued (by equals) are dropped, so adding the same one twice
            // never runs it twice.
            if (mOperationQueue.contains(operation).not()) {
                mOperationQueue.add(operation)
            }
        }
        // Called outside the lock; it starts the head only if nothing is already in progress.
        invalidate()
    }

    /**
     * Check to see if the lock action is on the queue
     */
    fun contains(lockAction: LockAction): Boolean {
        synchronized (mOperationQueue) {
            return mOperationQueue.contains(lockAction)
        }
    }

    /**
     * Get the operation that is currently being executed
     * @return If an operation is in progress it is returned, otherwise `null` is returned
     */
    val currentOperation: Operation?
        get() {
            synchronized (mOperationQueue) {
                return mOperationQueue.find { it.isInProgress }
            }
        }

    /**
     * Check to see if the operation queue currently has pending operations for the Sense
     * @param commands Commands to check given a sense
     * @return true if there is a pending operation for this sense; otherwise false
     */
    fun hasPendingOperations(lock: SenseDevice, vararg commands: LockAction.Command): Boolean {
        synchronized(mOperationQueue) {
            return mOperationQueue.any {
                // Every queued operation must be a LockAction, or this cast throws.
                val lockAction = it as LockAction
                // Devices with no attributes or no MAC address fall back to the same value, so two
                // such devices count as the same device.
                val sameMac = lockAction.senseDevice.attributes().or(SenseDeviceAttributes()).get().macAddress().or("").get() ==
                        lock.attributes().or(SenseDeviceAttributes()).get().macAddress().or("").get()
                sameMac && commands.any { cmd ->
                    lockAction.command == cmd
                }
            }
        }
    }

    /**
     * Process operations that are pending
     */
    fun invalidate() {
        // Only the head is ever started, and only when none is in progress, so at most one
        // operation runs at a time.
        if (currentOperation == null) {
            synchronized(mOperationQueue) {
                val operation = mOperationQueue.peek()
                if (operation != null && !operation.isInProgress) {
                    // Flagged before performAction, so a reentrant invalidate on the same thread
                    // during the call does not start it again.
                    operation.isInProgress = true
                    operation.performAction(this)
                }
            }
        }
    }

    /**
     * If there is anything in the operation queue
     * @return true is there is an operation in the queue; otherwise false
     */
    val isOperationPending: Boolean
        get() {
            synchronized (mOperationQueue) {
                if (mOperationQueue.isNotEmpty()) {
                    return true
                }
            }
            return false
        }

    /**
     * When an operation completes, remove it and process the next one
     */
    override fun onComplete(operation: Operation?) {
        removeOperation(operation)
        invalidate()
    }

    /**
     * Removes all operations in the queue, including the one in progress.
     */
    fun removeAll() {
        synchronized (mOperationQueue) {
            // Clears without resetting isInProgress and without starting anything; the next
            // addOperation or invalidate does that.
            mOperationQueue.clear()
        }
    }

    /**
     * Removes all operations pending, except the one currently in progress
     */
    fun removeAllPending() {
        synchronized (mOperationQueue) {
            val it = mOperationQueue.iterator()
            while (it.hasNext()) {
                // The in-progress operation stays at the head, so its later onComplete still finds
                // and removes it.
                if (!it.next().isInProgress) {
                    it.remove()
                }
            }
        }
    }

    /**
     * Removed a specific operation
     */
    fun removeOperation(operation: Operation?) {
        if (operation == null) return
        // Cleared first so currentOperation stops reporting it and the following invalidate can
        // start the next head.
        operation.isInProgress = false
        synchronized (mOperationQueue) {
            mOperationQueue.remove(operation)
        }
        invalidate()
    }

    /**
     * Get current size of the operation queue
     */
    fun size(): Int {
        synchronized (mOperationQueue) {
            return mOperationQueue.size
        }
    }
}
