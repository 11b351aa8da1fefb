/*
 * Assembles the JSON object for one UI event and exposes it through JsonSource. A Builder writes
 * action, viewContent, coordinate, touchStart and touchEnd straight into its JSONObject. It puts
 * parent, location, description and className into a nested control object reached through
 * getControl(). build() attaches that control object if the JSON lacks one, then wraps the
 * builder's own JSONObject, so the payload and the builder share one instance.
 */
package app.device;

import android.graphics.Point;

import java.util.Collection;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.event.json.JsonSource;
import app.util.JsonMap;
import app.util.JsonUtils;
import app.events.UiEventType;
import app.event.queue.store.EventInfo;
import app.gesture.TouchRecord;
import app.gesture.ViewInfo;

@SuppressWarnings({"MagicNumber", "ClassWithTooManyMethods", "OverlyCoupledClass"})
public class EventPayload implements JsonSource
{
    // getControl() returns this object whenever a payload has no object under "control"; every
    // such caller gets the same static instance.
    public static final JSONObject EMPTY_CONTROL = new JSONObject();

    public JSONObject json;

    private EventPayload(final JSONObject json)
    {
        this.json = json;
    }

    // The builder starts from an empty JSON object, and parent() goes through the builder's
    // getControl(). The control object it fills therefore stays in the builder field and only
    // joins the JSON when build() runs.
    public static EventPayload.Builder newBuilder(final UiEventType action, final String applicationPage)
    {
        final Builder result = new Builder();
        result.withAction(action).parent(applicationPage);

        return result;
    }

    // Passes the payload's JSON and the single "control" key to JsonMap.fromJson, then wraps the
    // JSONObject that call returns; copyOf instead keeps the original.
    public static Builder fromJson(final EventPayload copyFrom) throws JSONException
    {
        return new Builder(JsonMap.fromJson(copyFrom.json, Builder.CONTROL_KEYS));
    }

    public static Builder copyOf(final EventPayload copyFrom)
    {
        // The builder wraps the payload's own JSONObject, so every setter called on it changes the
        // source payload as well.
        return new Builder(copyFrom.json);
    }

    @Override
    public JSONObject buildJson()
    {
        return json;
    }

    public final JSONObject getControl()
    {
        JSONObject result;
        try
        {
            // getJSONObject throws when the key is missing or holds a non-object value; both cases
            // fall back to EMPTY_CONTROL rather than null.
            result = json.getJSONObject("control");
        }
        catch (final JSONException ignore)
        {
            result = EMPTY_CONTROL;
        }

        return result;
    }

    @Override
    public String toString()
    {
        return json.toString();
    }

    @SuppressWarnings("MethodWithTooManyParameters")
    public static class Builder
    {
        public static final Collection<String> CONTROL_KEYS = Collections.singletonList("control");
        public final JSONObject json;
        public JSONObject control;

        private Builder()
        {
            json = new JSONObject();
        }

        private Builder(final JSONObject json)
        {
            this.json = json;
        }

        public Builder withAction(final UiEventType action)
        {
            JsonUtils.put(json, "action", (action == null) ? null : action.label);

            return this;
        }

        public Builder viewContent(final Collection<String> viewContent)
        {
            // A null collection leaves any existing viewContent untouched, while an empty one
            // writes an empty array.
            if (viewContent != null)
            {
                JsonUtils.put(json,"viewContent", new JSONArray(viewContent));
            }

            return this;
        }

        public Builder parent(final String parentId)
        {
            // The same id goes under both "parent" and "applicationPage" in the control object.
            JsonUtils.put(getControl(), "parent", parentId);
            JsonUtils.put(getControl(), "applicationPage", parentId);

            return this;
        }

        public Builder location(final Point point)
        {
            // The sentinel is compared by identity, so only the EventInfo.EMPTY_POINT instance
            // itself is skipped; a distinct Point with the same coordinates is still written.
            if ((point != null) && (point != EventInfo.EMPTY_POINT))
            {
                JsonUtils.put(getControl(), "location", JsonUtils.pointToJson(point));
            }

            return this;
        }

