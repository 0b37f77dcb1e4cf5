/*
 * Checks that a view inflated from actionbar_notice contains its notice text view, then wraps that
 * root, cast to ConstraintLayout, so including bindings can reach it through getRoot. bind looks
 * up the one required child by id. When the child is absent, the labelled block is left early and
 * the id becomes a resource name in the NullPointerException message.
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
 * Binds the included layout actionbar_notice. Only bind and getRoot are used by the bindings that include it.
 */
public final class ActionbarNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActionbarNoticeBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarNoticeBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the labelled block sends a failed lookup to the shared error path below,
    // with id still holding the id that was not found.
    missingId: {
      id = R.id.notice;
      TextView notice = ViewBindings.findChildViewById(rootView, id);
      if (notice == null) {
        break missingId;
      }

      return new ActionbarNoticeBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
