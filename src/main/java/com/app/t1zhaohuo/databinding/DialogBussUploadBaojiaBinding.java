/*
 * Binds the views of the dialog_buss_upload_baojia layout into one object of typed, final fields,
 * so dialog code can reach its buttons, text fields, radio groups and spinner without repeated
 * lookups. The two inflate overloads turn the layout resource into a view tree and pass its root
 * to bind. bind looks up each of twenty child views by resource id, throws a NullPointerException
 * naming the first id it cannot find, and hands the views to the private constructor. getRoot then
 * exposes the ConstraintLayout at the top of that tree.
 */
package com.app.t1zhaohuo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.t1zhaohuo.R;
import com.app.t1zhaohuo.ui.view.MyRadioButton;

/**
 * View binding for dialog_buss_upload_baojia.xml.
 */
public final class DialogBussUploadBaojiaBinding implements ViewBinding {
    /**
     * Top of the bound tree, kept private and reached only through getRoot, which the ViewBinding
     * interface requires.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Every public field is final and set once by the constructor, and bind rejects any missing id
     * before it constructs. So none of these fields is null on a built instance.
     */
    @NonNull
    public final TextView dialogAddUpdateBt;

    @NonNull
    public final TextView dialogCancelBt;

    @NonNull
    public final TextView dialogCankaoPrice;

    @NonNull
    public final TextView dialogTitle1;

    @NonNull
    public final TextView dialogTitle2;

    @NonNull
    public final TextView dialogTitle3;

    /**
     * line, line2 and line3 are bound as plain View, so only View methods are available on them
     * without a cast.
     */
    @NonNull
    public final View line;

    @NonNull
    public final View line2;

    @NonNull
    public final View line3;

    /**
     * price and priceTypeRemark are exposed as raw EditText widgets; this class does no parsing or
     * checking of what is typed into them.
     */
    @NonNull
    public final EditText price;

    @NonNull
    public final EditText priceTypeRemark;

    /**
     * The five MyRadioButton fields and the two RadioGroup fields are each bound on their own by
     * id. This class records no link between a button and a group and sets no checked state.
     */
    @NonNull
    public final MyRadioButton radioButtonConfirmHasStock;

    @NonNull
    public final MyRadioButton radioButtonErshou;

    @NonNull
    public final MyRadioButton radioButtonHasStock;

    @NonNull
    public final MyRadioButton radioButtonNoStock;

    @NonNull
    public final MyRadioButton radioButtonQuanxin;

    @NonNull
    public final RadioGroup radioGroupIsAllNew;

    @NonNull
    public final RadioGroup radioGroupStock;

    /**
     * This class sets no adapter or selection on the spinner; that is left to whatever code holds
     * the binding.
     */
    @NonNull
    public final Spinner spinner;

    @NonNull
    public final TextView stockNotice;

