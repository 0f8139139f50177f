/*
 * Gives typed access to the stop map layout, which binds only two ad containers and a toolbar
 * besides its root. Either inflate overload builds R.layout.activity_stop_map and hands the root
 * to bind. bind needs all three child lookups to succeed before it calls the private constructor.
 * The root must be a RelativeLayout and is returned by both getRoot and rootLayout.
 */
package com.syvalio.ysgbus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvalio.ysgbus.R;

public final class ActivityStopMapBinding implements ViewBinding {
  /**
   * Shares its object with rootLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adLayout;

  @NonNull
  public final RelativeLayout adRootLayout;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final Toolbar toolbar;

  private ActivityStopMapBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout adLayout,
      @NonNull RelativeLayout adRootLayout, @NonNull RelativeLayout rootLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.adRootLayout = adRootLayout;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent to supply layout parameters.
   */
  @NonNull
  public static ActivityStopMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes layout parameters at inflation; attaching is a separate addView call,
   * which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ActivityStopMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_stop_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStopMapBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id tracks the ID of the lookup in progress, so a break reports that one. If adRootLayout
    // alone is missing, adLayout passes and the message names adRootLayout.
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

      // The root is reused as rootLayout. A wrong root class throws ClassCastException here,
      // before the toolbar is looked up.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when adLayout, adRootLayout and toolbar were all found.
      return new ActivityStopMapBinding((RelativeLayout) rootView, adLayout, adRootLayout,
          rootLayout, toolbar);
    }
    // Turns the failing ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
