/*
 * Holds direct references to the views of the deep clean scan layout, looked up once right after
 * inflation. inflate builds the view tree without a parent, and getRoot returns its top
 * FrameLayout.
 */
package com.lorvaria.cleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorvaria.cleaner.R;

/**
 * Binds the views of activity_deep_clean_scan that the deep clean screen reads.
 */
public final class ActivityDeepCleanScanBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;
  public final ImageView ivBack;
  public final TextView tvTitle;
  public final RecyclerView rvJunk;
  public final TextView tvScanPath;
  public final ProgressBar progressScan;
  public final TextView tvClean;
  public final TextView tvJunkSize;
  public final TextView tvJunkUnit;
  public final View layoutScan;
  public final View layoutResult;
  public final View layoutCleaning;

  /**
   * findViewById returns null for an id the layout lacks, so every field except rootView can be
   * null even though it is final. The cast throws ClassCastException if the layout's top view is
   * not a FrameLayout.
   */
  private ActivityDeepCleanScanBinding(View root) {
    rootView = (FrameLayout) root;
    ivBack = root.findViewById(R.id.iv_back);
    tvTitle = root.findViewById(R.id.tv_title);
    rvJunk = root.findViewById(R.id.rv_junk);
    tvScanPath = root.findViewById(R.id.tv_scan_path);
    progressScan = root.findViewById(R.id.progress_scan);
    tvClean = root.findViewById(R.id.tv_clean);
    tvJunkSize = root.findViewById(R.id.tv_junk_size);
    tvJunkUnit = root.findViewById(R.id.tv_junk_unit);
    layoutScan = root.findViewById(R.id.layout_scan);
    layoutResult = root.findViewById(R.id.layout_result);
    layoutCleaning = root.findViewById(R.id.layout_cleaning);
  }

  @NonNull
  public static ActivityDeepCleanScanBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the root's layout_* attributes from the XML are
    // not applied until the view is added to a parent.
    return new ActivityDeepCleanScanBinding(inflater.inflate(R.layout.activity_deep_clean_scan, null, false));
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
