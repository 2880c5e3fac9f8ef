package com.telmetia.leopard.utilities.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.telmetia.leopard.R;

/**
 * A row of numbered step circles joined by lines, each circle with a border. The steps before the
 * current one are done, the current one is selected, the rest are next. Styled by the svb_ attrs.
 */
public class StepViewWithBorder extends View {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int stepsNumber;
    private final int doneCircleColor;
    private final int selectedCircleColor;
    private final int nextStepCircleColor;
    private final int doneStepLineColor;
    private final int nextStepLineColor;
    private final int selectedStepNumberColor;
    private final int defaultNumberColor;
    private final float radius;
    private int currentStep;

    public StepViewWithBorder(Context context) {
        this(context, null);
    }

    public StepViewWithBorder(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        int blue = ContextCompat.getColor(context, R.color.true_blue);
        int grey = ContextCompat.getColor(context, R.color.disabled_grey);
        int white = ContextCompat.getColor(context, R.color.white);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StepViewWithBorder);
        stepsNumber = a.getInt(R.styleable.StepViewWithBorder_svb_stepsNumber, 3);
        doneCircleColor = a.getColor(R.styleable.StepViewWithBorder_svb_doneCircleColor, blue);
        selectedCircleColor = a.getColor(R.styleable.StepViewWithBorder_svb_selectedCircleColor, blue);
        nextStepCircleColor = a.getColor(R.styleable.StepViewWithBorder_svb_nextStepCircleColor, white);
        doneStepLineColor = a.getColor(R.styleable.StepViewWithBorder_svb_doneStepLineColor, blue);
        nextStepLineColor = a.getColor(R.styleable.StepViewWithBorder_svb_nextStepLineColor, grey);
        selectedStepNumberColor = a.getColor(R.styleable.StepViewWithBorder_svb_selectedStepNumberColor, white);
        defaultNumberColor = a.getColor(R.styleable.StepViewWithBorder_svb_defaultNumberColor, grey);
        radius = a.getDimension(R.styleable.StepViewWithBorder_svb_selectedCircleRadius, 14 * density);
        borderPaint.setColor(a.getColor(R.styleable.StepViewWithBorder_svb_circleBorderColor, grey));
        borderPaint.setStrokeWidth(a.getDimension(R.styleable.StepViewWithBorder_svb_circleBorderWidth, density));
        linePaint.setStrokeWidth(a.getDimension(R.styleable.StepViewWithBorder_svb_stepLineWidth, 2 * density));
        numberPaint.setTextSize(a.getDimension(R.styleable.StepViewWithBorder_svb_stepNumberTextSize, 14 * density));
        a.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
        numberPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Makes the given step (0 based) the current one; the animation flag is accepted but the
     * change is drawn at once.
     */
    public void go(int step, boolean animate) {
        currentStep = step;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (2 * radius + borderPaint.getStrokeWidth() * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (stepsNumber <= 0) {
            return;
        }
        float left = getPaddingLeft() + radius + borderPaint.getStrokeWidth();
        float right = getWidth() - getPaddingRight() - radius - borderPaint.getStrokeWidth();
        float gap = stepsNumber > 1 ? (right - left) / (stepsNumber - 1) : 0;
        float y = getPaddingTop() + radius + borderPaint.getStrokeWidth();
        for (int i = 0; i < stepsNumber - 1; i++) {
            linePaint.setColor(i < currentStep ? doneStepLineColor : nextStepLineColor);
            canvas.drawLine(left + i * gap + radius, y, left + (i + 1) * gap - radius, y, linePaint);
        }
        float textOffset = (numberPaint.descent() + numberPaint.ascent()) / 2;
        for (int i = 0; i < stepsNumber; i++) {
            float x = stepsNumber > 1 ? left + i * gap : (left + right) / 2;
            circlePaint.setColor(i < currentStep ? doneCircleColor : i == currentStep ? selectedCircleColor : nextStepCircleColor);
            canvas.drawCircle(x, y, radius, circlePaint);
            canvas.drawCircle(x, y, radius, borderPaint);
            numberPaint.setColor(i <= currentStep ? selectedStepNumberColor : defaultNumberColor);
            canvas.drawText(String.valueOf(i + 1), x, y - textOffset, numberPaint);
        }
    }
}
