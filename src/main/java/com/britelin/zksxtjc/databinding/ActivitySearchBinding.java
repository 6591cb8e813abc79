/*
 * Binds a FrameLayout-rooted layout holding a CameraView, a CirCleProgressBar and a TextView to
 * typed public fields. inflate creates the layout and passes it to bind. bind finds each child by
 * id in the order camera, progress bar, text, and returns a binding only when none is missing.
 */
package com.britelin.zksxtjc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britelin.zksxtjc.R;
import com.britelin.zksxtjc.ui.CirCleProgressBar;
import com.otaliastudios.cameraview.CameraView;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CameraView camera;

  /**
   * Filled from the constructor parameter circleProgressBar, so the field name and the parameter
   * name differ.
   */
  @NonNull
  public final CirCleProgressBar ccb;

  @NonNull
  public final TextView tvTips1;

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches through the inflater. When attachToParent is true the root is added
   * to parent afterwards, and parent then must not be null.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  private ActivitySearchBinding(@NonNull FrameLayout rootView, @NonNull CameraView camera,
      @NonNull CirCleProgressBar circleProgressBar, @NonNull TextView tvTips1) {
    this.rootView = rootView;
    this.camera = camera;
    this.ccb = circleProgressBar;
    this.tvTips1 = tvTips1;
  }

  /**
   * The lookup stops at the first missing child, so if both the camera and the text view are
   * absent, only the camera's id is reported.
   */
  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.j;
      CameraView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.k;
      CirCleProgressBar circleProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (circleProgressBar == null) {
        break missingId;
      }

      id = R.id.X;
      TextView tvTips1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips1 == null) {
        break missingId;
      }

      // Casting to FrameLayout fails with ClassCastException if rootView has another type.
      return new ActivitySearchBinding((FrameLayout) rootView, camera, circleProgressBar, tvTips1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
