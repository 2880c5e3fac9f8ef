/*
 * Shows the progress of a firmware update and keeps the screen on while the view exists. The
 * private with() picks the presenter: if bridge firmware is given it uses the bridge presenter,
 * otherwise the lock presenter, which also gets the I/O scheduler, the Bluetooth flag and the
 * mandatory flag. The presenter drives the screen through id-keyed setters for the progress bar,
 * step view, spinner image, texts and visibility, and it receives lifecycle, back press and
 * permission result events. The presenter kind is saved under "presenter_type" and read back in
 * presenterFrom, so a restored fragment rebuilds the same kind.
 */
package com.telmetia.leopard.ui.fragments.lock_settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.reflect.AnimationUtilityCanceller;
import app.reflect.FirmwareProgressContextAccessor;
import app.reflect.FirmwareProgressFragmentHandlerBinder;
import app.reflect.FirmwareProgressPresenterSetter;
import app.reflect.FirmwareUpdateProgressBindingInflater;
import app.reflect.FirmwareUpdateProgressFragmentFactory;
import app.reflect.ProgressBarAnimationBridge;

import com.telmetia.leopard.R;
import com.telmetia.leopard.databinding.FragmentFirmwareUpdateProgressRefreshedBinding;
import com.telmetia.leopard.model.firmware.Firmware;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.WebBridge;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.custom_views.StepViewWithBorder;
import com.telmetia.leopard.view_presenters.settings.presenter.FirmwareUpdateProgressBasePresenter;
import com.telmetia.leopard.view_presenters.settings.presenter.FirmwareUpdateProgressBridgePresenter;
import com.telmetia.leopard.view_presenters.settings.presenter.FirmwareUpdateProgressLockPresenter;
import com.telmetia.leopard.view_presenters.settings.view.FirmwareUpdateProgressView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import io.reactivex.schedulers.Schedulers;

