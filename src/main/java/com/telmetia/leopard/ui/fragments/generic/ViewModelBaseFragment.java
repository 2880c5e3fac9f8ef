package com.telmetia.leopard.ui.fragments.generic;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.telmetia.leopard.R;

import com.telmetia.leopard.event_bus.events.Event;
import com.telmetia.leopard.model.ShowEditTextDialogParam;
import com.telmetia.leopard.model.generic.ConfirmationSnackBarParams;
import com.telmetia.leopard.model.generic.ShowActionRequiredParams;
import com.telmetia.leopard.model.generic.PopFragmentResultParams;
import com.telmetia.leopard.model.generic.PopToFragmentParams;
import com.telmetia.leopard.model.generic.PushFragmentForResultParams;
import com.telmetia.leopard.model.generic.PushFragmentParams;
import com.telmetia.leopard.ui.activities.ActivitySecuritySettings;
import com.telmetia.leopard.ui.fragments.home.DefaultHomeViewFragment;
import com.telmetia.leopard.ui.fragments.home.HomesGridFragment;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.ui.fragments.map.MapFragment;
import com.telmetia.leopard.utilities.OnTextChangedWatcher;
import com.telmetia.leopard.utilities.ShareUtility;
import com.telmetia.leopard.utilities.extension.ViewExtensionsKt;
import com.telmetia.leopard.utilities.permission.PermissionHandler;
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;

import java.util.function.Consumer;

import kotlin.Unit;

/**
 * Base for the fragments driven by a BaseViewModel. It hands onViewCreated, onResume, onPause and
 * onDestroy on to the view model (subclasses create their view model in or after onCreate and call
 * its onStart themselves), and turns the view model's one-shot events into progress, dialog,
 * snackbar, banner, title and navigation changes, as ViewModelBasePreferenceFragment does for
 * preference screens. A subclass whose view model is replaced after onViewCreated calls
 * observeBaseLiveData() again. The screen is also the PermissionHandler of its permission
 * managers.
 */
public abstract class ViewModelBaseFragment extends BaseFragment implements BaseView, PermissionHandler {

    public abstract BaseViewModel getViewModel();

    @Override
    public void showActionRequired(ShowActionRequiredParams params) {
        BaseView.super.showActionRequired(params);
    }

    @Override
    public void showSnackBar(int message, int duration) {
        BaseView.super.showSnackBar(message, duration);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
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
        super.onPause();
        getViewModel().onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getViewModel().onDestroy();
    }

    /** Observes each event for as long as the view lives; an event is handled once. */
    private <T> void observeEvent(LiveData<Event<T>> events, Consumer<T> action) {
        events.observe(getViewLifecycleOwner(), event -> event.consumeEventIfNotHandled(content -> {
            action.accept(content);
            return Unit.INSTANCE;
        }));
    }

