/*
 * Asks whether a lock of the given device type is already installed, using the banner-detail
 * screen of its superclass. newInstance sets the handler and device type before the fragment
 * starts. onStart fills in the title, banner, message and two buttons, and picks the banner by
 * whether the type is DENALI. The second button goes straight to NewLockFindPinFragment. The first
 * opens InstallInstructionsFragment on a URL chosen by the same DENALI check, then swaps in that
 * same pin screen once it reports a message ending in the exit word.
 */
package com.telmetia.leopard.fragments;

import android.graphics.Color;
import android.text.SpannableString;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.telmetia.leopard.R;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.fragments.manager.FragmentTransition;
import com.telmetia.leopard.utilities.Strings;

public class IsLockInstalledFragment extends BannerDetailFragment {

    public static Fragment newInstance(FragmentHandler fragmentHandler, SenseDevice.DeviceType deviceType) {
        IsLockInstalledFragment fragment = new IsLockInstalledFragment();
        fragment.withFragmentHandler(fragmentHandler);
        fragment.deviceType = deviceType;
        return fragment;
    }

    @BindView(R.id.bottom_action_view)
    public LinearLayout bottomActionView;
    /**
     * Defaults to UNKNOWN, so when newInstance was not used the DENALI checks in onStart and
     * onButton1Clicked fall through to the sense drawable and URL.
     */
    public SenseDevice.DeviceType deviceType = SenseDevice.DeviceType.UNKNOWN;

    @Override
    public void onStart() {
        super.onStart();
        // Stacks the bottom action row's children vertically instead of side by side.
        bottomActionView.setOrientation(LinearLayout.VERTICAL);
        button2.setTextColor(Color.BLACK);
        setTitle(getStringSafely(R.string.installation_title));
        setBannerImageResource(this.deviceType.is(SenseDevice.DeviceType.DENALI) ? R.drawable.is_encode_installed : R.drawable.is_sense_installed);
        setBackgroundColor(Color.TRANSPARENT);
        setContentTitle(R.string.empty);
        setContentMessage(SpannableString.valueOf(getStringSafely(R.string.is_lock_installed)));
        setButton1Title(R.string.lock_is_not_installed);
        setButton2Title(R.string.lock_is_installed);
    }

    @Override
    public void onButton1Clicked() {
        String pushUrl = getStringSafely(this.deviceType.is(SenseDevice.DeviceType.DENALI) ? R.string.schlage_encode_installation_steps_url :
                R.string.schlage_sense_installation_steps_url);
        String stringSafely = getStringSafely(R.string.installation);
        String exitMsg = getStringSafely(R.string.installation_instruction_exit_magic_word);
        fragmentHandler().push(getActivity(), InstallInstructionsFragment.newInstance(fragmentHandler(), pushUrl, stringSafely,
                messageForFinishIfWasMatched -> {
                    // emptyIfNull lets a null message count as no match. On a match the
                    // instructions screen is popped and the pin screen pushed in its place, and
                    // the callback returns true only in that case.
                    if (Strings.emptyIfNull(messageForFinishIfWasMatched).endsWith(exitMsg)) {
                        fragmentHandler().pop(getActivity()).push(getActivity(),
                                NewLockFindPinFragment.newInstance(fragmentHandler(), deviceType), FragmentTransition.sliding());
                        return true;
                    }
                    return false;
                }, true), FragmentTransition.sliding());
    }

    @Override
    public void onButton2Clicked() {
        fragmentHandler().push(getActivity(), NewLockFindPinFragment.newInstance(fragmentHandler(), deviceType),
                FragmentTransition.sliding());
    }
}
