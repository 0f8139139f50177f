/*
 * Gives typed access to the stop screen layout: ad containers, several clickable text views, a
 * refresh image, a list, a swipe-to-refresh container, a direction label and a toolbar. Either
 * inflate overload builds R.layout.activity_stop and passes the root to bind. bind makes eleven
 * required child lookups in order and, once all are found, calls the private constructor. The root
 * must be a RelativeLayout; getRoot and rootLayout both return it.
 */
package com.syvalio.ysgbus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvalio.ysgbus.R;

public final class ActivityStopBinding implements ViewBinding {
  /**
   * Same object as rootLayout; held privately so that getRoot can return it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adLayout;

  @NonNull
  public final RelativeLayout adRootLayout;

  @NonNull
  public final TextView bookmarkButton;

  @NonNull
  public final TextView homeButton;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView mapButton;

  /**
   * refreshButton is typed as ImageView, unlike the other button fields, which are TextView; a
   * layout change that alters its widget class would not match this field.
   */
  @NonNull
  public final ImageView refreshButton;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView routeDirectionTextView;

  @NonNull
  public final TextView routeInfoButton;

  /**
   * Typed as the androidx SwipeRefreshLayout, so the layout's view with this ID must be that class
   * or a subclass.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  private ActivityStopBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout adLayout,
      @NonNull RelativeLayout adRootLayout, @NonNull TextView bookmarkButton,
      @NonNull TextView homeButton, @NonNull ListView listView, @NonNull TextView mapButton,
      @NonNull ImageView refreshButton, @NonNull RelativeLayout rootLayout,
      @NonNull TextView routeDirectionTextView, @NonNull TextView routeInfoButton,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.adRootLayout = adRootLayout;
    this.bookmarkButton = bookmarkButton;
    this.homeButton = homeButton;
    this.listView = listView;
    this.mapButton = mapButton;
    this.refreshButton = refreshButton;
    this.rootLayout = rootLayout;
    this.routeDirectionTextView = routeDirectionTextView;
    this.routeInfoButton = routeInfoButton;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attaching, leaving the root without container layout
   * parameters.
   */
  @NonNull
  public static ActivityStopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * false is always passed to the inflater; a non-null parent contributes only layout parameters.
   * Attaching, when requested, happens through addView, which needs that parent to be non-null.
   */
  @NonNull
  public static ActivityStopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_stop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStopBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The labelled block lets any failed lookup jump straight to the error code below with id
    // still set to the failing ID. For example, if mapButton is missing, five lookups pass and the
    // sixth breaks with id equal to R.id.mapButton.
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

      id = R.id.bookmarkButton;
      TextView bookmarkButton = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkButton == null) {
        break missingId;
      }

      id = R.id.homeButton;
      TextView homeButton = ViewBindings.findChildViewById(rootView, id);
      if (homeButton == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.mapButton;
      TextView mapButton = ViewBindings.findChildViewById(rootView, id);
      if (mapButton == null) {
        break missingId;
      }

      id = R.id.refreshButton;
      ImageView refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      // rootLayout is the root itself, cast rather than searched for. Because id is untouched, a
      // root of the wrong class ends with ClassCastException here, not the missing-view message,
      // and the lookups after it never run.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      // The remaining lookups run only after the root cast has succeeded.
      id = R.id.routeDirectionTextView;
      TextView routeDirectionTextView = ViewBindings.findChildViewById(rootView, id);
      if (routeDirectionTextView == null) {
        break missingId;
      }

      id = R.id.routeInfoButton;
      TextView routeInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (routeInfoButton == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The constructor receives the root twice: once as rootView and once as rootLayout.
      return new ActivityStopBinding((RelativeLayout) rootView, adLayout, adRootLayout,
          bookmarkButton, homeButton, listView, mapButton, refreshButton, rootLayout,
          routeDirectionTextView, routeInfoButton, swipeRefreshLayout, toolbar);
    }
    // Only a break leads here, so id names exactly one view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
