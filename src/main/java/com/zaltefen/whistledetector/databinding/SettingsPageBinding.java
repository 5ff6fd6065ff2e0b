/*
 * Finds a fixed set of views in the inflated settings page layout by their resource IDs and keeps
 * each one in a public final field, so callers can reach the widgets without looking them up
 * again. Callers get an instance from one of the inflate overloads, which inflate
 * R.layout.settings_page and pass the new root to bind, or they call bind directly on a root that
 * is already inflated. bind looks up the IDs in a fixed order and stops at the first one it cannot
 * find, throwing a NullPointerException that names that ID's resource. The private constructor
 * runs only after every lookup has succeeded. The root is cast to ConstraintLayout, returned by
 * getRoot and also exposed as settingsParent.
 */
package com.zaltefen.whistledetector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltefen.percentageview.fast.Button;
import com.zaltefen.percentageview.fast.CheckBox;
import com.zaltefen.percentageview.fast.ColorHolder;
import com.zaltefen.percentageview.fast.ImageView;
import com.zaltefen.percentageview.fast.QuarterCircleButton;
import com.zaltefen.percentageview.fast.ScrollView;
import com.zaltefen.percentageview.fast.SliderEditText;
import com.zaltefen.percentageview.fast.TextView;
import com.zaltefen.whistledetector.R;
import com.zaltefen.whistledetector.percentageview.DropDownMenu;

/**
 * Each field is assigned once in the private constructor and never reassigned. The constructor is
 * called only from bind, so any instance a caller holds has all its views present and non-null.
 */
public final class SettingsPageBinding implements ViewBinding {

  /**
   * The layout root that getRoot returns. It is the same object as settingsParent because bind
   * passes the cast root for both.
   */
  private final ConstraintLayout rootView;

  /**
   * Each public field below holds the view that bind found under the R.id constant of the same
   * name. Their types must match the view classes in the layout, or the assignment in bind fails
   * with ClassCastException.
   */
  public final TextView aFrequencyText;

  public final TextView aHighPassText;

  public final SliderEditText aHighPassValue;

  public final TextView aIntensityText;

  public final TextView aLowHighPassText;

  public final TextView aLowPassText;

  public final SliderEditText aLowPassValue;

  public final TextView aMaxFrequencyText;

  public final SliderEditText aMaxFrequencyValue;

  public final TextView aMaxIntensityText;

  public final SliderEditText aMaxIntensityValue;

  public final TextView aMaxNumZeroCrossText;

  public final SliderEditText aMaxNumZeroCrossValue;

  public final TextView aMaxStandardDeviationText;

  public final SliderEditText aMaxStandardDeviationValue;

  public final TextView aMinFrequencyText;

  public final SliderEditText aMinFrequencyValue;

  public final TextView aMinIntensityText;

  public final SliderEditText aMinIntensityValue;

  public final TextView aMinNumZeroCrossText;

  public final SliderEditText aMinNumZeroCrossValue;

  public final TextView aMinStandardDeviationText;

  public final SliderEditText aMinStandardDeviationValue;

  public final TextView aNumZeroCrossText;

  public final TextView aStandardDeviationText;

  /**
   * The full class name is needed because the simple name ConstraintLayout is already imported
   * from androidx. The two ConstraintLayout classes are different types, and each field must use
   * the one its view actually is.
   */
  public final com.zaltefen.percentageview.fast.ConstraintLayout analyserBox;

  public final Button analyserReset;

  public final TextView analyserText;

  public final QuarterCircleButton closeButton;

  public final CheckBox flashButton;

  public final DropDownMenu mColorPickerTypeDropDownMenu;

  public final TextView mColorPickerTypeText;

  public final DropDownMenu mLanguageDropDownMenu;

  public final TextView mLanguageText;

  public final TextView mStopAtBatteryLevelText;

  public final SliderEditText mStopAtBatteryLevelValue;

  public final CheckBox mThemeColorCheckbox;

  public final TextView mThemeColorText;

  public final ColorHolder mThemeColorValue;

  public final TextView messageScanQR;

  public final com.zaltefen.percentageview.fast.ConstraintLayout moreBox;

  public final Button moreReset;

  public final TextView moreText;

