/*
 * Backs a screen where the user picks one of their homes while adding or associating a lock. On
 * construction it sets the title and prepares the repository's add-lock subject, seeding it with
 * the lock to associate when one is given. It then subscribes to the homes stream, and each
 * successful emission rebuilds the checked-state list and the UI list. clickedHomePosition is the
 * state shared by that subscription, onHomeClicked and onContinueButtonClicked. The add, continue
 * and skip buttons each hide the map overlay and then emit a navigation event.
 */
package com.telmetia.leopard.view_model.choose_entryway_home_lock

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.reflect.FragmentTransitionFactory
import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.addLock.AddLockAnalytics
import com.telmetia.leopard.api.address.model.Status
import com.telmetia.leopard.data_store.repository.home.IHomeRepository
import com.telmetia.leopard.enums.AddHomeFrom
import com.telmetia.leopard.event_bus.events.Event
import com.telmetia.leopard.model.chooseoption.ChooseOptionUIModel
import com.telmetia.leopard.model.chooseoption.domain.ChooseHomeDomainModel
import com.telmetia.leopard.model.chooseoption.domain.ChooseOptionFrom
import com.telmetia.leopard.model.generic.PushFragmentForResultParams
import com.telmetia.leopard.model.generic.PushFragmentParams
import com.telmetia.leopard.model.home.ui.HomeListData
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.lock.domain.AddLockDomainModel
import com.telmetia.leopard.ui.fragments.home.AddAHomeFragment
import com.telmetia.leopard.ui.fragments.home.ChooseEntrywayFragment
import com.telmetia.leopard.ui.fragments.lock_commission.AddLockFlowLockNameFragment
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.utilities.Text
import app.logging.core.Logger