    /**
     * Private, so bind is the only way an instance is made, and it stores the already-checked
     * views as given. Many parameters share the TextView or MyRadioButton type, so a swapped pair
     * in bind's call would still compile; argument order must match this list exactly.
     */
    private DialogBussUploadBaojiaBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull TextView dialogAddUpdateBt, @NonNull TextView dialogCancelBt,
                                          @NonNull TextView dialogCankaoPrice, @NonNull TextView dialogTitle1,
                                          @NonNull TextView dialogTitle2, @NonNull TextView dialogTitle3,
                                          @NonNull View line, @NonNull View line2, @NonNull View line3,
                                          @NonNull EditText price, @NonNull EditText priceTypeRemark,
                                          @NonNull MyRadioButton radioButtonConfirmHasStock,
                                          @NonNull MyRadioButton radioButtonErshou,
                                          @NonNull MyRadioButton radioButtonHasStock,
                                          @NonNull MyRadioButton radioButtonNoStock,
                                          @NonNull MyRadioButton radioButtonQuanxin,
                                          @NonNull RadioGroup radioGroupIsAllNew,
                                          @NonNull RadioGroup radioGroupStock, @NonNull Spinner spinner,
                                          @NonNull TextView stockNotice) {
        this.rootView = rootView;
        this.dialogAddUpdateBt = dialogAddUpdateBt;
        this.dialogCancelBt = dialogCancelBt;
        this.dialogCankaoPrice = dialogCankaoPrice;
        this.dialogTitle1 = dialogTitle1;
        this.dialogTitle2 = dialogTitle2;
        this.dialogTitle3 = dialogTitle3;
        this.line = line;
        this.line2 = line2;
        this.line3 = line3;
        this.price = price;
        this.priceTypeRemark = priceTypeRemark;
        this.radioButtonConfirmHasStock = radioButtonConfirmHasStock;
        this.radioButtonErshou = radioButtonErshou;
        this.radioButtonHasStock = radioButtonHasStock;
        this.radioButtonNoStock = radioButtonNoStock;
        this.radioButtonQuanxin = radioButtonQuanxin;
        this.radioGroupIsAllNew = radioGroupIsAllNew;
        this.radioGroupStock = radioGroupStock;
        this.spinner = spinner;
        this.stockNotice = stockNotice;
    }

    /**
     * Returns the same view that was passed to bind, narrowed to ConstraintLayout by the cast at
     * the end of bind.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root gets no layout params from a parent
     * until some caller adds it to one.
     */
    @NonNull
    public static DialogBussUploadBaojiaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent may be true only when parent is non-null, because parent.addView is called
     * directly.
     */
    @NonNull
    public static DialogBussUploadBaojiaBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the layout's own root rather
        // than the parent. A given parent still lets the root's layout attributes become layout
        // params suited to that parent.
        View root = inflater.inflate(R.layout.dialog_buss_upload_baojia, parent, false);
        if (attachToParent) {
            // Attaching by hand after inflation keeps the returned root the same in both cases: it
            // is always the layout root.
            parent.addView(root);
        }
        // bind runs after the root has been added. If a child id is missing, the exception is
        // thrown while the root stays attached to the parent.
        return bind(root);
    }

    /**
     * Accepts a view tree built from this layout. Lookups run in field order and stop at the first
     * id not found, so each call reports one missing view at most.
     */
    @NonNull
    public static DialogBussUploadBaojiaBinding bind(@NonNull View rootView) {
        // id is reused for every lookup, so the exception message names the resource id that just
        // failed.
        int id;

        id = R.id.dialog_add_update_bt;
        // findChildViewById searches the descendants of rootView, not rootView itself, and returns
        // null when none carries the id.
        TextView dialogAddUpdateBt = ViewBindings.findChildViewById(rootView, id);
        if (dialogAddUpdateBt == null) {
            // getResourceName turns the integer id into its package:type/entry name, so the
            // message shows a readable id instead of a bare number.
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.dialog_cancel_bt;
        TextView dialogCancelBt = ViewBindings.findChildViewById(rootView, id);
        if (dialogCancelBt == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.dialog_cankao_price;
        TextView dialogCankaoPrice = ViewBindings.findChildViewById(rootView, id);
        if (dialogCankaoPrice == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.dialog_title1;
        TextView dialogTitle1 = ViewBindings.findChildViewById(rootView, id);
        if (dialogTitle1 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.dialog_title2;
        TextView dialogTitle2 = ViewBindings.findChildViewById(rootView, id);
        if (dialogTitle2 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.dialog_title3;
        TextView dialogTitle3 = ViewBindings.findChildViewById(rootView, id);
        if (dialogTitle3 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // These three lookups ask only for View, so any widget carrying these ids passes.
        id = R.id.line;
        View line = ViewBindings.findChildViewById(rootView, id);
        if (line == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.line2;
        View line2 = ViewBindings.findChildViewById(rootView, id);
        if (line2 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.line3;
        View line3 = ViewBindings.findChildViewById(rootView, id);
        if (line3 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The returned view is cast at this assignment. A view with this id that is not an
        // EditText raises a ClassCastException here, rather than the NullPointerException used for
        // an absent view.
        id = R.id.price;
        EditText price = ViewBindings.findChildViewById(rootView, id);
        if (price == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.price_type_remark;
        EditText priceTypeRemark = ViewBindings.findChildViewById(rootView, id);
        if (priceTypeRemark == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The MyRadioButton lookups follow the same rule: a wrong widget type under one of these
        // ids fails with ClassCastException at the assignment.
        id = R.id.radioButton_confirm_has_stock;
        MyRadioButton radioButtonConfirmHasStock = ViewBindings.findChildViewById(rootView, id);
        if (radioButtonConfirmHasStock == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.radioButton_ershou;
        MyRadioButton radioButtonErshou = ViewBindings.findChildViewById(rootView, id);
        if (radioButtonErshou == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.radioButton_has_stock;
        MyRadioButton radioButtonHasStock = ViewBindings.findChildViewById(rootView, id);
        if (radioButtonHasStock == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.radioButton_no_stock;
        MyRadioButton radioButtonNoStock = ViewBindings.findChildViewById(rootView, id);
        if (radioButtonNoStock == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.radioButton_quanxin;
        MyRadioButton radioButtonQuanxin = ViewBindings.findChildViewById(rootView, id);
        if (radioButtonQuanxin == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.radioGroup_is_all_new;
        RadioGroup radioGroupIsAllNew = ViewBindings.findChildViewById(rootView, id);
        if (radioGroupIsAllNew == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.radioGroup_stock;
        RadioGroup radioGroupStock = ViewBindings.findChildViewById(rootView, id);
        if (radioGroupStock == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // This lookup is the same kind of typed, cast-at-assignment lookup as the ones above,
        // applied to the spinner.
        id = R.id.spinner;
        Spinner spinner = ViewBindings.findChildViewById(rootView, id);
        if (spinner == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.stock_notice;
        TextView stockNotice = ViewBindings.findChildViewById(rootView, id);
        if (stockNotice == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The root is cast to ConstraintLayout only after all twenty lookups succeed. A root of
        // another type throws ClassCastException here, even though every child was found.
        return new DialogBussUploadBaojiaBinding((ConstraintLayout) rootView, dialogAddUpdateBt,
                dialogCancelBt, dialogCankaoPrice, dialogTitle1, dialogTitle2, dialogTitle3, line,
                line2, line3, price, priceTypeRemark, radioButtonConfirmHasStock, radioButtonErshou,
                radioButtonHasStock, radioButtonNoStock, radioButtonQuanxin, radioGroupIsAllNew,
                radioGroupStock, spinner, stockNotice);
    }
}
