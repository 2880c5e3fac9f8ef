/*
 * Drives a settings screen that offers web registration for a lock and for the first of its
 * related devices, treated as its bridge. On each resume it first asks the registration manager
 * whether anything needs registering. If nothing does, it leaves lock settings; otherwise it runs
 * two separate checks that show or hide the lock section and the bridge section. The register
 * actions open a formatted registration URL in a browser, mark the device registered with the
 * manager and refresh the lock in the home repository. The device survives recreation through
 * saveState and from.
 */
package com.telmetia.leopard.view_presenters.settings.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.reflect.ListsBridge;
import app.reflect.BundleParcelableReader;
import app.reflect.FirstElementReflector;

import com.telmetia.leopard.R;
import com.telmetia.leopard.analytics.settings.DeviceSettingsAnalytics;
import com.telmetia.leopard.api.lock.service.DeviceApiService;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes;
import com.telmetia.leopard.ui.activities.MainActivity;
import com.telmetia.leopard.utilities.registration.DeviceRegistrationManager;
import com.telmetia.leopard.utilities.sense_device_utilities.SenseDeviceUtilityKt;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;
import com.telmetia.leopard.view_presenters.settings.view.DeviceRegistrationView;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.logging.core.Logger;

import org.threeten.bp.Duration;

public class DeviceRegistrationPresenter extends BasePresenter<DeviceRegistrationView> {
    /**
     * Set in onCreate. startRegistrationActivity dereferences it, so both register actions assume
     * onCreate has already run.
     */
    @Nullable
    private DeviceSettingsAnalytics analytics;
    private final SenseDevice senseDevice;

    private DeviceRegistrationPresenter(SenseDevice senseDevice) {
        this.senseDevice = senseDevice;
    }

    /**
     * Rebuilds the presenter from the bundle written by saveState, so the "SenseDevice" key must
     * match on both sides.
     */
    public static DeviceRegistrationPresenter from(Bundle savedState) {
        SenseDevice senseDevice = BundleParcelableReader.readParcelableFromBundle(savedState, "SenseDevice", SenseDevice.class);
        return with(senseDevice);
    }

    @DrawableRes
    private int getImageResourceForLocks() {
        return SenseDeviceUtilityKt.getFirmwareSettingsImage(senseDevice);
    }

