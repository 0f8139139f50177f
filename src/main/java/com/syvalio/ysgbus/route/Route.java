/*
 * Route wraps property data in Obj, built either empty or from a JSONObject. From that data it
 * derives an identity check by route_id, a city name from city_code, and a label that joins the
 * city name and the route number.
 */
package com.syvalio.ysgbus.route;

import android.graphics.Color;

import com.syvalio.ysgbus.common.Obj;

import org.json.JSONObject;

public class Route extends Obj {
    public Route() {
        super();
    }
    public Route(JSONObject jsonObject) {
        super(jsonObject);
    }

    public boolean equal(Route route) {
        return getProperty("route_id").equals(route.getProperty("route_id"));
    }

    public String getCityName() {
        String cityCode = getProperty("city_code");
        String cityName = "";
        if (cityCode.equals("36020"))
            cityName = "여수";
        if (cityCode.equals("36030"))
            cityName = "순천";
        // A code matching none of the three gives an empty name. For example, "36030" yields 순천,
        // so getRouteNumber returns "순천 " followed by route_number.
        return (cityCode.equals("36060")) ? "광양" : cityName;
    }

    public String getRouteNumber() {
        return getCityName() + " " + getProperty("route_number");
    }

    public int getRouteColor() {
        return Color.parseColor("#1266FF");
    }
}
