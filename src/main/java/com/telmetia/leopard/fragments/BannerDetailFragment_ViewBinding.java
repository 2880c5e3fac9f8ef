/*
 * Attaches BannerDetailFragment's two action buttons, title, message and banner image from the
 * inflated layout by id. It routes each button's clicks to that button's own handler on the
 * fragment. unbind releases the five fields and both listeners, and it is valid only once per
 * instance.
 */
package com.telmetia.leopard.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.leopard.R;

public class BannerDetailFragment_ViewBinding implements Unbinder {
    public BannerDetailFragment target;

    /**
     * Both buttons are kept after binding so that unbind can clear their click listeners.
     */
    public View view7f090034;
    public View view7f090035;

    @UiThread
    public BannerDetailFragment_ViewBinding(final BannerDetailFragment target, View source) {
        this.target = target;

        View view;
        // One lookup feeds both the typed field and the click listener; the message names both, so
        // a missing id reports every binding it breaks.
        view = Utils.findRequiredView(source, R.id.action_button_1, "field 'button1' and method 'onButton1Clicked'");
        target.button1 = Utils.castView(view, R.id.action_button_1, "field 'button1'", Button.class);
        view7f090034 = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so one tap
        // calls onButton1Clicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButton1Clicked();
            }
        });

        // The second button follows the same pattern, with its own stored view and handler.
        view = Utils.findRequiredView(source, R.id.action_button_2, "field 'button2' and method 'onButton2Clicked'");
        target.button2 = Utils.castView(view, R.id.action_button_2, "field 'button2'", Button.class);
        view7f090035 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButton2Clicked();
            }
        });

        // Views without click handlers need only the typed lookup, which throws with the field
        // name when the id is missing or the type differs.
        target.contentTitle = Utils.findRequiredViewAsType(source, R.id.content_title, "field 'contentTitle'", TextView.class);
        target.contentMessage = Utils.findRequiredViewAsType(source, R.id.content_message, "field 'contentMessage'", TextView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner_image_view, "field 'banner'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BannerDetailFragment target = this.target;
        // The first unbind sets target to null, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.button1 = null;
        target.button2 = null;
        target.contentTitle = null;
        target.contentMessage = null;
        target.banner = null;

        // The listeners are removed before the stored views are released, so a late click cannot
        // reach a fragment whose fields are now null.
        view7f090034.setOnClickListener(null);
        view7f090034 = null;
        view7f090035.setOnClickListener(null);
        view7f090035 = null;
    }
}
