/*
 * Binds the save-preset dialog's layout to its cancel and save Buttons and the name
 * TextInputLayout under a LinearLayout root. Both inflate overloads hand the inflated view to
 * bind. bind looks up cancel, name and save in that order and builds the object only when all
 * three are found. name is the Material wrapper, so the typed text is reached through its editText
 * rather than through name itself.
 */
package com.synetra.equalizer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.synetra.equalizer.R;

/**
 * Typed handles to dialog_save_equalizer_preset: the name field and the cancel and save buttons.
 */
public final class DialogSaveEqualizerPresetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final TextInputLayout name;

  @NonNull
  public final Button save;

  private DialogSaveEqualizerPresetBinding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull TextInputLayout name, @NonNull Button save) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.name = name;
    this.save = save;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSaveEqualizerPresetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSaveEqualizerPresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_save_equalizer_preset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSaveEqualizerPresetBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.name;
      // The view found here is assigned as a TextInputLayout, so a plain EditText under this id
      // would throw ClassCastException rather than the missing-view error.
      TextInputLayout name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      // Reached only when all three lookups returned a view. Any null jumps past this line to the
      // throw below, with id still set to the failing lookup, e.g. R.id.save when only save is
      // absent.
      return new DialogSaveEqualizerPresetBinding((LinearLayout) rootView, cancel, name, save);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
