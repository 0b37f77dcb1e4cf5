/*
 * Builds a typed holder for the views of the dialog_product_gaoji_search layout, so callers can
 * reach the views through fields instead of looking them up by id. Control runs from either
 * inflate overload into bind, which looks up every required child by id, binds the nested action
 * bar through DialogActionbarBinding.bind, and only then calls the private constructor. The first
 * id that cannot be found stops the lookups and throws a NullPointerException that names that
 * resource, so no partially filled holder is ever returned. The holder keeps no state beyond the
 * final view references set once at construction.
 */
package com.app.t1zhaohuo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.t1zhaohuo.R;
import com.app.t1zhaohuo.ui.view.MyRadioButton;

/**
 * Immutable holder: every field is final and is assigned exactly once in the private constructor,
 * so a given instance always points at the view tree it was bound to.
 */
public final class DialogProductGaojiSearchBinding implements ViewBinding {
  /**
   * Backing value for getRoot; bind passes the same cast root object here and to the public
   * rootView field, so both refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  /**
   * Typed as the nested binding rather than a plain View, so the included action bar's own
   * children are reachable through this field after bind has bound them.
   */
  @NonNull
  public final DialogActionbarBinding dialogActionbar;

  /**
   * Held only as View, so anything beyond the generic View methods needs a cast by the caller.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line5;

  @NonNull
  public final View line6;

  @NonNull
  public final View line7;

  @NonNull
  public final TextView noticeZhi;

  /**
   * Group fields and their MyRadioButton fields are looked up separately by id from the root, so
   * callers can reach a button directly without going through its group.
   */
  @NonNull
  public final RadioGroup radioGroupIsAllNew;

  @NonNull
  public final MyRadioButton radioGroupIsAllNew1;

  @NonNull
  public final MyRadioButton radioGroupIsAllNew2;

  @NonNull
  public final RadioGroup radioGroupMyProduct;

  @NonNull
  public final RadioGroup radioGroupSearchBaojiaDateType;

  @NonNull
  public final MyRadioButton radioGroupSearchBaojiaDateType1;

  @NonNull
  public final MyRadioButton radioGroupSearchBaojiaDateType2;

  @NonNull
  public final MyRadioButton radioGroupSearchBaojiaDateType3;

  @NonNull
  public final RadioGroup radioGroupSearchPriceType;

  @NonNull
  public final MyRadioButton radioGroupSearchPriceType1;

  @NonNull
  public final MyRadioButton radioGroupSearchPriceType2;

  @NonNull
  public final RadioGroup radioGroupSearchStockStatus;

  @NonNull
  public final MyRadioButton radioGroupSearchStockStatus1;

  @NonNull
  public final MyRadioButton radioGroupSearchStockStatus2;

  @NonNull
  public final MyRadioButton radioGroupSearchStockStatus3;

  @NonNull
  public final MyRadioButton radioGroupSearchStockStatus4;

  @NonNull
  public final RadioGroup radioGroupSortType;

  @NonNull
  public final MyRadioButton radioGroupSortType1;

  @NonNull
  public final MyRadioButton radioGroupSortType2;

  @NonNull
  public final MyRadioButton radioGroupSortType3;

  @NonNull
  public final MyRadioButton radioGroupSortType4;

  /**
   * Although the prefix differs from the other button fields, these are required exactly like the
   * rest: bind fails if any of the three ids is absent.
   */
  @NonNull
  public final MyRadioButton rbRadioGroupMyProduct1;

  @NonNull
  public final MyRadioButton rbRadioGroupMyProduct2;

  @NonNull
  public final MyRadioButton rbRadioGroupMyProduct3;

  /**
   * Same object as rootView_ (bind passes rootView1 for both), exposed publicly with its
   * ConstraintLayout type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The three price EditText fields each have a matching ImageView field; the pairing exists only
   * in the names and layout, since nothing here wires the image views to the text fields.
   */
  @NonNull
  public final EditText searchEndPrice;

  @NonNull
  public final ImageView searchEndPriceClear;

  @NonNull
  public final EditText searchSpecialPrice;

  @NonNull
  public final ImageView searchSpecialPriceClear;

