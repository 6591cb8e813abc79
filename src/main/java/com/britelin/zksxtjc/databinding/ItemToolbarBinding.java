/*
 * Binds a layout whose root is a ConstraintLayout and which holds a required ImageView and
 * TextView. The inflate overloads create the view and pass it to bind. bind looks up both children
 * in order and either builds the binding or throws a NullPointerException naming the first id it
 * could not find.
 */
package com.britelin.zksxtjc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britelin.zksxtjc.R;

public final class ItemToolbarBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, unlike the LinearLayout roots of the other bindings, because bind
   * casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final TextView text;

  /**
   * Private, so only bind constructs an instance, and it does so after both lookups have
   * succeeded.
   */
  private ItemToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icBack,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.icBack = icBack;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that the new root, not the parent, reaches bind; when
    // attachToParent is true, parent must be non-null for the add.
    View root = inflater.inflate(R.layout.m, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemToolbarBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // If the R.id.q lookup fails, the break leaves id at R.id.q and R.id.O is never searched; if
    // only R.id.O is absent, id holds R.id.O.
    missingId: {
      id = R.id.q;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.O;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new ItemToolbarBinding((ConstraintLayout) rootView, icBack, text);
    }
    // getResourceName resolves the id recorded before the break into a readable name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
