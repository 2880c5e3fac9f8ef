package com.telmetia.leopard.utilities.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telmetia.leopard.R;

/**
 * A row of dots under a ViewPager, one a page, centred; the current page's dot is filled.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;
    private int customDotsCount = -1;
    private int customSelectedDot = -1;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Colours and sizes come from the theme's vpiCirclePageIndicatorStyle unless the layout sets them.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CirclePageIndicator, R.attr.vpiCirclePageIndicatorStyle, 0);
        radius = a.getDimension(R.styleable.CirclePageIndicator_radius, 4 * getResources().getDisplayMetrics().density);
        pagePaint.setStyle(Paint.Style.FILL);
        pagePaint.setColor(a.getColor(R.styleable.CirclePageIndicator_pageColor, Color.LTGRAY));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(a.getColor(R.styleable.CirclePageIndicator_strokeColor, Color.DKGRAY));
        strokePaint.setStrokeWidth(a.getDimension(R.styleable.CirclePageIndicator_strokeWidth, 0));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(a.getColor(R.styleable.CirclePageIndicator_fillColor, Color.DKGRAY));
        a.recycle();
    }

    @Override
    public void setViewPager(ViewPager view) {
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        viewPager.setCurrentItem(item);
        currentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }

    /** Shows this many dots, whatever the number of pages, until cleared. */
    public void setCustomDotsCount(int count) {
        customDotsCount = count;
        invalidate();
    }

    public void clearCustomDotsCount() {
        setCustomDotsCount(-1);
    }

    /** Fills this dot, whatever the current page, until cleared. */
    public void setCustomSelectedDot(int dot) {
        customSelectedDot = dot;
        invalidate();
    }

    public void clearCustomSelectedDot() {
        setCustomSelectedDot(-1);
    }

    private int pageCount() {
        if (customDotsCount >= 0) {
            return customDotsCount;
        }
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (2 * radius + strokePaint.getStrokeWidth()) + getPaddingTop() + getPaddingBottom() + 1;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        if (count == 0) {
            return;
        }
        float spacing = 3 * radius;
        float start = (getWidth() - (count - 1) * spacing) / 2f;
        float centerY = getPaddingTop() + radius + strokePaint.getStrokeWidth() / 2;
        int selected = customSelectedDot >= 0 ? customSelectedDot : currentPage;
        for (int page = 0; page < count; page++) {
            float centerX = start + page * spacing;
            canvas.drawCircle(centerX, centerY, radius, page == selected ? fillPaint : pagePaint);
            if (strokePaint.getStrokeWidth() > 0) {
                canvas.drawCircle(centerX, centerY, radius, strokePaint);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
