/*
 * Gives typed access to the views of the station map layout: two ad containers, three city check
 * boxes, a notice text, a progress bar and a toolbar. Either inflate overload builds
 * R.layout.activity_station_map and hands the root to bind, which is also usable on a tree
 * inflated some other way. bind resolves eight children in the order they appear below. Only when
 * all eight are found does it call the private constructor, whose root, getRoot value and
 * rootLayout are one RelativeLayout.
 */
package com.syvalio.ysgbus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvalio.ysgbus.R;

public final class ActivityStationMapBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as rootLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adLayout;

  @NonNull
  public final RelativeLayout adRootLayout;

  /**
   * The three city check boxes are separate views with distinct IDs, each looked up and required
   * on its own.
   */
  @NonNull
  public final CheckBox cityCheckBox1;

  @NonNull
  public final CheckBox cityCheckBox2;

  @NonNull
  public final CheckBox cityCheckBox3;

  @NonNull
  public final TextView noticeTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final Toolbar toolbar;

  private ActivityStationMapBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adLayout, @NonNull RelativeLayout adRootLayout,
      @NonNull CheckBox cityCheckBox1, @NonNull CheckBox cityCheckBox2,
      @NonNull CheckBox cityCheckBox3, @NonNull TextView noticeTextView,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout rootLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.adRootLayout = adRootLayout;
    this.cityCheckBox1 = cityCheckBox1;
    this.cityCheckBox2 = cityCheckBox2;
    this.cityCheckBox3 = cityCheckBox3;
    this.noticeTextView = noticeTextView;
    this.progressBar = progressBar;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attaching; the resulting root has no layout
   * parameters from a container.
   */
  @NonNull
  public static ActivityStationMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so layout parameters can be generated; the attach
   * step is done separately by addView. A caller asking to attach must therefore supply a non-null
   * parent.
   */
  @NonNull
  public static ActivityStationMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_station_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStationMapBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each lookup first stores its ID in id, so breaking out of this block leaves id on the
    // failing view. If only cityCheckBox3 were absent, five lookups would pass and the message
    // would name cityCheckBox3.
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

      id = R.id.cityCheckBox1;
      CheckBox cityCheckBox1 = ViewBindings.findChildViewById(rootView, id);
      if (cityCheckBox1 == null) {
        break missingId;
      }

      id = R.id.cityCheckBox2;
      CheckBox cityCheckBox2 = ViewBindings.findChildViewById(rootView, id);
      if (cityCheckBox2 == null) {
        break missingId;
      }

      id = R.id.cityCheckBox3;
      CheckBox cityCheckBox3 = ViewBindings.findChildViewById(rootView, id);
      if (cityCheckBox3 == null) {
        break missingId;
      }

      id = R.id.noticeTextView;
      TextView noticeTextView = ViewBindings.findChildViewById(rootView, id);
      if (noticeTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // No lookup is made for rootLayout, because it is the root passed in. A root of another
      // class fails here with ClassCastException, before toolbar is checked.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All eight lookups have succeeded by this point, so every public field receives a non-null
      // view.
      return new ActivityStationMapBinding((RelativeLayout) rootView, adLayout, adRootLayout,
          cityCheckBox1, cityCheckBox2, cityCheckBox3, noticeTextView, progressBar, rootLayout,
          toolbar);
    }
    // The ID is turned into its resource name for a readable message; the exception type is
    // NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
