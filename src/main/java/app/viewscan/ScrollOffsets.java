package app.viewscan;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

import app.device.Point2;
import app.log.Logger;
import app.log.LoggerProvider;
import app.util.PerfConfig;

public class ScrollOffsets {

    public static final Logger logger;
    public final static Point2 zeroOffset;

    static {
        logger = LoggerProvider.createLogger(ScrollOffsets.class);
        zeroOffset = new Point2(0, 0);
    }

    /**
     * viewClass names the class on which the vertical offset method is looked up; the horizontal
     * one is always looked up on View. On a failed cast or missing method the value read so far is
     * kept and the other stays 0.
     */
    public final Point2 readScrollOffset(View v, Class viewClass) {
        Integer y = 0;
        Integer x = 0;
        try {
            y = (Integer) PerfConfig.INSTANCE.invokeMethod(v, viewClass.getName(), "computeVerticalScrollOffset");
            x = (Integer) PerfConfig.INSTANCE.invokeMethod(v, View.class.getName(), "computeHorizontalScrollOffset");
        } catch (ClassCastException | NoSuchMethodException e) {
            logger.logWithThrowable('w', "can't cast to integer", e);
        }
        /*
            y/x are the scroll offsets in units of the view's height/width:  0 -> not scrolled, 1 one scrolled full display. */
        return toScrollRatio(y, x, v.getHeight(), v.getWidth());
    }

    /**
     * Integer division: y=1500, h=1000 gives 1, and anything under one full height gives 0. A zero
     * size gives 0 rather than dividing by zero.
     */
    public Point2 toScrollRatio(int y, int x, int h, int w) {
        if (h == 0) y = 0;
        else y = y / h;
        if (w != 0) x = x / w;
        else x = 0;

        return new Point2(x,y);
    }

    /**
     * Only ScrollView and AbsListView report an offset; every other view shares the one zeroOffset
     * instance.
     */
    public Point2 getScrollOffset(View v) {
        Class<? extends View> viewClass;
        if (v instanceof ScrollView) {
            viewClass = ScrollView.class;
        } else if (v instanceof AbsListView) {
            viewClass = AbsListView.class;
        } else {
            return zeroOffset;
        }
        return readScrollOffset(v, viewClass);
    }

}
