/*
 * Shows a map centred on the station passed in the intent, and lets the user long-press anywhere
 * to list nearby stations of one selected city. Three check boxes act as a single choice that sets
 * cityCode. Changing the choice, or long-pressing, runs requestStationList. That method filters
 * the full station list from DBManager by city and distance, then setStationMap redraws markers
 * and a radius circle. The markers map links each drawn marker to its Station, so tapping an info
 * window can open ArrivalActivity. The map arrives asynchronously through onMapReady, and drawing
 * waits for it.
 */
package com.syvalio.ysgbus.map;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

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

public class StationMapActivity extends AppCompatActivity implements OnMapReadyCallback {
    private RelativeLayout rootLayout;
    private RelativeLayout loadingLayout;
    private DialogInterface dialogInterface;
    private GoogleMap map;
    /**
     * Links each marker now on the map to its station; it is cleared together with the map so
     * lookups never hit a removed marker.
     */
    private HashMap<Marker, Station> markers;
    /**
     * Search radius, used both as the distance cutoff in requestStationList and as the circle
     * radius in setStationMap, which the Maps API reads in meters.
     */
    private double DISTANCE = 500;
    /**
     * Stations that passed the last filter. It also serves as a flag: the check box listeners do
     * nothing while it is still null.
     */
    private ArrayList<Station> list;
    /**
     * Cache of every station from DBManager, filled on the first search and reused afterwards.
     */
    private ArrayList<Station> allList;
    private CheckBox cityCheckBox1;
    private CheckBox cityCheckBox2;
    private CheckBox cityCheckBox3;
    /**
     * City currently searched; it starts from the passed station's city and is replaced whenever a
     * check box is checked.
     */
    private String cityCode;
    private boolean isLoading = false;
    private boolean isDestroyed = false;
    private Station station;
    /**
     * Point of the last long press and the centre of the search; both stay 0 until the first long
     * press.
     */
    private double latitude, longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_map);

        rootLayout = findViewById(R.id.rootLayout);

        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("지도");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        InsetsUtil.applySystemBarInsets(findViewById(R.id.rootLayout));

        // The activity requires a "station" extra; its city code decides which check box starts
        // checked.
        station = (Station)getIntent().getSerializableExtra("station");
        cityCode = station.getProperty("city_code");

        cityCheckBox1 = findViewById(R.id.cityCheckBox1);
        cityCheckBox2 = findViewById(R.id.cityCheckBox2);
        cityCheckBox3 = findViewById(R.id.cityCheckBox3);

        // Checking this box makes it the only checked box and refreshes the search. Unchecking it
        // is undone when no other box is checked, so one box always stays selected. Example:
        // checking box 2 while box 1 is checked makes box 1 false; box 1's listener then sees box
        // 2 already checked and leaves things as they are.
        cityCheckBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (list != null) {
                    if (isChecked) {
                        cityCode = "36020";
                        cityCheckBox2.setChecked(false);
                        cityCheckBox3.setChecked(false);
                        // Searches the checked city around the last long press again.
                        requestStationList();
                    } else {
                        // Reached when the user unchecks the only checked box. Re-checking it
                        // fires this listener again with isChecked true, which sets cityCode and
                        // searches once more.
                        if (!cityCheckBox2.isChecked() && !cityCheckBox3.isChecked()) {
                            cityCheckBox1.setChecked(true);
                        }
                    }
                }
            }
        });

        // Same single-choice rule as the first box, applied with this box's city code.
        cityCheckBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (list != null) {
                    if (isChecked) {
                        cityCode = "36030";
                        cityCheckBox1.setChecked(false);
                        cityCheckBox3.setChecked(false);
                        // Searches the checked city around the last long press again.
                        requestStationList();
                    } else {
                        if (!cityCheckBox1.isChecked() && !cityCheckBox3.isChecked()) {
                            cityCheckBox2.setChecked(true);
                        }
                    }
                }
            }
        });

        // Same single-choice rule as the first box, applied with this box's city code.
        cityCheckBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (list != null) {
                    if (isChecked) {
                        cityCode = "36060";
                        cityCheckBox1.setChecked(false);
                        cityCheckBox2.setChecked(false);
                        // Searches the checked city around the last long press again.
                        requestStationList();
                    } else {
                        if (!cityCheckBox1.isChecked() && !cityCheckBox2.isChecked()) {
                            cityCheckBox3.setChecked(true);
                        }
                    }
                }
            }
        });

        // These calls run before list is created below, so the listeners they fire see list as
        // null and only mark the initial box. A city code matching none of the three leaves every
        // box unchecked.
        if (cityCode.equals("36020")) {
            cityCheckBox1.setChecked(true);
        } else if (cityCode.equals("36030")) {
            cityCheckBox2.setChecked(true);
        } else if (cityCode.equals("36060")) {
            cityCheckBox3.setChecked(true);
        }

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady is called later, and map stays null until then.
        mapFragment.getMapAsync(this);

        loadingLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.view_loading, null);

        list = new ArrayList<>();
        allList = new ArrayList<>();
        markers = new HashMap<Marker, Station>();

        LinearLayout adLayout = findViewById(R.id.adLayout);
        AD.getInstance().setAD1(this, adLayout);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;

        // The passed station's coordinates must parse as numbers here, unlike in
        // requestStationList, which falls back to 0 on a parse failure.
        LatLng position = new LatLng(Double.parseDouble(station.getProperty("latitude")), Double.parseDouble(station.getProperty("longitude")));
        Marker marker = this.map.addMarker(new MarkerOptions().position(position)
                .title("[" + Station.getCityName(station.getProperty("city_code")) + "] " + station.getStationName() + " (" + station.getProperty("next_station_name") + ")"));
        // Opens the info window so the starting station's title shows without a tap.
        marker.showInfoWindow();

        markers.put(marker, station);

        this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 16));
        // Tapping a title records the mapped station as recently searched and opens its arrival
        // screen with that Station as the "station" extra.
        this.map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                Station station = markers.get(marker);
                UseLogManager.addRecentSearchedStation(getApplicationContext(), station);

                Intent intent = new Intent(StationMapActivity.this, ArrivalActivity.class);
                intent.putExtra("station", station);
                startActivity(intent);
            }
        });

        // A long press becomes the new search centre. The camera pans there, keeping the current
        // zoom, before the search redraws the map.
        this.map.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng position) {
                latitude = position.latitude;
                longitude = position.longitude;
                map.moveCamera(CameraUpdateFactory.newLatLng(position));
                requestStationList();
            }
        });

        // The location dot and button appear only when fine location is already granted; this
        // screen does not request the permission.
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            this.map.setMyLocationEnabled(true);
        } else {
            this.map.setMyLocationEnabled(false);
        }

        // The tracker is started only to test whether a location can be obtained, then stopped at
        // once. Returning false lets the map run its default move to the user's location.
        // Returning true consumes the click and shows a dialog offering the location settings
        // screen.
        this.map.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
            @Override
            public boolean onMyLocationButtonClick() {
                GPSTracker gpsTracker = new GPSTracker(getApplicationContext());
                gpsTracker.startGPS();

                if (gpsTracker.getIsCanGetLocation()) {
                    gpsTracker.stopGPS();
                    return false;
                }

                gpsTracker.stopGPS();

                LinearLayout layout = (LinearLayout)getLayoutInflater().inflate(R.layout.dialog_common, null);

                TextView messageTextView = layout.findViewById(R.id.messageTextView);
                messageTextView.setText("현재위치를 찾을 수 없습니다.\n위치서비스를 설정해주세요.");

                TextView negativeButton = layout.findViewById(R.id.cancelButton);
                negativeButton.setText("취소");
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogInterface.dismiss();
                    }
                });

                TextView positiveButton = layout.findViewById(R.id.okButton);
                positiveButton.setText("설정");
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogInterface.dismiss();

                        Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                });

                AlertDialog.Builder dialog = new AlertDialog.Builder(StationMapActivity.this);
                dialog.setView(layout);
                // Kept in a field so both buttons' click handlers can dismiss the dialog they
                // belong to.
                dialogInterface = dialog.show();

                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        isDestroyed = true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Up navigation closes the activity, and every item, handled or not, is reported as consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return true;
    }

    /**
     * Rebuilds list from all stations, keeping those in cityCode within DISTANCE of the last
     * long-press point, then redraws the map. The full list is loaded once and reused. If the
     * database returns no stations, it is queried again on the next call.
     */
    private void requestStationList() {
        if (allList.isEmpty()) {
            allList = DBManager.getAllStationList();
        }

        list.clear();

        for (Station station : allList) {
            String latitude_str = station.getProperty("latitude");
            // A coordinate that fails to parse stays 0, and the station is measured from that
            // value.
            double latitude = 0;
            try {
                latitude = Double.parseDouble(latitude_str);
            } catch (NumberFormatException e) {
            }

            String longitude_str = station.getProperty("longitude");
            double longitude = 0;
            try {
                longitude = Double.parseDouble(longitude_str);
            } catch (NumberFormatException e) {
            }

            // The fields this.latitude and this.longitude hold the search centre, while the
            // same-named locals hold the station's coordinates.
            double distance = Common.calculateDistance(this.latitude, this.longitude, latitude, longitude);

            if (station.getProperty("city_code").equals(cityCode) && distance <= DISTANCE) {
                list.add(station);
            }
        }

        setStationMap(list);
    }

    /**
     * Replaces everything on the map with markers for the given stations, plus a circle of radius
     * DISTANCE around the search point.
     */
    private void setStationMap(ArrayList<Station> list) {
        // A city box checked before the map is ready only sets cityCode.
        if (map == null) {
            return;
        }

        // Clearing also removes the starting station's marker from onMapReady and the previous
        // circle, so markers is emptied too to stay in step.
        map.clear();

        markers.clear();

        if (list != null) {
            for (Station station: list) {
                LatLng position = new LatLng(Double.parseDouble(station.getProperty("latitude")), Double.parseDouble(station.getProperty("longitude")));
                Marker marker = this.map.addMarker(new MarkerOptions().position(position)
                        .title("[" + Station.getCityName(station.getProperty("city_code")) + "] " + station.getStationName() + " (" + station.getProperty("next_station_name") + ")"));

                markers.put(marker, station);
            }

            // Drawn even when no station matched, marking the area that was searched.
            CircleOptions circleOptions = new CircleOptions()
                    .center(new LatLng(latitude, longitude))
                    .fillColor(Color.parseColor("#335AAEFF"))
                    .strokeColor(Color.parseColor("#00000000"))
                    .radius(DISTANCE);
            this.map.addCircle(circleOptions);
        }
    }
}
