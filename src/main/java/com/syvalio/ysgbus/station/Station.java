/*
 * Models one bus station whose data is read as string properties through getProperty from Obj. Two
 * stations match when their "station_id" values are equal; a looser match removes the "YEB", "SCB"
 * and "KYB" tags from both ids first. Static helpers map three city codes to a city name and a
 * display color. The display name adds the station number when there is one.
 */
package com.syvalio.ysgbus.station;

import android.graphics.Color;

import com.syvalio.ysgbus.common.Obj;

import org.json.JSONObject;

public class Station extends Obj {

    public Station() {}

    public Station(JSONObject jsonObject) {
        super(jsonObject);
    }

    public boolean equal(Station station) {
        if (getProperty("station_id").equals(station.getProperty("station_id"))) {
            return true;
        } else {
            return false;
        }
    }

    public boolean equalIgnoringCityTag(Station station) {

        // replace removes each tag wherever it occurs, not only at the start, so "YEB123" and
        // "SCB123" compare equal.
        String id1 = getProperty("station_id").replace("YEB", "").replace("SCB", "").replace("KYB", "");
        String id2 = station.getProperty("station_id").replace("YEB", "").replace("SCB", "").replace("KYB", "");
        return id1.equals(id2);

    }

    public static String getCityName( String cityCode ) {
        // Any code other than the three listed returns the empty string.
        String cityName = "";
        if (cityCode.equals("36020")) {
            cityName = "여수";
        } else if (cityCode.equals("36030")) {
            cityName = "순천";
        } else if (cityCode.equals("36060")) {
            cityName = "광양";
        }
        return cityName;
    }

    public static int getCityColor( String cityCode ) {
        // Unknown codes fall back to this default, which is the same blue used for "36020".
        String colorString = "#2478FF";
        if (cityCode.equals("36020")) {
            colorString = "#2478FF";
        } else if (cityCode.equals("36030")) {
            colorString = "#D9418C";
        } else if (cityCode.equals("36060")) {
            colorString = "#DB0000";
        }
        return Color.parseColor(colorString);
    }

    public String getStationName() {
        String stationName = getProperty("station_name");
        String stationNumber = getProperty("station_number");
        // Example: name "Central" with number "101" gives "Central (101)"; an empty number leaves
        // the name unchanged.
        if (!stationNumber.equals("")) {
            stationName += " " + "("+stationNumber+")";
        }
        return stationName;
    }

}
