/*
 * Shows two products, Denali and Sense, so the user can choose which lock to commission. Its
 * presenter is attached in newInstance, or built from a saved Bundle by presenterFrom. In onCreate
 * the presenter receives this fragment as its ChooseProductView. The presenter is told when the
 * view exists, and the two loadImage methods fill the matching image views through Picasso. A tap
 * on either row is forwarded to the presenter as the start of that product's commissioning.
 */
package com.telmetia.leopard.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.telmetia.leopard.R;
import com.telmetia.leopard.ui.fragments.generic.MvpBaseFragment;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.view_presenters.commissioning.presenter.ChooseProductPresenter;
import com.telmetia.leopard.view_presenters.commissioning.view.ChooseProductView;
import com.squareup.picasso.Picasso;

public class NewLockChooseProductFragment extends MvpBaseFragment<ChooseProductPresenter> implements ChooseProductView {

    @BindView(R.id.iv_choose_product_denali)
    public ImageView mChooseProductDenaliImageView;

    @BindView(R.id.iv_choose_product_sense)
    public ImageView mChooseProductSenseImageView;

    //region Fragment lifecycle
    public static NewLockChooseProductFragment newInstance(FragmentHandler fragmentHandler) {
        // The presenter is set before the fragment is returned, because onCreate calls presenter()
        // straight away.
        NewLockChooseProductFragment fragment = new NewLockChooseProductFragment();
        fragment.setPresenter(new ChooseProductPresenter());
        return (NewLockChooseProductFragment) fragment.withFragmentHandler(fragmentHandler);
    }
    //endregion

    //region MvpFragment lifecycle
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hands the presenter this fragment as its view, the interface whose loadImage methods
        // fill the two product images.
        presenter().onCreate(savedInstanceState, this);
    }

    @Override
    public ChooseProductPresenter presenterFrom(Bundle savedInstanceState) {
        return ChooseProductPresenter.from(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_lock_choose_product, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is notified only after super.onViewCreated, by which time the layout from
        // onCreateView exists for the images to load into.
        presenter().onViewCreated();
    }
    //endregion

    //region Butterknife, click listeners
    @OnClick(R.id.ll_choose_product_denali)
    public void onChooseDenali() {
        // The Denali row starts encode commissioning. Its image view is likewise the one that
        // loadImageEncode fills.
        presenter().startEncodeCommissioning();
    }

    @OnClick(R.id.ll_choose_product_sense)
    public void onChooseSense() {
        presenter().startSenseCommissioning();
    }
    //endregion

    //region View
    @Override
    public void loadImageEncode(@DrawableRes int imageResource) {
        // fit() scales the drawable to the ImageView's measured size and centerInside() keeps its
        // aspect ratio within those bounds. Because fit() needs a measured view, Picasso waits for
        // layout before drawing.
        Picasso.get()
               .load(imageResource)
               .fit()
               .centerInside()
               .into(mChooseProductDenaliImageView);
    }

    @Override
    public void loadImageSense(@DrawableRes int imageResource) {
        Picasso.get()
               .load(imageResource)
               .fit()
               .centerInside()
               .into(mChooseProductSenseImageView);
    }
    //endregion
}
