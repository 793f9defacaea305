/*
 * Turns the fragment_main layout into typed view references. inflate reads the layout resource and
 * hands its root to bind, which looks up each required child by id in a fixed order and passes the
 * results to the private constructor. The equalizer area is an included layout, so its root goes
 * through the equalizer container binding's own bind and is kept as a nested binding rather than a
 * View. Any missing view stops binding with a NullPointerException naming its id, so a caller gets
 * either every field filled or no object at all.
 */
package com.obtanix.hearboost.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtanix.hearboost.R;
import com.synetra.equalizer.databinding.LayoutEqualizerContainerBinding;
import com.google.android.material.button.MaterialButton;

/**
 * Holds no state besides the final references set in its constructor, and never changes the views
 * it points to.
 */
public final class FragmentMainBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same view passed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton buttonRecord;

  @NonNull
  public final Button buttonShowEq;

  @NonNull
  public final AppCompatImageView imageViewInfo;

  @NonNull
  public final AppCompatImageView imageViewRecordingsBurger;

  @NonNull
  public final ImageView imageViewStartStopListening;

  @NonNull
  public final RelativeLayout layoutControls;

  /**
   * A nested binding, not a View. Reach the included root and its inner views through this
   * binding's own getRoot and fields.
   */
  @NonNull
  public final LayoutEqualizerContainerBinding layoutEqualizer;

  @NonNull
  public final RelativeLayout layoutStartStop;

  @NonNull
  public final SeekBar seekBarVolume;

  @NonNull
  public final SwitchCompat switchVoiceFilter;

  @NonNull
  public final TextView textViewGainValue;

  @NonNull
  public final TextView textViewListen;

  @NonNull
  public final TextView textViewRecordTimer;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Arguments are assigned by position. Swapping two of the same type, such as two RelativeLayouts
   * or two TextViews, would still compile but would bind the wrong views, so this order must stay
   * in step with the call in bind.
   */
  private FragmentMainBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton buttonRecord,
      @NonNull Button buttonShowEq, @NonNull AppCompatImageView imageViewInfo,
      @NonNull AppCompatImageView imageViewRecordingsBurger,
      @NonNull ImageView imageViewStartStopListening, @NonNull RelativeLayout layoutControls,
      @NonNull LayoutEqualizerContainerBinding layoutEqualizer, @NonNull RelativeLayout layoutStartStop,
      @NonNull SeekBar seekBarVolume, @NonNull SwitchCompat switchVoiceFilter,
      @NonNull TextView textViewGainValue, @NonNull TextView textViewListen,
      @NonNull TextView textViewRecordTimer, @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.buttonRecord = buttonRecord;
    this.buttonShowEq = buttonShowEq;
    this.imageViewInfo = imageViewInfo;
    this.imageViewRecordingsBurger = imageViewRecordingsBurger;
    this.imageViewStartStopListening = imageViewStartStopListening;
    this.layoutControls = layoutControls;
    this.layoutEqualizer = layoutEqualizer;
    this.layoutStartStop = layoutStartStop;
    this.seekBarVolume = seekBarVolume;
    this.switchVoiceFilter = switchVoiceFilter;
    this.textViewGainValue = textViewGainValue;
    this.textViewListen = textViewListen;
    this.textViewRecordTimer = textViewRecordTimer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout attributes on the layout's root are not turned into
   * LayoutParams until a container adds the view.
   */
  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes attachToRoot false so that inflate returns the layout's own root and not
    // parent, while parent, if given, still supplies the root's LayoutParams. When attachToParent
    // is true, the next step adds the view and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a view inflated from fragment_main whose root is a RelativeLayout. The root is cast
   * only after every lookup succeeds, so a root of another type fails with ClassCastException
   * instead of the missing-view message.
   */
  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.button_record;
      // findChildViewById takes its return type from this assignment. A view that has this id but
      // a different class therefore fails here with ClassCastException rather than being reported
      // as missing.
      MaterialButton buttonRecord = ViewBindings.findChildViewById(rootView, id);
      if (buttonRecord == null) {
        break missingId;
      }

      id = R.id.button_show_eq;
      Button buttonShowEq = ViewBindings.findChildViewById(rootView, id);
      if (buttonShowEq == null) {
        break missingId;
      }

      id = R.id.imageView_info;
      AppCompatImageView imageViewInfo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewInfo == null) {
        break missingId;
      }

      id = R.id.imageView_recordings_burger;
      AppCompatImageView imageViewRecordingsBurger = ViewBindings.findChildViewById(rootView, id);
      if (imageViewRecordingsBurger == null) {
        break missingId;
      }

      id = R.id.imageView_start_stop_listening;
      ImageView imageViewStartStopListening = ViewBindings.findChildViewById(rootView, id);
      if (imageViewStartStopListening == null) {
        break missingId;
      }

      id = R.id.layout_controls;
      RelativeLayout layoutControls = ViewBindings.findChildViewById(rootView, id);
      if (layoutControls == null) {
        break missingId;
      }

      id = R.id.layoutEqualizer;
      View layoutEqualizer = ViewBindings.findChildViewById(rootView, id);
      if (layoutEqualizer == null) {
        break missingId;
      }
      // Only the included root is checked here. Its inner views are resolved by
      // LayoutEqualizerContainerBinding.bind before the remaining lookups run.
      LayoutEqualizerContainerBinding binding_layoutEqualizer = LayoutEqualizerContainerBinding.bind(layoutEqualizer);

      id = R.id.layout_start_stop;
      RelativeLayout layoutStartStop = ViewBindings.findChildViewById(rootView, id);
      if (layoutStartStop == null) {
        break missingId;
      }

      id = R.id.seekBarVolume;
      SeekBar seekBarVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekBarVolume == null) {
        break missingId;
      }

      id = R.id.switchVoiceFilter;
      SwitchCompat switchVoiceFilter = ViewBindings.findChildViewById(rootView, id);
      if (switchVoiceFilter == null) {
        break missingId;
      }

      id = R.id.textView_gain_value;
      TextView textViewGainValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewGainValue == null) {
        break missingId;
      }

      id = R.id.textView_listen;
      TextView textViewListen = ViewBindings.findChildViewById(rootView, id);
      if (textViewListen == null) {
        break missingId;
      }

      id = R.id.textView_record_timer;
      TextView textViewRecordTimer = ViewBindings.findChildViewById(rootView, id);
      if (textViewRecordTimer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null, the included equalizer root
      // among them.
      return new FragmentMainBinding((RelativeLayout) rootView, buttonRecord, buttonShowEq,
          imageViewInfo, imageViewRecordingsBurger, imageViewStartStopListening, layoutControls,
          binding_layoutEqualizer, layoutStartStop, seekBarVolume, switchVoiceFilter,
          textViewGainValue, textViewListen, textViewRecordTimer, toolbar);
    }
    // Only the first missing view is named, in lookup order. For example, if button_record is
    // absent the message reads "Missing required view with ID:
    // com.obtanix.hearboost:id/button_record".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with unset fields.
    // getResourceName turns the numeric id back into its package, type and name form for the
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
