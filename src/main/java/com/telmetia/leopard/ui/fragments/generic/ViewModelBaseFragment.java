package com.telmetia.leopard.ui.fragments.generic;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.telmetia.leopard.model.generic.ShowActionRequiredParams;
import com.telmetia.leopard.ui.activities.ActivitySecuritySettings;
import com.telmetia.leopard.utilities.extension.BaseFragmentExtension;
import com.telmetia.leopard.utilities.extension.ViewExtensionsKt;
import com.telmetia.leopard.utilities.permission.PermissionHandler;
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;

import kotlin.Unit;

/**
 * Base for the screens driven by a BaseViewModel: once the view exists, the view model's
 * navigation, progress, dialog, snackbar and banner events are carried out here, and the view
 * model hears of onViewCreated, onResume, onPause and onDestroy. Subclasses hand over their view
 * model through getViewModel, which is read first in onViewCreated. The screen also serves as
 * the PermissionHandler of its permission managers.
 */
public abstract class ViewModelBaseFragment extends BaseFragment implements BaseView, PermissionHandler {

    public abstract BaseViewModel getViewModel();

    @Override
    public void showActionRequired(@NonNull ShowActionRequiredParams params) {
        BaseView.super.showActionRequired(params);
    }

    @Override
    public void showSnackBar(int message, int duration) {
        BaseView.super.showSnackBar(message, duration);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observeBaseLiveData();
        getViewModel().onViewCreated();
    }

    @Override
    public void onResume() {
        super.onResume();
        getViewModel().onResume();
    }

    @Override
    public void onPause() {
        getViewModel().onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        getViewModel().onDestroy();
        super.onDestroy();
    }

