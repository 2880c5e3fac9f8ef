/*
 * Runs the last stage of putting a lock on Wi-Fi: it sends the SSID and password to the lock
 * through the shared OperationQueue, waits, polls the lock's commissioning status, then fetches
 * locks through SyncManager and caches the one whose physical id matches. When the lock's device
 * type reports BLE mode, a payload fetched from FactoryApiService is Base64-decoded and sent along
 * with the Wi-Fi settings instead of the settings alone. The whole chain is built and subscribed
 * in onResume and held in mWifiConfigDisposable. Its outcome drives an animated progress image and
 * then either a try-again dialog or navigation to the next screen. The lock, SSID and password
 * must be set through newInstance before the fragment resumes.
 */
package com.telmetia.leopard.fragments;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.telmetia.core.exception.BleException;
import com.telmetia.leopard.R;
import com.telmetia.leopard.analytics.commissioning.LockCommissioningAnalytics;
import com.telmetia.leopard.api.factory.service.FactoryApiService;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.bluetooth.DeviceService;
import com.telmetia.leopard.bluetooth.operations.BleGetJITRStatus;
import com.telmetia.leopard.exceptions.WifiConfigException;
import com.telmetia.leopard.fragments.generic.BaseFragment;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.fragments.manager.FragmentTransition;
import com.telmetia.leopard.model.LockAction;
import com.telmetia.leopard.utilities.DialogUtility;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.utilities.OperationQueue;
import com.telmetia.leopard.utilities.SnackBarUtility;
import com.telmetia.leopard.utilities.Strings;
import com.telmetia.leopard.utilities.SyncManager;
import com.telmetia.leopard.utilities.registration.DeviceRegistrationManager;
import com.telmetia.leopard.utilities.settings_cache.DeviceSettingsCacheManager;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class LockWifiConfigStatusFragment extends BaseFragment {

    public SenseDevice mLock;
    public String mWifiSsid;
    public String mWifiPassword;
    /**
     * Obtained once from OperationQueue.getInstance; all three Single builders below enqueue their
     * LockAction on it.
     */
    public OperationQueue mLockOpsQueue = OperationQueue.getInstance();

    /**
     * Seconds to wait after the commissioning command succeeds and before polling starts; the
     * delay applies on both the payload0 path and the settings-only path.
     */
    public static final int WIFI_CONFIG_PAYLOAD0_WAIT_INTERVAL = 20;

    /**
     * Passed together with the retry count to the READ_JITR_STATUS LockAction built in
     * pollWifiConfigurationState.
     */
    public static final int WIFI_CONFIG_STATE_POLLING_INTERVAL = 5;
    public static final int WIFI_CONFIG_STATE_RETRY_COUNT = 7;

    @BindView(R.id.iv_wifi_config_progress)
    public ImageView mWifiConfigProgressView;

    public LockCommissioningAnalytics commissioningAnalytics = new LockCommissioningAnalytics();

    /**
     * Set only in onResume and never reset here; once the chain ends it reports disposed, which
     * lets the next onResume start a new run.
     */
    private Disposable mWifiConfigDisposable;

    /**
     * Sets the lock and credentials directly on the new instance and attaches the handler that
     * fragmentHandler() later returns for every pop and push.
     */
    public static LockWifiConfigStatusFragment newInstance(FragmentHandler fragmentHandler, SenseDevice lock, String wifiSsid, String wifiPassword) {
        LockWifiConfigStatusFragment fragment = new LockWifiConfigStatusFragment();

        fragment.mLock = lock;
        fragment.mWifiSsid = wifiSsid;
        fragment.mWifiPassword = wifiPassword;
        return (LockWifiConfigStatusFragment) fragment.withFragmentHandler(fragmentHandler);
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lock_wifi_config_status, container, false);
    }

    /**
     * Commissioning starts on resume unless an earlier run is still in progress. The result may
     * arrive while paused, so showSuccess and showError guard with isAdded.
     */
    @Override
    public void onResume() {
        super.onResume();

        hideNavigation();
        setTitle(getStringSafely(R.string.wifi_config_connecting));

        if (mWifiConfigDisposable != null && !mWifiConfigDisposable.isDisposed()) {
            return;
        }

        // With no network nothing is subscribed; the dialog's try-again action pops this fragment.
        if (!NetworkUtility.isNetworkAvailable(getContext())) {
            DialogUtility.showActionRequired(getActivity(),
                    getStringSafely(R.string.unable_to_connect),
                    getStringSafely(R.string.snackbar_message_no_network),
                    getStringSafely(R.string.try_again), (dialog, which) -> fragmentHandler().pop(getActivity()));
        } else {
            SnackBarUtility.dismiss();

            // Steps run in this order: commission, wait WIFI_CONFIG_PAYLOAD0_WAIT_INTERVAL
            // seconds, poll status, fetch locks, keep those whose physical id matches mLock
            // ignoring case, fail with an error if none match, cache each match, then report on
            // the main thread. A fetched lock without an id falls back to a fixed non-empty text,
            // so two missing ids never match each other.
            mWifiConfigDisposable = Single.just(mLock.deviceType())
                    .flatMap(deviceType -> {
                        if (deviceType.isWifiLockInBLEMode()) {
                            // An absent serial number becomes an empty string and is still sent to
                            // getPayloadZeroRx.
                            return FactoryApiService.getPayloadZeroRx(mLock.deviceType(),
                                    mLock.attributes().get().serialNumber().or("").get())
                                    .flatMap(payload -> {
                                        // A null payload or empty data fails the chain before any
                                        // Base64 decoding or lock communication happens.
                                        if(payload == null || TextUtils.isEmpty(payload.data()))
                                            return Single.error(new Throwable("Empty payload0 data"));
                                        return Single.just(payload.data());
                                    })
                                    .map(data -> Base64.decode(data, Base64.DEFAULT))
                                    .doOnSuccess(t -> Timber.d("Retrieved Payload0"))
                                    .doOnError(Timber::e)
                                    .subscribeOn(Schedulers.io())
                                    .flatMap(bytes -> sendPayload0WithWifiConfig(bytes));
                        }
                        // Device types not in BLE mode skip the payload fetch and send only the
                        // SSID and password.
                        return wifiConfig();
                    })
                    .doOnSubscribe(disposable1 -> {
                        // Runs when subscribe is called from onResume, so the animation starts on
                        // the main thread before any network or lock work.
                        mWifiConfigProgressView.setImageResource(R.drawable.wifi_connect_in_progress);
                        ((AnimationDrawable) mWifiConfigProgressView.getDrawable()).start();
                    })
                    .delay(WIFI_CONFIG_PAYLOAD0_WAIT_INTERVAL, TimeUnit.SECONDS)
                    .flatMap(this::pollWifiConfigurationState)
                    .flatMap(lock -> SyncManager.fetchAndSyncLocksWithCache())
                    .flatMapObservable(Observable::fromIterable)
                    .filter(lock -> Strings.equalsIgnoreCase(lock.physicalId().or("Reconciled device").get(),
                            mLock.physicalId().or("").get()))
                    .switchIfEmpty(Observable.error(new Throwable("Unable to get the reconciled device")))
                    .flatMapSingle(SyncManager::cacheLock)
                    .doOnNext(commissionedLock -> {
                        // Only BLE-mode locks are registered as commissioned with
                        // DeviceRegistrationManager; both paths still get success analytics and a
                        // settings-cache clear further down.
                        if(mLock.deviceType().isWifiLockInBLEMode()) {
                            DeviceRegistrationManager.deviceRegistrationManager()
                                                      .commissioned(commissionedLock);
                        }
                    })
                    .doOnError(Timber::e)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(lock -> commissioningAnalytics.trackCommissionSuccess(getContext(), lock))
                    .doOnNext(lock -> DeviceSettingsCacheManager.INSTANCE.clearCacheFor(mLock.physicalId().or("").get()))
                    .doOnError(t -> {
                        // access point errors are not tracked as commissioning errors
                        if(!(t instanceof WifiConfigException)
                                || !((WifiConfigException)t).getErrorCode()
                                .equals(BleGetJITRStatus.WifiCommissionStatus.STATUS_CODE_WiFi_COMMISSION_AP_ERROR))
                            commissioningAnalytics.trackCommissionError(getContext(), mLock, LockWifiConfigStatusFragment.class.getSimpleName(),
                                    "startWifiCommissioning", t);
                    })
                    .subscribe(this::showSuccess, this::showError);
        }
    }

    /**
     * Polling for lock to get commissioned
     * @param lock lock that's being commissioned
     */
    public Single<SenseDevice> pollWifiConfigurationState(SenseDevice lock) {
        // Bridges the queue's callback to a Single; a failure is emitted only while the emitter is
        // live, since an error sent after disposal would go to RxJava's global error handler
        // instead.
        return Single.<SenseDevice>create(emitter ->
                mLockOpsQueue.addOperation(new LockAction(getContext(),
                        lock,
                        LockAction.Command.READ_JITR_STATUS,
                        new DeviceService.ResponseListener() {
                            @Override
                            public void onSuccess(SenseDevice lock, Object... params) {
                                emitter.onSuccess(lock);
                            }

                            @Override
                            public void onFailure(SenseDevice lock, Throwable error) {
                                if (!emitter.isDisposed()) {
                                    emitter.onError(error);
                                }
                            }
                        },
                        WIFI_CONFIG_STATE_RETRY_COUNT,
                        WIFI_CONFIG_STATE_POLLING_INTERVAL)))
                .doOnSubscribe(disposable -> Timber.d("Checking wifi configuration state"))
                .doOnError(Timber::e)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Sends the decoded payload0 with the SSID and password as one WIFI_COMMISSIONING action on
     * mLock; it differs from wifiConfig only in the leading payload argument, and the lock it
     * emits is the one polled next.
     */
    public Single<SenseDevice> sendPayload0WithWifiConfig(byte[] payload0) {
        return Single.<SenseDevice>create(emitter ->
                mLockOpsQueue.addOperation(new LockAction(getContext(),
                        mLock,
                        LockAction.Command.WIFI_COMMISSIONING,
                        new DeviceService.ResponseListener() {
                            @Override
                            public void onSuccess(SenseDevice lock, Object... params) {
                                emitter.onSuccess(lock);
                            }

                            @Override
                            public void onFailure(SenseDevice lock, Throwable error) {
                                emitter.onError(error);
                            }
                        },
                        payload0, mWifiSsid, mWifiPassword)))
                .doOnSubscribe(d -> Timber.d("Sending Payload0 and wifi configuration data"))
                .doOnError(Timber::e)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Errors may arrive after the fragment is detached or its view unbound, so both are checked
     * before the view is touched; a BleException shows its own message and any other error a fixed
     * string, and either dialog's try-again pops this fragment.
     */
    public final void showError(Throwable throwable) {
        if (isAdded() && mWifiConfigProgressView != null) {
            mWifiConfigProgressView.clearAnimation();
            mWifiConfigProgressView.setImageResource(R.drawable.ic_wifi_icon_stage_4);

            if (throwable instanceof BleException) {
                DialogUtility.showActionRequired(getActivity(),
                        getStringSafely(R.string.unable_to_connect), throwable.getMessage(),
                        getStringSafely(R.string.try_again),
                        (dialog, which) -> {
                            dialog.dismiss();
                            fragmentHandler().pop(getActivity());
                        });
            } else {
                DialogUtility.showActionRequired(getActivity(),
                        getStringSafely(R.string.unable_to_connect),
                        getStringSafely(R.string.lock_wifi_config_error),
                        getStringSafely(R.string.try_again),
                        (dialog, which) -> {
                            dialog.dismiss();
                            fragmentHandler().pop(getActivity());
                        });
            }

        }
    }

    /**
     * After setting the done image, waits two seconds on the main thread and then picks the next
     * screen from what is already on the back stack.
     */
    public final void showSuccess(SenseDevice senseDevice) {
        if (isAdded() && mWifiConfigProgressView != null) {
            mWifiConfigProgressView.clearAnimation();
            mWifiConfigProgressView.setImageResource(R.drawable.ic_wifi_icon_stage_done);

            Completable.timer(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        // If a LockSettingsFragment is in the stack, the stack is cleared to its
                        // root and a fresh settings screen for the commissioned device is pushed.
                        if (fragmentHandler().containsFragment(getActivity(), LockSettingsFragment.class)) {
                            fragmentHandler().popToRoot(getActivity())
                                    .push(getActivity(), LockSettingsFragment.newInstance(fragmentHandler(), senseDevice), FragmentTransition.appear());
                        } else if (fragmentHandler().containsFragment(getActivity(), IntegrationRequirementsFragment.class)) {
                            // The existing IntegrationRequirementsFragment receives the
                            // commissioned device before the stack is popped back to it.
                            fragmentHandler().findFragment(getActivity(), IntegrationRequirementsFragment.class)
                                    .ifPresent(fragment -> fragment.withSenseDevice(senseDevice));
                            fragmentHandler().popTo(getActivity(), IntegrationRequirementsFragment.class, FragmentHandler.POP_STRATEGY.EXCLUSIVE);
                        } else {
                            // With neither screen in the stack, the flow moves forward to
                            // NewLockAdminCodeFragment with the commissioned device.
                            fragmentHandler().push(getActivity(), NewLockAdminCodeFragment.newInstance(fragmentHandler(), senseDevice), FragmentTransition.sliding());
                        }
                    }, Timber::e);
        }
    }

    /**
     * Sends only wifi configuration data(without payload0) over lock communication
     * @return the commissioned lock
     */
    public Single<SenseDevice> wifiConfig() {
        // Follows the same queue pattern as sendPayload0WithWifiConfig, but the action carries
        // only the SSID and password; the lock it emits goes on to the delay and polling in
        // onResume.
        return Single.<SenseDevice>create(emitter ->
                mLockOpsQueue.addOperation(new LockAction(getContext(),
                        mLock,
                        LockAction.Command.WIFI_COMMISSIONING,
                        new DeviceService.ResponseListener() {
                            @Override
                            public void onSuccess(SenseDevice lock, Object... params) {
                                emitter.onSuccess(lock);
                            }

                            @Override
                            public void onFailure(SenseDevice lock, Throwable error) {
                                emitter.onError(error);
                            }
                        },
                        mWifiSsid, mWifiPassword)))
                .doOnSubscribe(d -> Timber.d("Sending wifi configuration data only"))
                .doOnError(Timber::e)
                .subscribeOn(Schedulers.io());
    }
}