  public final ImageView photoIconQR;

  public final com.zaltefen.percentageview.fast.ConstraintLayout qrButton;

  /**
   * CameraX's preview widget from androidx.camera.view, which displays the frames of a camera
   * preview stream.
   */
  public final PreviewView qrCameraPreviewView;

  /**
   * Unlike the box fields, this one uses the androidx ConstraintLayout type, so the view in the
   * layout must be of that class.
   */
  public final ConstraintLayout qrCameraPreviewViewLimiter;

  public final ImageView qrCode;

  public final com.zaltefen.percentageview.fast.ConstraintLayout qrCodeBox;

  public final TextView qrCodeMsg;

  public final TextView qrCodeText;

  public final ImageView qrFrame;

  public final Button resetAll;

  public final ScrollView scrollViewSP;

  public final ImageView settingsLogoSP;

  /**
   * Not looked up by ID. bind fills it with the root view itself, so it refers to the same object
   * as rootView.
   */
  public final ConstraintLayout settingsParent;

  /**
   * A separate androidx ConstraintLayout that is found by ID among the root's descendants, unlike
   * settingsParent, which is the root.
   */
  public final ConstraintLayout settingsParentSP;

  public final TextView settingsTextSP;

  public final ImageView successIconQR;

  public final TextView successMessageQR;

  public final CheckBox wFlashlightCheckbox;

  public final TextView wFlashlightText;

  public final CheckBox wMelodyCheckbox;

  public final TextView wMelodyText;

  public final DropDownMenu wMelodyTypeDropDownMenu;

  public final TextView wMelodyTypeText;

  public final TextView wMelodyVolumeText;

  public final SliderEditText wMelodyVolumeValue;

  public final CheckBox wVibrationCheckbox;

  public final TextView wVibrationText;

  public final com.zaltefen.percentageview.fast.ConstraintLayout whistleBox;

  public final Button whistleReset;

  public final TextView whistleText;

