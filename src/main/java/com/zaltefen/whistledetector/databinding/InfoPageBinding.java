/*
 * Binds the info_page layout to typed view references. Either inflate method builds the tree from
 * R.layout.info_page and passes its root to bind; bind can also be called directly on a tree that
 * already exists. bind finds each child by id, requires every one to be present, and hands them to
 * the private constructor. If any is missing, it throws a NullPointerException naming the first id
 * that failed.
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

import com.zaltefen.percentageview.fast.ImageView;
import com.zaltefen.percentageview.fast.TextView;
import com.zaltefen.whistledetector.R;

/**
 * One binding corresponds to one inflated info_page tree. All of its fields are final and set only
 * in the constructor.
 */
public final class InfoPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView copyrightTextIP;

  @NonNull
  public final ImageView githubButtonIP;

  @NonNull
  public final ImageView gmailButtonIP;

  @NonNull
  public final ImageView linkedinButtonIP;

  @NonNull
  public final ImageView logoIP;

  @NonNull
  public final com.zaltefen.percentageview.fast.ConstraintLayout messageBoxIP;

  @NonNull
  public final TextView messageTextIP;

  @NonNull
  public final TextView messageTitleIP;

  @NonNull
  public final ImageView shape1UTPVP;

  @NonNull
  public final ImageView shape2UTPVP;

  /**
   * Private, so bind is the only way to obtain an instance, and each argument has already been
   * checked for null.
   */
  private InfoPageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView copyrightTextIP,
      @NonNull ImageView githubButtonIP, @NonNull ImageView gmailButtonIP,
      @NonNull ImageView linkedinButtonIP, @NonNull ImageView logoIP,
      @NonNull com.zaltefen.percentageview.fast.ConstraintLayout messageBoxIP,
      @NonNull TextView messageTextIP, @NonNull TextView messageTitleIP,
      @NonNull ImageView shape1UTPVP, @NonNull ImageView shape2UTPVP) {
    this.rootView = rootView;
    this.copyrightTextIP = copyrightTextIP;
    this.githubButtonIP = githubButtonIP;
    this.gmailButtonIP = gmailButtonIP;
    this.linkedinButtonIP = linkedinButtonIP;
    this.logoIP = logoIP;
    this.messageBoxIP = messageBoxIP;
    this.messageTextIP = messageTextIP;
    this.messageTitleIP = messageTitleIP;
    this.shape1UTPVP = shape1UTPVP;
    this.shape2UTPVP = shape2UTPVP;
  }

  /**
   * Returns the root given to bind, typed as ConstraintLayout, as the ViewBinding contract
   * requires.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root is returned detached and the caller must add getRoot() to a
   * hierarchy.
   */
  @NonNull
  public static InfoPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies layout params for the root; the attach flag passed here is
    // always false, so the returned view is the root itself.
    View root = inflater.inflate(R.layout.info_page, parent, false);
    // addView is called on parent directly, so parent must be non-null whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree built from info_page; the ids are searched among the views under rootView.
   */
  @NonNull
  public static InfoPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is assigned before each lookup, so breaking out leaves it holding the id of the first
    // missing view. For example, a tree without logoIP breaks with id equal to R.id.logoIP, and
    // the views after it are never searched.
    missingId: {
      id = R.id.copyrightTextIP;
      TextView copyrightTextIP = ViewBindings.findChildViewById(rootView, id);
      if (copyrightTextIP == null) {
        break missingId;
      }

      id = R.id.githubButtonIP;
      ImageView githubButtonIP = ViewBindings.findChildViewById(rootView, id);
      if (githubButtonIP == null) {
        break missingId;
      }

      id = R.id.gmailButtonIP;
      ImageView gmailButtonIP = ViewBindings.findChildViewById(rootView, id);
      if (gmailButtonIP == null) {
        break missingId;
      }

      id = R.id.linkedinButtonIP;
      ImageView linkedinButtonIP = ViewBindings.findChildViewById(rootView, id);
      if (linkedinButtonIP == null) {
        break missingId;
      }

      id = R.id.logoIP;
      ImageView logoIP = ViewBindings.findChildViewById(rootView, id);
      if (logoIP == null) {
        break missingId;
      }

      id = R.id.messageBoxIP;
      com.zaltefen.percentageview.fast.ConstraintLayout messageBoxIP = ViewBindings.findChildViewById(rootView, id);
      if (messageBoxIP == null) {
        break missingId;
      }

      id = R.id.messageTextIP;
      TextView messageTextIP = ViewBindings.findChildViewById(rootView, id);
      if (messageTextIP == null) {
        break missingId;
      }

      id = R.id.messageTitleIP;
      TextView messageTitleIP = ViewBindings.findChildViewById(rootView, id);
      if (messageTitleIP == null) {
        break missingId;
      }

      id = R.id.shape1UTPVP;
      ImageView shape1UTPVP = ViewBindings.findChildViewById(rootView, id);
      if (shape1UTPVP == null) {
        break missingId;
      }

      id = R.id.shape2UTPVP;
      ImageView shape2UTPVP = ViewBindings.findChildViewById(rootView, id);
      if (shape2UTPVP == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast fails with ClassCastException if the
      // root is not an androidx ConstraintLayout.
      return new InfoPageBinding((ConstraintLayout) rootView, copyrightTextIP, githubButtonIP,
          gmailButtonIP, linkedinButtonIP, logoIP, messageBoxIP, messageTextIP, messageTitleIP,
          shape1UTPVP, shape2UTPVP);
    }
    // The integer id is turned back into its resource name, so the exception names the missing
    // view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
