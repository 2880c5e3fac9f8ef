package com.google.android.apps.weave.apis.guava;

import com.google.common.base.Preconditions;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class StripedLock {

    final int mask;
    final int size;
    final AtomicReferenceArray<ArrayLockReference> locks;
    final ReferenceQueue<Lock> queue;

    private static final int ALL_SET = 0xffffffff;

    public static final int MAX_POWER_OF_TWO = 1 << (Integer.SIZE - 2);

    // constructors
    public StripedLock(int stripes) {
        queue = new ReferenceQueue<Lock>();
        Preconditions.checkArgument(stripes > 0, "Stripes must be positive");
        // For 4 stripes, the base-2 log rounded up is 2, so mask = (1 << 2) - 1 =
        // 3 and size = 4. Above 2^30 stripes, every hash bit is kept.
        mask = (stripes > MAX_POWER_OF_TWO) ? ALL_SET : (1 << (Integer.SIZE - Integer.numberOfLeadingZeros(stripes - 1))) - 1;
        size = (mask == ALL_SET) ? Integer.MAX_VALUE : mask + 1;
        locks = new AtomicReferenceArray<ArrayLockReference>(size);
    }

    public Lock get(Object key) {
        return getAt(indexFor(key));
    }

    public int size() {
        return size;
    }

    @SuppressWarnings("boxing")
    private Lock getAt(int index) {

        // With the capped size the check is skipped; otherwise index is hash & mask, which always
        // falls in [0, size).
        if (size != Integer.MAX_VALUE) {
            if (index < 0 || index >= size())
                throw new IndexOutOfBoundsException();
        }

        // Locks are held only weakly, so a stripe's lock can be collected once no caller holds it.
        // Callers must keep the returned Lock between lock and unlock.
        ArrayLockReference existingRef = locks.get(index);
        Lock existing = existingRef == null ? null : existingRef.get();
        if (existing != null) {
            return existing;
        }

        Lock created = new ReentrantLock(false);
        ArrayLockReference newRef = new ArrayLockReference(created, index, queue);
        // If the swap fails, another thread changed the slot. Its lock is used if it is still
        // alive; a cleared reference becomes the new expected value and the swap is retried.
        while (!locks.compareAndSet(index, existingRef, newRef)) {
            existingRef = locks.get(index);
            existing = (existingRef == null) ? null : existingRef.get();

            if (existing != null) {
                return existing;
            }
        }
        drainQueue();
        return created;
    }

    @SuppressWarnings("unchecked")
    private void drainQueue() {
        Reference<? extends Lock> ref = null;
        while ((ref = queue.poll()) != null) {
            ArrayLockReference lockRef = (ArrayLockReference) ref;
            // The slot is cleared only if it still holds this exact reference, so a lock installed
            // there later is kept.
            locks.compareAndSet(lockRef.getIndex(), lockRef, null);
        }
    }

    private int indexFor(Object key) {
        // A null key throws here on hashCode.
        int hash = smear(key.hashCode());
        return hash & mask;
    }

    // Spreads the hash bits so that close hash codes fall into different stripes.
    private static int smear(int hashCode) {
        hashCode ^= (hashCode >>> 20) ^ (hashCode >>> 12);
        return hashCode ^ (hashCode >>> 7) ^ (hashCode >>> 4);
    }

    /*
     * All the registered locks are WeakReferences that we hold on to.
     * When a lock is garbage collected its reference is enqueued, and we
     * replace it with null in our locks array the next time the queue is drained.
     * Because the reference also keeps track of the index where it was put,
     * the matching entry can be cleared.
     */
    private static final class ArrayLockReference extends WeakReference<Lock> {

        private final int mIndex;

        /**
         * Create a new reference for this lock at the array index
         */
        ArrayLockReference(Lock referent, int index, ReferenceQueue<Lock> referenceQueue) {
            super(referent, referenceQueue);
            mIndex = index;
        }

        public int getIndex() {
            return mIndex;
        }
    }

}
