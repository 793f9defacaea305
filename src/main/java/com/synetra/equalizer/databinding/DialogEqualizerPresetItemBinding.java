/*
 * Wraps one inflated preset row in an object that holds its root LinearLayout and the delete
 * ImageView and name TextView inside it. Both inflate overloads end in bind. bind resolves each
 * child by id and checks that it is present before the private constructor builds the instance, so
 * a binding never holds a null field. The caller inflates or passes a row, then reads delete and
 * name directly.
 */
package com.synetra.equalizer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synetra.equalizer.R;

/**
 * Typed handles to one row of the preset list: its name and its delete icon.
 */
public final class DialogEqualizerPresetItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final TextView name;

  private DialogEqualizerPresetItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView delete, @NonNull TextView name) {
    this.rootView = rootView;
    this.delete = delete;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEqualizerPresetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEqualizerPresetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params, and adding the view is a
    // separate step. If attachToParent is true while parent is null, the addView below throws.
    View root = inflater.inflate(R.layout.dialog_equalizer_preset_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEqualizerPresetItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The row's top view must itself be a LinearLayout, or this cast throws ClassCastException.
      return new DialogEqualizerPresetItemBinding((LinearLayout) rootView, delete, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
