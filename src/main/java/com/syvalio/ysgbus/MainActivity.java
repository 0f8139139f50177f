/*
 * Hosts five tabs in a ViewPager2 linked to a TabLayout, and at startup runs, in order, the AD
 * setup and fetch, the DB version check and the location permission prompt. Both Retrofit requests
 * run asynchronously; their callbacks return early once onDestroy has set isDestroyed, and a
 * failed call reschedules itself on a java.util.Timer after 2000 ms. The permission prompt, its
 * result handler and permissionReSetDialog share the dialogInterface field and the "preferences"
 * SharedPreferences file, whose "isShowLocationPermissionDialog" flag keeps the prompt from
 * reappearing. Leaving the app takes two back presses within 3000 ms.
 */
package com.syvalio.ysgbus;

import android.Manifest;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.syvalio.ysgbus.bookmark.BookmarkFragment;
import com.syvalio.ysgbus.common.AD;
import com.syvalio.ysgbus.common.ApiService;
import com.syvalio.ysgbus.common.DBManager;
import com.syvalio.ysgbus.common.InsetsUtil;
import com.syvalio.ysgbus.more.MoreFragment;
import com.syvalio.ysgbus.route.RouteFragment;
import com.syvalio.ysgbus.station.StationFragment;
import com.syvalio.ysgbus.transfer.TransferFragment;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("여수.순천.광양 버스");

        InsetsUtil.applySystemBarInsets(findViewById(R.id.rootLayout));

        // The adapter is set before the mediator attaches, because TabLayoutMediator.attach throws
        // IllegalStateException when the ViewPager2 has no adapter yet.
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager.setAdapter(new TabLayoutAdapter(this));
        new TabLayoutMediator(
                tabLayout,
                viewPager,
                (tab, position) -> tab.setText(TAB_TITLES[position])
        ).attach();

        adLayout = findViewById(R.id.adLayout);
        // The request configuration is set globally before AD is initialised and before
        // requestADInfo sends the first request.
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                .setTagForChildDirectedTreatment(-1)
                .setTagForUnderAgeOfConsent(-1)
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);
        // AD receives the application context rather than the activity.
        AD.getInstance().initMobileAds(getApplicationContext());

        requestADInfo();
        // DBManager gets its path here, before requestDBVersionCheck is sent; that request's
        // callback is where DBManager's version setters and requestDBIfForced are called.
        DBManager.setDBPath(getApplicationContext());
        requestDBVersionCheck();
        checkLocationPermissionIfNeeded();
    }


    private ViewPager2 viewPager;
    private TabLayout tabLayout;
    /**
     * TAB_TITLES supplies both the tab labels and getItemCount, so its order must match
     * TAB_FRAGMENTS index by index.
     */
    private final String[] TAB_TITLES = new String[] {"관심", "정류소", "노선", "경로", "기타"};
    private final Fragment[] TAB_FRAGMENTS = new Fragment[] {
            new BookmarkFragment(),
            new StationFragment(),
            new RouteFragment(),
            new TransferFragment(),
            new MoreFragment()
    };
    private class TabLayoutAdapter extends FragmentStateAdapter {
        public TabLayoutAdapter(@NonNull AppCompatActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Position runs from 0 to 4 because getItemCount is TAB_TITLES.length; for example,
            // position 1 returns the StationFragment built with the activity.
            return TAB_FRAGMENTS[position];
        }

        @Override
        public int getItemCount() {
            return TAB_TITLES.length;
        }
    }


    private LinearLayout adLayout;
    private void requestADInfo() {
        // A new Retrofit client is built on every call, including each timed retry.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(ApiService.API_URL).build();
        ApiService service = retrofit.create(ApiService.class);
        Call<ResponseBody> call = service.getAD();
        // Retrofit on Android delivers these callbacks on the main thread, so adLayout can be
        // touched in onResponse.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // 액티비티가 종료되었는지 체크(타이머 사용시 종료 체크하자)
                if (isDestroyed)
                    return;

                try {
                    ResponseBody body = response.body();
                    if (body != null)
                        AD.getInstance().set(new JSONObject(body.string()));
                } catch (IOException | JSONException e) {
                }
                // This runs whether or not the body parsed. On a null body, an IOException or a
                // JSONException, AD.getInstance().set is skipped, but setAD1 still receives the
                // activity and adLayout.
                AD.getInstance().setAD1(MainActivity.this, adLayout);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // 액티비티가 종료되었는지 체크(타이머 사용시 종료 체크하자)
                if (isDestroyed)
                    return;

                // 2초 후에 다시 AD 정보를 요청하자
                Timer timer = new Timer();
                // The TimerTask runs on the Timer's own thread, so the retry enqueues its new call
                // from there.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The task runs only once, so cancelling ends this Timer's thread; each
                        // failure creates a fresh Timer.
                        timer.cancel();
                        requestADInfo();
                    }
                }, 2000);
            }
        });
    }


    /**
     * Unlike requestADInfo, only a transport failure is retried. An unsuccessful HTTP response
     * leaves body null, and a parse error is swallowed, so in both cases the version check ends
     * without another attempt.
     */
    final void requestDBVersionCheck() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(ApiService.API_URL).build();
        ApiService service = retrofit.create(ApiService.class);
        service.getDBVersion().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // 액티비티가 종료되었는지 체크(타이머 사용시 종료 체크하자)
                if (isDestroyed)
                    return;

                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        JSONObject data = new JSONObject(body.string());

                        // This is the same "preferences" file used for the permission flag.
                        SharedPreferences prefs = getSharedPreferences("preferences", MODE_PRIVATE);
                        long currentDbVersion = prefs.getLong("dbVersion", 0);
                        // getLong throws JSONException when "dbVersion" is missing or not numeric;
                        // the catch below then leaves the stored version unchanged.
                        long updateDBVersion = data.getLong("dbVersion");

                        // 만약 DB 버전정보가 0이면 버전검사를 수행하지않는다.
                        if (updateDBVersion != 0 && currentDbVersion != updateDBVersion) {
                            // Example: the stored value is 0 (the default on first run) and the
                            // server sends 5. The values differ, so the force flag and version 5
                            // go to DBManager, requestDBIfForced is called, and 5 is saved. On the
                            // next launch 5 equals 5 and nothing is requested.
                            DBManager.setForceRequestDBFlag(true);
                            DBManager.setDbVersion(updateDBVersion);
                            DBManager.requestDBIfForced(MainActivity.this);

                            // The version is saved after the DBManager calls, so this branch runs
                            // again only when the server value changes.
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putLong("dbVersion", updateDBVersion);
                            editor.apply();
                        }
                    }
                } catch (IOException | JSONException e) {
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // 액티비티가 종료되었는지 체크(타이머 사용시 종료 체크하자)
                if (isDestroyed)
                    return;

                // 2초 후에 다시 DB 버전정보를 요청하자
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        requestDBVersionCheck();
                    }
                }, 2000);
            }
        });
    }


    private DialogInterface dialogInterface;
    private void checkLocationPermissionIfNeeded() {
        // Only ACCESS_FINE_LOCATION is checked. Once it is granted, no dialog is shown and the
        // preference is never read.
        boolean permissionStatus = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        if (!permissionStatus) {
            SharedPreferences prefs = getSharedPreferences("preferences", MODE_PRIVATE);
            // The default "n" makes the prompt appear until permissionReSetDialog has stored "y".
            String isShowLocationPermissionDialog = prefs.getString("isShowLocationPermissionDialog", "n");
            if (!"y".equals(isShowLocationPermissionDialog)) {
                LinearLayout messageLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_common, null);
                ((TextView) messageLayout.findViewById(R.id.messageTextView)).setText("사용자 현재위치 및 주변정류소 검색을 위해 위치 권환이 필요합니다.");
                // Declining routes to permissionReSetDialog, which records "y", so the prompt is
                // not shown on later launches.
                messageLayout.findViewById(R.id.cancelButton).setOnClickListener(view -> {
                    dialogInterface.dismiss();
                    permissionReSetDialog();
                });
                ((TextView) messageLayout.findViewById(R.id.okButton)).setText("동의");
                messageLayout.findViewById(R.id.okButton).setOnClickListener(view -> {
                    dialogInterface.dismiss();
                    // Request code 99 must match the check in onRequestPermissionsResult, or the
                    // result dialogs never appear.
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 99);
                });

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(messageLayout);
                // Cancelling with back or an outside touch is treated the same as the cancel
                // button.
                builder.setOnCancelListener(dialog -> permissionReSetDialog());
                // The dialog is kept in the field because the button lambdas run later and dismiss
                // whatever dialogInterface holds at that moment.
                dialogInterface = builder.show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A fragment's own request, such as the 정류소 tab's, is answered in that fragment.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes stop after super has forwarded them.
        if (requestCode != 99)
            return;

        // An empty grantResults array, as from an interrupted request, takes the else branch and
        // is handled as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            LinearLayout messageLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_common, null);
            ((TextView) messageLayout.findViewById(R.id.messageTextView)).setText("설정되었습니다.");
            // INVISIBLE hides the cancel button but keeps its space, so dialog_common keeps its
            // shape with only the OK button active.
            messageLayout.findViewById(R.id.cancelButton).setVisibility(View.INVISIBLE);
            ((TextView) messageLayout.findViewById(R.id.okButton)).setText("확인");
            messageLayout.findViewById(R.id.okButton).setOnClickListener(view -> dialogInterface.dismiss());
            // Reassigning the field points the OK lambda at this new dialog rather than the prompt
            // that was already dismissed.
            dialogInterface = new AlertDialog.Builder(this).setView(messageLayout).show();

        } else {
            permissionReSetDialog();
        }
    }

    /**
     * Reached on decline, on cancel and on denial. Writing "y" first means every one of these
     * paths stops checkLocationPermissionIfNeeded from prompting again, while a grant leaves the
     * flag unchanged.
     */
    private void permissionReSetDialog() {
        SharedPreferences prefs = getSharedPreferences("preferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("isShowLocationPermissionDialog", "y");
        editor.apply();

        LinearLayout messageLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_common, null);
        ((TextView) messageLayout.findViewById(R.id.messageTextView)).setText("위치 권한은 [설정] > [애플리케이션] > [여순광버스] > [권한] 에서 다시 설정할 수 있습니다.");
        messageLayout.findViewById(R.id.cancelButton).setVisibility(View.INVISIBLE);
        ((TextView) messageLayout.findViewById(R.id.okButton)).setText("확인");
        messageLayout.findViewById(R.id.okButton).setOnClickListener(view -> dialogInterface.dismiss());
        dialogInterface = new AlertDialog.Builder(this).setView(messageLayout).show();
    }


    /**
     * Only delegates to super and adds no menu items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    // 앱 종료를 처리하기 위한 변수
    private boolean appFinishFlag = false;
    @Override
    public void onBackPressed() {
        // 뒤로가기를 누르면 타이머가 3초간 작동하고 3초 안에 한번 더 뒤로가기를 누르면 앱이 종료
        if (appFinishFlag) {
            // Example: a press at 0 s sets the flag and the timer clears it at 3 s. A second press
            // at 1 s lands here, while a press at 4 s shows the toast again.
            finish();
            // Killing the process right after finish also ends any pending Timer threads and
            // queued Retrofit calls.
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            appFinishFlag = true;
            // Each first press starts a new Timer whose thread is never cancelled; the task only
            // clears the flag.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    appFinishFlag = false;
                }
            }, 3000);

            // 메시지
            Toast.makeText(this, "'뒤로가기' 버튼을 한번 더 누르면 종료됩니다.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 액티비티로 돌아오면 뒤로가기 중복 확인을 초기화 한다.
        appFinishFlag = false;
    }

    /**
     * Read by all four Retrofit callbacks. A retry already scheduled on a Timer still calls its
     * request method after destruction, but that call's callback then returns here without acting.
     */
    boolean isDestroyed = false;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is set after super.onDestroy, and callbacks on the main thread check it before
        // touching adLayout, dialogs or preferences.
        isDestroyed = true;
    }
}
