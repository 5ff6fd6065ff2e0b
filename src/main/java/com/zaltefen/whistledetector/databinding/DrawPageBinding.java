/*
 * Binds the draw_page layout to typed view references. Either inflate method builds the view tree
 * from R.layout.draw_page and hands its root to bind; bind can also be called directly on a tree
 * that already exists. bind looks up each child by id and passes the results to the private
 * constructor. Every view except analyserViewContainer is checked for null first, so a returned
 * binding guarantees those references. A failed check stops the lookups and throws a
 * NullPointerException naming the first missing id, in the order the lookups run.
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
import com.zaltefen.whistledetector.percentageview.AnalyserView;
import com.zaltefen.whistledetector.percentageview.SwitchCompat;

/**
 * Holds the root and the child views of one inflated draw_page tree. Every field is final and set
 * once in the constructor, so a binding keeps pointing at the same views for its whole life.
 */
public final class DrawPageBinding implements ViewBinding {
  /**
   * Private; callers reach the root through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AnalyserView analyserView;

  /**
   * The only view that bind stores without a null check, so this is null whenever the tree has no
   * view with id analyserViewContainer, and callers must test it before use.
   */
  @Nullable
  public final com.zaltefen.percentageview.fast.ConstraintLayout analyserViewContainer;

  @NonNull
  public final com.zaltefen.percentageview.fast.ConstraintLayout detectionBox;

  @NonNull
  public final ImageView detectionIcon;

  @NonNull
  public final TextView detectionMsg;

  @NonNull
  public final SwitchCompat detectionSwitch;

  @NonNull
  public final com.zaltefen.percentageview.fast.ConstraintLayout flashlightBox;

  @NonNull
  public final ImageView flashlightIcon;

  @NonNull
  public final TextView flashlightMsg;

  @NonNull
  public final SwitchCompat flashlightSwitch;

  @NonNull
  public final ImageView info;

  @NonNull
  public final com.zaltefen.percentageview.fast.ConstraintLayout melodyBox;

  @NonNull
  public final ImageView melodyIcon;

  @NonNull
  public final TextView melodyMsg;

  @NonNull
  public final SwitchCompat melodySwitch;

  @NonNull
  public final TextView msg;

  @NonNull
  public final ImageView settings;

  @NonNull
  public final ImageView successWhistleDetectedIcon;

  @NonNull
  public final TextView successWhistleDetectedMsg;

  @NonNull
  public final com.zaltefen.percentageview.fast.ConstraintLayout vibrationBox;

  @NonNull
  public final ImageView vibrationIcon;

  @NonNull
  public final TextView vibrationMsg;

  @NonNull
  public final SwitchCompat vibrationSwitch;

  /**
   * Private, so instances come only from bind, after it has checked every argument marked NonNull;
   * the constructor only stores the references.
   */
  private DrawPageBinding(@NonNull ConstraintLayout rootView, @NonNull AnalyserView analyserView,
      @Nullable com.zaltefen.percentageview.fast.ConstraintLayout analyserViewContainer,
      @NonNull com.zaltefen.percentageview.fast.ConstraintLayout detectionBox,
      @NonNull ImageView detectionIcon, @NonNull TextView detectionMsg,
      @NonNull SwitchCompat detectionSwitch,
      @NonNull com.zaltefen.percentageview.fast.ConstraintLayout flashlightBox,
      @NonNull ImageView flashlightIcon, @NonNull TextView flashlightMsg,
      @NonNull SwitchCompat flashlightSwitch, @NonNull ImageView info,
      @NonNull com.zaltefen.percentageview.fast.ConstraintLayout melodyBox,
      @NonNull ImageView melodyIcon, @NonNull TextView melodyMsg,
      @NonNull SwitchCompat melodySwitch, @NonNull TextView msg, @NonNull ImageView settings,
      @NonNull ImageView successWhistleDetectedIcon,
      @NonNull TextView successWhistleDetectedMsg,
      @NonNull com.zaltefen.percentageview.fast.ConstraintLayout vibrationBox,
      @NonNull ImageView vibrationIcon, @NonNull TextView vibrationMsg,
      @NonNull SwitchCompat vibrationSwitch) {
    this.rootView = rootView;
    this.analyserView = analyserView;
    this.analyserViewContainer = analyserViewContainer;
    this.detectionBox = detectionBox;
    this.detectionIcon = detectionIcon;
    this.detectionMsg = detectionMsg;
    this.detectionSwitch = detectionSwitch;
    this.flashlightBox = flashlightBox;
    this.flashlightIcon = flashlightIcon;
    this.flashlightMsg = flashlightMsg;
    this.flashlightSwitch = flashlightSwitch;
    this.info = info;
    this.melodyBox = melodyBox;
    this.melodyIcon = melodyIcon;
    this.melodyMsg = melodyMsg;
    this.melodySwitch = melodySwitch;
    this.msg = msg;
    this.settings = settings;
    this.successWhistleDetectedIcon = successWhistleDetectedIcon;
    this.successWhistleDetectedMsg = successWhistleDetectedMsg;
    this.vibrationBox = vibrationBox;
    this.vibrationIcon = vibrationIcon;
    this.vibrationMsg = vibrationMsg;
    this.vibrationSwitch = vibrationSwitch;
  }

