/*
 * Lists the locks that can be linked to a given lock and opens the dual-door settings for the lock
 * the user taps. newInstance stores the device and the list in the arguments through with(), and
 * onCreate reads them back. onViewCreated builds the adapter with this fragment as its click
 * listener. A tap reaches onItemClick, which pushes DualDoorConfigFragment with the original
 * device first and the tapped lock second.
 */
package com.telmetia.leopard.ui.fragments.dual_door

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.reflect.FragmentTransitionFactory
import app.reflect.LinkedLockListInflater
import com.telmetia.leopard.R
import com.telmetia.leopard.databinding.LinkedLockListBinding
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.ui.fragments.adapters.LockListRecyclerViewAdaptor
import com.telmetia.leopard.ui.fragments.generic.BaseFragment
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.utilities.extension.getParcelableArrayListByVersion
import com.telmetia.leopard.utilities.extension.getParcelableByVersion

class LinkedLockFragment : BaseFragment(), LockListRecyclerViewAdaptor.OnItemClickListener {
    private var mLockListListRecyclerView: RecyclerView? = null
    private var mLockListAdapter: LockListRecyclerViewAdaptor? = null
    private lateinit var senseDevice: SenseDevice
    /**
     * The list is shown in the order the caller gave it.
     */
    private lateinit var locks: List<SenseDevice>
    private lateinit var binding : LinkedLockListBinding

    /**
     * Puts both in the arguments, which onCreate reads back, also for a fragment the system
     * recreates.
     */
    private fun with(senseDevice: SenseDevice, locks: List<SenseDevice>): LinkedLockFragment {
        arguments = Bundle().apply {
            putParcelable("senseDevice", senseDevice)
            // The list is copied into an ArrayList because the bundle only stores parcelable lists
            // of that type.
            putParcelableArrayList("locks", ArrayList(locks))
        }
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        senseDevice = requireArguments().getParcelableByVersion("senseDevice", SenseDevice::class.java)!!
        // Both reads use !!, so creating the fragment without going through with() throws here.
        locks = requireArguments().getParcelableArrayListByVersion("locks", SenseDevice::class.java)!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LinkedLockListInflater.inflateLinkedLockList(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With an empty list the heading switches to the no-locks message, and the RecyclerView
        // still gets an adapter with no rows.
        if (locks.isEmpty()) {
            binding.tvListHeading.text = getString(R.string.no_lock_available_to_link)
        }
        mLockListListRecyclerView = binding.rvLocks
        mLockListAdapter = LockListRecyclerViewAdaptor(
            locks,
            this,
        )
        mLockListListRecyclerView?.adapter = mLockListAdapter
        mLockListListRecyclerView?.layoutManager =
            LinearLayoutManager(context)

        view.findViewById<RecyclerView>(R.id.rvLocks).layoutManager =
            LinearLayoutManager(context)


    }

    /**
     * The tapped lock becomes the second device, while senseDevice stays the first.
     */
    override fun onItemClick(secSenseDevice: SenseDevice) {
        fragmentHandler().push(
            requireActivity(),
            DualDoorConfigFragment.newInstance(fragmentHandler(), senseDevice, secSenseDevice),
            FragmentTransitionFactory.slidingTransition()
        )

    }

    companion object {
        fun newInstance(
            fragmentHandler: FragmentHandler, senseDevice: SenseDevice,
            locks: List<SenseDevice>
        ): Fragment {
            // The fragment handler is attached after the arguments are set, and the result is cast
            // back to this class before being returned as a Fragment.
            return LinkedLockFragment().with(senseDevice, locks).withFragmentHandler(fragmentHandler) as LinkedLockFragment
        }
    }
}
