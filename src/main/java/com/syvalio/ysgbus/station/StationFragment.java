/*
 * Runs station search. Typed text queries DBManager, filtered by the saved city code, and an empty
 * field shows the recent-search history from UseLogManager; both refill one list that is shared
 * with StationAdapter. Tapping a row records the station as recent and opens ArrivalActivity with
 * it. A city chooser stores the code under "station_city_code" in "preferences" and reruns any
 * current search. The nearby button checks location permission, then GPS, then a one-time consent
 * flag before opening ArroundMapActivity.
 */
package com.syvalio.ysgbus.station;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.syvalio.ysgbus.R;
import com.syvalio.ysgbus.arrival.ArrivalActivity;
import com.syvalio.ysgbus.common.DBManager;
import com.syvalio.ysgbus.common.GPSTracker;
import com.syvalio.ysgbus.common.UseLogManager;
import com.syvalio.ysgbus.map.ArroundMapActivity;

import java.util.ArrayList;

public class StationFragment extends Fragment {

    /**
     * A single list instance shared with the adapter. It is cleared and refilled, never replaced,
     * so the adapter's reference to it stays current.
     */
    private ArrayList<Station> list;
    private StationAdapter adapter;
    private ListView listView;
    private EditText editText;
    private TextView cityTextView;
    private TextView arroundButton;
    /**
     * Holds the dialog shown most recently. Each dialog method overwrites it, and the button
     * handlers dismiss through it, so they close whichever dialog was shown last.
     */
    private DialogInterface dialogInterface;
    /**
     * Matched in onRequestPermissionsResult to recognise the location permission request.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 99;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_station, container, false);

        editText = view.findViewById(R.id.editText);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any exception while refilling is swallowed. The adapter is still refreshed
                // afterwards with whatever the list holds by then.
                try {
                    list.clear();
                    if (s.length() > 0) {
                        // The city code is read fresh on each keystroke, so a change made in the
                        // city chooser applies to the next query. An empty saved code is passed
                        // through unchanged.
                        String cityCode = getContext().getSharedPreferences("preferences", Context.MODE_PRIVATE).getString("station_city_code", "");
                        list.addAll(DBManager.getStationList(s.toString(), cityCode));
                        // Search results hide the delete buttons; the history branch below shows
                        // them.
                        adapter.setIsSearching(true);
                        adapter.setList(list);
                    } else {
                        list.addAll(UseLogManager.getRecentSearchedStationList(getContext()));
                        adapter.setIsSearching(false);
                        adapter.setList(list);
                    }
                } catch (Exception e) {

                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The list and adapter are built here, after the text listener is registered. The listener
        // relies on both once typing starts.
        list = new ArrayList<>();
        list.addAll(UseLogManager.getRecentSearchedStationList(getContext()));

        adapter = new StationAdapter(getActivity());
        adapter.setList(list);

        listView = view.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears focus and hides the keyboard before another screen opens.
                if (editText != null) {
                    editText.clearFocus();
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                }
                Station station = list.get(position);
                // The station goes into the history before ArrivalActivity starts, so it appears
                // when the history list is next loaded.
                UseLogManager.addRecentSearchedStation(getContext(), station);
                Intent intent = new Intent(getActivity(), ArrivalActivity.class);
                intent.putExtra("station", station);
                startActivity(intent);
            }
        });

        String cityName = "";
        SharedPreferences preferences = getContext().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        String cityCode = preferences.getString("station_city_code", "");
        // Gives the label for the saved code. An unrecognised code leaves the label empty.
        if (cityCode.equals("")) {
            cityName = "전체";
        } else if (cityCode.equals("36020")) {
            cityName = "여수";
        } else  if (cityCode.equals("36030")) {
            cityName = "순천";
        } else if (cityCode.equals("36060")) {
            cityName = "광양";
        }

        cityTextView = view.findViewById(R.id.cityTextView);
        cityTextView.setText(cityName);
        cityTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The array order matches the index switch below: index 0 stores an empty code and
                // indexes 1 to 3 store the three city codes.
                String[] items = {"전체", "여수", "순천", "광양"};
                // Example: a saved "36030" preselects index 2. An unrecognised code falls back to
                // index 0.
                int selectedIndex = 0;
                SharedPreferences preferences = getContext().getSharedPreferences("preferences", Context.MODE_PRIVATE);
                String cityCode = preferences.getString("station_city_code", "");
                if (cityCode.equals("")) {
                    selectedIndex = 0;
                } else if (cityCode.equals("36020")) {
                    selectedIndex = 1;
                } else  if (cityCode.equals("36030")) {
                    selectedIndex = 2;
                } else if (cityCode.equals("36060")) {
                    selectedIndex = 3;
                }

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

                alertDialog.setTitle("지역선택");
                alertDialog.setSingleChoiceItems(items, selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        String cityCode = "";
                        // Index 0 falls through to default and keeps the empty code.
                        switch ( i ) {
                            case 1:
                                cityCode = "36020";
                                break;
                            case 2:
                                cityCode = "36030";
                                break;
                            case 3:
                                cityCode = "36060";
                                break;
                            default:
                                break;
                        }
                        // commit writes synchronously, so the next keystroke reads the new code at
                        // once.
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("station_city_code", cityCode);
                        editor.commit();
                        cityTextView.setText(items[i]);

                        String searchedString =  editText.getText().toString();
                        // Only a current search is rerun. With an empty field the history stays as
                        // is, because history is not filtered by city. Example: picking index 1
                        // with "abc" typed queries DBManager with "abc" and "36020".
                        if (!searchedString.equals("")) {

                            list.clear();
                            list.addAll(DBManager.getStationList(searchedString, cityCode));
                            adapter.setIsSearching(true);
                            adapter.setList(list);
                            adapter.notifyDataSetChanged();

                        }
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = alertDialog.create();
                dialog.show();
            }
        });

        arroundButton = view.findViewById(R.id.arroundButton);
        arroundButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Without the permission, an explanation dialog is shown before the system prompt.
                if(getActivity().checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    requestLocationPermissionDialog();
                } else {
                    // GPS starts before availability is checked. When no location can be obtained,
                    // it is stopped and the location-settings dialog is shown.
                    GPSTracker gpsTracker = new GPSTracker( getActivity().getApplicationContext() );
                    gpsTracker.startGPS();
                    if (gpsTracker.getIsCanGetLocation()) {
                        showLocationDialogIfNeeded(gpsTracker);
                    } else {
                        gpsTracker.stopGPS();
                        userLocationSetDialog();
                    }
                }
            }
        });

        return view;
    }

    private void showLocationDialogIfNeeded(GPSTracker gpsTracker) {
        SharedPreferences preferences = getContext().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        // The consent flag is kept as the string "y" or "n". The default "n" shows this dialog
        // until the user agrees once; after that the map opens directly.
        String isShowUserLocationDialog = preferences.getString("isShowUserLocationDialog", "n");
        if (!isShowUserLocationDialog.equals("y")) {
            LayoutInflater inflater = getLayoutInflater();
            LinearLayout customView = (LinearLayout) inflater.inflate(R.layout.dialog_common, null);

            TextView message = customView.findViewById(R.id.messageTextView);
            message.setText("주변정류소 검색을 위해 GPS가 활용되며, 제3자에게 제공되거나 저장되지 않습니다.");

            TextView cancelButton = customView.findViewById(R.id.cancelButton);
            cancelButton.setText("취소");
            cancelButton.setOnClickListener(view -> {
                // Declining stops the GPS that the nearby-button handler started.
                gpsTracker.stopGPS();
                dialogInterface.dismiss();
            });
            TextView okButton = customView.findViewById(R.id.okButton);
            okButton.setText("동의");
            okButton.setOnClickListener(view -> {
                dialogInterface.dismiss();
                // The consent flag is saved before the map opens, so the dialog is not shown
                // again.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("isShowUserLocationDialog", "y");
                editor.commit();
                loadArroundMap();
            });

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Closing with back or by tapping outside also stops GPS, as the cancel button does.
            builder.setOnCancelListener(dialogInterface -> {
                gpsTracker.stopGPS();
            });
            builder.setView(customView);
            // show returns the dialog, and it is stored so the button handlers can dismiss it.
            dialogInterface = builder.show();
        } else {
            loadArroundMap();
        }
    }

    private void requestLocationPermissionDialog() {
        LayoutInflater inflater = getLayoutInflater();
        LinearLayout customView = (LinearLayout) inflater.inflate(R.layout.dialog_common, null);

        TextView message = customView.findViewById(R.id.messageTextView);
        message.setText("사용자 현재위치 및 주변정류소 검색을 위해 위치 권한이 필요합니다.");

        TextView cancelButton = customView.findViewById(R.id.cancelButton);
        cancelButton.setText("취소");
        cancelButton.setOnClickListener(view -> {
            dialogInterface.dismiss();

            // Declining here leads to the dialog that explains where the permission can be changed
            // later.
            permissionReSetDialog();
        });
        TextView okButton = customView.findViewById(R.id.okButton);
        okButton.setText("동의");
        okButton.setOnClickListener(view -> {
            dialogInterface.dismiss();
            // The fragment's own requestPermissions is used, so the answer arrives in this
            // fragment's onRequestPermissionsResult.
            requestPermissions( new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE );
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setOnCancelListener(dialogInterface -> {
            // Cancelling with back or outside taps is treated like declining.
            permissionReSetDialog();
        });
        builder.setView(customView);
        dialogInterface = builder.show();
    }

    private void loadArroundMap() {
        // Started from the application context rather than the activity.
        Intent intent = new Intent(getActivity().getApplicationContext(), ArroundMapActivity.class);
        startActivity( intent );
    }

    private void userLocationSetDialog() {
        LayoutInflater inflater = getLayoutInflater();
        LinearLayout customView = (LinearLayout) inflater.inflate(R.layout.dialog_common, null);

        TextView message = customView.findViewById(R.id.messageTextView);
        message.setText("현재위치를 찾을 수 없습니다.\n위치 서비스를 설정해주세요.");

        TextView cancelButton = customView.findViewById(R.id.cancelButton);
        cancelButton.setText("취소");
        cancelButton.setOnClickListener(view -> {
            dialogInterface.dismiss();
        });
        TextView okButton = customView.findViewById(R.id.okButton);
        okButton.setText("설정");
        okButton.setOnClickListener(view -> {
            dialogInterface.dismiss();
            startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Not cancelable, so only the two buttons can close it.
        builder.setCancelable(false);
        builder.setView(customView);
        dialogInterface = builder.show();
    }

    private void permissionReSetDialog() {
        LayoutInflater inflater = getLayoutInflater();
        LinearLayout customView = (LinearLayout) inflater.inflate(R.layout.dialog_common, null);

        TextView message = customView.findViewById(R.id.messageTextView);
        message.setText("위치 권한은 [설정] > [애플리케이션] > [여순광버스] > [권한] 에서 다시 설정할 수 있습니다.");

        TextView cancelButton = customView.findViewById(R.id.cancelButton);
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the OK button
        // stays where it is.
        cancelButton.setVisibility(View.INVISIBLE);

        TextView okButton = customView.findViewById(R.id.okButton);
        okButton.setText("확인");
        okButton.setOnClickListener(view -> {
            dialogInterface.dismiss();
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Left cancelable, so back also closes this notice.
        builder.setView(customView);
        dialogInterface = builder.show();
    }

    // Permission Result
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        // Results for other request codes are ignored.
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            // An empty result array, which a request can return when it is interrupted, is treated
            // as a denial.
            if (grantResults.length > 0 && grantResults[0] ==
                    PackageManager.PERMISSION_GRANTED) {
                loadArroundMap();
            } else {
                permissionReSetDialog();
            }
        }

    }

}
