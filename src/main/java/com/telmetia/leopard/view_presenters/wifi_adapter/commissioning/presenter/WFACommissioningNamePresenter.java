/*
 * Drives the naming step of bridge commissioning. onUpdateName validates and saves the name, keeps
 * the returned bridge, and loads the user's locks that are neither guest nor already linked. If
 * any remain, the auto-linking lock screen is pushed. If none remain, or the rename fails, the
 * temporary network configuration is removed and, below Android Q, the home network is rejoined.
 * After that the flow either pops to the pin screen or shows an error dialog leading to bridge
 * management. The constructor arguments are saved to the bundle and read back by from().
 */
package com.telmetia.leopard.view_presenters.wifi_adapter.commissioning.presenter;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.telmetia.leopard.R;
import com.telmetia.leopard.api.lock.model.WebBridge;
import com.telmetia.leopard.api.lock.service.DeviceApiService;
import com.telmetia.leopard.fragments.ManageBridgeFragment;
import com.telmetia.leopard.fragments.NewBridgeFindPinFragment;
import com.telmetia.leopard.fragments.WFALinkLocksFragment;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.fragments.manager.FragmentTransition;
import com.telmetia.leopard.utilities.BooleanUtil;
import com.telmetia.leopard.utilities.Lists;
import com.telmetia.leopard.utilities.SchlageWifiManager;
import com.telmetia.leopard.utilities.Strings;
import com.telmetia.leopard.utilities.SystemUtility;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;
import com.telmetia.wifimanager.generic.TelmetiaWifiManager;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import timber.log.Timber;

public class WFACommissioningNamePresenter extends WFAChangeNamePresenter<BaseView> {

    /**
     * Used for the network cleanup and passed on to the lock-linking screen.
     */
    public final String homeNetwork;
    public final String selectedNetwork;
    /**
     * Only carried through saveState and from() in this class.
     */
    public final String wfaAddress;

    /**
     * Replaced by the server's copy after a successful rename, so the link screen and saved state
     * get the updated bridge.
     */
    public WebBridge wfa;

    public WFACommissioningNamePresenter(WebBridge wfa, String wfaAddress, String homeNetwork, String selectedNetwork) {

        super();

        this.wfa = wfa;
        this.wfaAddress = wfaAddress;

        this.homeNetwork = homeNetwork;
        this.selectedNetwork = selectedNetwork;
    }

    public static WFACommissioningNamePresenter from(Bundle savedState) {

        // Keys match saveState, which stores nulls as "", so restored network names are empty
        // rather than null; TextUtils.isEmpty treats both alike.
        return WFACommissioningNamePresenter.with(savedState.getParcelable("wfa"), savedState.getString("wfaAddress"), savedState.getString("homeNetwork"), savedState.getString("selectedNetwork"));
    }

    public static WFACommissioningNamePresenter with(WebBridge wfa, String wfaAddress, String homeNetwork, String selectedNetwork) {

        return new WFACommissioningNamePresenter(wfa, wfaAddress, homeNetwork, selectedNetwork);
    }

