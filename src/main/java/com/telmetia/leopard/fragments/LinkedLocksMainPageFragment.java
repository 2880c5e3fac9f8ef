/*
 * Shows one Wi-Fi adapter's name, its linked locks and whether it is online, with a refresh icon
 * that spins while a status request runs. WFACommandPresenter, set in newInstance, drives the page
 * through the WFACommandView callbacks. setBusy hides the offline label, keeps the icon spinning
 * and turns off the bottom controls. setLinkedLocks fills the list, shows the offline label and
 * empty text as needed, lets the spin end and restores the refresh click. The optional bottom view
 * is held weakly and is updated only while it still exists.
 */
package com.telmetia.leopard.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.telmetia.leopard.R;
import com.telmetia.leopard.adapter.LinkedLocksMainPageAdapter;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.api.lock.model.WebBridge;
import com.telmetia.leopard.fragments.generic.MvpBaseFragment;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.rx.RxOptional;
import com.telmetia.leopard.utilities.Lists;
import com.telmetia.leopard.view_presenters.wifi_adapter.manageWiFiAdapter.presenter.WFACommandPresenter;
import com.telmetia.leopard.view_presenters.wifi_adapter.manageWiFiAdapter.view.WFACommandBottomView;
import com.telmetia.leopard.view_presenters.wifi_adapter.manageWiFiAdapter.view.WFACommandView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * {@link LinkedLocksMainPageFragment} is the entry fragment for locks which are already paired with certain Wi-Fi adapter.
 */
public class LinkedLocksMainPageFragment extends MvpBaseFragment<WFACommandPresenter> implements WFACommandView {

    @BindView(R.id.linked_locks_list)
    public RecyclerView linkedLockedList;

    @BindView(R.id.bridge_offline_status)
    public TextView statusView;

    @BindView(R.id.refresh_status)
    public ImageView refreshView;

    @BindView(R.id.bridgeName)
    public TextView name;

    @BindView(R.id.empty_view)
    public TextView emptyLinkedLocksView;

    /**
     * Held weakly so this fragment does not keep the bottom view alive. It is set by
     * withBottomView and may be null or cleared, and both callbacks check for that.
     */
    public WeakReference<WFACommandBottomView> bottomView;

    public static LinkedLocksMainPageFragment newInstance(FragmentHandler fragmentHandler, WebBridge adapter) {
        LinkedLocksMainPageFragment fragment = new LinkedLocksMainPageFragment();
        fragment.setPresenter(WFACommandPresenter.with(adapter));
        fragment = (LinkedLocksMainPageFragment) fragment.withFragmentHandler(fragmentHandler);
        return fragment;
    }

    public LinkedLocksMainPageFragment() {
        // Required empty public constructor
    }

    @Override
    public WFACommandPresenter presenterFrom(Bundle savedInstanceState) {
        return WFACommandPresenter.from(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter().onCreate(savedInstanceState, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.flipper_view_bridge, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        linkedLockedList.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        linkedLockedList.setLayoutManager(linearLayoutManager);
        presenter().onViewCreated();
    }

    @Override
    public void setBusy() {
        // An animation already on the icon is set to repeat forever again. Otherwise a new
        // rotation is loaded and started, and the click listener is removed so no refresh can be
        // requested while busy.
        Animation animation = refreshView.getAnimation();
        statusView.setVisibility(View.INVISIBLE);
        if (animation != null) {
            animation.setRepeatCount(Animation.INFINITE);
        } else {
            animation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_around_center_point);
            animation.setRepeatCount(Animation.INFINITE);
            refreshView.startAnimation(animation);
            refreshView.setOnClickListener(null);
        }

       // Turns off the bottom controls while busy, but only when the bottom view is still present.
       RxOptional.maybe(bottomView != null ? bottomView.get() : null)
                .ifPresent(view -> view.enableBottomControls(false));
    }

    @Override
    public void setLinkedLocks(List<SenseDevice> locks, boolean isOnline) {
        // A new adapter is built on each call. The offline label shows only when isOnline is
        // false, and the empty text only when locks is null or empty.
        linkedLockedList.setAdapter(new LinkedLocksMainPageAdapter(getContext(), locks, isOnline));
        statusView.setVisibility(isOnline ? View.INVISIBLE : View.VISIBLE);
        emptyLinkedLocksView.setVisibility(Lists.isNullOrEmpty(locks) ? View.VISIBLE : View.INVISIBLE);

        // Bottom controls are enabled exactly when the bridge is online.
        RxOptional.maybe(bottomView != null ? bottomView.get() : null)
                .ifPresent(view -> view.enableBottomControls(isOnline));

        Animation animation = refreshView.getAnimation();
        if (animation != null) {
            // A repeat count of zero lets the running spin end after its current turn instead of
            // stopping it abruptly.
            animation.setRepeatCount(0);
        }
        // The refresh click is restored here, so its removal in setBusy lasts only until the next
        // result arrives.
        refreshView.setOnClickListener((view) -> presenter().refreshStatus());
    }

    @Override
    public void setName(String bridgeName) {
        name.setText(bridgeName);
    }

    public LinkedLocksMainPageFragment withBottomView(WFACommandBottomView bottomView) {
        this.bottomView = new WeakReference<>(bottomView);
        return this;
    }

}
