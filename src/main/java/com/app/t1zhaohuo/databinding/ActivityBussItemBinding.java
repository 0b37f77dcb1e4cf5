/*
 * Binds the views of the activity_buss_item layout to typed final fields, so callers can reach
 * each child without repeated lookups. A caller either inflates the layout through one of the two
 * inflate methods or hands an already inflated root to bind. Both paths end in bind, which looks
 * up every required child by id and passes them all to the private constructor. The resulting
 * object holds nothing but these references and never reassigns them. If any required child is
 * absent, bind throws a NullPointerException naming the first missing id, so it never returns a
 * half-filled binding.
 */
package com.app.t1zhaohuo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.t1zhaohuo.R;
import com.app.t1zhaohuo.ui.view.RoundImageView;

/**
 * Instances come only from bind, because the constructor is private, and every field is final and
 * set exactly once there.
 */
public final class ActivityBussItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the inflated root to ConstraintLayout, so a layout whose root
   * is another class fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView baozhengYouhuoLabel;

  @NonNull
  public final TextView bussId;

  @NonNull
  public final TextView bussNoStock;

  @NonNull
  public final TextView bussRectangle;

  @NonNull
  public final ConstraintLayout bussTotalLabelLayout;

  @NonNull
  public final TextView chengxinBussLabel;

  @NonNull
  public final TextView confirmHaveStockLabel;

  @NonNull
  public final TextView creditScore;

  @NonNull
  public final TextView creditScoreJubao;

  @NonNull
  public final TextView creditScoreTitle;

  @NonNull
  public final TextView creditScoreWatch;

  @NonNull
  public final TextView followText;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imgFollow;

  @NonNull
  public final ImageView imgTel;

  @NonNull
  public final RoundImageView itemAvatarUrl;

  @NonNull
  public final TextView itemBussMenpaiTitle;

  @NonNull
  public final AppCompatTextView itemBussMenpaiValue;

  @NonNull
  public final TextView itemBussNameTitle;

  @NonNull
  public final AppCompatTextView itemBussNameValue;

  @NonNull
  public final TextView itemBussOldPriceValue;

  @NonNull
  public final TextView itemBussPriceTitle;

  @NonNull
  public final TextView itemBussPriceTypeTitle;

  @NonNull
  public final AppCompatTextView itemBussPriceTypeValue;

  @NonNull
  public final TextView itemBussPriceUpdate;

  @NonNull
  public final TextView itemBussPriceValue;

  @NonNull
  public final TextView itemBussTimeTitle;

  @NonNull
  public final TextView itemBussTimeValue;

  @NonNull
  public final TextView itemNickName;

  @NonNull
  public final TextView maybeHaveStockLabel;

  @NonNull
  public final TextView noStockLabel;

  @NonNull
  public final TextView t1ErpLabel;

  @NonNull
  public final TextView telText;

  /**
   * Same object as rootView: bind fills it by casting the root rather than by a child lookup, so
   * changes made through either field affect one view.
   */
  @NonNull
  public final ConstraintLayout totalBussView;

  /**
   * Stores the references as given. The argument order must match the call at the end of bind, and
   * since most parameters share the type TextView, swapping two of them would still compile but
   * would silently wire the wrong view to a field.
   */
  private ActivityBussItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView baozhengYouhuoLabel, @NonNull TextView bussId,
      @NonNull TextView bussNoStock, @NonNull TextView bussRectangle,
      @NonNull ConstraintLayout bussTotalLabelLayout, @NonNull TextView chengxinBussLabel,
      @NonNull TextView confirmHaveStockLabel, @NonNull TextView creditScore,
      @NonNull TextView creditScoreJubao, @NonNull TextView creditScoreTitle,
      @NonNull TextView creditScoreWatch, @NonNull TextView followText,
      @NonNull Guideline guideline, @NonNull ImageView imgFollow, @NonNull ImageView imgTel,
      @NonNull RoundImageView itemAvatarUrl, @NonNull TextView itemBussMenpaiTitle,
      @NonNull AppCompatTextView itemBussMenpaiValue, @NonNull TextView itemBussNameTitle,
      @NonNull AppCompatTextView itemBussNameValue, @NonNull TextView itemBussOldPriceValue,
      @NonNull TextView itemBussPriceTitle, @NonNull TextView itemBussPriceTypeTitle,
      @NonNull AppCompatTextView itemBussPriceTypeValue, @NonNull TextView itemBussPriceUpdate,
      @NonNull TextView itemBussPriceValue, @NonNull TextView itemBussTimeTitle,
      @NonNull TextView itemBussTimeValue, @NonNull TextView itemNickName,
      @NonNull TextView maybeHaveStockLabel, @NonNull TextView noStockLabel,
      @NonNull TextView t1ErpLabel, @NonNull TextView telText,
      @NonNull ConstraintLayout totalBussView) {
    this.rootView = rootView;
    this.baozhengYouhuoLabel = baozhengYouhuoLabel;
    this.bussId = bussId;
    this.bussNoStock = bussNoStock;
    this.bussRectangle = bussRectangle;
    this.bussTotalLabelLayout = bussTotalLabelLayout;
    this.chengxinBussLabel = chengxinBussLabel;
    this.confirmHaveStockLabel = confirmHaveStockLabel;
    this.creditScore = creditScore;
    this.creditScoreJubao = creditScoreJubao;
    this.creditScoreTitle = creditScoreTitle;
    this.creditScoreWatch = creditScoreWatch;
    this.followText = followText;
    this.guideline = guideline;
    this.imgFollow = imgFollow;
    this.imgTel = imgTel;
    this.itemAvatarUrl = itemAvatarUrl;
    this.itemBussMenpaiTitle = itemBussMenpaiTitle;
    this.itemBussMenpaiValue = itemBussMenpaiValue;
    this.itemBussNameTitle = itemBussNameTitle;
    this.itemBussNameValue = itemBussNameValue;
    this.itemBussOldPriceValue = itemBussOldPriceValue;
    this.itemBussPriceTitle = itemBussPriceTitle;
    this.itemBussPriceTypeTitle = itemBussPriceTypeTitle;
    this.itemBussPriceTypeValue = itemBussPriceTypeValue;
    this.itemBussPriceUpdate = itemBussPriceUpdate;
    this.itemBussPriceValue = itemBussPriceValue;
    this.itemBussTimeTitle = itemBussTimeTitle;
    this.itemBussTimeValue = itemBussTimeValue;
    this.itemNickName = itemNickName;
    this.maybeHaveStockLabel = maybeHaveStockLabel;
    this.noStockLabel = noStockLabel;
    this.t1ErpLabel = t1ErpLabel;
    this.telText = telText;
    this.totalBussView = totalBussView;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use ConstraintLayout
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment; with no parent, the inflater cannot
   * build LayoutParams from the root's XML layout attributes, so a caller adding the view later
   * must supply them.
   */
  @NonNull
  public static ActivityBussItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBussItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching but still passes parent, so parent can generate
    // LayoutParams for the root from its XML attributes; attaching is then done by hand below,
    // which keeps the returned view the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_buss_item, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws
    // NullPointerException; when it is false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Delegates to bind, so freshly inflated roots and roots inflated elsewhere go through the
    // same checks.
    return bind(root);
  }

  /**
   * Accepts a root inflated from activity_buss_item by any means, such as a list item view; the
   * root must be a ConstraintLayout and must hold every id below among its descendants.
   */
  @NonNull
  public static ActivityBussItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id and then breaks out of this labeled block on null, so after
    // the block id still names the view that was missing. Lookups run in a fixed order and stop at
    // the first failure: if both buss_id and tel_text were absent, only buss_id would be reported.
    missingId: {
      id = R.id.baozheng_youhuo_label;
      // findChildViewById searches the descendants of rootView, not rootView itself, and its
      // result is assigned to the declared type, so a view with the right id but an incompatible
      // class fails with ClassCastException rather than the missing-view error.
      TextView baozhengYouhuoLabel = ViewBindings.findChildViewById(rootView, id);
      if (baozhengYouhuoLabel == null) {
        break missingId;
      }

      id = R.id.buss_id;
      TextView bussId = ViewBindings.findChildViewById(rootView, id);
      if (bussId == null) {
        break missingId;
      }

      id = R.id.buss_no_stock;
      TextView bussNoStock = ViewBindings.findChildViewById(rootView, id);
      if (bussNoStock == null) {
        break missingId;
      }

      id = R.id.buss_rectangle;
      TextView bussRectangle = ViewBindings.findChildViewById(rootView, id);
      if (bussRectangle == null) {
        break missingId;
      }

      id = R.id.buss_total_label_layout;
      ConstraintLayout bussTotalLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (bussTotalLabelLayout == null) {
        break missingId;
      }

      id = R.id.chengxin_buss_label;
      TextView chengxinBussLabel = ViewBindings.findChildViewById(rootView, id);
      if (chengxinBussLabel == null) {
        break missingId;
      }

      id = R.id.confirm_have_stock_label;
      TextView confirmHaveStockLabel = ViewBindings.findChildViewById(rootView, id);
      if (confirmHaveStockLabel == null) {
        break missingId;
      }

      id = R.id.credit_score;
      TextView creditScore = ViewBindings.findChildViewById(rootView, id);
      if (creditScore == null) {
        break missingId;
      }

      id = R.id.credit_score_jubao;
      TextView creditScoreJubao = ViewBindings.findChildViewById(rootView, id);
      if (creditScoreJubao == null) {
        break missingId;
      }

      id = R.id.credit_score_title;
      TextView creditScoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (creditScoreTitle == null) {
        break missingId;
      }

      id = R.id.credit_score_watch;
      TextView creditScoreWatch = ViewBindings.findChildViewById(rootView, id);
      if (creditScoreWatch == null) {
        break missingId;
      }

      id = R.id.follow_text;
      TextView followText = ViewBindings.findChildViewById(rootView, id);
      if (followText == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.img_follow;
      ImageView imgFollow = ViewBindings.findChildViewById(rootView, id);
      if (imgFollow == null) {
        break missingId;
      }

      id = R.id.img_tel;
      ImageView imgTel = ViewBindings.findChildViewById(rootView, id);
      if (imgTel == null) {
        break missingId;
      }

      id = R.id.item_avatarUrl;
      // Typed RoundImageView, so the layout must declare this id with RoundImageView or a
      // subclass; a plain ImageView there would fail the assignment.
      RoundImageView itemAvatarUrl = ViewBindings.findChildViewById(rootView, id);
      if (itemAvatarUrl == null) {
        break missingId;
      }

      id = R.id.item_buss_menpai_title;
      TextView itemBussMenpaiTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemBussMenpaiTitle == null) {
        break missingId;
      }

      id = R.id.item_buss_menpai_value;
      // Unlike the title views beside it, this value view is typed AppCompatTextView, so the
      // inflated object must be that class or a subclass.
      AppCompatTextView itemBussMenpaiValue = ViewBindings.findChildViewById(rootView, id);
      if (itemBussMenpaiValue == null) {
        break missingId;
      }

      id = R.id.item_buss_name_title;
      TextView itemBussNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemBussNameTitle == null) {
        break missingId;
      }

      id = R.id.item_buss_name_value;
      AppCompatTextView itemBussNameValue = ViewBindings.findChildViewById(rootView, id);
      if (itemBussNameValue == null) {
        break missingId;
      }

      id = R.id.item_buss_old_price_value;
      TextView itemBussOldPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (itemBussOldPriceValue == null) {
        break missingId;
      }

      id = R.id.item_buss_price_title;
      TextView itemBussPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemBussPriceTitle == null) {
        break missingId;
      }

      id = R.id.item_buss_price_type_title;
      TextView itemBussPriceTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemBussPriceTypeTitle == null) {
        break missingId;
      }

      id = R.id.item_buss_price_type_value;
      AppCompatTextView itemBussPriceTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (itemBussPriceTypeValue == null) {
        break missingId;
      }

      id = R.id.item_buss_price_update;
      TextView itemBussPriceUpdate = ViewBindings.findChildViewById(rootView, id);
      if (itemBussPriceUpdate == null) {
        break missingId;
      }

      id = R.id.item_buss_price_value;
      TextView itemBussPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (itemBussPriceValue == null) {
        break missingId;
      }

      id = R.id.item_buss_time_title;
      TextView itemBussTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemBussTimeTitle == null) {
        break missingId;
      }

      id = R.id.item_buss_time_value;
      TextView itemBussTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (itemBussTimeValue == null) {
        break missingId;
      }

      id = R.id.item_nick_name;
      TextView itemNickName = ViewBindings.findChildViewById(rootView, id);
      if (itemNickName == null) {
        break missingId;
      }

      id = R.id.maybe_have_stock_label;
      TextView maybeHaveStockLabel = ViewBindings.findChildViewById(rootView, id);
      if (maybeHaveStockLabel == null) {
        break missingId;
      }

      id = R.id.no_stock_label;
      TextView noStockLabel = ViewBindings.findChildViewById(rootView, id);
      if (noStockLabel == null) {
        break missingId;
      }

      id = R.id.t1_erp_label;
      TextView t1ErpLabel = ViewBindings.findChildViewById(rootView, id);
      if (t1ErpLabel == null) {
        break missingId;
      }

      id = R.id.tel_text;
      TextView telText = ViewBindings.findChildViewById(rootView, id);
      if (telText == null) {
        break missingId;
      }

      // The root is exposed a second time under this name, which is why it is taken by a cast
      // instead of a child lookup. This cast and the one in the return run only after every child
      // lookup has succeeded, so a wrong root class only surfaces once all children were found.
      ConstraintLayout totalBussView = (ConstraintLayout) rootView;

      // Argument order mirrors the constructor's parameter list exactly.
      return new ActivityBussItemBinding((ConstraintLayout) rootView, baozhengYouhuoLabel, bussId,
          bussNoStock, bussRectangle, bussTotalLabelLayout, chengxinBussLabel,
          confirmHaveStockLabel, creditScore, creditScoreJubao, creditScoreTitle, creditScoreWatch,
          followText, guideline, imgFollow, imgTel, itemAvatarUrl, itemBussMenpaiTitle,
          itemBussMenpaiValue, itemBussNameTitle, itemBussNameValue, itemBussOldPriceValue,
          itemBussPriceTitle, itemBussPriceTypeTitle, itemBussPriceTypeValue, itemBussPriceUpdate,
          itemBussPriceValue, itemBussTimeTitle, itemBussTimeValue, itemNickName,
          maybeHaveStockLabel, noStockLabel, t1ErpLabel, telText, totalBussView);
    }
    // Turns the numeric id left by the failed lookup into its full resource name, of the form
    // package:id/entry. For example, the name ends in id/buss_no_stock when that view is absent,
    // so the message names the missing view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown here so that a layout lacking a required view fails at bind time rather than later,
    // when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
