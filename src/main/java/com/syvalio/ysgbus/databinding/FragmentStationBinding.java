/*
 * Binds the fragment_station layout to typed fields so callers reach its views without repeated
 * lookups. Both inflate methods inflate the layout and end in bind, or a caller can pass an
 * already inflated root to bind directly. bind looks up four required children by id and builds
 * the binding only when all of them exist; otherwise it throws, naming the first absent id. The
 * root must be a LinearLayout, since bind casts it.
 */
package com.syvalio.ysgbus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvalio.ysgbus.R;

public final class FragmentStationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView arroundButton;

  @NonNull
  public final TextView cityTextView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ListView listView;

  private FragmentStationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView arroundButton, @NonNull TextView cityTextView, @NonNull EditText editText,
      @NonNull ListView listView) {
    this.rootView = rootView;
    this.arroundButton = arroundButton;
    this.cityTextView = cityTextView;
    this.editText = editText;
    this.listView = listView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here still lets the inflater take layout params from parent; attaching is left
    // to the explicit addView below, which runs only when asked.
    View root = inflater.inflate(R.layout.fragment_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStationBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the first missing view can be reported.
    int id;
    // The labeled block lets every null check jump to one shared error path, so reaching the
    // return means all four views were found, checked in the order listed.
    missingId: {
      id = R.id.arroundButton;
      TextView arroundButton = ViewBindings.findChildViewById(rootView, id);
      if (arroundButton == null) {
        break missingId;
      }

      id = R.id.cityTextView;
      TextView cityTextView = ViewBindings.findChildViewById(rootView, id);
      if (cityTextView == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      return new FragmentStationBinding((LinearLayout) rootView, arroundButton, cityTextView,
          editText, listView);
    }
    // id still holds the id of the lookup that failed, so the message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
