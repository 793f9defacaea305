/*
 * Collects fourteen views of the paywall screen under a FrameLayout root. They are the progress
 * bar, the error and paywall LinearLayouts, the button, close and errorButton Buttons, the
 * products list, and the description, faq, header, privacy, restore, terms and title texts.
 * inflate funnels into bind, which resolves each id in alphabetical field order and builds the
 * object only once every view is present. Code using the binding can therefore show, hide and fill
 * these views without null checks.
 */
package com.synetra.payments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synetra.payments.R;

/**
 * Typed handles to activity_paywall: the loading, error and paywall states and their controls.
 */
public final class ActivityPaywallBinding implements ViewBinding {
  /**
   * Returned by getRoot, and bind requires it to be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final Button close;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout error;

  @NonNull
  public final Button errorButton;

  @NonNull
  public final TextView faq;

  @NonNull
  public final TextView header;

  @NonNull
  public final LinearLayout paywall;

  @NonNull
  public final TextView privacy;

  /**
   * A RecyclerView, so its rows come from whatever adapter is set on it outside this class.
   */
  @NonNull
  public final RecyclerView products;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView restore;

  @NonNull
  public final TextView terms;

  @NonNull
  public final TextView title;

  private ActivityPaywallBinding(@NonNull FrameLayout rootView, @NonNull Button button,
      @NonNull Button close, @NonNull TextView description, @NonNull LinearLayout error,
      @NonNull Button errorButton, @NonNull TextView faq, @NonNull TextView header,
      @NonNull LinearLayout paywall, @NonNull TextView privacy, @NonNull RecyclerView products,
      @NonNull ProgressBar progress, @NonNull TextView restore, @NonNull TextView terms,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.close = close;
    this.description = description;
    this.error = error;
    this.errorButton = errorButton;
    this.faq = faq;
    this.header = header;
    this.paywall = paywall;
    this.privacy = privacy;
    this.products = products;
    this.progress = progress;
    this.restore = restore;
    this.terms = terms;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaywallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaywallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, and the view is added by the
    // explicit addView instead. This way bind always receives the inflated root itself, not the
    // parent that LayoutInflater would otherwise return.
    View root = inflater.inflate(R.layout.activity_paywall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaywallBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // One labelled block holds all fourteen lookups. A break from any of them skips the
    // constructor and lands on the throw, with id still set to that lookup.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.close;
      Button close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // error is taken as a LinearLayout and errorButton as a Button. A different view type under
      // either id throws ClassCastException here rather than the missing-view error.
      id = R.id.error;
      LinearLayout error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.errorButton;
      Button errorButton = ViewBindings.findChildViewById(rootView, id);
      if (errorButton == null) {
        break missingId;
      }

      id = R.id.faq;
      TextView faq = ViewBindings.findChildViewById(rootView, id);
      if (faq == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.paywall;
      LinearLayout paywall = ViewBindings.findChildViewById(rootView, id);
      if (paywall == null) {
        break missingId;
      }

      id = R.id.privacy;
      TextView privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.products;
      RecyclerView products = ViewBindings.findChildViewById(rootView, id);
      if (products == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.restore;
      TextView restore = ViewBindings.findChildViewById(rootView, id);
      if (restore == null) {
        break missingId;
      }

      id = R.id.terms;
      TextView terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes activity_paywall's top view is a FrameLayout, matching getRoot's return
      // type.
      return new ActivityPaywallBinding((FrameLayout) rootView, button, close, description, error,
          errorButton, faq, header, paywall, privacy, products, progress, restore, terms, title);
    }
    // For example, in a layout without faq, the lookups for button through errorButton succeed,
    // then the block breaks with id set to R.id.faq, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
