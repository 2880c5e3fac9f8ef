/*
 * Drives the bottom navigation bar through two one-shot LiveData streams that the view observes.
 * One turns a visibility decision into a View.VISIBLE or View.GONE event, and the other turns a
 * menu item click into an event carrying a newly created destination fragment. The private helper
 * maps the name of the fragment on top of the back stack to visibility: top-level screens show the
 * bar, the two kebab menus keep its current state, and every other screen hides it.
 */
package com.telmetia.leopard.view_model.bottom_navigation_bar

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.reflect.BottomBarVisibilityChecker
import com.telmetia.leopard.R
import com.telmetia.leopard.event_bus.events.Event
import com.telmetia.leopard.ui.fragments.home.COHLockKebabMenuFragment
import com.telmetia.leopard.ui.fragments.home.HomeKebabMenuFragment
import com.telmetia.leopard.ui.fragments.home.HomesGridFragment
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.ui.fragments.map.MapDuplicateAddressFragment
import com.telmetia.leopard.ui.fragments.map.MapFilterPopupFragment
import com.telmetia.leopard.ui.fragments.map.MapFragment
import com.telmetia.leopard.ui.fragments.map.NoMappedHomesFragment
import com.telmetia.leopard.ui.fragments.settings.HelpCenterFragment
import com.telmetia.leopard.ui.fragments.settings.SettingsFragment
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import app.loader.FunctionDelegateComparator

class BottomBarViewModel :BaseViewModel() {

    /**
     * Each event carries a fresh fragment instance built with the caller's FragmentHandler.
     */
    private val _bottomMenuNavigationEvent = MutableLiveData<Event<Fragment>>()

    /**
     * Holds View visibility constants, not booleans, so the observer can apply the value directly.
     */
    private val _bottomMenuVisibilityEvent = MutableLiveData<Event<Int>>()

    /**
     * The decision is delegated to BottomBarVisibilityChecker with this view model. A true result
     * emits VISIBLE, and false emits GONE rather than INVISIBLE, so the bar also releases its
     * layout space.
     */
    fun checkShouldShowBottomNavigationBar(topOnStack: String, isBottomNavigationBarVisible: Boolean) {
        if (BottomBarVisibilityChecker.shouldShowBottomNavigationBar(this,
            topOnStack,
            isBottomNavigationBarVisible)) {
            _bottomMenuVisibilityEvent.value = Event(View.VISIBLE)
        } else {
            _bottomMenuVisibilityEvent.value = Event(View.GONE)
        }
    }

    fun observeBottomMenuNavigationEvent(): LiveData<Event<Fragment>> {
        return _bottomMenuNavigationEvent
    }

    fun observeBottomMenuVisibilityEvent(): LiveData<Event<Int>> {
        return _bottomMenuVisibilityEvent
    }

    /**
     * An id outside the four handled items emits nothing, so observers keep their last event.
     * Clicking the current tab again still builds and emits a new fragment instance.
     */
    fun onBottomMenuItemClicked(clickedItemId: Int, fragmentHandler: FragmentHandler) {
        when (clickedItemId) {
            R.id.bottom_bar_home_grid -> _bottomMenuNavigationEvent.value =
                Event(HomesGridFragment.newInstance(
                    fragmentHandler))

            R.id.bottom_bar_map -> _bottomMenuNavigationEvent.value = Event(MapFragment.newInstance(
                fragmentHandler))

            R.id.bottom_help -> _bottomMenuNavigationEvent.value = Event(HelpCenterFragment.newInstance(
                fragmentHandler))

            R.id.bottom_bar_settings -> _bottomMenuNavigationEvent.value =
                Event(SettingsFragment.newInstance(
                    fragmentHandler))
        }

    }

    /**
     * Starts from the current visibility, so only the kebab-menu branch preserves it. For example,
     * a top of "SettingsFragment" gives true. A kebab menu with the bar hidden stays false, and
     * any other name gives false.
     */
    private fun shouldShowBottomNavigationBar(topOnStack: String?, isBottomNavigationBarVisible: Boolean) : Boolean {
        var showBottomNavigationBar = isBottomNavigationBarVisible


        // Names are matched against KClass.simpleName, so this mapping depends on the stack
        // storing simple class names.
        if (FunctionDelegateComparator.isSameName(topOnStack, HomesGridFragment::class.simpleName)
            || FunctionDelegateComparator.isSameName(topOnStack, MapFragment::class.simpleName)
            || FunctionDelegateComparator.isSameName(
                topOnStack,
                MapFilterPopupFragment::class.simpleName)
            || FunctionDelegateComparator.isSameName(
                topOnStack,
                MapDuplicateAddressFragment::class.simpleName)
            || FunctionDelegateComparator.isSameName(topOnStack, HelpCenterFragment::class.simpleName)
            || FunctionDelegateComparator.isSameName(
                topOnStack,
                NoMappedHomesFragment::class.simpleName)
            || FunctionDelegateComparator.isSameName(topOnStack, SettingsFragment::class.simpleName)) {
            showBottomNavigationBar = true
        } else if (!FunctionDelegateComparator.isSameName(
                topOnStack,
                HomeKebabMenuFragment::class.simpleName) && !FunctionDelegateComparator.isSameName(
                topOnStack,
                COHLockKebabMenuFragment::class.simpleName)
        ) {
            // Kebab menus keep the current visibility; any other screen hides the bar
            showBottomNavigationBar = false
        }

        return showBottomNavigationBar
    }

}
