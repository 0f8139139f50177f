/*
 * Builds one row per bookmarked station from the cell_bookmark layout, showing the memo, a
 * coloured city label, the station name and the next station's name. The fragment sets the list
 * and the edit flag, then calls notifyDataSetChanged. In edit mode each row offers delete and memo
 * editing. Deleting changes the list in place, while a memo edit changes the Station object in
 * place. Either change saves the whole list through UseLogManager and redraws the rows.
 */
package com.syvalio.ysgbus.bookmark;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.syvalio.ysgbus.R;
import com.syvalio.ysgbus.common.UseLogManager;
import com.syvalio.ysgbus.station.Station;

import java.util.ArrayList;

/**
 * Adapter for bookmarked stations
 * - Handles station bookmark display and edit/delete actions
 * - Uses ViewHolder pattern for performance
 */
public class BookmarkStationAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Empty until the fragment calls setList, so getCount returns 0 on an early layout pass.
     */
    private ArrayList<Station> list = new ArrayList<>();
    private boolean isEditing = false;

    public BookmarkStationAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    // Update the adapter data
    public void setList(ArrayList<Station> list) {
        // A null list is swapped for an empty one. A non-null list is kept by reference, so this
        // adapter and the fragment edit the same object.
        this.list = (list != null) ? list : new ArrayList<>();
    }

    // Toggle edit mode (show/hide action buttons)
    public void setIsEditing(boolean editing) {
        isEditing = editing;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Station getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, not a stable key, so it follows the row slot rather than the
        // station.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        Station station = getItem(position);

        // ViewHolder pattern for better list performance
        if (convertView == null) {
            // The row is sized against the parent but not attached; the ListView adds it.
            convertView = inflater.inflate(R.layout.cell_bookmark, parent, false);

            holder = new ViewHolder();
            holder.memoTextView = convertView.findViewById(R.id.memoTextView);
            holder.cityTextView = convertView.findViewById(R.id.cityTextView);
            holder.titleTextView = convertView.findViewById(R.id.titleTextView);
            holder.subTitleTextView = convertView.findViewById(R.id.subTitleTextView);
            holder.deleteButton = convertView.findViewById(R.id.deleteButton);
            holder.memoButton = convertView.findViewById(R.id.memoButton);
            holder.buttonLayout = convertView.findViewById(R.id.buttonLayout);

            // The tag lets a recycled row reuse its cached view references.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Bind values to UI elements
        holder.memoTextView.setText(station.getProperty("memo"));
        holder.cityTextView.setText(Station.getCityName(station.getProperty("city_code")));
        holder.cityTextView.setTextColor(Station.getCityColor(station.getProperty("city_code")));
        holder.titleTextView.setText(station.getStationName());
        holder.subTitleTextView.setText(station.getProperty("next_station_name"));

        // Delete button - remove from list and save the bookmarks
        holder.deleteButton.setOnClickListener(v -> {
            // position is current because each notifyDataSetChanged rebinds the rows, and each
            // bind sets this listener again.
            list.remove(position);
            UseLogManager.updateBookmarkStationList(context, list);
            notifyDataSetChanged();
        });

        // Memo button - edit memo (default=station name)
        holder.memoButton.setOnClickListener(v -> {
            // There is no parent, since the dialog's own window will hold this layout.
            LinearLayout dialogView = (LinearLayout) inflater.inflate(R.layout.dialog_bookmark, null);
            EditText editText = dialogView.findViewById(R.id.memoEditText);
            editText.setText(station.getProperty("memo"));
            TextView cancelButton = dialogView.findViewById(R.id.cancelButton);
            cancelButton.setText("취소");
            TextView okButton = dialogView.findViewById(R.id.okButton);
            okButton.setText("확인");

            // The dialog cannot be cancelled, so it closes only through cancel or OK.
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setView(dialogView)
                    .create();
            cancelButton.setOnClickListener(x -> dialog.dismiss());
            okButton.setOnClickListener(x -> {
                String memo = editText.getText().toString();
                // If memo is empty -> use default station name
                memo = memo.length() == 0 ? station.getStationName() : memo;
                // The Station object in the shared list is updated directly, then the whole list
                // is saved.
                station.setProperty("memo", memo);
                UseLogManager.updateBookmarkStationList(context, list);
                notifyDataSetChanged();
                dialog.dismiss();
            });
            dialog.show();
        });

        // Show or hide action buttons based on edit mode
        holder.buttonLayout.setVisibility(isEditing ? View.VISIBLE : View.GONE);

        return convertView;
    }

    // ViewHolder caches references to views to improve performance
    static class ViewHolder {
        TextView memoTextView;
        TextView cityTextView;
        TextView titleTextView;
        TextView subTitleTextView;
        RelativeLayout deleteButton;
        RelativeLayout memoButton;
        LinearLayout buttonLayout;
    }
}
