package app.util;

import java.util.Collection;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * {@link FilteredJsonStringer} is a {@link JSONStringer} that allows to override and skip key-value pairs
 *
 */
public class FilteredJsonStringer extends JSONStringer {

    public final Collection<String> skipKeys;
    public final Map<String, Object> values;
    public final Map<String, String> renames;

    public boolean valueOverridden = false;

    public boolean skipValue = false;

    public Object overrideValue = null;


    /**
     * Constructs {@link FilteredJsonStringer} object.
     *
     * @param values value overrides for specific keys
     * @param renames values of {@param values} that need renamed: old name is key new name is value
     * @param skipKeys the keys to skip from output stream
     */
    public FilteredJsonStringer(final Map<String, Object> values, final Map<String, String> renames, final Collection<String> skipKeys) {
        super();
        this.values = values;
        this.renames = renames;
        this.skipKeys = skipKeys;
    }

    @Override
    public JSONStringer key(String value) throws JSONException {
        if (skipKeys.contains(value)) {
            // skip current value or object
            // skip flag is reset in #value(final Object value) method
            skipValue = true;
            return this;
        }

        if (values.containsKey(value)) {
            valueOverridden = true;
            overrideValue = values.get(value);
        }

        if (renames.containsKey(value)) {
            // replace original key with new one
            return super.key(renames.get(value));
        }

        return super.key(value);
    }

    @Override
    public JSONStringer value(final Object value) throws JSONException {
        final Object currentValue = valueOverridden ? overrideValue : value;
        try {
            return skipValue ? this : super.value(currentValue);
        } finally {
            skipValue = false;
            valueOverridden = false;
            overrideValue = null;
        }

    }
}