public class FirmwareUpdateProgressFragment
    extends Hilt_FirmwareUpdateProgressFragment<FirmwareUpdateProgressBasePresenter>
    implements FirmwareUpdateProgressView {

  /**
   * Results with this code go to the presenter's checkForPermissions; any other code is passed to
   * the superclass.
   */
  private static final int PERMISSIONS_REQ_CODE = 2;
  private FragmentFirmwareUpdateProgressRefreshedBinding binding;
  /**
   * These three views are cached from the binding in onCreateView and are null before it runs.
   */
  LinearProgressIndicator progressRefreshed;
  ImageView stepViewProgressRefreshed;
  StepViewWithBorder stepViewWithBorder;

  public static FirmwareUpdateProgressFragment newInstance(
      final FragmentHandler fragmentHandler,
      final SenseDevice senseDevice,
      final Firmware autoLockFirmware,
      final Firmware bridgeFirmware,
      final WebBridge bridge,
      final Boolean bleUpdateSupported,
      final boolean isMandatory) {

    // The factory makes the fragment, with() installs the presenter, and then the binder attaches
    // the fragment handler.
    return (FirmwareUpdateProgressFragment) FirmwareProgressFragmentHandlerBinder.bindFragmentHandler(
        FirmwareUpdateProgressFragmentFactory.createFirmwareUpdateProgressFragment().with(senseDevice,
            autoLockFirmware,
            bridgeFirmware,
            bridge,
            bleUpdateSupported,
            isMandatory),
        fragmentHandler);
  }

  private FirmwareUpdateProgressFragment with(
      final SenseDevice senseDevice,
      final Firmware autoLockFirmware,
      final @Nullable Firmware bridgeFirmware,
      final @Nullable WebBridge webBridge,
      final Boolean bleUpdateSupported,
      final boolean isMandatory) {

    // webBridge is passed on as given, so it may be null even when bridgeFirmware is not.
    if (bridgeFirmware != null) {
      FirmwareProgressPresenterSetter.setPresenter(this, FirmwareUpdateProgressBridgePresenter.with(
          senseDevice,
          autoLockFirmware,
          bridgeFirmware,
          webBridge));
    } else {
      FirmwareProgressPresenterSetter.setPresenter(this, FirmwareUpdateProgressLockPresenter.with(senseDevice,
          autoLockFirmware,
          Schedulers.io(),
          bleUpdateSupported,
          isMandatory));
    }
    return this;
  }

  @Override
  public int getStepVisibility() {
    // Reads back the step view's visibility; valid only after onCreateView.
    return stepViewWithBorder.getVisibility();
  }

  @Override
  public boolean onBackPressed() {
    // The presenter's answer is returned unchanged, so the presenter decides whether the back
    // press is consumed.
    return presenter().onBackPressed();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    presenter().onCreate(savedInstanceState, this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    binding = FirmwareUpdateProgressBindingInflater.inflateFirmwareUpdateProgress(
        inflater, container, false);
    progressRefreshed = binding.firmwareProgress;
    stepViewWithBorder = binding.stepView;
    stepViewProgressRefreshed = binding.stepViewProgress;
    return binding.getRoot();
  }


  @Override
  public void onPause() {
    super.onPause();
    presenter().onViewPaused();
  }

  @Override
  public void onRequestPermissionsResult(final int requestCode,
      final String[] permissions,
      final int[] grantResults) {
    if (requestCode == PERMISSIONS_REQ_CODE) {
      // grantResults is passed on even when it is empty, so the presenter must handle a
      // zero-length array.
      presenter().checkForPermissions(grantResults);
    } else {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    presenter().onViewResumed();
  }


  @Override
  public void onSaveInstanceState(final Bundle outState) {
    super.onSaveInstanceState(outState);
    // True only for the bridge presenter; presenterFrom reads this key to choose which presenter
    // to rebuild.
    outState.putBoolean("presenter_type",
        this.presenter() instanceof FirmwareUpdateProgressBridgePresenter);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Keeps the display awake while the update screen is shown; onDestroyView clears the flag so
    // it does not outlive this view on the shared activity window.
    requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    presenter().onViewCreated();
  }

  @Override
  public void onDestroyView() {
    requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    super.onDestroyView();
  }

  @Override
  public FirmwareUpdateProgressBasePresenter presenterFrom(final Bundle savedInstanceState) {
    // A missing key defaults to false, which gives the lock presenter. The bundle itself is
    // dereferenced, so it must not be null.
    final boolean isPresenterBridge = savedInstanceState.getBoolean("presenter_type", false);
    if (isPresenterBridge) {
      return FirmwareUpdateProgressBridgePresenter.from(savedInstanceState);
    }
    return FirmwareUpdateProgressLockPresenter.from(savedInstanceState);
  }

  @Override
  public void setProgressBar(int view, boolean status) {
    if (view == R.id.firmware_progress) {
      // true switches the bar to indeterminate mode; false makes it show the value set through
      // setProgressBarProgress against the max from setProgressRange.
      progressRefreshed.setIndeterminate(status);
    }
  }

  @Override
  public void setProgressBarProgress(int view, int progress) throws NoSuchMethodException {
    if (view == R.id.firmware_progress) {
      progressRefreshed.setProgress(progress);
    } else if (view == R.id.step_view_progress) {
      // For the step spinner, 0 shows it and runs a 3000 ms animation; any other value, such as 1
      // or 100, cancels the animation and hides it.
      if (progress == 0) {
        stepViewProgressRefreshed.setVisibility(View.VISIBLE);
        ProgressBarAnimationBridge.setProgressBarAnimation(stepViewProgressRefreshed,
            FirmwareProgressContextAccessor.getContext(
                FirmwareUpdateProgressFragment.this), 3000L);
      } else {
        AnimationUtilityCanceller.cancelAnimation(stepViewProgressRefreshed);
        stepViewProgressRefreshed.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void setProgressRange(int view, int range) {
    if (view == R.id.firmware_progress) {
      // Sets the max that progress values are measured against: with a max of 200, a progress of
      // 50 fills a quarter of the bar.
      progressRefreshed.setMax(range);
    }
  }

  @Override
  public void setStepView(int view, int step, boolean animated) {
    if (view == R.id.step_view) {
      // Moves the step view to the given step, with or without animation; other ids are ignored.
      stepViewWithBorder.go(step, animated);
    }
  }

  @Override
  public void setText(int view, int resId) {
    // Unknown ids are ignored, here and in setVisibility.
    if (view == R.id.fw_update_info) {
      binding.fwUpdateInfo.setText(resId);
    } else if (view == R.id.fw_update_progress_info) {
      binding.fwUpdateProgressInfo.setText(resId);
    } else if (view == R.id.update_title) {
      binding.updateTitle.setText(resId);
    }
  }

  @Override
  public void setVisibility(int view, int visibilityStatus) {
    if (view == R.id.step_view) {
      binding.stepView.setVisibility(visibilityStatus);
    } else if (view == R.id.firmware_progress) {
      binding.firmwareProgress.setVisibility(visibilityStatus);
    } else if (view == R.id.fw_update_progress_info) {
      binding.fwUpdateProgressInfo.setVisibility(visibilityStatus);
    } else if (view == R.id.step_view_progress) {
      binding.stepViewProgress.setVisibility(visibilityStatus);
    }
  }
}
