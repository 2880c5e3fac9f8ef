package com.telmetia.leopard.ui.fragments.home

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager

import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.homegrid.AlbumViewAnalytics
import com.telmetia.leopard.data_store.repository.banner_image.BannerImageCacheRepository
import com.telmetia.leopard.databinding.FragmentHomesGridBinding
import com.telmetia.leopard.model.entrypoint.ui.ToggleEntrywayUIModel
import com.telmetia.leopard.model.entrypoint.ui.UnreachableEntrywayUIModel
import com.telmetia.leopard.model.home.ui.HomeGridAdapterData
import com.telmetia.leopard.model.home.ui.HomeGridItemUIModel
import com.telmetia.leopard.model.home.ui.HomeGridListUIModel
import com.telmetia.leopard.model.home.ui.HomeGridListUIModelContainer
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.ui.activities.MainActivity
import com.telmetia.leopard.ui.adapter.AdsBannerPagerAdapter
import com.telmetia.leopard.ui.adapter.HomesGridAdapter
import com.telmetia.leopard.ui.adapter.decorator.HomeGridViewSpacingDecoration
import com.telmetia.leopard.ui.fragments.generic.ViewModelBaseFragment
import com.telmetia.leopard.ui.fragments.listener.OnBannerClickListener
import com.telmetia.leopard.ui.fragments.listener.OnClickEditHomeIconListener
import com.telmetia.leopard.ui.fragments.listener.OnClickEditUnassociatedLocksIconListener
import com.telmetia.leopard.ui.fragments.listener.OnClickEntrywayToggleListener
import com.telmetia.leopard.ui.fragments.listener.OnClickGridItemListener
import com.telmetia.leopard.ui.fragments.listener.OnClickLockRefreshStatusListener
import com.telmetia.leopard.ui.fragments.listener.OnClickMoreIconListener
import com.telmetia.leopard.ui.fragments.listener.OnEntrywayBoundListener
import com.telmetia.leopard.ui.fragments.listener.OnLongClickLockUnlockListener
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.ui.fragments.manager.FragmentTransition
import com.telmetia.leopard.ui.fragments.webviews.WebViewFragment
import com.telmetia.leopard.utilities.QuickTourUtility
import com.telmetia.leopard.utilities.Settings
import com.telmetia.leopard.utilities.permission.BlePermissionManager
import com.telmetia.leopard.utilities.permission.LocationPermissionManager
import com.telmetia.leopard.utilities.permission.NotificationPermissionManager
import com.telmetia.leopard.utilities.sense_device_utilities.getDeviceId
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import com.telmetia.leopard.view_model.home_and_lock.HomeGridViewModel
import com.telmetia.leopard.view_model.home_and_lock.HomeGridViewModelFactory

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers

/**
 * The first tab of the main screen: the homes as a grid (or list) with the locks that have no home
 * and the guest locks below them, the marketing banner above, and an empty state with add buttons
 * when there is nothing to show. State and navigation come from HomeGridViewModel; a home opens
 * its DefaultHomeViewFragment.
 */
