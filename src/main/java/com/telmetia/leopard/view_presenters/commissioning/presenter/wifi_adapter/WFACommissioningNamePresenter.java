/*
 * Handles naming a newly commissioned adapter. onUpdateName validates the name, saves it to the
 * cloud, stores the returned bridge, then fetches locks that could still be linked. With none, it
 * forgets the setup networks and pops back past NewBridgeFindPinFragment. With some, it opens the
 * link screen with auto-linking, handing over the bridge and both network names. Back presses are
 * consumed, and the four fields round-trip through the bundle keys in saveState and from.
 */
package com.telmetia.leopard.view_presenters.commissioning.presenter.wifi_adapter;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import app.reflect.BooleanUtilBridge;
import app.reflect.BundleParcelableReader;
import app.reflect.FragmentTransitionFactory;
import app.reflect.IsBelowOsVersionBridge;
import app.reflect.ListEmptyIfNullCaller;
import app.reflect.ListsBridge;

import com.telmetia.leopard.R;
import com.telmetia.leopard.api.lock.service.DeviceApiService;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.WebBridge;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.ui.fragments.wfa.ManageBridgeFragment;
import com.telmetia.leopard.ui.fragments.wfa.NewBridgeFindPinFragment;
import com.telmetia.leopard.ui.fragments.wfa.WFALinkLocksFragment;
import com.telmetia.leopard.utilities.SchlageWifiManager;
import com.telmetia.leopard.utilities.Strings;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import app.logging.core.Logger;

public class WFACommissioningNamePresenter extends WFAChangeNamePresenter<BaseView> {
    private static final String KEY_HOME_NETWORK = "homeNetwork";
    private static final String KEY_SELECTED_NETWORK = "selectedNetwork";
    private static final String KEY_WFA = "wfa";
    private static final String KEY_WFA_ADDRESS = "wfaAddress";
    /**
     * Not final because onUpdateName replaces it with the bridge the cloud returns, so the link
     * screen and saved state get the renamed bridge.
     */
    private WebBridge wfa;
    private final String homeNetwork;
    private final String selectedNetwork;
    private final String wfaAddress;

    private WFACommissioningNamePresenter(WebBridge wfa,
                                          String wfaAddress,
                                          String homeNetwork,
                                          String selectedNetwork) {
        super();
        this.wfa = wfa;
        this.wfaAddress = wfaAddress;
        this.homeNetwork = homeNetwork;
        this.selectedNetwork = selectedNetwork;
    }

    private Completable cleanupWifiConnections() {
        return view().flatMapCompletable(viewInterface -> forgetConfiguredNetworks())
                     .onErrorComplete();
    }

    /**
     * Same rule as in the auto-link presenter. Below Android M, selected "Lab" with home "lab"
     * gives an empty list; with home "Home" it gives ["Lab"].
     */
    private List<String> configuredNetworks() {
        if (TextUtils.isEmpty(selectedNetwork)) {
            return ListsBridge.emptyList();
        }

        final List<String> configuredNetworks = new ArrayList<>();
        if (IsBelowOsVersionBridge.isBelowOsVersion(Build.VERSION_CODES.M)) {
            if (!Strings.equalsIgnoreCase(homeNetwork, selectedNetwork)) {
                configuredNetworks.add(selectedNetwork);
            }
        } else {
            configuredNetworks.add(selectedNetwork);
        }
        return configuredNetworks;
    }

    /**
     * INCLUSIVE also removes NewBridgeFindPinFragment itself from the stack.
     */
    private void finishCommissioning() {
        view().ifPresent(viewInterface -> viewInterface.popTo(NewBridgeFindPinFragment.class,
            FragmentHandler.POP_STRATEGY.INCLUSIVE));
    }

    private Completable forgetConfiguredNetworks() {
        return view().flatMapCompletable(viewInterface -> SchlageWifiManager.wifiManager().removeConfiguredNetworks(viewInterface.getContext(),
            configuredNetworks()))
                     .onErrorComplete();
    }

    /**
     * saveState writes empty strings instead of null, so restored network values are "" when none
     * were set; configuredNetworks treats "" as no selection.
     */
    public static WFACommissioningNamePresenter from(Bundle savedInstanceState) {
        WebBridge wfa = BundleParcelableReader.readParcelableFromBundle(savedInstanceState, KEY_WFA, WebBridge.class);
        String wfaAddress = savedInstanceState.getString(KEY_WFA_ADDRESS);
        String homeNetwork = savedInstanceState.getString(KEY_HOME_NETWORK);
        String selectedNetwork = savedInstanceState.getString(KEY_SELECTED_NETWORK);
        return with(wfa, wfaAddress, homeNetwork, selectedNetwork);
    }

