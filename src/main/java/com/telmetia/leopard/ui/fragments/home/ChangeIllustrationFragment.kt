/*
 * Lets the user pick one of six home illustrations from a two-column grid and returns the choice
 * to the target fragment. The starting selection comes from the ordinal of the type passed to
 * newInstance. initializeView builds the list and marks that index, and onItemClick moves the
 * mark. The save button sends the selected model back with RESULT_OK, while the back key sends
 * RESULT_CANCELED with no data. Both results go through popWithResult under
 * CHANGE_ILLUSTRATION_REQUEST_CODE, and selectedIndex is the only selection state the save path
 * reads.
 */
package com.telmetia.leopard.ui.fragments.home

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.generic.BaseAnalytics
import com.telmetia.leopard.model.home.ui.IllustrationHomeType
import com.telmetia.leopard.model.home.ui.IllustrationUIModel
import com.telmetia.leopard.ui.adapter.IllustrationsAdapter
import com.telmetia.leopard.ui.adapter.decorator.SortHomeGridItemSpacingDecoration
import com.telmetia.leopard.ui.fragments.generic.BaseFragment
import com.telmetia.leopard.ui.fragments.listener.OnIllustrationItemClickListener
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler

import dagger.hilt.android.AndroidEntryPoint

import kotlin.jvm.JvmStatic

@AndroidEntryPoint
class ChangeIllustrationFragment : BaseFragment(),
    OnIllustrationItemClickListener, View.OnClickListener {
    private var currentlySelectedIllustrationHomeType: IllustrationHomeType? = null
    private var illustrationsList: ArrayList<IllustrationUIModel> = ArrayList<IllustrationUIModel>()
    private lateinit var recyclerView: RecyclerView
    private lateinit var saveButton: Button
    private lateinit var illustrationAdapter: IllustrationsAdapter
    /**
     * Index into illustrationsList of the marked row. It defaults to 0, the DEFAULT entry, when no
     * current type is given.
     */
    private var selectedIndex = 0
    private val analytics = BaseAnalytics()

    companion object {
        // Public so the target fragment can recognise this screen's result; both the back and save
        // paths use it.
        const val CHANGE_ILLUSTRATION_REQUEST_CODE = 205

        @JvmStatic
        fun newInstance(
            fragmentHandler: FragmentHandler,
            currentlySelectedIllustrationHomeType: IllustrationHomeType?
        ): ChangeIllustrationFragment {
            return ChangeIllustrationFragment()
                .withCurrentlySelectedIllustration(currentlySelectedIllustrationHomeType)
                .withFragmentHandler(fragmentHandler) as ChangeIllustrationFragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setTitle(getString(R.string.change_illustration))
        val view = inflater.inflate(R.layout.fragment_change_illustration, container, false)
        initializeView(view)
        return view
    }

    private fun initializeView(view: View) {
        recyclerView = view.findViewById(R.id.illustrationRecyclerView)
        saveButton = view.findViewById(R.id.illustration_save_btn)
        saveButton.setOnClickListener(this)
        recyclerView.setHasFixedSize(true)
        // The list is a field that outlives the view, so it is cleared before refilling. Without
        // this, a recreated view would show twelve items, then eighteen.
        illustrationsList.clear()

        illustrationsList.add(
            IllustrationUIModel.from(
                illustrationType = IllustrationHomeType.DEFAULT,
                name = getString(R.string.illustration_default_home),
                true
            )
        )
        illustrationsList.add(
            IllustrationUIModel.from(
                illustrationType = IllustrationHomeType.VACATION,
                name = getString(R.string.illustration_vacation_home)
            )
        )
        illustrationsList.add(
            IllustrationUIModel.from(
                illustrationType = IllustrationHomeType.BEACH,
                name = getString(R.string.illustration_beach_home)
            )
        )
        illustrationsList.add(
            IllustrationUIModel.from(
                illustrationType = IllustrationHomeType.APARTMENT,
                name = getString(R.string.illustration_apartment)
            )
        )
        illustrationsList.add(
            IllustrationUIModel.from(
                illustrationType = IllustrationHomeType.TOWN,
                name = getString(R.string.illustration_town_home)
            )
        )
        illustrationsList.add(
            IllustrationUIModel.from(
                illustrationType = IllustrationHomeType.MOUNTAIN,
                name = getString(R.string.illustration_mountain_home)
            )
        )

        illustrationAdapter = IllustrationsAdapter(illustrationsList, this)
        // Sets every item's selection flag from selectedIndex, overriding the flag passed when the
        // DEFAULT entry was built. For example, with selectedIndex 2 only BEACH, the third item
        // added, is marked.
        illustrationsList.forEachIndexed { index, illustrationUIModel ->
            illustrationUIModel.isSelected = selectedIndex == index
        }
        recyclerView.adapter = illustrationAdapter
        // Two columns, so the six items fill three rows.
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        recyclerView.addItemDecoration(SortHomeGridItemSpacingDecoration(2, 16))
    }

    override fun onItemClick(position: Int) {
        selectedIndex = position
        // Every flag is rewritten rather than only the old and new ones. A full data-set refresh
        // then redraws both the row losing the mark and the row gaining it.
        illustrationsList.forEachIndexed { index, illustrationUIModel ->
            illustrationUIModel.isSelected = position == index
        }
        recyclerView.adapter?.notifyDataSetChanged()
    }

    override fun onBackPressed(): Boolean {
        // Cancels with no data bundle and an empty tag.
        fragmentHandler().popWithResult(
            requireActivity(),
            targetFragment,
            CHANGE_ILLUSTRATION_REQUEST_CODE,
            Activity.RESULT_CANCELED,
            null,
            ""
        )
        return true
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.illustration_save_btn -> saveButtonClicked()
        }
    }

    private fun saveButtonClicked() {
        // Logs the selected illustration's display name, under a key read from string resources,
        // before the result is sent.
        analytics.trackAnalyticsEventBundleData(
            context, R.string.change_illustration_category,
            R.string.illustration_clicked_action,
            { bundle ->
                bundle.putString(
                    getString(R.string.illustration_name),
                    illustrationsList[selectedIndex].name
                )
                bundle
            }
        )
        val requestData = Bundle()
        // The selected model is returned whole under this key, paired with the tag
        // changed_illustration below.
        requestData.putParcelable("change_illustration_data", illustrationsList[selectedIndex])
        fragmentHandler().popWithResult(
            requireActivity(),
            targetFragment,
            CHANGE_ILLUSTRATION_REQUEST_CODE,
            Activity.RESULT_OK,
            requestData,
            "changed_illustration"
        )
    }

    private fun withCurrentlySelectedIllustration(
        currentlySelectedIllustrationHomeType: IllustrationHomeType?
    ): ChangeIllustrationFragment {
        this.currentlySelectedIllustrationHomeType = currentlySelectedIllustrationHomeType
        currentlySelectedIllustrationHomeType?.let {
            // The ordinal is used as a list index. The match holds only while the rows in
            // initializeView are added in the same order in which IllustrationHomeType declares
            // these constants.
            selectedIndex = it.ordinal
        }
        return this
    }
}
