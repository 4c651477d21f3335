/*
 * A RelativeLayout whose own drawing and its children's are clipped to a rounded rectangle of the
 * view's size. The clip path is rebuilt whenever the size or the radius changes and applied on
 * every draw.
 */
package com.vallelor.discharge.view.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * @describe 圆角相对布局
 */
public class RoundLayout extends RelativeLayout {

    /**
     * In pixels; 0 or less turns the clipping off in draw.
     */
    private float radius = 36f;
    private Path clipPath;//剪裁区域路径
    private RectF rect;//圆角矩形的绘制区域

    public RoundLayout(Context context) {
        this(context, null);
    }

    public RoundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // ViewGroups default to skipping draw(); without this the override below and its clip
        // might never run.
        setWillNotDraw(false);
        clipPath = new Path();
        rect = new RectF();
    }

    //当rect或者radius改变时 需要更新路径
    private void updatePath() {
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
    }

    public void setRoundLayoutRadius(float radius) {
        this.radius = radius;
        //更新路径
        updatePath();
        postInvalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Layout is the first point where the size is known, so the path gets its real bounds
        // here; a radius set before layout is rebuilt with them.
        rect.set(0f, 0f, getMeasuredWidth(), getMeasuredHeight());
        updatePath();
    }

    @Override
    public void draw(Canvas canvas) {
        // The clip comes before super.draw so the background and all children are cut by it.
        if (radius > 0) canvas.clipPath(clipPath);
        super.draw(canvas);
    }
}
