/*
 * Opens an external browser at a registration URL built from the device's model name and serial
 * number, then removes itself. On the first resume it starts an ACTION_VIEW intent and clears
 * firstRun. The next resume, which happens when the user comes back, pops the fragment through the
 * navigation handler.
 */
package com.telmetia.leopard.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmetia.leopard.R;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes;
import com.telmetia.leopard.ui.fragments.generic.BaseFragment;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.android.tools.r8.GeneratedOutlineSupport;

public class BrowserFragment extends BaseFragment {

    public SenseDevice mDevice;
    /**
     * True until the first resume has launched the browser; after that, every resume pops this
     * fragment.
     */
    public boolean firstRun = true;

    public static BrowserFragment newInstance(FragmentHandler fragmentHandler, SenseDevice device) {
        BrowserFragment
                browserFragment = (BrowserFragment) new BrowserFragment().withFragmentHandler(fragmentHandler);
        browserFragment.mDevice = device;
        return browserFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_browser, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (firstRun) {
            // The result of the GeneratedOutlineSupport.outline20 call on the device attributes is
            // cast to SenseDeviceAttributes.
            SenseDeviceAttributes senseDeviceAttribute =
                    (SenseDeviceAttributes) GeneratedOutlineSupport.outline20(mDevice.attributes());
            // Missing values become empty strings, so both format arguments are still filled.
            String modelNumber = senseDeviceAttribute.modelName().or("").get();
            String serialNumber = senseDeviceAttribute.serialNumber().or("").get();

            // The registration_url format gets its arguments in order: model name first, then
            // serial number.
            String url = String.format(getString(R.string.registration_url), modelNumber, serialNumber);
            // Cleared before the launch, so the resume after returning from the browser takes the
            // pop branch and does not open it again.
            firstRun = false;
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else {
            fragmentHandler().pop(getActivity());
        }
    }

}
