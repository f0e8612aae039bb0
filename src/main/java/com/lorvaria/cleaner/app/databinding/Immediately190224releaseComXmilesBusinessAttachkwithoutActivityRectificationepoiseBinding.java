/*
 * View binding whose getRoot returns the FrameLayout stored in rootView.
 */
package com.lorvaria.cleaner.app.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class Immediately190224releaseComXmilesBusinessAttachkwithoutActivityRectificationepoiseBinding implements ViewBinding {
  /**
   * Nothing here assigns it; callers must set it before calling getRoot.
   */
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
