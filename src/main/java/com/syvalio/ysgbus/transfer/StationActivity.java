/*
 * Station picker screen. With an empty search box it lists recently picked stations from
 * UseLogManager; while text is typed it lists DBManager matches, filtered by the city code stored
 * under "station_city_code" in the "preferences" store. The single list field is the same object
 * handed to the adapter, so every refresh clears and refills it in place and then notifies the
 * adapter. Tapping a row records it as recent, returns it as the "station" extra with RESULT_OK
 * and closes the screen. The city label opens a dialog that rewrites the stored code and reruns
 * any search in progress.
 */
package com.syvalio.ysgbus.transfer;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.syvalio.ysgbus.R;
import com.syvalio.ysgbus.common.AD;
import com.syvalio.ysgbus.common.DBManager;
import com.syvalio.ysgbus.common.UseLogManager;
import com.syvalio.ysgbus.station.Station;
import com.syvalio.ysgbus.station.StationAdapter;

import java.util.ArrayList;

public class StationActivity extends AppCompatActivity {

    private EditText editText;

    private ListView listView;
    private StationAdapter adapter;

    /**
     * Shared with the adapter and the click handler, so rows and list indexes stay in step; it is
     * never replaced, only cleared and refilled.
     */
    private ArrayList<Station> list;

    private TextView cityTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("정류소 검색");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        editText = findViewById(R.id.editText);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Cleared first so a failed lookup leaves an empty list rather than stale
                    // rows; any exception from the lookups is swallowed.
                    list.clear();
                    if(s.length() > 0) {
                        SharedPreferences preferences = getApplicationContext().getSharedPreferences("preferences", MODE_PRIVATE);
                        // An empty code is passed through to the lookup, and the city dialog
                        // stores it for the "전체" choice.
                        String cityCode = preferences.getString("station_city_code", "");

                        list.addAll(DBManager.getStationList(s.toString(), cityCode));
                        adapter.setIsSearching(true);
                        adapter.setList(list);
                    }
                    else {
                        list.addAll(UseLogManager.getRecentSearchedStationList(StationActivity.this.getApplicationContext()));
                        adapter.setIsSearching(false);
                        adapter.setList(list);
                    }
                }catch (Exception e) {}
                // Kept outside the try so the view redraws even when a lookup threw and the list
                // was left empty or partly filled.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Starts with the recent list, matching what the empty-text branch of the watcher shows.
        list = new ArrayList<>();
        list.addAll(UseLogManager.getRecentSearchedStationList(getApplicationContext()));

        adapter = new StationAdapter(this);
        adapter.setList(list);
        listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
                // The position is used as an index into list, which relies on the adapter showing
                // that same list in order.
                Station station = list.get(position);
                UseLogManager.addRecentSearchedStation(getApplicationContext(), station);
                Intent intent = new Intent();
                intent.putExtra("station", station);
                // The caller reads the Station back from the "station" extra, so it must travel in
                // the Intent.
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        SharedPreferences preferences = getApplicationContext().getSharedPreferences("preferences", MODE_PRIVATE);
        String cityCode = preferences.getString("station_city_code", "");
        String cityName = "";
        // An empty code shows "전체"; a non-empty code other than the three listed leaves the label
        // blank.
        if(cityCode.equals(""))
            cityName = "전체";
        else {
            if(cityCode.equals("36020"))
                cityName = "여수";
            else if(cityCode.equals("36030"))
                cityName = "순천";
            else if(cityCode.equals("36060"))
                cityName = "광양";
        }
        cityTextView = findViewById(R.id.cityTextView);
        cityTextView.setText(cityName);
        cityTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final CharSequence[] items = { "전체", "여수", "순천", "광양"};
                // Stays 0 ("전체") for an empty or unrecognized stored code, so the dialog always
                // has one row checked.
                int checkedItem = 0;
                SharedPreferences preferences = getApplicationContext().getSharedPreferences("preferences", MODE_PRIVATE);
                String cityCode = preferences.getString("station_city_code", "");
                if(cityCode.equals("36020"))
                    checkedItem = 1;
                else if(cityCode.equals("36030"))
                    checkedItem = 2;
                else if(cityCode.equals("36060"))
                    checkedItem = 3;

                AlertDialog.Builder builder = new AlertDialog.Builder(StationActivity.this);
                builder.setTitle("지역선택");
                builder.setSingleChoiceItems(items, checkedItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The value of which follows the order of items, so index 0 maps to the
                        // empty code and 3 to "36060"; both arrays must change together.
                        String cityCode = "";
                        switch(which){
                            case 0: // 전체
                                cityCode = "";
                                break;
                            case 1: // 여수
                                cityCode = "36020";
                                break;
                            case 2: // 순천
                                cityCode = "36030";
                                break;
                            case 3: // 광양
                                cityCode = "36060";
                                break;
                        }

                        // Uses the preferences object from the enclosing click; commit writes
                        // synchronously, so the new code is stored before the search below and
                        // before later typing reads it.
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("station_city_code", cityCode);
                        editor.commit();

                        cityTextView.setText(items[which]);

                        // With empty text the recent list is shown, which does not depend on the
                        // city, so only an active search is redone.
                        if(!editText.getText().toString().equals("")) {
                            list.clear();
                            // Uses the code just chosen rather than rereading preferences.
                            list.addAll(DBManager.getStationList(editText.getText().toString(), cityCode));
                            adapter.setIsSearching(true);
                            adapter.setList(list);
                            adapter.notifyDataSetChanged();
                        }

                        // Picking a row closes the dialog at once; there is no confirm button.
                        dialog.dismiss();
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

        LinearLayout adLayout = findViewById(R.id.adLayout);
        AD.getInstance().setAD1(StationActivity.this, adLayout);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Up closes without setResult, so the caller receives RESULT_CANCELED and keeps its previous
     * choice.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }
}
