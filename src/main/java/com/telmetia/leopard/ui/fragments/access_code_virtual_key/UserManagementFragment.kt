/*
 * Shows one SenseDevice's users under a bottom navigation bar, swapping a child container between
 * access code, virtual key and fob lists. A tab tap is passed to the view model, whose events are
 * observed here: each handler records the tab and replaces the child fragment. The device is saved
 * in the instance state and read back in onCreate to rebuild the view model factory, so
 * withSenseDevice has to run, through newInstance or restore, before the ViewModelProvider call. A
 * view model LiveData shows or hides the fob tab.
 */
package com.telmetia.leopard.ui.fragments.access_code_virtual_key

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import app.reflect.BundleParcelableReader
import app.reflect.EventConsumer
import app.reflect.UserManagementViewModelCreator
import com.telmetia.leopard.R
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.utilities.Strings
import com.telmetia.leopard.view_model.access_codes.UserManagementViewModel
import com.telmetia.leopard.view_model.access_codes.UserManagementViewModelFactory
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

@AndroidEntryPoint
class UserManagementFragment : Hilt_UserManagementFragment(),
    NavigationBarView.OnItemSelectedListener {

    private var bottomNavigation: BottomNavigationView? = null
    private var fragmentContainer: FrameLayout? = null

    private lateinit var viewModel: UserManagementViewModel
    private lateinit var factory: UserManagementViewModelFactory
    private lateinit var senseDevice: SenseDevice

    /**
     * Starts on the access code tab; the event handlers update it and onResume applies it to the
     * bar, so the highlighted tab matches the list in the container.
     */
    private var selectedItemId: Int = R.id.option_access_code
    /**
     * Kept so the visibility observer can toggle the fob tab without looking it up in the menu
     * again.
     */
    private var fobItem: MenuItem? = null

    /**
     * Sets the device and the factory together and returns this fragment, so it can be chained in
     * newInstance.
     */
    private fun withSenseDevice(senseDevice: SenseDevice): UserManagementFragment = also {
        this.senseDevice = senseDevice
        factory = UserManagementViewModelCreator.createUserManagementViewModelFactory(senseDevice)
    }

    override fun getViewModel(): UserManagementViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // factory is set through newInstance, or again from the saved device when the system
        // recreates the fragment.
        savedInstanceState?.let { BundleParcelableReader.readParcelableFromBundle(it, "SenseDevice", SenseDevice::class.java) }
            ?.let { withSenseDevice(it) }
        // factory must already be set here; if neither newInstance nor the saved state supplied a
        // device, reading the lateinit property throws UninitializedPropertyAccessException.
        viewModel = ViewModelProvider(this, factory).get(UserManagementViewModel::class.java)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Uses the same "SenseDevice" key that onCreate reads back.
        outState.putParcelable("SenseDevice", senseDevice)
        super.onSaveInstanceState(outState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_user_management_refreshed, container, false)

        bottomNavigation = view.findViewById(R.id.bottom_navigation)
        bottomNavigation?.setOnItemSelectedListener(this)
        fobItem = bottomNavigation?.menu?.findItem(R.id.option_fobs)

        bottomNavigation?.menu?.let {
            for (index in 0 until it.size()) {
                val currentItem = it.getItem(index)
                // Lowercasing with Locale.ROOT keeps the result independent of the device language
                // before the title goes to Strings.capitalizeAllFirstLetters.
                val capitalizedTitle = currentItem.title.toString().lowercase(Locale.ROOT)

                currentItem.title = Strings.capitalizeAllFirstLetters(capitalizedTitle)
            }
        }

        fragmentContainer = view.findViewById(R.id.fragment_container_for_user_management)

        // onViewCreated is called before the observers below are attached.
        viewModel.also { vm ->
            vm.onViewCreated()

            vm.observeShowLockAccessCodeUserListFragmentEvent().observe(viewLifecycleOwner) { event ->
                EventConsumer.consumeEvent(event) { selectedItemId = R.id.option_access_code
                    childFragmentManager.beginTransaction().also { transaction ->
                        transaction.replace(
                            R.id.fragment_container_for_user_management,
                            LockAccessCodeUserListFragment.newInstance(fragmentHandler(), senseDevice)
                        )
                    }.commit()
                }
            }

            vm.observeShowUserListFragmentEvent().observe(viewLifecycleOwner) { event ->
                EventConsumer.consumeEvent(event) { selectedItemId = R.id.option_virtual_keys
                    childFragmentManager.beginTransaction().also { transaction ->
                        transaction.replace(
                            R.id.fragment_container_for_user_management,
                            UsersListFragment.newInstance(fragmentHandler(), senseDevice)
                        )
                    }.commit()
                }
            }

            vm.observeShowFobListFragmentEvent().observe(viewLifecycleOwner) { event ->
                EventConsumer.consumeEvent(event) { selectedItemId = R.id.option_fobs
                    childFragmentManager.beginTransaction().also { transaction ->
                        transaction.replace(
                            R.id.fragment_container_for_user_management,
                            LockFobUserListFragment.newInstance(fragmentHandler(), senseDevice)
                        )
                    }.commit()
                }
            }

            // Hides or shows only the fob tab; the other two tabs stay visible.
            vm.observeKeyFobVisibility().observe(viewLifecycleOwner) { visible ->
                fobItem?.isVisible = visible
            }
        }

        return view
    }

    /**
     * The view model's Boolean decides whether the bar marks the item as selected; an unknown id
     * returns false and leaves the selection unchanged.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.option_access_code -> viewModel.onOptionAccessCodeSelected()
            R.id.option_virtual_keys -> viewModel.onOptionVirtualKeysSelected()
            R.id.option_fobs -> viewModel.onOptionFobSelected()

            else -> false
        }
    }

    override fun onResume() {
        super.onResume()
        // Setting the id on the view goes through the bar's selection path, so
        // onNavigationItemSelected can run again and ask the view model to show the same list.
        bottomNavigation?.selectedItemId = selectedItemId
    }

    companion object {
        /**
         * The cast turns the result of withFragmentHandler back into UserManagementFragment for
         * callers.
         */
        @JvmStatic
        fun newInstance(fragmentHandler: FragmentHandler?, senseDevice: SenseDevice): UserManagementFragment
            = UserManagementFragment().withSenseDevice(senseDevice).withFragmentHandler(fragmentHandler) as UserManagementFragment
    }
}
