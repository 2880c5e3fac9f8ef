package com.telmetia.leopard.utilities.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

import com.telmetia.leopard.R;

/**
 * A clickable image clipped to a circle. app:circleSize fixes its diameter, app:innerDrawable is
 * the image drawn inside.
 */
public class CircleImageView extends AppCompatImageView {

    private final int circleSize;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
        circleSize = a.getDimensionPixelSize(R.styleable.CircleImageView_circleSize, 0);
        if (a.hasValue(R.styleable.CircleImageView_innerDrawable)) {
            setImageDrawable(a.getDrawable(R.styleable.CircleImageView_innerDrawable));
        }
        a.recycle();
        setClickable(true);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(view.getPaddingLeft(), view.getPaddingTop(),
                        view.getWidth() - view.getPaddingRight(), view.getHeight() - view.getPaddingBottom());
            }
        });
        setClipToOutline(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (circleSize > 0) {
            setMeasuredDimension(resolveSize(circleSize, widthMeasureSpec), resolveSize(circleSize, heightMeasureSpec));
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }
}
