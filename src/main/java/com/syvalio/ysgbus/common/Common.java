/*
 * Holds static helpers: they convert a JSONObject to and from a map of strings, compute the
 * distance in meters between two coordinates, and keep server base URLs.
 */
package com.syvalio.ysgbus.common;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class Common {
    public static HashMap<String, String> JSONToHashMap(JSONObject object){
        HashMap<String, String> tmpHashMap = new HashMap<>();
        Iterator<String> iter = object.keys();
        while (iter.hasNext()) {
            try {
                String key = iter.next();
                // Each value is stored through toString, so nested objects become JSON text and
                // JSON null becomes "null"; a key that throws is skipped and the rest are still
                // copied.
                tmpHashMap.put(key, object.get(key).toString());
            } catch (Exception ignored) {}
        }
        return tmpHashMap;
    }
    public static JSONObject hashMapToJSON(HashMap<String, String> hashMap){
        JSONObject object = new JSONObject();
        for (String key : hashMap.keySet()){
            String value = hashMap.get(key);
            try {
                object.put(key, value);
            } catch (JSONException e) {
            }
        }
        return object;
    }
    /**
     * Returns meters using the spherical law of cosines. Math.min clamps rounding just above 1,
     * which would otherwise make acos return NaN for identical points. The result is converted
     * from degrees to nautical miles, then statute miles, then meters; one degree of latitude
     * gives about 60 × 1.1515 × 1609.344 ≈ 111,190 m.
     */
    public static double calculateDistance(double lat1, double lon1, double lat2, double lon2) {
        double theta = lon2 - lon1;
        double dist = Math.sin(Math.toRadians(lat1)) * Math.sin(Math.toRadians(lat2)) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.cos(Math.toRadians(theta));
        dist = Math.acos(Math.min(dist, 1));
        dist = Math.toDegrees(dist);
        dist = dist * 60 * 1.1515 * 1609.344;
        return dist;
    }

    public static final String SERVER_URL = "http://server.example/ysgbus";

    public static final String YEB_BIS_URL = "https://its.yeosu.go.kr";

}
