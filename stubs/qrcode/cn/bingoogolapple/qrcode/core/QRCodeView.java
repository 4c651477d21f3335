// Stand-in for the BGAQRCode scanner view: no camera device; the host hands it pictures through onPicture(Bitmap).
package cn.bingoogolapple.qrcode.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {

    /**
     * Scan delegate: onScanQRCodeSuccess gets the decoded text (null when the picture holds no code),
     * onScanQRCodeOpenCameraError reports that the camera could not be opened.
     */
    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint framePaint = new Paint();
    private Delegate delegate;
    private boolean cameraOn;
    private boolean spotting;
    private boolean frameShown;
    private boolean torchOn;
    private Bitmap picture;

    private final Runnable startSpotting = new Runnable() {
        @Override
        public void run() {
            spotting = true;
            spot();
        }
    };

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
        framePaint.setColor(Color.GREEN);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Host hook: the picture the camera sees now. It is decoded once, as soon as the camera is open
     * and spotting is on (at once if it already is); the result goes to the delegate on the main thread.
     */
    public void onPicture(final Bitmap picture) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onPicture(picture);
                }
            });
            return;
        }
        this.picture = picture;
        spot();
    }

    /** Decodes the picture; null when it holds no readable code. */
    protected abstract String decode(Bitmap picture);

    private void spot() {
        if (!cameraOn || !spotting || picture == null) {
            return;
        }
        Bitmap current = picture;
        picture = null;
        // One shot, as the camera's preview callback: spotting starts again through startSpotDelay(int) or startSpotAndShowRect().
        spotting = false;
        String result = decode(current);
        if (delegate != null) {
            // Unlike the library, which passes on only non-empty results and otherwise keeps
            // reading frames, a null result reaches the delegate here and spotting stays off.
            delegate.onScanQRCodeSuccess(result);
        }
    }

    /** Start the camera; without the camera permission it cannot open and the delegate hears onScanQRCodeOpenCameraError(). */
    public void startCamera() {
        if (cameraOn) {
            return;
        }
        // Only the permission is checked here; the library reports the error when opening the
        // camera fails.
        if (getContext().checkCallingOrSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (delegate != null) {
                delegate.onScanQRCodeOpenCameraError();
            }
            return;
        }
        cameraOn = true;
        spot();
    }

    /** Show the scan frame. */
    public void showScanRect() {
        frameShown = true;
        invalidate();
    }

    /** Start the camera and start spotting after the delay in milliseconds. */
    public void startSpotDelay(int delay) {
        startCamera();
        handler.removeCallbacks(startSpotting);
        handler.postDelayed(startSpotting, delay);
    }

    /** Stop spotting. */
    public void stopSpot() {
        handler.removeCallbacks(startSpotting);
        spotting = false;
    }

    /** Start the camera, show the scan frame and spot at once. */
    public void startSpotAndShowRect() {
        startCamera();
        showScanRect();
        handler.removeCallbacks(startSpotting);
        startSpotting.run();
    }

    /** Stop the camera: spotting stops, the frame hides, the torch goes off. */
    public void stopCamera() {
        stopSpot();
        closeFlashlight();
        cameraOn = false;
        frameShown = false;
        picture = null;
        invalidate();
    }

    /** Release: stop the camera and forget the delegate. */
    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    /** Torch on (only while the camera is open). */
    public void openFlashlight() {
        // Only a flag, shown as a grey background in onDraw; the library switches the camera's
        // torch.
        torchOn = cameraOn;
    }

    /** Torch off. */
    public void closeFlashlight() {
        torchOn = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(torchOn ? Color.DKGRAY : Color.BLACK);
        if (frameShown) {
            float side = Math.min(getWidth(), getHeight()) * 0.65f;
            float left = (getWidth() - side) / 2;
            float top = (getHeight() - side) / 2;
            canvas.drawRect(left, top, left + side, top + side, framePaint);
        }
    }
}
