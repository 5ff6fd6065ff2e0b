/*
 * Gives typed access to the views of the activity_main layout. inflate creates the layout through
 * a LayoutInflater and hands its root to bind. bind looks up each required child by ID and builds
 * the binding only when every one is found. Otherwise it throws an exception naming the first
 * missing ID, so a binding instance always holds non-null views and getRoot returns the root
 * ConstraintLayout.
 */
package com.zaltefen.whistledetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltefen.whistledetector.R;

/**
 * A view binding class for the layout resource activity_main.xml.
 *
 * <p>Provides direct access to the views that have an ID in the
 * given layout.</p>
 *
 * <p>To get an instance of this class, call {@link #inflate(LayoutInflater)} or
 * {@link #inflate(LayoutInflater, ViewGroup, boolean)}. To bind to an already inflated view,
 * call {@link #bind(View)}.</p>
 *
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it is given to ConstraintLayout before
   * building the instance, so the root must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final FragmentContainerView colorPickerPage;

  @NonNull
  public final FragmentContainerView drawingPage;

  @NonNull
  public final FragmentContainerView infoPage;

  @NonNull
  public final FragmentContainerView rateUsPage;

  @NonNull
  public final FragmentContainerView settingsPage;

  @NonNull
  public final FragmentContainerView tooltipPage;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundView, @NonNull FragmentContainerView colorPickerPage,
      @NonNull FragmentContainerView drawingPage, @NonNull FragmentContainerView infoPage,
      @NonNull FragmentContainerView rateUsPage, @NonNull FragmentContainerView settingsPage,
      @NonNull FragmentContainerView tooltipPage) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.colorPickerPage = colorPickerPage;
    this.drawingPage = drawingPage;
    this.infoPage = infoPage;
    this.rateUsPage = rateUsPage;
    this.settingsPage = settingsPage;
    this.tooltipPage = tooltipPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. When attachToParent is true the root is added by
    // hand afterwards, so that case requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this labeled block
    // leaves id holding the ID that was not found.
    missingId: {
      id = R.id.backgroundView;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.colorPickerPage;
      FragmentContainerView colorPickerPage = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerPage == null) {
        break missingId;
      }

      id = R.id.drawingPage;
      FragmentContainerView drawingPage = ViewBindings.findChildViewById(rootView, id);
      if (drawingPage == null) {
        break missingId;
      }

      id = R.id.infoPage;
      FragmentContainerView infoPage = ViewBindings.findChildViewById(rootView, id);
      if (infoPage == null) {
        break missingId;
      }

      id = R.id.rateUsPage;
      FragmentContainerView rateUsPage = ViewBindings.findChildViewById(rootView, id);
      if (rateUsPage == null) {
        break missingId;
      }

      id = R.id.settingsPage;
      FragmentContainerView settingsPage = ViewBindings.findChildViewById(rootView, id);
      if (settingsPage == null) {
        break missingId;
      }

      id = R.id.tooltipPage;
      FragmentContainerView tooltipPage = ViewBindings.findChildViewById(rootView, id);
      if (tooltipPage == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the given
      // root is not a ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, backgroundView, colorPickerPage,
          drawingPage, infoPage, rateUsPage, settingsPage, tooltipPage);
    }
    // Lookups run in field order, so if both infoPage and tooltipPage are absent, the message
    // names infoPage, the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
