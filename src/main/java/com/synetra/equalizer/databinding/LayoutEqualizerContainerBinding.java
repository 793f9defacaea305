/*
 * Binds the layout_equalizer_container resource, exposing an EqualizerLayout and three Buttons as
 * final fields. inflate inflates the resource and optionally attaches it to a parent, then bind
 * looks up the four views by id, in the same way as the inner equalizer binding, and either
 * returns a populated instance or throws naming the first missing id.
 */
package com.synetra.equalizer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synetra.equalizer.EqualizerLayout;
import com.synetra.equalizer.R;

public final class LayoutEqualizerContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EqualizerLayout equalizer;

  @NonNull
  public final Button equalizerLoad;

  @NonNull
  public final Button equalizerReset;

  @NonNull
  public final Button equalizerSave;

  private LayoutEqualizerContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull EqualizerLayout equalizer, @NonNull Button equalizerLoad,
      @NonNull Button equalizerReset, @NonNull Button equalizerSave) {
    this.rootView = rootView;
    this.equalizer = equalizer;
    this.equalizerLoad = equalizerLoad;
    this.equalizerReset = equalizerReset;
    this.equalizerSave = equalizerSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEqualizerContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEqualizerContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachment happens explicitly below, so the
    // root is added even if bind then throws.
    View root = inflater.inflate(R.layout.layout_equalizer_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEqualizerContainerBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // A break from any lookup skips the return and falls through to the failure path with id still
    // set to the failing view's id.
    missingId: {
      id = R.id.equalizer;
      // The equalizer field is typed as this package's EqualizerLayout, so a view of another class
      // at that id fails the lookup's cast.
      EqualizerLayout equalizer = ViewBindings.findChildViewById(rootView, id);
      if (equalizer == null) {
        break missingId;
      }

      id = R.id.equalizerLoad;
      Button equalizerLoad = ViewBindings.findChildViewById(rootView, id);
      if (equalizerLoad == null) {
        break missingId;
      }

      id = R.id.equalizerReset;
      Button equalizerReset = ViewBindings.findChildViewById(rootView, id);
      if (equalizerReset == null) {
        break missingId;
      }

      id = R.id.equalizerSave;
      Button equalizerSave = ViewBindings.findChildViewById(rootView, id);
      if (equalizerSave == null) {
        break missingId;
      }

      return new LayoutEqualizerContainerBinding((ConstraintLayout) rootView, equalizer,
          equalizerLoad, equalizerReset, equalizerSave);
    }
    // For example, if the equalizer and equalizerLoad are found but equalizerReset is missing, the
    // message names the equalizerReset resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
