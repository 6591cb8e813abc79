/*
 * Binds a ConstraintLayout-rooted layout with three TextViews to typed fields. inflate inflates
 * the layout and hands its root to bind. bind resolves the children in field order and returns a
 * binding only when all three exist.
 */
package com.britelin.zksxtjc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britelin.zksxtjc.R;

public final class DialogSigninBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ivBackNO;

  @NonNull
  public final TextView ivBackYES;

  @NonNull
  public final TextView tvText;

  @NonNull
  public static DialogSigninBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach. Attachment happens through addView only when
   * attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static DialogSigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.h, parent, false);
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

  private DialogSigninBinding(@NonNull ConstraintLayout rootView, @NonNull TextView ivBackNO,
      @NonNull TextView ivBackYES, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.ivBackNO = ivBackNO;
    this.ivBackYES = ivBackYES;
    this.tvText = tvText;
  }

  /**
   * Throws NullPointerException with the resource name of the first id not found. For example,
   * when only the first view exists, the message names the second id.
   */
  @NonNull
  public static DialogSigninBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.s;
      TextView ivBackNO = ViewBindings.findChildViewById(rootView, id);
      if (ivBackNO == null) {
        break missingId;
      }

      id = R.id.t;
      TextView ivBackYES = ViewBindings.findChildViewById(rootView, id);
      if (ivBackYES == null) {
        break missingId;
      }

      // This id also appears in DialogEmailBinding and DialogFirstStartBinding, but the search
      // stays inside this rootView, so it finds only this layout's view.
      id = R.id.U;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new DialogSigninBinding((ConstraintLayout) rootView, ivBackNO, ivBackYES, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
