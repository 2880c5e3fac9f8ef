/*
 * Shows a banner image, a title, a message and two action buttons, whose content callers set
 * through the setters; these touch bound views, so they work only after binding. The button
 * setters also make their button visible. checkSecurityAndGotoChooseProductFragment ends a flow:
 * after dismissing progress it either opens the security settings activity and finishes the
 * current one, or hands a SenseDevice to the LockFragment on the stack and pops to
 * NewLockChooseProductFragment.
 */
package com.telmetia.leopard.fragments;

import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.OnClick;

import com.telmetia.leopard.R;
import com.telmetia.leopard.ui.activities.ActivitySecuritySettings;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.fragments.generic.BaseFragment;
import com.telmetia.leopard.fragments.manager.FragmentHandler;

public class BannerDetailFragment extends BaseFragment {

    @BindView(R.id.action_button_1)
    public Button button1;

    @BindView(R.id.action_button_2)
    public Button button2;

    @BindView(R.id.content_title)
    public TextView contentTitle;

    @BindView(R.id.content_message)
    public TextView contentMessage;

    @BindView(R.id.banner_image_view)
    public ImageView banner;

    /**
     * The platform re-creates fragments through this no-argument constructor.
     */
    public BannerDetailFragment() {
        // Required empty public constructor
    }

    @OnClick(R.id.action_button_1)
    public void onButton1Clicked() {}

    @OnClick(R.id.action_button_2)
    public void onButton2Clicked() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_banner_detail, container, false);
    }

    public void checkSecurityAndGotoChooseProductFragment(SenseDevice senseDevice) {
        dismissProgress();

        // On the security-warning path the user is sent to the security settings and this activity
        // is finished, so the device is never handed to LockFragment on that path.
        if (ActivitySecuritySettings.shouldShowSecurityWarning(getContext())) {
            ActivitySecuritySettings.startSecuritySettingsActivity(getActivity());
            getActivity().finish();
        } else {
            // findFragment gives an optional result, so if no LockFragment is on the stack the
            // device is dropped and the pop below still runs.
            fragmentHandler()
                    .findFragment(getActivity(), LockFragment.class)
                    .ifPresent(fragment ->
                            fragment.withSenseDevice(senseDevice).withDeviceCommissioned(true)
                    );

            // Runs after the LockFragment update, so the device and the commissioned flag are set
            // before the stack is popped.
            fragmentHandler().popTo(getActivity(), NewLockChooseProductFragment.class, FragmentHandler.POP_STRATEGY.INCLUSIVE);
        }
    }

    public void setBackgroundColor(int backgroundColor) {
        button2.setBackgroundColor(backgroundColor);
    }

    public void setBannerImageResource(@DrawableRes int resourceId) {
        banner.setImageResource(resourceId);
    }

    public void setButton1Title(@StringRes int titleResourceId) {
        // Visibility is set together with the text, so a button is shown whenever it has a title.
        button1.setVisibility(View.VISIBLE);
        button1.setText(titleResourceId);
    }

    public void setButton2Title(@StringRes int titleResourceId) {
        button2.setVisibility(View.VISIBLE);
        button2.setText(titleResourceId);
    }

    public void setContentMessage(Spanned spanned) {
        // BufferType.SPANNABLE keeps the spans of the given text, such as styling, in the view;
        // the int overload below sets plain resource text instead.
        contentMessage.setText(spanned, TextView.BufferType.SPANNABLE);
    }

    public void setContentTitle(@StringRes int contentTitleResourceId) {
        contentTitle.setText(contentTitleResourceId);
    }

    public void setContentMessage(@StringRes int contentMessageId) {
        contentMessage.setText(contentMessageId);
    }
}
