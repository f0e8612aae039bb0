/*
 * View binding whose getRoot returns the RelativeLayout stored in rootView.
 */
package com.lorvaria.cleaner.app.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityCleanerStartNormalBinding implements ViewBinding {
  /**
   * Nothing here assigns it, so callers must set it before getRoot.
   */
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
