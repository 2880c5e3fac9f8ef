/*
 * Builds the help center screen: an app version label, a list of help options from a string array,
 * and a send-logs button shown only when file logging is enabled. A tapped item is matched by its
 * text against string resources to push a how-to, FAQ, support-site or license fragment, show the
 * quick tour, or place a customer care call. The call path needs coarse location: without it the
 * fragment asks with request code 1, and onRequestPermissionsResult resumes the call, falling back
 * to the US number if the user refuses. Back clears the stack and shows the lock screen.
 */
package com.telmetia.leopard.fragments;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.telmetia.leopard.BuildConfig;
import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.fragments.generic.DrawerBaseFragment;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.fragments.manager.FragmentTransition;
import com.telmetia.leopard.logging.S3UploadFileLog;
import com.telmetia.leopard.rx.RxOptional;
import com.telmetia.leopard.utilities.DialogUtility;
import com.telmetia.leopard.utilities.LocationUtility;
import com.telmetia.leopard.utilities.QuickTourUtility;
import com.telmetia.leopard.utilities.ResourceUtility;
import com.telmetia.leopard.utilities.ShareUtility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * A {@code Fragment} that shows different options for the user to get more help.
 */
public class HelpCenterFragment extends DrawerBaseFragment implements ListView.OnItemClickListener {

    /**
     * Views
     */
    @BindView(R.id.send_logs)
    public Button mSendLogsButton;

    /**
     * List of items we present to the user.
     */
    public String[] mHelpCenterItems;

    /**
     * @param fragmentHandler The {@link FragmentHandler} for the new fragment. This will be transferred to the new
     *                        fragment.
     * @return A new {@code HelpCenterFragment} requiring no passed arguments.
     */
    public static HelpCenterFragment newInstance(FragmentHandler fragmentHandler) {
        // withFragmentHandler returns a less specific type, so the result is cast back.
        return (HelpCenterFragment) new HelpCenterFragment().withFragmentHandler(fragmentHandler);
    }

    /**
     * Initiates a call with the configured phone number.
     */
    public final void callCustomerCareNumber(String number) {
        // A null number returns quietly, without dialing or showing a dialog.
        if (number == null) {
            return;
        }

        // If no activity can handle the dial request, the caught ActivityNotFoundException leads
        // to an information dialog instead of a call.
        try {
            ShareUtility.startDialActivity(getActivity(), number);
        } catch (ActivityNotFoundException e) {
            DialogUtility.showInformation(getActivity(), getString(R.string.dialog_customer_care_title),
                    getString(R.string.dialog_customer_care_message));
        }
    }

    /**
     * Returns the required customer care phone number based on the location
     *
     * @return Customer care / support number
     */
    public final String getCustomerCareNumber() {
        // The optional can be empty; then geocoding is skipped and the US number is used.
        RxOptional<Location> location = LocationUtility.getLastKnownLocation(getActivity());
        String callToNumber = null;
        try {
            if (location.isPresent()) {
                Geocoder geoCoder = new Geocoder(getActivity());
                // Asks for at most one address; Geocoder can throw IOException when the lookup
                // fails.
                List<Address> addressList = geoCoder.getFromLocation(location.get().getLatitude(),
                        location.get().getLongitude(), 1);
                if (addressList != null && !addressList.isEmpty()) {
                    String countryCode = addressList.get(0).getCountryCode();
                    if (!TextUtils.isEmpty(countryCode)) {
                        // The country code is used as a string resource name: a code with a
                        // matching resource, for example "DE" with a string named DE, gives that
                        // number; an id of 0 or less leaves callToNumber null, so the US default
                        // is used.
                        int calledNumberId = ResourceUtility.getStringId(getActivity(), countryCode);
                        if (calledNumberId > 0) {
                            callToNumber = getString(calledNumberId);
                        }
                    }
                }
            }
        } catch (IOException e) {
            // A failed lookup is only logged, and the code goes on to the US default.
            Timber.e(e);
        }
        if (callToNumber == null) { // use US
            callToNumber = getResources().getString(R.string.US);
        }

        return callToNumber;
    }

    /**
     * Pops the whole stack before pushing LockFragment, so back never leads to an earlier screen;
     * true reports the press as handled.
     */
    @Override
    public boolean onBackPressed() {
        // Return to the locks screen
        fragmentHandler().popAll(getActivity()).push(getActivity(),
                LockFragment.newInstance(fragmentHandler()), FragmentTransition.appear());
        // The drawer selection is updated only when a drawer activity is attached.
        if (getDrawerActivity() != null) {
            getDrawerActivity().setDrawerSelection(R.string.idLocks);
        }
        return true;
    }

