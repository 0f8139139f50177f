/*
 * Builds the "more" screen. Four rows open WebViewActivity with a title and a URL extra. Another
 * row asks in a dialog whether to download the database again, then starts a DBdownloader. A label
 * shows the stored database version. The version is read from the private "preferences" file under
 * the key db_version, defaulting to "0". It is read when the view is created and again in
 * onResume, so a version written while the screen was away shows on return.
 */
package com.syvalio.ysgbus.more;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.syvalio.ysgbus.R;
import com.syvalio.ysgbus.common.DBdownloader;
import com.syvalio.ysgbus.common.WebViewActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MoreFragment extends Fragment {
    public TextView bisTextView1;
    public TextView bisTextView2;
    public TextView bisTextView3;
    public TextView bisTextView4;
    public RelativeLayout boardLayout;
    public RelativeLayout dbLayout;
    public TextView dbVersionTextView;
    /**
     * Assigned by builder.show() each time the download dialog opens. The cancel and OK listeners
     * read it, so it refers to the most recently shown dialog.
     */
    private DialogInterface dialogInterface;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_more, container, false);
        // 버튼: 여수시교통정보센터
        bisTextView1 = layout.findViewById(R.id.bisTextView1);
        bisTextView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the four rows builds the same kind of intent. WebViewActivity receives
                // the page through the "url" extra and a heading through the "title" extra.
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title", "여수시교통정보센터");
                intent.putExtra("url", "https://its.yeosu.go.kr");
                startActivity(intent);
            }
        });
        // 버튼: 순천시버스정보시스템
        bisTextView2 = layout.findViewById(R.id.bisTextView2);
        bisTextView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title", "순천시버스정보시스템");
                intent.putExtra("url", "http://bis.sc.go.kr:8282/internet/m/main.view");
                startActivity(intent);
            }
        });
        // 버튼: 광양시버스정보시스템
        bisTextView3 = layout.findViewById(R.id.bisTextView3);
        bisTextView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title", "광양시버스정보시스템");
                intent.putExtra("url", "http://bis.gwangyang.go.kr/main.view");
                startActivity(intent);
            }
        });
        // 버튼: 국가대중교통센터
        bisTextView4 = layout.findViewById(R.id.bisTextView4);
        bisTextView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title", "국가대중교통센터");
                intent.putExtra("url", "https://www.tago.go.kr");
                startActivity(intent);
            }
        });
        // 버튼: DB 다시 다운로드
        dbLayout = layout.findViewById(R.id.dbLayout);
        dbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog body comes from a shared layout holding a message and cancel/OK text
                // views. It is inflated without a parent because the AlertDialog attaches it
                // through setView.
                LinearLayout linearLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.dialog_common, null);

                TextView messageTextView = linearLayout.findViewById(R.id.messageTextView);
                messageTextView.setText("DB를 다시 다운로드하시겠습니까?");

                TextView cancelButton = linearLayout.findViewById(R.id.cancelButton);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // dialogInterface is assigned at the end of the enclosing click handler,
                        // before the dialog can receive a tap, so it is set by the time either
                        // button runs.
                        dialogInterface.dismiss();
                    }
                });

                TextView okButton = linearLayout.findViewById(R.id.okButton);
                okButton.setText("확인");
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 팝업 닫기
                        dialogInterface.dismiss();

                        // 기존 DB 버전 확인
                        SharedPreferences sharedPreferences = getContext().getSharedPreferences("preferences", Context.MODE_PRIVATE);
                        // A missing key yields "0", the same marker this screen treats as having
                        // no downloaded version.
                        final String version = sharedPreferences.getString("db_version", "0");

                        // 다운로드 시작 (버전이 없으면 오늘 날짜를 버전으로 사용)
                        String dbVersion = version;
                        // With no stored version, the current date formatted as yyyyMMdd (eight
                        // digits) is used instead. Either way the string must parse as an int,
                        // because Integer.parseInt turns it into the version number handed to
                        // DBdownloader.
                        if (version.equals("0")) {
                            Date currentTime = Calendar.getInstance().getTime();
                            DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                            dbVersion = dateFormat.format(currentTime);
                        }
                        // The downloader gets the activity and the numeric version. The label is
                        // not refreshed here, so a changed db_version appears the next time
                        // onCreateView or onResume reads it.
                        new DBdownloader(getActivity(), Integer.parseInt(dbVersion)).start();
                    }
                });

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setView(linearLayout);
                // show() builds and displays the dialog and returns it as a DialogInterface, which
                // the two button listeners use to close it.
                dialogInterface = builder.show();
            }
        });
        // DB 버전
        dbVersionTextView = layout.findViewById(R.id.dbVersionTextView);
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        String dbVersion = sharedPreferences.getString("db_version", "0");
        // The stored string is parsed to an int, so only a positive number counts as a version.
        // The "0" from a missing key shows the error text.
        int version = Integer.parseInt(dbVersion);
        if (version > 0) {
            dbVersionTextView.setText("Ver. " + version);
        } else {
            dbVersionTextView.setText("다운로드 오류");
        }
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // DB 버전
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        String dbVersion = sharedPreferences.getString("db_version", "0");
        // Unlike onCreateView, this check compares strings and does not parse. An empty or "0"
        // value shows the error text, and any other stored string is shown as it is.
        if (!dbVersion.equals("") && !dbVersion.equals("0")) {
            dbVersionTextView.setText("Ver. " + dbVersion);
        } else {
            dbVersionTextView.setText("다운로드 오류");
        }
    }
}
