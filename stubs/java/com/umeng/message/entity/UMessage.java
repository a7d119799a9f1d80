// Stand-in for the Umeng push SDK, which can't be had here: one push message, read from the
// message JSON ({"display_type": "custom"|"notification", "body": {...}, "extra": {...}}).
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {
    public String display_type;
    public String title;
    public String text;
    public String ticker;
    public String custom;
    public int builder_id;
    public Map<String, String> extra;

    /**
     * Only these fields are read, while the real UMessage also reads fields such as msg_id and
     * after_open.
     */
    public UMessage(JSONObject json) throws JSONException {
        display_type = json.getString("display_type");
        JSONObject body = json.getJSONObject("body");
        title = body.optString("title");
        text = body.optString("text");
        ticker = body.optString("ticker");
        custom = body.optString("custom");
        builder_id = body.optInt("builder_id", 0);
        JSONObject ex = json.optJSONObject("extra");
        if (ex != null) {
            extra = new HashMap<>();
            Iterator<String> keys = ex.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extra.put(key, ex.getString(key));
            }
        }
    }
}