  /**
   * Meets the ViewBinding contract by returning the same root object that was passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is returned detached and gets no layout params from a
   * container; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static DrawPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Lets the caller choose whether the new root is added to parent; either way the result is bound
   * before it is returned.
   */
  @NonNull
  public static DrawPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so that it can supply layout params for the root, but attaching is always
    // false here, so the call returns the root itself; attaching, if asked for, happens on the
    // next lines.
    View root = inflater.inflate(R.layout.draw_page, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups start from the root whether or not it was attached, so they find the same views
    // in both cases.
    return bind(root);
  }

  /**
   * Accepts any view tree built from draw_page, whether inflated here or elsewhere; the ids are
   * searched among the views under rootView.
   */
  @NonNull
  public static DrawPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores the id before the lookup, so a break leaves id naming exactly the view that
    // was missing, and the code after the block reports it. Only the first missing view is
    // reported, because no lookup runs after a break.
    missingId: {
      id = R.id.analyserView;
      AnalyserView analyserView = ViewBindings.findChildViewById(rootView, id);
      if (analyserView == null) {
        break missingId;
      }

      // Optional view, may be null.
      id = R.id.analyserViewContainer;
      com.zaltefen.percentageview.fast.ConstraintLayout analyserViewContainer = ViewBindings.findChildViewById(rootView, id);

      // Example: if no view with this id exists, the block is left with id equal to
      // R.id.detectionBox, and the message names detectionBox even if later views are missing too.
      id = R.id.detectionBox;
      com.zaltefen.percentageview.fast.ConstraintLayout detectionBox = ViewBindings.findChildViewById(rootView, id);
      if (detectionBox == null) {
        break missingId;
      }

      id = R.id.detectionIcon;
      ImageView detectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (detectionIcon == null) {
        break missingId;
      }

      id = R.id.detectionMsg;
      TextView detectionMsg = ViewBindings.findChildViewById(rootView, id);
      if (detectionMsg == null) {
        break missingId;
      }

      id = R.id.detectionSwitch;
      SwitchCompat detectionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (detectionSwitch == null) {
        break missingId;
      }

      id = R.id.flashlightBox;
      com.zaltefen.percentageview.fast.ConstraintLayout flashlightBox = ViewBindings.findChildViewById(rootView, id);
      if (flashlightBox == null) {
        break missingId;
      }

      id = R.id.flashlightIcon;
      ImageView flashlightIcon = ViewBindings.findChildViewById(rootView, id);
      if (flashlightIcon == null) {
        break missingId;
      }

      id = R.id.flashlightMsg;
      TextView flashlightMsg = ViewBindings.findChildViewById(rootView, id);
      if (flashlightMsg == null) {
        break missingId;
      }

      id = R.id.flashlightSwitch;
      SwitchCompat flashlightSwitch = ViewBindings.findChildViewById(rootView, id);
      if (flashlightSwitch == null) {
        break missingId;
      }

      id = R.id.info;
      ImageView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.melodyBox;
      com.zaltefen.percentageview.fast.ConstraintLayout melodyBox = ViewBindings.findChildViewById(rootView, id);
      if (melodyBox == null) {
        break missingId;
      }

      id = R.id.melodyIcon;
      ImageView melodyIcon = ViewBindings.findChildViewById(rootView, id);
      if (melodyIcon == null) {
        break missingId;
      }

      id = R.id.melodyMsg;
      TextView melodyMsg = ViewBindings.findChildViewById(rootView, id);
      if (melodyMsg == null) {
        break missingId;
      }

      id = R.id.melodySwitch;
      SwitchCompat melodySwitch = ViewBindings.findChildViewById(rootView, id);
      if (melodySwitch == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.settings;
      ImageView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.successWhistleDetectedIcon;
      ImageView successWhistleDetectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (successWhistleDetectedIcon == null) {
        break missingId;
      }

      id = R.id.successWhistleDetectedMsg;
      TextView successWhistleDetectedMsg = ViewBindings.findChildViewById(rootView, id);
      if (successWhistleDetectedMsg == null) {
        break missingId;
      }

      id = R.id.vibrationBox;
      com.zaltefen.percentageview.fast.ConstraintLayout vibrationBox = ViewBindings.findChildViewById(rootView, id);
      if (vibrationBox == null) {
        break missingId;
      }

      id = R.id.vibrationIcon;
      ImageView vibrationIcon = ViewBindings.findChildViewById(rootView, id);
      if (vibrationIcon == null) {
        break missingId;
      }

      id = R.id.vibrationMsg;
      TextView vibrationMsg = ViewBindings.findChildViewById(rootView, id);
      if (vibrationMsg == null) {
        break missingId;
      }

      id = R.id.vibrationSwitch;
      SwitchCompat vibrationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (vibrationSwitch == null) {
        break missingId;
      }

      // Reached only when every checked lookup returned a view. The cast throws ClassCastException
      // if rootView is not an androidx ConstraintLayout.
      return new DrawPageBinding((ConstraintLayout) rootView, analyserView, analyserViewContainer,
          detectionBox, detectionIcon, detectionMsg, detectionSwitch, flashlightBox, flashlightIcon,
          flashlightMsg, flashlightSwitch, info, melodyBox, melodyIcon, melodyMsg, melodySwitch, msg,
          settings, successWhistleDetectedIcon, successWhistleDetectedMsg, vibrationBox,
          vibrationIcon, vibrationMsg, vibrationSwitch);
    }
    // getResourceName turns the integer id into its package:type/entry form, such as one ending in
    // id/detectionBox, so the message names the layout id rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException stands for the required field that would otherwise have been null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
