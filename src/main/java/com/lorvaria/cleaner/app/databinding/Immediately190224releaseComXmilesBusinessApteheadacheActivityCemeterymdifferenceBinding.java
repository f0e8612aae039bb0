/*
 * View binding whose getRoot returns the LinearLayout stored in rootView.
 */
package com.lorvaria.cleaner.app.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class Immediately190224releaseComXmilesBusinessApteheadacheActivityCemeterymdifferenceBinding implements ViewBinding {
  /**
   * Nothing here assigns it; callers must set it before calling getRoot.
   */
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
