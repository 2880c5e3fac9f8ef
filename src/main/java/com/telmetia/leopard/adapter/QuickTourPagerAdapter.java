/*
 * Backs a tour ViewPager with one inflated page per QuickTourPage. Each page is filled from its
 * page object with an animation, title, body text, an optional button and up to three icons. Each
 * page view is tagged with its page ID. playTourAnimationForPage uses that tag to find the
 * attached view for a position and replay its animation. The one click listener is set on every
 * page's button.
 */
package com.telmetia.leopard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.telmetia.leopard.R;
import com.telmetia.leopard.fragments.generic.BaseFragment;
import com.telmetia.leopard.utilities.QuickTourUtility;
import com.telmetia.leopard.view_presenters.quick_tour.QuickTourPage;

import java.util.List;

public class QuickTourPagerAdapter extends PagerAdapter {

    /**
     * Set on each page's tutorial button, even when that button is hidden.
     */
    public View.OnClickListener mListener;
    public ViewPager mTourViewPager;
    /**
     * List order is page order. The caller's list is kept without a copy.
     */
    public List<QuickTourPage> mPageList;
    public LayoutInflater mLayoutInflater;

    /**
     * A null argument throws IllegalArgumentException. The context is used only to obtain the
     * inflater.
     */
    public QuickTourPagerAdapter(Context context, ViewPager viewPager, List<QuickTourPage> pageList, View.OnClickListener listener) {

        if (context == null) {
            throw new IllegalArgumentException("ContinuationContext must not be null");
        }

        if (viewPager == null) {
            throw new IllegalArgumentException("View Pager must not be null");
        }

        if (listener == null) {
            throw new IllegalArgumentException("Listener must not be null");
        }

        if (pageList == null) {
            throw new IllegalArgumentException("Page list must not be null");
        }

        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mPageList = pageList;
        mListener = listener;
        mTourViewPager = viewPager;
    }

    /**
     * Linear scan comparing IDs with equals. It returns true at the first match and false for an
     * empty list.
     */
    public boolean containsPage(QuickTourUtility.QuickTourPageID pageID) {
        for (QuickTourPage page : mPageList) {
            if (pageID.equals(page.getPageId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object view) {
        if (view instanceof View) {
            container.removeView((View) view);
        }
    }

    @Override
    public int getCount() {
        return mPageList.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        if (object instanceof BaseFragment) {
            return mPageList.indexOf(object);
        }

        return POSITION_UNCHANGED;
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to getCount() - 1.
     */
    public QuickTourPage getPage(int index) {
        return mPageList.get(index);
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final View view = mLayoutInflater.inflate(R.layout.quicktour_page_view, container, false);
        container.addView(view);
        final QuickTourPage tourPage = mPageList.get(position);
        // The page ID tag is what playTourAnimationForPage matches against.
        view.setTag(tourPage.getPageId());

        LottieAnimationView is_anim_view = (LottieAnimationView) view.findViewById(R.id.anim_view);
        is_anim_view.setAnimation(tourPage.getAnimationResource());
        // The animation starts as soon as a page is built, including off-screen neighbours the
        // pager builds ahead of time.
        is_anim_view.playAnimation();

        ((TextView) view.findViewById(R.id.info_header)).setText(tourPage.getTitle());
        ((TextView) view.findViewById(R.id.content_message)).setText(tourPage.getContent());

        final Button button = (Button) view.findViewById(R.id.tutorial_button);
        button.setOnClickListener(mListener);

        // A button text resource of 0 means the page has no button, so it is hidden. It keeps its
        // listener anyway.
        if (tourPage.getButtonText() != 0) {
            button.setText(tourPage.getButtonText());
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }

        int[] icons = tourPage.getIcons();
        RelativeLayout integrationGroup = (RelativeLayout) view.findViewById(R.id.iconListView);
        // Only the first three icons have slots. For example, with four icons the fourth falls
        // through the switch with a null view and is skipped.
        if (icons.length >= 1) {
            integrationGroup.setVisibility(View.VISIBLE);
            for (int i = 0; i < icons.length; i++) {
                ImageView iconView = null;
                switch (i) {
                    case 0:
                        iconView = (ImageView) view.findViewById(R.id.integration_icon_1);
                        break;
                    case 1:
                        iconView = (ImageView) view.findViewById(R.id.integration_icon_2);
                        break;
                    case 2:
                        iconView = (ImageView) view.findViewById(R.id.integration_icon_3);
                        break;
                }

                if (iconView != null) {
                    iconView.setImageResource(icons[i]);
                    iconView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            integrationGroup.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Takes a page position, not a page ID. If that page is not currently attached to the pager,
     * nothing happens.
     */
    public void playTourAnimationForPage(int pageOrder) {
        // find view with a tag that matches page id
        QuickTourPage pageToPlay = getPage(pageOrder);

        View powerOnView = null;
        for (int i = 0; i < mTourViewPager.getChildCount(); i++) {
            View childView = mTourViewPager.getChildAt(i);
            if (childView.getTag() instanceof QuickTourUtility.QuickTourPageID) {
                QuickTourUtility.QuickTourPageID viewPageId = (QuickTourUtility.QuickTourPageID) childView.getTag();
                if (viewPageId.equals(pageToPlay.getPageId())) {
                    powerOnView = childView;
                    break;
                }
            }
        }

        if (powerOnView != null) {
            LottieAnimationView lottieAnimationView = powerOnView.findViewById(R.id.anim_view);
            if (lottieAnimationView != null) {
                // Rewinds to the first frame. A running animation continues from there, and a
                // stopped one is started.
                lottieAnimationView.setProgress(0);
                if (!lottieAnimationView.isAnimating()) {
                    lottieAnimationView.playAnimation();
                }
            }
        }
    }
}
