/*
 * Turns the fragment_wait_fragment layout into typed view references. inflate reads the layout and
 * hands its root to bind. bind looks up each child by id, takes the root itself by cast as
 * layoutWait, and passes all of them to the private constructor. A missing view stops binding with
 * a NullPointerException that names the first absent id.
 */
package com.obtanix.hearboost.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtanix.hearboost.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentWaitFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton buttonUpgradeWaitFragment;

  /**
   * The same object as rootView, because the root view itself carries this id.
   */
  @NonNull
  public final RelativeLayout layoutWait;

  @NonNull
  public final TextView textViewCloseWaitFragment;

  @NonNull
  public final TextView textViewWaitTimeWaitFragment;

  @NonNull
  public final TextView textview3;

  @NonNull
  public final TextView textview4;

  @NonNull
  public final TextView textview5;

  @NonNull
  public final TextView textview6;

  /**
   * Six of these parameters are TextViews, so reordering them compiles but binds the wrong views.
   * Keep the order matching the call at the end of bind.
   */
  private FragmentWaitFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton buttonUpgradeWaitFragment, @NonNull RelativeLayout layoutWait,
      @NonNull TextView textViewCloseWaitFragment, @NonNull TextView textViewWaitTimeWaitFragment,
      @NonNull TextView textview3, @NonNull TextView textview4, @NonNull TextView textview5,
      @NonNull TextView textview6) {
    this.rootView = rootView;
    this.buttonUpgradeWaitFragment = buttonUpgradeWaitFragment;
    this.layoutWait = layoutWait;
    this.textViewCloseWaitFragment = textViewCloseWaitFragment;
    this.textViewWaitTimeWaitFragment = textViewWaitTimeWaitFragment;
    this.textview3 = textview3;
    this.textview4 = textview4;
    this.textview5 = textview5;
    this.textview6 = textview6;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaitFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWaitFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's root rather than parent. Attaching is
    // done below only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_wait_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a view from fragment_wait_fragment with a RelativeLayout root.
   */
  @NonNull
  public static FragmentWaitFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.button_upgrade_wait_fragment;
      MaterialButton buttonUpgradeWaitFragment = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpgradeWaitFragment == null) {
        break missingId;
      }

      // The cast runs right after the first lookup. A root of another type throws
      // ClassCastException before the text views are searched.
      RelativeLayout layoutWait = (RelativeLayout) rootView;

      id = R.id.textView_close_wait_fragment;
      TextView textViewCloseWaitFragment = ViewBindings.findChildViewById(rootView, id);
      if (textViewCloseWaitFragment == null) {
        break missingId;
      }

      id = R.id.textView_wait_time_wait_fragment;
      TextView textViewWaitTimeWaitFragment = ViewBindings.findChildViewById(rootView, id);
      if (textViewWaitTimeWaitFragment == null) {
        break missingId;
      }

      id = R.id.textview_3;
      TextView textview3 = ViewBindings.findChildViewById(rootView, id);
      if (textview3 == null) {
        break missingId;
      }

      id = R.id.textview_4;
      TextView textview4 = ViewBindings.findChildViewById(rootView, id);
      if (textview4 == null) {
        break missingId;
      }

      id = R.id.textview_5;
      TextView textview5 = ViewBindings.findChildViewById(rootView, id);
      if (textview5 == null) {
        break missingId;
      }

      id = R.id.textview_6;
      TextView textview6 = ViewBindings.findChildViewById(rootView, id);
      if (textview6 == null) {
        break missingId;
      }

      // Reached only after all seven lookups return non-null. The root appears twice, as rootView
      // and as layoutWait.
      return new FragmentWaitFragmentBinding((RelativeLayout) rootView, buttonUpgradeWaitFragment,
          layoutWait, textViewCloseWaitFragment, textViewWaitTimeWaitFragment, textview3, textview4,
          textview5, textview6);
    }
    // Only the first absent view is reported. For example, if textview_6 is missing the message
    // ends "com.obtanix.hearboost:id/textview_6".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
