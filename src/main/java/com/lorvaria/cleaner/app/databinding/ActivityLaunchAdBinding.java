/*
 * View binding whose getRoot returns the FrameLayout held in rootView.
 */
package com.lorvaria.cleaner.app.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityLaunchAdBinding implements ViewBinding {
  /**
   * Callers must assign this before calling getRoot.
   */
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
