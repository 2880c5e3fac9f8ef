package com.telmetia.leopard.utilities.helper.map_helper

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.telmetia.leopard.event_bus.events.Event
import com.telmetia.leopard.model.home.domain.HomeDomainModel
import com.telmetia.leopard.model.map.MapMarkerParams
import com.google.android.gms.maps.model.LatLng

/**
 * Keeps one MapMarkerParams per home id and tells the map about every add, update and removal
 * through separate one-shot Event LiveData streams. Events are set with LiveData.value, so these
 * methods must run on the main thread.
 */
class MarkerHelper(private val homeFilterHelper: HomeFilterHelper) {

    /**
     * Only setCurrentlySelectedMarkerID sets a non-null value. It is cleared when the selected
     * marker is removed or unselected.
     */
    var currentlySelectedMarkerId: String? = null
        private set

    // MutableMap that stores MapMarkerParams objects indexed by the associated Home.id
    val markers = mutableMapOf<String, MapMarkerParams>()

    // Backing MutableLiveData Objects for field accessors
    private val _addMapMarkerEvent = MutableLiveData<Event<MapMarkerParams>>()
    /**
     * Inside a loop, an active observer gets each event as it is set. An inactive one only
     * receives the last value, so earlier per-marker events are lost to it.
     */
    private val _updateMapMarkerEvent = MutableLiveData<Event<MapMarkerParams>>()
    private val _removeMapMarkerEvent = MutableLiveData<Event<MapMarkerParams>>()

    /**
     * Constructs [LiveData] to send to observers that have registered interest in observing
     * data related to adding MapMarkers
     *
     * @return [LiveData] containing [Event] wrapper that holds [MapMarkerParams] data
     */
    fun observeAddMapMarkerEvent(): LiveData<Event<MapMarkerParams>> = _addMapMarkerEvent

    /**
     * Constructs [LiveData] to send to observers that have registered interest in observing
     * data related to removing MapMarkers
     *
     * @return [LiveData] containing [Event] wrapper that holds [MapMarkerParams] data
     */
    fun observeRemoveMapMarkerEvent(): LiveData<Event<MapMarkerParams>> = _removeMapMarkerEvent

    /**
     * Constructs [LiveData] to send to observers that have registered interest in observing
     * changes to properties in [MapMarkerParams] that have updated values
     *
     * @return [LiveData] containing [Event] wrapper that holds [MapMarkerParams] data
     */
    fun observeUpdateMapMarkerEvent(): LiveData<Event<MapMarkerParams>> = _updateMapMarkerEvent

    /**
     * Get a [MapMarkerParams] object from the [markers] Map indexed by the [HomeDomainModel.id]
     */
    fun getMarker(id: String?): MapMarkerParams? = markers[id]

    /**
     * Counts the filtered homes, not the entries in markers, so the two can differ.
     */
    fun getTotalVisibleMapMarkersCount(): Int = homeFilterHelper.getFilteredHomes().size

    /**
     * Remove Markers that exist in [markers] backing Map collection but no longer exists in [mappedHomes]
     * If markers were removed, use [_removeMapMarkerEvent] backing LiveData<Event<>> field to notify observers
     * of change.
     */
    fun removeMarkersIfNotInMappedHomes(mappedHomes: List<HomeDomainModel>) {
        // Indexing by id makes each membership check a map lookup. Homes with a null id can never
        // match, since marker keys are non-null.
        val mappedHomesKeyedById = mappedHomes.associateBy { it.id }

        // An explicit iterator lets entries be removed while iterating without a
        // ConcurrentModificationException.
        val iterator = markers.entries.iterator()
        while (iterator.hasNext()) {
            val (key, value) = iterator.next()
            // Key and value.homeId are equal, because markers are always stored under their own
            // homeId.
            if (!mappedHomesKeyedById.containsKey(key)) {
                // If the removed marker is the [currentlySelectedMarkerId],
                // mark currentlySelectedMarkerId to null
                if (currentlySelectedMarkerId == value.homeId) {
                    currentlySelectedMarkerId = null
                }

                // Notify observers that the marker has been removed
                _removeMapMarkerEvent.value = Event(value)

                // Remove the old Marker so it is no longer present to the user
                iterator.remove()
            }
        }
    }

    /**
     * Add new [MapMarkerParams] to the [markers] collection for homes that have no marker yet,
     * and update the existing markers of the other homes.
     */
    fun addOrUpdateMapMarkers(mappedHomes: List<HomeDomainModel>, onMarkerUpdated: (MapMarkerParams) -> Unit) {
        // Homes without coordinates are skipped entirely, so an existing marker for such a home
        // keeps its old position. A home with a null id is never added or updated.
        mappedHomes.forEachIndexed { _, home ->
            home.coordinateDomainModel?.let { coordinates ->
                // Construct LatLng object
                val markerLatLng = LatLng(coordinates.latitude, coordinates.longitude)
                if (!markers.containsKey(home.id)) {
                    home.id?.let { homeId ->
                        val markerParams = MapMarkerParams(
                            homeId = homeId,
                            home = home,
                            latLng = markerLatLng,
                            isVisible = homeFilterHelper.isMarkerVisibleForCurrentFilter(home)
                        )
                        // The map is filled before the event is set, so observers can already look
                        // the marker up with getMarker.
                        markers[homeId] = markerParams

                        // Notify observers that a new MapMarker has been added and needs to be rendered to the MapF
                        _addMapMarkerEvent.value = Event(markers.getOrDefault(homeId, markerParams))
                    }
                } else {
                    // Updates happen even when nothing changed, so an update event and a callback
                    // fire for every existing home on each call.
                    updateMapMarker(home, markerLatLng, onMarkerUpdated)
                }
            }
        }
    }