        /**
         * Assumes the ViewInfo is a TouchRecord; any other type fails with ClassCastException.
         * Only the first pointerCount entries of locations are emitted.
         */
        public static JSONArray toJsonCoordinates(final ViewInfo touchRecord)
        {
            final JSONArray coordinatesArray = new JSONArray();
            final TouchRecord record = (TouchRecord)touchRecord;

            for (int i = 0; i < record.pointerCount; ++i)
            {
                final JSONObject coordinateObj = JsonUtils.pointToJson(record.locations[i]);
                coordinatesArray.put(coordinateObj);
            }

            return coordinatesArray;
        }

        public Builder touchStart(final EventInfo eventInfo)
        {
            final JSONArray coordinatesArray;
            // A direct touchPoint takes priority over the start view. EMPTY_POINT adds nothing,
            // and with neither a point nor a start view the builder comes back unchanged.
            Point coordinate = eventInfo.touchPoint;
            if (coordinate != null)
            {
                if (coordinate == EventInfo.EMPTY_POINT)
                {
                    return this;
                }
                coordinatesArray = new JSONArray();
                final JSONObject coordinateObj = JsonUtils.pointToJson(coordinate);
                coordinatesArray.put(coordinateObj);
            }
            else
            {
                final ViewInfo touchRecord = eventInfo.startView;
                if (touchRecord == null)
                {
                    return this;
                }

                coordinatesArray = toJsonCoordinates(touchRecord);
                // With a touch record, the top-level "coordinate" is its first location while
                // "touchStart.coordinates" lists every emitted location, e.g. a two-pointer record
                // gives one coordinate and a two-element array.
                coordinate = ((TouchRecord)touchRecord).firstLocation();
            }

            JsonUtils.put(json, "coordinate", JsonUtils.pointToJson(coordinate));

            final JSONObject touchStartObj = new JSONObject();
            JsonUtils.put(touchStartObj, "coordinates", coordinatesArray);

            JsonUtils.put(json, "touchStart", touchStartObj);

            return this;
        }

        public Builder touchEnd(final EventInfo eventInfo)
        {
            JSONArray coordinatesArray;
            // Follows touchStart's order but falls back to endView, and writes only
            // "touchEnd.coordinates", with no top-level "coordinate".
            final ViewInfo touchRecord = eventInfo.endView;

            final Point coordinate = eventInfo.touchPoint;
            if (coordinate != null)
            {
                if (coordinate == EventInfo.EMPTY_POINT)
                {
                    return this;
                }
                coordinatesArray = new JSONArray();
                final JSONObject coordinateObj = JsonUtils.pointToJson(coordinate);
                coordinatesArray.put(coordinateObj);
            }
            else if (touchRecord != null)
            {
                coordinatesArray = toJsonCoordinates(touchRecord);
            }
            else
            {
                return this;
            }

            final JSONObject touchEndObj = new JSONObject();
            JsonUtils.put(touchEndObj, "coordinates", coordinatesArray);

            JsonUtils.put(json, "touchEnd", touchEndObj);

            return this;
        }

        public Builder description(final String description)
        {
            JsonUtils.put(getControl(), "description", description);

            return this;
        }

        public Builder className(final String className)
        {
            JsonUtils.put(getControl(), "className", className);

            return this;
        }

        public EventPayload build()
        {
            // Attaches the control object only when the JSON has none yet and getControl() has
            // created one. A builder over JSON that already holds "control" has been editing that
            // nested object in place.
            if (!json.has("control") && (control != null))
            {
                JsonUtils.put(json,"control", control);
            }

            return new EventPayload(json);
        }

        public final JSONObject getControl()
        {
            // Re-reads "control" on each call so edits land in the object already inside the JSON.
            // If that value is not an object, the exception is swallowed and the cached field, or
            // a new object, is used instead.
            if (json.has("control"))
            {
                try
                {
                    control = json.getJSONObject("control");
                }
                catch (final JSONException ignore)
                {

                }
            }

            if (control == null)
            {
                control = new JSONObject();
            }

            return control;
        }
    }
}
