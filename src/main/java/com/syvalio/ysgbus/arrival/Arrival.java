/*
 * Wraps one arrival record as a property object loaded from JSON and can build a matching Route
 * from it.
 */
package com.syvalio.ysgbus.arrival;

import com.syvalio.ysgbus.common.Obj;
import com.syvalio.ysgbus.route.Route;

import org.json.JSONObject;

public class Arrival extends Obj {
    public Arrival() {}

    public Arrival(JSONObject json) {
        super(json);
    }

    /**
     * Returns a new Route that holds only route_id, route_number, route_direction and city_code,
     * each set under the same key as read from this arrival; no other arrival property is carried
     * over.
     */
    public Route getRoute() {
        Route oRoute = new Route();
        oRoute.setProperty("route_id", this.getProperty("route_id"));
        oRoute.setProperty("route_number", this.getProperty("route_number"));
        oRoute.setProperty("route_direction", this.getProperty("route_direction"));
        oRoute.setProperty("city_code", this.getProperty("city_code"));
        return oRoute;
    }

}