    /**
     * Takes the first related device and asks whether it needs registration, passing a one-day
     * Duration and false. If it does, the chain loads its adapter and shows the adapter's name in
     * the bridge section. An empty related list or a "not needed" answer makes the chain complete
     * empty, so the subscriber neither shows nor hides the section. Any error is logged and hides
     * the bridge section.
     */
    private void setupBridgeRegistrationView(final SenseDevice device) {
        addDisposable(device.relatedDevices()
                .flatMap(devices -> FirstElementReflector.getFirstElementOf(devices) != null ? Maybe.just((SenseDevice) FirstElementReflector.getFirstElementOf(devices)) : Maybe.<SenseDevice>empty())
                .flatMap(bridge -> DeviceRegistrationManager.deviceRegistrationManager()
                        .registrationNeeded(bridge, Duration.ofDays(1), false)
                        .map(value -> value > 0)
                        .flatMapMaybe(wfaRegistrationNeeded -> Boolean.TRUE.equals(wfaRegistrationNeeded) ? Maybe.just(bridge) : Maybe.<SenseDevice>empty()))
                .flatMapSingle(bridge -> DeviceApiService.getAdapterRx(bridge.deviceId().or("").get()))
                .doOnError(e -> Logger.e(e))
                .doOnError(e -> view().ifPresent(DeviceRegistrationView::dismissProgress))
                .doOnSuccess(adapter -> view().ifPresent(DeviceRegistrationView::dismissProgress))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> view().ifPresent(DeviceRegistrationView::showProgress))
                .subscribe(adapter -> view().ifPresent(wifaView -> {
                    // Falls back to the localized default bridge name when the adapter has no
                    // name.
                    String wifaDevice = adapter.name().or(getStringSafely(R.string.bridge_default_name)).get();
                    wifaView.showWFADetails(wifaDevice, getStringSafely(R.string.wfa_register_label));
                }), e -> view().ifPresent(DeviceRegistrationView::hideWFALayout)));
    }


    /**
     * Runs the same check for the lock itself. A count above zero shows the lock section with its
     * name, a new-lock label and the firmware settings image. A count of zero hides the section,
     * and so does an error.
     */
    private void setupLockRegistrationView(final SenseDevice device) {
        addDisposable(DeviceRegistrationManager.deviceRegistrationManager()
                .registrationNeeded(device, Duration.ofDays(1), false)
                .map(value -> value > 0)
                .doOnError(e -> Logger.e(e))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lockRegistrationNeeded -> view().ifPresent(view -> {
                            if (Boolean.TRUE.equals(lockRegistrationNeeded)) {
                                String deviceName = SenseDeviceUtilityKt.getLockName(device, device.deviceType().name());
                                view.showLockDetails(deviceName, getStringSafely(R.string.new_door_lock), getImageResourceForLocks());
                            } else {
                                view.hideLockDetails();
                            }
                        }),
                        e -> view().ifPresent(DeviceRegistrationView::hideLockDetails)));
    }

    /**
     * Runs on every resume. Clearing the composite first drops the subscriptions from an earlier
     * resume, so the checks do not pile up. This overall check passes true as the third argument,
     * while the per-section checks pass false.
     */
    private void setupViews() {
        mCompositeDisposable.clear();
        addDisposable(view().flatMapSingle(view -> DeviceRegistrationManager.deviceRegistrationManager()
                .registrationNeeded(senseDevice, Duration.ofDays(1), true)
                .map(deviceRegistrationAnalytics -> deviceRegistrationAnalytics > 0)
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(registrationNeeded -> {
                    // A count of zero means nothing needs registering, so the screen leaves lock
                    // settings. Otherwise each section is checked on its own, and an error pops
                    // this fragment.
                    if (Boolean.FALSE.equals(registrationNeeded)) {
                        view().ifPresent(BaseView::popFromLockSettings);
                    } else {
                        setupLockRegistrationView(senseDevice);
                        setupBridgeRegistrationView(senseDevice);
                    }
                }, e -> view().ifPresent(BaseView::popFragment)));
    }

    /**
     * The lowercased model name and the serial number are substituted into the registration_url
     * format; for example, model "ABC1" and serial "123" become "abc1" and "123". Missing
     * attributes become empty strings.
     */
    private void startRegistrationActivity(DeviceRegistrationView view, SenseDevice device) {
        analytics().trackRegistration(device);
        SenseDeviceAttributes attr = device.attributes().or(new SenseDeviceAttributes()).get();
        final String url = String.format(getStringSafely(R.string.registration_url), attr.modelName().or("").get().toLowerCase(), attr.serialNumber().or("").get());
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        view.startActivity(intent);
        // Marks the device registered as soon as the browser is launched, without waiting for any
        // result from it.
        DeviceRegistrationManager.deviceRegistrationManager().register(device);
        FragmentActivity activity = view.getActivity();
        // The home repository is reached only through MainActivity, so other host activities skip
        // the refresh.
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            mainActivity.getHomeRepository().updateLock(device, true);
        }
    }

    public static DeviceRegistrationPresenter with(final SenseDevice device) {
        return new DeviceRegistrationPresenter(device);
    }

    public DeviceSettingsAnalytics analytics() {
        return analytics;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, final DeviceRegistrationView view) {
        super.onCreate(savedInstanceState, view);
        this.analytics = new DeviceSettingsAnalytics(view);
    }

    public void onRegisterBridge() {
        // Registers the first related device. When there are none, an empty list is handed to the
        // first-element helper.
        view().ifPresent(view -> startRegistrationActivity(view, (SenseDevice) FirstElementReflector.getFirstElementOf(senseDevice.relatedDevices().or(ListsBridge.emptyList()).get())));
    }

    public void onRegisterLock() {
        view().ifPresent(view -> startRegistrationActivity(view, senseDevice));
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        view().ifPresent(view -> view.setTitle(R.string.registration_settings));
    }

    @Override
    public void onViewResumed() {
        super.onViewResumed();
        // Re-evaluated on each resume, so changes made while away, such as a registration finished
        // in the browser, are picked up.
        setupViews();
    }

    @Override
    public void saveState(Bundle saveState) {
        // The key must match the one read in from().
        saveState.putParcelable("SenseDevice", senseDevice);
    }
}
