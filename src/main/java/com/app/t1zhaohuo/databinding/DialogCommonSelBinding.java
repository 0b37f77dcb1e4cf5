/*
 * Binds the dialog_common_sel layout, which holds a nested action-bar binding and a ListView under
 * a ConstraintLayout root. inflate turns the layout into views and calls bind. bind looks up both
 * children by id, throws a NullPointerException naming the first one missing, and then builds the
 * instance.
 */
package com.app.t1zhaohuo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.t1zhaohuo.R;

/**
 * View binding for dialog_common_sel.xml.
 */
public final class DialogCommonSelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Held as another binding rather than as a View, so the action bar's inner views are reached
     * through dialogActionbar's own fields.
     */
    @NonNull
    public final DialogActionbarBinding dialogActionbar;

    @NonNull
    public final ListView listView;

    private DialogCommonSelBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull DialogActionbarBinding dialogActionbar,
                                   @NonNull ListView listView) {
        this.rootView = rootView;
        this.dialogActionbar = dialogActionbar;
        this.listView = listView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCommonSelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCommonSelBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_common_sel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCommonSelBinding bind(@NonNull View rootView) {
        int id;

        id = R.id.dialog_actionbar;
        // The nested part is first found as a plain View. DialogActionbarBinding.bind then checks
        // its inner views, so a missing inner view is reported by that bind, not by this one.
        View dialogActionbarView = ViewBindings.findChildViewById(rootView, id);
        if (dialogActionbarView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        DialogActionbarBinding dialogActionbar = DialogActionbarBinding.bind(dialogActionbarView);

        id = R.id.list_view;
        ListView listView = ViewBindings.findChildViewById(rootView, id);
        if (listView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException after
        // both lookups have succeeded.
        return new DialogCommonSelBinding((ConstraintLayout) rootView, dialogActionbar, listView);
    }
}
