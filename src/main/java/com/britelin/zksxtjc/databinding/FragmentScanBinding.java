/*
 * Binds eight child views, among them a ProgressBar and a RecyclerView, from a layout whose root
 * is a LinearLayout into public final fields. Both inflate overloads inflate the layout and then
 * delegate to bind. bind either returns an instance with every field filled or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.britelin.zksxtjc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britelin.zksxtjc.R;

public final class FragmentScanBinding implements ViewBinding {
  /**
   * The root handed to bind and cast to LinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final RecyclerView rvRecyclerView;

  @NonNull
  public final TextView tvScan;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTips1;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle1;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so no field is ever
   * null.
   */
  private FragmentScanBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flContent,
      @NonNull ProgressBar progressLoading, @NonNull RecyclerView rvRecyclerView,
      @NonNull TextView tvScan, @NonNull TextView tvTips, @NonNull TextView tvTips1,
      @NonNull TextView tvTitle, @NonNull TextView tvTitle1) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.progressLoading = progressLoading;
    this.rvRecyclerView = rvRecyclerView;
    this.tvScan = tvScan;
    this.tvTips = tvTips;
    this.tvTips1 = tvTips1;
    this.tvTitle = tvTitle;
    this.tvTitle1 = tvTitle1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout parameters from the layout file are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below so that inflate returns the new root rather than the
    // parent. The parent still provides layout parameters, and it must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.k, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block with id set to the id just tried. For example, if
    // the R.id.L lookup returns null, flContent and progressLoading were found, id equals R.id.L,
    // and the error path reports that name.
    missingId: {
      id = R.id.n;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.J;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.L;
      // The declared RecyclerView type is inferred for the generic findChildViewById, so a view of
      // another class under this id fails with ClassCastException instead of returning null.
      RecyclerView rvRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rvRecyclerView == null) {
        break missingId;
      }

      id = R.id.R;
      TextView tvScan = ViewBindings.findChildViewById(rootView, id);
      if (tvScan == null) {
        break missingId;
      }

      id = R.id.W;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.X;
      TextView tvTips1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips1 == null) {
        break missingId;
      }

      id = R.id.Y;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.Z;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      // The cast means this binding accepts only a LinearLayout root.
      return new FragmentScanBinding((LinearLayout) rootView, flContent, progressLoading,
          rvRecyclerView, tvScan, tvTips, tvTips1, tvTitle, tvTitle1);
    }
    // Converts the recorded numeric id into a resource name so the exception message identifies
    // which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
