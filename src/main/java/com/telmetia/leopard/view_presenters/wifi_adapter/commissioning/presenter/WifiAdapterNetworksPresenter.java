/*
 * Drives the screen where the user picks the Wi-Fi network the bridge should join. Each resume
 * joins the phone to the bridge's open network and asks the bridge for nearby networks. The home
 * SSID is added to that list, duplicates are dropped, and the list is shown. Choosing a network
 * prompts for a password and then pushes the connect fragment, which receives all constructor
 * values. Going back removes the bridge network from the phone and pops the fragment. The
 * constructor values persist through `saveState` and `from`.
 */
package com.telmetia.leopard.view_presenters.wifi_adapter.commissioning.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.telmetia.leopard.R;
import com.telmetia.leopard.analytics.commissioning.WFACommissioningAnalytics;
import com.telmetia.leopard.api.bridge.commission.model.AccessPoint;
import com.telmetia.leopard.api.bridge.commission.service.BridgeApiService;
import com.telmetia.leopard.fragments.ConnectBridgeWithWifiFragment;
import com.telmetia.leopard.fragments.manager.FragmentTransition;
import com.telmetia.leopard.rx.RxFlowableRetryWhen;
import com.telmetia.leopard.rx.Subscribers;
import com.telmetia.leopard.utilities.Lists;
import com.telmetia.leopard.utilities.SchlageWifiManager;
import com.telmetia.leopard.utilities.Strings;
import com.telmetia.leopard.utilities.SystemUtility;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;
import com.telmetia.leopard.view_presenters.wifi_adapter.view.WifiAdapterNetworksView;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;

import timber.log.Timber;

public class WifiAdapterNetworksPresenter extends BasePresenter<WifiAdapterNetworksView> {

	/**
	 * The three strings and the command are fixed for the presenter's life. They are saved with
	 * null turned into "", so a restored presenter holds "" instead of null.
	 */
	public final String homeWifiNetworkSsid;
	public final String bridgeSsid;
	public final String bridgeWifiPassword;
	public final WifiCommand wifiCommand;

	/**
	 * `startScan` binds `analytics()::...` method references, which throw if this is null, so
	 * `onCreate` must run before any scan.
	 */
	public WFACommissioningAnalytics analytics;

	public WifiAdapterNetworksPresenter(String homeWifiNetworkSsid, String bridgeSsid, String password, WifiCommand wifiCommand) {
		this.homeWifiNetworkSsid = homeWifiNetworkSsid;
		this.bridgeSsid = bridgeSsid;
		bridgeWifiPassword = password;
		this.wifiCommand = wifiCommand;
	}

	//------------------------------------------------------------------------
	// Construct Object
	//------------------------------------------------------------------------

	public static WifiAdapterNetworksPresenter from(Bundle savedState) {
		// Reads the keys written by `saveState`. A missing string becomes "", and a missing
		// command comes back as null.
		return with(savedState.getString("homeWifiNetworkSsid", ""),
				savedState.getString("bridgeSsid", ""),
				savedState.getString("bridgeWifiPassword", ""),
				((WifiCommand)savedState.getSerializable(WifiCommand.class.getSimpleName())));
	}

	public static WifiAdapterNetworksPresenter with(String homeWifiNetworkSsid, String bridgeSsid, String password, WifiCommand wifiCommand) {
		return new WifiAdapterNetworksPresenter(homeWifiNetworkSsid, bridgeSsid, password, wifiCommand);
	}
	//endregion

	//------------------------------------------------------------------------
	// Accessors
	//------------------------------------------------------------------------

	public WFACommissioningAnalytics analytics() {
		return analytics;
	}
	//endregion

	//------------------------------------------------------------------------
	// BasePresenter Overrides
	//------------------------------------------------------------------------

	@Override
	public void onCreate(Bundle savedState, WifiAdapterNetworksView view) {
		super.onCreate(savedState, view);
		analytics = new WFACommissioningAnalytics(view);
	}

	/**
	 * Errors while removing the bridge network are swallowed, so progress is always dismissed and
	 * the fragment popped. Always returns true.
	 */
	@Override
	public boolean onBackPressed() {
		//noinspection ResultOfMethodCallIgnored
		view().flatMapCompletable(view -> SchlageWifiManager.wifiManager().removeConfiguredNetworks(view.getContext(), Lists.of(bridgeSsid)))
				.onErrorComplete()
				.andThen(view().doOnSuccess(BaseView::dismissProgress)
						.doOnSuccess(BaseView::popFragment))
				.doOnSubscribe(disposable -> view().ifPresent(BaseView::showProgress))
				.subscribe(Subscribers.withMaybeLogger());

		return true;
	}

	@Override
	public void onViewResumed() {
		super.onViewResumed();
		// Rescans on every resume. A scan clears the list, shows refreshing, joins the bridge
		// network with delayed retries (settings differ below Oreo) and fetches access points. An
		// empty scan is treated as an error and ends in an indefinite snackbar.
		startScan();
	}

