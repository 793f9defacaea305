/*
 * Binds the load-preset dialog's layout to its close Button, empty TextView and list RecyclerView
 * under a LinearLayout root. inflate always goes through bind. bind checks every child by id in
 * the order close, empty, list and throws at the first one absent. Callers therefore get all three
 * views or an exception, never a partial binding. Which of list and empty is visible is left to
 * the code holding the binding.
 */
package com.synetra.equalizer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synetra.equalizer.R;

/**
 * Typed handles to dialog_load_equalizer_preset: the close button, the preset list and the empty view.
 */
public final class DialogLoadEqualizerPresetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button close;

  @NonNull
  public final TextView empty;

  @NonNull
  public final RecyclerView list;

  private DialogLoadEqualizerPresetBinding(@NonNull LinearLayout rootView, @NonNull Button close,
      @NonNull TextView empty, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.close = close;
    this.empty = empty;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadEqualizerPresetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the root's layout_ attributes, so the size comes
    // from whoever adds the view later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadEqualizerPresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_load_equalizer_preset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadEqualizerPresetBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.close;
      Button close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new DialogLoadEqualizerPresetBinding((LinearLayout) rootView, close, empty, list);
    }
    // getResourceName gives the package-qualified name, so when list is absent the message ends
    // with the full resource name of id list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
