/*
 * Shows a route's stops on a map from the "stopList" extra, in list order. Each stop gets one
 * marker, a polyline joins them all, and an info-window tap opens the arrival screen for that
 * stop's station. onCreate checks the list and starts the asynchronous map request. onMapReady
 * then draws everything and installs the click and my-location handlers. The markers map links
 * each marker to its Station for the info-window click.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.syvalio.ysgbus.R;
import com.syvalio.ysgbus.arrival.ArrivalActivity;
import com.syvalio.ysgbus.common.AD;
import com.syvalio.ysgbus.common.GPSTracker;
import com.syvalio.ysgbus.common.InsetsUtil;
import com.syvalio.ysgbus.common.UseLogManager;
import com.syvalio.ysgbus.station.Station;
import com.syvalio.ysgbus.stop.Stop;

import java.util.ArrayList;
import java.util.HashMap;

public class StopMapActivity extends AppCompatActivity implements OnMapReadyCallback {
    private GoogleMap map;

    private DialogInterface dialogInterface;

    /**
     * Stops in route order; index 0 is labelled as the start and the last index as the end.
     */
    private ArrayList<Stop> list;

    private HashMap<Marker, Station> markers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop_map);

        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("지도");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        InsetsUtil.applySystemBarInsets(findViewById(R.id.rootLayout));

        list = (ArrayList)getIntent().getSerializableExtra("stopList");

        // With no stops, a dialog that cannot be cancelled finishes the activity. Returning here
        // skips the map request, so onMapReady never draws an empty list.
        if (list == null || list.isEmpty()) {
            new AlertDialog.Builder(this)
                    .setMessage("정류장 정보가 없습니다.")
                    .setPositiveButton("확인", (dialog, which) -> finish())
                    .setCancelable(false)
                    .show();
            return;
        }

        markers = new HashMap<>();

        LinearLayout adLayout = findViewById(R.id.adLayout);
        AD.getInstance().setAD1(this, adLayout);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // Without the fragment, the map is never requested and nothing is drawn.
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;

        // Zooms to the first stop at level 12; the check repeats the onCreate guard.
        if (list != null && list.size() > 0) {
            Station firstStation = list.get(0).getStation();
            LatLng firstPosition = new LatLng(Double.parseDouble(firstStation.getProperty("latitude")), Double.parseDouble(firstStation.getProperty("longitude")));
            this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(firstPosition, 12));
        }

        // One polyline collects every stop's position and is added once, after the loop.
        PolylineOptions polylineOptions = new PolylineOptions()
                .color(Color.parseColor("#33ff4848"))
                .width(10);

        int size = this.list.size();
        for (int i = 0; i < size; i++) {
            Stop stop = this.list.get(i);
            Station station = stop.getStation();

            LatLng position = new LatLng(Double.parseDouble(station.getProperty("latitude")), Double.parseDouble(station.getProperty("longitude")));

            // Stops whose is_exist_bus is "1" get the bus icon, with title prefixes for the first
            // and last positions. For other stops, the first and last keep the default marker
            // while middle ones get the pin icon. Example with three stops and no bus: the start
            // is default, the middle is a pin, the end is default.
            String isExistBus = stop.getProperty("is_exist_bus");
            if ("1".equals(isExistBus)) {
                String title = "";
                // The i == 0 test comes first, so a one-stop list gets the start prefix rather
                // than the end one.
                if (i == 0) {
                    title = "[기점] " + stop.getProperty("stop_seq") + ". " + station.getStationName();
                } else if (i == (size - 1)) {
                    title = "[종점] " + stop.getProperty("stop_seq") + ". " + station.getStationName();
                } else {
                    title = stop.getProperty("stop_seq") + ". " + station.getStationName();
                }
                Marker marker = this.map.addMarker(new MarkerOptions().position(position).title(title)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.bus2)));
                markers.put(marker, station);
            } else {
                if (i == 0) {
                    Marker marker = this.map.addMarker(new MarkerOptions().position(position).title("[기점] " + stop.getProperty("stop_seq") + ". " + station.getStationName()));
                    markers.put(marker, station);
                } else if (i == (size - 1)) {
                    Marker marker = this.map.addMarker(new MarkerOptions().position(position).title("[종점] " + stop.getProperty("stop_seq") + ". " + station.getStationName()));
                    markers.put(marker, station);
                } else {
                    Marker marker = this.map.addMarker(new MarkerOptions().position(position).title(stop.getProperty("stop_seq") + ". " + station.getStationName())
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin)));
                    markers.put(marker, station);
                }
            }
            // Every stop is added to the line in order, whatever its marker looks like.
            polylineOptions.add(position);
        }
        this.map.addPolyline(polylineOptions);

        // A marker missing from markers gives null, and the tap is then ignored.
        this.map.setOnInfoWindowClickListener(marker -> {
            Station station = markers.get(marker);

            if (station != null) {
                UseLogManager.addRecentSearchedStation(getApplicationContext(), station);

                Intent intent = new Intent(StopMapActivity.this, ArrivalActivity.class);
                intent.putExtra("station", station);
                startActivity(intent);
            }
        });

        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            this.map.setMyLocationEnabled(true);
        } else {
            this.map.setMyLocationEnabled(false);
        }

        // The tracker is started only to test whether a location can be obtained, then stopped.
        // Returning false lets the map move to the user's location. Returning true swallows the
        // click and shows the settings dialog.
        this.map.setOnMyLocationButtonClickListener(() -> {
            GPSTracker gpsTracker = new GPSTracker(getApplicationContext());
            gpsTracker.startGPS();
            if (gpsTracker.getIsCanGetLocation()) {
                gpsTracker.stopGPS();
                return false;
            }
            gpsTracker.stopGPS();

            LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_common, null);

            TextView messageTextView = layout.findViewById(R.id.messageTextView);
            messageTextView.setText("현재위치를 찾을 수 없습니다.\n위치서비스를 설정해주세요.");

            TextView negativeButton = layout.findViewById(R.id.cancelButton);
            negativeButton.setText("취소");
            negativeButton.setOnClickListener(view -> dialogInterface.dismiss());

            TextView positiveButton = layout.findViewById(R.id.okButton);
            positiveButton.setText("설정");
            positiveButton.setOnClickListener(view -> {
                dialogInterface.dismiss();

                Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            });

            AlertDialog.Builder dialog = new AlertDialog.Builder(StopMapActivity.this);
            dialog.setView(layout);
            // Stored so the button handlers can dismiss this dialog.
            dialogInterface = dialog.show();

            return true;
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Up navigation closes the screen, and every item is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return true;
    }
}
