/*
 * Draws its text with a moving shimmer: while animating, a horizontal gradient becomes the text
 * paint's shader and onDraw shifts it a fifth of the view width per frame, posting the next frame
 * 100 ms later. startAnimation builds the gradient and starts the loop; stopAnimation removes the
 * shader so the plain text returns.
 */
package com.vallelor.discharge.view.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class LoadTextView extends AppCompatTextView {
    private int viewWidth = 0;
    private int translateX = 0;
    private Paint paint;
    private LinearGradient gradient;
    private Matrix matrix;
    private boolean animating = false;

    public LoadTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // A viewWidth of 0 marks the gradient as not built, so it is built once per start; before
        // layout the width is 0 and setup waits for the real size.
        if (animating && viewWidth == 0) {
            viewWidth = getMeasuredWidth();
            if (viewWidth > 0) {
                paint = getPaint();
                gradient = new LinearGradient(-viewWidth, 0, 0, 0,
                        new int[] { 0x88ffffff, 0xffffffff, 0x88ffffff },
                        new float[] { 0, 0.5f, 1 }, Shader.TileMode.CLAMP);
                paint.setShader(gradient);
                matrix = new Matrix();
            }
        }
    }

    public void startAnimation() {
        animating = true;
        // A view already laid out gets no new size callback, so the gradient is set up here.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        postInvalidateDelayed(100);
    }

    public void stopAnimation() {
        animating = false;
        getPaint().setShader(null);
        // The next start sets the gradient up again.
        viewWidth = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animating && matrix != null) {
            translateX += viewWidth / 5;
            // Example with width 500: steps of 100 run the offset up to 1000, then 1100 wraps to
            // -500, so the band crosses the text in about 16 frames. A width under 5 gives a step
            // of 0.
            if (translateX > viewWidth * 2)
                translateX = -viewWidth;
            matrix.setTranslate(translateX, 0);
            gradient.setLocalMatrix(matrix);
            postInvalidateDelayed(100);
        }
    }

}
