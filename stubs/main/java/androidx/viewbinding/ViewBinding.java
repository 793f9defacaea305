// Stand-in for androidx.viewbinding.ViewBinding (the artifact is not served): what the bindings use.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A typed holder of an inflated layout's views. */
public interface ViewBinding {
  /** The layout's root view. */
  @NonNull
  View getRoot();
}
