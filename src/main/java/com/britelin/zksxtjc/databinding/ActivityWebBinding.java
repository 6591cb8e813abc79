/*
 * Binds a ConstraintLayout-rooted layout holding an included toolbar, a ProgressBar and a WebView.
 * inflate inflates the layout and delegates to bind. bind resolves the three children in order and
 * wraps the toolbar view in its own ItemToolbarBinding, so flToolbar is a nested binding rather
 * than a view.
 */
package com.britelin.zksxtjc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britelin.zksxtjc.R;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding, not a view. It is created in bind from the child found under the toolbar id.
   */
  @NonNull
  public final ItemToolbarBinding flToolbar;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final WebView webView;

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater and attaches manually when asked, so parent must be non-null
   * whenever attachToParent is true.
   */
  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.e, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ActivityWebBinding(@NonNull ConstraintLayout rootView, @NonNull ItemToolbarBinding flToolbar,
      @NonNull ProgressBar progressLoading, @NonNull WebView webView) {
    this.rootView = rootView;
    this.flToolbar = flToolbar;
    this.progressLoading = progressLoading;
    this.webView = webView;
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.o;
      // Found as a plain View because only the nested binding built from it is kept.
      View flToolbar = ViewBindings.findChildViewById(rootView, id);
      if (flToolbar == null) {
        break missingId;
      }
      // The nested binding is built right away, before the progress bar and web view are checked,
      // so anything ItemToolbarBinding.bind throws comes before those lookups.
      ItemToolbarBinding binding_flToolbar = ItemToolbarBinding.bind(flToolbar);

      id = R.id.J;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.c0;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityWebBinding((ConstraintLayout) rootView, binding_flToolbar, progressLoading,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