    /**
     * Keeps locks that pass the negateFlag check on hasRelatedDevices and are not guest locks.
     */
    private Single<List<SenseDevice>> linkableLocks() {
        return DeviceApiService.getLocksRx().flatMapObservable(Observable::fromIterable)
                           .filter(lock -> BooleanUtilBridge.negateFlag(lock.hasRelatedDevices()))
                           .filter(lock -> !lock.isGuest())
                           .toList();
    }

    private void showLinkLocks() {
        view().ifPresent(viewInterface -> viewInterface.pushFragment(WFALinkLocksFragment.newInstanceWithAutoLinking(viewInterface.fragmentHandler(),
            wfa,
            homeNetwork,
            selectedNetwork), FragmentTransitionFactory.slidingTransition()));
    }

    private void showUpdateNameChangeError(Throwable error) {
        Logger.e(error);
        // An invalid name is filtered out of the Maybe, and Maybe.flatMapSingle then signals
        // NoSuchElementException. validateName has already shown its error, so no second dialog is
        // raised.
        if (error instanceof NoSuchElementException) {
            return;
        }
        // Any other failure shows a dialog whose action pops back through ManageBridgeFragment
        // inclusively.
        view().ifPresent(viewInterface -> viewInterface.showActionRequired(R.string.generic_error,
            R.string.update_bridge_name_failed_message,
            (dialog, which) -> viewInterface.popTo(ManageBridgeFragment.class,
                FragmentHandler.POP_STRATEGY.INCLUSIVE)));
    }

    public static WFACommissioningNamePresenter with(WebBridge wfa, String wfaAddress, String homeNetwork, String selectedNetwork) {
        return new WFACommissioningNamePresenter(wfa, wfaAddress, homeNetwork, selectedNetwork);
    }

    @Override
    public boolean onBackPressed() {
        return true; // Do not allow back press when naming a bridge.
    }

    public void onUpdateName(String newName) {
        // Validation runs inside the chain, so it only runs when a view is attached.
        view().map(viewInterface -> validateName(viewInterface, newName))
              .filter(valid -> Boolean.TRUE.equals(valid))
              .flatMapSingle(ignored -> updateName(wfa.toBuilder().name(newName).build()))
              .doOnSuccess(updated -> wfa = updated)
              .flatMap(bridge -> linkableLocks().onErrorReturnItem(ListsBridge.emptyList()))
              .flatMap(linkableLocks -> {
                  // Networks are forgotten only when nothing is left to link; otherwise they stay
                  // for the link screen, which receives them and cleans up itself.
                  if (ListEmptyIfNullCaller.emptyIfNull(linkableLocks).isEmpty()) {
                      return cleanupWifiConnections().toSingleDefault(linkableLocks);
                  } else {
                      return Single.just(linkableLocks);
                  }
              }).onErrorResumeNext(throwable -> {
                // A rejected name bypasses cleanup. Other errors forget the setup networks first
                // and then pass the original error on.
                if (throwable instanceof NoSuchElementException) {
                    return Single.error(throwable);
                }
                return cleanupWifiConnections().andThen(Single.error(throwable));
            })
              .observeOn(AndroidSchedulers.mainThread())
              .doOnSuccess(s -> view().ifPresent(BaseView::dismissProgress))
              .doOnError(s -> view().ifPresent(BaseView::dismissProgress))
              .doOnSubscribe(disposable -> view().ifPresent(BaseView::dismissSnackBar)
                                                 .ifPresent(BaseView::hideSoftKeyboard)
                                                 .ifPresent(viewInterface -> viewInterface.showProgress(R.string.progress_message_saving)))
              .doOnError(Logger::e)
              .subscribe(linkableLocks -> {
                  // Any remaining linkable lock opens the auto-link screen; an empty list finishes
                  // commissioning directly.
                  if (linkableLocks.size() > 0) {
                      showLinkLocks();
                  } else {
                      finishCommissioning();
                  }
              }, this::showUpdateNameChangeError);
    }

    @Override
    public void onViewResumed() {
        super.onViewResumed();
        view().ifPresent(viewInterface -> viewInterface.setTitleWithNoMutation(getStringSafely(R.string.wifi_adapter_name_title_refreshed)));
    }

    @Override
    public void saveState(Bundle outState) {
        // Null network names and address are stored as "", so from() never reads back null for
        // them once state has been saved.
        super.saveState(outState);
        outState.putParcelable(KEY_WFA, wfa);
        outState.putString(KEY_HOME_NETWORK, Strings.emptyIfNull(homeNetwork));
        outState.putString(KEY_SELECTED_NETWORK, Strings.emptyIfNull(selectedNetwork));
        outState.putString(KEY_WFA_ADDRESS, Strings.emptyIfNull(wfaAddress));
    }
}
