/*
 * A serializable bag of string properties that AD and the Station and Route rows from DBManager
 * build on. It is filled from JSON, from cursor columns or by setProperty, and can be read back as
 * a JSONObject.
 */
package com.syvalio.ysgbus.common;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

public class Obj implements Serializable {
    protected HashMap<String, String> property;
    public Obj(){
        property = new HashMap<>();
    }
    public Obj(JSONObject object){
        property = Common.JSONToHashMap(object);
    }
    public void setProperty(String key, String value){
        // Null keys and values are ignored, so an absent property stays absent instead of being
        // stored as null.
        if (key == null || value == null) return;
        property.put(key, value);
    }
    public String getProperty(String key){
        String result = "";
        // A missing key, a null value and the literal "null" all read as "". For example,
        // {"x":null} passed through JSONToHashMap gives getProperty("x") = "".
        if (property.containsKey(key) && property.get(key) != null && !Objects.equals(property.get(key), "null")) {
            String tmp = property.get(key);
            if (tmp != null && !Objects.equals(tmp, "null")) result = tmp;
        }
        return result;
    }
    public void clear() {
        this.property.clear();
    }
    public JSONObject getJSON() {
        // Builds a new JSONObject from the current properties on every call.
        return Common.hashMapToJSON(this.property);
    }
}
