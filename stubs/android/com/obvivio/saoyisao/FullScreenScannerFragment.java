package com.obvivio.saoyisao;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the camera QR scanner that the scanner screen (layout activity_saoma) holds: a camera
 * is a device, and the scanner library whose IViewFinder the project copied is not served by Maven
 * Central. It shows the view finder where the camera preview would be, and hands each code the camera
 * reads (codeRead) to its activity, which is a ResultHandler.
 */
public class FullScreenScannerFragment extends Fragment {

    /** Gets the text of each code the scanner reads. */
    public interface ResultHandler {
        void handleResult(String code);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new ViewFinderView(getActivity());
    }

    /** The camera has read a code with this text. */
    public void codeRead(String text) {
        ((ResultHandler) getActivity()).handleResult(text);
    }

    /** The square the code is aimed at, drawn over the preview. */
    static class ViewFinderView extends View implements IViewFinder {
        private final Paint paint = new Paint();
        private Rect framingRect;

        ViewFinderView(Context context) {
            super(context);
            paint.setColor(Color.GREEN);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        public void setupViewFinder() {
            int side = Math.min(getWidth(), getHeight()) * 3 / 5;
            int left = (getWidth() - side) / 2;
            int top = (getHeight() - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
            invalidate();
        }

        @Override
        public Rect getFramingRect() {
            return framingRect;
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            setupViewFinder();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (framingRect != null) {
                canvas.drawRect(framingRect, paint);
            }
        }
    }
}
