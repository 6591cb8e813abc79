/*
 * Binds a LinearLayout-rooted layout whose only required child is a RecyclerView, exposed as
 * recyclerViewFilesDialog. inflate builds the view tree and delegates to bind, which returns a
 * binding or throws if that child is absent.
 */
package com.britelin.zksxtjc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britelin.zksxtjc.R;

public final class ActivitySelectedFilesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewFilesDialog;

  @NonNull
  public static ActivitySelectedFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated detached, so parent only contributes layout params. It is added to parent
   * only when attachToParent is true, and parent must then be non-null.
   */
  @NonNull
  public static ActivitySelectedFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.c, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private ActivitySelectedFilesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerViewFilesDialog) {
    this.rootView = rootView;
    this.recyclerViewFilesDialog = recyclerViewFilesDialog;
  }

  @NonNull
  public static ActivitySelectedFilesBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left by break when the lookup fails, carrying the id into the error
    // path below.
    missingId: {
      id = R.id.K;
      RecyclerView recyclerViewFilesDialog = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFilesDialog == null) {
        break missingId;
      }

      return new ActivitySelectedFilesBinding((LinearLayout) rootView, recyclerViewFilesDialog);
    }
    // getResourceName turns the numeric id into its resource name, so the exception message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
