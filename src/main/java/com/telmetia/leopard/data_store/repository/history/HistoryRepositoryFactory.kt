/*
 * Lazily builds one shared HistoryRepositoryImpl over a HistoryDataBase and returns that same
 * instance to every later caller.
 */
package com.telmetia.leopard.data_store.repository.history

import android.content.Context
import com.telmetia.leopard.data_store.persistence.HistoryDataBase
import com.telmetia.leopard.utilities.extension.dateFormatter

object HistoryRepositoryFactory {

    private var historyRepository: HistoryRepository? = null

    @Synchronized
    fun getHistoryRepository(context: Context, localizedToday: String): HistoryRepository {
        // Only the first call creates the repository, so later localizedToday arguments are
        // ignored here; setLocalisedToday is the way to change the label afterwards.
        historyRepository ?: run { historyRepository = HistoryRepositoryImpl(HistoryDataBase(context, dateFormatter), localizedToday, HistoryRepository.Companion::replaceTodaysDateWithToday) }
        return historyRepository!!
    }
}
