/*
 * Wraps the view tree inflated from the layout_equalizer resource and exposes 48 of its
 * descendants as final, typed public fields, so callers reach them without repeated id lookups.
 * Control runs through inflate, which inflates the resource and optionally adds the root to a
 * parent, and then into bind. bind looks up every required child by id in a fixed order and passes
 * the results to the private constructor. bind can also be used on its own for a tree inflated
 * elsewhere; it either returns a fully populated instance or throws, naming the first id it could
 * not find. An instance holds nothing beyond these references and the root.
 */
package com.synetra.equalizer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synetra.equalizer.R;
import com.synetra.equalizer.Slider;

/**
 * Instances can only come from bind, directly or through inflate, because the constructor is
 * private. Every public field is therefore a non-null view that was found under the root at bind
 * time.
 */
public final class LayoutEqualizerBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and reached through getRoot so that callers see it as a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The six numbered image views, imageView through imageView6, are each resolved from the R.id
   * entry of the same name.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  /**
   * One image view per band, 1 to 6, resolved from the imageView_bandN ids; the same six-band
   * numbering is used by the sliders and the three text view groups below.
   */
  @NonNull
  public final ImageView imageViewBand1;

  @NonNull
  public final ImageView imageViewBand2;

  @NonNull
  public final ImageView imageViewBand3;

  @NonNull
  public final ImageView imageViewBand4;

  @NonNull
  public final ImageView imageViewBand5;

  @NonNull
  public final ImageView imageViewBand6;

  /**
   * The two LinearLayout containers in the tree; bind fails if either is absent or is not a
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout layoutDrawerEq;

  @NonNull
  public final LinearLayout linearLayout2;

  /**
   * Four image views bound from the screw ids of the same names.
   */
  @NonNull
  public final ImageView screwBottomEnd;

  @NonNull
  public final ImageView screwBottomStart;

  @NonNull
  public final ImageView screwTopEnd;

  @NonNull
  public final ImageView screwTopStart;

  /**
   * The six band controls are typed as this package's Slider rather than the platform SeekBar. If
   * a view is found at a seekBar_bandN id but is of another class, the assignment in bind fails
   * with a ClassCastException instead of returning a binding.
   */
  @NonNull
  public final Slider seekBarBand1;

  @NonNull
  public final Slider seekBarBand2;

  @NonNull
  public final Slider seekBarBand3;

  @NonNull
  public final Slider seekBarBand4;

  @NonNull
  public final Slider seekBarBand5;

  @NonNull
  public final Slider seekBarBand6;

  /**
   * Two platform SeekBar controls, the only SeekBar-typed fields; the band controls above use
   * Slider.
   */
  @NonNull
  public final SeekBar seekBarFrequencyDrawerEq;

  @NonNull
  public final SeekBar seekBarQDrawerEq;

  /**
   * Three groups of six per-band text views follow: textView1_bandN, textView_bandN and
   * textViewQ_bandN, each indexed 1 to 6 like the band sliders.
   */
  @NonNull
  public final TextView textView1Band1;

  @NonNull
  public final TextView textView1Band2;

  @NonNull
  public final TextView textView1Band3;

  @NonNull
  public final TextView textView1Band4;

  @NonNull
  public final TextView textView1Band5;

  @NonNull
  public final TextView textView1Band6;

  @NonNull
  public final TextView textViewBand1;

  @NonNull
  public final TextView textViewBand2;

  @NonNull
  public final TextView textViewBand3;

  @NonNull
  public final TextView textViewBand4;

  @NonNull
  public final TextView textViewBand5;

  @NonNull
  public final TextView textViewBand6;

  /**
   * Text views paired with seekBarFrequencyDrawerEq, a value view and a label view.
   */
  @NonNull
  public final TextView textViewFrequencyDrawerEq;

  @NonNull
  public final TextView textViewFrequencyLabelDrawerEq;

  @NonNull
  public final TextView textViewQBand1;

  @NonNull
  public final TextView textViewQBand2;

  @NonNull
  public final TextView textViewQBand3;

  @NonNull
  public final TextView textViewQBand4;

  @NonNull
  public final TextView textViewQBand5;

  @NonNull
  public final TextView textViewQBand6;

  /**
   * Text views paired with seekBarQDrawerEq, again a value view and a label view.
   */
  @NonNull
  public final TextView textViewQDrawerEq;

  @NonNull
  public final TextView textViewQLabelDrawerEq;

  private LayoutEqualizerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imageView4,
      @NonNull ImageView imageView5, @NonNull ImageView imageView6,
      @NonNull ImageView imageViewBand1, @NonNull ImageView imageViewBand2,
      @NonNull ImageView imageViewBand3, @NonNull ImageView imageViewBand4,
      @NonNull ImageView imageViewBand5, @NonNull ImageView imageViewBand6,
      @NonNull LinearLayout layoutDrawerEq, @NonNull LinearLayout linearLayout2,
      @NonNull ImageView screwBottomEnd, @NonNull ImageView screwBottomStart,
      @NonNull ImageView screwTopEnd, @NonNull ImageView screwTopStart,
      @NonNull Slider seekBarBand1, @NonNull Slider seekBarBand2, @NonNull Slider seekBarBand3,
      @NonNull Slider seekBarBand4, @NonNull Slider seekBarBand5, @NonNull Slider seekBarBand6,
      @NonNull SeekBar seekBarFrequencyDrawerEq, @NonNull SeekBar seekBarQDrawerEq,
      @NonNull TextView textView1Band1, @NonNull TextView textView1Band2,
      @NonNull TextView textView1Band3, @NonNull TextView textView1Band4,
      @NonNull TextView textView1Band5, @NonNull TextView textView1Band6,
      @NonNull TextView textViewBand1, @NonNull TextView textViewBand2, @NonNull TextView textViewBand3,
      @NonNull TextView textViewBand4, @NonNull TextView textViewBand5, @NonNull TextView textViewBand6,
      @NonNull TextView textViewFrequencyDrawerEq, @NonNull TextView textViewFrequencyLabelDrawerEq,
      @NonNull TextView textViewQBand1, @NonNull TextView textViewQBand2,
      @NonNull TextView textViewQBand3, @NonNull TextView textViewQBand4,
      @NonNull TextView textViewQBand5, @NonNull TextView textViewQBand6,
      @NonNull TextView textViewQDrawerEq, @NonNull TextView textViewQLabelDrawerEq) {
    // Each argument maps to the field of the same name, so the parameter order must match the
    // argument order at the single call site in bind.
    this.rootView = rootView;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.imageViewBand1 = imageViewBand1;
    this.imageViewBand2 = imageViewBand2;
    this.imageViewBand3 = imageViewBand3;
    this.imageViewBand4 = imageViewBand4;
    this.imageViewBand5 = imageViewBand5;
    this.imageViewBand6 = imageViewBand6;
    this.layoutDrawerEq = layoutDrawerEq;
    this.linearLayout2 = linearLayout2;
    this.screwBottomEnd = screwBottomEnd;
    this.screwBottomStart = screwBottomStart;
    this.screwTopEnd = screwTopEnd;
    this.screwTopStart = screwTopStart;
    this.seekBarBand1 = seekBarBand1;
    this.seekBarBand2 = seekBarBand2;
    this.seekBarBand3 = seekBarBand3;
    this.seekBarBand4 = seekBarBand4;
    this.seekBarBand5 = seekBarBand5;
    this.seekBarBand6 = seekBarBand6;
    this.seekBarFrequencyDrawerEq = seekBarFrequencyDrawerEq;
    this.seekBarQDrawerEq = seekBarQDrawerEq;
    this.textView1Band1 = textView1Band1;
    this.textView1Band2 = textView1Band2;
    this.textView1Band3 = textView1Band3;
    this.textView1Band4 = textView1Band4;
    this.textView1Band5 = textView1Band5;
    this.textView1Band6 = textView1Band6;
    this.textViewBand1 = textViewBand1;
    this.textViewBand2 = textViewBand2;
    this.textViewBand3 = textViewBand3;
    this.textViewBand4 = textViewBand4;
    this.textViewBand5 = textViewBand5;
    this.textViewBand6 = textViewBand6;
    this.textViewFrequencyDrawerEq = textViewFrequencyDrawerEq;
    this.textViewFrequencyLabelDrawerEq = textViewFrequencyLabelDrawerEq;
    this.textViewQBand1 = textViewQBand1;
    this.textViewQBand2 = textViewQBand2;
    this.textViewQBand3 = textViewQBand3;
    this.textViewQBand4 = textViewQBand4;
    this.textViewQBand5 = textViewQBand5;
    this.textViewQBand6 = textViewQBand6;
    this.textViewQDrawerEq = textViewQDrawerEq;
    this.textViewQLabelDrawerEq = textViewQLabelDrawerEq;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, which matches the cast applied in
   * bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent, so the inflated root receives no layout params from a parent
   * and is not attached; the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static LayoutEqualizerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates layout_equalizer, adds the root to parent only when attachToParent is true, and then
   * binds the result.
   */
  @NonNull
  public static LayoutEqualizerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that the inflater can build layout params for the root, while
    // attachment is left to the explicit addView below. The inflater itself therefore returns the
    // layout's own root and never the parent.
    View root = inflater.inflate(R.layout.layout_equalizer, parent, false);
    // Attaching before bind means the root is already in the parent even if bind then throws for a
    // missing view.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root comes straight from layout_equalizer, so the ConstraintLayout cast in bind holds
    // only while that resource keeps a ConstraintLayout at its top.
    return bind(root);
  }

  /**
   * Looks up each required child under rootView and builds the binding, or throws a
   * NullPointerException if any lookup returns null. It does not inflate anything, so it can be
   * used on a tree obtained some other way.
   */
  @NonNull
  public static LayoutEqualizerBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // A labeled block instead of nested ifs: any failed lookup breaks out of the block, and the
    // code after the block runs only on failure, because a full pass through the block returns.
    missingId: {
      // The first statement of the block assigns id, which makes id definitely assigned when the
      // failure path after the block reads it.
      id = R.id.imageView;
      // findChildViewById searches the views below rootView and infers its return type from the
      // variable, so each lookup is also an unchecked cast to the declared type.
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.imageView_band1;
      ImageView imageViewBand1 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBand1 == null) {
        break missingId;
      }

      id = R.id.imageView_band2;
      ImageView imageViewBand2 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBand2 == null) {
        break missingId;
      }

      id = R.id.imageView_band3;
      ImageView imageViewBand3 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBand3 == null) {
        break missingId;
      }

      id = R.id.imageView_band4;
      ImageView imageViewBand4 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBand4 == null) {
        break missingId;
      }

      id = R.id.imageView_band5;
      ImageView imageViewBand5 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBand5 == null) {
        break missingId;
      }

      id = R.id.imageView_band6;
      ImageView imageViewBand6 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBand6 == null) {
        break missingId;
      }

      id = R.id.layout_drawer_eq;
      LinearLayout layoutDrawerEq = ViewBindings.findChildViewById(rootView, id);
      if (layoutDrawerEq == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.screwBottomEnd;
      ImageView screwBottomEnd = ViewBindings.findChildViewById(rootView, id);
      if (screwBottomEnd == null) {
        break missingId;
      }

      id = R.id.screwBottomStart;
      ImageView screwBottomStart = ViewBindings.findChildViewById(rootView, id);
      if (screwBottomStart == null) {
        break missingId;
      }

      id = R.id.screwTopEnd;
      ImageView screwTopEnd = ViewBindings.findChildViewById(rootView, id);
      if (screwTopEnd == null) {
        break missingId;
      }

      id = R.id.screwTopStart;
      ImageView screwTopStart = ViewBindings.findChildViewById(rootView, id);
      if (screwTopStart == null) {
        break missingId;
      }

      // Lookups run in field order, which decides which id is reported when several are missing;
      // for example, if both seekBar_band2 and textView_band5 are absent, only seekBar_band2 is
      // named.
      id = R.id.seekBar_band1;
      Slider seekBarBand1 = ViewBindings.findChildViewById(rootView, id);
      if (seekBarBand1 == null) {
        break missingId;
      }

      id = R.id.seekBar_band2;
      Slider seekBarBand2 = ViewBindings.findChildViewById(rootView, id);
      if (seekBarBand2 == null) {
        break missingId;
      }

      id = R.id.seekBar_band3;
      Slider seekBarBand3 = ViewBindings.findChildViewById(rootView, id);
      if (seekBarBand3 == null) {
        break missingId;
      }

      id = R.id.seekBar_band4;
      Slider seekBarBand4 = ViewBindings.findChildViewById(rootView, id);
      if (seekBarBand4 == null) {
        break missingId;
      }

      id = R.id.seekBar_band5;
      Slider seekBarBand5 = ViewBindings.findChildViewById(rootView, id);
      if (seekBarBand5 == null) {
        break missingId;
      }

      id = R.id.seekBar_band6;
      Slider seekBarBand6 = ViewBindings.findChildViewById(rootView, id);
      if (seekBarBand6 == null) {
        break missingId;
      }

      id = R.id.seekBar_frequency_drawer_eq;
      SeekBar seekBarFrequencyDrawerEq = ViewBindings.findChildViewById(rootView, id);
      if (seekBarFrequencyDrawerEq == null) {
        break missingId;
      }

      id = R.id.seekBar_q_drawer_eq;
      SeekBar seekBarQDrawerEq = ViewBindings.findChildViewById(rootView, id);
      if (seekBarQDrawerEq == null) {
        break missingId;
      }

      id = R.id.textView1_band1;
      TextView textView1Band1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1Band1 == null) {
        break missingId;
      }

      id = R.id.textView1_band2;
      TextView textView1Band2 = ViewBindings.findChildViewById(rootView, id);
      if (textView1Band2 == null) {
        break missingId;
      }

      id = R.id.textView1_band3;
      TextView textView1Band3 = ViewBindings.findChildViewById(rootView, id);
      if (textView1Band3 == null) {
        break missingId;
      }

      id = R.id.textView1_band4;
      TextView textView1Band4 = ViewBindings.findChildViewById(rootView, id);
      if (textView1Band4 == null) {
        break missingId;
      }

      id = R.id.textView1_band5;
      TextView textView1Band5 = ViewBindings.findChildViewById(rootView, id);
      if (textView1Band5 == null) {
        break missingId;
      }

      id = R.id.textView1_band6;
      TextView textView1Band6 = ViewBindings.findChildViewById(rootView, id);
      if (textView1Band6 == null) {
        break missingId;
      }

      id = R.id.textView_band1;
      TextView textViewBand1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewBand1 == null) {
        break missingId;
      }

      id = R.id.textView_band2;
      TextView textViewBand2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewBand2 == null) {
        break missingId;
      }

      id = R.id.textView_band3;
      TextView textViewBand3 = ViewBindings.findChildViewById(rootView, id);
      if (textViewBand3 == null) {
        break missingId;
      }

      id = R.id.textView_band4;
      TextView textViewBand4 = ViewBindings.findChildViewById(rootView, id);
      if (textViewBand4 == null) {
        break missingId;
      }

      id = R.id.textView_band5;
      TextView textViewBand5 = ViewBindings.findChildViewById(rootView, id);
      if (textViewBand5 == null) {
        break missingId;
      }

      id = R.id.textView_band6;
      TextView textViewBand6 = ViewBindings.findChildViewById(rootView, id);
      if (textViewBand6 == null) {
        break missingId;
      }

      id = R.id.textView_frequency_drawer_eq;
      TextView textViewFrequencyDrawerEq = ViewBindings.findChildViewById(rootView, id);
      if (textViewFrequencyDrawerEq == null) {
        break missingId;
      }

      id = R.id.textView_frequency_label_drawer_eq;
      TextView textViewFrequencyLabelDrawerEq = ViewBindings.findChildViewById(rootView, id);
      if (textViewFrequencyLabelDrawerEq == null) {
        break missingId;
      }

      id = R.id.textViewQ_band1;
      TextView textViewQBand1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewQBand1 == null) {
        break missingId;
      }

      id = R.id.textViewQ_band2;
      TextView textViewQBand2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewQBand2 == null) {
        break missingId;
      }

      id = R.id.textViewQ_band3;
      TextView textViewQBand3 = ViewBindings.findChildViewById(rootView, id);
      if (textViewQBand3 == null) {
        break missingId;
      }

      id = R.id.textViewQ_band4;
      TextView textViewQBand4 = ViewBindings.findChildViewById(rootView, id);
      if (textViewQBand4 == null) {
        break missingId;
      }

      id = R.id.textViewQ_band5;
      TextView textViewQBand5 = ViewBindings.findChildViewById(rootView, id);
      if (textViewQBand5 == null) {
        break missingId;
      }

      id = R.id.textViewQ_band6;
      TextView textViewQBand6 = ViewBindings.findChildViewById(rootView, id);
      if (textViewQBand6 == null) {
        break missingId;
      }

      id = R.id.textView_q_drawer_eq;
      TextView textViewQDrawerEq = ViewBindings.findChildViewById(rootView, id);
      if (textViewQDrawerEq == null) {
        break missingId;
      }

      id = R.id.textView_q_label_drawer_eq;
      TextView textViewQLabelDrawerEq = ViewBindings.findChildViewById(rootView, id);
      if (textViewQLabelDrawerEq == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException even after
      // every child has been found.
      return new LayoutEqualizerBinding((ConstraintLayout) rootView, imageView, imageView2,
          imageView3, imageView4, imageView5, imageView6, imageViewBand1, imageViewBand2,
          imageViewBand3, imageViewBand4, imageViewBand5, imageViewBand6, layoutDrawerEq,
          linearLayout2, screwBottomEnd, screwBottomStart, screwTopEnd, screwTopStart,
          seekBarBand1, seekBarBand2, seekBarBand3, seekBarBand4, seekBarBand5, seekBarBand6,
          seekBarFrequencyDrawerEq, seekBarQDrawerEq, textView1Band1, textView1Band2, textView1Band3,
          textView1Band4, textView1Band5, textView1Band6, textViewBand1, textViewBand2,
          textViewBand3, textViewBand4, textViewBand5, textViewBand6, textViewFrequencyDrawerEq,
          textViewFrequencyLabelDrawerEq, textViewQBand1, textViewQBand2, textViewQBand3,
          textViewQBand4, textViewQBand5, textViewQBand6, textViewQDrawerEq,
          textViewQLabelDrawerEq);
    }
    // Reached only after a break, with id still holding the failing lookup. For example, if
    // imageView and imageView2 are found but imageView3 is not, id is R.id.imageView3, and
    // getResourceName gives its package-qualified "package:id/imageView3" form.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the missing view with a NullPointerException whose message ends in the resource
    // name, so the failing id is visible in the stack trace.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
