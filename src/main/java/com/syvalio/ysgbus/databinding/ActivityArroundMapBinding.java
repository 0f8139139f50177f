/*
 * Binds the views of the surrounding-map screen layout, rooted at a RelativeLayout, into typed
 * public fields: three city check boxes, a notice text, a progress bar, the toolbar and the two ad
 * containers. The inflate methods create R.layout.activity_arround_map and delegate to bind. bind
 * resolves every child by id and fails with the name of the first one it cannot find. getRoot
 * returns the top view for attaching.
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

public final class ActivityArroundMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adLayout;

  @NonNull
  public final RelativeLayout adRootLayout;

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

  /**
   * Points at the root view itself, the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Reachable only through bind, after every argument has been found.
   */
  private ActivityArroundMapBinding(@NonNull RelativeLayout rootView,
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

  @NonNull
  public static ActivityArroundMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArroundMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, but adding it is left to the explicit
    // addView below. A null parent with attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_arround_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArroundMapBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first null breaks out of this block with id still naming
    // that view. For example, a layout without cityCheckBox2 stops before cityCheckBox3 is
    // searched.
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

      // Taken from the root rather than searched for; a root that is not a RelativeLayout fails
      // this cast with ClassCastException.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityArroundMapBinding((RelativeLayout) rootView, adLayout, adRootLayout,
          cityCheckBox1, cityCheckBox2, cityCheckBox3, noticeTextView, progressBar, rootLayout,
          toolbar);
    }
    // Reached only after a break; the resource name of the missing id goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
