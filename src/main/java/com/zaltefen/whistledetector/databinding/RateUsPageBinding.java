/*
 * Binds the rate_us_page layout to typed view references, including its buttons and a StarView.
 * inflate builds the tree from R.layout.rate_us_page and passes the root to bind; bind can also be
 * called directly on an existing tree. bind looks up every child by id, stops at the first one
 * that is absent, and otherwise builds the binding through the private constructor. A missing view
 * ends in a NullPointerException carrying that view's resource name.
 */
package com.zaltefen.whistledetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltefen.percentageview.fast.Button;
import com.zaltefen.percentageview.fast.ImageView;
import com.zaltefen.percentageview.fast.StarView;
import com.zaltefen.percentageview.fast.TextView;
import com.zaltefen.whistledetector.R;

/**
 * Each instance wraps a single inflated rate_us_page tree. Its references are final and fixed at
 * construction.
 */
public final class RateUsPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView logoRUP;

  @NonNull
  public final Button maybeLaterButtonRUP;

  @NonNull
  public final com.zaltefen.percentageview.fast.ConstraintLayout messageBoxRUP;

  @NonNull
  public final TextView messageTextRUP;

  @NonNull
  public final TextView messageTitleRUP;

  @NonNull
  public final Button noThanksButtonRUP;

  @NonNull
  public final Button rateButtonRUP;

  @NonNull
  public final ImageView shape1RUP;

  @NonNull
  public final ImageView shape2RUP;

  @NonNull
  public final StarView starViewRUP;

  /**
   * Reachable only from bind, which passes nothing here until every view has been found.
   */
  private RateUsPageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView logoRUP,
      @NonNull Button maybeLaterButtonRUP,
      @NonNull com.zaltefen.percentageview.fast.ConstraintLayout messageBoxRUP,
      @NonNull TextView messageTextRUP, @NonNull TextView messageTitleRUP,
      @NonNull Button noThanksButtonRUP, @NonNull Button rateButtonRUP,
      @NonNull ImageView shape1RUP, @NonNull ImageView shape2RUP,
      @NonNull StarView starViewRUP) {
    this.rootView = rootView;
    this.logoRUP = logoRUP;
    this.maybeLaterButtonRUP = maybeLaterButtonRUP;
    this.messageBoxRUP = messageBoxRUP;
    this.messageTextRUP = messageTextRUP;
    this.messageTitleRUP = messageTitleRUP;
    this.noThanksButtonRUP = noThanksButtonRUP;
    this.rateButtonRUP = rateButtonRUP;
    this.shape1RUP = shape1RUP;
    this.shape2RUP = shape2RUP;
    this.starViewRUP = starViewRUP;
  }

  /**
   * Returns the same root that was bound, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the caller owns placing getRoot() in a
   * hierarchy.
   */
  @NonNull
  public static RateUsPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateUsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, shapes the root's layout params; attaching is always false in this call,
    // so the root is returned and then added below only on request.
    View root = inflater.inflate(R.layout.rate_us_page, parent, false);
    // attachToParent true with a null parent is not allowed, because addView is called on parent
    // with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can be used on a tree inflated elsewhere, as long as it holds all ten ids under rootView.
   */
  @NonNull
  public static RateUsPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Assigning id before each lookup makes a break carry the first missing id out of the block.
    // For example, if only starViewRUP is absent, nine lookups succeed and the tenth breaks with
    // id equal to R.id.starViewRUP.
    missingId: {
      id = R.id.logoRUP;
      ImageView logoRUP = ViewBindings.findChildViewById(rootView, id);
      if (logoRUP == null) {
        break missingId;
      }

      id = R.id.maybeLaterButtonRUP;
      Button maybeLaterButtonRUP = ViewBindings.findChildViewById(rootView, id);
      if (maybeLaterButtonRUP == null) {
        break missingId;
      }

      id = R.id.messageBoxRUP;
      com.zaltefen.percentageview.fast.ConstraintLayout messageBoxRUP = ViewBindings.findChildViewById(rootView, id);
      if (messageBoxRUP == null) {
        break missingId;
      }

      id = R.id.messageTextRUP;
      TextView messageTextRUP = ViewBindings.findChildViewById(rootView, id);
      if (messageTextRUP == null) {
        break missingId;
      }

      id = R.id.messageTitleRUP;
      TextView messageTitleRUP = ViewBindings.findChildViewById(rootView, id);
      if (messageTitleRUP == null) {
        break missingId;
      }

      id = R.id.noThanksButtonRUP;
      Button noThanksButtonRUP = ViewBindings.findChildViewById(rootView, id);
      if (noThanksButtonRUP == null) {
        break missingId;
      }

      id = R.id.rateButtonRUP;
      Button rateButtonRUP = ViewBindings.findChildViewById(rootView, id);
      if (rateButtonRUP == null) {
        break missingId;
      }

      id = R.id.shape1RUP;
      ImageView shape1RUP = ViewBindings.findChildViewById(rootView, id);
      if (shape1RUP == null) {
        break missingId;
      }

      id = R.id.shape2RUP;
      ImageView shape2RUP = ViewBindings.findChildViewById(rootView, id);
      if (shape2RUP == null) {
        break missingId;
      }

      id = R.id.starViewRUP;
      StarView starViewRUP = ViewBindings.findChildViewById(rootView, id);
      if (starViewRUP == null) {
        break missingId;
      }

      // Only reached with every reference non-null; the cast throws ClassCastException if rootView
      // is not an androidx ConstraintLayout.
      return new RateUsPageBinding((ConstraintLayout) rootView, logoRUP, maybeLaterButtonRUP,
          messageBoxRUP, messageTextRUP, messageTitleRUP, noThanksButtonRUP, rateButtonRUP,
          shape1RUP, shape2RUP, starViewRUP);
    }
    // Resolves the id to its package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
