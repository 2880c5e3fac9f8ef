/*
 * Orders entryway adapter items so that each NoConnectedLocksEntrywayUIModel sorts after every
 * other item, and items within the same group compare as equal. With a stable sort such as
 * sortedWith, [no-locks, A, B] becomes [A, B, no-locks] and A stays before B. A null item counts
 * as not being a no-locks model.
 */
package com.telmetia.leopard.utilities.comparator

import com.telmetia.leopard.model.entrypoint.ui.EntrywayAdapterData
import com.telmetia.leopard.model.entrypoint.ui.NoConnectedLocksEntrywayUIModel

class EntrywayComparator : Comparator<EntrywayAdapterData> {
    override fun compare(current: EntrywayAdapterData?, other: EntrywayAdapterData?): Int {
        return when {
            current is NoConnectedLocksEntrywayUIModel -> {
                when (other) {
                    is NoConnectedLocksEntrywayUIModel -> {
                        0
                    }
                    else -> {
                        1
                    }
                }
            }
            else -> {
                when (other) {
                    is NoConnectedLocksEntrywayUIModel -> {
                        -1
                    }
                    else -> {
                        0
                    }
                }
            }
        }
    }
}