    /**
     * Update a MarkerParam defined in HashMap [markers] property that exists within the
     * parameter's [HomeDomainModel.id]
     *
     * If there *is* a Marker in the [markers] collection indexed by a given
     * [HomeDomainModel.id], modify several property fields, such as [MapMarkerParams.isVisible],
     * [MapMarkerParams.latLng], and [MapMarkerParams.home] to the Marker those properties are
     * indexed by.
     *
     * @param home The [HomeDomainModel] to update to
     * @param latLng A [LatLng] object to modify
     * @param onMarkerUpdated Called with the updated [MapMarkerParams]
     */
    private fun updateMapMarker(
        home: HomeDomainModel,
        latLng: LatLng,
        onMarkerUpdated: (MapMarkerParams) -> Unit
    ) {
        // Markers never hold a null key, so this return only satisfies the type.
        val markerId = home.id ?: return
        markers[markerId]?.let { mapMarkerParam ->
            // Update properties with indexed markerId key
            mapMarkerParam.isVisible = homeFilterHelper.isMarkerVisibleForCurrentFilter(home)
            // Mutates the same instance that observers already received.
            mapMarkerParam.latLng = latLng
            mapMarkerParam.home = home

            // Notify observers that a MapMarker has been updated
            _updateMapMarkerEvent.value = Event(mapMarkerParam)

            // Runs after the update event has been set.
            onMarkerUpdated(mapMarkerParam)
        }
    }

    /**
     * Given a [MapMarkerParams] object and if it is not effectively null, unselect the [currentlySelectedMarkerId]
     * and set [MapMarkerParams.isSelected] to true.
     *
     * @param marker The nullable [MapMarkerParams] to mark as selected
     */
    fun selectMarker(marker: MapMarkerParams?) {
        // A null marker does nothing. Unselecting clears currentlySelectedMarkerId, and this
        // method never sets it again, so the repeat check only works after the caller calls
        // setCurrentlySelectedMarkerID.
        marker?.let {
            // Prevent refreshing the marker that would result in an unecessary reload
            if (it.homeId != currentlySelectedMarkerId) {
                // Remove and unselect the currently selected marker from the MapF
                unselectCurrentlySelectedMarker()

                // Reselect and mark the clicked marker as being selected
                markers[it.homeId]?.let { selectedMarkerParams ->
                    selectedMarkerParams.isSelected = true
                    // Uses the stored instance, so a marker that has already been removed from
                    // markers is not selected.
                    _updateMapMarkerEvent.value = Event(selectedMarkerParams)
                }
            }
        }
    }

    /**
     * Set the field property [currentlySelectedMarkerId] to value wrapped by [markerId]
     *
     * @param markerId [MapMarkerParams.homeId]
     */
    fun setCurrentlySelectedMarkerID(markerId: String?) {
        // Not checked against markers, so an unknown id is accepted.
        currentlySelectedMarkerId = markerId
    }

    /**
     * SIDE EFFECT FUNCTION - BEWARE!!
     *
     * Unselect the marker indexed by [currentlySelectedMarkerId] in [markers]
     * and clear [currentlySelectedMarkerId].
     */
    fun unselectCurrentlySelectedMarker() {
        // With no selection, nothing happens and no event is sent. An id missing from markers is
        // still cleared, but without an event.
        currentlySelectedMarkerId?.let {
            markers[it]?.let { setSelectedMarker ->
                setSelectedMarker.isSelected = false
                _updateMapMarkerEvent.value = Event(setSelectedMarker)
            }
            currentlySelectedMarkerId = null
        }
    }

    /**
     * SIDE EFFECT FUNCTION - BEWARE!!
     *
     * Enable all markers that exist in [markers] to be visible and contained within MapView
     */
    fun showAllMapMarkers() {
        markers.forEach { entry ->
            val marker = entry.value
            // Only hidden markers are changed and reported, so visible ones send no event.
            if (!marker.isVisible) {
                marker.isVisible = true
                _updateMapMarkerEvent.value = Event(marker)
            }
        }
    }

    /**
     * SIDE EFFECT FUNCTION - BEWARE!!
     *
     * Make visible only the markers whose home is contained in [filteredHomes] and hide all others.
     */
    fun showFilteredMapMarkers(filteredHomes: List<HomeDomainModel>) {
        markers.forEach { markerEntry ->
            val markerHomeId = markerEntry.key
            val markerValue = markerEntry.value

            // Scans filteredHomes once per marker. An empty list hides every marker, and every
            // marker sends an update even if unchanged.
            markerValue.isVisible = filteredHomes.any { mappedHome -> mappedHome.id == markerHomeId }
            _updateMapMarkerEvent.value = Event(markerValue)
        }
    }

}
