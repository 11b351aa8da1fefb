/*
 * Turns one event's EventParams, together with common and extra property maps and a component
 * collection, into a JSON string. toJsonString seeds a JsonMap with the maps and collection and
 * adds the version. It then either writes a short debug payload, or adds identifiers, device, the
 * event data under its type's name, metrics, timestamp and each optional section that is set. The
 * correlation fields are public and read at that point, so they must be assigned before
 * toJsonString is called.
 */
package app.event.json;

import android.text.TextUtils;

import app.events.EventType;
import app.device.ReportMarker;
import app.util.JsonMap;

import java.util.Collection;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class EventJsonBuilder implements ReportMarker {
    public final EventConfig.EventParams params;
    public final Map commonProps;
    public final Map extraProps;
    public final Collection componentList;
    public UUID correlationUUID = null;
    public int correlationId = 0;

    public EventJsonBuilder(EventConfig.EventParams params, Map common, Map extraProps, Collection componentList) {
        this.params = params;
        this.commonProps = common;
        this.extraProps = extraProps;
        this.componentList = componentList;
    }

    public String toJsonString(){

        try {
            JsonMap jsonMap = new JsonMap(this.commonProps, this.extraProps, this.componentList);
            jsonMap.put("version", EventConfig.sdkVersion);

            // Debug events return early with only the version, debug data and timestamp added;
            // none of the other params are written.
            if (params.eventType == EventType.debug) {
                jsonMap.put("debug", params.data);
                jsonMap.put("timeStamp",params.timeStamp);
                return jsonMap.toString();
            }

            if (params.struggleInfo != null) {
                jsonMap.put("struggle", params.struggleInfo.buildJson());
            }

            // length() counts keys, so an empty object is left out just like null.
            if (params.userDefinedProperties != null && params.userDefinedProperties.length() > 0) {
                jsonMap.put("userDefinedProperties", params.userDefinedProperties);
            }

            String deviceID = params.deviceId;
            JSONObject ids = new JSONObject();
            // JSONObject.put with a null value removes the key, so a null deviceId yields an empty
            // identifiers object.
            ids.put("deviceId", deviceID);
            jsonMap.put("identifiers", ids);
            jsonMap.put("device", params.device);

            if (params.eventType != null && params.data != null) {
                // click maps are reported under the user event key
                jsonMap.put((params.eventType == EventType.clickMap ? EventType.userEvent : params.eventType).name, params.data);
            }
            jsonMap.put("metrics", params.metrics);
            jsonMap.put("timeStamp",params.timeStamp);
            if (params.extraInfo != null) {
                jsonMap.put("extraInfo", params.extraInfo);
            }
            if(params.visibleComponents != null) {
                jsonMap.put("visibleComponents", params.visibleComponents);
            }
            // Zero and null mean unset for the two correlation fields.
            if (correlationId != 0) {
                jsonMap.put("correlationId", correlationId);
            }
            if (correlationUUID != null) {
                jsonMap.put("correlationUUID", correlationUUID);
            }

            // Only true is written; false is left out, as with viewContentCollected below.
            if (params.restricted) {
                jsonMap.put("restricted", params.restricted);
            }
            if (params.texts != null){
                jsonMap.put("texts",params.texts);
            }

            if(params.viewContentCollected) {
                jsonMap.put("isViewContentCollected",true);
            }
            // TextUtils.isEmpty skips both null and empty segments.
            if(!TextUtils.isEmpty(params.segment)) {
                jsonMap.put("segment", params.segment);
            }
            if(params.debugInfo != null) {
                jsonMap.put("debugInfo", params.debugInfo);
            }
            return jsonMap.toString();
        } catch (Throwable e) {
            // Any Throwable, including one raised inside struggleInfo.buildJson, is logged and
            // turned into a null result, so callers must check for null.
            EventConfig.LOG.log('e', "Json exception %s when build event json format", e.getMessage());
            return null;
        }
    }
}
