/*
 * Gives typed, non-null access to the four views of the transcription dialog layout under its
 * LinearLayout root. Both inflate overloads inflate the layout, add it to parent only when
 * attachToParent is set, and pass the root to bind. bind looks up each required child by id and
 * either builds the binding or throws for the first one missing. The root is cast to LinearLayout,
 * so the layout must have one as its root.
 */
package com.obtanix.hearboost.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtanix.hearboost.R;

/**
 * Typed handles to fragment_dialog_transcription: the price text, the language picker and the
 * transcribe and close buttons.
 */
public final class FragmentDialogTranscriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button close;

  @NonNull
  public final AutoCompleteTextView languageTextView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final Button transcribe;

  /**
   * Private, so an instance exists only after bind found every view.
   */
  private FragmentDialogTranscriptionBinding(@NonNull LinearLayout rootView, @NonNull Button close,
      @NonNull AutoCompleteTextView languageTextView, @NonNull TextView textView,
      @NonNull Button transcribe) {
    this.rootView = rootView;
    this.close = close;
    this.languageTextView = languageTextView;
    this.textView = textView;
    this.transcribe = transcribe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogTranscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogTranscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching, then adds the view itself; the parent still
    // gives the root its layout params.
    View root = inflater.inflate(R.layout.fragment_dialog_transcription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogTranscriptionBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // Lookups run in order close, language_text_view, text_view, transcribe; a break skips the
    // constructor call and lands on the throw below.
    missingId: {
      id = R.id.close;
      Button close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.language_text_view;
      AutoCompleteTextView languageTextView = ViewBindings.findChildViewById(rootView, id);
      if (languageTextView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.transcribe;
      Button transcribe = ViewBindings.findChildViewById(rootView, id);
      if (transcribe == null) {
        break missingId;
      }

      return new FragmentDialogTranscriptionBinding((LinearLayout) rootView, close,
          languageTextView, textView, transcribe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