@AndroidEntryPoint
class HomesGridFragment : ViewModelBaseFragment(), OnClickGridItemListener, OnClickMoreIconListener,
    OnEntrywayBoundListener, OnClickEditHomeIconListener, OnClickEditUnassociatedLocksIconListener,
    OnClickLockRefreshStatusListener, OnClickEntrywayToggleListener, OnLongClickLockUnlockListener,
    OnBannerClickListener, View.OnClickListener {

    @Inject
    lateinit var settings: Settings

    private lateinit var binding: FragmentHomesGridBinding
    private lateinit var homeGridViewModel: HomeGridViewModel
    private lateinit var analytics: AlbumViewAnalytics

    private var homesGridAdapter: HomesGridAdapter? = null
    private var bannerPagerAdapter: AdsBannerPagerAdapter? = null

    override fun getViewModel(): BaseViewModel = homeGridViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mainActivity = requireActivity() as MainActivity
        val blePermissionManager = BlePermissionManager(
            this, requireActivity(), MainApp.getSettingsInstance(), this
        )
        val locationPermissionManager = LocationPermissionManager(this, requireActivity(), this)
        val notificationPermissionManager = NotificationPermissionManager(this, requireActivity(), this)
        permissionManager = blePermissionManager
        analytics = AlbumViewAnalytics(this)
        // The banner result is published with LiveData.setValue, so the banner work is dispatched
        // on the main thread; the repository does its own IO.
        homeGridViewModel = ViewModelProvider(
            this, HomeGridViewModelFactory(
                mainActivity.homeRepository,
                mainActivity.operationQueueByLock,
                MainApp.getSettingsInstance(),
                blePermissionManager,
                locationPermissionManager,
                notificationPermissionManager,
                getString(R.string.ble_permission_error_key),
                mainActivity.lockActionFactory,
                mainActivity.lockStatusFetchedLockIds,
                mainActivity.isRequestingPermissionAtLaunch,
                analytics,
                mainActivity.blePermissionDialogShown,
                BannerImageCacheRepository(requireContext().applicationContext, mainActivity.getImageService()),
                Dispatchers.Main
            )
        )[HomeGridViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHomesGridBinding.inflate(inflater, container, false)

        homesGridAdapter = HomesGridAdapter(
            onClickGridItemListener = this,
            onClickMoreIconListener = this,
            onEntrywayBoundListener = this,
            onClickEditHomeIconListener = this,
            onClickEditUnassociatedLocksIconListener = this,
            onClickLockRefreshStatusListener = this,
            onClickEntrywayToggleListener = this,
            onLongClickLockUnlockListener = this
        )
        val layoutManager = GridLayoutManager(requireContext(), GRID_SPAN_COUNT)
        // Only home cards of the grid share a row; headers, list cards and locks take the width.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val viewType = homesGridAdapter?.currentList?.getOrNull(position)?.getViewType()
                return if (viewType == HomeGridAdapterData.TYPE_GRID_ITEM) 1 else GRID_SPAN_COUNT
            }
        }
        binding.homesRecyclerView.layoutManager = layoutManager
        binding.homesRecyclerView.itemAnimator = null
        binding.homesRecyclerView.adapter = homesGridAdapter
        binding.homesRecyclerView.addItemDecoration(HomeGridViewSpacingDecoration(GRID_SPAN_COUNT))

        bannerPagerAdapter = AdsBannerPagerAdapter(requireContext(), viewLifecycleOwner.lifecycleScope, this)
        binding.bannerContainer.adsBannerViewPager.adapter = bannerPagerAdapter
        binding.bannerContainer.adaBannerIndicator.setViewPager(binding.bannerContainer.adsBannerViewPager)
        binding.bannerContainer.root.visibility = View.GONE

        binding.noHomesAddHomeBt.setOnClickListener(this)
        binding.noHomesAddLockBt.setOnClickListener(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        homeGridViewModel.apply {
            gridList.observe(viewLifecycleOwner) { container -> showGrid(container) }

            progressBarVisibility.observe(viewLifecycleOwner) { visibility ->
                binding.cohSyncProgressBar.visibility = visibility
            }

            popToDefaultHomeScreenEvent.observe(viewLifecycleOwner) { event ->
                event.consumeEventIfNotHandled { homeIndex -> openDefaultHomeView(homeIndex) }
            }

            scrollToEntrywayEvent.observe(viewLifecycleOwner) { lockId -> scrollToLock(lockId) }

            clearDeepLinkEvent.observe(viewLifecycleOwner) { event ->
                event.consumeEventIfNotHandled { (requireActivity() as MainActivity).clearDeepLinkData() }
            }

            getAlarmManagerEvent.observe(viewLifecycleOwner) { event ->
                event.consumeEventIfNotHandled {
                    val alarmManager = requireActivity().getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    checkAndRequestAlarmSchedulePermissionOnLaunch(alarmManager)
                }
            }

            navigateToAlarmSettingsEvent.observe(viewLifecycleOwner) { event ->
                event.consumeEventIfNotHandled { navigateUserToAlarmSettings() }
            }

            quickTourDialogEvent.observe(viewLifecycleOwner) { event ->
                event.consumeEventIfNotHandled { showQuickTourIfNotShown() }
            }

            bannerAdsData.observe(viewLifecycleOwner) { bannerList ->
                bannerPagerAdapter?.updateBannerAdsDataList(bannerList)
                binding.bannerContainer.root.visibility = if (bannerList.isEmpty()) View.GONE else View.VISIBLE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        homeGridViewModel.checkDeepLinkInvitation(parentFragmentManager)
    }

    private fun showGrid(container: HomeGridListUIModelContainer) {
        val items = homeGridViewModel.addUnAssociatedLocks(container)
        homesGridAdapter?.updateHomesAndLocksCount(homeGridViewModel.getHomesAndLocksCount())
        homesGridAdapter?.submitList(items)
        val isEmpty = items.isEmpty()
        binding.noHomesLayoutCv.visibility = if (isEmpty) View.VISIBLE else View.GONE
        binding.homesRecyclerView.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    /**
     * homeIndex counts the homes in the order the repository keeps them; a missing home is ignored.
     */
    private fun openDefaultHomeView(homeIndex: Int) {
        val homes = (requireActivity() as MainActivity).homeRepository.getHomesListDataSubject()
        val home = homes?.getOrNull(homeIndex) ?: return
        fragmentHandler().pushToOverlay(
            requireActivity(),
            DefaultHomeViewFragment.newInstance(fragmentHandler(), home),
            FragmentTransition.slideInUp()
        )
    }

    private fun scrollToLock(lockId: String?) {
        if (lockId == null) return
        val position = homesGridAdapter?.currentList?.indexOfFirst { item ->
            val lock = when (item) {
                is ToggleEntrywayUIModel -> item.senseDevice
                is UnreachableEntrywayUIModel -> item.senseDevice
                else -> null
            }
            lock?.getDeviceId() == lockId
        } ?: -1
        if (position >= 0) {
            binding.homesRecyclerView.post { binding.homesRecyclerView.scrollToPosition(position) }
        }
    }

    private fun navigateUserToAlarmSettings() {
        val intent = Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM")
        intent.data = Uri.fromParts("package", requireActivity().packageName, null)
        startActivity(intent)
    }

    private fun showQuickTourIfNotShown() {
        if (!QuickTourUtility.isTourShown() &&
            fragmentHandler().currentFragmentOf(activity) is HomesGridFragment
        ) {
            QuickTourUtility.showQuickTour(fragmentHandler(), {}, activity)
            MainApp.getSettingsInstance().setFirstLockTourShownCOH(true)
        }
    }

    override fun onClick(view: View?) {
        when (view) {
            binding.noHomesAddHomeBt -> homeGridViewModel.onClickAddHomeButton(fragmentHandler())
            binding.noHomesAddLockBt -> homeGridViewModel.showPopupOnAddLockClick(fragmentHandler())
        }
    }

    override fun onGridItemClicked(position: Int) {
        // The adapter position counts the header above the homes; the home index does not.
        val items = homesGridAdapter?.currentList ?: return
        val homeId = when (val item = items.getOrNull(position)) {
            is HomeGridItemUIModel -> item.id
            is HomeGridListUIModel -> item.id
            else -> return
        }
        val homes = (requireActivity() as MainActivity).homeRepository.getHomesListDataSubject() ?: return
        openDefaultHomeView(homes.indexOfFirst { it.id == homeId })
    }

    override fun onClickMoreIcon(senseDevice: SenseDevice, homePosition: Int, entrywayPosition: Int) {
        analytics.trackAlbumLockKebabMenuButtonClicked(R.string.album_source)
        homeGridViewModel.onClickMoreIcon(senseDevice, this, fragmentHandler())
    }

    override fun onEntrywayBound(entrywayPosition: Int, senseDevice: SenseDevice) {
        homeGridViewModel.onEntrywayBound(senseDevice)
    }

    override fun onClickEditHomeIcon() {
        homeGridViewModel.onClickEditHomeIcon(fragmentHandler())
    }

    override fun onClickEditLocksIcon() {
        homeGridViewModel.onClickEditUnassociatedLocksIcon(fragmentHandler())
    }

    override fun onClickLockRefreshStatus(senseDevice: SenseDevice) {
        analytics.trackRefreshButtonClicked(senseDevice, R.string.album_source)
        homeGridViewModel.onClickRefreshStatus(senseDevice)
    }

    override fun onClickEntrywayToggle(senseDevice: SenseDevice) {
        homeGridViewModel.onLockControlClicked(senseDevice)
    }

    override fun onLongClickLockUnlock(senseDevice: SenseDevice) {
        homeGridViewModel.onClickDeadLock(senseDevice)
    }

    override fun onBannerClick(navigationUrl: String, imageName: String) {
        analytics.trackBannerClicked(imageName)
        fragmentHandler().push(
            requireActivity(),
            WebViewFragment.newInstance(fragmentHandler(), navigationUrl, imageName),
            FragmentTransition.sliding()
        )
    }

    override fun permissionGranted(permissions: Array<String>) {
        homeGridViewModel.onPermissionGranted(permissions)
    }

    override fun permissionDenied(permissions: Array<String>) {
        homeGridViewModel.onPermissionDenied(permissions)
    }

    companion object {
        private const val GRID_SPAN_COUNT = 2

        @JvmStatic
        fun newInstance(fragmentHandler: FragmentHandler): HomesGridFragment {
            return HomesGridFragment().withFragmentHandler(fragmentHandler) as HomesGridFragment
        }
    }
}
