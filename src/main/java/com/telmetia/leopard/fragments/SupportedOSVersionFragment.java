/*
 * Shows the supported operating system information screen, with the OS name and description text
 * supplied by a SupportedOSVersionPresenter. A presenter is created in the constructor,
 * presenterFrom supplies one built from a saved Bundle, and onCreate hands this fragment to the
 * presenter as its view. showOsInfo, the view callback, puts both strings into format strings and
 * sets them on the bound text views.
 */
package com.telmetia.leopard.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.telmetia.leopard.R;
import com.telmetia.leopard.fragments.generic.MvpDrawerBaseFragment;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.view_presenters.supported_version_info.presenter.SupportedOSVersionPresenter;
import com.telmetia.leopard.view_presenters.supported_version_info.view.SupportedOSVersionView;

public class SupportedOSVersionFragment extends MvpDrawerBaseFragment<SupportedOSVersionPresenter> implements SupportedOSVersionView {
    @BindView(R.id.os_content_description) public TextView contentDescription;
    @BindView(R.id.os_version) public TextView contentTitle;

    /**
     * Setting a presenter at construction means presenter() is not null in onCreate, even without
     * saved state.
     */
    public SupportedOSVersionFragment(){
        setPresenter(SupportedOSVersionPresenter.presenter());
    }

    @Override
    public SupportedOSVersionPresenter presenterFrom(Bundle savedInstanceState) {
        return SupportedOSVersionPresenter.from(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is registered as the view before onCreateView runs. showOsInfo writes to
        // the bound text views, so it can only succeed once the layout has been inflated and
        // bound.
        presenter().onCreate(savedInstanceState, this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_unsupported_os_info, container, false);
    }

    @Override
    public void showOsInfo(String prettyName, String description) {
        // Each value is inserted into its own format string rather than shown as is.
        contentTitle.setText(getStringSafely(R.string.os_settings_title, prettyName));
        contentDescription.setText(getStringSafely(R.string.os_settings_description, description));
    }

    public static SupportedOSVersionFragment newInstance(FragmentHandler fragmentHandler) {
        SupportedOSVersionFragment fragment = new SupportedOSVersionFragment();
        return (SupportedOSVersionFragment) fragment.withFragmentHandler(fragmentHandler);
    }

}
