/*
 * Holds typed references to the views of one layout rooted in a RelativeLayout: a bottom
 * navigation bar, a fragment container and a plain view. inflate inflates the layout and hands the
 * root to bind, and bind can also be called on a view that is already inflated. bind checks the
 * three children in a fixed order and builds the binding only once all are found, so a returned
 * instance never holds a null field.
 */
package com.britelin.zksxtjc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.britelin.zksxtjc.R;

public final class ActivityFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavI;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final View statusView;

  @NonNull
  public static ActivityFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so the parent only supplies layout params. The root
   * is added by hand when attachToParent is true, and parent must then be non-null.
   */
  @NonNull
  public static ActivityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.a, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private ActivityFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomNavigationView bottomNavI, @NonNull FragmentContainerView navHostFragment,
      @NonNull View statusView) {
    this.rootView = rootView;
    this.bottomNavI = bottomNavI;
    this.navHostFragment = navHostFragment;
    this.statusView = statusView;
  }

  /**
   * Throws NullPointerException naming the first id not found. rootView itself must be a
   * RelativeLayout, or the cast at construction fails.
   */
  @NonNull
  public static ActivityFragmentBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.h;
      BottomNavigationView bottomNavI = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavI == null) {
        break missingId;
      }

      id = R.id.D;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.N;
      View statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      return new ActivityFragmentBinding((RelativeLayout) rootView, bottomNavI, navHostFragment,
          statusView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