  /**
   * Container layouts around the price inputs; holding them lets callers show, hide or restyle a
   * whole group of inputs at once.
   */
  @NonNull
  public final ConstraintLayout searchSpecialPriceMain;

  @NonNull
  public final ConstraintLayout searchStartEndPriceMain;

  @NonNull
  public final EditText searchStartPrice;

  @NonNull
  public final ImageView searchStartPriceClear;

  @NonNull
  public final ConstraintLayout totalSearchPriceMain;

  /**
   * Only bind calls this constructor, so every argument has already been checked as non-null
   * there. Adding a view means adding a field, a parameter here in matching order, an assignment,
   * and a lookup in bind, or the positional call in bind will shift values into the wrong fields.
   */
  private DialogProductGaojiSearchBinding(@NonNull ConstraintLayout rootView_,
      @NonNull DialogActionbarBinding dialogActionbar, @NonNull View line1, @NonNull View line2,
      @NonNull View line3, @NonNull View line5, @NonNull View line6, @NonNull View line7,
      @NonNull TextView noticeZhi, @NonNull RadioGroup radioGroupIsAllNew,
      @NonNull MyRadioButton radioGroupIsAllNew1, @NonNull MyRadioButton radioGroupIsAllNew2,
      @NonNull RadioGroup radioGroupMyProduct, @NonNull RadioGroup radioGroupSearchBaojiaDateType,
      @NonNull MyRadioButton radioGroupSearchBaojiaDateType1,
      @NonNull MyRadioButton radioGroupSearchBaojiaDateType2,
      @NonNull MyRadioButton radioGroupSearchBaojiaDateType3,
      @NonNull RadioGroup radioGroupSearchPriceType,
      @NonNull MyRadioButton radioGroupSearchPriceType1,
      @NonNull MyRadioButton radioGroupSearchPriceType2,
      @NonNull RadioGroup radioGroupSearchStockStatus,
      @NonNull MyRadioButton radioGroupSearchStockStatus1,
      @NonNull MyRadioButton radioGroupSearchStockStatus2,
      @NonNull MyRadioButton radioGroupSearchStockStatus3,
      @NonNull MyRadioButton radioGroupSearchStockStatus4, @NonNull RadioGroup radioGroupSortType,
      @NonNull MyRadioButton radioGroupSortType1, @NonNull MyRadioButton radioGroupSortType2,
      @NonNull MyRadioButton radioGroupSortType3, @NonNull MyRadioButton radioGroupSortType4,
      @NonNull MyRadioButton rbRadioGroupMyProduct1, @NonNull MyRadioButton rbRadioGroupMyProduct2,
      @NonNull MyRadioButton rbRadioGroupMyProduct3, @NonNull ConstraintLayout rootView,
      @NonNull EditText searchEndPrice, @NonNull ImageView searchEndPriceClear,
      @NonNull EditText searchSpecialPrice, @NonNull ImageView searchSpecialPriceClear,
      @NonNull ConstraintLayout searchSpecialPriceMain,
      @NonNull ConstraintLayout searchStartEndPriceMain, @NonNull EditText searchStartPrice,
      @NonNull ImageView searchStartPriceClear,
      @NonNull ConstraintLayout totalSearchPriceMain) {
    // Both root arguments receive rootView1 from bind, so this and the later rootView assignment
    // store the same reference.
    this.rootView_ = rootView_;
    this.dialogActionbar = dialogActionbar;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line5 = line5;
    this.line6 = line6;
    this.line7 = line7;
    this.noticeZhi = noticeZhi;
    this.radioGroupIsAllNew = radioGroupIsAllNew;
    this.radioGroupIsAllNew1 = radioGroupIsAllNew1;
    this.radioGroupIsAllNew2 = radioGroupIsAllNew2;
    this.radioGroupMyProduct = radioGroupMyProduct;
    this.radioGroupSearchBaojiaDateType = radioGroupSearchBaojiaDateType;
    this.radioGroupSearchBaojiaDateType1 = radioGroupSearchBaojiaDateType1;
    this.radioGroupSearchBaojiaDateType2 = radioGroupSearchBaojiaDateType2;
    this.radioGroupSearchBaojiaDateType3 = radioGroupSearchBaojiaDateType3;
    this.radioGroupSearchPriceType = radioGroupSearchPriceType;
    this.radioGroupSearchPriceType1 = radioGroupSearchPriceType1;
    this.radioGroupSearchPriceType2 = radioGroupSearchPriceType2;
    this.radioGroupSearchStockStatus = radioGroupSearchStockStatus;
    this.radioGroupSearchStockStatus1 = radioGroupSearchStockStatus1;
    this.radioGroupSearchStockStatus2 = radioGroupSearchStockStatus2;
    this.radioGroupSearchStockStatus3 = radioGroupSearchStockStatus3;
    this.radioGroupSearchStockStatus4 = radioGroupSearchStockStatus4;
    this.radioGroupSortType = radioGroupSortType;
    this.radioGroupSortType1 = radioGroupSortType1;
    this.radioGroupSortType2 = radioGroupSortType2;
    this.radioGroupSortType3 = radioGroupSortType3;
    this.radioGroupSortType4 = radioGroupSortType4;
    this.rbRadioGroupMyProduct1 = rbRadioGroupMyProduct1;
    this.rbRadioGroupMyProduct2 = rbRadioGroupMyProduct2;
    this.rbRadioGroupMyProduct3 = rbRadioGroupMyProduct3;
    this.rootView = rootView;
    this.searchEndPrice = searchEndPrice;
    this.searchEndPriceClear = searchEndPriceClear;
    this.searchSpecialPrice = searchSpecialPrice;
    this.searchSpecialPriceClear = searchSpecialPriceClear;
    this.searchSpecialPriceMain = searchSpecialPriceMain;
    this.searchStartEndPriceMain = searchStartEndPriceMain;
    this.searchStartPrice = searchStartPrice;
    this.searchStartPriceClear = searchStartPriceClear;
    this.totalSearchPriceMain = totalSearchPriceMain;
  }

