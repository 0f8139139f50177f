/*
 * Runs the route search screen. A single list, shared with RouteAdapter, shows recent searches
 * when the text box is empty. Otherwise it shows database matches for the typed keyword, filtered
 * by the route_city_code value in the private preferences. The city dialog changes that code and
 * repeats any non-empty search at once. Tapping a row hides the keyboard, records the route as a
 * recent search and opens StopActivity with the route as the "route" extra.
 */
package com.syvalio.ysgbus.route;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.syvalio.ysgbus.R;
import com.syvalio.ysgbus.common.DBManager;
import com.syvalio.ysgbus.common.UseLogManager;
import com.syvalio.ysgbus.stop.StopActivity;

import java.util.ArrayList;

public class RouteFragment extends Fragment {
    private RouteAdapter adapter;
    private TextView cityTextView;
    private EditText editText;
    /**
     * This is the same object as the adapter's list. The item click reads positions from it,
     * because the adapter's getItem returns null.
     */
    private ArrayList<Route> list;

    private ListView listView;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_route, container, false);
        this.editText = view.findViewById(R.id.editText);
        this.editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {}

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                handleTextChange(s.toString());
            }
        });
        // Copied into a new ArrayList, so clearing and deleting change this fragment's list and
        // not the one UseLogManager returned.
        this.list = new ArrayList<>(UseLogManager.getRecentSearchedRouteList(getContext()));
        this.adapter = new RouteAdapter(getActivity());
        this.adapter.setList(this.list);
        this.listView = view.findViewById(R.id.listView);
        this.listView.setAdapter(this.adapter);
        // position indexes this.list, which matches what the adapter draws because both hold the
        // same list.
        this.listView.setOnItemClickListener((parent, itemView, position, id) -> {
            hideKeyboard();
            Route route = this.list.get(position);
            UseLogManager.addRecentSearchedRoute(getContext(), route);
            Intent intent = new Intent(getActivity(), StopActivity.class);
            intent.putExtra("route", route);
            startActivity(intent);
        });
        this.cityTextView = view.findViewById(R.id.cityTextView);
        setCityText(this.cityTextView);
        this.cityTextView.setOnClickListener(view1 -> {
            showCitySelectionDialog();
        });
        return view;
    }

    private void handleTextChange(String keyword) {
        // Runs on every text change. The list is emptied first so results never mix with those of
        // the previous keyword.
        list.clear();

        SharedPreferences sharedPreferences = getContext().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        // An empty code is the default, and it is also what the city dialog stores for its first
        // choice, 전체.
        String cityCode = sharedPreferences.getString("route_city_code", "");

        if (!keyword.isEmpty()) {
            list.addAll(DBManager.getRouteList(keyword, cityCode));
            adapter.setIsSearching(true);
        } else {
            list.addAll(UseLogManager.getRecentSearchedRouteList(getContext()));
            // With no keyword, the recent searches return and the delete buttons show again. With
            // a keyword, the buttons are hidden.
            adapter.setIsSearching(false);
        }
        // setList passes the same object again, so the adapter stays pointed at it.
        // notifyDataSetChanged then redraws the rows.
        adapter.setList(list);
        adapter.notifyDataSetChanged();
    }

    private void setCityText(TextView textView) {
        String cityName;
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        String cityCode = sharedPreferences.getString("route_city_code", "");
        // Any code other than the three listed, including the empty default, is shown as 전체.
        switch (cityCode) {
            default:
                cityName = "전체";
                break;
            case "36060":
                cityName = "광양";
                break;
            case "36030":
                cityName = "순천";
                break;
            case "36020":
                cityName = "여수";
                break;
        }
        textView.setText(cityName);
    }

    private void showCitySelectionDialog() {
        CharSequence[] cityNames = { "전체", "여수", "순천", "광양" };
        // Index 0 (전체) is preselected unless the stored code matches one of the three cities. The
        // indices follow the order of cityNames.
        int checkedItem = 0;
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        String routeCityCode = sharedPreferences.getString("route_city_code", "");
        switch (routeCityCode) {
            case "36060":
                checkedItem = 3;
                break;
            case "36030":
                checkedItem = 2;
                break;
            case "36020":
                checkedItem = 1;
                break;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("지역선택");
        builder.setSingleChoiceItems(cityNames, checkedItem, (dialog, which) -> {
            String cityCode;
            // Reverses the mapping above. For example, choosing index 2 stores "36030" and sets
            // the label to 순천.
            switch (which) {
                case 3:
                    cityCode = "36060";
                    break;
                case 2:
                    cityCode = "36030";
                    break;
                case 1:
                    cityCode = "36020";
                    break;
                default:
                    cityCode = "";
                    break;
            }
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("route_city_code", cityCode);
            // apply() saves in the background while the in-memory preferences already hold the new
            // value. The search below uses the local cityCode directly.
            editor.apply();
            this.cityTextView.setText(cityNames[which]);
            String keyword = this.editText.getText().toString();
            // With an empty keyword the recent-search list stays unchanged, since handleTextChange
            // does not filter it by city.
            if (!keyword.isEmpty()) {
                this.list.clear();
                this.list.addAll(DBManager.getRouteList(keyword, cityCode));
                this.adapter.setIsSearching(true);
                this.adapter.setList(this.list);
                this.adapter.notifyDataSetChanged();
            }
            dialog.dismiss();
        });
        builder.show();
    }

    private void hideKeyboard() {
        // Guards against calls made before onCreateView has set the field. The soft keyboard is
        // hidden using the text box's window token.
        if (this.editText != null) {
            this.editText.clearFocus();
            InputMethodManager inputMethodManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null)
                inputMethodManager.hideSoftInputFromWindow(this.editText.getWindowToken(), 0);
        }
    }
}
