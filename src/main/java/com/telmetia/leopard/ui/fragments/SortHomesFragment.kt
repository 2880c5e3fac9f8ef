/*
 * Shows the user's homes in a three-column grid that can be reordered by long-press drag, with a
 * delete icon on each item. onCreate builds the view model from the hosting MainActivity's home
 * repository, the app settings and an analytics object. onCreateView then wires the adapter,
 * layout manager, spacing, drag helper and an observer on gridList. Drag moves and delete taps go
 * to the view model as adapter positions, and each list gridList emits is submitted to the
 * adapter.
 */
package com.telmetia.leopard.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.homeview.DefaultHomeViewAnalytics
import com.telmetia.leopard.model.home.ui.HomeGridItemUIModel
import com.telmetia.leopard.ui.activities.MainActivity
import com.telmetia.leopard.ui.adapter.HomesGridAdapter
import com.telmetia.leopard.ui.adapter.decorator.SortHomeGridItemSpacingDecoration
import com.telmetia.leopard.ui.adapter.viewholder.HomesGridItemViewHolder
import com.telmetia.leopard.ui.fragments.generic.BaseFragment
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.utilities.Settings
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import com.telmetia.leopard.view_model.home_and_lock.SortHomesViewModel
import com.telmetia.leopard.view_model.home_and_lock.SortHomesViewModelFactory
import com.telmetia.leopard.view_presenters.generic.view.BaseView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@SuppressWarnings("TooManyFunctions", "DEPRECATION")
@AndroidEntryPoint
class SortHomesFragment : Hilt_SortHomesFragment(), HomesGridItemViewHolder.DeleteHomeIconClickListener {

    @Inject lateinit var settings: Settings
    /**
     * Created in onCreate and handed to the view model factory.
     */
    private lateinit var analytics: DefaultHomeViewAnalytics

    /**
     * Nullable and set in onCreateView, so every view call on it is a safe call.
     */
    private var sortHomeRecyclerView: RecyclerView? = null
    private lateinit var homeAdapter: HomesGridAdapter
    private lateinit var sortHomesViewModel: SortHomesViewModel

    /**
     * Reads the lateinit view model, which throws if onCreate did not find a MainActivity host.
     */
    override fun getViewModel(): BaseViewModel {
        return sortHomesViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as? MainActivity)?.let { act ->
            analytics = DefaultHomeViewAnalytics(this as BaseView)
            val factory = SortHomesViewModelFactory(
                act.homeRepository,
                MainApp.getSettingsInstance(),
                analytics
            )
            // The provider is scoped to this fragment, so an instance that already exists, for
            // example after a configuration change, is returned and the factory is not used again.
            sortHomesViewModel = ViewModelProvider(this, factory).get(SortHomesViewModel::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setTitle(getString(R.string.manage_homes_title))
        val layout = inflater.inflate(R.layout.fragment_sort_homes, container, false)
        sortHomeRecyclerView = layout.findViewById(R.id.sort_home_recycler_view)
        // Passing this fragment as the listener routes delete-icon taps to onClickDeleteIcon.
        homeAdapter = HomesGridAdapter(deleteHomeIconClickListener = this)
        sortHomeRecyclerView?.adapter = homeAdapter
        sortHomeRecyclerView?.layoutManager =
            GridLayoutManager(context, 3)
        // The column count of 3 matches the GridLayoutManager span count, so the spacing is worked
        // out for the same number of columns.
        sortHomeRecyclerView?.addItemDecoration(
            SortHomeGridItemSpacingDecoration(3, 12)
        )
        sortHomeRecyclerView?.setHasFixedSize(true)

        // init drag and drop touch helper
        val ithSorter = ItemTouchHelper(object : ItemTouchHelper.Callback() {
            // A long press starts a drag, and swiping is off, so items can be moved but never
            // swiped away.
            override fun isLongPressDragEnabled(): Boolean {
                return true
            }

            override fun isItemViewSwipeEnabled(): Boolean {
                return false
            }

            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                // All four directions are allowed because a grid item can move to a neighbour on
                // any side. The swipe flags are 0.
                return makeMovementFlags(
                    ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0
                )
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Moves between items of different view types are refused, so the list order only
                // changes among items of the same type.
                return if (viewHolder.itemViewType != target.itemViewType) {
                    false
                } else {
                    val fromPosition = viewHolder.bindingAdapterPosition
                    val toPosition = target.bindingAdapterPosition
                    // The view model's Boolean becomes the drag result. For example, dragging
                    // position 0 over position 4 calls onMove(0, 4).
                    sortHomesViewModel.onMove(fromPosition, toPosition)

                }
            }

            // Swipe is disabled, so this callback does nothing.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
        })
        ithSorter.attachToRecyclerView(sortHomeRecyclerView)

        // Observer to update homes in list
        val currState = sortHomesViewModel.gridList
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not add a second observer.
        currState.observe(
            viewLifecycleOwner
        ) { homes: List<HomeGridItemUIModel> -> homeAdapter.submitList(homes) }
        return layout
    }

    /**
     * The position comes from the item's view holder and is passed straight to the view model.
     */
    override fun onClickDeleteIcon(position: Int) {
        sortHomesViewModel.onDeleteHome(position)
    }

    companion object {

        /**
         * Attaches the fragment handler and casts the result back, assuming withFragmentHandler
         * returns this same fragment.
         */
        @JvmStatic
        fun newInstance(fragmentHandler: FragmentHandler): SortHomesFragment =
            SortHomesFragment().withFragmentHandler(fragmentHandler) as SortHomesFragment
    }
}
