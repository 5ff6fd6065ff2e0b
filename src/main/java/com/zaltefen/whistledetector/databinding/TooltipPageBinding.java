/*
 * Binds the tooltip_page layout, a root holding a box, an icon and two text views, to typed
 * references. inflate builds the tree from R.layout.tooltip_page and passes the root to bind; bind
 * can also be called directly on an existing tree. bind requires all four views and throws a
 * NullPointerException naming the first one it cannot find.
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
 * Wraps one tooltip_page tree; its four view fields and the root are final.
 */
public final class TooltipPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final com.zaltefen.percentageview.fast.ConstraintLayout tooltipBox;

  @NonNull
  public final ImageView tooltipIcon;

  @NonNull
  public final TextView tooltipMsg;

  @NonNull
  public final TextView tooltipTitle;

  /**
   * Private; bind calls it only after all four lookups succeed.
   */
  private TooltipPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull com.zaltefen.percentageview.fast.ConstraintLayout tooltipBox,
      @NonNull ImageView tooltipIcon, @NonNull TextView tooltipMsg,
      @NonNull TextView tooltipTitle) {
    this.rootView = rootView;
    this.tooltipBox = tooltipBox;
    this.tooltipIcon = tooltipIcon;
    this.tooltipMsg = tooltipMsg;
    this.tooltipTitle = tooltipTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TooltipPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TooltipPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if any, supplies layout params for the root, but attaching is done separately, and
    // only when asked; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.tooltip_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on any tree that contains these four ids under rootView.
   */
  @NonNull
  public static TooltipPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so the block is left holding the id of the first missing view;
    // with no tooltipIcon, for instance, it ends with id equal to R.id.tooltipIcon.
    missingId: {
      id = R.id.tooltipBox;
      com.zaltefen.percentageview.fast.ConstraintLayout tooltipBox = ViewBindings.findChildViewById(rootView, id);
      if (tooltipBox == null) {
        break missingId;
      }

      id = R.id.tooltipIcon;
      ImageView tooltipIcon = ViewBindings.findChildViewById(rootView, id);
      if (tooltipIcon == null) {
        break missingId;
      }

      id = R.id.tooltipMsg;
      TextView tooltipMsg = ViewBindings.findChildViewById(rootView, id);
      if (tooltipMsg == null) {
        break missingId;
      }

      id = R.id.tooltipTitle;
      TextView tooltipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tooltipTitle == null) {
        break missingId;
      }

      // The cast requires the root to be an androidx ConstraintLayout.
      return new TooltipPageBinding((ConstraintLayout) rootView, tooltipBox, tooltipIcon, tooltipMsg,
          tooltipTitle);
    }
    // Turns the id back into its resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
