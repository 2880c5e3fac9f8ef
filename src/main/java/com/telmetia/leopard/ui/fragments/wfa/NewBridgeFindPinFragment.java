/*
 * Shows the step for finding the bridge's pin, with NewWfaFindPinPresenter making the decisions
 * and camera permission gating the next step. After newInstance, the caller picks the presenter's
 * mode with changeWifi or newWfaCommissioning. hasPermissionForCamera, part of NewWfaFindPinView,
 * may start a permission request. The answer to that request returns through
 * onRequestPermissionsResult as continueCommissioning with the grant code, while the add button
 * calls continueCommissioning with no argument.
 */
package com.telmetia.leopard.ui.fragments.wfa;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.reflect.NewBridgeFindPinInflater;
import app.reflect.SystemUtilityBridge;

import com.telmetia.leopard.databinding.FragmentNewBridgeFindPinRefreshedBinding;
import com.telmetia.leopard.enums.WifiCommand;
import com.telmetia.leopard.model.lock.data.WebBridge;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.view_presenters.commissioning.presenter.wifi_adapter.NewWfaFindPinPresenter;
import com.telmetia.leopard.view_presenters.commissioning.view.NewWfaFindPinView;

import java.util.ArrayList;
import java.util.List;

public class NewBridgeFindPinFragment extends Hilt_NewBridgeFindPinFragment<NewWfaFindPinPresenter> implements NewWfaFindPinView {

    /**
     * Tags the camera request so that onRequestPermissionsResult can tell its answer apart from
     * other requests.
     */
    private static final int CAMERA_PERMISSIONS_REQ_CODE = 1;

    private FragmentNewBridgeFindPinRefreshedBinding binding;

    /**
     * Sets no presenter. Follow it with changeWifi or newWfaCommissioning to give the fragment
     * one.
     */
    public static NewBridgeFindPinFragment newInstance(FragmentHandler fragmentHandler) {
        return (NewBridgeFindPinFragment) new NewBridgeFindPinFragment()
                .withFragmentHandler(fragmentHandler);
    }

    /**
     * Change-wifi mode carries the existing bridge, while newWfaCommissioning passes null for the
     * bridge.
     */
    public NewBridgeFindPinFragment changeWifi(WebBridge bridge) {
        setPresenter(NewWfaFindPinPresenter.with(bridge, WifiCommand.CHANGE_WIFI));
        return this;
    }

    @Override
    public boolean hasPermissionForCamera() {

        boolean hasPermission = true;

        // Below Android M, permissions are granted at install time, so the method returns true
        // without checking.
        if (SystemUtilityBridge.invokeGetSdkVersion() >= Build.VERSION_CODES.M) {
            List<String> permissionsNeeded = new ArrayList<>();
            if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.CAMERA);
            }
            // When the camera is not granted, the request is started and false is returned at
            // once. The user's answer arrives later in onRequestPermissionsResult.
            if (permissionsNeeded.size() > 0) {
                hasPermission = false;
                requestPermissions(permissionsNeeded.toArray(new String[permissionsNeeded.size()]),
                        CAMERA_PERMISSIONS_REQ_CODE);
            }
        }

        return (hasPermission);
    }

    public NewBridgeFindPinFragment newWfaCommissioning() {
        setPresenter(NewWfaFindPinPresenter.with(null, WifiCommand.COMMISSION));
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter().onCreate(savedInstanceState, this);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = NewBridgeFindPinInflater.inflateNewBridgeFindPin(inflater, container, false);
        return binding.getRoot();
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // -1 equals PackageManager.PERMISSION_DENIED, so a result with no grant entries, as when
        // the request is interrupted, counts as a denial.
        int permissionResult = -1;

        if (requestCode == CAMERA_PERMISSIONS_REQ_CODE) {
            if (grantResults.length > 0) {
                permissionResult = grantResults[0];
            }
            // Only the camera request code is forwarded. Only the first grant entry is read, since
            // the request holds the single CAMERA permission.
            presenter().continueCommissioning(permissionResult);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter().onViewCreated();
        binding.btnAddBridge.setOnClickListener(v -> presenter().continueCommissioning());
    }

    @Override
    public NewWfaFindPinPresenter presenterFrom(@Nullable Bundle savedInstanceState) {
        // Rebuilds the presenter from the saved bundle.
        return NewWfaFindPinPresenter.from(savedInstanceState);
    }
}
