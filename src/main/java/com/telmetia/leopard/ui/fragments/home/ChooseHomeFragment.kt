/*
 * Shows a list of homes for the user to pick from, backed by ChooseHomeViewModel. newInstance
 * stores the origin and an optional lock in both fields and the arguments bundle. onCreate reads
 * them back from the arguments and passes them to the view model factory. The view model is
 * created only when the host activity is a MainActivity. onCreateView wires the list and observes
 * the view model's list, scroll and map-overlay events, while taps and add-home results are
 * forwarded to the view model.
 */
package com.telmetia.leopard.ui.fragments.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.reflect.BundleParcelableReader
import app.reflect.BundleSerializableReader
import extensions.consumeEvent
import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.addLock.AddLockAnalytics
import com.telmetia.leopard.model.chooseoption.domain.ChooseOptionFrom
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.ui.activities.MainActivity
import com.telmetia.leopard.ui.adapter.ChooseOptionAdapter
import com.telmetia.leopard.ui.fragments.listener.OnChooseOptionListener
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.view_model.choose_entryway_home_lock.ChooseHomeViewModel
import com.telmetia.leopard.view_model.choose_entryway_home_lock.ChooseHomeViewModelFactory
import dagger.hilt.android.AndroidEntryPoint
import app.logging.core.Logger

@AndroidEntryPoint
class ChooseHomeFragment : Hilt_ChooseHomeFragment(), OnChooseOptionListener {

    private lateinit var analytics: AddLockAnalytics

    private lateinit var chooseHomeViewModel: ChooseHomeViewModel

    private var mChooseOptionAdapter: ChooseOptionAdapter? = null

    private var chooseOptionFrom: ChooseOptionFrom = ChooseOptionFrom.ADD_LOCK
    private var lockToAssociate: SenseDevice? = null

    /**
     * Writes both the field and the arguments, creating the bundle if needed, so the value
     * survives recreation. It returns this so newInstance can chain the setters.
     */
    private fun chooseOptionFrom(chooseOptionFrom: ChooseOptionFrom) = apply {
        this.chooseOptionFrom = chooseOptionFrom
        arguments = (arguments ?: Bundle()).apply { putSerializable(CHOOSE_OPTION_FROM, chooseOptionFrom) }
    }
    /**
     * Mirrors chooseOptionFrom for the lock, storing it under LOCK_TO_ASSOCIATE.
     */
    private fun withLockToAssociate(lockToAssociate: SenseDevice?) = apply {
        this.lockToAssociate = lockToAssociate
        arguments = (arguments ?: Bundle()).apply { putParcelable(LOCK_TO_ASSOCIATE, lockToAssociate) }
    }

    /**
     * Because chooseHomeViewModel is lateinit, reading this property before onCreate has assigned
     * it throws.
     */
    override val chooseOptionViewModel: ChooseHomeViewModel
        get() = chooseHomeViewModel

    /**
     * Analytics are recorded before the tapped adapter position is passed unchanged to the view
     * model.
     */
    override fun chooseOption(position: Int) {
        analytics.trackAddLockAnalyticEvents(
            category = R.string.add_lock_action,
            action = R.string.existing_home_label
        )
        chooseHomeViewModel.onHomeClicked(position)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes and non-OK results are ignored; a successful result only raises the
        // flag and leaves any follow-up to the view model.
        if (requestCode == RC_ADD_HOME && resultCode == Activity.RESULT_OK) {
            chooseHomeViewModel.homeAdded = true
        }
    }

    /**
     * The view model gets the first chance to handle back; the base class handles it only when the
     * view model returns false.
     */
    override fun onBackPressed(): Boolean {
        return if (chooseHomeViewModel.onBackPressed()) true else super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            chooseOptionFrom = BundleSerializableReader.readSerializableFromBundle(it, CHOOSE_OPTION_FROM, ChooseOptionFrom::class.java) ?: chooseOptionFrom
            lockToAssociate = BundleParcelableReader.readParcelableFromBundle(it, LOCK_TO_ASSOCIATE, SenseDevice::class.java)
        }
        (activity as? MainActivity)?.let { activity ->
            analytics = AddLockAnalytics(this)
            // chooseOptionFrom and lockToAssociate are read only here, when the factory runs; a
            // fragment recreated by the system reads them back from its arguments just above.
            chooseHomeViewModel = ViewModelProvider(
                this,
                ChooseHomeViewModelFactory(
                    activity.homeRepository,
                    analytics,
                    chooseOptionFrom,
                    lockToAssociate
                )
            ).get(ChooseHomeViewModel::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base class inflates the layout that supplies chooseOptionRecyclerView, so the list
        // is set up only after this call. The view is nullable, so every use goes through ?.
        val rootView = super.onCreateView(inflater, container, savedInstanceState)

        //Set up the list with a divider and the adapter.
        chooseOptionRecyclerView?.layoutManager = LinearLayoutManager(requireActivity())
        chooseOptionRecyclerView?.addItemDecoration(
            DividerItemDecoration(
                chooseOptionRecyclerView?.context,
                DividerItemDecoration.VERTICAL
            )
        )
        // The adapter receives this fragment as its listener, so taps come back to chooseOption.
        mChooseOptionAdapter = ChooseOptionAdapter(this)
        chooseOptionRecyclerView?.adapter = mChooseOptionAdapter

        //observe list data
        chooseHomeViewModel.chooseOptionUIModelList.observe(viewLifecycleOwner, {
            mChooseOptionAdapter?.submitList(it)
        })

        //observe scroll to position event
        chooseHomeViewModel.observeScrollEvent().observe(viewLifecycleOwner, {
            // A failed scroll, for example to a position outside the current list, is logged
            // rather than propagated.
            it.consumeEvent { position ->
                try {
                    chooseOptionRecyclerView?.scrollToPosition(position)
                } catch (e: Exception) {
                    Logger.e(e)
                }
            }
        })

        // Uses a hard cast, so this observer requires a MainActivity host, like the view model
        // setup in onCreate.
        chooseHomeViewModel.observeHideMapOverlay.observe(viewLifecycleOwner, { event ->
            event.getContentIfNotHandled()?.let {
                (requireActivity() as MainActivity).hideMapOverlays()
            }
        })

        return rootView
    }

    companion object {
        /**
         * Request code matched in onActivityResult.
         */
        private const val RC_ADD_HOME = 556
        private const val CHOOSE_OPTION_FROM = "choose_option_from"
        private const val LOCK_TO_ASSOCIATE = "lock_to_associate"

        /**
         * withFragmentHandler is declared outside this class and its result is cast back to
         * ChooseHomeFragment.
         */
        @JvmStatic
        fun newInstance(fragmentHandler: FragmentHandler, lockToAssociate: SenseDevice? = null, chooseOptionFrom: ChooseOptionFrom = ChooseOptionFrom.ADD_LOCK): ChooseHomeFragment = ChooseHomeFragment()
                .chooseOptionFrom(chooseOptionFrom)
                .withLockToAssociate(lockToAssociate)
                .withFragmentHandler(fragmentHandler) as ChooseHomeFragment
    }
}
