/*
 * Orders entryway domain models so that those with a null lock, and null models, sort after models
 * that have a lock. All models within a group compare equal, so a stable sort keeps their input
 * order: [no lock, L1, L2] becomes [L1, L2, no lock].
 */
package com.telmetia.leopard.utilities.comparator

import com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel

class EntrywayDomainModelComparator : Comparator<EntrywayDomainModel> {
    override fun compare(current: EntrywayDomainModel?, other: EntrywayDomainModel?): Int {
        return when {
            current?.lock == null -> {
                when (other?.lock == null) {
                    true -> {
                        0
                    }
                    else -> {
                        1
                    }
                }
            }
            else -> {
                when (other?.lock == null) {
                    true -> {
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
