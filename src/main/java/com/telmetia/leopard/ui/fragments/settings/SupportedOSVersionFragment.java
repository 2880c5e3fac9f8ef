/*
 * Shows the minimum supported Android version screen. The constructor creates and sets the
 * presenter, and onCreate hands this view to it. onCreateView inflates the view binding, and each
 * resume fetches the remote configuration and passes the minimum OS version to the presenter. The
 * presenter answers through showOsInfo, which fills the two text views from formatted string
 * resources, so the binding must exist before that callback runs.
 */
package com.telmetia.leopard.ui.fragments.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.reflect.UnsupportedOsInfoInflater;
import app.reflect.UnsupportedOsInfoRootAccessor;

import com.telmetia.leopard.R;
import com.telmetia.leopard.databinding.FragmentUnsupportedOsInfoBinding;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.RemoteConfigUtility;
import com.telmetia.leopard.view_presenters.supported_version_info.presenter.SupportedOSVersionPresenter;
import com.telmetia.leopard.view_presenters.supported_version_info.view.SupportedOSVersionView;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public class SupportedOSVersionFragment extends Hilt_SupportedOSVersionFragment<SupportedOSVersionPresenter> implements SupportedOSVersionView {


    /**
     * Set in onCreateView and written through by showOsInfo, so it stays null until the view has
     * been inflated.
     */
    private FragmentUnsupportedOsInfoBinding binding;

    public SupportedOSVersionFragment() {
        setPresenter(SupportedOSVersionPresenter.presenter());
    }

    @NotNull
    public static SupportedOSVersionFragment newInstance(@Nullable FragmentHandler fragmentHandler) {
        // The constructor has already set a presenter, so this only attaches the possibly null
        // handler and casts the returned base type back to this class.
        return (SupportedOSVersionFragment) new SupportedOSVersionFragment().withFragmentHandler(fragmentHandler);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter().onCreate(savedInstanceState, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = UnsupportedOsInfoInflater.inflateUnsupportedOsInfo(inflater, container, false);
        return UnsupportedOsInfoRootAccessor.getRoot(binding);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not once, so each return to this screen asks for the configuration
        // again; the false flag is passed to fetchRemoteConfig as given.
        RemoteConfigUtility.INSTANCE.fetchRemoteConfig(false, configurations -> {
            // The presenter hears about the version only when both the configuration and its
            // minimum OS entry are present; otherwise the screen keeps what it showed. The Integer
            // itself may still be null and is passed on unchanged.
            if (configurations != null && configurations.getMinimumOS() != null) {
                Integer osVersion = configurations.getMinimumOS().getOsVersion();
                presenter().setTitleAndAndroidVerison(osVersion);
                return null;
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public SupportedOSVersionPresenter presenterFrom(@Nullable Bundle bundle) {
        return SupportedOSVersionPresenter.from();
    }

    @Override
    public void showOsInfo(String titleString, String description) {
        // Each text is a format resource with the presenter's value substituted through
        // getStringSafely, for the title and the description separately.
        binding.osVersion.setText(getStringSafely(R.string.os_settings_title, titleString));
        binding.osContentDescription.setText(getStringSafely(R.string.os_settings_description,description));
    }

}
