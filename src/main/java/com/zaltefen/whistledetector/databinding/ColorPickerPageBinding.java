/*
 * Gives typed access to the ID-bearing views of the color_picker_page layout. inflate creates the
 * layout and passes its root to bind, which finds each required child by ID in a fixed order. The
 * binding is constructed only if none is missing; the first absent ID aborts the bind with an
 * exception naming it. Fields are final and set once in the private constructor, so a binding's
 * view references never change after creation.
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

import com.zaltefen.percentageview.fast.CircularHS;
import com.zaltefen.percentageview.fast.ColorPaletteRecyclerView;
import com.zaltefen.percentageview.fast.ColorPickerEditText;
import com.zaltefen.percentageview.fast.ImageView;
import com.zaltefen.percentageview.fast.RectangularSL;
import com.zaltefen.percentageview.fast.RectangularSV;
import com.zaltefen.percentageview.fast.SliderA;
import com.zaltefen.percentageview.fast.SliderH;
import com.zaltefen.percentageview.fast.SliderV;
import com.zaltefen.whistledetector.R;
import com.zaltefen.whistledetector.percentageview.DropDownMenu;

/**
 * A view binding class for the layout resource color_picker_page.xml.
 *
 * <p>Provides direct access to the views that have an ID in the
 * given layout.</p>
 *
 * <p>To get an instance of this class, call {@link #inflate(LayoutInflater)} or
 * {@link #inflate(LayoutInflater, ViewGroup, boolean)}. To bind to an already inflated view,
 * call {@link #bind(View)}.</p>
 *
 */
public final class ColorPickerPageBinding implements ViewBinding {
  /**
   * This is the androidx ConstraintLayout, not the type of colorPickerBoxCPP, and bind casts the
   * given root to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularHS circularHSCPP;

  @NonNull
  public final ColorPaletteRecyclerView colorPaletteDBCPP;

  /**
   * Written fully qualified because the simple name ConstraintLayout is already imported for the
   * androidx class used by rootView. This field is the percentageview.fast class of the same
   * simple name.
   */
  @NonNull
  public final com.zaltefen.percentageview.fast.ConstraintLayout colorPickerBoxCPP;

  /**
   * The layout ID colorPickerModelValueA_CPP maps to this camel-cased field name with the
   * underscore dropped, the same rule that turns circularHS_CPP into circularHSCPP.
   */
  @NonNull
  public final ColorPickerEditText colorPickerModelValueACPP;

  @NonNull
  public final ColorPickerEditText colorPickerModelValueCPP;

  /**
   * Both drop-down fields use the DropDownMenu type from this app's own percentageview package,
   * while the other custom views come from percentageview.fast.
   */
  @NonNull
  public final DropDownMenu colorPickerModelsDropDownMenuCPP;

  @NonNull
  public final DropDownMenu colorPickerTypeDropDownMenuCPP;

  @NonNull
  public final ImageView deleteAllColorsCPP;

  @NonNull
  public final RectangularSL rectangularSLCPP;

  @NonNull
  public final RectangularSV rectangularSVCPP;

  @NonNull
  public final SliderA sliderACPP;

  @NonNull
  public final SliderH sliderHCPP;

  @NonNull
  public final SliderV sliderVCPP;