  /**
   * Satisfies ViewBinding; this is the view a caller hands to a dialog or activity as its content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  /**
   * Inflates with no parent, so layout parameters that a parent would supply are not resolved for
   * the root view.
   */
  @NonNull
  public static DialogProductGaojiSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent is needed for its layout parameters even when not attaching. If attachToParent is
   * true, parent must be non-null, because it is used directly in addView.
   */
  @NonNull
  public static DialogProductGaojiSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, because with attach set to true the inflater returns
    // the parent rather than the inflated root, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.dialog_product_gaoji_search, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, keeps the returned root the inflated layout while still
      // honoring the caller's request.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a view already inflated elsewhere too. rootView must be the root of this layout: its
   * children are searched by id, and it is itself cast to ConstraintLayout further down.
   */
  @NonNull
  public static DialogProductGaojiSearchBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a failed one it still holds the id that was missing,
    // and the error path can name it.
    int id;
    // Every failed lookup uses break to leave this labeled block. The success path returns from
    // inside it, so the statements after the block run only when some view is missing.
    missingId: {
      // Checked first. If this view is found, its nested binding is created straight away, and
      // that call can throw for a missing child of the action bar before any later id here is
      // checked.
      id = R.id.dialog_actionbar;
      View dialogActionbar = ViewBindings.findChildViewById(rootView, id);
      if (dialogActionbar == null) {
        break missingId;
      }
      DialogActionbarBinding binding_dialogActionbar = DialogActionbarBinding.bind(dialogActionbar);

      // Each divider is required. For example, if line3 is absent, the lookups for line1 and line2
      // succeed, id is left holding R.id.line3, and the break skips every later lookup.
      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line5;
      View line5 = ViewBindings.findChildViewById(rootView, id);
      if (line5 == null) {
        break missingId;
      }

      id = R.id.line6;
      View line6 = ViewBindings.findChildViewById(rootView, id);
      if (line6 == null) {
        break missingId;
      }

      id = R.id.line7;
      View line7 = ViewBindings.findChildViewById(rootView, id);
      if (line7 == null) {
        break missingId;
      }

      id = R.id.notice_zhi;
      TextView noticeZhi = ViewBindings.findChildViewById(rootView, id);
      if (noticeZhi == null) {
        break missingId;
      }

      // A group and each of its buttons are checked on their own, so a layout with the group
      // present but one button missing still fails on that button's id.
      id = R.id.radioGroup_is_all_new;
      RadioGroup radioGroupIsAllNew = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupIsAllNew == null) {
        break missingId;
      }

