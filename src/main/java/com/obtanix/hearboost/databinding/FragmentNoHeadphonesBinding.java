/*
 * Turns the fragment_no_headphones layout into typed view references. inflate reads the layout and
 * passes its root to bind, which fills each field by id lookup and then calls the private
 * constructor. One field is the root itself, taken by cast rather than by search. A missing view
 * stops binding with a NullPointerException that names the first absent id.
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

public final class FragmentNoHeadphonesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final TextView continueWithoutHeadphonesButton;

  /**
   * The same object as rootView. The root carries this id itself, so bind takes it by cast instead
   * of searching for it.
   */
  @NonNull
  public final RelativeLayout layoutNoHeadphones;

  @NonNull
  public final TextView textview;

  @NonNull
  public final TextView textview3;

  @NonNull
  public final TextView textview4;

  @NonNull
  public final TextView textview5;

  @NonNull
  public final TextView warningNoHeadphonesFragmentTextview;

  /**
   * Five of these parameters are TextViews, so reordering them compiles without complaint but
   * binds the wrong views. Keep the order matching the call at the end of bind.
   */
  private FragmentNoHeadphonesBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull TextView continueWithoutHeadphonesButton,
      @NonNull RelativeLayout layoutNoHeadphones, @NonNull TextView textview,
      @NonNull TextView textview3, @NonNull TextView textview4, @NonNull TextView textview5,
      @NonNull TextView warningNoHeadphonesFragmentTextview) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.continueWithoutHeadphonesButton = continueWithoutHeadphonesButton;
    this.layoutNoHeadphones = layoutNoHeadphones;
    this.textview = textview;
    this.textview3 = textview3;
    this.textview4 = textview4;
    this.textview5 = textview5;
    this.warningNoHeadphonesFragmentTextview = warningNoHeadphonesFragmentTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoHeadphonesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoHeadphonesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout's root. Adding it to
    // parent is left to the next step, which needs parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_no_headphones, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view must come from fragment_no_headphones and have a RelativeLayout root.
   */
  @NonNull
  public static FragmentNoHeadphonesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cancel_button;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.continue_without_headphones_button;
      TextView continueWithoutHeadphonesButton = ViewBindings.findChildViewById(rootView, id);
      if (continueWithoutHeadphonesButton == null) {
        break missingId;
      }

      // This cast runs after only two lookups. A root that is not a RelativeLayout fails here with
      // ClassCastException before the textview lookups run, and id is not updated because nothing
      // is searched.
      RelativeLayout layoutNoHeadphones = (RelativeLayout) rootView;

      id = R.id.textview;
      TextView textview = ViewBindings.findChildViewById(rootView, id);
      if (textview == null) {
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

      id = R.id.warning_no_headphones_fragment_textview;
      TextView warningNoHeadphonesFragmentTextview = ViewBindings.findChildViewById(rootView, id);
      if (warningNoHeadphonesFragmentTextview == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The root is passed twice, once as rootView
      // and once as layoutNoHeadphones.
      return new FragmentNoHeadphonesBinding((RelativeLayout) rootView, cancelButton,
          continueWithoutHeadphonesButton, layoutNoHeadphones, textview, textview3, textview4,
          textview5, warningNoHeadphonesFragmentTextview);
    }
    // id still holds the value set just before the failed lookup. For example, if textview_3 is
    // absent the message ends "com.obtanix.hearboost:id/textview_3".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