  private ColorPickerPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularHS circularHSCPP,
      @NonNull ColorPaletteRecyclerView colorPaletteDBCPP,
      @NonNull com.zaltefen.percentageview.fast.ConstraintLayout colorPickerBoxCPP,
      @NonNull ColorPickerEditText colorPickerModelValueACPP,
      @NonNull ColorPickerEditText colorPickerModelValueCPP,
      @NonNull DropDownMenu colorPickerModelsDropDownMenuCPP,
      @NonNull DropDownMenu colorPickerTypeDropDownMenuCPP, @NonNull ImageView deleteAllColorsCPP,
      @NonNull RectangularSL rectangularSLCPP, @NonNull RectangularSV rectangularSVCPP,
      @NonNull SliderA sliderACPP, @NonNull SliderH sliderHCPP, @NonNull SliderV sliderVCPP) {
    this.rootView = rootView;
    this.circularHSCPP = circularHSCPP;
    this.colorPaletteDBCPP = colorPaletteDBCPP;
    this.colorPickerBoxCPP = colorPickerBoxCPP;
    this.colorPickerModelValueACPP = colorPickerModelValueACPP;
    this.colorPickerModelValueCPP = colorPickerModelValueCPP;
    this.colorPickerModelsDropDownMenuCPP = colorPickerModelsDropDownMenuCPP;
    this.colorPickerTypeDropDownMenuCPP = colorPickerTypeDropDownMenuCPP;
    this.deleteAllColorsCPP = deleteAllColorsCPP;
    this.rectangularSLCPP = rectangularSLCPP;
    this.rectangularSVCPP = rectangularSVCPP;
    this.sliderACPP = sliderACPP;
    this.sliderHCPP = sliderHCPP;
    this.sliderVCPP = sliderVCPP;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorPickerPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, leaving the inflated root unattached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorPickerPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. When attachToParent is true the root is added afterwards
    // with addView, so a null parent in that case fails at addView.
    View root = inflater.inflate(R.layout.color_picker_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorPickerPageBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first writes its ID to id, so breaking out of this labeled block carries the ID
    // of the view that failed to resolve to the code after it.
    missingId: {
      id = R.id.circularHS_CPP;
      CircularHS circularHSCPP = ViewBindings.findChildViewById(rootView, id);
      if (circularHSCPP == null) {
        break missingId;
      }

      id = R.id.colorPaletteDB_CPP;
      ColorPaletteRecyclerView colorPaletteDBCPP = ViewBindings.findChildViewById(rootView, id);
      if (colorPaletteDBCPP == null) {
        break missingId;
      }

      id = R.id.colorPickerBoxCPP;
      com.zaltefen.percentageview.fast.ConstraintLayout colorPickerBoxCPP = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerBoxCPP == null) {
        break missingId;
      }

      id = R.id.colorPickerModelValueA_CPP;
      ColorPickerEditText colorPickerModelValueACPP = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerModelValueACPP == null) {
        break missingId;
      }

      id = R.id.colorPickerModelValueCPP;
      ColorPickerEditText colorPickerModelValueCPP = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerModelValueCPP == null) {
        break missingId;
      }

      id = R.id.colorPickerModelsDropDownMenuCPP;
      DropDownMenu colorPickerModelsDropDownMenuCPP = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerModelsDropDownMenuCPP == null) {
        break missingId;
      }

      id = R.id.colorPickerTypeDropDownMenuCPP;
      DropDownMenu colorPickerTypeDropDownMenuCPP = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerTypeDropDownMenuCPP == null) {
        break missingId;
      }

      // deleteAllColorsCPP is the percentageview.fast ImageView imported above, not
      // android.widget.ImageView.
      id = R.id.deleteAllColorsCPP;
      ImageView deleteAllColorsCPP = ViewBindings.findChildViewById(rootView, id);
      if (deleteAllColorsCPP == null) {
        break missingId;
      }

      id = R.id.rectangularSL_CPP;
      RectangularSL rectangularSLCPP = ViewBindings.findChildViewById(rootView, id);
      if (rectangularSLCPP == null) {
        break missingId;
      }

      id = R.id.rectangularSV_CPP;
      RectangularSV rectangularSVCPP = ViewBindings.findChildViewById(rootView, id);
      if (rectangularSVCPP == null) {
        break missingId;
      }

      // The sliders are looked up last, so a missing slider is reported only when every earlier
      // view was found.
      id = R.id.sliderA_CPP;
      SliderA sliderACPP = ViewBindings.findChildViewById(rootView, id);
      if (sliderACPP == null) {
        break missingId;
      }

      id = R.id.sliderH_CPP;
      SliderH sliderHCPP = ViewBindings.findChildViewById(rootView, id);
      if (sliderHCPP == null) {
        break missingId;
      }

      id = R.id.sliderV_CPP;
      SliderV sliderVCPP = ViewBindings.findChildViewById(rootView, id);
      if (sliderVCPP == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. The cast of rootView requires the layout's root
      // element to be an androidx ConstraintLayout and throws ClassCastException otherwise.
      return new ColorPickerPageBinding((ConstraintLayout) rootView, circularHSCPP,
          colorPaletteDBCPP, colorPickerBoxCPP, colorPickerModelValueACPP, colorPickerModelValueCPP,
          colorPickerModelsDropDownMenuCPP, colorPickerTypeDropDownMenuCPP, deleteAllColorsCPP,
          rectangularSLCPP, rectangularSVCPP, sliderACPP, sliderHCPP, sliderVCPP);
    }
    // getResourceName turns the failing ID into its full resource name for the message. Given the
    // lookup order above, a layout missing both sliderA_CPP and sliderV_CPP reports sliderA_CPP.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
