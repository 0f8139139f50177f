/*
 * Route search form. Each of the two text views opens StationActivity with its own request code (0
 * for start, 1 for destination); onActivityResult stores the returned Station and shows it as
 * "(city) name". The search button then checks the two choices and opens WebViewActivity on a
 * transfer_info URL built from both stations' station_id properties.
 */
package com.syvalio.ysgbus.transfer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.syvalio.ysgbus.R;
import com.syvalio.ysgbus.common.ApiService;
import com.syvalio.ysgbus.common.WebViewActivity;
import com.syvalio.ysgbus.station.Station;

public class TransferFragment extends Fragment {

    private TextView startTextView;
    private Station startStation;

    private TextView destinationTextView;
    private Station destinationStation;

    private Button searchButton;

    /**
     * The framework recreates fragments through a public no-argument constructor.
     */
    public TransferFragment() {
        // Required empty public constructor
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_transfer, container, false);

        startTextView = view.findViewById(R.id.startTextView);
        startTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), StationActivity.class);
                // Request code 0 tells onActivityResult to fill the start fields; 1 below fills
                // the destination.
                startActivityForResult(intent, 0);
            }
        });

        destinationTextView = view.findViewById(R.id.destinationTextView);
        destinationTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), StationActivity.class);
                startActivityForResult(intent, 1);
            }
        });

        searchButton = view.findViewById(R.id.searchButton);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order (start chosen, destination chosen, not the same station);
                // the first failure shows a centered toast and stops.
                if(startStation == null) {
                    Toast toast = Toast.makeText(getActivity().getApplicationContext(), "출발 정류소를 선택해주세요.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }

                if(destinationStation == null) {
                    Toast toast = Toast.makeText(getActivity().getApplicationContext(), "도착 정류소를 선택해주세요.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }

                if(startStation.equal(destinationStation)) {
                    Toast toast = Toast.makeText(getActivity().getApplicationContext(), "동일한 정류소입니다.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }

                // For station ids 100 and 200 this gives API_URL +
                // "api/transfer_info.php?start_station_id=100&end_station_id=200"; the values are
                // appended without encoding.
                String url = ApiService.API_URL + "api/transfer_info.php?start_station_id=" + startStation.getProperty("station_id") + "&end_station_id=" + destinationStation.getProperty("station_id");

                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title", "경로");
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });

        return view;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick leaves both the stored station and its label unchanged.
        if(resultCode != Activity.RESULT_OK) return;

        if(requestCode == 0) {
            startStation = (Station) data.getExtras().getSerializable("station");
            // Label format is "(" + city name + ") " + station name, with the city name looked up
            // from the station's city_code.
            startTextView.setText("(" + Station.getCityName(startStation.getProperty("city_code")) + ") " +startStation.getStationName());
        }

        if(requestCode == 1) {
            destinationStation = (Station) data.getExtras().getSerializable("station");
            destinationTextView.setText("(" + Station.getCityName(destinationStation.getProperty("city_code")) + ") " +destinationStation.getStationName());
        }
    }

}
