/*
 * Binds the dialog_bookmark layout's four child views, the cancel and ok buttons, a message view
 * and a memo text field, to public final fields under a LinearLayout root. Inflation by either
 * inflate overload ends in bind. bind looks up each child by id and builds the binding, or throws
 * on the first id it cannot find. The binding keeps only these view references.
 */
package com.syvalio.ysgbus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvalio.ysgbus.R;

public final class DialogBookmarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both cancelButton and okButton are typed as TextView, so bind needs the views under those ids
   * to be TextView instances or subclasses.
   */
  @NonNull
  public final TextView cancelButton;

  /**
   * Typed as EditText, so a plain TextView under R.id.memoEditText would fail its assignment in
   * bind with ClassCastException.
   */
  @NonNull
  public final EditText memoEditText;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final TextView okButton;

  private DialogBookmarkBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelButton,
      @NonNull EditText memoEditText, @NonNull TextView messageTextView,
      @NonNull TextView okButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.memoEditText = memoEditText;
    this.messageTextView = messageTextView;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout parameters are generated and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the addView below rather than by the inflater; a null parent
    // with attachToParent true throws a NullPointerException there.
    View root = inflater.inflate(R.layout.dialog_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBookmarkBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // With several views missing, the earliest in this order is reported, so cancelButton wins
    // over okButton.
    missingId: {
      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.memoEditText;
      EditText memoEditText = ViewBindings.findChildViewById(rootView, id);
      if (memoEditText == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.okButton;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout.
      return new DialogBookmarkBinding((LinearLayout) rootView, cancelButton, memoEditText,
          messageTextView, okButton);
    }
    // Reached only by a break, with id naming the lookup that failed. For example, a missing
    // memoEditText gives "com.syvalio.ysgbus:id/memoEditText".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
