package com.telmetia.leopard.utilities.helper.map_helper

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.reflect.CameraHomeMover
import app.reflect.CameraLatLngMover
import app.reflect.CameraNewHomeMover
import app.reflect.EventFactory
import app.reflect.FilteredHomesGetter
import app.reflect.HomeMarkerVisibilityChecker

import com.telmetia.leopard.event_bus.events.Event
import com.telmetia.leopard.model.home.domain.HomeDomainModel
import com.telmetia.leopard.ui.fragments.map.MapFragment
import com.telmetia.leopard.utilities.GlobalState
import com.google.android.gms.maps.model.LatLng

import app.logging.core.Logger

class CameraHelper(private val homeFilterHelper: HomeFilterHelper) {

    private val _moveCameraEvent = MutableLiveData<Event<LatLng>>()

    private val _moveCameraToSelectedHomeEvent = MutableLiveData<Event<LatLng>>()

    /**
     * Moves the map camera to the [HomeDomainModel]'s coordinates, if it has any.
     * @param home - the [HomeDomainModel] whose coordinates will be used to position the camera
     */
    private fun moveCamera(home: HomeDomainModel) {
        val coordinates = home.coordinateDomainModel

        // A home with null coordinates leaves the camera where it is.
        coordinates?.also { (latitude, longitude) ->

            CameraLatLngMover.moveCamera(this, LatLng(latitude, longitude))
        }
    }

    /**
     * Sets the [_moveCameraEvent]'s value, which observers use to move the map camera to a specific latitude and
     * longitude.
     * @param latLng - the latitude and longitude to which the camera will move
     */
    private fun moveCamera(latLng: LatLng) {
        // LiveData.setValue must be called on the main thread.
        _moveCameraEvent.value = EventFactory.toEvent(latLng)
    }

    /**
     * Moves the camera to the newly created or updated [HomeDomainModel] if it has coordinates and if it's within
     * the [homes] list.  Otherwise, the camera is moved to its last camera position or, if there is none,
     * to [home].
     * @param home - the home to which the camera will move if there is no usable new home and no last
     * camera position
     * @param homes - the list of homes in which the newly created or updated home is looked up
     */
    private fun moveCameraToNewlyCreatedHome(home: HomeDomainModel, homes: List<HomeDomainModel>) {

        val newlyCreatedHomeCoordinates = GlobalState.newHomeCreatedOrUpdated?.coordinateDomainModel

        // Non-null coordinates alone are not enough: the home must also be in homes, matched by
        // HomeDomainModel equality, or the last camera position is used instead.
        if (newlyCreatedHomeCoordinates != null && homes.contains(GlobalState.newHomeCreatedOrUpdated)) {

            CameraLatLngMover.moveCamera(this, LatLng(newlyCreatedHomeCoordinates.latitude, newlyCreatedHomeCoordinates.longitude))
        }
        else if (MapFragment.lastCameraPosition != null) {

            // lastCameraPosition is read twice, so the !! depends on it staying non-null between
            // the check and this read.
            CameraLatLngMover.moveCamera(this, MapFragment.lastCameraPosition!!.target)
        }
        else {

            CameraHomeMover.moveCameraToHome(this, home)
        }
    }

    /**
     * On initial load, moves the camera to the newly created home (if it's in [allHomes]).
     * After a home is added, moves the camera to the last mapped home (if it's visible under the current filter).
     * After a home is deleted, moves the camera to the first mapped home (if it's visible under the current filter).
     * @param mappedHomes - the list of homes shown on the map
     * @param allHomes - all the homes, both with null and valid coordinates
     * @param isInitialLoad for whether this movement is occurring the first time or not
     * @param isMappedHomeBeingAdded for whether or not a mapped home is being added
     * @param isMappedHomeBeingDeleted for whether or not a mapped home is being deleted
     */
    fun moveCameraOnHomeListChanged(
        mappedHomes: List<HomeDomainModel>,
        allHomes: List<HomeDomainModel>,
        isInitialLoad: Boolean,
        isMappedHomeBeingAdded: Boolean,
        isMappedHomeBeingDeleted: Boolean,
    ) {

        // Returns before first() and last(), which throw NoSuchElementException on an empty list;
        // no camera event fires.
        if (mappedHomes.isEmpty()) {
            return
        }

        // With a single mapped home, firstHome and lastHome are the same home.
        val firstHome = mappedHomes.first()
        val lastHome = mappedHomes.last()

        // Checked in this order, so initial load wins over the add and delete flags; if no branch
        // matches, the camera is not moved.
        if (isInitialLoad) {

            CameraNewHomeMover.moveCameraToNewlyCreatedHome(this, firstHome, allHomes)
        } else if (isMappedHomeBeingAdded && HomeMarkerVisibilityChecker.isMarkerVisibleForCurrentFilter(homeFilterHelper, lastHome)) {

            CameraHomeMover.moveCameraToHome(this, lastHome)
        } else if (isMappedHomeBeingDeleted && HomeMarkerVisibilityChecker.isMarkerVisibleForCurrentFilter(homeFilterHelper, firstHome)) {

            CameraHomeMover.moveCameraToHome(this, firstHome)
        }
    }

    /**
     * Moves the camera to a [HomeDomainModel]'s latitude and longitude.
     * @param index of the [HomeDomainModel] in the filtered home list of the [HomeFilterHelper]
     */
    fun moveCameraToSelectedHome(index: Int) {

        // An index outside the filtered list throws and is only logged, leaving the event
        // unchanged. A selected home with null coordinates posts nothing and logs nothing.
        try {

            FilteredHomesGetter.getFilteredHomes(homeFilterHelper)[index].coordinateDomainModel?.let {

                // Uses setValue, so this must also run on the main thread.
                _moveCameraToSelectedHomeEvent.value = EventFactory.toEvent(LatLng(it.latitude, it.longitude))
            }
        } catch (e: Exception) {

            Logger.e("moveCameraBySelectedIndex: no home address to move camera")
        }
    }

    /**
     * Returns the [_moveCameraEvent] object to which observers subscribe.
     */
    fun observeMoveCameraEvent(): LiveData<Event<LatLng>> {

        // Exposed as read-only LiveData, so only this class can post to it.
        return _moveCameraEvent
    }

    /**
     * Returns the [_moveCameraToSelectedHomeEvent] object to which observers subscribe.
     */
    fun observeMoveCameraToSelectedHomeEvent(): LiveData<Event<LatLng>> {

        return _moveCameraToSelectedHomeEvent
    }
}