class ChooseHomeViewModel(
    homeRepository: IHomeRepository,
    private val addLockAnalytics: AddLockAnalytics,
    private val chooseOptionFrom: ChooseOptionFrom,
    private val lockToAssociate: SenseDevice?
) : ChooseOptionViewModel() {

    /**
     * Index into currentChooseHomeDomainModelList of the selected home, or -1 when none is
     * selected; the continue button acts only when it is not -1.
     */
    private var clickedHomePosition = -1
    /**
     * The last successfully loaded homes with their checked flags; its size before a reload is
     * compared with the new size to detect a newly added home.
     */
    private var currentChooseHomeDomainModelList = listOf<ChooseHomeDomainModel>()
    /**
     * Set from outside this class and consumed once by onBackPressed, which clears it.
     */
    var homeAdded = false

    private val _chooseOptionUIModelList = MutableLiveData<List<ChooseOptionUIModel>>()
    val chooseOptionUIModelList: MutableLiveData<List<ChooseOptionUIModel>>
        get() = _chooseOptionUIModelList

    /**
     * Fired as a one-shot Event before every navigation from the add, continue and skip buttons.
     */
    private val hideMapOverlay = MutableLiveData<Event<Unit>>()
    val observeHideMapOverlay: LiveData<Event<Unit>>
        get() = hideMapOverlay

    /**
     * Carries the index of a newly added home so the view can scroll to it.
     */
    private val _scrollEvent = MutableLiveData<Event<Int>>()
    fun observeScrollEvent(): LiveData<Event<Int>> = _scrollEvent

    override fun initChooseOptionAddButtonText(): Text {
        return Text {
            it.getString(R.string.add_home)
        }
    }

    /**
     * Initial value only; each successful load then sets skip visibility from chooseOptionFrom.
     */
    override fun initSkipButtonVisibility(): Int {
        return View.VISIBLE
    }

    override fun initChooseOptionDescriptionText(): Text {
        return Text {
            it.getString(R.string.choose_home_description_text)
        }
    }

    init {
        val title = when (chooseOptionFrom) {
            ChooseOptionFrom.ADD_LOCK -> Text { it.getString(R.string.add_lock) }
            ChooseOptionFrom.ASSOCIATE_LOCK -> Text { it.getString(R.string.choose_home_title) }
        }
        setTitle(title)

        // Called before updateAddLockDomainModelSubject, so the lock to associate is recorded on
        // the subject after it is initialised.
        homeRepository.initAddLockDomainModelSubject()

        lockToAssociate?.let {
            val addLockDomainModel = AddLockDomainModel(senseDevice = lockToAssociate)
            homeRepository.updateAddLockDomainModelSubject(addLockDomainModel)
        }

        // Each emission of getHomes re-runs this block, including reloads after a home is added.
        addDisposable(
            homeRepository.getHomes().subscribe { homeListData: HomeListData ->
                val (result) = homeListData
                when (result.status) {
                    Status.SUCCESS -> {
                        result.data?.let { homes ->
                            val beforeLoadSize = currentChooseHomeDomainModelList.size
                            val afterLoadSize = homes.size

                            // Map domain models to add the checked state so that if a user has already
                            // selected an option prior to configuring a new option, there will be a
                            // check drawn to indicate the selected option
                            currentChooseHomeDomainModelList = homes.mapIndexed { index, home ->
                                ChooseHomeDomainModel(
                                    home,
                                    isChecked = (clickedHomePosition != -1 && index == clickedHomePosition)
                                )
                            }
                            _chooseOptionUIModelList.value =
                                currentChooseHomeDomainModelList.mapIndexed { index, model ->
                                    ChooseOptionUIModel.from(model, index)
                                }

                            // Enable the continue button only when a home is checked
                            _isContinueButtonEnabled.value =
                                currentChooseHomeDomainModelList.any { model -> model.isChecked }

                            // Update the visibility of the skip button
                            _skipButtonVisibility.value = when (chooseOptionFrom) {
                                ChooseOptionFrom.ADD_LOCK -> View.VISIBLE
                                ChooseOptionFrom.ASSOCIATE_LOCK -> View.GONE
                            }

                            // Example: a first load with one home has before 0 and after 1, which
                            // also counts as an added home, but this branch wins and no analytics
                            // are sent. A later reload from 3 to 4 homes selects index 3, the last
                            // one, and scrolls to it. A growth of two or a shrink selects nothing
                            // new.
                            if (isThereOnlyOneHome()) {
                                onHomeClicked(0)
                            } else if (isHomeAdded(beforeLoadSize, afterLoadSize)) {
                                addLockAnalytics.trackAddLockAnalyticEvents(
                                    R.string.add_lock_action,
                                    R.string.new_home_action
                                )
                                onHomeClicked(beforeLoadSize)
                                _scrollEvent.value = Event(beforeLoadSize)
                            }
                        }
                    }
                    // On error the lists keep their previous values; only a log line is written.
                    Status.ERROR -> Logger.e("getHome() Error code: ${result.error?.statusCode}, Error message: ${result.error?.errorMessage}")
                }
            })
    }

    private fun setCurrentClickedHomePosition(position: Int) {
        clickedHomePosition = position
    }

    private fun isHomeAdded(beforeLoadSize: Int, afterLoadSize: Int): Boolean {
        // True only when the list grew by exactly one home, for example from 2 to 3.
        return afterLoadSize == beforeLoadSize + 1
    }

    private fun isThereOnlyOneHome(): Boolean {
        // Reads the list already replaced by the current emission, so it reflects the new load.
        return currentChooseHomeDomainModelList.size == 1
    }

    override fun onAddButtonClicked(fragmentHandler: FragmentHandler) {
        hideMapOverlay.value = Event(Unit)

        val fragment = AddAHomeFragment.newInstance(
            fragmentHandler,
            AddHomeFrom.ADD_LOCK_FLOW
        )
        // AddAHomeFragment is pushed for a result with a fixed request code, and a successful add
        // shows up again through the getHomes subscription.
        sendPushFragmentForResultEvent(
            PushFragmentForResultParams(
                requestCode = 556,
                fragment = fragment,
                fragmentTransition = FragmentTransitionFactory.slidingTransition()
            )
        )
    }

    override fun onContinueButtonClicked(fragmentHandler: FragmentHandler) {
        hideMapOverlay.value = Event(Unit)

        // Without a selection, continue only hides the overlay. The position must be within the
        // current list, or the index lookup throws.
        if (clickedHomePosition != -1) {
            val fragment = ChooseEntrywayFragment.newInstance(
                fragmentHandler,
                currentChooseHomeDomainModelList[clickedHomePosition].homeDomainModel,
                chooseOptionFrom
            )
            setPushFragmentEvent(
                PushFragmentParams(
                    fragment,
                    FragmentTransitionFactory.slidingTransition()
                )
            )
        }
    }

    override fun onSkipButtonClicked(fragmentHandler: FragmentHandler) {
        // Analytics are tracked before the overlay is hidden and navigation is sent.
        addLockAnalytics.trackAddLockAnalyticEvents(
            R.string.add_home_view,
            R.string.skip_clicked_label
        )

        hideMapOverlay.value = Event(Unit)

        // Skipping goes straight to lock naming without choosing a home or an entryway.
        val fragment = AddLockFlowLockNameFragment.newInstance(fragmentHandler, false)
        setPushFragmentEvent(
            PushFragmentParams(
                fragment,
                FragmentTransitionFactory.slidingTransition()
            )
        )
    }

    /**
     * Called by the view and by the subscription for auto-selection. It leaves at most one home
     * checked. Example: position 2 of 4 homes checks only index 2 and enables continue. A position
     * outside the list checks none, so continue is disabled, although the position is still
     * stored.
     */
    fun onHomeClicked(position: Int) {
        setCurrentClickedHomePosition(position)

        currentChooseHomeDomainModelList.forEachIndexed { index, model ->
            model.isChecked = (index == position)
        }
        // Republished as a new list so observers see the changed checked flags.
        _chooseOptionUIModelList.value = currentChooseHomeDomainModelList.mapIndexed { index, model ->
            ChooseOptionUIModel.from(model, index)
        }
        _isContinueButtonEnabled.value = currentChooseHomeDomainModelList.any { it.isChecked }
    }

    /**
     * Handle the back press event from the host fragment. If the [homeAdded] flag is set, it is
     * cleared and a pop to root event is sent. The true return value indicates the back press has
     * been consumed, and no further processing is necessary.
     *
     * @return true if the back press was consumed and no further processing is necessary
     */
    fun onBackPressed(): Boolean {
        if (homeAdded) {
            homeAdded = false
            sendPopToRootEvent()
            return true
        }
        return false
    }

}
