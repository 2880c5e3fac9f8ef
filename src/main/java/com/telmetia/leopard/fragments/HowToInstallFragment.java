package com.telmetia.leopard.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.telmetia.leopard.R;
import com.telmetia.leopard.fragments.generic.BaseFragment;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.fragments.manager.FragmentTransition;
import com.telmetia.leopard.utilities.Strings;

import butterknife.BindView;

/**
 * Displays installation help items for the user to choose from.
 * Handles navigating to the installation help webpage when the user selects an option.
 */
public class HowToInstallFragment extends BaseFragment implements ListView.OnItemClickListener {

    @BindView(R.id.list_installation_help_items)
    public ListView mListView;

    /**
     * @param fragmentHandler The {@link FragmentHandler} for the new fragment.
     * @return A new {@code HowToInstallFragment} requiring no extras in the {@code Bundle}.
     */
    public static HowToInstallFragment newInstance(FragmentHandler fragmentHandler) {
        // The cast is needed because withFragmentHandler returns a less specific type.
        return (HowToInstallFragment) new HowToInstallFragment().withFragmentHandler(fragmentHandler);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_how_to_install, container, false);
        // click list item to present "how to" webpage
        ListView listView = view.findViewById(R.id.list_installation_help_items);
        // The order of this array must match the positions handled in onItemClick.
        String[] mHelpCenterItems = getStringArraySafely(R.array.how_to_install_items);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.help_center_list_row, mHelpCenterItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return view;
    }

    /**
     * Pushes the {@link InstallInstructionsFragment} onto {@link FragmentHandler}, passing the computed URL in order
     * to present the desired "how to" webpage.
     *
     * @param url The URL pointing to the desired install instructions, based on the users selection from the list.
     */
    public final void onHelpItemClicked(String url) {
        // Read once here and captured by the listener below. Each URL the page loads is compared
        // against this value.
        String exitMagicWord = getStringSafely(R.string.installation_instruction_exit_magic_word);
        fragmentHandler().push(getActivity(), InstallInstructionsFragment.newInstance(fragmentHandler(), url,
                getStringSafely(R.string.installation), urlString -> {
                    // a URL ending with the magic word closes the instructions
                    if (Strings.emptyIfNull(urlString).endsWith(exitMagicWord)) {
                        fragmentHandler().pop(getActivity());
                        return true;
                    }
                    return false;
                }, true), FragmentTransition.appear());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 opens the Encode steps and position 1 opens the Sense steps. Any other
        // position is ignored, so new array entries need a case here.
        switch (position) {
            case 0:
                onHelpItemClicked(getStringSafely(R.string.schlage_encode_installation_steps_url));
                break;
            case 1:
                onHelpItemClicked(getStringSafely(R.string.schlage_sense_installation_steps_url));
                break;
            default: // other items are not handled
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on every resume, so it is restored after returning from the
        // instructions.
        setTitle(getString(R.string.title_howtoinstall));
    }
}
