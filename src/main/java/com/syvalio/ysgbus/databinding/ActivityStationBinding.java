/*
 * Gives typed access to the views of the station screen layout, so callers never look views up by
 * ID themselves. Either inflate overload builds the tree from R.layout.activity_station and passes
 * its root to bind. bind finds six required children in a fixed order and then calls the private
 * constructor. bind can also wrap a tree that was inflated elsewhere, as long as that tree's root
 * is a RelativeLayout.
 */
package com.syvalio.ysgbus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvalio.ysgbus.R;

public final class ActivityStationBinding implements ViewBinding {
  /**
   * Root of the tree handed to bind; rootLayout refers to this same object, so both names reach
   * one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adLayout;

  @NonNull
  public final RelativeLayout adRootLayout;

  @NonNull
  public final TextView cityTextView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ListView listView;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final Toolbar toolbar;

  private ActivityStationBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout adLayout,
      @NonNull RelativeLayout adRootLayout, @NonNull TextView cityTextView,
      @NonNull EditText editText, @NonNull ListView listView, @NonNull RelativeLayout rootLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.adRootLayout = adRootLayout;
    this.cityTextView = cityTextView;
    this.editText = editText;
    this.listView = listView;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is left
   * detached.
   */
  @NonNull
  public static ActivityStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always receives false for attaching, so a given parent only supplies layout
   * parameters and addView does the attaching afterwards. Passing true with a null parent fails at
   * addView.
   */
  @NonNull
  public static ActivityStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id always holds the last ID tried, so a break leaves it naming the view that was absent. For
    // example, if the edit text is missing, the first three lookups succeed and the error names
    // the editText resource.
    missingId: {
      id = R.id.adLayout;
      LinearLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.adRootLayout;
      RelativeLayout adRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (adRootLayout == null) {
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

      // The root itself serves as rootLayout. If it is not a RelativeLayout, this cast throws
      // ClassCastException directly rather than going through the missing-view path, because id is
      // not involved.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityStationBinding((RelativeLayout) rootView, adLayout, adRootLayout,
          cityTextView, editText, listView, rootLayout, toolbar);
    }
    // Reached only by a break out of the labelled block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
