/*
 * Shows bus stations near a point on a Google map, limited to one of three city codes picked with
 * check boxes. onCreate restores the saved city, sets up the lists and starts the asynchronous map
 * load; onResume starts the GPS tracker; onMapReady moves the camera to the tracker's position and
 * schedules the first search one second later on the UI thread. Each search, whether from that
 * task, a city change or a long press that moves the centre, filters the cached stations by city
 * and by distance from latitude and longitude, then redraws the markers and a radius circle.
 * Tapping a marker's info window records the station and opens its arrival screen.
 */
package com.syvalio.ysgbus.map;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.syvalio.ysgbus.R;
import com.syvalio.ysgbus.arrival.ArrivalActivity;
import com.syvalio.ysgbus.common.AD;
import com.syvalio.ysgbus.common.Common;
import com.syvalio.ysgbus.common.DBManager;
import com.syvalio.ysgbus.common.GPSTracker;
import com.syvalio.ysgbus.common.InsetsUtil;
import com.syvalio.ysgbus.common.UseLogManager;
import com.syvalio.ysgbus.station.Station;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ArroundMapActivity extends AppCompatActivity implements OnMapReadyCallback {

    private RelativeLayout rootLayout;

    /**
     * The three boxes act like radio buttons: checking one unchecks the other two, and unchecking
     * the only checked one checks it again.
     */
    private CheckBox cityCheckBox1, cityCheckBox2, cityCheckBox3;

    /**
     * Search radius; the same value filters stations in requestStationList and sizes the circle
     * drawn around the search point.
     */
    private double DISTANCE = 500;
    private boolean isLoading = false;

    private GoogleMap map;
    /**
     * Centre of the search, first taken from the GPS tracker in onMapReady and later replaced by
     * long presses; until then both stay 0.
     */
    private double latitude, longitude;

    /**
     * allList caches every station loaded from DBManager; list holds the matches of the last
     * search and also serves as the readiness check in the city listeners.
     */
    private ArrayList<Station> list, allList;

    private GPSTracker gpsTracker;
    private String cityCode;
    /**
     * Set in onDestroy so the delayed first search does nothing if it fires after the screen is
     * gone.
     */
    private boolean isDestroyed = false;

    private RelativeLayout loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arround_map);

        rootLayout = findViewById(R.id.rootLayout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("주변정류소");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        InsetsUtil.applySystemBarInsets(findViewById(R.id.rootLayout));

        cityCheckBox1 = findViewById(R.id.cityCheckBox1);
        cityCheckBox2 = findViewById(R.id.cityCheckBox2);
        cityCheckBox3 = findViewById(R.id.cityCheckBox3);
        cityCheckBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // list is still null while onCreate restores the saved check state below. This
                // return keeps that restore from searching or touching the map before it is ready.
                if(list == null) return;
                // Saving the code under map_city_code lets the next onCreate restore this city.
                // Unchecking the other boxes fires their listeners with false, which do nothing
                // because this box is now checked.
                if(isChecked) {
                    cityCode = "36020";
                    SharedPreferences preferences = getApplicationContext().getSharedPreferences("preferences", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("map_city_code", cityCode);
                    editor.commit();

                    cityCheckBox2.setChecked(false);
                    cityCheckBox3.setChecked(false);

                    // Searches the checked city around the same point again.
                    requestStationList();
                } else {
                    // Reached when the user taps the only checked box. Example: box1 checked, tap
                    // it, box1 becomes false while boxes 2 and 3 are false, so box1 is checked
                    // again, which re-enters this listener with true, saves the code and searches
                    // again.
                    if(!cityCheckBox2.isChecked() && !cityCheckBox3.isChecked())
                        cityCheckBox1.setChecked(true);
                }
            }
        });
        cityCheckBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(list == null) return;
                if(isChecked) {
                    cityCode = "36030";
                    SharedPreferences preferences = getApplicationContext().getSharedPreferences("preferences", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("map_city_code", cityCode);
                    editor.commit();

                    cityCheckBox1.setChecked(false);
                    cityCheckBox3.setChecked(false);

                    // Searches the checked city around the same point again.
                    requestStationList();
                } else {
                    if(!cityCheckBox1.isChecked() && !cityCheckBox3.isChecked())
                        cityCheckBox2.setChecked(true);
                }
            }
        });
        cityCheckBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(list == null) return;
                if(isChecked) {
                    cityCode = "36060";
                    SharedPreferences preferences = getApplicationContext().getSharedPreferences("preferences", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("map_city_code", cityCode);
                    editor.commit();

                    cityCheckBox1.setChecked(false);
                    cityCheckBox2.setChecked(false);

                    // Searches the checked city around the same point again.
                    requestStationList();
                } else {
                    if(!cityCheckBox1.isChecked() && !cityCheckBox2.isChecked())
                        cityCheckBox3.setChecked(true);
                }
            }
        });

        // An empty saved value means no city was stored yet, so the first code becomes the
        // default. A saved code other than the three known ones leaves every box unchecked and is
        // still used as the filter.
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        cityCode = preferences.getString("map_city_code", "");
        if(cityCode.equals("")) {
            cityCode = "36020";
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("map_city_code", cityCode);
            editor.commit();
        }
        if(cityCode.equals("36020")) cityCheckBox1.setChecked(true);
        else if(cityCode.equals("36030")) cityCheckBox2.setChecked(true);
        else if(cityCode.equals("36060")) cityCheckBox3.setChecked(true);


        loadingLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.view_loading, null);

        list = new ArrayList<>();
        allList = new ArrayList<>();
        markers = new HashMap<>();

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        LinearLayout adLayout = findViewById(R.id.adLayout);
        AD.getInstance().setAD1(this, adLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check keeps a single tracker across pause and resume; it is stopped only in
        // onDestroy.
        if(gpsTracker == null) {
            gpsTracker = new GPSTracker(getApplicationContext());
            gpsTracker.startGPS();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(gpsTracker != null) {
            gpsTracker.stopGPS();
        }

        isDestroyed = true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Every item is reported as handled, including ones other than home.
        return true;
    }

    /**
     * Rebuilt together with the markers in setStationMap and read by the info-window listener to
     * find the tapped station.
     */
    private HashMap<Marker, Station> markers;

    private void requestStationList() {
        // Stations are loaded only while the cache is empty, so later searches reuse the same
        // list.
        if(allList.isEmpty()) {
            allList = DBManager.getAllStationList();
        }
        list.clear();
        for(Station station : allList) {
            // A coordinate that fails to parse is left at 0 instead of aborting the whole search.
            double stationLatitude = 0, stationLongitude = 0;
            try{
                stationLatitude = Double.parseDouble(station.getProperty("latitude"));
            } catch(NumberFormatException e){
            }
            try{
                stationLongitude = Double.parseDouble(station.getProperty("longitude"));
            } catch(NumberFormatException e){
            }

            double distance = Common.calculateDistance(latitude, longitude, stationLatitude, stationLongitude);

            // Both conditions must hold, so a station inside the radius but in another city is
            // left out; the comparison is inclusive, keeping a station exactly DISTANCE away.
            if(station.getProperty("city_code").equals(cityCode) && distance <= DISTANCE)
                list.add(station);
        }

        setStationMap(list);
    }

    private void setStationMap(ArrayList<Station> list) {
        // A city box checked before the map is ready is searched by onMapReady.
        if (map == null) return;

        // Clearing the map also removes the previous circle, and clearing markers drops entries
        // for markers that no longer exist.
        map.clear();
        markers.clear();

        for(Station station : list) {
            LatLng loc = new LatLng(Double.parseDouble(station.getProperty("latitude")), Double.parseDouble(station.getProperty("longitude")));
            // The title reads as the city name in brackets, the station name, then the next
            // station name in parentheses.
            Marker marker = map.addMarker(new MarkerOptions().position(loc).title("[" + Station.getCityName(station.getProperty("city_code")) + "] " + station.getStationName() + " (" + station.getProperty("next_station_name") + ")"));
            markers.put(marker, station);
        }

        // 검색 반경(DISTANCE) 표시
        CircleOptions circle = new CircleOptions().center(new LatLng(latitude, longitude))
                .fillColor(Color.parseColor("#335AAEFF"))
                .strokeColor(Color.parseColor("#00000000"))
                .radius(DISTANCE);
        // The circle shares the filter's centre and radius; CircleOptions takes metres, so the
        // default 500 draws a 500 m circle.
        map.addCircle(circle);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        // A fixed starting view at zoom 16, kept when there is no tracker and otherwise replaced
        // by the tracker position below.
        LatLng loc = new LatLng(34.950593, 127.487324);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(loc, 16));

        // The my-location layer is turned on only when fine location is already granted; no
        // permission is requested here.
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(true);
        } else {
            map.setMyLocationEnabled(false);
        }
        // With no tracker yet, no first search is scheduled and only a long press or a city change
        // starts one.
        if(gpsTracker != null) {
            latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();
            loc = new LatLng(latitude, longitude);
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(loc, 16));

            // The task runs on the timer's thread, so it returns to the UI thread before touching
            // the lists and the map; cancelling first ends the timer after this single run.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    if(isDestroyed) return;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            requestStationList();
                        }
                    });
                }
            }, 1000);
        }

        map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                // The tapped station is saved to recent searches before its arrival screen opens
                // with the station passed as the station extra.
                Station station = markers.get(marker);

                UseLogManager.addRecentSearchedStation(getApplicationContext(), station);

                Intent intent = new Intent(ArroundMapActivity.this, ArrivalActivity.class);
                intent.putExtra("station", station);
                startActivity(intent);
            }
        });

        map.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
                // A long press moves the search centre to that point, keeps the current zoom and
                // repeats the search there for the selected city.
                latitude = latLng.latitude;
                longitude = latLng.longitude;
                map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                requestStationList();
            }
        });
    }
}