  /**
   * One parameter per field, in the same order as the argument list at the end of bind. Adding a
   * view means keeping four things in step: the field, a parameter here, a lookup in bind, and the
   * argument in that call.
   */
  private SettingsPageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView aFrequencyText,
      @NonNull TextView aHighPassText, @NonNull SliderEditText aHighPassValue,
      @NonNull TextView aIntensityText, @NonNull TextView aLowHighPassText,
      @NonNull TextView aLowPassText, @NonNull SliderEditText aLowPassValue,
      @NonNull TextView aMaxFrequencyText, @NonNull SliderEditText aMaxFrequencyValue,
      @NonNull TextView aMaxIntensityText, @NonNull SliderEditText aMaxIntensityValue,
      @NonNull TextView aMaxNumZeroCrossText, @NonNull SliderEditText aMaxNumZeroCrossValue,
      @NonNull TextView aMaxStandardDeviationText,
      @NonNull SliderEditText aMaxStandardDeviationValue, @NonNull TextView aMinFrequencyText,
      @NonNull SliderEditText aMinFrequencyValue, @NonNull TextView aMinIntensityText,
      @NonNull SliderEditText aMinIntensityValue, @NonNull TextView aMinNumZeroCrossText,
      @NonNull SliderEditText aMinNumZeroCrossValue,
      @NonNull TextView aMinStandardDeviationText,
      @NonNull SliderEditText aMinStandardDeviationValue, @NonNull TextView aNumZeroCrossText,
      @NonNull TextView aStandardDeviationText,
      @NonNull com.zaltefen.percentageview.fast.ConstraintLayout analyserBox,
      @NonNull Button analyserReset, @NonNull TextView analyserText,
      @NonNull QuarterCircleButton closeButton, @NonNull CheckBox flashButton,
      @NonNull DropDownMenu mColorPickerTypeDropDownMenu,
      @NonNull TextView mColorPickerTypeText, @NonNull DropDownMenu mLanguageDropDownMenu,
      @NonNull TextView mLanguageText, @NonNull TextView mStopAtBatteryLevelText,
      @NonNull SliderEditText mStopAtBatteryLevelValue, @NonNull CheckBox mThemeColorCheckbox,
      @NonNull TextView mThemeColorText, @NonNull ColorHolder mThemeColorValue,
      @NonNull TextView messageScanQR,
      @NonNull com.zaltefen.percentageview.fast.ConstraintLayout moreBox,
      @NonNull Button moreReset, @NonNull TextView moreText, @NonNull ImageView photoIconQR,
      @NonNull com.zaltefen.percentageview.fast.ConstraintLayout qrButton,
      @NonNull PreviewView qrCameraPreviewView,
      @NonNull ConstraintLayout qrCameraPreviewViewLimiter, @NonNull ImageView qrCode,
      @NonNull com.zaltefen.percentageview.fast.ConstraintLayout qrCodeBox,
      @NonNull TextView qrCodeMsg, @NonNull TextView qrCodeText, @NonNull ImageView qrFrame,
      @NonNull Button resetAll, @NonNull ScrollView scrollViewSP,
      @NonNull ImageView settingsLogoSP, @NonNull ConstraintLayout settingsParent,
      @NonNull ConstraintLayout settingsParentSP, @NonNull TextView settingsTextSP,
      @NonNull ImageView successIconQR, @NonNull TextView successMessageQR,
      @NonNull CheckBox wFlashlightCheckbox, @NonNull TextView wFlashlightText,
      @NonNull CheckBox wMelodyCheckbox, @NonNull TextView wMelodyText,
      @NonNull DropDownMenu wMelodyTypeDropDownMenu, @NonNull TextView wMelodyTypeText,
      @NonNull TextView wMelodyVolumeText, @NonNull SliderEditText wMelodyVolumeValue,
      @NonNull CheckBox wVibrationCheckbox, @NonNull TextView wVibrationText,
      @NonNull com.zaltefen.percentageview.fast.ConstraintLayout whistleBox,
      @NonNull Button whistleReset, @NonNull TextView whistleText) {
    // Each parameter has the same name as its field and hides it, so the this. qualifier is
    // required. Without it, the parameter would only be assigned to itself.
    this.rootView = rootView;
    this.aFrequencyText = aFrequencyText;
    this.aHighPassText = aHighPassText;
    this.aHighPassValue = aHighPassValue;
    this.aIntensityText = aIntensityText;
    this.aLowHighPassText = aLowHighPassText;
    this.aLowPassText = aLowPassText;
    this.aLowPassValue = aLowPassValue;
    this.aMaxFrequencyText = aMaxFrequencyText;
    this.aMaxFrequencyValue = aMaxFrequencyValue;
    this.aMaxIntensityText = aMaxIntensityText;
    this.aMaxIntensityValue = aMaxIntensityValue;
    this.aMaxNumZeroCrossText = aMaxNumZeroCrossText;
    this.aMaxNumZeroCrossValue = aMaxNumZeroCrossValue;
    this.aMaxStandardDeviationText = aMaxStandardDeviationText;
    this.aMaxStandardDeviationValue = aMaxStandardDeviationValue;
    this.aMinFrequencyText = aMinFrequencyText;
    this.aMinFrequencyValue = aMinFrequencyValue;
    this.aMinIntensityText = aMinIntensityText;
    this.aMinIntensityValue = aMinIntensityValue;
    this.aMinNumZeroCrossText = aMinNumZeroCrossText;
    this.aMinNumZeroCrossValue = aMinNumZeroCrossValue;
    this.aMinStandardDeviationText = aMinStandardDeviationText;
    this.aMinStandardDeviationValue = aMinStandardDeviationValue;
    this.aNumZeroCrossText = aNumZeroCrossText;
    this.aStandardDeviationText = aStandardDeviationText;
    this.analyserBox = analyserBox;
    this.analyserReset = analyserReset;
    this.analyserText = analyserText;
    this.closeButton = closeButton;
    this.flashButton = flashButton;
    this.mColorPickerTypeDropDownMenu = mColorPickerTypeDropDownMenu;
    this.mColorPickerTypeText = mColorPickerTypeText;
    this.mLanguageDropDownMenu = mLanguageDropDownMenu;
    this.mLanguageText = mLanguageText;
    this.mStopAtBatteryLevelText = mStopAtBatteryLevelText;
    this.mStopAtBatteryLevelValue = mStopAtBatteryLevelValue;
    this.mThemeColorCheckbox = mThemeColorCheckbox;
    this.mThemeColorText = mThemeColorText;
    this.mThemeColorValue = mThemeColorValue;
    this.messageScanQR = messageScanQR;
    this.moreBox = moreBox;
    this.moreReset = moreReset;
    this.moreText = moreText;
    this.photoIconQR = photoIconQR;
    this.qrButton = qrButton;
    this.qrCameraPreviewView = qrCameraPreviewView;
    this.qrCameraPreviewViewLimiter = qrCameraPreviewViewLimiter;
    this.qrCode = qrCode;
    this.qrCodeBox = qrCodeBox;
    this.qrCodeMsg = qrCodeMsg;
    this.qrCodeText = qrCodeText;
    this.qrFrame = qrFrame;
    this.resetAll = resetAll;
    this.scrollViewSP = scrollViewSP;
    this.settingsLogoSP = settingsLogoSP;
    this.settingsParent = settingsParent;
    this.settingsParentSP = settingsParentSP;
    this.settingsTextSP = settingsTextSP;
    this.successIconQR = successIconQR;
    this.successMessageQR = successMessageQR;
    this.wFlashlightCheckbox = wFlashlightCheckbox;
    this.wFlashlightText = wFlashlightText;
    this.wMelodyCheckbox = wMelodyCheckbox;
    this.wMelodyText = wMelodyText;
    this.wMelodyTypeDropDownMenu = wMelodyTypeDropDownMenu;
    this.wMelodyTypeText = wMelodyTypeText;
    this.wMelodyVolumeText = wMelodyVolumeText;
    this.wMelodyVolumeValue = wMelodyVolumeValue;
    this.wVibrationCheckbox = wVibrationCheckbox;
    this.wVibrationText = wVibrationText;
    this.whistleBox = whistleBox;
    this.whistleReset = whistleReset;
    this.whistleText = whistleText;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower ConstraintLayout return type, which Java's
   * covariant returns allow, so callers get the layout type without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root stored by the constructor. Passing it to setContentView or returning it
    // from a fragment shows the whole page.
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching. The returned root is not in any hierarchy yet, and
   * the caller must add it somewhere itself.
   */
  @NonNull
  public static SettingsPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater creates no layout params for the root element, so the
    // root's layout attributes take effect only once a container gives it params.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because the addView call below
   * dereferences it and would throw NullPointerException.
   */
  @NonNull
  public static SettingsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater, even when attaching is wanted. With true, inflate
    // would return the parent instead of the new root, and bind would then search the wrong view.
    // Passing the parent still lets the inflater build layout params suited to it.
    View root = inflater.inflate(R.layout.settings_page, parent, false);
    // Attaching is done by hand after inflation, so root always stays the inflated layout root,
    // whether or not it joins the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach. If an ID is missing, the exception is thrown while the new root
    // is already a child of parent.
    return bind(root);
  }

  /**
   * Binds a root that has already been inflated from the settings page layout. On success, every
   * field refers to a view inside rootView; on failure, nothing is returned and an exception names
   * the first missing ID.
   */
  @NonNull
  public static SettingsPageBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the ID whose
    // lookup failed, for use in the error message after the block.
    int id;
    // A labelled block used as an early exit. Each break missingId jumps past the block to the
    // error path, and the only normal exit is the return at its end. The label and the String
    // variable below share a name legally because Java keeps labels in a separate namespace.
    missingId: {
      id = R.id.aFrequencyText;
      // findChildViewById searches the children of rootView and returns null when no view has this
      // ID. The result is cast to the declared type at assignment, so a view of another class
      // under this ID throws ClassCastException instead of giving null.
      TextView aFrequencyText = ViewBindings.findChildViewById(rootView, id);
      if (aFrequencyText == null) {
        break missingId;
      }

      // Every lookup first stores its ID in id. If aFrequencyText is found but aHighPassText is
      // not, id equals R.id.aHighPassText when the break runs, and the message names that ID.
      id = R.id.aHighPassText;
      TextView aHighPassText = ViewBindings.findChildViewById(rootView, id);
      if (aHighPassText == null) {
        break missingId;
      }

      id = R.id.aHighPassValue;
      SliderEditText aHighPassValue = ViewBindings.findChildViewById(rootView, id);
      if (aHighPassValue == null) {
        break missingId;
      }

      // The lookups run in a fixed order, so when several IDs are missing, only the first in this
      // order is reported. The others show up one at a time on later runs.
      id = R.id.aIntensityText;
      TextView aIntensityText = ViewBindings.findChildViewById(rootView, id);
      if (aIntensityText == null) {
        break missingId;
      }

      id = R.id.aLowHighPassText;
      TextView aLowHighPassText = ViewBindings.findChildViewById(rootView, id);
      if (aLowHighPassText == null) {
        break missingId;
      }

      id = R.id.aLowPassText;
      TextView aLowPassText = ViewBindings.findChildViewById(rootView, id);
      if (aLowPassText == null) {
        break missingId;
      }

      id = R.id.aLowPassValue;
      SliderEditText aLowPassValue = ViewBindings.findChildViewById(rootView, id);
      if (aLowPassValue == null) {
        break missingId;
      }

      id = R.id.aMaxFrequencyText;
      TextView aMaxFrequencyText = ViewBindings.findChildViewById(rootView, id);
      if (aMaxFrequencyText == null) {
        break missingId;
      }

      id = R.id.aMaxFrequencyValue;
      SliderEditText aMaxFrequencyValue = ViewBindings.findChildViewById(rootView, id);
      if (aMaxFrequencyValue == null) {
        break missingId;
      }

      id = R.id.aMaxIntensityText;
      TextView aMaxIntensityText = ViewBindings.findChildViewById(rootView, id);
      if (aMaxIntensityText == null) {
        break missingId;
      }

      id = R.id.aMaxIntensityValue;
      SliderEditText aMaxIntensityValue = ViewBindings.findChildViewById(rootView, id);
      if (aMaxIntensityValue == null) {
        break missingId;
      }

      id = R.id.aMaxNumZeroCrossText;
      TextView aMaxNumZeroCrossText = ViewBindings.findChildViewById(rootView, id);
      if (aMaxNumZeroCrossText == null) {
        break missingId;
      }

      id = R.id.aMaxNumZeroCrossValue;
      SliderEditText aMaxNumZeroCrossValue = ViewBindings.findChildViewById(rootView, id);
      if (aMaxNumZeroCrossValue == null) {
        break missingId;
      }

      id = R.id.aMaxStandardDeviationText;
      TextView aMaxStandardDeviationText = ViewBindings.findChildViewById(rootView, id);
      if (aMaxStandardDeviationText == null) {
        break missingId;
      }

      id = R.id.aMaxStandardDeviationValue;
      SliderEditText aMaxStandardDeviationValue = ViewBindings.findChildViewById(rootView, id);
      if (aMaxStandardDeviationValue == null) {
        break missingId;
      }

      // The same pattern repeats for every required view. A null result always ends the block
      // before any later lookup runs, so no field is left unset.
      id = R.id.aMinFrequencyText;
      TextView aMinFrequencyText = ViewBindings.findChildViewById(rootView, id);
      if (aMinFrequencyText == null) {
        break missingId;
      }

      id = R.id.aMinFrequencyValue;
      SliderEditText aMinFrequencyValue = ViewBindings.findChildViewById(rootView, id);
      if (aMinFrequencyValue == null) {
        break missingId;
      }

      id = R.id.aMinIntensityText;
      TextView aMinIntensityText = ViewBindings.findChildViewById(rootView, id);
      if (aMinIntensityText == null) {
        break missingId;
      }

      id = R.id.aMinIntensityValue;
      SliderEditText aMinIntensityValue = ViewBindings.findChildViewById(rootView, id);
      if (aMinIntensityValue == null) {
        break missingId;
      }

      id = R.id.aMinNumZeroCrossText;
      TextView aMinNumZeroCrossText = ViewBindings.findChildViewById(rootView, id);
      if (aMinNumZeroCrossText == null) {
        break missingId;
      }

      id = R.id.aMinNumZeroCrossValue;
      SliderEditText aMinNumZeroCrossValue = ViewBindings.findChildViewById(rootView, id);
      if (aMinNumZeroCrossValue == null) {
        break missingId;
      }

      id = R.id.aMinStandardDeviationText;
      TextView aMinStandardDeviationText = ViewBindings.findChildViewById(rootView, id);
      if (aMinStandardDeviationText == null) {
        break missingId;
      }

      id = R.id.aMinStandardDeviationValue;
      SliderEditText aMinStandardDeviationValue = ViewBindings.findChildViewById(rootView, id);
      if (aMinStandardDeviationValue == null) {
        break missingId;
      }

      id = R.id.aNumZeroCrossText;
      TextView aNumZeroCrossText = ViewBindings.findChildViewById(rootView, id);
      if (aNumZeroCrossText == null) {
        break missingId;
      }

      id = R.id.aStandardDeviationText;
      TextView aStandardDeviationText = ViewBindings.findChildViewById(rootView, id);
      if (aStandardDeviationText == null) {
        break missingId;
      }

      id = R.id.analyserBox;
      // Stored in the library's ConstraintLayout type, written with its full name because the
      // simple name belongs to the androidx import.
      com.zaltefen.percentageview.fast.ConstraintLayout analyserBox = ViewBindings.findChildViewById(rootView, id);
      if (analyserBox == null) {
        break missingId;
      }

      id = R.id.analyserReset;
      Button analyserReset = ViewBindings.findChildViewById(rootView, id);
      if (analyserReset == null) {
        break missingId;
      }

      id = R.id.analyserText;
      TextView analyserText = ViewBindings.findChildViewById(rootView, id);
      if (analyserText == null) {
        break missingId;
      }

      id = R.id.closeButton;
      QuarterCircleButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.flashButton;
      CheckBox flashButton = ViewBindings.findChildViewById(rootView, id);
      if (flashButton == null) {
        break missingId;
      }

      // DropDownMenu comes from com.zaltefen.whistledetector.percentageview, not from the
      // com.zaltefen.percentageview.fast package that supplies the other custom widget types here.
      id = R.id.mColorPickerTypeDropDownMenu;
      DropDownMenu mColorPickerTypeDropDownMenu = ViewBindings.findChildViewById(rootView, id);
      if (mColorPickerTypeDropDownMenu == null) {
        break missingId;
      }

      id = R.id.mColorPickerTypeText;
      TextView mColorPickerTypeText = ViewBindings.findChildViewById(rootView, id);
      if (mColorPickerTypeText == null) {
        break missingId;
      }

      id = R.id.mLanguageDropDownMenu;
      DropDownMenu mLanguageDropDownMenu = ViewBindings.findChildViewById(rootView, id);
      if (mLanguageDropDownMenu == null) {
        break missingId;
      }

      id = R.id.mLanguageText;
      TextView mLanguageText = ViewBindings.findChildViewById(rootView, id);
      if (mLanguageText == null) {
        break missingId;
      }

      id = R.id.mStopAtBatteryLevelText;
      TextView mStopAtBatteryLevelText = ViewBindings.findChildViewById(rootView, id);
      if (mStopAtBatteryLevelText == null) {
        break missingId;
      }

      id = R.id.mStopAtBatteryLevelValue;
      SliderEditText mStopAtBatteryLevelValue = ViewBindings.findChildViewById(rootView, id);
      if (mStopAtBatteryLevelValue == null) {
        break missingId;
      }

      id = R.id.mThemeColorCheckbox;
      CheckBox mThemeColorCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (mThemeColorCheckbox == null) {
        break missingId;
      }

      id = R.id.mThemeColorText;
      TextView mThemeColorText = ViewBindings.findChildViewById(rootView, id);
      if (mThemeColorText == null) {
        break missingId;
      }

      id = R.id.mThemeColorValue;
      ColorHolder mThemeColorValue = ViewBindings.findChildViewById(rootView, id);
      if (mThemeColorValue == null) {
        break missingId;
      }

      id = R.id.messageScanQR;
      TextView messageScanQR = ViewBindings.findChildViewById(rootView, id);
      if (messageScanQR == null) {
        break missingId;
      }

      id = R.id.moreBox;
      com.zaltefen.percentageview.fast.ConstraintLayout moreBox = ViewBindings.findChildViewById(rootView, id);
      if (moreBox == null) {
        break missingId;
      }

      id = R.id.moreReset;
      Button moreReset = ViewBindings.findChildViewById(rootView, id);
      if (moreReset == null) {
        break missingId;
      }

      id = R.id.moreText;
      TextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      id = R.id.photoIconQR;
      ImageView photoIconQR = ViewBindings.findChildViewById(rootView, id);
      if (photoIconQR == null) {
        break missingId;
      }

      id = R.id.qrButton;
      com.zaltefen.percentageview.fast.ConstraintLayout qrButton = ViewBindings.findChildViewById(rootView, id);
      if (qrButton == null) {
        break missingId;
      }

      id = R.id.qrCameraPreviewView;
      // Typed as CameraX's PreviewView, so the element with this ID in the layout must be a
      // PreviewView or one of its subclasses.
      PreviewView qrCameraPreviewView = ViewBindings.findChildViewById(rootView, id);
      if (qrCameraPreviewView == null) {
        break missingId;
      }

      id = R.id.qrCameraPreviewViewLimiter;
      ConstraintLayout qrCameraPreviewViewLimiter = ViewBindings.findChildViewById(rootView, id);
      if (qrCameraPreviewViewLimiter == null) {
        break missingId;
      }

      id = R.id.qrCode;
      ImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.qrCodeBox;
      com.zaltefen.percentageview.fast.ConstraintLayout qrCodeBox = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeBox == null) {
        break missingId;
      }

      id = R.id.qrCodeMsg;
      TextView qrCodeMsg = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeMsg == null) {
        break missingId;
      }

      id = R.id.qrCodeText;
      TextView qrCodeText = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeText == null) {
        break missingId;
      }

      id = R.id.qrFrame;
      ImageView qrFrame = ViewBindings.findChildViewById(rootView, id);
      if (qrFrame == null) {
        break missingId;
      }

      id = R.id.resetAll;
      Button resetAll = ViewBindings.findChildViewById(rootView, id);
      if (resetAll == null) {
        break missingId;
      }

      // Views nested inside this scroll view are still found by the other lookups, because each
      // child's findViewById searches that child's whole subtree.
      id = R.id.scrollViewSP;
      ScrollView scrollViewSP = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewSP == null) {
        break missingId;
      }

      id = R.id.settingsLogoSP;
      ImageView settingsLogoSP = ViewBindings.findChildViewById(rootView, id);
      if (settingsLogoSP == null) {
        break missingId;
      }

      // The root is cast here instead of being looked up, because the search covers only
      // rootView's children, never rootView itself. A root that is not an androidx
      // ConstraintLayout throws ClassCastException at this cast.
      ConstraintLayout settingsParent = (ConstraintLayout) rootView;

      // The lookups resume after the root cast. Since the cast cannot produce null, no null check
      // or break follows it.
      id = R.id.settingsParentSP;
      ConstraintLayout settingsParentSP = ViewBindings.findChildViewById(rootView, id);
      if (settingsParentSP == null) {
        break missingId;
      }

      id = R.id.settingsTextSP;
      TextView settingsTextSP = ViewBindings.findChildViewById(rootView, id);
      if (settingsTextSP == null) {
        break missingId;
      }

      id = R.id.successIconQR;
      ImageView successIconQR = ViewBindings.findChildViewById(rootView, id);
      if (successIconQR == null) {
        break missingId;
      }

      id = R.id.successMessageQR;
      TextView successMessageQR = ViewBindings.findChildViewById(rootView, id);
      if (successMessageQR == null) {
        break missingId;
      }

      id = R.id.wFlashlightCheckbox;
      CheckBox wFlashlightCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (wFlashlightCheckbox == null) {
        break missingId;
      }

      id = R.id.wFlashlightText;
      TextView wFlashlightText = ViewBindings.findChildViewById(rootView, id);
      if (wFlashlightText == null) {
        break missingId;
      }

      id = R.id.wMelodyCheckbox;
      CheckBox wMelodyCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (wMelodyCheckbox == null) {
        break missingId;
      }

      id = R.id.wMelodyText;
      TextView wMelodyText = ViewBindings.findChildViewById(rootView, id);
      if (wMelodyText == null) {
        break missingId;
      }

      id = R.id.wMelodyTypeDropDownMenu;
      DropDownMenu wMelodyTypeDropDownMenu = ViewBindings.findChildViewById(rootView, id);
      if (wMelodyTypeDropDownMenu == null) {
        break missingId;
      }

      id = R.id.wMelodyTypeText;
      TextView wMelodyTypeText = ViewBindings.findChildViewById(rootView, id);
      if (wMelodyTypeText == null) {
        break missingId;
      }

      id = R.id.wMelodyVolumeText;
      TextView wMelodyVolumeText = ViewBindings.findChildViewById(rootView, id);
      if (wMelodyVolumeText == null) {
        break missingId;
      }

      id = R.id.wMelodyVolumeValue;
      SliderEditText wMelodyVolumeValue = ViewBindings.findChildViewById(rootView, id);
      if (wMelodyVolumeValue == null) {
        break missingId;
      }

      id = R.id.wVibrationCheckbox;
      CheckBox wVibrationCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (wVibrationCheckbox == null) {
        break missingId;
      }

      id = R.id.wVibrationText;
      TextView wVibrationText = ViewBindings.findChildViewById(rootView, id);
      if (wVibrationText == null) {
        break missingId;
      }

      id = R.id.whistleBox;
      com.zaltefen.percentageview.fast.ConstraintLayout whistleBox = ViewBindings.findChildViewById(rootView, id);
      if (whistleBox == null) {
        break missingId;
      }

      id = R.id.whistleReset;
      Button whistleReset = ViewBindings.findChildViewById(rootView, id);
      if (whistleReset == null) {
        break missingId;
      }

      // The last required lookup. Getting past its check means every ID in the sequence resolved
      // to a non-null view.
      id = R.id.whistleText;
      TextView whistleText = ViewBindings.findChildViewById(rootView, id);
      if (whistleText == null) {
        break missingId;
      }

      // Every local passed here has passed its null check. The arguments must keep the
      // constructor's parameter order, because fields that share a type, such as the many TextView
      // ones, would be silently swapped if two were exchanged.
      return new SettingsPageBinding((ConstraintLayout) rootView, aFrequencyText, aHighPassText,
          aHighPassValue, aIntensityText, aLowHighPassText, aLowPassText, aLowPassValue,
          aMaxFrequencyText, aMaxFrequencyValue, aMaxIntensityText, aMaxIntensityValue,
          aMaxNumZeroCrossText, aMaxNumZeroCrossValue, aMaxStandardDeviationText,
          aMaxStandardDeviationValue, aMinFrequencyText, aMinFrequencyValue, aMinIntensityText,
          aMinIntensityValue, aMinNumZeroCrossText, aMinNumZeroCrossValue,
          aMinStandardDeviationText, aMinStandardDeviationValue, aNumZeroCrossText,
          aStandardDeviationText, analyserBox, analyserReset, analyserText, closeButton, flashButton,
          mColorPickerTypeDropDownMenu, mColorPickerTypeText, mLanguageDropDownMenu, mLanguageText,
          mStopAtBatteryLevelText, mStopAtBatteryLevelValue, mThemeColorCheckbox, mThemeColorText,
          mThemeColorValue, messageScanQR, moreBox, moreReset, moreText, photoIconQR, qrButton,
          qrCameraPreviewView, qrCameraPreviewViewLimiter, qrCode, qrCodeBox, qrCodeMsg, qrCodeText,
          qrFrame, resetAll, scrollViewSP, settingsLogoSP, settingsParent, settingsParentSP,
          settingsTextSP, successIconQR, successMessageQR, wFlashlightCheckbox, wFlashlightText,
          wMelodyCheckbox, wMelodyText, wMelodyTypeDropDownMenu, wMelodyTypeText, wMelodyVolumeText,
          wMelodyVolumeValue, wVibrationCheckbox, wVibrationText, whistleBox, whistleReset,
          whistleText);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full resource
    // name, for example com.zaltefen.whistledetector:id/aHighPassText, so the message identifies
    // the view by name instead of by number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object. concat
    // appends the resource name to the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
