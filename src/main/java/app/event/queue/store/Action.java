/*
 * Holds one detected user action as a fixed type plus two optional sequence values, and renders
 * them as a JSON object through JsonSource. toString reuses that JSON form, so logging an Action
 * shows the same three keys that buildJson produces.
 */
package app.event.queue.store;

import org.json.JSONException;
import org.json.JSONObject;

import app.event.json.JsonSource;
import app.log.Logger;
import app.log.LoggerProvider;

/**
 * An action detected for an event, such as a rage click or a dead click.
 */
public class Action implements JsonSource
{
    public static Logger LOG = LoggerProvider.createLogger(Action.class);

    public final ActionType type;

    public final Boolean sequenceStarted;
    public final Integer sequenceCounter;


    public Action(ActionType type, Boolean sequenceStarted, Integer sequenceCounter)
    {
        this.type = type;
        this.sequenceStarted = sequenceStarted;
        this.sequenceCounter = sequenceCounter;
    }

    /**
     * Builds a fresh object on each call. org.json's put removes a key whose value is null, so an
     * action without sequence data yields only the type key. A JSONException is logged, and the
     * partly filled object is still returned.
     */
    @Override
    public JSONObject buildJson()
    {
        JSONObject jsonObject = new JSONObject();

        try
        {
            jsonObject.put("type", type);
            jsonObject.put("sequenceStarted", sequenceStarted);
            jsonObject.put("sequenceCounter", sequenceCounter);
        }
        catch(JSONException e)
        {
            LOG.logException('e', "field to parse to JSONObject", e);
        }
        return jsonObject;
    }

    @Override
    public String toString()
    {
        return buildJson().toString();
    }

    public enum ActionType
    {
        TOO_MANY_TILTS("tooManyTilts"),
        RAGE_CLICK("rageClick"),
        DEAD_CLICK("deadClick"),
        ZOOM("zoom"),
        FORM_VALIDATION_ERROR("formValidation");

        public String value;

        ActionType(String value)
        {
            this.value = value;
        }
    }
}
