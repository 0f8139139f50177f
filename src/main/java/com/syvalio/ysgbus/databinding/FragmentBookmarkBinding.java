/*
 * Binds the fragment_bookmark layout's five child views to public final fields under a
 * LinearLayout root. The children are an edit button, two DragSortListView lists and two
 * RelativeLayout buttons. The inflate overloads inflate the layout, optionally attach it, and
 * delegate to bind. bind resolves each child by id in a fixed order and constructs the binding, or
 * throws a NullPointerException naming the first id it cannot find.
 */
package com.syvalio.ysgbus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvalio.ysgbus.R;
import com.olekdia.dslv.DragSortListView;

public final class FragmentBookmarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView editButton;

  /**
   * listView1 and listView2 are both DragSortListView from the com.olekdia.dslv library rather
   * than the platform, so that library must be present for this binding to load.
   */
  @NonNull
  public final DragSortListView listView1;

  @NonNull
  public final DragSortListView listView2;

  @NonNull
  public final RelativeLayout routeButton;

  @NonNull
  public final RelativeLayout stationButton;

  private FragmentBookmarkBinding(@NonNull LinearLayout rootView, @NonNull TextView editButton,
      @NonNull DragSortListView listView1, @NonNull DragSortListView listView2,
      @NonNull RelativeLayout routeButton, @NonNull RelativeLayout stationButton) {
    this.rootView = rootView;
    this.editButton = editButton;
    this.listView1 = listView1;
    this.listView2 = listView2;
    this.routeButton = routeButton;
    this.stationButton = stationButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so no layout parameters are generated and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below instead of the inflater; with attachToParent true the
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookmarkBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each step records its id first, so a break leaves id naming the missing view; when several
    // are missing, editButton is checked first and listView1 before listView2.
    missingId: {
      id = R.id.editButton;
      TextView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.listView1;
      // A view under this id that is a plain ListView rather than a DragSortListView fails the
      // assignment with ClassCastException.
      DragSortListView listView1 = ViewBindings.findChildViewById(rootView, id);
      if (listView1 == null) {
        break missingId;
      }

      id = R.id.listView2;
      DragSortListView listView2 = ViewBindings.findChildViewById(rootView, id);
      if (listView2 == null) {
        break missingId;
      }

      id = R.id.routeButton;
      RelativeLayout routeButton = ViewBindings.findChildViewById(rootView, id);
      if (routeButton == null) {
        break missingId;
      }

      id = R.id.stationButton;
      RelativeLayout stationButton = ViewBindings.findChildViewById(rootView, id);
      if (stationButton == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast requires a LinearLayout root.
      return new FragmentBookmarkBinding((LinearLayout) rootView, editButton, listView1, listView2,
          routeButton, stationButton);
    }
    // For example, this gives "com.syvalio.ysgbus:id/listView2" when only listView2 is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