	@Override
	public void saveState(final Bundle outState) {
		super.saveState(outState);
		outState.putString("bridgeSsid", Strings.emptyIfNull(bridgeSsid));
		outState.putString("homeWifiNetworkSsid", Strings.emptyIfNull(homeWifiNetworkSsid));
		outState.putString("bridgeWifiPassword", Strings.emptyIfNull(bridgeWifiPassword));
		outState.putSerializable(WifiCommand.class.getSimpleName(), wifiCommand);
	}
	//endregion

	//------------------------------------------------------------------------
	// Helper Methods
	//------------------------------------------------------------------------

	public void startScan() {
		//noinspection ResultOfMethodCallIgnored
		view().flatMapCompletable(v -> SchlageWifiManager.wifiManager().connectToOpen(v.getContext(), bridgeSsid, SchlageWifiManager.connectTimeout()))
				.retryWhen(RxFlowableRetryWhen.delayedRetryOf(2, SystemUtility.isBelowOreo() ? 8 : 10))
				.andThen(view().flatMapSingle(view -> BridgeApiService.getAvailableNetworksRx()
						.flatMap(scan -> scan.getAccessPoints().isEmpty() ? Single.error(new Throwable("No networks in range")) : Single.<AccessPoint>just(scan))
						.map(AccessPoint::getAccessPoints)
						.map(it -> {
							// The home SSID is placed at index 0 even when it is not in range. The
							// `HashSet` step then drops entries that are equal, for example a
							// scanned copy of the home network. Its iteration order is
							// unspecified, so the list that reaches the view need not keep this
							// order.
							AccessPoint accessPoint = new AccessPoint();
							AccessPoint.AvailableNetwork homeNetwork = accessPoint.createAvailableNetworkInstance();
							homeNetwork.ssid(homeWifiNetworkSsid);
							return Lists.insertingTo(it, 0, homeNetwork);
						})
						.map(HashSet::new)
						.map(ArrayList::new)
				))
				.doOnError(analytics()::trackWFAScannedWifiNetworksError)
				.doOnSuccess(analytics()::trackWFAScannedWifiNetworks)
				.subscribeOn(Schedulers.io())
				.doOnSubscribe(ignore -> view()
						.ifPresent(WifiAdapterNetworksView::dismissProgress)
						.ifPresent(WifiAdapterNetworksView::dismissSnackBar)
						.ifPresent(WifiAdapterNetworksView::showRefreshing)
						.ifPresent(view -> view.setWifiNetworks(new ArrayList<>())))

				.observeOn(AndroidSchedulers.mainThread())
				.doOnSuccess(list -> view().ifPresent(WifiAdapterNetworksView::dismissRefresh))
				.doOnError(e -> view().ifPresent(WifiAdapterNetworksView::dismissRefresh))
				.subscribe(list -> view().ifPresent(view -> view.setWifiNetworks(list)), e -> view().ifPresent(view -> view.showSnackbar(R.string.snackbar_message_scan_failure, Snackbar.LENGTH_INDEFINITE)));
	}

	/**
	 * The password dialog is wrapped in a Single: OK emits the password, and Cancel emits an error
	 * that is only logged, so nothing is pushed. `validateWifiPassword` checks the input in the
	 * dialog.
	 */
	public void onNetworkSelected(final AccessPoint.AvailableNetwork network) {
		view().observeOn(AndroidSchedulers.mainThread())
				.flatMapSingle(ignore -> Single.create((SingleEmitter<String> e) -> {
					view().ifPresent(view -> view.showPasswordPrompt(R.string.enter_wifi_password,
							getStringSafely(R.string.enter_wifi_password_message, network.ssid()),
							android.R.string.ok,
							e::onSuccess,
							android.R.string.cancel,
							i -> e.onError(new Throwable("User did not prove password")),
							this::validateWifiPassword));
				}))
				.subscribe(password -> {
					final String ssid = network.ssid();
					// The chosen SSID and password are passed on along with the bridge credentials
					// and command this presenter was built with.
					view().ifPresent(view -> view.pushFragment(ConnectBridgeWithWifiFragment.with(view.fragmentHandler(), homeWifiNetworkSsid, bridgeSsid, bridgeWifiPassword, ssid, password, wifiCommand), FragmentTransition.sliding()));
				}, Timber::e);

	}

	/**
	 * Don't allow empty string for Password
	 *
	 * @param password Entered password
	 * @return empty string if no error, other wise string for error message
	 */
	public final String validateWifiPassword(String password) {
		// Input is trimmed first, so "   " counts as empty and returns the error message, while "
		// pw " passes.
		if (TextUtils.isEmpty(Strings.emptyIfNull(password).trim())) {
			return getStringSafely(R.string.error_invalid_password);
		}
		return "";
	}
	//endregion
}
