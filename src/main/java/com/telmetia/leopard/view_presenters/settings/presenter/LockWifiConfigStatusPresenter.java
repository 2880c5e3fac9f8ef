/*
 * Drives a lock through wifi commissioning and then moves the user to the next screen. Each resume
 * calls startWifiCommissioning, which works in order: it writes the credentials to the lock,
 * waits, polls the lock's status, syncs locks from the server and finds the matching record. It
 * then caches that record, rebinds an entryway to it if one was given, and ends in showSuccess or
 * showError. The SSID, password and optional entryway must be set through the chainable with...
 * methods before the first resume, because they are read when the lock actions are built. Every
 * BLE lock action here goes through the shared OperationQueue singleton.
 */
package com.telmetia.leopard.view_presenters.settings.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;

import app.reflect.FragmentTransitionFactory;
import app.reflect.FragmentTransitionInvoker;
import app.reflect.BundleParcelableReader;
import app.reflect.PayloadDataReflector;

import com.telmetia.leopard.R;
import com.telmetia.leopard.analytics.commissioning.LockCommissioningAnalytics;
import com.telmetia.leopard.api.factory.service.FactoryApiService;
import com.telmetia.leopard.bluetooth.DeviceService;
import com.telmetia.leopard.bluetooth.operations.BleGetJITRStatus;
import com.telmetia.leopard.data_store.repository.home.IHomeRepository;
import com.telmetia.leopard.exceptions.WifiConfigException;
import com.telmetia.leopard.model.LockAction;
import com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel;
import com.telmetia.leopard.model.home.domain.HomeDomainModel;
import com.telmetia.leopard.model.lock.data.DeviceAssociationRequest;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes;
import com.telmetia.leopard.ui.activities.MainActivity;
import com.telmetia.leopard.ui.fragments.lock_commission.AddLockFlowLockNameFragment;
import com.telmetia.leopard.ui.fragments.lock_commission.NewLockAdminCodeFragment;
import com.telmetia.leopard.ui.fragments.lock_settings.LockSettingsFragment;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.utilities.OperationQueue;
import com.telmetia.leopard.utilities.Strings;
import com.telmetia.leopard.utilities.SyncManager;
import com.telmetia.leopard.utilities.cache_manager.settings_cache.DeviceSettingsCacheManager;
import com.telmetia.leopard.utilities.registration.DeviceRegistrationManager;
import com.telmetia.leopard.utilities.sense_device_utilities.SenseDeviceUtilityKt;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;
import com.telmetia.leopard.view_presenters.settings.view.LockWifiConfigStatusView;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.telmetia.core.exception.BleException;
import app.logging.core.Logger;

import retrofit2.HttpException;

/**
 * In charge of configuring the wifi credentials to the wifi lock.
 *
 */

public class LockWifiConfigStatusPresenter extends BasePresenter<LockWifiConfigStatusView> {
    /**
     * Seconds the chain holds the device returned by the credentials write before polling starts.
     * It applies to both write paths.
     */
    public static final int WIFI_CONFIG_PAYLOAD0_WAIT_INTERVAL = 20;
    /**
     * Passed with WIFI_CONFIG_STATE_POLLING_INTERVAL as the last two arguments of the
     * READ_JITR_STATUS action built in pollWifiConfigurationState.
     */
    public static final int WIFI_CONFIG_STATE_RETRY_COUNT = 7;
    public static final int WIFI_CONFIG_STATE_POLLING_INTERVAL = 5;

    /**
     * showError shows the dedicated lock_wifi_404_error text for these two codes and the generic
     * wifi config error for every other HTTP code.
     */
    private static final int HTTP_404_RESPONSE = 404;
    private static final int HTTP_502_RESPONSE = 502;

    /**
     * Records failures of the commissioning chain. AP errors are filtered out before this is
     * called.
     */
    private final LockCommissioningAnalytics commissioningAnalytics = new LockCommissioningAnalytics();
    /**
     * Shared singleton queue. The credentials write and the status poll are both added here, so
     * they run in the queue's order.
     */
    private final OperationQueue mLockOpsQueue = OperationQueue.getInstance();
    /**
     * The lock being commissioned. Its type selects the write path, and its physical id selects
     * the synced record.
     */
    private final SenseDevice mLock;
    /**
     * Set by withWifiSsidAndPassword and read when the write action is built. If it is never set,
     * the action receives null.
     */
    private String mWifiSsid;
    private String mWifiPassword;
    /**
     * Optional entryway, set by withEntryway. When present, the synced wifi lock is attached to
     * it, and it is handed to LockSettingsFragment.
     */
    private EntrywayDomainModel entrywayAssociatedToLock = null;
    /**
     * Holds the running chain. While it is non-null and not disposed, startWifiCommissioning
     * returns without starting another run.
     */
    private Disposable mWifiConfigDisposable;

