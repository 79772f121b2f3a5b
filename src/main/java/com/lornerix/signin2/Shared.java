package com.lornerix.signin2;

import org.json.JSONException;
import org.json.JSONObject;

public class Shared {

    /**
     * The JSON text that Unity receives: {"code": code, "message": message}. Never throws.
     */
    public static String jsonMessage(int code, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
