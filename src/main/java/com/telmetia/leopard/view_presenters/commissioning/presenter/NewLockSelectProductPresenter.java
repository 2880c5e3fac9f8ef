/*
 * Lists the lock products that can be commissioned and turns a tapped row into a device type. It
 * then records an analytics event and pushes the is-lock-installed screen for that type. The
 * SELENE_LOCK runtime flag decides which string array fills the list. Analytics is created in
 * onCreate, so that call must come before any item click.
 */
package com.telmetia.leopard.view_presenters.commissioning.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import app.reflect.FragmentTransitionFactory;

import com.telmetia.leopard.R;
import com.telmetia.leopard.analytics.commissioning.CommissioningAnalytics;
import com.telmetia.leopard.features.FeatureFlag;
import com.telmetia.leopard.features.RuntimeFeatureFlagProvider;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.ui.fragments.lock_commission.IsLockInstalledFragment;
import com.telmetia.leopard.view_presenters.commissioning.view.NewLockSelectProductView;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;

import java.util.Arrays;

public class NewLockSelectProductPresenter extends BasePresenter<NewLockSelectProductView> implements AdapterView.OnItemClickListener {

    /**
     * Null until onCreate runs; a click before then would call a method on null in
     * startEncodeCommissioning.
     */
    private CommissioningAnalytics analytics;

    public static NewLockSelectProductPresenter from(){
        return new NewLockSelectProductPresenter();
    }

    private int getLockList(){
        // The single listed flag selects the full product array when enabled and the shorter array
        // otherwise.
        return RuntimeFeatureFlagProvider.RuntimeFeatureFlagProviderBuilder.build()
                .performIfAnyFeatureEnabled(Arrays.asList(FeatureFlag.SELENE_LOCK),
                () -> R.array.all_product_list_items,
                () -> R.array.product_list_items);
    }

    private void goToLockInstalledFragment(SenseDevice.DeviceType deviceType, NewLockSelectProductView view){
        view.pushFragment(IsLockInstalledFragment.newInstance(view.fragmentHandler(), deviceType), FragmentTransitionFactory.slidingTransition());
    }

    private void setupRecyclerView() {
        view().ifPresent(view -> view.setAdapter(getAdapterInstance(view.getContext())));
    }

    private void startEncodeCommissioning(SenseDevice.DeviceType dType){
        // The event is tracked before navigation, and both steps are skipped when no view is
        // attached.
        view().ifPresent(view -> analytics().trackEncodeProductChoosenEvent())
                .ifPresent(view -> goToLockInstalledFragment(dType, view));
    }

    protected CommissioningAnalytics analytics() {
        return analytics;
    }

    protected ArrayAdapter<String> getAdapterInstance(Context context) {
        // Each row uses the refreshed list layout, with the product name placed in
        // lockNameTextView.
        return new ArrayAdapter<>(context, R.layout.list_choose_lock_row_refreshed, R.id.lockNameTextView, getStringArraySafely(getLockList()));
    }

    @Override
    public void onCreate(Bundle state, NewLockSelectProductView view) {
        super.onCreate(state, view);
        analytics = new CommissioningAnalytics(view);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Only the position is used, so row order in the string arrays must match these cases.
        // Tapping the third row (position 2) starts ENCODE_LEVER, and positions above 8 do
        // nothing.
        switch (position) {
            case 0:
                startEncodeCommissioning(SenseDevice.DeviceType.DENALI);
                break;
            case 1:
                startEncodeCommissioning(SenseDevice.DeviceType.JACKALOPE);
                break;
            case 2:
                startEncodeCommissioning(SenseDevice.DeviceType.ENCODE_LEVER);
                break;
            case 3:
                startEncodeCommissioning(SenseDevice.DeviceType.WKD);
                break;
            case 4:
                startEncodeCommissioning(SenseDevice.DeviceType.WALTON);
                break;
            case 5:
                startEncodeCommissioning(SenseDevice.DeviceType.GAINSBOROUGH_SELENE_ENT);
                break;
            case 6:
                startEncodeCommissioning(SenseDevice.DeviceType.GAINSBOROUGH_SELENE_SEC);
                break;
            case 7:
                startEncodeCommissioning(SenseDevice.DeviceType.SCHLAGE_SELENE_ENT);
                break;
            case 8:
                startEncodeCommissioning(SenseDevice.DeviceType.SCHLAGE_SELENE_SEC);
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // The adapter is set before the title.
        setupRecyclerView();
        view().ifPresent(view -> view.setTitle(R.string.choose_product));
    }
}
