/*
 * View binding whose getRoot hands back the ConstraintLayout stored in rootView.
 */
package com.lorvaria.cleaner.app.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityLoadingAdBinding implements ViewBinding {
  /**
   * Nothing here assigns it; callers must set it before getRoot.
   */
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
