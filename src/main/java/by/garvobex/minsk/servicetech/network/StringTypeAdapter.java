package by.garvobex.minsk.servicetech.network;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Gson deserializer for strings that turns &amp;, &lt; and &gt; back into plain characters.
 */
public class StringTypeAdapter implements JsonDeserializer<String> {

    private static final String AMPERSAND = "&";
    private static final String LESS = "<";
    private static final String GREATER = ">";

    private static final String AMPERSAND_HTML = "&amp;";
    private static final String LESS_HTML = "&lt;";
    private static final String GREATER_HTML = "&gt;";

    @Override
    public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {

        // Order matters: &amp; is decoded first, so "&amp;lt;" ends as "<", not "&lt;".
        String result = json.getAsString();
        if (result == null) {
            return null;
        }

        // replace html entities
        result = result.replace(AMPERSAND_HTML, AMPERSAND);
        result = result.replace(LESS_HTML, LESS);
        result = result.replace(GREATER_HTML, GREATER);

        return result;
    }

}