    public void onUpdateName(String nameText) {

        // A failed validation leaves the Maybe empty, so flatMapSingle raises
        // NoSuchElementException; onErrorResumeNext passes it on without cleanup, and
        // showUpdateNameChangeError ignores it because validateName already showed its error. A
        // failed lock fetch becomes an empty list, so a rename that succeeds followed by a failed
        // fetch takes the no-locks path.
        view().map(view -> validateName(view, nameText))
                .filter(Boolean.TRUE::equals)
                .flatMapSingle(valid -> updateName(wfa.toBuilder().name(nameText).build()))
                .doOnSuccess(updated -> this.wfa = updated)
                .flatMap(wfa -> DeviceApiService.getLocksRx()
                        .flatMapObservable(Observable::fromIterable)
                        .filter(device -> BooleanUtil.not(device.hasRelatedDevices())) // only locks not already linked to a wfa
                        .filter(device -> !device.isGuest())
                        .toList()
                        .onErrorReturnItem(Lists.emptyList())
                )
                .flatMap(senses ->
                        Lists.emptyIfNull(senses).isEmpty() ?
                                this.view()
                                        .flatMapCompletable(view -> view()
                                                .flatMapCompletable(accObserver -> {
                                                    // This is the same removal rule as
                                                    // finishCommissioning in the auto-link presenter,
                                                    // here using the constructor's plain strings.
                                                    TelmetiaWifiManager manager = SchlageWifiManager.wifiManager();
                                                    Context context = accObserver.getContext();
                                                    List<String> networks;
                                                    // An empty or null selected network removes nothing.
                                                    if (TextUtils.isEmpty(selectedNetwork)) {
                                                        networks = Lists.emptyList();
                                                    } else {
                                                        networks = new ArrayList<>();
                                                        // below M, the selected network stays configured when it is the home network
                                                        if (!SystemUtility.isBelowOSVersion(Build.VERSION_CODES.M)
                                                                || !Strings.equalsIgnoreCase(homeNetwork, selectedNetwork)) {
                                                            networks.add(selectedNetwork);
                                                        }
                                                    }
                                                    return manager.removeConfiguredNetworks(context, networks);
                                                })
                                                .onErrorComplete()
                                                .andThen(SystemUtility.getSDKVersion() < Build.VERSION_CODES.Q && !TextUtils.isEmpty(homeNetwork) ? view().flatMapCompletable(view1 -> SchlageWifiManager.wifiManager().connectToOpen(view1.getContext(), homeNetwork, SchlageWifiManager.connectTimeout())) : Completable.complete()))
                                        .onErrorComplete()
                                        .toSingleDefault(senses)
                                : Single.just(senses)
                )
                .onErrorResumeNext(throwable ->
                        throwable instanceof NoSuchElementException ?
                                Single.error(throwable) :
                                this.view()
                                        .flatMapCompletable(view -> view()
                                                .flatMapCompletable(accObserver -> {
                                                    // Every error other than NoSuchElementException runs
                                                    // the same cleanup and then re-emits the original
                                                    // error, so the failure dialog still appears.
                                                    TelmetiaWifiManager manager = SchlageWifiManager.wifiManager();
                                                    Context context = accObserver.getContext();
                                                    List<String> networks;
                                                    if (TextUtils.isEmpty(selectedNetwork)) {
                                                        networks = Lists.emptyList();
                                                    } else {
                                                        networks = new ArrayList<>();
                                                        // below M, the selected network stays configured when it is the home network
                                                        if (!SystemUtility.isBelowOSVersion(Build.VERSION_CODES.M)
                                                                || !Strings.equalsIgnoreCase(homeNetwork, selectedNetwork)) {
                                                            networks.add(selectedNetwork);
                                                        }
                                                    }
                                                    return manager.removeConfiguredNetworks(context, networks);
                                                })
                                                .onErrorComplete()
                                                .andThen(SystemUtility.getSDKVersion() < Build.VERSION_CODES.Q && !TextUtils.isEmpty(homeNetwork) ? view().flatMapCompletable(view1 -> SchlageWifiManager.wifiManager().connectToOpen(view1.getContext(), homeNetwork, SchlageWifiManager.connectTimeout())) : Completable.complete()))
                                        .onErrorComplete()
                                        .andThen(Single.error(throwable)))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(list -> view().ifPresent(BaseView::dismissProgress))
                .doOnError(__ -> view().ifPresent(BaseView::dismissProgress))
                .doOnSubscribe(__ -> view().ifPresent(BaseView::dismissSnackBar)
                        .ifPresent(BaseView::hideSoftKeyboard)
                        .ifPresent(BaseView::showProgress))
                .doOnError(Timber::e)
                .subscribe(locks -> {
                    // Remaining locks lead to the linking screen; otherwise the pin screen is
                    // popped as well, inclusive.
                    if (locks.size() > 0) {
                        showLinkLocks();
                    } else {
                        view().ifPresent(__ -> __.popTo(NewBridgeFindPinFragment.class, FragmentHandler.POP_STRATEGY.INCLUSIVE));
                    }
                }, this::showUpdateNameChangeError);
    }

    @Override
    public void onViewResumed() {
        super.onViewResumed();

        // Enabled on every resume.
        view().ifPresent(BaseView::enableMenu);
    }

    @Override
    public void saveState(Bundle bundle) {
        // Nulls are written as "" so from() never reads a missing string.
        super.saveState(bundle);

        bundle.putParcelable("wfa", wfa);
        bundle.putString("homeNetwork", Strings.emptyIfNull(homeNetwork));
        bundle.putString("selectedNetwork", Strings.emptyIfNull(selectedNetwork));
        bundle.putString("wfaAddress", Strings.emptyIfNull(wfaAddress));
    }

    @Override
    public boolean onBackPressed() {

        return true;
    }

    public final void showLinkLocks() {
        // Passes the bridge as updated by the rename, together with both network names, to the
        // auto-linking lock screen.
        view().ifPresent(view -> view.pushFragment(WFALinkLocksFragment.newInstanceWithAutoLinking(view.fragmentHandler(), wfa, homeNetwork, selectedNetwork), FragmentTransition.sliding()));
    }

    public final void showUpdateNameChangeError(Throwable error) {

        Timber.e(error);
        // NoSuchElementException is raised when validation fails or no view is attached; it is
        // only logged.
        if (error instanceof NoSuchElementException) {
            return;
        }

        // Other failures show a dialog whose button pops back through the bridge-management
        // screen, inclusive.
        view().ifPresent(__ -> __.showActionRequired(R.string.generic_error, R.string.update_bridge_name_failed_message, (dialog, which) -> __.popTo(ManageBridgeFragment.class, FragmentHandler.POP_STRATEGY.INCLUSIVE)));
    }
}