    protected void observeBaseLiveData() {
        BaseViewModel viewModel = getViewModel();
        observeEvent(viewModel.listenShowProgressEvent(), show -> showProgress());
        observeEvent(viewModel.listenShowProgressWithStringResEvent(), this::showProgress);
        observeEvent(viewModel.listenDismissProgressEvent(), dismiss -> dismissProgress());
        observeEvent(viewModel.listenHideKeyboardEvent(), hide -> hideSoftKeyboard());
        observeEvent(viewModel.listenSetHasOptionsMenuEvent(), this::setHasOptionsMenu);
        observeEvent(viewModel.observeEnableOptionItemsEvent(), enable -> {
            if (enable) {
                enableOptionItems();
            } else {
                disableOptionItems();
            }
        });
        observeEvent(viewModel.listenSetTitleEvent(), text -> setTitle(text.getText(requireActivity()).toString()));
        viewModel.observeTitleText().observe(getViewLifecycleOwner(), text -> setTitle(text.getText(requireActivity()).toString()));
        observeEvent(viewModel.listenShowActionRequiredEvent(), this::showActionRequired);
        observeEvent(viewModel.listenShowActionRequiredWithParamsEvent(), this::showActionRequiredWithParams);
        observeEvent(viewModel.listenShowErrorEvent(), this::showError);
        observeEvent(viewModel.listenToSnackBarEvent(), params -> showSnackBar(params.getMessage(), params.getDuration()));
        observeEvent(viewModel.listenToConfirmationSnackBarEvent(), this::showConfirmationSnackBar);
        observeEvent(viewModel.listenDismissSnackBarEvent(), dismiss -> dismissSnackBar());
        observeEvent(viewModel.listenSnackBarExceptionEvent(), params -> snackBarException(params.getBleException(), params.getLength()));
        observeEvent(viewModel.listenToShowNoInternetBannerEvent(), show -> showNoInternetBanner());
        observeEvent(viewModel.listenToShowAppBarBannerEvent(), this::showAppBarBannerWithAnimation);
        observeEvent(viewModel.observeSetPermissionManagerEvent(), manager -> permissionManager = manager);
        // The result comes back through onActivityResult with request code 3, as on the
        // preference screens.
        observeEvent(viewModel.observeEnableBluetoothActivityEvent(),
                enable -> startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 3));
        observeEvent(viewModel.listenPopFragmentEvent(), pop -> popFragment());
        observeEvent(viewModel.observePopToRootEvent(), pop -> popToRootFragment());
        observeEvent(viewModel.observePopToFragmentEvent(), this::popToFragment);
        observeEvent(viewModel.observePopFragmentWithResultEvent(), this::popWithResult);
        observeEvent(viewModel.observePushFragmentEvent(), this::push);
        observeEvent(viewModel.observePopAndPushFragmentEvent(), params -> {
            popFragment();
            push(params);
        });
        observeEvent(viewModel.observePushFragmentForResultEvent(), this::pushForResult);
        observeEvent(viewModel.observeNavigateToOriginEvent(), navigate -> navigateToOrigin());
        observeEvent(viewModel.observePushToOverlayEvent(),
                params -> fragmentHandler().pushToOverlay(requireActivity(), params.getFragment(), params.getFragmentTransition()));
        observeEvent(viewModel.observePopAndPushFragmentWithDelayEvent(), params -> {
            // Taken before the pop, which detaches this fragment when it is the top screen.
            FragmentActivity activity = getActivity();
            popFragment();
            ViewExtensionsKt.delayWithHandler(params.getDelay(), () -> {
                if (activity != null && fragmentHandler() != null) {
                    fragmentHandler().push(activity, params.getFragment(), params.getFragmentTransition());
                }
                return Unit.INSTANCE;
            });
        });
        observeEvent(viewModel.observeShowEditTextDialogEvent(), this::showEditTextDialog);
        // The system's share sheet, which tells ShareBroadcastReceiver the app the user picks.
        observeEvent(viewModel.observeShareEmailTextWithDismissUpdateEvent(), share -> ShareUtility.shareEmailTextWithDismissUpdate(
                requireActivity(), share.getChooserTitle(), share.getSubject(), share.getEmailId(), share.getShareText()));
        observeEvent(viewModel.observeSecuritySettingsActivityEvent(), start -> {
            if (ActivitySecuritySettings.shouldShowSecurityWarning(getContext())) {
                ActivitySecuritySettings.startSecuritySettingsActivity(getActivity());
            }
        });
    }

    private void showConfirmationSnackBar(ConfirmationSnackBarParams params) {
        if (params.getActionButtonText() != null) {
            snackBarConfirmation(params.getMessage(), params.getActionButtonText(), params.getDuration(),
                    params.getClickListener());
        } else {
            snackBarConfirmation(params.getMessage(), params.getClickListener());
        }
    }

    /**
     * A dialog that asks for a text: its positive button is enabled while the view model allows
     * (text that is not blank), and the dialog stays open until a listener dismisses it.
     */
    private void showEditTextDialog(ShowEditTextDialogParam params) {
        View view = getLayoutInflater().inflate(R.layout.fragment_dialog_user_input, null);
        ((TextView) view.findViewById(R.id.label_message)).setText(params.getMessage().getText(requireActivity()));
        EditText input = view.findViewById(R.id.edit_text_user_input);
        input.addTextChangedListener(new OnTextChangedWatcher((text, start, before, count) -> {
            getViewModel().onDialogInputTextChanged(String.valueOf(text));
            return Unit.INSTANCE;
        }));
        AlertDialog dialog = new AlertDialog.Builder(requireActivity())
                .setTitle(params.getTitle().getText(requireActivity()))
                .setView(view)
                .setPositiveButton(params.getPositiveButtonText().getText(requireActivity()), null)
                .setNegativeButton(params.getNegativeButtonText().getText(requireActivity()), (d, which) ->
                        params.getNegativeButtonClickListener().onClick(d, which, input.getText().toString()))
                .create();
        dialog.setOnShowListener(shown -> {
            Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            positive.setOnClickListener(v -> params.getPositiveButtonClickListener()
                    .onClick(dialog, AlertDialog.BUTTON_POSITIVE, input.getText().toString()));
            Observer<Boolean> enabled = positive::setEnabled;
            getViewModel().isEditTextDialogPositiveButtonEnabled().observe(getViewLifecycleOwner(), enabled);
            dialog.setOnDismissListener(d -> getViewModel().isEditTextDialogPositiveButtonEnabled().removeObserver(enabled));
        });
        getViewModel().onDialogInputTextChanged("");
        dialog.show();
    }

    private void push(PushFragmentParams params) {
        pushFragment(params.getFragment(), params.getFragmentTransition());
    }

    private void pushForResult(PushFragmentForResultParams params) {
        // BaseView hands its first fragment to FragmentHandler as the origin, as the screens that call it pass it.
        pushFragmentForResult(this, params.getFragment(), params.getRequestCode(), params.getFragmentTransition());
    }

    /** The result goes to the fragment that pushed this one for it. */
    @SuppressWarnings("deprecation")
    private void popWithResult(PopFragmentResultParams params) {
        popFragmentWithResult(getTargetFragment(), params.getRequestCode(), params.getResultStatus(), params.getBundle(),
                params.getKey());
    }

    private void popToFragment(PopToFragmentParams params) {
        if (params.getPopToRootIfNotPresent() && !containsFragment(params.getFragment())) {
            popToRootFragment();
        } else {
            popTo(params.getFragment(), params.getPopStrategy());
        }
    }

    /** Pops back to the screen the flow started from: the map, the home view or the homes grid. */
    private void navigateToOrigin() {
        Class<? extends Fragment> origin;
        if (fragmentHandler().containsFragment(requireActivity(), MapFragment.class)) {
            origin = MapFragment.class;
        } else if (fragmentHandler().containsFragment(requireActivity(), DefaultHomeViewFragment.class)) {
            origin = DefaultHomeViewFragment.class;
        } else {
            origin = HomesGridFragment.class;
        }
        fragmentHandler().popTo(requireActivity(), origin, FragmentHandler.POP_STRATEGY.EXCLUSIVE);
    }
}
