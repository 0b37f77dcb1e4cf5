/*
 * Turns the activity_jubao_tongji layout into an object holding typed references to nine required
 * child views, plus a nested binding built from the root of an included action bar. Both inflate
 * overloads end in bind. bind looks up every id in a fixed order, stops at the first one it cannot
 * find, and throws with that id's resource name. Only when all ten lookups succeed does it build
 * the instance through the private constructor, so the final fields stay tied to the view tree
 * passed to bind.
 */
package com.app.t1zhaohuo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.t1zhaohuo.R;

/**
 * Instances exist only through bind, so every public field is non-null whenever a caller holds
 * one.
 */
public final class ActivityJubaoTongjiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Built by finding the included layout's root view by id and handing it to that binding's own
   * bind.
   */
  @NonNull
  public final ActionbarTitleBinding actionBarTitle;

  @NonNull
  public final TextView beiJubaoTongjiLayout;

  @NonNull
  public final TextView bussContinueUpladBaojiaDays;

  @NonNull
  public final ConstraintLayout bussContinueUpladBaojiaDaysLayout;

  @NonNull
  public final TextView bussContinueUpladBaojiaDaysTitle;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView uploadBaojiaTongji;

  @NonNull
  public final ConstraintLayout uploadBaojiaTongjiLayout;

  @NonNull
  public final TextView uploadBaojiaTongjiNotice;

  @NonNull
  public final TextView uploadBaojiaTongjiNoticeContent;

  private ActivityJubaoTongjiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionbarTitleBinding actionBarTitle, @NonNull TextView beiJubaoTongjiLayout,
      @NonNull TextView bussContinueUpladBaojiaDays,
      @NonNull ConstraintLayout bussContinueUpladBaojiaDaysLayout,
      @NonNull TextView bussContinueUpladBaojiaDaysTitle, @NonNull ListView listView,
      @NonNull TextView uploadBaojiaTongji, @NonNull ConstraintLayout uploadBaojiaTongjiLayout,
      @NonNull TextView uploadBaojiaTongjiNotice,
      @NonNull TextView uploadBaojiaTongjiNoticeContent) {
    this.rootView = rootView;
    this.actionBarTitle = actionBarTitle;
    this.beiJubaoTongjiLayout = beiJubaoTongjiLayout;
    this.bussContinueUpladBaojiaDays = bussContinueUpladBaojiaDays;
    this.bussContinueUpladBaojiaDaysLayout = bussContinueUpladBaojiaDaysLayout;
    this.bussContinueUpladBaojiaDaysTitle = bussContinueUpladBaojiaDaysTitle;
    this.listView = listView;
    this.uploadBaojiaTongji = uploadBaojiaTongji;
    this.uploadBaojiaTongjiLayout = uploadBaojiaTongjiLayout;
    this.uploadBaojiaTongjiNotice = uploadBaojiaTongjiNotice;
    this.uploadBaojiaTongjiNoticeContent = uploadBaojiaTongjiNoticeContent;
  }

  /**
   * Returns the view passed to bind, which is the view to attach somewhere when the binding was
   * created without a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJubaoTongjiBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the root gets no layout params from a container and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJubaoTongjiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though attachToRoot is false so the inflater can build the root's
    // layout params from it; the add is done by hand just below.
    View root = inflater.inflate(R.layout.activity_jubao_tongji, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true, since the call is made on
      // it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is searched below rootView, not on rootView itself, and rootView must be a
   * ConstraintLayout for the final cast.
   */
  @NonNull
  public static ActivityJubaoTongjiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.action_bar_title;
      View actionBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionBarTitle == null) {
        break missingId;
      }
      // Only reached once the included root was found, so the nested bind always gets a non-null
      // view.
      ActionbarTitleBinding binding_actionBarTitle = ActionbarTitleBinding.bind(actionBarTitle);

      id = R.id.bei_jubao_tongji_layout;
      TextView beiJubaoTongjiLayout = ViewBindings.findChildViewById(rootView, id);
      if (beiJubaoTongjiLayout == null) {
        break missingId;
      }

      id = R.id.buss_continue_uplad_baojia_days;
      TextView bussContinueUpladBaojiaDays = ViewBindings.findChildViewById(rootView, id);
      if (bussContinueUpladBaojiaDays == null) {
        break missingId;
      }

      id = R.id.buss_continue_uplad_baojia_days_layout;
      ConstraintLayout bussContinueUpladBaojiaDaysLayout = ViewBindings.findChildViewById(rootView, id);
      if (bussContinueUpladBaojiaDaysLayout == null) {
        break missingId;
      }

      id = R.id.buss_continue_uplad_baojia_days_title;
      TextView bussContinueUpladBaojiaDaysTitle = ViewBindings.findChildViewById(rootView, id);
      if (bussContinueUpladBaojiaDaysTitle == null) {
        break missingId;
      }

      id = R.id.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.upload_baojia_tongji;
      TextView uploadBaojiaTongji = ViewBindings.findChildViewById(rootView, id);
      if (uploadBaojiaTongji == null) {
        break missingId;
      }

      id = R.id.upload_baojia_tongji_layout;
      ConstraintLayout uploadBaojiaTongjiLayout = ViewBindings.findChildViewById(rootView, id);
      if (uploadBaojiaTongjiLayout == null) {
        break missingId;
      }

      id = R.id.upload_baojia_tongji_notice;
      TextView uploadBaojiaTongjiNotice = ViewBindings.findChildViewById(rootView, id);
      if (uploadBaojiaTongjiNotice == null) {
        break missingId;
      }

      id = R.id.upload_baojia_tongji_notice_content;
      TextView uploadBaojiaTongjiNoticeContent = ViewBindings.findChildViewById(rootView, id);
      if (uploadBaojiaTongjiNoticeContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is some other view type, but only after all
      // ten lookups have succeeded.
      return new ActivityJubaoTongjiBinding((ConstraintLayout) rootView, binding_actionBarTitle,
          beiJubaoTongjiLayout, bussContinueUpladBaojiaDays, bussContinueUpladBaojiaDaysLayout,
          bussContinueUpladBaojiaDaysTitle, listView, uploadBaojiaTongji, uploadBaojiaTongjiLayout,
          uploadBaojiaTongjiNotice, uploadBaojiaTongjiNoticeContent);
    }
    // Turns the numeric id into its resource name, for example one ending in id/list_view when the
    // list is absent, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
