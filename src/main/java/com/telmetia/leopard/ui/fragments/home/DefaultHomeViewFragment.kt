/*
 * Shows one home card: a home image, name and address labels, an all-lock toggle arc and a
 * RecyclerView of entryways. newInstance sets the home; onCreate builds the permission managers
 * and DefaultHomeViewModel from it. onCreateView wires the views and observes the view model, and
 * each home it emits is drawn by bind. bind also rebuilds lockEntrywayIndexMap, which turns
 * adapter positions into arc segment indices for animateHomeStatusArc. Adapter, menu and
 * permission callbacks go to the view model, and deep-link, alarm and scroll events come back as
 * LiveData.
 */
package com.telmetia.leopard.ui.fragments.home

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.reflect.BundleParcelableReader
import app.reflect.ConstraintSetAccessor
import app.reflect.EntrywayDomainModelComparatorFactory
import app.reflect.EventConsumer
import app.reflect.FragmentTransitionModalInvoker
import app.reflect.LayoutDefaultHomeCardInflater

import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.homeview.DefaultHomeViewAnalytics
import com.telmetia.leopard.databinding.LayoutDefaultHomeCardBinding
import com.telmetia.leopard.model.entrypoint.domain.EntrywayAnimState
import com.telmetia.leopard.model.home.domain.HomeDomainModel
import com.telmetia.leopard.model.home.ui.HomeCardUIModel
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.ui.activities.MainActivity
import com.telmetia.leopard.ui.adapter.EntrywayAdapter
import com.telmetia.leopard.ui.adapter.decorator.DefaultHomeViewListSpacingDecoration
import com.telmetia.leopard.ui.fragments.generic.BaseFragment
import com.telmetia.leopard.ui.fragments.listener.OnClickEntrywayAddLockItemClickListener
import com.telmetia.leopard.ui.fragments.listener.OnClickEntrywayToggleListener
import com.telmetia.leopard.ui.fragments.listener.OnClickHomeRefreshStatusListener
import com.telmetia.leopard.ui.fragments.listener.OnClickLockRefreshStatusListener
import com.telmetia.leopard.ui.fragments.listener.OnClickMoreIconListener
import com.telmetia.leopard.ui.fragments.listener.OnEntrywayBoundListener
import com.telmetia.leopard.ui.fragments.listener.OnEntrywayInHomeBoundListener
import com.telmetia.leopard.ui.fragments.listener.OnEntrywayRefreshListener
import com.telmetia.leopard.ui.fragments.listener.OnLongClickLockUnlockListener
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.ui.usecase.HomeImageLoaderCache
import com.telmetia.leopard.utilities.AppViewLayoutUtility
import com.telmetia.leopard.utilities.LayoutPreferenceManager
import com.telmetia.leopard.utilities.QuickTourUtility
import com.telmetia.leopard.utilities.Settings
import com.telmetia.leopard.utilities.custom_views.CircleImageView
import com.telmetia.leopard.utilities.custom_views.HomeLockToggleView
import com.telmetia.leopard.utilities.extension.delayWithHandler
import com.telmetia.leopard.utilities.listener.OnViewRecycledListener
import com.telmetia.leopard.utilities.permission.BlePermissionManager
import com.telmetia.leopard.utilities.permission.LocationPermissionManager
import com.telmetia.leopard.utilities.permission.NotificationPermissionManager
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import com.telmetia.leopard.view_model.home_and_lock.DefaultHomeViewModel
import com.telmetia.leopard.view_model.home_and_lock.DefaultHomeViewModelFactory

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import app.logging.core.Logger

/**
 * Single home `LayoutDefaultHomeCardBinding`. `View` State
 * is managed by the `DefaultHomeViewModel` and its using MVVM to follow a
 * reactive and observable based approach.
 *
 * @see `BaseViewModel`
 * @see `DefaultHomeViewModel`
 */
