/*
 * Deletes a lock after the user confirms it. The code checks connectivity and sends a delete
 * command to the lock through the operation queue. It then deletes the device on the web service
 * and clears its locally stored settings and firmware caches. If the lock command fails, a second
 * dialog lets the user remove the device anyway or cancel. The analytics helper is created in
 * onCreate, and both the error and success paths report through it.
 */
package com.telmetia.leopard.view_presenters.settings.presenter;

import android.os.Bundle;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.analytics.settings.DeviceSettingsAnalytics;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.api.lock.service.DeviceApiService;
import com.telmetia.leopard.model.LockAction;
import com.telmetia.leopard.utilities.cache_manager.FirmwareCacheManager;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.utilities.RxOperationQueue;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;
import com.telmetia.leopard.view_presenters.settings.view.LockSettingsView;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.NoSuchElementException;

import timber.log.Timber;

public class DeleteDevicePresenter extends BasePresenter<LockSettingsView> {

  public SenseDevice senseDevice;
  /**
   * Built from the view in onCreate and null until then; deleteDevice must not run before onCreate
   * because every error and success report in the chain uses it.
   */
  public DeviceSettingsAnalytics analytics;

  public DeleteDevicePresenter(SenseDevice senseDevice) {
    this.senseDevice = senseDevice;
  }

  public static DeleteDevicePresenter with(SenseDevice senseDevice) {
    return new DeleteDevicePresenter(senseDevice);
  }

  @Override
  public void onCreate(Bundle savedInstanceState, LockSettingsView view) {
    this.analytics = new DeviceSettingsAnalytics(view);
    super.onCreate(savedInstanceState, view);
  }

  /**
   * Offline, only a snackbar appears and nothing is deleted. Online, the confirm dialog starts the
   * chain: lock command, then on failure an override dialog, then the web delete, then cache
   * cleanup. Progress shows while it runs, and the fragment is popped on success.
   */
  public void deleteDevice() {
    view()
        .ifPresent(BaseView::dismissSnackBar)
        .ifPresent(view -> {
          if (!NetworkUtility.isNetworkAvailable(view.getContext())) {
            view.showSnackBar(R.string.offline_snackbar_message, -1);
          } else {
            // Cancel in the failure dialog emits false, which becomes an empty Maybe, and toSingle
            // turns that empty Maybe into a NoSuchElementException. Cancel on this first dialog
            // has a null listener, so it only closes the dialog.
            view.showActionRequired(
                R.string.delete_lock,
                R.string.dialog_delete_lock_with_fdr_confirmation,
                R.string.continue_button,
                (dialog, which) -> view()
                    .flatMapSingle(innerView ->
                        RxOperationQueue.execute(innerView.getContext(), senseDevice, LockAction.Command.DELETE_LOCK)
                            .map(pair -> pair.first)
                            .doOnError(e -> analytics.trackDeleteDeviceError(senseDevice, e))
                            .doOnError(Timber::e)
                            // If the lock could not be reset, let the user decide whether to remove it anyway
                            .onErrorResumeNext(e -> Single.<Boolean>create(emitter ->
                                view()
                                    .ifPresent(innerInnerView -> innerInnerView.showActionRequired(
                                        R.string.generic_error,
                                        getStringSafely(R.string.reset_lock_failed, senseDevice.name().or("SENSE").get()),
                                        R.string.continue_button,
                                        (dialog1, which1) -> emitter.onSuccess(true),
                                        R.string.generic_cancel,
                                        (dialog1, which1) -> emitter.onSuccess(false))))
                                .flatMapMaybe(b -> b ? Maybe.just(senseDevice) : Maybe.empty())
                                .toSingle())
                            .flatMap(this::deleteWebDevice)
                            .doAfterSuccess(this::cleanUpDeviceCaches))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> view().ifPresent(BaseView::showProgress))
                    .doOnError(e -> view().ifPresent(BaseView::dismissProgress))
                    .doOnSuccess(s -> view().ifPresent(BaseView::dismissProgress))
                    .doOnSuccess(s -> analytics.trackDeleteDeviceSuccess(senseDevice))
                    .doOnError(Timber::e)
                    .subscribe(s -> view().ifPresent(BaseView::popFragment),
                        e -> view().ifPresent(innerView -> {
                          // A NoSuchElementException here comes from the cancelled override
                          // dialog, so it is logged instead of shown as a failure.
                          if (!(e instanceof NoSuchElementException)) {
                            innerView.showError(
                                R.string.generic_error,
                                R.string.alert_message_failed_action);
                          } else {
                            Timber.i("User cancelled device deletion");
                          }
                        })),
                R.string.generic_cancel,
                null);
          }
        });
  }


  /**
   * retry(3) resubscribes up to three more times, so at most four attempts, and the error is
   * tracked and logged only after the last attempt fails. On success it emits the same device so
   * doAfterSuccess can clean its caches. A missing device id is sent as an empty string.
   */
  public final Single<SenseDevice> deleteWebDevice(SenseDevice senseDevice) {
    return DeviceApiService.deleteRx(senseDevice.deviceId().or("").get())
        .retry(3)
        .doOnError(e -> analytics.trackDeleteDeviceError(senseDevice, e))
        .doOnError(Timber::e)
        .andThen(Single.just(senseDevice));
  }

  /**
   * Reached only after the web delete succeeds. It removes the lock and its ignored firmware list
   * from the settings store, then its ignored firmware entries from the firmware cache.
   */
  public final void cleanUpDeviceCaches(SenseDevice senseDevice) {
    //Clean up data repo
    MainApp.getSettingsInstance().deleteLock(senseDevice);
    MainApp.getSettingsInstance().deleteIgnoredFirmwaresFor(senseDevice.deviceId().or("").get());
    //Clean up firmware caches
    final FirmwareCacheManager cacheManager = FirmwareCacheManager.firmwareCacheManager();
    cacheManager.removeIgnoredFirmwareFor(senseDevice);
  }

}
