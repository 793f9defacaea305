/*
 * Gives typed, non-null access to the five views of the transcription result layout under its
 * LinearLayout root. inflate inflates the layout, attaches it to parent only when asked, and hands
 * the root to bind. bind finds each child by id and returns the binding, or throws an exception
 * naming the first missing id. A root that is not a LinearLayout fails the cast in bind.
 */
package com.obtanix.hearboost.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtanix.hearboost.R;

/**
 * Typed handles to fragment_dialog_transcription_result: the transcribed text and its save, copy,
 * share and close buttons.
 */
public final class FragmentDialogTranscriptionResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button close;

  @NonNull
  public final Button copy;

  @NonNull
  public final Button save;

  @NonNull
  public final Button share;

  @NonNull
  public final TextView transcriptionTextValue;

  /**
   * The constructor is private; bind is the only way in, once all five views were found.
   */
  private FragmentDialogTranscriptionResultBinding(@NonNull LinearLayout rootView,
      @NonNull Button close, @NonNull Button copy, @NonNull Button save, @NonNull Button share,
      @NonNull TextView transcriptionTextValue) {
    this.rootView = rootView;
    this.close = close;
    this.copy = copy;
    this.save = save;
    this.share = share;
    this.transcriptionTextValue = transcriptionTextValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogTranscriptionResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params come from one and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogTranscriptionResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and adds the view itself when attachToParent is set; parent still supplies
    // layout params while inflating.
    View root = inflater.inflate(R.layout.fragment_dialog_transcription_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogTranscriptionResultBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // Checked in order close, copy, save, share, transcription_text_value; the first null breaks
    // out with id still set to its id.
    missingId: {
      id = R.id.close;
      Button close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.copy;
      Button copy = ViewBindings.findChildViewById(rootView, id);
      if (copy == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.share;
      Button share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.transcription_text_value;
      TextView transcriptionTextValue = ViewBindings.findChildViewById(rootView, id);
      if (transcriptionTextValue == null) {
        break missingId;
      }

      return new FragmentDialogTranscriptionResultBinding((LinearLayout) rootView, close, copy,
          save, share, transcriptionTextValue);
    }
    // Turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
