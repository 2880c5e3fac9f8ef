package com.telmetia.leopard.utilities.helper.map_helper

import android.view.View

import com.telmetia.leopard.model.enums.MapFilterSelection
import com.telmetia.leopard.model.home.domain.HomeDomainModel

import app.logging.core.Logger

class HomeFilterHelper {

    /**
     * These lists are public and mutable, and resetHomesForFilter clears and refills them in
     * place.
     */
    val secureHomes: MutableList<HomeDomainModel> = mutableListOf()
    val unsecureHomes: MutableList<HomeDomainModel> = mutableListOf()
    val deadlockedHomes: MutableList<HomeDomainModel> = mutableListOf()

    private val mappedHomes: MutableList<HomeDomainModel> = mutableListOf()

    var currentlySelectedFilter: MapFilterSelection = MapFilterSelection.ALL_HOMES

    private fun clearHomes() {

        secureHomes.clear()
        unsecureHomes.clear()
        deadlockedHomes.clear()

        mappedHomes.clear()
    }

    private fun setHomes(homesWithAddress: List<HomeDomainModel>) {

        mappedHomes.addAll(homesWithAddress)

        mappedHomes.forEach {

            // Checked in the order deadlocked, secure, unsecure, so each home lands in at most one
            // list. A home matching none stays only in mappedHomes.
            if (it.isHomeDeadlocked()) {

                deadlockedHomes.add(it)
            } else if (it.isHomeSecure()) {

                secureHomes.add(it)
            } else if (it.isHomeUnsecure()) {

                unsecureHomes.add(it)
            } else {
                Logger.e("Home ${it.homeName} has no locks")
            }
        }
    }

    fun getClearFilterButtonVisibility(): Int {

        return if (currentlySelectedFilter == MapFilterSelection.ALL_HOMES) {

            View.GONE
        } else {

            View.VISIBLE
        }
    }

    /**
     * Returns the currently filtered homes list, a list that matches the current [currentlySelectedFilter].
     */
    fun getFilteredHomes(): List<HomeDomainModel> {

        return when(currentlySelectedFilter) {

            MapFilterSelection.ALL_HOMES -> {
                // Returns the backing list itself, so its contents change on the next
                // resetHomesForFilter.
                mappedHomes
            }
            MapFilterSelection.SECURE_HOMES -> {
                secureHomes
            }
            MapFilterSelection.UNSECURE_HOMES -> {
                unsecureHomes
            }
            MapFilterSelection.DEADLOCKED_HOMES -> {
                deadlockedHomes
            }
        }
    }

    /**
     * Returns whether or not the [secureHomes], [unsecureHomes], or [deadlockedHomes] list
     * is empty for the [currentlySelectedFilter].
     */
    fun isHomeListEmptyUnderCurrentFilter(): Boolean {

        // ALL_HOMES never counts as empty here, even when mappedHomes is empty.
        val isSecureHomeListInvalid = currentlySelectedFilter == MapFilterSelection.SECURE_HOMES && secureHomes.isEmpty()
        val isUnsecureHomeListInvalid = currentlySelectedFilter == MapFilterSelection.UNSECURE_HOMES && unsecureHomes.isEmpty()
        val isDeadlockedHomeListInvalid = currentlySelectedFilter == MapFilterSelection.DEADLOCKED_HOMES && deadlockedHomes.isEmpty()

        return isSecureHomeListInvalid ||
                isUnsecureHomeListInvalid ||
                isDeadlockedHomeListInvalid
    }

    /**
     * Determines whether the marker for a home should be visible based on the [currentlySelectedFilter].
     * @param home A [HomeDomainModel] for which the visibility is determined for the current filter
     */
    fun isMarkerVisibleForCurrentFilter(home: HomeDomainModel): Boolean {

        return when (currentlySelectedFilter) {

            MapFilterSelection.ALL_HOMES -> true
            // Each predicate is tested alone here, without the priority order that setHomes uses.
            MapFilterSelection.SECURE_HOMES -> home.isHomeSecure()
            MapFilterSelection.UNSECURE_HOMES -> home.isHomeUnsecure()
            MapFilterSelection.DEADLOCKED_HOMES -> home.isHomeDeadlocked()
        }
    }

    /**
     * Clears out the existing filtered home lists and sorts the given homes into them again.
     * @param homesWithAddress - the list of [HomeDomainModel]s to be sorted by their lock state
     */
    fun resetHomesForFilter(homesWithAddress: List<HomeDomainModel>) {

        // Clearing first keeps homes from the previous call from being duplicated in every list.
        clearHomes()
        setHomes(homesWithAddress)
    }
}
