/*
 * Checks that a view inflated from dialog_actionbar contains its dialog_title and cancel_title
 * text views, then wraps the root as a ConstraintLayout for getRoot. bind looks the two children
 * up in that order. The first missing one ends the checks and is reported by resource name in a
 * NullPointerException. The found views are not kept; only the root is stored.
 */
package com.app.t1zhaohuo.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.t1zhaohuo.R;

/**
 * Binds the included layout dialog_actionbar. Only bind and getRoot are used by the bindings that include it.
 */
public final class DialogActionbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private DialogActionbarBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActionbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // Reached only when dialog_title was found, so a failure from here on names cancel_title.
      id = R.id.cancel_title;
      TextView cancelTitle = ViewBindings.findChildViewById(rootView, id);
      if (cancelTitle == null) {
        break missingId;
      }

      return new DialogActionbarBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
