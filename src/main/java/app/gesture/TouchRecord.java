/*
 * Snapshot of a touch used as the ViewInfo passed to gesture listeners. The raw coordinates come
 * from the constructor, and the other public fields are set afterwards by whoever builds it.
 */
package app.gesture;

import android.graphics.Point;
import android.text.TextUtils;

import java.util.Arrays;

public class TouchRecord implements ViewInfo {

    public float rawX;
    public float rawY;
    public Point[] locations;
    public String actionName;
    /**
     * GestureDispatcher compares this value between the start and end of a scale gesture.
     */
    public int pointerCount;
    public long downTime;
    public long eventTime;

    /**
     * Requires locations to be non-null and non-empty, or it throws.
     */
    public Point firstLocation() {
        return locations[0];
    }

    public TouchRecord(float rawX, float rawY) {
        this.rawX = rawX;
        this.rawY = rawY;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TouchRecord.class != o.getClass()) return false;
        TouchRecord that = (TouchRecord) o;
        // Compares every field: locations element by element through Arrays.equals, and actionName
        // with null treated as equal to null.
        return rawX == that.rawX &&
                this.rawY == that.rawY &&
                this.pointerCount == that.pointerCount &&
                this.eventTime == that.eventTime &&
                this.downTime == that.downTime &&
                TextUtils.equals(this.actionName, that.actionName) &&
                Arrays.equals(this.locations, that.locations);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("MotionEventCloneImpl{");
        sb.append("rawX=").append(rawX);
        sb.append(", rawY=").append(rawY);
        sb.append(", location=").append(Arrays.toString(locations));
        sb.append(", actionName='").append(actionName).append('\'');
        sb.append(", pointerCount=").append(pointerCount);
        sb.append(", eventTime=").append(0L);
        sb.append(", downTime=").append(downTime);
        sb.append('}');
        return sb.toString();
    }
}
