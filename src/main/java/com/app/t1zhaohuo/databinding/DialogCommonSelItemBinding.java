/*
 * Binds one row of the dialog_common_sel_item layout: a name text, a notice text, a MyRadioButton,
 * a divider view and an inner ConstraintLayout. bind looks up these five children by id and throws
 * a NullPointerException naming the first one missing. The root ConstraintLayout itself fills the
 * totalItemLayout field, so one object is reachable both as that field and through getRoot.
 */
package com.app.t1zhaohuo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.t1zhaohuo.R;
import com.app.t1zhaohuo.ui.view.MyRadioButton;

/**
 * View binding for dialog_common_sel_item.xml.
 */
public final class DialogCommonSelItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View line;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView notice;

    @NonNull
    public final MyRadioButton radioBtn;

    /**
     * Always the same object as rootView. A change made through totalItemLayout is a change to the
     * root returned by getRoot.
     */
    @NonNull
    public final ConstraintLayout totalItemLayout;

    /**
     * An inner ConstraintLayout found by the total_name id, separate from the root.
     */
    @NonNull
    public final ConstraintLayout totalName;

    /**
     * bind passes the root for both rootView and totalItemLayout, so these two parameters always
     * receive one reference.
     */
    private DialogCommonSelItemBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull View line,
                                       @NonNull TextView name,
                                       @NonNull TextView notice,
                                       @NonNull MyRadioButton radioBtn,
                                       @NonNull ConstraintLayout totalItemLayout,
                                       @NonNull ConstraintLayout totalName) {
        this.rootView = rootView;
        this.line = line;
        this.name = name;
        this.notice = notice;
        this.radioBtn = radioBtn;
        this.totalItemLayout = totalItemLayout;
        this.totalName = totalName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCommonSelItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent may be true only with a non-null parent. The root is added before bind runs,
     * so a missing child still leaves it attached.
     */
    @NonNull
    public static DialogCommonSelItemBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_common_sel_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The five lookups run in field order, and the first missing id ends the call with its
     * resource name in the message.
     */
    @NonNull
    public static DialogCommonSelItemBinding bind(@NonNull View rootView) {
        int id;

        id = R.id.line;
        View line = ViewBindings.findChildViewById(rootView, id);
        if (line == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.name;
        TextView name = ViewBindings.findChildViewById(rootView, id);
        if (name == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.notice;
        TextView notice = ViewBindings.findChildViewById(rootView, id);
        if (notice == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.radio_btn;
        // The result is cast to MyRadioButton at this assignment, so a different widget under
        // radio_btn fails with ClassCastException rather than NullPointerException.
        MyRadioButton radioBtn = ViewBindings.findChildViewById(rootView, id);
        if (radioBtn == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.total_name;
        ConstraintLayout totalName = ViewBindings.findChildViewById(rootView, id);
        if (totalName == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // total_item_layout is the root itself
        ConstraintLayout totalItemLayout = (ConstraintLayout) rootView;

        // findChildViewById never checks the root itself, so total_item_layout cannot be found by
        // lookup and the root is reused instead. The cast before this line throws
        // ClassCastException if the root is not a ConstraintLayout.
        return new DialogCommonSelItemBinding(totalItemLayout, line, name, notice, radioBtn,
                totalItemLayout, totalName);
    }
}