    public LockWifiConfigStatusPresenter(SenseDevice senseDevice) {
        mLock = senseDevice;
    }

    /**
     * Emits the synced wifi lock, first rebinding the entryway from the old record when needed.
     * Nothing is rebound while AddLockFlowLockNameFragment is on the stack or no entryway was
     * given. If the entryway id and home id are both present, the old device id is disassociated
     * on the server, then the new one is associated, strictly in that order, and only then is the
     * local model updated. Server errors flow into the chain's error path.
     */
    private Observable<SenseDevice> checkAndReplaceBleLockWithWifiLockIfNecessary(LockWifiConfigStatusView lockWifiStatusView, SenseDevice lock, SenseDevice wifiLock) {

        if (!lockWifiStatusView.fragmentHandler().containsFragment(lockWifiStatusView.getActivity(), AddLockFlowLockNameFragment.class)) {
            if (entrywayAssociatedToLock != null) {
                // The host activity must be a MainActivity, or this cast throws.
                final IHomeRepository homeRepository = ((MainActivity) lockWifiStatusView.getActivity()).getHomeRepository();
                if (entrywayAssociatedToLock.getId() != null && entrywayAssociatedToLock.getHomeId() != null) {
                    final DeviceAssociationRequest deviceAssociationRequest = new DeviceAssociationRequest(entrywayAssociatedToLock.getId());

                    return
                            homeRepository
                                    .disassociateLock(entrywayAssociatedToLock.getHomeId(), lock.deviceId().get())
                                    .flatMap(response ->
                                            homeRepository.associateLock(entrywayAssociatedToLock.getHomeId(), wifiLock.deviceId().get(), deviceAssociationRequest))
                                    .map(response -> {
                                        // Runs only after both server calls have succeeded.
                                        updateEntrywayDomainModel(wifiLock, homeRepository);
                                        return wifiLock;
                                    })
                                    .toObservable();

                } else {
                    // When ids are missing, the new lock is recorded only locally, with no
                    // disassociate or associate call.
                    entrywayAssociatedToLock.setLock(wifiLock);
                    homeRepository.updateLock(wifiLock, true);
                }
            }
        }

        return Observable.just(wifiLock);
    }

    /**
     * Reads the device parcelable stored under the "SenseDevice" key. Credentials and entryway
     * still have to be supplied through the with... methods.
     */
    public static LockWifiConfigStatusPresenter from(final Bundle bundle) {
        return with(BundleParcelableReader.readParcelableFromBundle(bundle, "SenseDevice", SenseDevice.class));
    }

