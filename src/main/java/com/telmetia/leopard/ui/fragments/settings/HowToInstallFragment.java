/*
 * Lists installation guides from a string-array resource and opens the matching guide URL when a
 * row is tapped. onItemClick maps the tapped position to a URL string resource. onHelpItemClicked
 * then pushes an instructions fragment with a callback that pops it again once a reported value
 * ends with the exit word. The list and its click listener are set in onViewCreated, after
 * onCreateView has inflated the binding.
 */
package com.telmetia.leopard.ui.fragments.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import app.reflect.FragmentTransitionInvoker;
import app.reflect.HowToInstallInflater;
import app.reflect.HowToInstallRootGetter;
import app.reflect.InstallInstructionsFragmentFactory;

import com.telmetia.leopard.BuildConfig;
import com.telmetia.leopard.R;
import com.telmetia.leopard.config.Environment;
import com.telmetia.leopard.databinding.FragmentHowToInstallBinding;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.Strings;

import io.reactivex.functions.Function;

public class HowToInstallFragment extends Hilt_HowToInstallFragment implements AdapterView.OnItemClickListener {
    private FragmentHowToInstallBinding binding;

    private ArrayAdapter<String> getAdapter() {
        // Each array item is placed in the helpCenterText view of the help-centre row layout.
        return new ArrayAdapter<>(getContext(), R.layout.help_center_list_row_refreshed, R.id.helpCenterText,
                getStringArraySafely(getLockList()));
    }

    private int getLockList() {
        // Always the full item array, which getAdapter reads through getStringArraySafely.
        return R.array.how_to_install_all_items;
    }

    public static HowToInstallFragment newInstance(FragmentHandler fragmentHandler) {
        return (HowToInstallFragment) new HowToInstallFragment().withFragmentHandler(fragmentHandler);
    }

    private void onHelpItemClicked(String url) {
        // Read once per tap and captured by the callback below.
        String stringSafely = getStringSafely(R.string.installation_instruction_exit_magic_word);
        // The instructions page is closed once the loaded value ends with the exit word
        fragmentHandler().push(requireActivity(),
                InstallInstructionsFragmentFactory.newInstallInstructionsFragment(fragmentHandler(), url, getStringSafely(R.string.installation),
                (Function<String, Boolean>) value -> {
                    // With exit word W, a value ending in W pops the page and returns true. Any
                    // other value returns false and leaves the page open, and a null value is
                    // passed through Strings.emptyIfNull before the check.
                    if (!Strings.emptyIfNull(value).endsWith(stringSafely)) {
                        return false;
                    }
                    fragmentHandler().pop(getActivity());
                    return true;
                }, true), FragmentTransitionInvoker.getAppearTransition());
    }

    private void setAdapter(ArrayAdapter<String> arrayAdapter) {
        // A null adapter leaves the list with neither adapter nor click handler.
        if (arrayAdapter != null) {
            this.binding.listInstallationHelpItems.setAdapter(arrayAdapter);
            this.binding.listInstallationHelpItems.setOnItemClickListener(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.binding = HowToInstallInflater.inflateHowToInstallBinding(layoutInflater, viewGroup, false);
        return HowToInstallRootGetter.getHowToInstallRoot(this.binding);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Positions 1 to 4 each select their own URL and position 5 depends on the build
        // environment. Position 0 and any position above 5 fall through to the default URL.
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        if (i != 5) {
                            onHelpItemClicked(getStringSafely(R.string.schlage_encode_installation_steps_url));
                        } else if (BuildConfig.CONFIG.getEnvironment().getEnvironmentName() == Environment.EnvironmentName.PILOT) {
                            onHelpItemClicked(getStringSafely(R.string.schlage_walton_installation_steps_ur_pilot_evn));
                        } else {
                            onHelpItemClicked(getStringSafely(R.string.schlage_walton_installation_steps_url));
                        }
                    } else {
                        onHelpItemClicked(getStringSafely(R.string.schlage_wkd_installation_steps_url));
                    }
                } else {
                    onHelpItemClicked(getStringSafely(R.string.schlage_encode_lever_installation_steps_url));
                }
            } else {
                onHelpItemClicked(getStringSafely(R.string.schlage_encode_plus_installation_steps_url));
            }
        } else {
            onHelpItemClicked(getStringSafely(R.string.schlage_sense_installation_steps_url));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.title_howtoinstall));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        setAdapter(getAdapter());
        // Removes the row dividers between list items.
        this.binding.listInstallationHelpItems.setDivider(null);
    }
}
