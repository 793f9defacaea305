/*
 * Turns the fragment_player layout into typed view references. inflate reads the layout and hands
 * its root to bind, which searches for each child by id, takes the root itself by cast as the
 * layoutPlayer field, and passes everything to the private constructor. Some controls are typed as
 * Button and others as ImageView, and each field's type must match the class declared in the
 * layout. A missing view ends binding with a NullPointerException naming the first absent id in
 * lookup order.
 */
package com.obtanix.hearboost.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtanix.hearboost.R;

/**
 * Only holds references set once in the constructor. Listeners, text and progress are set by
 * whatever code uses this binding.
 */
public final class FragmentPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonClosePlayerFragment;

  @NonNull
  public final Button buttonDeletePlayerFragment;

  /**
   * Declared as ImageView, not Button, like the other transport-style controls here. Code that
   * casts it to Button or calls Button-only methods will fail.
   */
  @NonNull
  public final ImageView buttonFastForwardPlayerFragment;

  @NonNull
  public final ImageView buttonGoToBegginingPlayerFragment;

  @NonNull
  public final ImageView buttonGoToEndPlayerFragment;

  @NonNull
  public final Button buttonMasterPlayerFragment;

  @NonNull
  public final ImageView buttonPlayStopPlayerFragment;

  @NonNull
  public final Button buttonRenamePlayerFragment;

  @NonNull
  public final ImageView buttonRewindPlayerFragment;

  @NonNull
  public final Button buttonSharePlayerFragment;

  @NonNull
  public final Button buttonTranscribe;

  /**
   * Refers to the same object as rootView, because the root carries this id.
   */
  @NonNull
  public final RelativeLayout layoutPlayer;

  @NonNull
  public final LinearLayout layoutPlayerItemsPlayerFragment;

  @NonNull
  public final SeekBar seekBarPlayerFragment;

  @NonNull
  public final TextView textViewFileNamePlayerFragment;

  @NonNull
  public final TextView textViewProgressPlayerFragment;

  /**
   * Six parameters are Buttons and five are ImageViews, so swapping two of the same type compiles
   * but silently binds the wrong control. The order must match the call at the end of bind.
   */
  private FragmentPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonClosePlayerFragment, @NonNull Button buttonDeletePlayerFragment,
      @NonNull ImageView buttonFastForwardPlayerFragment,
      @NonNull ImageView buttonGoToBegginingPlayerFragment,
      @NonNull ImageView buttonGoToEndPlayerFragment, @NonNull Button buttonMasterPlayerFragment,
      @NonNull ImageView buttonPlayStopPlayerFragment,
      @NonNull Button buttonRenamePlayerFragment, @NonNull ImageView buttonRewindPlayerFragment,
      @NonNull Button buttonSharePlayerFragment, @NonNull Button buttonTranscribe,
      @NonNull RelativeLayout layoutPlayer,
      @NonNull LinearLayout layoutPlayerItemsPlayerFragment,
      @NonNull SeekBar seekBarPlayerFragment, @NonNull TextView textViewFileNamePlayerFragment,
      @NonNull TextView textViewProgressPlayerFragment) {
    this.rootView = rootView;
    this.buttonClosePlayerFragment = buttonClosePlayerFragment;
    this.buttonDeletePlayerFragment = buttonDeletePlayerFragment;
    this.buttonFastForwardPlayerFragment = buttonFastForwardPlayerFragment;
    this.buttonGoToBegginingPlayerFragment = buttonGoToBegginingPlayerFragment;
    this.buttonGoToEndPlayerFragment = buttonGoToEndPlayerFragment;
    this.buttonMasterPlayerFragment = buttonMasterPlayerFragment;
    this.buttonPlayStopPlayerFragment = buttonPlayStopPlayerFragment;
    this.buttonRenamePlayerFragment = buttonRenamePlayerFragment;
    this.buttonRewindPlayerFragment = buttonRewindPlayerFragment;
    this.buttonSharePlayerFragment = buttonSharePlayerFragment;
    this.buttonTranscribe = buttonTranscribe;
    this.layoutPlayer = layoutPlayer;
    this.layoutPlayerItemsPlayerFragment = layoutPlayerItemsPlayerFragment;
    this.seekBarPlayerFragment = seekBarPlayerFragment;
    this.textViewFileNamePlayerFragment = textViewFileNamePlayerFragment;
    this.textViewProgressPlayerFragment = textViewProgressPlayerFragment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout attributes are not applied until the view is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root. When attachToParent is
    // true the view is added below, which requires a non-null parent, and bind then runs on the
    // attached view.
    View root = inflater.inflate(R.layout.fragment_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow the field order. Each one both finds the view and casts it to the declared
   * type, so a view with the right id but the wrong class fails with ClassCastException at its
   * assignment.
   */
  @NonNull
  public static FragmentPlayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.button_close_player_fragment;
      Button buttonClosePlayerFragment = ViewBindings.findChildViewById(rootView, id);
      if (buttonClosePlayerFragment == null) {
        break missingId;
      }

      id = R.id.button_delete_player_fragment;
      Button buttonDeletePlayerFragment = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeletePlayerFragment == null) {
        break missingId;
      }

      id = R.id.button_fast_forward_player_fragment;
      ImageView buttonFastForwardPlayerFragment = ViewBindings.findChildViewById(rootView, id);
      if (buttonFastForwardPlayerFragment == null) {
        break missingId;
      }

      id = R.id.button_go_to_beggining_player_fragment;
      ImageView buttonGoToBegginingPlayerFragment = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoToBegginingPlayerFragment == null) {
        break missingId;
      }

      id = R.id.button_go_to_end_player_fragment;
      ImageView buttonGoToEndPlayerFragment = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoToEndPlayerFragment == null) {
        break missingId;
      }

      id = R.id.button_master_player_fragment;
      Button buttonMasterPlayerFragment = ViewBindings.findChildViewById(rootView, id);
      if (buttonMasterPlayerFragment == null) {
        break missingId;
      }

      id = R.id.button_play_stop_player_fragment;
      ImageView buttonPlayStopPlayerFragment = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlayStopPlayerFragment == null) {
        break missingId;
      }

      id = R.id.button_rename_player_fragment;
      Button buttonRenamePlayerFragment = ViewBindings.findChildViewById(rootView, id);
      if (buttonRenamePlayerFragment == null) {
        break missingId;
      }

      id = R.id.button_rewind_player_fragment;
      ImageView buttonRewindPlayerFragment = ViewBindings.findChildViewById(rootView, id);
      if (buttonRewindPlayerFragment == null) {
        break missingId;
      }

      id = R.id.button_share_player_fragment;
      Button buttonSharePlayerFragment = ViewBindings.findChildViewById(rootView, id);
      if (buttonSharePlayerFragment == null) {
        break missingId;
      }

      id = R.id.button_transcribe;
      Button buttonTranscribe = ViewBindings.findChildViewById(rootView, id);
      if (buttonTranscribe == null) {
        break missingId;
      }

      // The root is cast after eleven lookups and before the last four. A root that is not a
      // RelativeLayout therefore throws ClassCastException here, even when one of the later views
      // is also missing.
      RelativeLayout layoutPlayer = (RelativeLayout) rootView;

      id = R.id.layout_player_items_player_fragment;
      LinearLayout layoutPlayerItemsPlayerFragment = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlayerItemsPlayerFragment == null) {
        break missingId;
      }

      id = R.id.seekBar_player_fragment;
      SeekBar seekBarPlayerFragment = ViewBindings.findChildViewById(rootView, id);
      if (seekBarPlayerFragment == null) {
        break missingId;
      }

      id = R.id.textView_file_name_player_fragment;
      TextView textViewFileNamePlayerFragment = ViewBindings.findChildViewById(rootView, id);
      if (textViewFileNamePlayerFragment == null) {
        break missingId;
      }

      id = R.id.textView_progress_player_fragment;
      TextView textViewProgressPlayerFragment = ViewBindings.findChildViewById(rootView, id);
      if (textViewProgressPlayerFragment == null) {
        break missingId;
      }

      // Reached only when all fifteen searched views are present. The root cast has already
      // succeeded, so the second cast in this call cannot fail.
      return new FragmentPlayerBinding((RelativeLayout) rootView, buttonClosePlayerFragment,
          buttonDeletePlayerFragment, buttonFastForwardPlayerFragment,
          buttonGoToBegginingPlayerFragment, buttonGoToEndPlayerFragment,
          buttonMasterPlayerFragment, buttonPlayStopPlayerFragment, buttonRenamePlayerFragment,
          buttonRewindPlayerFragment, buttonSharePlayerFragment, buttonTranscribe, layoutPlayer,
          layoutPlayerItemsPlayerFragment, seekBarPlayerFragment, textViewFileNamePlayerFragment,
          textViewProgressPlayerFragment);
    }
    // Lookups stop at the first null, so a layout missing several views reports them one at a
    // time. For example, if seekBar_player_fragment is absent the message ends
    // "com.obtanix.hearboost:id/seekBar_player_fragment".
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown type is NullPointerException even though no null is dereferenced. Callers that
    // catch it see only the first missing id, never a list.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