    @Override
    public boolean openDrawerOnBackPress() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_help_center, container, false);

        // Shows application version on the screen
        TextView textView = view.findViewById(R.id.label_app_version);
        // Shows the version name held by MainApp.
        textView.setText(MainApp.getInstance().getVersionName());

        // Sets up the list of help center options
        ListView listView = view.findViewById(R.id.list_help_center);
        // Kept in a field because onItemClick reads the text at the tapped position, which matches
        // the adapter's order.
        mHelpCenterItems = getContext().getResources().getStringArray(R.array.help_center_list_items);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.help_center_list_row, mHelpCenterItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items are found by their text, not their position, so each entry in the array must equal
        // one of these strings exactly; an entry that matches none does nothing when tapped.
        if (TextUtils.equals(mHelpCenterItems[position], getString(R.string.howto))) {
            fragmentHandler().push(getActivity(), HowToInstallFragment.newInstance(fragmentHandler()),
                    FragmentTransition.appear());
        } else if (TextUtils.equals(mHelpCenterItems[position], getString(R.string.faqs))) {
            fragmentHandler().push(getActivity(),
                    WebViewFragment.newInstance(fragmentHandler(), getString(R.string.faqs_url),
                            getString(R.string.faqs)), FragmentTransition.appear());
            // Records the click with value 1 and no extra bundle data.
            MainApp.getAnalyticsInstance().trackEvent(getStringSafely(R.string.category_help_center),
                    getStringSafely(R.string.action_faq_clicked), null, 1L, null);
        } else if (TextUtils.equals(mHelpCenterItems[position], getString(R.string.quick_tour))) {
            // The quick tour is shown without an analytics event.
            QuickTourUtility.showQuickTour(fragmentHandler(), null, getActivity());
        } else if (TextUtils.equals(mHelpCenterItems[position], getString(R.string.support_site))) {
            fragmentHandler().push(getActivity(),
                    WebViewFragment.newInstance(fragmentHandler(), getString(R.string.support_site_url),
                            getString(R.string.support_site)), FragmentTransition.appear());
            MainApp.getAnalyticsInstance().trackEvent(getStringSafely(R.string.category_help_center),
                    getStringSafely(R.string.action_support_site_clicked), null, 1L, null);
        } else if (TextUtils.equals(mHelpCenterItems[position], getString(R.string.call_customer_care))) {
            // Check for the location permission
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && (getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED)) {
                // Request code 1 below must match the check in onRequestPermissionsResult.
                List<String> permissions = new ArrayList<>();
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                // request permissions
                requestPermissions(permissions.toArray(new String[permissions.size()]), 1);
                // The call is put off until the permission result, and this event adds a
                // description saying the call could not be placed.
                MainApp.getAnalyticsInstance().trackEvent(getStringSafely(R.string.category_help_center),
                        getStringSafely(R.string.action_call_customer_support), null, 1L,
                        bundle -> {
                            // The lambda adds one key and value to the bundle it gets and returns
                            // that same bundle.
                            bundle.putString(getStringSafely(R.string.analytics_key_description),
                                    getStringSafely(R.string.label_cannot_place_call));
                            return bundle;
                        });
            } else {
                // Reached when the permission is already granted or the SDK is below M, where it
                // is granted at install time, so the call is placed at once.
                MainApp.getAnalyticsInstance().trackEvent(getStringSafely(R.string.category_help_center),
                        getStringSafely(R.string.action_call_customer_support), null, 1L, null);
                callCustomerCareNumber(getCustomerCareNumber());
            }

        } else if (TextUtils.equals(mHelpCenterItems[position], getString(R.string.license_agreement))) {
            fragmentHandler().push(getActivity(), EulaFragment.newInstance(fragmentHandler(), false),
                    FragmentTransition.appear());
            MainApp.getAnalyticsInstance().trackEvent(getStringSafely(R.string.category_help_center),
                    getStringSafely(R.string.action_license_agreement_clicked), null, 1L, null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty grantResults array, as when the request is cancelled, is ignored, and so is any
        // other request code.
        if (requestCode == 1 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callCustomerCareNumber(getCustomerCareNumber());
            } else {
                Toast.makeText(getActivity(), getString(R.string.location_permission_required),
                        Toast.LENGTH_SHORT).show();
                // On refusal the user sees a toast and is still offered the US number.
                callCustomerCareNumber(getResources().getString(R.string.US));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.title_help_center));
        // The toggle is read on every resume, so the button's visibility follows the current
        // configuration each time the screen returns.
        if (!BuildConfig.CONFIG.getApplication().getFeatureToggles().getFileLogging()) {
            mSendLogsButton.setVisibility(View.GONE);
        } else {
            mSendLogsButton.setVisibility(View.VISIBLE);
            // The listener is set again on each resume, replacing the earlier one.
            mSendLogsButton.setOnClickListener(view -> {
                S3UploadFileLog.uploadLogs(getActivity());
            });
        }
    }
}