    /**
     * Requests the factory payload for the lock's type and serial number. A null response or empty
     * payload data becomes an error; anything else is Base64-decoded into bytes. A lock without
     * attributes falls back to a new SenseDeviceAttributes when looking up its serial. Work runs
     * on the io scheduler.
     */
    private Single<byte[]> getPayload0() {
        return FactoryApiService.getPayloadZeroRx(mLock.deviceType(), mLock.attributes().or(new SenseDeviceAttributes()).get().serialNumber().or("").get())
                .flatMap(response -> (response != null && TextUtils.isEmpty(PayloadDataReflector.getPayloadData(response)) == false)
                        ? Single.just(PayloadDataReflector.getPayloadData(response)) : Single.error(new Throwable("Empty payload0 data"))
                )
                .map(payloadString -> Base64.decode(payloadString, Base64.DEFAULT))
                .doOnSuccess(bytes -> Logger.d("Retrieved Payload0"))
                .doOnError(Logger::e)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Taken after success when no LockSettingsFragment is on the stack. The repository may be null
     * here.
     */
    private void navigateToNewLockAdminCodeFragment(SenseDevice senseDevice, LockWifiConfigStatusView lockWifiConfigStatusView, final IHomeRepository homeRepository) {
        lockWifiConfigStatusView.fragmentHandler().push(
                lockWifiConfigStatusView.getActivity(),
                NewLockAdminCodeFragment.newInstance(lockWifiConfigStatusView.fragmentHandler(), senseDevice, homeRepository),
                FragmentTransitionFactory.slidingTransition());
    }

    /**
     * Pops up to and including the existing LockSettingsFragment, then pushes a new one built from
     * the synced device and the entryway. The settings screen therefore shows the updated record.
     */
    private void popToLockSettingsFragment(final LockWifiConfigStatusView lockWifiConfigStatusView, final SenseDevice senseDevice) {
        lockWifiConfigStatusView.fragmentHandler().popTo(lockWifiConfigStatusView.getActivity(), LockSettingsFragment.class, FragmentHandler.POP_STRATEGY.INCLUSIVE)
                .push(
                        lockWifiConfigStatusView.getActivity(),
                        LockSettingsFragment.newInstance(
                                lockWifiConfigStatusView.fragmentHandler(),
                                senseDevice,
                                entrywayAssociatedToLock),
                        FragmentTransitionInvoker.getAppearTransition());
    }

    /**
     * Turns the callback-based WIFI_COMMISSIONING action into a Single. Nothing is queued until
     * subscription; onFailure becomes the Single's error, and onSuccess emits the device from the
     * callback. The payload bytes go before SSID and password; wifiConfig sends the same command
     * without them.
     */
    private Single<SenseDevice> sendPayload0WithWifiConfig(final byte[] payload, final LockWifiConfigStatusView lockWifiConfigStatusView) {
        return Single.<SenseDevice>create(e ->
                mLockOpsQueue.addOperation(new LockAction(
                        lockWifiConfigStatusView.getContext(),
                        mLock,
                        LockAction.Command.WIFI_COMMISSIONING, new DeviceService.ResponseListener() {
                    @Override
                    public void onFailure(SenseDevice senseDevice, Throwable error) {
                        e.onError(error);
                    }

                    @Override
                    public void onSuccess(SenseDevice senseDevice, Object... args) {
                        e.onSuccess(senseDevice);
                    }
                }, payload, mWifiSsid, mWifiPassword)))
                .doOnSubscribe((Disposable d) -> Logger.d("Sending Payload0 and wifi configuration data"))
                .doOnError(Logger::e)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Shown when the chain is subscribed, before any lock action is queued.
     */
    private void startConfiguringWifiUi(LockWifiConfigStatusView lockWifiConfigStatusView) {
        lockWifiConfigStatusView.setImageViewResource(R.drawable.wifi_connect_in_progress_refreshed);
    }

    private void startWifiCommissioning(final LockWifiConfigStatusView lockWifiStatusView) {
        // onViewResumed calls this on every resume, so this check prevents a second write while
        // one is running.
        if (mWifiConfigDisposable != null && !mWifiConfigDisposable.isDisposed()) {
            return;
        }

        // Without network the run is not started; a later resume tries again. The payload fetch
        // and the lock sync both need the server.
        if (!NetworkUtility.isNetworkAvailable(lockWifiStatusView.getContext())) {
            lockWifiStatusView.showNoInternetBanner();
            return;
        } else {
            lockWifiStatusView.dismissSnackBar();
        }

        // Get “Payload 0” token (if needed)
        // Write “Payload 0” token and WiFi SSID and password
        // Confirm wifi commissioning status
        // Fetch locks and reconcile devices
        mWifiConfigDisposable = Single.just(mLock.deviceType())
                .flatMap(senseDeviceType -> (senseDeviceType.isWifiLockInBLEMode()) ? getPayload0().flatMap(payload -> sendPayload0WithWifiConfig(payload, lockWifiStatusView)) : wifiConfig(lockWifiStatusView))
                .doOnSubscribe(disposable -> startConfiguringWifiUi(lockWifiStatusView))
                .delay(WIFI_CONFIG_PAYLOAD0_WAIT_INTERVAL, TimeUnit.SECONDS)
                .flatMap(senseDevice -> pollWifiConfigurationState(senseDevice, lockWifiStatusView))
                .flatMap(__ -> SyncManager.fetchAndSyncLocksWithCache())
                .flatMapObservable(Observable::fromIterable)
                .filter(iteratedLock -> Strings.equalsIgnoreCase(iteratedLock.physicalId().or("Reconciled device").get(), mLock.physicalId().or("").get()))
                .switchIfEmpty(Observable.error(new Throwable("Unable to get the reconciled device")))
                .flatMapSingle(SyncManager::cacheLock)
                .doOnNext(senseDevice -> {
                    // Uses the same mLock type test that chose the payload0 path, so only locks
                    // commissioned that way are registered.
                    if(mLock.deviceType().isWifiLockInBLEMode()) {
                        DeviceRegistrationManager.deviceRegistrationManager().commissioned(senseDevice);
                    }
                })
                .doOnError(Logger::e)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(senseDevice -> checkAndReplaceBleLockWithWifiLockIfNecessary(lockWifiStatusView, mLock, senseDevice))
                .doOnNext(senseDevice -> DeviceSettingsCacheManager.INSTANCE.clearCacheFor(mLock.deviceId().or("").get()))
                .doOnError(throwable ->  {
                    // Errors whose code is STATUS_CODE_WIFI_COMMISSION_AP_ERROR skip analytics,
                    // but they still reach showError. Errors from every other step, including
                    // network and sync failures, are tracked.
                    if (throwable instanceof WifiConfigException &&
                            ((WifiConfigException) throwable).getErrorCode().equals(BleGetJITRStatus.WifiCommissionStatus.STATUS_CODE_WIFI_COMMISSION_AP_ERROR)) {
                        // AP errors are not tracked
                    } else {
                        commissioningAnalytics.trackCommissionError(lockWifiStatusView.getContext(),
                                mLock,
                                "startWifiCommissioning",
                                throwable);
                    }
                })
                .subscribe((SenseDevice updatedLock) -> showSuccess(updatedLock, lockWifiStatusView),
                        throwable -> showError(throwable, lockWifiStatusView));
        // Handed to the base presenter through addDisposable and also kept in the field for the
        // re-entry check.
        addDisposable(mWifiConfigDisposable);
    }

    /**
     * Puts the new lock on the entryway, then passes the repository's current homes list back to
     * updateHomesListDataSubject with true. When the repository holds no list, an empty list is
     * passed instead.
     */
    private void updateEntrywayDomainModel(SenseDevice senseDevice, final IHomeRepository homeRepository) {
        List<HomeDomainModel> homeDomainModelList = homeRepository.getHomesListDataSubject();
        entrywayAssociatedToLock.setLock(senseDevice);
        if (homeDomainModelList != null) {
            homeRepository.updateHomesListDataSubject(homeDomainModelList, true);
        } else {
            homeRepository.updateHomesListDataSubject(new ArrayList<>(), true);
        }
    }

    /**
     * Same command as sendPayload0WithWifiConfig, but without the payload argument; it sends SSID
     * and password only.
     */
    private Single<SenseDevice> wifiConfig(final LockWifiConfigStatusView lockWifiConfigStatusView) {
        return Single.<SenseDevice>create(e ->
                mLockOpsQueue.addOperation(new LockAction(
                        lockWifiConfigStatusView.getContext(),
                        mLock,
                        LockAction.Command.WIFI_COMMISSIONING, new DeviceService.ResponseListener() {
                    @Override
                    public void onFailure(SenseDevice senseDevice, Throwable error) {
                        e.onError(error);
                    }

                    @Override
                    public void onSuccess(SenseDevice senseDevice, Object... args) {
                        e.onSuccess(senseDevice);
                    }
                }, mWifiSsid, mWifiPassword)))
                .doOnSubscribe((Disposable d) -> Logger.d("Sending wifi configuration data only"))
                .doOnError(Logger::e)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Only creates the presenter. Credentials and entryway are set afterwards through the
     * chainable methods.
     */
    public static LockWifiConfigStatusPresenter with(SenseDevice senseDevice) {
        return new LockWifiConfigStatusPresenter(senseDevice);
    }

    @Override
    public boolean onBackPressed() {
        // Consumed on every screen state, including after success or error. The screen is left
        // only through the dialog's popFragment or the timed navigation in showSuccess.
        return true; // Consume back event
    }

    @Override
    public void onViewResumed() {
        super.onViewResumed();
        // Each view() call checks presence separately. Title, labels and image are set before
        // commissioning is started below.
        view().ifPresent(BaseView::hideNavigation);

        view()
                .ifPresent((view) -> view.setTitle(getStringSafely(R.string.wifi_config_connecting)));

        view()
                .ifPresent((view) -> view.setText(R.id.tv_selected_wifi_name));

        view()
                .ifPresent((view) -> {
                    view.setImageViewResource(SenseDeviceUtilityKt.getLockImageResourceForWifi(mLock));
                    // Commissioning starts on resume unless an earlier run is still in progress.
                    startWifiCommissioning(view);
                });
    }

    /**
     * Queues READ_JITR_STATUS for the device returned by the write. onFailure checks isDisposed,
     * so a failure arriving after disposal is not passed to RxJava's global error handler. A
     * success after disposal is simply dropped by the emitter.
     */
    public Single<SenseDevice> pollWifiConfigurationState(final SenseDevice senseDevice, final LockWifiConfigStatusView lockWifiStatusView) {
        return Single.<SenseDevice>create(e ->
                mLockOpsQueue.addOperation(new LockAction(
                        lockWifiStatusView.getContext(),
                        senseDevice,
                        LockAction.Command.READ_JITR_STATUS, new DeviceService.ResponseListener() {
                    @Override
                    public void onFailure(SenseDevice senseDevice, Throwable error) {
                        if (!e.isDisposed()) {
                            e.onError(error);
                        }
                    }

                    @Override
                    public void onSuccess(SenseDevice senseDevice, Object... args) {
                        e.onSuccess(senseDevice);
                    }
                }, WIFI_CONFIG_STATE_RETRY_COUNT, WIFI_CONFIG_STATE_POLLING_INTERVAL)))
                .doOnSubscribe((disposable) -> Logger.d("Checking wifi configuration state"))
                .doOnError(Logger::e)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Does nothing when getIsFragmentAdded() is true. BleException shows its own message. An
     * HttpException with code 404 or 502 shows lock_wifi_404_error; for example, code 500 falls
     * through to the generic text. Every dialog's Try again button pops this fragment rather than
     * retrying in place.
     */
    public void showError(final Throwable error, final LockWifiConfigStatusView lockWifiConfigStatusView) {
        if (lockWifiConfigStatusView.getIsFragmentAdded()) {
            return;
        }

        lockWifiConfigStatusView.setImageViewResource(R.drawable.ic_wifi_image_stage_5_refreshed);
        if (error instanceof BleException) {
            lockWifiConfigStatusView.showActionRequired(
                    getStringSafely(R.string.unable_to_connect),
                    error.getMessage(),
                    getStringSafely(R.string.try_again),
                    (dialog, which) -> {
                        dialog.dismiss();
                        lockWifiConfigStatusView.popFragment();
                    });
        } else if (error instanceof HttpException && (((HttpException) error).code() == HTTP_404_RESPONSE || ((HttpException) error).code() == HTTP_502_RESPONSE)) {
            lockWifiConfigStatusView.showActionRequired(
                    getStringSafely(R.string.unable_to_connect),
                    getStringSafely(R.string.lock_wifi_404_error),
                    getStringSafely(R.string.try_again),
                    (dialog, which) -> {
                        dialog.dismiss();
                        lockWifiConfigStatusView.popFragment();
                    }
            );
        } else {
            lockWifiConfigStatusView.showActionRequired(
                    getStringSafely(R.string.unable_to_connect),
                    getStringSafely(R.string.lock_wifi_config_error),
                    getStringSafely(R.string.try_again),
                    (dialog, which) -> {
                        dialog.dismiss();
                        lockWifiConfigStatusView.popFragment();
                    }
            );
        }
    }

    /**
     * Returns early under the same getIsFragmentAdded() check as showError. Otherwise it shows the
     * success text and image, then after two seconds on the main thread it chooses the next
     * screen. If a LockSettingsFragment is on the stack, it returns there; otherwise it opens the
     * admin code screen.
     */
    public void showSuccess(final SenseDevice registeredSenseDevice, final LockWifiConfigStatusView lockWifiStatusView) {
        if (lockWifiStatusView.getIsFragmentAdded()) {
            return;
        }
        IHomeRepository homeRepository = null;
        FragmentActivity activity = lockWifiStatusView.getActivity();
        // With any other activity type the repository stays null and is passed on as null.
        if (activity instanceof MainActivity) {
            homeRepository = ((MainActivity) activity).getHomeRepository();
        }

        lockWifiStatusView.setText(R.id.tv_wifi_status_title);
        lockWifiStatusView.setText(R.id.tv_wifi_status_message);

        lockWifiStatusView.setImageViewResource(R.drawable.ic_fw_update_success_banner_refreshed);

        // The lambda below needs an effectively final copy, because homeRepository is reassigned
        // above.
        IHomeRepository finalHomeRepository = homeRepository;

        addDisposable(
                Completable.timer(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    if (lockWifiStatusView.fragmentHandler().containsFragment(
                            lockWifiStatusView.getActivity(),
                            LockSettingsFragment.class)) {
                        popToLockSettingsFragment(lockWifiStatusView, registeredSenseDevice);
                    } else {
                        navigateToNewLockAdminCodeFragment(registeredSenseDevice, lockWifiStatusView, finalHomeRepository);
                    }
                }, e -> Logger.e(e))
        );
    }

    /**
     * Must be called before the first resume to take part in rebinding. Returns this so it can be
     * chained after with(...).
     */
    public LockWifiConfigStatusPresenter withEntryway(final EntrywayDomainModel entrywayAssociatedToLock) {
        this.entrywayAssociatedToLock = entrywayAssociatedToLock;
        return this;
    }

    /**
     * Stored as given and read when the write action is built. Returns this for chaining.
     */
    public LockWifiConfigStatusPresenter withWifiSsidAndPassword(String ssid, String password) {
        mWifiSsid = ssid;
        mWifiPassword = password;
        return this;
    }
}
