/*
 * Builds a reusable, optionally downsampled bitmap with its canvas, lets callers paint views and
 * rectangles on it, and turns the pixels into a JPEG payload. prepare() creates or reuses the
 * bitmap, canvas and style map held in the shared CanvasState, pushes one canvas save and returns
 * a CanvasPainter. Each painter reads that same state through its outer instance and holds none of
 * its own. A session runs prepare(), then drawView() or drawRects() calls, then compress(), then
 * restore() to pop the save. release() frees the bitmap and resets the state, and runs on each
 * orientation change so the next prepare() rebuilds everything.
 */
package app.capture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import agent.core.MaskRule;
import app.event.queue.store.PayloadKey;
import app.events2.OrientationListener;
import app.log.Logger;
import app.log.LoggerProvider;
import app.monitor.PerformanceGrader;
import app.viewscan.ViewUtils;

// draws views and rectangles onto a reusable bitmap and compresses it to JPEG
public class BitmapSnapshotter implements OrientationListener {

    /**
     * Fields are replaced by prepare() and release(); painters created earlier see those changes
     * because they read this through the outer instance.
     */
    public CanvasState state;
    public final PerformanceGrader grader;
    /**
     * Config of the current bitmap, null until the first prepare(). release() leaves it set, but
     * the nulled bitmap still forces a rebuild.
     */
    public Bitmap.Config config;

    /**
     * Paints are made once and survive release(). The dashed stroke is 15 px wide with 30 px on
     * and 30 px off, and dimPaint is black at alpha Math.round(255 * 0.4) = 102.
     */
    public BitmapSnapshotter(final PerformanceGrader grader) {
        this.state = new CanvasState();
        this.grader = grader;

        state.fillPaint = new Paint();
        state.fillPaint.setColor(Color.rgb(255, 153, 0));

        state.dashedPaint = new Paint();
        state.dashedPaint.setColor(Color.rgb(255, 153, 0));
        state.dashedPaint.setStyle(Paint.Style.STROKE);
        state.dashedPaint.setStrokeWidth(15.0F);
        state.dashedPaint.setPathEffect(
                new DashPathEffect(new float[]{30.0F, 30.0F}, 0f)
        );

        state.blackPaint = new Paint();
        state.whitePaint = new Paint();
        state.blackPaint.setColor(Color.BLACK);
        state.whitePaint.setColor(Color.WHITE);

        state.dimPaint = new Paint();
        state.dimPaint.setARGB(Math.round(255F * 0.4F), 0, 0, 0);
    }

    // reuses the bitmap and canvas while the config and sample size stay the same
    public CanvasPainter prepare(int width, int height, Bitmap.Config config, int sampleSize) {
        // Width and height are not part of this check, so a later call with a new size but the
        // same config and sample size keeps the old bitmap and its recorded size.
        boolean changed = (this.config == null || !this.config.equals(config))
                || state.bitmap == null
                || state.canvas == null
                || state.bitmap.isRecycled()
                || !state.bitmap.isMutable()
                || state.sampleSize != sampleSize;

        // reset resources if we need a different bitmap
        if (changed) {
            this.config = config;

            // These keep the requested full size, not the downsampled bitmap size.
            state.width = width;
            state.height = height;

            // downsampling factor
            state.sampleSize = sampleSize;

            state.scaleX = 1f;
            state.scaleY = 1f;
            // With sampleSize 3 and width 1000, the output width is 333 and scaleX is 0.333; integer
            // division can make the scale slightly below 1/sampleSize.
            if (sampleSize > 1) {
                // Only factors above 1 divide, so a sample size of 0 or below gives a full-size
                // bitmap. A width smaller than sampleSize gives 0, which Bitmap.createBitmap
                // rejects.
                int outWidth = (width / sampleSize);
                int outHeight = (height / sampleSize);
                state.scaleX = (float) outWidth / (float) width;
                state.scaleY = (float) outHeight / (float) height;

                width = outWidth;
                height = outHeight;
            }

            state.bitmap = Bitmap.createBitmap(width, height, this.config);
            // A fresh, empty style map goes to the new canvas; the old map is dropped along with
            // the old canvas.
            state.styleById = new HashMap<>();
            state.canvas = new MaskingCanvas(
                    state.styleById,
                    state.bitmap
            );
        }

        // the painter's restore() takes the canvas back to this state
        state.canvas.save();
        // Every call pushes one save, so each prepare() needs a matching restore() or the save
        // stack grows across frames.
        return new BitmapSnapshotter.CanvasPainter();
    }