      id = R.id.radioGroup_is_all_new_1;
      MyRadioButton radioGroupIsAllNew1 = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupIsAllNew1 == null) {
        break missingId;
      }

      id = R.id.radioGroup_is_all_new_2;
      MyRadioButton radioGroupIsAllNew2 = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupIsAllNew2 == null) {
        break missingId;
      }

      id = R.id.radioGroup_my_product;
      RadioGroup radioGroupMyProduct = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupMyProduct == null) {
        break missingId;
      }

      // Same pattern for each remaining group: the group id first, then its numbered button ids in
      // ascending order, so the first missing one in that order is the one reported.
      id = R.id.radioGroup_search_baojia_date_type;
      RadioGroup radioGroupSearchBaojiaDateType = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupSearchBaojiaDateType == null) {
        break missingId;
      }

      id = R.id.radioGroup_search_baojia_date_type_1;
      MyRadioButton radioGroupSearchBaojiaDateType1 = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupSearchBaojiaDateType1 == null) {
        break missingId;
      }

      id = R.id.radioGroup_search_baojia_date_type_2;
      MyRadioButton radioGroupSearchBaojiaDateType2 = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupSearchBaojiaDateType2 == null) {
        break missingId;
      }

      id = R.id.radioGroup_search_baojia_date_type_3;
      MyRadioButton radioGroupSearchBaojiaDateType3 = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupSearchBaojiaDateType3 == null) {
        break missingId;
      }

      id = R.id.radioGroup_search_price_type;
      RadioGroup radioGroupSearchPriceType = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupSearchPriceType == null) {
        break missingId;
      }

      id = R.id.radioGroup_search_price_type_1;
      MyRadioButton radioGroupSearchPriceType1 = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupSearchPriceType1 == null) {
        break missingId;
      }

      id = R.id.radioGroup_search_price_type_2;
      MyRadioButton radioGroupSearchPriceType2 = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupSearchPriceType2 == null) {
        break missingId;
      }

      id = R.id.radioGroup_search_stock_status;
      RadioGroup radioGroupSearchStockStatus = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupSearchStockStatus == null) {
        break missingId;
      }

      id = R.id.radioGroup_search_stock_status_1;
      MyRadioButton radioGroupSearchStockStatus1 = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupSearchStockStatus1 == null) {
        break missingId;
      }

      id = R.id.radioGroup_search_stock_status_2;
      MyRadioButton radioGroupSearchStockStatus2 = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupSearchStockStatus2 == null) {
        break missingId;
      }

      id = R.id.radioGroup_search_stock_status_3;
      MyRadioButton radioGroupSearchStockStatus3 = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupSearchStockStatus3 == null) {
        break missingId;
      }

      id = R.id.radioGroup_search_stock_status_4;
      MyRadioButton radioGroupSearchStockStatus4 = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupSearchStockStatus4 == null) {
        break missingId;
      }

      id = R.id.radioGroup_sort_type;
      RadioGroup radioGroupSortType = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupSortType == null) {
        break missingId;
      }

      id = R.id.radioGroup_sort_type_1;
      MyRadioButton radioGroupSortType1 = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupSortType1 == null) {
        break missingId;
      }

      id = R.id.radioGroup_sort_type_2;
      MyRadioButton radioGroupSortType2 = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupSortType2 == null) {
        break missingId;
      }

      id = R.id.radioGroup_sort_type_3;
      MyRadioButton radioGroupSortType3 = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupSortType3 == null) {
        break missingId;
      }

      id = R.id.radioGroup_sort_type_4;
      MyRadioButton radioGroupSortType4 = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupSortType4 == null) {
        break missingId;
      }

      // These three buttons are checked after all the other groups, even though their group was
      // looked up earlier; the reported id depends on this order when several views are missing.
      id = R.id.rb_radioGroup_my_product_1;
      MyRadioButton rbRadioGroupMyProduct1 = ViewBindings.findChildViewById(rootView, id);
      if (rbRadioGroupMyProduct1 == null) {
        break missingId;
      }

      id = R.id.rb_radioGroup_my_product_2;
      MyRadioButton rbRadioGroupMyProduct2 = ViewBindings.findChildViewById(rootView, id);
      if (rbRadioGroupMyProduct2 == null) {
        break missingId;
      }

      id = R.id.rb_radioGroup_my_product_3;
      MyRadioButton rbRadioGroupMyProduct3 = ViewBindings.findChildViewById(rootView, id);
      if (rbRadioGroupMyProduct3 == null) {
        break missingId;
      }

      // The root is not looked up by id; the passed view is used directly. A root of another type
      // causes a ClassCastException here instead of the missing-id error, and the remaining
      // lookups are not reached.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      // The price inputs and their clear images are required like every other view. A missing one
      // fails through the same break path.
      id = R.id.search_end_price;
      EditText searchEndPrice = ViewBindings.findChildViewById(rootView, id);
      if (searchEndPrice == null) {
        break missingId;
      }

      id = R.id.search_end_price_clear;
      ImageView searchEndPriceClear = ViewBindings.findChildViewById(rootView, id);
      if (searchEndPriceClear == null) {
        break missingId;
      }

      id = R.id.search_special_price;
      EditText searchSpecialPrice = ViewBindings.findChildViewById(rootView, id);
      if (searchSpecialPrice == null) {
        break missingId;
      }

      id = R.id.search_special_price_clear;
      ImageView searchSpecialPriceClear = ViewBindings.findChildViewById(rootView, id);
      if (searchSpecialPriceClear == null) {
        break missingId;
      }

      // The container layouts are looked up after the views they hold. This order affects only
      // which id is reported when several are missing.
      id = R.id.search_special_price_main;
      ConstraintLayout searchSpecialPriceMain = ViewBindings.findChildViewById(rootView, id);
      if (searchSpecialPriceMain == null) {
        break missingId;
      }

      id = R.id.search_start_end_price_main;
      ConstraintLayout searchStartEndPriceMain = ViewBindings.findChildViewById(rootView, id);
      if (searchStartEndPriceMain == null) {
        break missingId;
      }

      id = R.id.search_start_price;
      EditText searchStartPrice = ViewBindings.findChildViewById(rootView, id);
      if (searchStartPrice == null) {
        break missingId;
      }

      id = R.id.search_start_price_clear;
      ImageView searchStartPriceClear = ViewBindings.findChildViewById(rootView, id);
      if (searchStartPriceClear == null) {
        break missingId;
      }

      // Last required lookup; passing it means every field in the constructor call below is
      // non-null.
      id = R.id.total_search_price_main;
      ConstraintLayout totalSearchPriceMain = ViewBindings.findChildViewById(rootView, id);
      if (totalSearchPriceMain == null) {
        break missingId;
      }

      // rootView1 appears twice because the holder exposes the root both through getRoot and
      // through the public rootView field.
      return new DialogProductGaojiSearchBinding(rootView1, binding_dialogActionbar, line1, line2,
          line3, line5, line6, line7, noticeZhi, radioGroupIsAllNew, radioGroupIsAllNew1,
          radioGroupIsAllNew2, radioGroupMyProduct, radioGroupSearchBaojiaDateType,
          radioGroupSearchBaojiaDateType1, radioGroupSearchBaojiaDateType2,
          radioGroupSearchBaojiaDateType3, radioGroupSearchPriceType, radioGroupSearchPriceType1,
          radioGroupSearchPriceType2, radioGroupSearchStockStatus, radioGroupSearchStockStatus1,
          radioGroupSearchStockStatus2, radioGroupSearchStockStatus3, radioGroupSearchStockStatus4,
          radioGroupSortType, radioGroupSortType1, radioGroupSortType2, radioGroupSortType3,
          radioGroupSortType4, rbRadioGroupMyProduct1, rbRadioGroupMyProduct2, rbRadioGroupMyProduct3,
          rootView1, searchEndPrice, searchEndPriceClear, searchSpecialPrice, searchSpecialPriceClear,
          searchSpecialPriceMain, searchStartEndPriceMain, searchStartPrice, searchStartPriceClear,
          totalSearchPriceMain);
    }
    // id still holds the lookup that failed, and getResourceName turns it into a readable
    // package:type/entry name for the message; for example, a missing line3 reports the id entry
    // named line3.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so a caller either receives a holder with every field set
    // or gets an exception naming the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