@AndroidEntryPoint
class DefaultHomeViewFragment : Hilt_DefaultHomeViewFragment(), OnClickMoreIconListener,
  OnClickLockRefreshStatusListener, OnEntrywayInHomeBoundListener,
  OnClickHomeRefreshStatusListener, View.OnClickListener,
  OnClickEntrywayAddLockItemClickListener, OnEntrywayRefreshListener, OnEntrywayBoundListener,
  OnViewRecycledListener, OnClickEntrywayToggleListener, OnLongClickLockUnlockListener {

  /**
   * Set by withHome before the fragment is created, or by restoreSavedInstanceState from the
   * "home" key. Reading it before either has run throws UninitializedPropertyAccessException.
   * onCreate, onSaveInstanceState and permissionGranted all read it.
   */
  private lateinit var home: HomeDomainModel
  private var closeIconImageView: ImageView? = null
  private lateinit var binding: LayoutDefaultHomeCardBinding
  /**
   * Rebuilt on every bind. Rows whose view type is 2 get no entry, so lock indices count only the
   * other rows. Example: view types [1, 2, 1] give {0: 0, 2: 1}.
   */
  private val lockEntrywayIndexMap: MutableMap<Int, Int> =
    mutableMapOf() // [entrywayIndex : lockIndex]
  private lateinit var analytics: DefaultHomeViewAnalytics

  private lateinit var defaultHomeViewModel: DefaultHomeViewModel

  private var entrywayRecyclerView: RecyclerView? = null

  private var homeAddress1TextView: TextView? = null
  private var homeAddress2TextView: TextView? = null
  private var homeNameTextView: TextView? = null
  /**
   * The name label's layout top margin, read once in onCreateView before any bind changes it. Both
   * branches of adjustTextViewMargins start from this value, so repeated binds do not add up
   * margins.
   */
  private var homeNameTextViewTopMargin = 0

  @Inject
  lateinit var settings: Settings

  /**
   * Entryway position of the last opened lock kebab menu. The home kebab menu stores -1, and it
   * stays null until a menu opens. onActivityResult and onClickHomeRefreshStatus both check it.
   */
  private var lockKebabMenuClickedPosition: Int? = null
  private var mEntrywayAdapter: EntrywayAdapter? = null
  private var addLockImageView: CircleImageView? = null
  private var backArrowImageView: CircleImageView? = null
  private var historyIconImageView: AppCompatImageView? = null
  private var homeImageView: AppCompatImageView? = null
  private var homeImageOverlayView: AppCompatImageView? = null
  private var moreIconImageView: AppCompatImageView? = null
  private var allLockControlArcView: HomeLockToggleView? = null

  private var homeCardContainer: ConstraintLayout? = null
  private var innerContainer: ConstraintLayout? = null
  private var syncProgress: ProgressBar? = null
  /**
   * Key of the latest home image request. onViewRecycled cancels that request through
   * HomeImageLoaderCache.
   */
  private var param : HomeImageLoaderCache.HomeImageRequestParam? = null
  private var homeUIModel : HomeCardUIModel? = null

  /**
   * Returns this so newInstance can chain it. It must run before onCreate, because the view model
   * factory reads home there.
   */
  fun withHome(home: HomeDomainModel): DefaultHomeViewFragment {
    this.home = home
    this.homeUIModel = HomeCardUIModel.from(home)
    return this
  }

  /**
   * Called from a pre-draw listener, so the label heights are measured by then; a missing label
   * counts as 0. A GONE first address line centres the name, and otherwise the original top margin
   * is put back.
   */
  private fun adjustTextViewMargins(homeCardUIModel: HomeCardUIModel) {
    val addressTextViewHeight = homeAddress1TextView?.height ?: 0
    val streetNameHeight = homeAddress2TextView?.height ?: 0

    if (homeCardUIModel.label1Visibility == View.GONE) {
      centerHomeNameText(addressTextViewHeight, streetNameHeight)
    } else {
      (homeNameTextView?.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.topMargin = homeNameTextViewTopMargin
        homeNameTextView?.layoutParams = it
      }
    }
  }

  private fun animateHomeStatusArc(position: Int?) {
    // A null position means there is nothing to animate.
    if (position == null) return
    // Positions with no map entry, such as view type 2 rows, leave the arc untouched.
    val lockIndex = lockEntrywayIndexMap[position]
    lockIndex?.let {
      // Errors from the arc view are logged, not thrown, so one bad index cannot stop bind or a
      // refresh callback.
      try {
        allLockControlArcView?.animateProgressArc(it)
      } catch (e: Exception) {
        Logger.e(e)
      }
    }
  }

  /**
   * Moves the name down by half the two address lines' combined height. Example: heights 40 and 30
   * with a base margin of 16 give a top margin of 16 + 35 = 51 and a bottom gone margin of 35.
   */
  private fun centerHomeNameText(
    addressTextViewHeight: Int,
    streetNameHeight: Int
  ) {
    // The cast is non-null, so a missing name view or non-margin params throws here. The pre-draw
    // listener in bind catches and logs that.
    val layoutParams =
      homeNameTextView?.layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.topMargin =
      homeNameTextViewTopMargin + (addressTextViewHeight + streetNameHeight) / 2
    homeNameTextView?.layoutParams = layoutParams
    innerContainer?.let {
      // A gone margin is applied only while the view that the name's bottom is constrained to is
      // GONE, which is the case when the address lines are hidden.
      ConstraintSetAccessor.setConstraints(it) { constraintSet: ConstraintSet ->
        constraintSet.setGoneMargin(
          R.id.home_name_text_View,
          ConstraintSet.BOTTOM,
          (addressTextViewHeight + streetNameHeight) / 2
        )
      }
    }
  }

  private fun handleDeepLinkScrolling(deviceParamsForDeepLink: DeviceParamsForDeepLink) {
    // In effect only a non-null position other than -1 gets through, because the null case does
    // nothing inside let. Example: 3 requests BLE permission and scrolls to row 3, while -1 is
    // skipped.
    if (deviceParamsForDeepLink.lockPosition == null || deviceParamsForDeepLink.lockPosition != -1) {
      deviceParamsForDeepLink.lockPosition?.let { scrollPosition ->
        defaultHomeViewModel.checkAndRequestBLEPermissionOnLaunch()
        setScrollToEntrywayCallback(scrollPosition)
      }
    }
    // A settings deep link passes its parameters to the view model, and any other path clears the
    // activity's deep link data.
    if (MainActivity.deepLinkPath == MainActivity.pathSettingKey) {
      // the deep link path is the settings key
      defaultHomeViewModel.handleSettingsKey(deviceParamsForDeepLink)
    } else {
      // this clears the deep link data
      (requireActivity() as MainActivity).clearDeepLinkData()
    }
  }

  /**
   * Checks if the deep link path contains the home or settings key.
   *
   * This method determines whether the current deep link path matches the home key
   * or settings key defined in the MainActivity.
   */
  private fun isDeeplinkPathContainsHomeOrSettings() =
    MainActivity.deepLinkPath != null && (MainActivity.deepLinkPath == MainActivity.pathSettingKey || MainActivity.deepLinkPath == MainActivity.pathHomeKey)

  private fun navigateUserToAlarmSettings() {
    // This action string opens the system screen for the exact-alarm permission. The package: URI
    // scopes that screen to this app.
    val intent = Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM")
    intent.data = Uri.fromParts("package", requireActivity().packageName, null)
    startActivity(intent)
  }

  private fun onClickAddLockIcon() {
    defaultHomeViewModel.onClickAddLockIcon(fragmentHandler())
  }

  private fun onClickBackArrowIcon() {
    fragmentHandler().pop(requireActivity())
  }

  private fun onClickHistoryIcon() {
    Toast.makeText(requireContext(), "onClickHistoryIcon()", Toast.LENGTH_SHORT).show()
  }

  /**
   * Does nothing until a UI model is set. The menu gets this fragment as its listener, so its
   * refresh choice comes back through onClickHomeRefreshStatus.
   */
  private fun onClickHomeKebabMenuIcon() {
    homeUIModel?.apply {
      analytics.trackDefaultHomeViewAnalyticsEvent(
        R.string.home_kebab_menu_category,
        R.string.clicked_action
      )
      // -1 marks the home menu rather than a lock. It also makes lockKebabMenuClickedPosition
      // non-null, which lets onClickHomeRefreshStatus go ahead.
      lockKebabMenuClickedPosition = -1
      fragmentHandler().pushToOverlay(
        requireActivity(), HomeKebabMenuFragment.newInstance(
          fragmentHandler(), this, this@DefaultHomeViewFragment
        ), FragmentTransitionModalInvoker.modalTransition()
      )
    }
  }

  private fun onClickHomeLockUnlockControl() {
    // Logs the entryway count as a string parameter. With no UI model the safe calls give null,
    // and toString() turns it into "null".
    MainApp.getAnalyticsInstance().trackEvent(
      requireContext().getString(R.string.home_lock_category),
      requireContext().getString(R.string.clicked_action),
      1L, { bundle ->
        bundle.putString(
          requireContext().getString(R.string.entryway_count_label),
          homeUIModel?.entryways?.size.toString()
        )
        bundle
      },
      null
    )
    // Uses the last bound homeUIModel, falling back to a model built from the home field.
    defaultHomeViewModel.onClickHomeLockUnlockControl(homeUIModel ?: HomeCardUIModel.from(home))
  }

  /**
   * The position is recorded even when the device is null, so a later 555 result can still send a
   * scroll event. The menu itself opens only for a non-null device.
   */
  private fun openLockKebabMenu(
    senseDevice: SenseDevice?, entrywayPosition: Int
  ) {
    lockKebabMenuClickedPosition = entrywayPosition
    senseDevice?.run {
      defaultHomeViewModel.openLockKebabMenu(
        senseDevice, entrywayPosition, this@DefaultHomeViewFragment, fragmentHandler()
      )
    }
  }

  /**
   * Reads the key that onSaveInstanceState writes. With no bundle or no stored value, the home set
   * by withHome stays.
   */
  private fun restoreSavedInstanceState(savedInstanceState: Bundle?) {
    savedInstanceState?.apply {
      val fetchedHome = BundleParcelableReader.readParcelable(this, "home", HomeDomainModel::class.java)
      fetchedHome?.let {
        home = it
      }
    }
  }

  private fun setScrollToEntrywayCallback(entrywayPosition: Int) {
    // Posting puts the scroll on the view's message queue, so it runs after the current work
    // instead of during an observer callback.
    entrywayRecyclerView?.post {
      entrywayRecyclerView?.scrollToPosition(entrywayPosition)
    }
  }

  /**
   * The tour shows only if it has not been shown, this fragment is the handler's current fragment,
   * and the deep link is not the settings path. currentFragmentOf must return non-null or the !!
   * throws. The tour is marked shown right after it is started, and when the tour's callback runs,
   * onboarding follows 350 ms later if needed.
   */
  private fun shouldShowQuickTour() {
    if (!QuickTourUtility.isTourShown() && fragmentHandler().currentFragmentOf(activity)!!.javaClass == DefaultHomeViewFragment::class.java && MainActivity.deepLinkPath != MainActivity.pathSettingKey) {
      QuickTourUtility.showQuickTour(fragmentHandler(), {
        delayWithHandler(350) {
          if (AppViewLayoutUtility.shouldShowOnboarding(MainApp.getSettingsInstance())) {
            AppViewLayoutUtility.showOnboarding(fragmentHandler(), activity)
          }
        }
      }, activity)
      MainApp.getSettingsInstance().setFirstLockTourShownCOH(true) //save that the first tour is shown
    }
  }

  // Begin Image Load Logic
  private fun updateHomeImage(homeCardUIModel: HomeCardUIModel, ) {
    // A null imageId becomes empty, which chooses the local illustration branch.
    val imageId = homeCardUIModel.imageId ?: ""
    // Stored even when no remote image exists, so onViewRecycled always has the latest key.
    this.param = HomeImageLoaderCache.HomeImageRequestParam(homeCardUIModel.id, imageId)
    if (imageId.isNotEmpty()) {
      // On subscribe, a placeholder and spinner are shown. doFinally hides the spinner on success,
      // error or disposal. A null bitmap or an error falls back to the model's illustration. The
      // disposable is registered under param so it can be cancelled later.
      val disposable = HomeImageLoaderCache.loadHomeImage(param!!, homeImageView)
        .doOnSubscribe {
          homeImageView?.setImageResource(R.drawable.illustration_default_home_no_locks)
          syncProgress?.visibility = View.VISIBLE
        }
        .doFinally {
          syncProgress?.visibility = View.GONE
        }
        .subscribe(
          { bitmap ->
            if (bitmap != null) {
              homeImageView?.setImageBitmap(bitmap)
            } else {
              homeImageView?.setImageResource(homeCardUIModel.illustrationImageResourceId)
            }
          },
          { throwable ->
            homeImageView?.setImageResource(homeCardUIModel.illustrationImageResourceId)
            Logger.e("Failed to load image: ${throwable.message}")
          }
        )
      HomeImageLoaderCache.addImageRequest(param!!, disposable)
    } else {
      syncProgress?.visibility = View.GONE
      homeImageView?.setImageResource(homeCardUIModel.illustrationImageResourceId)
    }
  }

  data class DeviceParamsForDeepLink(
    val device: SenseDevice?, val badgeIconId: Int?, val lockPosition: Int?
  )

  /**
   * Redraws the card from one UI model; the home LiveData observer calls it on each emission. It
   * goes in order: list, index map, image, overlay, labels, arc styling, per-entryway arc
   * animation, and finally two one-shot pre-draw listeners for layout that needs measured sizes.
   */
  fun bind(homeCardUIModel: HomeCardUIModel) {
    this.homeUIModel = homeCardUIModel
    mEntrywayAdapter?.apply {
      // Submits a new mutable copy of the entryways list, not the model's own list.
      submitList(homeCardUIModel.entryways.toMutableList())
    }
    /**
     * Cleared first, so entryways removed since the last bind leave no stale lock index behind.
     */
    lockEntrywayIndexMap.clear()
    /**
     * Counts only rows that get an index. Example: for view types [1, 2, 1], index 2 gets lock
     * index 1.
     */
    var counterForLockIndex = 0 // Increment this only when the lock is in list.
    homeCardUIModel.entryways.withIndex().forEach loop@{ (index, entrywayDomainModel) ->
      if (entrywayDomainModel.getViewType() == 2)
        return@loop
      lockEntrywayIndexMap[index] = counterForLockIndex
      counterForLockIndex++
    }

    updateHomeImage(homeCardUIModel)

    homeImageOverlayView?.apply {
      visibility = homeCardUIModel.imageOverlayProperties.imageOverlayVisibility
      alpha = homeCardUIModel.imageOverlayProperties.imageOverlayOpacity
      setBackgroundColor(
        ContextCompat.getColor(
          requireContext(), homeCardUIModel.imageOverlayProperties.imageOverlayColor
        )
      )
    }

    homeNameTextView?.text = homeCardUIModel.labelTextForHomeName

    homeAddress1TextView?.text = homeCardUIModel.label1TextForAddress1

    homeAddress2TextView?.text = homeCardUIModel.label2TextForAddress2

    allLockControlArcView?.apply {
      setCenterDrawableId(homeCardUIModel.customControlProperties.centerCircleBackgroundDrawable)
      setInnerCircleBackgroundColorId(homeCardUIModel.customControlProperties.centerCircleBackgroundColor)
      setArcColors(homeCardUIModel.customControlProperties.customControlColorList)
    }

    /**
     * Loading entryways go to animateHomeStatusArc and the rest stop their arc segment. lockIndex
     * is null for rows that have no map entry.
     */
    homeCardUIModel.entryways.withIndex().forEach loop@{ (index, entrywayDomainModel) ->
      val lockIndex = lockEntrywayIndexMap[index]
      if (entrywayDomainModel.entrywayAnimationState() is EntrywayAnimState.Loading) {
        animateHomeStatusArc(lockIndex)
      } else {
        allLockControlArcView?.stopAnimationAt(lockIndex)
      }
    }

    /**
     * Maps the second address line's drawing rect into container coordinates. The finally block
     * removes the listener, so it runs at most once per bind.
     */
    val preDrawListener: ViewTreeObserver.OnPreDrawListener = object :
      ViewTreeObserver.OnPreDrawListener {

      override fun onPreDraw(): Boolean {
        try {
          val addressStreetTextViewYPosition = Rect()
          homeAddress2TextView?.getDrawingRect(addressStreetTextViewYPosition);
          homeCardContainer?.offsetDescendantRectToMyCoords(
            homeAddress2TextView, addressStreetTextViewYPosition
          );
        } catch (e: Exception) {
          Logger.e("Error getting the y position of addressStreetTextView: ${e.message}")
        } finally {
          homeNameTextView?.viewTreeObserver?.removeOnPreDrawListener(this)
        }
        return true
      }
    }

    /**
     * Runs on the next pre-draw, when the labels have measured heights. It adjusts the margins
     * first and then applies the models' label visibility, and it returns true so the frame still
     * draws.
     */
    val textViewMarginListener: ViewTreeObserver.OnPreDrawListener =
      object : ViewTreeObserver.OnPreDrawListener {

        override fun onPreDraw(): Boolean {
          try {
            adjustTextViewMargins(homeCardUIModel)
            homeAddress1TextView?.visibility = homeCardUIModel.label1Visibility
            homeAddress2TextView?.visibility = homeCardUIModel.label2Visibility
            homeNameTextView?.viewTreeObserver?.removeOnPreDrawListener(this)
          } catch (e: Exception) {
            Logger.e("Failed to set margins for home name text view: ${e.message}")
          } finally {
            homeNameTextView?.viewTreeObserver?.removeOnPreDrawListener(this)
          }
          return true
        }
      }

    /**
     * Both listeners go on the name label's tree observer. Each bind adds a new pair, and each one
     * removes itself after one pass.
     */
    homeNameTextView?.viewTreeObserver?.addOnPreDrawListener(preDrawListener)
    homeNameTextView?.viewTreeObserver?.addOnPreDrawListener(textViewMarginListener)

  }


  // region Base Activity / Event Logic

  override fun getViewModel(): BaseViewModel {
    return defaultHomeViewModel
  }

  // endregion Base Activity / Event Logic

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Request code 555 passes the stored kebab menu position, which is -1 after the home menu, to
    // sendScrollToLockEvent. A null position does nothing.
    when (requestCode) {
      555 -> lockKebabMenuClickedPosition?.let {
        defaultHomeViewModel.sendScrollToLockEvent(it)
      }
    }
    super.onActivityResult(requestCode, resultCode, data)
  }

  // region OnClick Pre-Logic

  override fun onClick(
    view: View?
  ) {
    // Dispatches on view id. Views that had no listener set in onCreateView never reach here, and
    // unknown ids are ignored.
    when (view?.id) {
      R.id.back_arrow_icon -> onClickBackArrowIcon()

      R.id.add_lock_icon -> onClickAddLockIcon()

      R.id.history_icon -> onClickHistoryIcon()

      R.id.more_icon -> onClickHomeKebabMenuIcon()

      R.id.all_lock_control -> onClickHomeLockUnlockControl()
    }
  }

  // endregion OnClick Pre-Logic

  override fun onClickEntrywayAddLockItemClick(position: Int) {
    // Acts only after a UI model has been bound. The add-lock flow gets the clicked adapter
    // position.
    homeUIModel?.run {
      defaultHomeViewModel.entrywayAddLock(fragmentHandler(), position)
    }
  }

  override fun onClickEntrywayToggle(senseDevice: SenseDevice) {
    defaultHomeViewModel.onLockControlClicked(senseDevice)
  }

  override fun onClickHomeRefreshStatus(homeCardUIModel: HomeCardUIModel) {
    analytics.trackDefaultHomeViewAnalyticsEvent(
      R.string.home_kebab_menu_category, R.string.refreshed_clicked_action
    )
    // Refreshes only after some kebab menu has opened. It always passes -1, whatever position is
    // stored.
    lockKebabMenuClickedPosition?.run {
      defaultHomeViewModel.refreshHomeStatus(-1, homeCardUIModel)
    }
  }

  override fun onClickLockRefreshStatus(senseDevice: SenseDevice) {
    analytics.trackRefreshButtonClicked(senseDevice)
    defaultHomeViewModel.onClickRefreshStatus(senseDevice)
  }


  override fun onClickMoreIcon(senseDevice: SenseDevice, homePosition: Int, entrywayPosition: Int) {
    analytics.trackLockKebabMenuButtonClicked()
    openLockKebabMenu(senseDevice, entrywayPosition)
  }

  /**
   * Restores home first, so the factory gets the saved home after recreation. Everything else runs
   * only when the host is MainActivity; otherwise the view model and analytics stay uninitialized,
   * and onCreateView would throw on first use.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    restoreSavedInstanceState(savedInstanceState)
    (activity as? MainActivity)?.let { safeActivity ->
      val blePermissionManager = BlePermissionManager(
        this, requireActivity(), MainApp.getSettingsInstance(), this
      )
      val locationPermissionManager =
        LocationPermissionManager(this, requireActivity(), this@DefaultHomeViewFragment)
      val notificationPermissionManager = NotificationPermissionManager(
        this,
        requireActivity(),
        this,
      )
      // The BLE manager becomes the inherited permissionManager. The notification and location
      // managers reach the view model only through the factory.
      permissionManager = blePermissionManager
      analytics = DefaultHomeViewAnalytics(this)
      // ViewModelProvider keeps the instance scoped to this fragment. The factory and its
      // arguments are used only when no instance exists yet; otherwise the existing one is
      // returned.
      defaultHomeViewModel =
          ViewModelProvider(
            this, DefaultHomeViewModelFactory(
              home,
              safeActivity.homeRepository,
              safeActivity.operationQueueByLock ,
              MainApp.getSettingsInstance(),
              getString(R.string.ble_permission_error_key),
              safeActivity.lockActionFactory,
              safeActivity.lockStatusFetchedLockIds,
              EntrywayDomainModelComparatorFactory.createComparator(),
              notificationPermissionManager,
              blePermissionManager,
              locationPermissionManager,
            )
          )[DefaultHomeViewModel::class.java]
    }

  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    binding = LayoutDefaultHomeCardInflater.inflateLayoutDefaultHomeCard(inflater, container, false)

    // The quick tour check is skipped while a deep link targets home or settings.
    if (!isDeeplinkPathContainsHomeOrSettings())
      shouldShowQuickTour()

    closeIconImageView?.setOnClickListener(this)
    entrywayRecyclerView = binding.entryPointRecyclerView

    homeImageView = binding.homeImageView as AppCompatImageView?
    homeImageOverlayView = binding.homeImageOverlayView as AppCompatImageView?
    backArrowImageView = (binding.backArrowIcon as CircleImageView?)?.also {
      it.setOnClickListener(this)
    }
    addLockImageView = (binding.addLockIcon as CircleImageView?)?.also {
      it.setOnClickListener(this)
    }
    historyIconImageView = binding.historyIcon
    moreIconImageView = (binding.moreIcon as AppCompatImageView?)?.also {
      it.setOnClickListener(this)
    }
    allLockControlArcView = (binding.allLockControl as HomeLockToggleView?)?.also {
      it.setOnClickListener(this)
    }
    homeNameTextView = binding.homeNameTextView
    homeAddress1TextView = binding.homeAddress1TextView
    homeAddress2TextView = binding.homeAddress2TextView
    homeCardContainer = binding.homeCardLayoutCl
    syncProgress = binding.progressBarImageLoader
    innerContainer = binding.homeInnerContainer
    entrywayRecyclerView?.layoutManager = LinearLayoutManager(requireActivity())
    // With no item animator, list updates from submitList change rows without animation.
    entrywayRecyclerView?.itemAnimator = null
    // This fragment is passed as each of the adapter's six listener arguments.
    mEntrywayAdapter = EntrywayAdapter(
      this, this, this, this, this, this
    )
    entrywayRecyclerView?.adapter = mEntrywayAdapter
    entrywayRecyclerView?.addItemDecoration(DefaultHomeViewListSpacingDecoration())
    entrywayRecyclerView?.isFocusable = false

    // Captured here, before the first bind can change it; adjustTextViewMargins resets to this
    // value.
    homeNameTextViewTopMargin =
      (homeNameTextView?.layoutParams as ViewGroup.MarginLayoutParams).topMargin

    defaultHomeViewModel.apply {
      // A null home pops this fragment off the stack, and any other value redraws the card.
      getHome().observe(viewLifecycleOwner) { home ->
        if (home == null) {
          fragmentHandler().pop(requireActivity())
          return@observe
        }
        this@DefaultHomeViewFragment.bind(home)
      }
      observeClearDeepLinkEvent().observe(viewLifecycleOwner) {
        (requireActivity() as MainActivity).clearDeepLinkData()
      }

      // Opens a lock kebab menu only while both a deep link lock id and a path are set and the
      // event has a position.
      observePopToLockKebabMenuEvent().observe(viewLifecycleOwner) { popToLockKebabMenuParam ->
        if (MainActivity.deepLinkLockId != null && MainActivity.deepLinkPath != null) {
          if (popToLockKebabMenuParam.lockPosition != null){
            openLockKebabMenu(popToLockKebabMenuParam.device,popToLockKebabMenuParam.lockPosition)
          }
        }
      }

      observeDeepLinkEvent().observe(viewLifecycleOwner) { deepLinkParams ->
        EventConsumer.consumeEvent(deepLinkParams) { eventParams ->
          handleDeepLinkScrolling(eventParams)
        }
      }

      observeQuickTourDialogShownEvent().observe(viewLifecycleOwner) {
        shouldShowQuickTour()
      }

      // Hands the system AlarmManager to the view model, which decides whether to show the
      // exact-alarm popup.
      observeGetAlarmManagerEvent().observe(viewLifecycleOwner) { event ->
        EventConsumer.consumeEvent(event){
          val alarmManager = requireActivity().getSystemService(Context.ALARM_SERVICE) as AlarmManager
          defaultHomeViewModel.showScheduleAlarmPermissionPopup(alarmManager)
        }
      }

      // The view model requests this once the user should grant exact alarms;
      // navigateUserToAlarmSettings opens that screen.
      observeNavigateToAlarmSettingsEvent().observe(viewLifecycleOwner) { event ->
        EventConsumer.consumeEvent(event){
          navigateUserToAlarmSettings()
        }
      }

      observeScrollToLockEvent().observe(viewLifecycleOwner) { event ->
        EventConsumer.consumeEvent(event) { entrywayPosition ->
          setScrollToEntrywayCallback(entrywayPosition)
        }
      }
    }

    // updates the adapter whenever the layout preference changes
    LayoutPreferenceManager.layoutPreferenceChanged.observe(viewLifecycleOwner) {
      // Passes the new layout preference to the adapter.
      mEntrywayAdapter?.updateLayoutPreference(it)
    }

    return binding.root

  }


  /**
   * Both bound callbacks ignore the position and forward only the device to the same view model
   * method.
   */
  override fun onEntrywayBound(entrywayPosition: Int, senseDevice: SenseDevice) {
    defaultHomeViewModel.onEntrywayBoundInHome(senseDevice)
  }

  override fun onEntrywayBoundInHome(entrywayPosition: Int, senseDevice: SenseDevice) {
    defaultHomeViewModel.onEntrywayBoundInHome(senseDevice)
  }

  /**
   * A long press on an entryway's control goes to onClickDeadLock, not to onLockControlClicked.
   */
  override fun onLongClickLockUnlock(senseDevice: SenseDevice) {
    defaultHomeViewModel.onClickDeadLock(senseDevice)
  }

  override fun onRefresh(position: Int) {
    // Here the position is an adapter position, so the map lookup in animateHomeStatusArc turns it
    // into a lock index.
    animateHomeStatusArc(position)
  }

  override fun onResume() {
    super.onResume()

    // Checks onboarding on every resume once the tour has been shown, in addition to the delayed
    // check after the tour ends.
    if(QuickTourUtility.isTourShown()){
      if (AppViewLayoutUtility.shouldShowOnboarding(MainApp.getSettingsInstance())) {
        AppViewLayoutUtility.showOnboarding(fragmentHandler(), activity)
      }
    }

    defaultHomeViewModel.shouldDisplaySecuritySettingsPopup()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Written under the key that restoreSavedInstanceState reads. It throws if home was never set.
    outState.putParcelable("home", (home))
  }

  override fun onViewCreated(
    view: View, savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    defaultHomeViewModel.shouldDisplayBazaarVoicePopup()
  }

  override fun onViewRecycled() {
    // Cancels only the latest request recorded by updateHomeImage.
    param?.let { HomeImageLoaderCache.cancelImageRequest(it) }
  }

  override fun permissionDenied(permissions: Array<String>) {
    defaultHomeViewModel.onPermissionDenied(permissions)
  }

  override fun permissionGranted(permissions: Array<String>) {
    // When Bluetooth permission is granted, the whole home is refreshed (-1) from the home field,
    // not the last bound UI model, and then the result is forwarded.
    if (defaultHomeViewModel.isBluetoothPermissionGranted(permissions)) {
      defaultHomeViewModel.refreshHomeStatus(-1, HomeCardUIModel.from(home), false)
    }
    defaultHomeViewModel.onPermissionGranted(permissions)
  }

  companion object {
    @JvmStatic
    fun newInstance(
      fragmentHandler: FragmentHandler, home: HomeDomainModel
    ): DefaultHomeViewFragment {
      // withHome must come first so home is set before onCreate. The result is cast back to this
      // class.
      return DefaultHomeViewFragment().withHome(home).withFragmentHandler(fragmentHandler) as DefaultHomeViewFragment
    }
  }
}
