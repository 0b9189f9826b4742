package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** A task whose request parameters are a JSON object; it runs only while it is enabled. */
public abstract class JsonTaskBase {

    public abstract boolean isEnabled();

    public abstract JSONObject buildParams() throws JSONException;

    /** The parameters naming a page and the element on it, under the keys the event reports use. */
    protected JSONObject createParams(String page, String element) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("page", page);
        params.put("element", element);
        return params;
    }
}