    /**
     * After this, compress() and drawRects() fail on the null bitmap or canvas until prepare()
     * runs again. The frame counter goes up on every call, even when no bitmap existed.
     */
    public void release() {
        if (state.bitmap != null) {
            state.bitmap.recycle();
            state.bitmap = null;
        }

        state.canvas = null;
        state.width = 1;
        state.height = 1;
        state.scaleX = 1F;
        state.scaleY = 1F;
        if (state.styleById != null) {
            state.styleById.clear();
            state.styleById = null;
        }

        grader.counters.frames += 1;
    }

    @Override public void onOrientationChanged(Object source, int newOrientationId) {
        release();
    }

    public class CanvasPainter {

        /**
         * The payload receives the stream's internal buffer and its valid length, which can be
         * shorter than the buffer. A close failure is only logged, and the payload is still
         * returned.
         */
        public PayloadKey compress(int quality) {
            PixelByteStream stream = new PixelByteStream();
            try {
                state.bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
                return new PayloadKey(stream.toByteArray(), stream.byteCount());

            } finally {
                try {
                    stream.close();
                } catch (IOException e) {
                    logger.logWithThrowable('e', "exception when trying to close pixels compression stream", e);
                }
            }
        }

        public final CanvasPainter drawRects(Iterable<Rect> rects, Paint ink) {
            // A null iterable does nothing. Rectangles are drawn in canvas coordinates as given,
            // with no sample scaling applied here.
            if (rects == null) return this;

            for (Rect rect : rects) {
                state.canvas.drawRect(rect, ink);
            }

            return this;
        }

        public void restore() {
            Canvas canvas = BitmapSnapshotter.this.state.canvas;
            // Lets restore() run after release(), when the canvas is null.
            if (canvas != null) {
                canvas.restore();
            }
        }

        public CanvasPainter drawView(View view) {
            Rect bounds = ViewUtils.screenRect(view);
            // Shifting the canvas to the top-left of the view's screen rect makes the view paint
            // where it sits on screen.
            float translateX = bounds.left;
            float translateY = bounds.top;

            // -1 marks that save() never ran, for example because the canvas was null, so the
            // finally block does not restore a level it never pushed.
            int saveCount = -1;
            try {
                saveCount = BitmapSnapshotter.this.state.canvas.save();
                BitmapSnapshotter.this.state.canvas.translate(translateX, translateY);
                view.draw(BitmapSnapshotter.this.state.canvas);
            } finally {
                if (saveCount >= 0) {
                    // Undoes the translation even when view.draw throws, leaving the save stack as
                    // prepare() left it.
                    BitmapSnapshotter.this.state.canvas.restoreToCount(saveCount);
                }
            }

            return this;
        }
    }

    public static class CanvasState {
        /**
         * These defaults of 1 match the values release() restores.
         */
        public int width = 1, height = 1;
        public int sampleSize = 1;
        public float scaleX = 1f, scaleY = 1f;
        public Bitmap bitmap;
        public Canvas canvas;
        public Map<Integer, MaskRule> styleById;
        public Paint fillPaint, dashedPaint, whitePaint, blackPaint, dimPaint;
    }

    // exposes the internal buffer without copying; only the first byteCount() bytes are valid
    public static class PixelByteStream extends ByteArrayOutputStream {
        @Override
        public synchronized byte[] toByteArray() {
            // Returns the live buffer, not a copy, so later writes to this stream could change
            // bytes a PayloadKey already holds.
            return buf;
        }

        public int byteCount() {
            return count;
        }
    }

    public final static Logger logger = LoggerProvider.createLogger(BitmapSnapshotter.class);
}
