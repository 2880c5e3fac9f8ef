/*
 * Shows the user where to find a lock's PIN, using an image set through loadImage. The presenter
 * is built in newInstance from the device type, or restored by presenterFrom. In onCreate it
 * receives this fragment as its NewLockFindPinView. Through that view it can load the image and
 * check the camera permission, which may start a system permission request. Continue calls
 * continueCommissioning with no argument, and a permission result with request code 1 calls it
 * again with the grant outcome.
 */
package com.telmetia.leopard.fragments;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.telmetia.leopard.R;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.fragments.generic.MvpBaseFragment;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.SystemUtility;
import com.telmetia.leopard.view_presenters.commissioning.presenter.NewLockFindPinPresenter;
import com.telmetia.leopard.view_presenters.commissioning.view.NewLockFindPinView;

import java.util.ArrayList;
import java.util.List;

public class NewLockFindPinFragment extends MvpBaseFragment<NewLockFindPinPresenter> implements NewLockFindPinView {

    @BindView(R.id.iv_find_pin)
    public ImageView mFindPinImageView;

    //region Fragment lifecycle
    public static NewLockFindPinFragment newInstance(FragmentHandler fragmentHandler, SenseDevice.DeviceType deviceType) {
        NewLockFindPinFragment fragment = new NewLockFindPinFragment();
        fragment.setPresenter(NewLockFindPinPresenter.withDeviceType(deviceType));
        return (NewLockFindPinFragment) fragment.withFragmentHandler(fragmentHandler);
    }
    //endregion

    //region MvpFragment lifecycle
    @Override
    public NewLockFindPinPresenter presenterFrom(Bundle savedInstanceState) {
        return NewLockFindPinPresenter.from(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter().onCreate(savedInstanceState, this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_lock_find_pin, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter().onViewCreated();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1 is the request code that hasPermissionForCamera passes to requestPermissions. An empty
        // grantResults, as when the request is interrupted, is reported as denied.
        if (requestCode == 1) {
            presenter().continueCommissioning(grantResults.length > 0 ? grantResults[0] : PackageManager.PERMISSION_DENIED);
        }
    }
    //endregion

    //region View
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public boolean hasPermissionForCamera() {
        // Below Android M, permissions are granted at install time, so the method returns true
        // without asking.
        if (SystemUtility.getSDKVersion() >= Build.VERSION_CODES.M) {
            List<String> permissionsNeeded = new ArrayList<>();
            String cameraString = Manifest.permission.CAMERA;
            // The list holds at most the camera permission. When it is missing, a request with
            // code 1 is started and false is returned, leaving onRequestPermissionsResult to pass
            // the outcome to continueCommissioning.
            if (getActivity().checkSelfPermission(cameraString) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(cameraString);
            }
            if (permissionsNeeded.size() > 0) {
                String[] permissions = new String[permissionsNeeded.size()];
                permissions = permissionsNeeded.toArray(permissions);
                requestPermissions(permissions, 1);
                return false;
            }
        }
        return true;
    }

    @Override
    public void loadImage(@DrawableRes int imageResource) {
        // The drawable is set directly, with no Picasso scaling as on the choose product screen.
        mFindPinImageView.setImageResource(imageResource);
    }
    //endregion

    //region Butterknife, click listeners
    @OnClick(R.id.sense_find_pin)
    public void onContinueClicked() {
        // The no-argument overload. The permission outcome reaches the presenter through the int
        // overload instead.
        presenter().continueCommissioning();
    }
    //endregion
}
