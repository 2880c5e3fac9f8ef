package com.telmetia.leopard.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.RenderMode;
import com.telmetia.leopard.R;
import com.telmetia.leopard.model.QuickTourPage;
import com.telmetia.leopard.ui.fragments.generic.BaseFragment;
import com.telmetia.leopard.utilities.QuickTourUtility;

import java.util.List;

/**
 * This class is the adapter for the quick tour view pager. This class is responsible for
 * acting as the view pager adapter while hosting quicktour_page_view instances to be used as
 * the views to be displayed in the current View Pager.
 *
 *
 */

public class QuickTourPagerAdapter extends PagerAdapter {
    private LayoutInflater mLayoutInflater;
    private List<QuickTourPage> mPageList;
    private ViewPager mTourViewPager;

    /**
     * All three arguments are required. A null argument throws IllegalArgumentException.
     */
    public QuickTourPagerAdapter(Context context, ViewPager viewPager, List<QuickTourPage> pageList) {
        if(context == null) {
            throw new IllegalArgumentException("ContinuationContext must not be null");
        }

        if(viewPager == null) {
            throw new IllegalArgumentException("View Pager must not be null");
        }

        if(pageList == null) {
            throw new IllegalArgumentException("Page list must not be null");
        }

        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mPageList = pageList;
        mTourViewPager = viewPager;
    }

    @Override
    public int getCount() {
        return mPageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are plain views, and instantiateItem returns the view itself as its key.
        return view == object;
    }

    /**
     * This method is called when the adapter is notified of a page change. This is commonly used
     * with an action such as "notifyDataSetChanged".
     *
     */

    @Override
    public int getItemPosition(Object object) {

        //Checks if we are operating on a view vs fragment
        if(object instanceof BaseFragment) {
            return mPageList.indexOf(object);
        }

        // Views always report unchanged, so notifyDataSetChanged does not rebuild pages that
        // already exist.
        return POSITION_UNCHANGED;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.quicktour_page_view, container, false);
        // The view must be added to the container before it is returned as the page key.
        container.addView(itemView);

        //Gather the data for the current quick tour page instance
        QuickTourPage pageInformation = mPageList.get(position);

        //Quick check to see if the view is at the first position, the content will take up more screen real-estate in this view
        LottieAnimationView animationView = ((LottieAnimationView) itemView.findViewById(R.id.anim_view));
        TextView contentViewExtra = (TextView) itemView.findViewById(R.id.content_message_extra);
        TextView header = (TextView) itemView.findViewById(R.id.info_header);
        // A title of -1 means no title, and the header is removed from the layout.
        if(pageInformation.getTitle() != -1) {
            header.setText(pageInformation.getTitle());
        }
        else {
            header.setText("");
            header.setVisibility(View.GONE);
        }
        // The extra message shows on the first page. The last page also shows it when it has an
        // image.
        if(position == 0) {
            contentViewExtra.setVisibility(View.VISIBLE);
        }
        else {
            contentViewExtra.setVisibility(View.GONE);
        }
        TextView contentView = ((TextView) itemView.findViewById(R.id.content_message));
        //Lets apply our values for animation and description
        contentView.setText(pageInformation.getContent());

        //Store the assigned view tag
        itemView.setTag(pageInformation.getPageId());


        // Branch order matters. The last page with an image gets a static full-width image and no
        // header top margin. The last page without an image is left as inflated. The first page
        // gets a static image, and middle pages loop their animation. With one page, position 0 is
        // also the last, so only the last-page branch runs.
        if(position == getCount() -1 ) {
            //Lets check for a valid image, if so we will resize the view to fit our entire width.
            if(pageInformation.getImageResource() != -1) {
                setLottieViewLayoutParams(animationView, pageInformation);
                setTitleLayoutParams(header);
                contentViewExtra.setVisibility(View.VISIBLE);
            }
        }
        else {
            if(position == 0){
                setLottieViewLayoutParams(animationView, pageInformation);
            }
            else {
                //Lets play our animation
                animationView.setRenderMode(RenderMode.HARDWARE);
                animationView.setAnimation(pageInformation.getAnimationResource());

                animationView.setRepeatCount(LottieDrawable.INFINITE);
                animationView.playAnimation();

            }

        }

        return itemView;
    }

    private void setTitleLayoutParams(TextView title){
        // The cast requires the header's layout params to support margins.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) title.getLayoutParams();
        marginLayoutParams.topMargin = 0;
        title.setLayoutParams(marginLayoutParams);
    }

    /**
     * Stretches the view to full width with wrapped height. setImageResource shows a static image
     * in place of an animation.
     */
    private void setLottieViewLayoutParams(LottieAnimationView animationView, QuickTourPage pageInformation){
        ViewGroup.LayoutParams params = animationView.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        animationView.setLayoutParams(params);
        animationView.setAdjustViewBounds(true);
        animationView.setScaleType(ImageView.ScaleType.FIT_XY);
        animationView.setImageResource(pageInformation.getImageResource());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remove the view.
        if((object instanceof View)) {
            // Only views are removed, matching the objects instantiateItem returns.
            container.removeView((View) object);
        }
    }

    /**
     * Restarts from progress 0 and starts playback only if it is not already running. Returns
     * quietly when the page view is not currently attached to the pager. Callers must handle the
     * declared Throwable.
     */
    public void playTourAnimationForPage(int position) throws Throwable{
        View pageView = getPageView(position);

        if(pageView == null) {
            return;
        }

        LottieAnimationView animationView = ((LottieAnimationView) pageView.findViewById(R.id.anim_view));
        if(animationView != null) {
            //Ensure we are back at the beginning of the animation, a "reset" of sort

            animationView.setProgress(0);

            if(!animationView.isAnimating()) {
                animationView.playAnimation();
            }

        }

    }

    /**
     * Finds the attached child whose tag equals the page's id, and returns null when none matches.
     * An out-of-range position fails in getPage.
     */
    private View getPageView(int position) {
        View viewResult = null;
        QuickTourPage pageInformation = getPage(position);
        int childViewCount = mTourViewPager.getChildCount();
        for(int index = 0;index < childViewCount;index++) {
            View childView = mTourViewPager.getChildAt(index);
            if(childView.getTag() instanceof QuickTourUtility.QuickTourPageID) {
                if(childView.getTag().equals(pageInformation.getPageId())) {
                    viewResult = childView;
                    break;
                }
            }
        }
        return viewResult;
    }

    public QuickTourPage getPage(int position) {
        return mPageList.get(position);
    }


}
