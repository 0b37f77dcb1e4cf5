/*
 * Binds the activity_my_product_item layout to fifteen typed view references, with no nested
 * bindings. inflate always inflates detached, optionally adds the root to the given parent, and
 * then calls bind. bind looks the ids up in a fixed order and throws at the first one absent, so a
 * constructed instance has every field set. Nothing here sets text or listeners; the binding only
 * holds the references for its caller.
 */
package com.app.t1zhaohuo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.t1zhaohuo.R;

/**
 * A new instance is needed for each inflated tree, since the final fields cannot be pointed at
 * other views.
 */
public final class ActivityMyProductItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView del;

  /**
   * Guideline is a View subclass, so it is found and required like the other views even though it
   * draws nothing.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView imgFollow;

  @NonNull
  public final EditText price;

  @NonNull
  public final ConstraintLayout priceStockLayout;

  @NonNull
  public final TextView priceTypeConfName;

  @NonNull
  public final ConstraintLayout priceTypeLayout;

  @NonNull
  public final EditText priceTypeRemark;

  @NonNull
  public final TextView productAvgPrice;

  @NonNull
  public final TextView productName;

  @NonNull
  public final ConstraintLayout productNameLayout;

  @NonNull
  public final TextView stockStatus0;

  @NonNull
  public final TextView stockStatus1;

  @NonNull
  public final TextView stockStatus2;

  private ActivityMyProductItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView del,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2, @NonNull ImageView imgFollow,
      @NonNull EditText price, @NonNull ConstraintLayout priceStockLayout,
      @NonNull TextView priceTypeConfName, @NonNull ConstraintLayout priceTypeLayout,
      @NonNull EditText priceTypeRemark, @NonNull TextView productAvgPrice,
      @NonNull TextView productName, @NonNull ConstraintLayout productNameLayout,
      @NonNull TextView stockStatus0, @NonNull TextView stockStatus1,
      @NonNull TextView stockStatus2) {
    this.rootView = rootView;
    this.del = del;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.imgFollow = imgFollow;
    this.price = price;
    this.priceStockLayout = priceStockLayout;
    this.priceTypeConfName = priceTypeConfName;
    this.priceTypeLayout = priceTypeLayout;
    this.priceTypeRemark = priceTypeRemark;
    this.productAvgPrice = productAvgPrice;
    this.productName = productName;
    this.productNameLayout = productNameLayout;
    this.stockStatus0 = stockStatus0;
    this.stockStatus1 = stockStatus1;
    this.stockStatus2 = stockStatus2;
  }

  /**
   * Returns the ConstraintLayout passed to bind, the view to add to a container when inflate was
   * called without attaching.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attach, so the root gets no
    // layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the layout root instead of the
    // parent; passing parent still lets it build that root's layout params.
    View root = inflater.inflate(R.layout.activity_my_product_item, parent, false);
    // When true, parent must be non-null because addView is called on it directly; when false,
    // parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds all fifteen ids below it; rootView itself is not matched
   * against an id and must be a ConstraintLayout.
   */
  @NonNull
  public static ActivityMyProductItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked first, so if several ids are absent the message names del before any later one.
      id = R.id.del;
      ImageView del = ViewBindings.findChildViewById(rootView, id);
      if (del == null) {
        break missingId;
      }

      id = R.id.guideline1;
      // The generic lookup casts to Guideline on assignment, so a view with this id of another
      // type throws ClassCastException rather than being reported as missing.
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.img_follow;
      ImageView imgFollow = ViewBindings.findChildViewById(rootView, id);
      if (imgFollow == null) {
        break missingId;
      }

      id = R.id.price;
      EditText price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_stock_layout;
      ConstraintLayout priceStockLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceStockLayout == null) {
        break missingId;
      }

      id = R.id.price_type_conf_name;
      TextView priceTypeConfName = ViewBindings.findChildViewById(rootView, id);
      if (priceTypeConfName == null) {
        break missingId;
      }

      id = R.id.price_type_layout;
      ConstraintLayout priceTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceTypeLayout == null) {
        break missingId;
      }

      id = R.id.price_type_remark;
      EditText priceTypeRemark = ViewBindings.findChildViewById(rootView, id);
      if (priceTypeRemark == null) {
        break missingId;
      }

      id = R.id.product_avg_price;
      TextView productAvgPrice = ViewBindings.findChildViewById(rootView, id);
      if (productAvgPrice == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.product_name_layout;
      ConstraintLayout productNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (productNameLayout == null) {
        break missingId;
      }

      id = R.id.stock_status_0;
      TextView stockStatus0 = ViewBindings.findChildViewById(rootView, id);
      if (stockStatus0 == null) {
        break missingId;
      }

      id = R.id.stock_status_1;
      TextView stockStatus1 = ViewBindings.findChildViewById(rootView, id);
      if (stockStatus1 == null) {
        break missingId;
      }

      id = R.id.stock_status_2;
      TextView stockStatus2 = ViewBindings.findChildViewById(rootView, id);
      if (stockStatus2 == null) {
        break missingId;
      }

      // The cast happens only after every lookup succeeded; a root of another type throws
      // ClassCastException at this point.
      return new ActivityMyProductItemBinding((ConstraintLayout) rootView, del, guideline1,
          guideline2, imgFollow, price, priceStockLayout, priceTypeConfName, priceTypeLayout,
          priceTypeRemark, productAvgPrice, productName, productNameLayout, stockStatus0,
          stockStatus1, stockStatus2);
    }
    // The numeric id is resolved to its resource name, for example one ending in id/stock_status_2
    // when only that last view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
