/*
 * Wraps one stop entry of a route's stop list, built from a JSON object, and can copy its
 * station-related fields into a new Station used for matching and navigation.
 */
package com.syvalio.ysgbus.stop;

import com.syvalio.ysgbus.common.Obj;
import com.syvalio.ysgbus.station.Station;

import org.json.JSONObject;

public class Stop extends Obj {
  public Stop() {
    super();
  }

  public Stop(JSONObject jsonObject) {
    super(jsonObject);
  }

  /**
   * Builds a fresh Station from seven station properties only, so stop-specific fields such as
   * stop_seq, is_exist_bus or car_number are not carried over.
   */
  public Station getStation() {
    Station station = new Station();
    station.setProperty("station_id", this.getProperty("station_id"));
    station.setProperty("station_number", this.getProperty("station_number"));
    station.setProperty("station_name", this.getProperty("station_name"));
    station.setProperty("next_station_name", this.getProperty("next_station_name"));
    station.setProperty("latitude", this.getProperty("latitude"));
    station.setProperty("longitude", this.getProperty("longitude"));
    station.setProperty("city_code", this.getProperty("city_code"));
    return station;
  }
}
