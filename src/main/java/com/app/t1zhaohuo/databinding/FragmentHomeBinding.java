/*
 * Binds the views of the home screen layout to typed fields so callers can reach each child
 * without looking it up by ID. Callers use one of the inflate methods or bind; inflate builds the
 * view tree and then hands its root to bind. bind finds every required child under that root and
 * passes them all to the private constructor in one call. If any required child is missing, bind
 * throws instead of returning, so a returned binding has every field filled. The instance only
 * holds references to views inside the tree it was built from.
 */
package com.app.t1zhaohuo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.t1zhaohuo.R;
import com.app.t1zhaohuo.ui.view.MyRadioButton;
import com.app.t1zhaohuo.ui.view.RLScrollView;
import com.youth.banner.Banner;

/**
 * Immutable holder: all fields are final and set once by the constructor, so a binding stays tied
 * to the single view tree passed to bind, and a new tree needs a new binding.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The root passed to bind, kept private and exposed through getRoot; it is the same object as
   * the public home field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText bussNameKeyWord;

  @NonNull
  public final EditText endPrice;

  @NonNull
  public final TextView fankui;

  @NonNull
  public final TextView gap;

  @NonNull
  public final TextView goToMyProduct;

  @NonNull
  public final ConstraintLayout goToMyProductMain;

  @NonNull
  public final TextView goToT1Erp;

  @NonNull
  public final ConstraintLayout goToT1ErpMain;

  /**
   * Not looked up by ID: bind sets it to the root view itself, so home and getRoot() return the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout home;

  @NonNull
  public final Banner homeBanner;

  /**
   * Holds a nested binding for the included layout rather than the included View; reach that View
   * through include.getRoot() if it is needed.
   */
  @NonNull
  public final ActionbarTitleBinding include;

  /**
   * Declared as plain View, so only View methods are available here; bind casts nothing more
   * specific for line, line2 or line3.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final RLScrollView listForscrollview;

  @NonNull
  public final TextView makeBaojia;

  @NonNull
  public final ConstraintLayout makeBaojiaImg;

  @NonNull
  public final ConstraintLayout makeBaojiaOrder;

  @NonNull
  public final TextView noticeTitle;

  @NonNull
  public final TextView priceType;

  @NonNull
  public final ConstraintLayout quickSearchBottom;

  @NonNull
  public final ConstraintLayout quickSearchInfo;

  @NonNull
  public final TextView quickSearchSubmit;

  @NonNull
  public final ConstraintLayout quickSearchTop;

  @NonNull
  public final RadioGroup radioGroupIsAllNew;

  @NonNull
  public final MyRadioButton rb1;

  @NonNull
  public final MyRadioButton rb2;

  @NonNull
  public final TextView searchBang;

  @NonNull
  public final ConstraintLayout searchBangMain;

  @NonNull
  public final TextView searchBaojia;

  @NonNull
  public final ConstraintLayout searchBaojiaMain;

  @NonNull
  public final TextView select1;

  @NonNull
  public final TextView select2;

  @NonNull
  public final EditText startPrice;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final TextSwitcher textSwitcher;

  @NonNull
  public final ListView totalFankuiListView;

  @NonNull
  public final TextView uploadBaojiaImg;

  @NonNull
  public final ConstraintLayout uploadBaojiaImgMain;

  @NonNull
  public final TextView uploadBaojiaText;

  @NonNull
  public final ConstraintLayout uploadBaojiaTextMain;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull EditText bussNameKeyWord,
      @NonNull EditText endPrice, @NonNull TextView fankui, @NonNull TextView gap,
      @NonNull TextView goToMyProduct, @NonNull ConstraintLayout goToMyProductMain,
      @NonNull TextView goToT1Erp, @NonNull ConstraintLayout goToT1ErpMain,
      @NonNull ConstraintLayout home, @NonNull Banner homeBanner,
      @NonNull ActionbarTitleBinding include, @NonNull View line, @NonNull View line2,
      @NonNull View line3, @NonNull RLScrollView listForscrollview, @NonNull TextView makeBaojia,
      @NonNull ConstraintLayout makeBaojiaImg, @NonNull ConstraintLayout makeBaojiaOrder,
      @NonNull TextView noticeTitle, @NonNull TextView priceType,
      @NonNull ConstraintLayout quickSearchBottom, @NonNull ConstraintLayout quickSearchInfo,
      @NonNull TextView quickSearchSubmit, @NonNull ConstraintLayout quickSearchTop,
      @NonNull RadioGroup radioGroupIsAllNew, @NonNull MyRadioButton rb1,
      @NonNull MyRadioButton rb2, @NonNull TextView searchBang,
      @NonNull ConstraintLayout searchBangMain, @NonNull TextView searchBaojia,
      @NonNull ConstraintLayout searchBaojiaMain, @NonNull TextView select1,
      @NonNull TextView select2, @NonNull EditText startPrice,
      @NonNull SwipeRefreshLayout swipeLayout, @NonNull TextSwitcher textSwitcher,
      @NonNull ListView totalFankuiListView, @NonNull TextView uploadBaojiaImg,
      @NonNull ConstraintLayout uploadBaojiaImgMain, @NonNull TextView uploadBaojiaText,
      @NonNull ConstraintLayout uploadBaojiaTextMain) {
    this.rootView = rootView;
    this.bussNameKeyWord = bussNameKeyWord;
    this.endPrice = endPrice;
    this.fankui = fankui;
    this.gap = gap;
    this.goToMyProduct = goToMyProduct;
    this.goToMyProductMain = goToMyProductMain;
    this.goToT1Erp = goToT1Erp;
    this.goToT1ErpMain = goToT1ErpMain;
    this.home = home;
    this.homeBanner = homeBanner;
    this.include = include;
    this.line = line;
    this.line2 = line2;
    this.line3 = line3;
    this.listForscrollview = listForscrollview;
    this.makeBaojia = makeBaojia;
    this.makeBaojiaImg = makeBaojiaImg;
    this.makeBaojiaOrder = makeBaojiaOrder;
    this.noticeTitle = noticeTitle;
    this.priceType = priceType;
    this.quickSearchBottom = quickSearchBottom;
    this.quickSearchInfo = quickSearchInfo;
    this.quickSearchSubmit = quickSearchSubmit;
    this.quickSearchTop = quickSearchTop;
    this.radioGroupIsAllNew = radioGroupIsAllNew;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.searchBang = searchBang;
    this.searchBangMain = searchBangMain;
    this.searchBaojia = searchBaojia;
    this.searchBaojiaMain = searchBaojiaMain;
    this.select1 = select1;
    this.select2 = select2;
    this.startPrice = startPrice;
    this.swipeLayout = swipeLayout;
    this.textSwitcher = textSwitcher;
    this.totalFankuiListView = totalFankuiListView;
    this.uploadBaojiaImg = uploadBaojiaImg;
    this.uploadBaojiaImgMain = uploadBaojiaImgMain;
    this.uploadBaojiaText = uploadBaojiaText;
    this.uploadBaojiaTextMain = uploadBaojiaTextMain;
  }

  /**
   * Returns the root stored at construction, typed as ConstraintLayout, so callers such as a
   * fragment can return it as its content view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the inflated root gets no layout params from a parent, and nothing is
   * attached, so the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because the attach step
   * calls parent.addView directly.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the caller asked to attach: a non-null
    // parent is still used to create layout params for the root, but the attach is done separately
    // below so the result is always the layout's own root view.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // When attaching, the root is added as the last child of parent with the layout params it got
    // during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a bind failure leaves the root already added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree contains the required IDs, e.g. a view inflated elsewhere from
   * the same layout; the root must itself be a ConstraintLayout, or the casts below throw
   * ClassCastException.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the first child that was
    // not found.
    int id;
    // Labelled block: any failed lookup breaks out of it and falls through to the throw after it;
    // the only normal exit is the return at its end.
    missingId: {
      id = R.id.buss_name_key_word;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // the ID; the result is cast to the declared type, so a view of another class under this ID
      // throws ClassCastException rather than breaking.
      EditText bussNameKeyWord = ViewBindings.findChildViewById(rootView, id);
      if (bussNameKeyWord == null) {
        break missingId;
      }

      id = R.id.end_price;
      EditText endPrice = ViewBindings.findChildViewById(rootView, id);
      if (endPrice == null) {
        break missingId;
      }

      id = R.id.fankui;
      TextView fankui = ViewBindings.findChildViewById(rootView, id);
      if (fankui == null) {
        break missingId;
      }

      id = R.id.gap;
      TextView gap = ViewBindings.findChildViewById(rootView, id);
      if (gap == null) {
        break missingId;
      }

      id = R.id.go_to_my_product;
      TextView goToMyProduct = ViewBindings.findChildViewById(rootView, id);
      if (goToMyProduct == null) {
        break missingId;
      }

      id = R.id.go_to_my_product_main;
      ConstraintLayout goToMyProductMain = ViewBindings.findChildViewById(rootView, id);
      if (goToMyProductMain == null) {
        break missingId;
      }

      id = R.id.go_to_t1_erp;
      TextView goToT1Erp = ViewBindings.findChildViewById(rootView, id);
      if (goToT1Erp == null) {
        break missingId;
      }

      id = R.id.go_to_t1_erp_main;
      ConstraintLayout goToT1ErpMain = ViewBindings.findChildViewById(rootView, id);
      if (goToT1ErpMain == null) {
        break missingId;
      }

      // No lookup or null check: the root is taken as is, which is why home is never reported as a
      // missing ID.
      ConstraintLayout home = (ConstraintLayout) rootView;

      id = R.id.home_banner;
      Banner homeBanner = ViewBindings.findChildViewById(rootView, id);
      if (homeBanner == null) {
        break missingId;
      }

      id = R.id.include;
      // The include is looked up as a plain View first so that a missing include is reported here
      // with its own ID, like any other child.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The nested binding resolves its own children under the included view; any failure it
      // raises comes from that binding, not from the missingId path here.
      ActionbarTitleBinding binding_include = ActionbarTitleBinding.bind(include);

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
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

      // RLScrollView and MyRadioButton below are app view classes; the lookup only requires that
      // the view under the ID is an instance of them.
      id = R.id.list_forscrollview;
      RLScrollView listForscrollview = ViewBindings.findChildViewById(rootView, id);
      if (listForscrollview == null) {
        break missingId;
      }

      id = R.id.make_baojia;
      TextView makeBaojia = ViewBindings.findChildViewById(rootView, id);
      if (makeBaojia == null) {
        break missingId;
      }

      id = R.id.make_baojia_img;
      ConstraintLayout makeBaojiaImg = ViewBindings.findChildViewById(rootView, id);
      if (makeBaojiaImg == null) {
        break missingId;
      }

      id = R.id.make_baojia_order;
      ConstraintLayout makeBaojiaOrder = ViewBindings.findChildViewById(rootView, id);
      if (makeBaojiaOrder == null) {
        break missingId;
      }

      id = R.id.notice_title;
      TextView noticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (noticeTitle == null) {
        break missingId;
      }

      id = R.id.priceType;
      TextView priceType = ViewBindings.findChildViewById(rootView, id);
      if (priceType == null) {
        break missingId;
      }

      id = R.id.quick_search_bottom;
      ConstraintLayout quickSearchBottom = ViewBindings.findChildViewById(rootView, id);
      if (quickSearchBottom == null) {
        break missingId;
      }

      id = R.id.quick_search_info;
      ConstraintLayout quickSearchInfo = ViewBindings.findChildViewById(rootView, id);
      if (quickSearchInfo == null) {
        break missingId;
      }

      id = R.id.quick_search_submit;
      TextView quickSearchSubmit = ViewBindings.findChildViewById(rootView, id);
      if (quickSearchSubmit == null) {
        break missingId;
      }

      id = R.id.quick_search_top;
      ConstraintLayout quickSearchTop = ViewBindings.findChildViewById(rootView, id);
      if (quickSearchTop == null) {
        break missingId;
      }

      id = R.id.radioGroup_is_all_new;
      RadioGroup radioGroupIsAllNew = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupIsAllNew == null) {
        break missingId;
      }

      id = R.id.rb_1;
      MyRadioButton rb1 = ViewBindings.findChildViewById(rootView, id);
      if (rb1 == null) {
        break missingId;
      }

      id = R.id.rb_2;
      MyRadioButton rb2 = ViewBindings.findChildViewById(rootView, id);
      if (rb2 == null) {
        break missingId;
      }

      id = R.id.search_bang;
      TextView searchBang = ViewBindings.findChildViewById(rootView, id);
      if (searchBang == null) {
        break missingId;
      }

      id = R.id.search_bang_main;
      ConstraintLayout searchBangMain = ViewBindings.findChildViewById(rootView, id);
      if (searchBangMain == null) {
        break missingId;
      }

      id = R.id.search_baojia;
      TextView searchBaojia = ViewBindings.findChildViewById(rootView, id);
      if (searchBaojia == null) {
        break missingId;
      }

      id = R.id.search_baojia_main;
      ConstraintLayout searchBaojiaMain = ViewBindings.findChildViewById(rootView, id);
      if (searchBaojiaMain == null) {
        break missingId;
      }

      id = R.id.select1;
      TextView select1 = ViewBindings.findChildViewById(rootView, id);
      if (select1 == null) {
        break missingId;
      }

      id = R.id.select2;
      TextView select2 = ViewBindings.findChildViewById(rootView, id);
      if (select2 == null) {
        break missingId;
      }

      id = R.id.start_price;
      EditText startPrice = ViewBindings.findChildViewById(rootView, id);
      if (startPrice == null) {
        break missingId;
      }

      // The refresh container is one more child here, not the root, so its lookup follows the same
      // null check as the rest.
      id = R.id.swipeLayout;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.text_switcher;
      TextSwitcher textSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (textSwitcher == null) {
        break missingId;
      }

      id = R.id.total_fankui_listView;
      ListView totalFankuiListView = ViewBindings.findChildViewById(rootView, id);
      if (totalFankuiListView == null) {
        break missingId;
      }

      id = R.id.upload_baojia_img;
      TextView uploadBaojiaImg = ViewBindings.findChildViewById(rootView, id);
      if (uploadBaojiaImg == null) {
        break missingId;
      }

      id = R.id.upload_baojia_img_main;
      ConstraintLayout uploadBaojiaImgMain = ViewBindings.findChildViewById(rootView, id);
      if (uploadBaojiaImgMain == null) {
        break missingId;
      }

      id = R.id.upload_baojia_text;
      TextView uploadBaojiaText = ViewBindings.findChildViewById(rootView, id);
      if (uploadBaojiaText == null) {
        break missingId;
      }

      id = R.id.upload_baojia_text_main;
      ConstraintLayout uploadBaojiaTextMain = ViewBindings.findChildViewById(rootView, id);
      if (uploadBaojiaTextMain == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The root is passed twice, once as rootView and
      // once as home, so both fields refer to the same object. Argument order must match the
      // constructor's parameter list exactly, since many neighbouring parameters share a type and
      // a swap would still compile.
      return new FragmentHomeBinding((ConstraintLayout) rootView, bussNameKeyWord, endPrice, fankui,
          gap, goToMyProduct, goToMyProductMain, goToT1Erp, goToT1ErpMain, home, homeBanner,
          binding_include, line, line2, line3, listForscrollview, makeBaojia, makeBaojiaImg,
          makeBaojiaOrder, noticeTitle, priceType, quickSearchBottom, quickSearchInfo,
          quickSearchSubmit, quickSearchTop, radioGroupIsAllNew, rb1, rb2, searchBang,
          searchBangMain, searchBaojia, searchBaojiaMain, select1, select2, startPrice,
          swipeLayout, textSwitcher, totalFankuiListView, uploadBaojiaImg, uploadBaojiaImgMain,
          uploadBaojiaText, uploadBaojiaTextMain);
    }
    // Turns the numeric ID into its full resource name, e.g. a name ending in id/end_price if the
    // end_price lookup was the one that failed, so the message names the layout entry instead of a
    // raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, which keeps the @NonNull return contract; callers get
    // either a complete binding or this exception, never a partly filled instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
