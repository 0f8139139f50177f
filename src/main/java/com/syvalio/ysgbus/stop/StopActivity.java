/*
 * Shows the ordered stops of one route, received in the launching intent, and marks the stops
 * where buses are running. onResume calls refresh, which waits one second on a timer, fetches the
 * stop list over HTTP, refills the shared stopList and notifies StopAdapter; on the first load it
 * also scrolls near the station the user came from. The isLoading flag blocks overlapping loads
 * and blocks opening the map during a load, while isDestroyed stops late timer and network
 * callbacks. Bottom buttons toggle a route bookmark or open the map, the route info page or the
 * home screen, and tapping a row opens arrivals for that stop's station.
 */
package com.syvalio.ysgbus.stop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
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
import com.syvalio.ysgbus.arrival.ArrivalActivity;
import com.syvalio.ysgbus.common.AD;
import com.syvalio.ysgbus.common.ApiService;
import com.syvalio.ysgbus.common.InsetsUtil;
import com.syvalio.ysgbus.common.UseLogManager;
import com.syvalio.ysgbus.common.WebViewActivity;
import com.syvalio.ysgbus.map.StopMapActivity;
import com.syvalio.ysgbus.route.Route;
import com.syvalio.ysgbus.station.Station;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class StopActivity extends AppCompatActivity {

  /**
   * Number of rows kept above the matched station when scrolling, so the station appears lower on
   * screen instead of at the very top; e.g. a match at index 10 scrolls to index 3.
   */
  private static final int MAX_SCROLL_OFFSET = 7;

  private Route route;
  /**
   * Station the user came from; when present, every matching row is highlighted and it drives the
   * one-time scroll.
   */
  private Station beforeStation; // nullable

  private ListView listView;
  private StopAdapter adapter;

  private TextView routeDirectionTextView;
  private ImageView refreshButton;
  /**
   * Shared by the network callback, the adapter and the click handlers; it is cleared and refilled
   * in place, so the adapter always reads this same list object.
   */
  private List<Stop> stopList = new ArrayList<>();
  private boolean isScrolled = false; // 최초 스크롤 여부 변수
  private boolean isLoading = false; // 데이터 불러오는 중 여부 변수
  private boolean isDestroyed = false; // 액티비티 종료됨
  private SwipeRefreshLayout swipeRefreshLayout;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_stop);

    // 정보 가져오기
    Intent intent = getIntent();
    // Both extras are read as Serializable; route is used without a null check below, so it must
    // be present, while station may be absent.
    route = (Route)intent.getSerializableExtra("route");
    beforeStation = (Station)intent.getSerializableExtra("station");

    // 화면 설정
    setupToolbar();

    // insets 설정
    InsetsUtil.applySystemBarInsets(findViewById(R.id.rootLayout));

    adapter = new StopAdapter(this);
    listView = this.findViewById(R.id.listView);
    listView.setAdapter(adapter);
    // Position i indexes stopList directly, the same way the adapter's getItem does.
    listView.setOnItemClickListener((parent, view, i, id) -> {
      Stop stop = stopList.get(i);
      openArrivalActivity(stop.getStation());
    });
    swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
    // Pull-to-refresh and the refresh button use the same guarded path; a pull during a load is
    // ignored, and the spinner stays until the running load clears it.
    swipeRefreshLayout.setOnRefreshListener(this::refresh);

    // 노선 방향 텍스트뷰
    routeDirectionTextView = findViewById(R.id.routeDirectionTextView);
    // Initial label only; scrollToBeforeStation rewrites it with the running-bus count after each
    // successful response.
    routeDirectionTextView.setText(route.getProperty("route_direction"));

    // 새로고침 버튼
    refreshButton = findViewById(R.id.refreshButton);
    refreshButton.setOnClickListener(v -> refresh());

    // 하단 버튼
    findViewById(R.id.homeButton).setOnClickListener(v -> goHome());
    findViewById(R.id.bookmarkButton).setOnClickListener(v -> toggleBookmark());
    findViewById(R.id.mapButton).setOnClickListener(v -> openMap());
    findViewById(R.id.routeInfoButton).setOnClickListener(v -> openRouteInfo());
    // Sets the bookmark label from the stored state before any data is loaded.
    updateBookmarkButton();

    // AD
    LinearLayout adLayout = findViewById(R.id.adLayout);
    AD.getInstance().setAD1(this, adLayout);
  }

  private void setupToolbar() {
    Toolbar toolbar = this.findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setTitle(route.getProperty("route_number"));
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }

  /**
   * Starts at most one load at a time: isLoading is set here and cleared only in the response or
   * failure callback. The spinner is shown through post, and the request runs one second later on
   * a Timer thread; the timer cancels itself after its single run, and a destroyed activity skips
   * the request.
   */
  private void refresh() {
    if (isLoading) {
      return;
    }

    isLoading = true;
    swipeRefreshLayout.post(() -> {
      swipeRefreshLayout.setRefreshing(true);
      Timer timer = new Timer();
      timer.schedule(new TimerTask() {
        @Override
        public void run() {
          timer.cancel();
          if (!isDestroyed) {
            requestStopList();
          }
        }
      }, 1000);
    });
  }

  /**
   * Builds a new Retrofit client on each call and requests the stops for this route's route_id and
   * city_code; the response and failure callbacks are the only places that end the loading state.
   */
  private void requestStopList() {
    Retrofit retrofit = new Retrofit.Builder().baseUrl(ApiService.API_URL).build();
    ApiService apiService = retrofit.create(ApiService.class);

    Call<ResponseBody> call = apiService.getStopList(route.getProperty("route_id"), route.getProperty("city_code"));
    call.enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (isDestroyed) {
          return;
        }

        // Cleared even when the body is null, so an empty response shows an empty list. If a parse
        // error occurs, the rows added before it are kept. Rows whose is_exist_bus is "1" are
        // counted as running buses.
        stopList.clear();
        int existBusCount = 0;
        if (response.body() != null) {
          try {
            JSONArray jsonArray = new JSONArray(response.body().string());
            for (int i = 0; i < jsonArray.length(); i++) {
              JSONObject jsonObject = jsonArray.getJSONObject(i);
              Stop stop = new Stop(jsonObject);
              stopList.add(stop);
              if ("1".equals(stop.getProperty("is_exist_bus"))) {
                existBusCount++;
              }
            }
          } catch (IOException | JSONException e) {
            e.printStackTrace();
          }
        }
        // Copied into an effectively final local so the runOnUiThread lambda can capture it.
        int finalExistBusCount = existBusCount;
        runOnUiThread(() -> {
          adapter.notifyDataSetChanged();
          scrollToBeforeStation(finalExistBusCount);
          isLoading = false;
          swipeRefreshLayout.setRefreshing(false);
        });
      }

      @Override
      public void onFailure(Call<ResponseBody> call, Throwable e) {
        // On failure the previous rows stay as they are; only the loading flag and the spinner are
        // reset, so a later refresh can run.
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

  /**
   * A bookmarked route is removed at once. Otherwise a dialog that can't be dismissed by back or
   * outside taps asks for a memo, and the bookmark is saved only on OK, so Cancel leaves the state
   * unchanged.
   */
  private void toggleBookmark() {
    TextView bookmarkButton = this.findViewById(R.id.bookmarkButton);

    if (UseLogManager.isBookmarkRoute(this, route)) { // is bookmark. unmark bookmark.
      UseLogManager.deleteBookmarkRoute(this, route);
      bookmarkButton.setText("관심등록");
      showToast("관심이 해제되었습니다.");
    } else {
      LinearLayout container = (LinearLayout)getLayoutInflater().inflate(R.layout.dialog_bookmark, null);
      EditText memoEditText = container.findViewById(R.id.memoEditText);
      AlertDialog alertDialog = new AlertDialog.Builder(this).setCancelable(false).setView(container).create();

      // 취소 버튼 리스너
      container.findViewById(R.id.cancelButton).setOnClickListener(v -> alertDialog.dismiss());

      // 확인 버튼 리스너
      container.findViewById(R.id.okButton).setOnClickListener(v -> {
        String memo = memoEditText.getText().toString();
        // An empty memo falls back to the route number, so the bookmark is labeled by it.
        if (memo.isEmpty()) {
          memo = route.getRouteNumber();
        }

        // The memo is written onto this activity's route object before it is stored.
        route.setProperty("memo", memo);
        UseLogManager.addBookmarkRoute(this, route);
        bookmarkButton.setText("관심해제");
        showToast("관심에 등록되었습니다.");

        alertDialog.dismiss();
      });
      alertDialog.show();
    }
  }

  private void updateBookmarkButton() {
    TextView bookmarkButton = this.findViewById(R.id.bookmarkButton);
    bookmarkButton.setText(UseLogManager.isBookmarkRoute(this, route)? "관심해제": "관심등록");
  }

  /**
   * Runs after every successful response: the label gets the bus count, e.g. 3 running buses
   * append " (운행 중 3)" to the direction. The scroll happens only once per activity and only when a
   * previous station was passed in.
   */
  private void scrollToBeforeStation(int existBusCount) {
    routeDirectionTextView.setText(route.getProperty("route_direction") + " (운행 중 " + existBusCount + ")");
    if (beforeStation == null || isScrolled) {
      return;
    }

    // Set before searching, so a load with no match still uses up the single scroll.
    isScrolled = true;
    int firstPosition = 0;
    int count = 0;
    // Finds the first row matching the previous station while ignoring the city tag, and counts
    // every match because a route can pass the same station more than once. With no match,
    // firstPosition stays 0.
    for (int i = 0; i < stopList.size(); i++) {
      Station s = stopList.get(i).getStation();
      if (s.equalIgnoringCityTag(beforeStation)) {
        if (count == 0) {
          firstPosition = i;
        }
        count++;
      }
    }
    if (count > 1) {
      showToast("동일한 정류소가 1개 더 있습니다.");
    }

    // Backs off by MAX_SCROLL_OFFSET and clamps at 0; e.g. a first match at index 4 gives -3, so
    // the list scrolls to the top.
    int position = firstPosition - MAX_SCROLL_OFFSET; // 보이기 위해...
    if (position < 0) {
      position = 0;
    }
    listView.setSelectionFromTop(position, 0);
  }

  private void openArrivalActivity(Station station) {
    Intent intent = new Intent(this, ArrivalActivity.class);
    intent.putExtra("station", station);
    startActivity(intent);
  }

  private void goHome() {
    Intent intent = new Intent(this, MainActivity.class);
    // CLEAR_TOP returns to an existing MainActivity in the task and finishes the activities above
    // it, including this one.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
  }

  private void openMap() {
    // The map gets the current rows, so it is refused while a load may still be clearing and
    // refilling stopList.
    if (isLoading) {
      showToast("정보를 가져오는 중입니다.");
      return;
    }

    Intent intent = new Intent(this, StopMapActivity.class);
    // Wrapping in a new ArrayList gives putExtra a Serializable list holding the rows present at
    // this moment.
    intent.putExtra("stopList", new ArrayList<>(stopList));
    startActivity(intent);
  }

  private void openRouteInfo() {
    Intent intent = new Intent(this, WebViewActivity.class);
    intent.putExtra("title", "운행정보");
    intent.putExtra("url", ApiService.API_URL + "api/route_info.php?route_id=" + route.getProperty("route_id") + "&city_code=" + route.getProperty("city_code"));
    startActivity(intent);
  }

  // 토스트 표시
  private void showToast(String msg) {
    Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.show();
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Reloads each time the screen returns, including the first start, so bus positions stay
    // current; the list is empty until this first load finishes.
    refresh();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Read by the delayed timer task and by the network callbacks, which can run after the
    // activity is gone.
    isDestroyed = true;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    // The toolbar's up arrow, enabled in setupToolbar, just closes this screen.
    if (itemId == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Holds one row's views in that row's tag, so recycled rows skip the findViewById lookups.
   */
  static class ViewHolder {
    RelativeLayout stationLayout;
    ImageView bookmarkImageView;
    TextView stationNameTextView;

    LinearLayout busLayout;
    TextView carNumberTextView;
    TextView carNumberTextView2;
  }

  /**
   * Inner adapter that reads the activity's stopList and beforeStation directly; changes to the
   * list show only after notifyDataSetChanged.
   */
  class StopAdapter extends BaseAdapter {
    private final LayoutInflater inflater;

    StopAdapter(Context context) {
      inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
      return stopList.size();
    }

    @Override
    public Object getItem(int i) {
      return stopList.get(i);
    }

    @Override
    public long getItemId(int i) {
      // Row ids are list positions, so they do not stay the same for a given stop across
      // refreshes.
      return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
      ViewHolder holder;

      // A null view means no recycled row is available; otherwise the holder stored in the tag is
      // reused.
      if (view == null) {
        view = inflater.inflate(R.layout.cell_stop, parent, false);
        holder = new ViewHolder();

        holder.stationLayout = view.findViewById(R.id.stationLayout);
        holder.bookmarkImageView = view.findViewById(R.id.bookmarkImageView);
        holder.stationNameTextView = view.findViewById(R.id.stationNameTextView);

        holder.busLayout = view.findViewById(R.id.busLayout);
        holder.carNumberTextView = view.findViewById(R.id.carNumberTextView);
        holder.carNumberTextView2 = view.findViewById(R.id.carNumberTextView2);
        view.setTag(holder);
      } else {
        holder = (ViewHolder)view.getTag();
      }

      Stop stop = stopList.get(i);
      Station station = stop.getStation();

      // 이전 정류소와 같은지 체크 > 색상 표시
      if (beforeStation != null && station.equalIgnoringCityTag(beforeStation)) {
        // The else branch resets the background so a recycled row does not keep the highlight for
        // a different station.
        holder.stationLayout.setBackgroundColor(Color.argb(80, 0, 170, 255));
      } else {
        holder.stationLayout.setBackgroundColor(Color.TRANSPARENT);
      }

      // 즐겨찾기 이미지 표시
      holder.bookmarkImageView.setVisibility(UseLogManager.isBookmarkStation(getApplicationContext(), station)? View.VISIBLE: View.GONE);

      // The number comes from the stop's stop_seq rather than the list position, e.g. "12. "
      // followed by the station name.
      holder.stationNameTextView.setText(stop.getProperty("stop_seq") + ". " + station.getStationName());
      if ("1".equals(stop.getProperty("is_exist_bus"))) {
        holder.busLayout.setVisibility(View.VISIBLE);

        String carNumber = stop.getProperty("car_number");
        // car_number is comma-separated, and only the first two entries are shown; e.g. three
        // entries show the first two. Without a comma the whole value goes in the first field and
        // the second is hidden.
        String[] carNumbers = carNumber.split(",");
        holder.carNumberTextView.setText(carNumbers[0]);
        if (carNumbers.length > 1) {
          holder.carNumberTextView2.setVisibility(View.VISIBLE);
          holder.carNumberTextView2.setText(carNumbers[1]);
        } else {
          holder.carNumberTextView2.setVisibility(View.GONE);
        }
      } else {
        holder.busLayout.setVisibility(View.GONE);
      }
      return view;
    }
  }

}