    /**
     * Every observer is bound to the view's lifecycle, so delivery stops with the view.
     */
    protected void observeBaseLiveData() {
        BaseViewModel viewModel = getViewModel();
        LifecycleOwner owner = getViewLifecycleOwner();

        viewModel.observePushFragmentEvent().observe(owner, event -> event.consumeEventIfNotHandled(params -> {
            pushFragment(params.getFragment(), params.getFragmentTransition());
            return Unit.INSTANCE;
        }));

        viewModel.observePushToOverlayEvent().observe(owner, event -> event.consumeEventIfNotHandled(params -> {
            fragmentHandler().pushToOverlay(requireActivity(), params.getFragment(), params.getFragmentTransition());
            return Unit.INSTANCE;
        }));

        viewModel.observePushFragmentForResultEvent().observe(owner, event -> event.consumeEventIfNotHandled(params -> {
            pushFragmentForResult(params.getFragment(), this, params.getRequestCode(), params.getFragmentTransition());
            return Unit.INSTANCE;
        }));

        viewModel.observePopAndPushFragmentEvent().observe(owner, event -> event.consumeEventIfNotHandled(params -> {
            fragmentHandler().pop(requireActivity())
                    .push(requireActivity(), params.getFragment(), params.getFragmentTransition());
            return Unit.INSTANCE;
        }));

        viewModel.observePopAndPushFragmentWithDelayEvent().observe(owner, event -> event.consumeEventIfNotHandled(params -> {
            fragmentHandler().pop(requireActivity());
            ViewExtensionsKt.delayWithHandler(params.getDelay(), () -> {
                if (getActivity() != null) {
                    fragmentHandler().push(getActivity(), params.getFragment(), params.getFragmentTransition());
                }
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        }));

        viewModel.listenPopFragmentEvent().observe(owner, event -> event.consumeEventIfNotHandled(done -> {
            popFragment();
            return Unit.INSTANCE;
        }));

        viewModel.observePopToRootEvent().observe(owner, event -> event.consumeEventIfNotHandled(done -> {
            popToRootFragment();
            return Unit.INSTANCE;
        }));

        viewModel.observePopToFragmentEvent().observe(owner, event -> event.consumeEventIfNotHandled(params -> {
            // Falls back to the root only when the target is gone and the sender asked for it.
            if (containsFragment(params.getFragment())) {
                popTo(params.getFragment(), params.getPopStrategy());
            } else if (params.getPopToRootIfNotPresent()) {
                popToRootFragment();
            }
            return Unit.INSTANCE;
        }));

        viewModel.observePopFragmentWithResultEvent().observe(owner, event -> event.consumeEventIfNotHandled(params -> {
            popFragmentWithResult(this, params.getRequestCode(), params.getResultStatus(), params.getBundle(), params.getKey());
            return Unit.INSTANCE;
        }));

        viewModel.observeNavigateToOriginEvent().observe(owner, event -> event.consumeEventIfNotHandled(done -> {
            BaseFragmentExtension.navigateToOrigin(this);
            return Unit.INSTANCE;
        }));

        viewModel.listenShowProgressEvent().observe(owner, event -> event.consumeEventIfNotHandled(done -> {
            showProgress();
            return Unit.INSTANCE;
        }));

        viewModel.listenShowProgressWithStringResEvent().observe(owner, event -> event.consumeEventIfNotHandled(message -> {
            showProgress(getString(message));
            return Unit.INSTANCE;
        }));

        viewModel.listenDismissProgressEvent().observe(owner, event -> event.consumeEventIfNotHandled(done -> {
            dismissProgress();
            return Unit.INSTANCE;
        }));

        viewModel.listenShowActionRequiredEvent().observe(owner, event -> event.consumeEventIfNotHandled(params -> {
            showActionRequired(params);
            return Unit.INSTANCE;
        }));

        viewModel.listenShowActionRequiredWithParamsEvent().observe(owner, event -> event.consumeEventIfNotHandled(params -> {
            showActionRequiredWithParams(params);
            return Unit.INSTANCE;
        }));

        viewModel.listenShowErrorEvent().observe(owner, event -> event.consumeEventIfNotHandled(params -> {
            showError(params);
            return Unit.INSTANCE;
        }));

        viewModel.listenToSnackBarEvent().observe(owner, event -> event.consumeEventIfNotHandled(params -> {
            showSnackBar(params.getMessage(), params.getDuration());
            return Unit.INSTANCE;
        }));

        viewModel.listenToConfirmationSnackBarEvent().observe(owner, event -> event.consumeEventIfNotHandled(params -> {
            if (params.getActionButtonText() != null) {
                snackBarConfirmation(params.getMessage(), params.getActionButtonText(), params.getDuration(), params.getClickListener());
            } else {
                snackBarConfirmation(params.getMessage(), params.getClickListener());
            }
            return Unit.INSTANCE;
        }));

        viewModel.listenDismissSnackBarEvent().observe(owner, event -> event.consumeEventIfNotHandled(done -> {
            dismissSnackBar();
            return Unit.INSTANCE;
        }));

        viewModel.listenSnackBarExceptionEvent().observe(owner, event -> event.consumeEventIfNotHandled(params -> {
            snackBarException(params.getBleException(), params.getLength());
            return Unit.INSTANCE;
        }));

        viewModel.listenSetTitleEvent().observe(owner, event -> event.consumeEventIfNotHandled(text -> {
            setTitle(text.getText(requireActivity()).toString());
            return Unit.INSTANCE;
        }));

        viewModel.listenHideKeyboardEvent().observe(owner, event -> event.consumeEventIfNotHandled(done -> {
            hideSoftKeyboard();
            return Unit.INSTANCE;
        }));

        viewModel.listenToShowNoInternetBannerEvent().observe(owner, event -> event.consumeEventIfNotHandled(done -> {
            showNoInternetBanner();
            return Unit.INSTANCE;
        }));

        viewModel.listenToShowAppBarBannerEvent().observe(owner, event -> event.consumeEventIfNotHandled(message -> {
            showAppBarBannerWithAnimation(message);
            return Unit.INSTANCE;
        }));

        viewModel.observeEnableBluetoothActivityEvent().observe(owner, event -> event.consumeEventIfNotHandled(done -> {
            // The result comes back through onActivityResult with request code 3.
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 3);
            return Unit.INSTANCE;
        }));

        viewModel.observeSecuritySettingsActivityEvent().observe(owner, event -> event.consumeEventIfNotHandled(done -> {
            ActivitySecuritySettings.startSecuritySettingsActivity(getActivity());
            return Unit.INSTANCE;
        }));

        viewModel.observeSetPermissionManagerEvent().observe(owner, event -> event.consumeEventIfNotHandled(manager -> {
            permissionManager = manager;
            return Unit.INSTANCE;
        }));
    }
}
