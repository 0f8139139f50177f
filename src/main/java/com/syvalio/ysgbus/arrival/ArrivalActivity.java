/*
 * Shows the bus arrivals expected at the station passed in the launching Intent under "station",
 * and reloads them on resume, on pull-down, after a sort change or on a refresh tap. refresh
 * blocks overlapping loads through isLoading and waits one second on a Timer. requestArrivalList
 * then fetches a JSON array, rebuilds the shared list and notifies ArrivalAdapter, which draws one
 * row per Arrival. The sort order comes from the "arrival_sort" preference, which showSortDialog
 * writes before it triggers a refresh. The bottom buttons go to the home screen, open the station
 * map, or add or remove the station bookmark through UseLogManager.
 */
package com.syvalio.ysgbus.arrival;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syvalio.ysgbus.MainActivity;
import com.syvalio.ysgbus.R;
import com.syvalio.ysgbus.common.AD;
import com.syvalio.ysgbus.common.ApiService;
import com.syvalio.ysgbus.common.InsetsUtil;
import com.syvalio.ysgbus.common.UseLogManager;
import com.syvalio.ysgbus.map.StationMapActivity;
import com.syvalio.ysgbus.route.Route;
import com.syvalio.ysgbus.station.Station;
import com.syvalio.ysgbus.stop.StopActivity;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ArrivalActivity extends AppCompatActivity {

    private Station station;
    /**
     * Backing data for ArrivalAdapter, cleared and refilled in place by requestArrivalList so the
     * adapter keeps the same reference. The row click handler also indexes into it by position.
     */
    private ArrayList<Arrival> list;
    private ArrivalAdapter adapter;
    private ListView listView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView homeButton, bookmarkButton, mapButton, sortButton;
    private ImageView refreshButton;

    /**
     * Holds the most recently shown custom dialog, either the bookmark memo dialog or an alert, so
     * the buttons inside its layout can dismiss it. Showing another dialog overwrites it.
     */
    private DialogInterface dialogInterface;

    /**
     * Set by refresh and cleared only inside the response or failure callbacks. Until then, taps,
     * swipes and onResume calls do not start another load.
     */
    private boolean isLoading = false;

    /**
     * Set in onDestroy and checked by the delayed timer task and by both network callbacks. After
     * that, no request starts and no view is touched.
     */
    private boolean isDestroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrival);

        // The launcher must supply this extra, because the code below uses station without a null
        // check.
        station = (Station) getIntent().getSerializableExtra("station");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(station.getStationName());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        InsetsUtil.applySystemBarInsets(findViewById(R.id.rootLayout));

        list = new ArrayList<>();

        adapter = new ArrivalAdapter(this);

        listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
        // List positions match adapter rows, so position selects the Arrival that was drawn. A
        // route with an empty route_id shows an alert instead of opening the stop screen.
        listView.setOnItemClickListener((parent, view, position, id) -> {

            Route route = list.get(position).getRoute();

            if (!route.getProperty("route_id").isEmpty()) {
                Intent intent = new Intent(ArrivalActivity.this, StopActivity.class);
                intent.putExtra("route", route);
                intent.putExtra("station", station);
                startActivity(intent);
            } else {
                showAlert("App에 등록된 노선이 아닙니다.");
            }

        });

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this::refresh);

        homeButton = findViewById(R.id.homeButton);
        bookmarkButton = findViewById(R.id.bookmarkButton);
        mapButton = findViewById(R.id.mapButton);
        sortButton = findViewById(R.id.sortButton);
        refreshButton = findViewById(R.id.refreshButton);

        homeButton.setOnClickListener(v -> goHome());
        bookmarkButton.setOnClickListener(v -> toggleBookmark());
        mapButton.setOnClickListener(v -> openStationMap());
        sortButton.setOnClickListener(v -> showSortDialog());
        refreshButton.setOnClickListener(v -> refresh());

        // Sets the bookmark label from the stored state before any load.
        updateBookmarkButton();

        LinearLayout adLayout = findViewById(R.id.adLayout);
        AD.getInstance().setAD1(this, adLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume also follows onCreate, so this is the first load as well as the reload when
        // returning from the stop or map screens.
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        isDestroyed = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    private void refresh() {
        if (isLoading) return;

        isLoading = true;

        // Posting lets setRefreshing run once the layout is attached. The one-second delay then
        // elapses on the Timer's background thread, and the request is queued from that thread.
        swipeRefreshLayout.post(() -> {
            swipeRefreshLayout.setRefreshing(true);

            // Request after a short delay so the refresh indicator is shown first
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    // Cancelling inside run makes this a one-shot Timer and lets its thread end
                    // after firing.
                    timer.cancel();
                    if (!isDestroyed) {
                        requestArrivalList();
                    }
                }
            }, 1000);
        });
    }

    private void requestArrivalList() {
        // A new Retrofit client is built for each request. No converter is added, so the body
        // arrives as a raw ResponseBody and is parsed by hand below.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.API_URL)
                .build();
        ApiService service = retrofit.create(ApiService.class);

        SharedPreferences preferences = getSharedPreferences("preferences", Context.MODE_PRIVATE);
        // A missing preference falls back to "time", which matches index 0 in showSortDialog.
        String sort = preferences.getString("arrival_sort", "time");

        Call<ResponseBody> call = service.getArrivalList(
                station.getProperty("station_id"),
                station.getProperty("city_code"),
                sort
        );
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (isDestroyed) {
                    return;
                }

                // The list is emptied before parsing, so a null body (Retrofit's result for a
                // non-2xx status) or a parse error leaves it empty and triggers the toast below.
                // Rows parsed before a failing element stay: if element 3 of 5 throws, rows 0 to 2
                // are shown.
                list.clear();

                try {
                    if (response.body() != null) {
                        String result = response.body().string();

                        JSONArray jsonArray = new JSONArray(result);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Arrival arrival = new Arrival(jsonArray.getJSONObject(i));
                            list.add(arrival);
                        }
                    }

                } catch (Exception e) {
                    // ignore
                }

                // View updates and the isLoading reset go through runOnUiThread so they happen on
                // the main thread.
                runOnUiThread(() -> {

                    if (list.isEmpty()) {
                        Toast toast = Toast.makeText(getApplicationContext(), "도착예정 정보가 없습니다.", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }

                    adapter.notifyDataSetChanged();

                    // Clearing isLoading here and in onFailure is the only thing that lets refresh
                    // run again.
                    isLoading = false;
                    swipeRefreshLayout.setRefreshing(false);
                });
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // On failure the previous rows stay on screen and no toast is shown; only the
                // loading state is reset.
                if (isDestroyed) {
                    return;
                }

                runOnUiThread(() -> {
                    isLoading = false;
                    swipeRefreshLayout.setRefreshing(false);
                });
            }
        });
    }

    private void goHome() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP returns to an existing MainActivity in the task, removing the activities above
        // it, rather than stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void toggleBookmark() {
        // Removing takes effect immediately. Adding goes through a memo dialog, and the bookmark
        // is saved only when OK is pressed.
        if (UseLogManager.isBookmarkStation(this, station)) {
            UseLogManager.deleteBookmarkStation(this, station);
            Toast.makeText(this, "관심이 해제되었습니다.", Toast.LENGTH_SHORT).show();
        } else {
            LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_bookmark, null);

            EditText editText = linearLayout.findViewById(R.id.memoEditText);

            View cancelButton = linearLayout.findViewById(R.id.cancelButton);
            cancelButton.setOnClickListener((v -> {
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
            }));

            View okButton = linearLayout.findViewById(R.id.okButton);
            okButton.setOnClickListener((v -> {

                String memo = editText.getText().toString();
                // An empty memo falls back to the station name before the bookmark is stored.
                if (memo.isEmpty()) {
                    memo = station.getStationName();
                }
                station.setProperty("memo", memo);

                UseLogManager.addBookmarkStation(this, station);
                updateBookmarkButton();

                Toast.makeText(this, "관심에 등록되었습니다.", Toast.LENGTH_SHORT).show();

                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
            }));

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Not cancelable, so it closes only through its own cancel or OK button.
            builder.setCancelable(false);
            builder.setView(linearLayout);
            dialogInterface = builder.show();
        }

        // On the add path this runs right after the dialog opens, before any choice, so the label
        // is unchanged. The OK handler calls updateBookmarkButton again after saving.
        updateBookmarkButton();
    }

    private void updateBookmarkButton() {
        String title = UseLogManager.isBookmarkStation(this, station) ? "관심해제" : "관심등록";
        bookmarkButton.setText(title);
    }

    private void openStationMap() {
        Intent intent = new Intent(this, StationMapActivity.class);
        intent.putExtra("station", station);
        startActivity(intent);
    }

    private void showSortDialog() {
        CharSequence[] items = new CharSequence[] {"도착시간순", "노선번호순"};

        SharedPreferences preferences = getSharedPreferences("preferences", Context.MODE_PRIVATE);
        String sort = preferences.getString("arrival_sort", "time");

        // Any stored value other than "route" preselects index 0.
        int defaultItem = sort.equals("route") ? 1 : 0;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("정렬")
                .setSingleChoiceItems(items, defaultItem, (dialog, which) -> {
                    SharedPreferences.Editor editor = preferences.edit();
                    // Index 0 writes "time" and index 1 writes "route"; requestArrivalList sends
                    // these values as the sort parameter.
                    editor.putString("arrival_sort", which == 0 ? "time" : "route");
                    editor.apply();

                    dialog.dismiss();

                    Toast.makeText(this, "설정되었습니다.", Toast.LENGTH_SHORT).show();

                    // Scrolls back to the first row so the re-sorted list is viewed from the top.
                    listView.setSelectionFromTop(0,0);
                    refresh();
                })
                .show();
    }

    private void showAlert(String message) {
        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_common, null);

        TextView messageTextView = linearLayout.findViewById(R.id.messageTextView);

        messageTextView.setText(message);

        View cancelButton = linearLayout.findViewById(R.id.cancelButton);
        // INVISIBLE keeps the button's space in the layout while leaving OK as the only action.
        cancelButton.setVisibility(View.INVISIBLE);

        View okButton = linearLayout.findViewById(R.id.okButton);
        okButton.setOnClickListener((v -> {
            if (dialogInterface != null) {
                dialogInterface.dismiss();
            }
        }));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(linearLayout);
        dialogInterface = builder.show();
    }

    /**
     * Reads the activity's list directly, so it shows whatever requestArrivalList left there once
     * notifyDataSetChanged is called.
     */
    public class ArrivalAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public ArrivalAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, so rows have no stable identity across reloads.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            // Only a new cell is inflated and gets a ViewHolder; a recycled cell reuses the holder
            // stored in its tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.cell_arrival, parent, false);

                holder = new ViewHolder(convertView);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Arrival arrival = list.get(position);
            Route route = arrival.getRoute();

            // Checked on every bind, so bookmarks changed on other screens appear once the list is
            // redrawn.
            holder.bookmarkImageView.setVisibility(
                    UseLogManager.isBookmarkRoute(getApplicationContext(), route) ? View.VISIBLE : View.GONE
            );

            holder.routeNumberTextView.setText(route.getProperty("route_number"));
            holder.routeNumberTextView.setTextColor(route.getRouteColor());

            holder.destinationTextView.setText(arrival.getProperty("destination"));

            String remainTime = arrival.getProperty("remain_time");
            holder.remainTimeTextView.setText(remainTime);
            // A row whose remain_time equals the literal is drawn in red; every other value is
            // drawn in dark gray.
            holder.remainTimeTextView.setTextColor(Color.parseColor(remainTime.equals("곧 도착") ? "#ff4848" : "#222222"));

            holder.currentLocationTextView.setText(arrival.getProperty("current_location"));
            holder.remainStationCountTextView.setText(arrival.getProperty("remain_station_count"));

            // An is_arrival value of "1" shows arrivalLayout. Any other value shows noneLayout,
            // filled from current_location and start_time.
            boolean isArrival = arrival.getProperty("is_arrival").equals("1");

            holder.arrivalLayout.setVisibility(isArrival ? View.VISIBLE : View.GONE);
            holder.noneLayout.setVisibility(isArrival ? View.GONE : View.VISIBLE);

            if (isArrival) {
                // Both start-time texts are cleared because a recycled cell may still carry them
                // from a non-arriving row.
                holder.startTimeTextView1.setText("");
                holder.startTimeTextView2.setText("");

            } else {
                String startTime = arrival.getProperty("start_time");

                holder.startTimeTextView1.setText(arrival.getProperty("current_location"));
                holder.startTimeTextView2.setText(startTime);

                // When start_time equals the literal, only the second text stays visible.
                // Visibility is set only in this branch; in the arriving branch the enclosing
                // noneLayout is hidden anyway.
                holder.startTimeTextView1.setVisibility(startTime.equals("도착정보없음") ? View.GONE : View.VISIBLE);
            }

            return convertView;
        }

        /**
         * Caches each cell's child views once when the cell is inflated, so rebinding a recycled
         * cell skips the findViewById lookups.
         */
        class ViewHolder {
            ImageView bookmarkImageView;
            TextView routeNumberTextView;
            TextView destinationTextView;
            TextView remainTimeTextView;
            TextView currentLocationTextView;
            TextView remainStationCountTextView;

            LinearLayout arrivalLayout;
            RelativeLayout noneLayout;

            TextView startTimeTextView1;
            TextView startTimeTextView2;

            ViewHolder(View view) {
                bookmarkImageView = view.findViewById(R.id.bookmarkImageView);
                routeNumberTextView = view.findViewById(R.id.routeNumberTextView);
                destinationTextView = view.findViewById(R.id.destinationTextView);
                remainTimeTextView = view.findViewById(R.id.remainTimeTextView);
                currentLocationTextView = view.findViewById(R.id.currentLocationTextView);
                remainStationCountTextView = view.findViewById(R.id.remainStationCountTextView);

                arrivalLayout = view.findViewById(R.id.arrivalLayout);
                noneLayout = view.findViewById(R.id.noneLayout);

                startTimeTextView1 = view.findViewById(R.id.startTimeTextView1);
                startTimeTextView2 = view.findViewById(R.id.startTimeTextView2);
            }
        }
    }
}
