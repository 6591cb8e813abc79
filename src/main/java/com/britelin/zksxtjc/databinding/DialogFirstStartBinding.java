/*
 * Binds a ConstraintLayout-rooted layout with six TextViews, a ScrollView and a LinearLayout to
 * typed fields. inflate builds the tree and passes its root to bind. bind looks up all eight
 * children in declaration order and constructs the binding only when every one is found; otherwise
 * it throws with the first missing id.
 */
package com.britelin.zksxtjc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britelin.zksxtjc.R;

public final class DialogFirstStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView firstCancel;

  @NonNull
  public final TextView firstConfirm;

  @NonNull
  public final TextView privacyText1;

  @NonNull
  public final TextView privacyText2;

  @NonNull
  public final TextView privacyTitle;

  @NonNull
  public final TextView textView1;

  /**
   * Typed as a ScrollView here, while DialogEmailBinding and DialogSigninBinding bind a TextView
   * under the same id. The type comes from this layout, so the same id resolves to a different
   * view class in each binding.
   */
  @NonNull
  public final ScrollView tvText;

  /**
   * Typed as a LinearLayout, while the id it is found under is bound to a TextView in
   * DialogEmailBinding.
   */
  @NonNull
  public final LinearLayout tvText1;

  @NonNull
  public static DialogFirstStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaches by addView after inflating detached, so parent must be non-null when attachToParent
   * is true.
   */
  @NonNull
  public static DialogFirstStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.g, parent, false);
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

  private DialogFirstStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView firstCancel, @NonNull TextView firstConfirm,
      @NonNull TextView privacyText1, @NonNull TextView privacyText2,
      @NonNull TextView privacyTitle, @NonNull TextView textView1, @NonNull ScrollView tvText,
      @NonNull LinearLayout tvText1) {
    this.rootView = rootView;
    this.firstCancel = firstCancel;
    this.firstConfirm = firstConfirm;
    this.privacyText1 = privacyText1;
    this.privacyText2 = privacyText2;
    this.privacyTitle = privacyTitle;
    this.textView1 = textView1;
    this.tvText = tvText;
    this.tvText1 = tvText1;
  }

  /**
   * With eight required children, the id left in place tells which one stopped the walk. For
   * example, if privacyTitle is missing, id is R.id.I and the last three children are never
   * searched.
   */
  @NonNull
  public static DialogFirstStartBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.l;
      TextView firstCancel = ViewBindings.findChildViewById(rootView, id);
      if (firstCancel == null) {
        break missingId;
      }

      id = R.id.m;
      TextView firstConfirm = ViewBindings.findChildViewById(rootView, id);
      if (firstConfirm == null) {
        break missingId;
      }

      id = R.id.G;
      TextView privacyText1 = ViewBindings.findChildViewById(rootView, id);
      if (privacyText1 == null) {
        break missingId;
      }

      id = R.id.H;
      TextView privacyText2 = ViewBindings.findChildViewById(rootView, id);
      if (privacyText2 == null) {
        break missingId;
      }

      id = R.id.I;
      TextView privacyTitle = ViewBindings.findChildViewById(rootView, id);
      if (privacyTitle == null) {
        break missingId;
      }

      id = R.id.P;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // Expects a ScrollView under this id. findChildViewById returns the result as the declared
      // type, so a view of a different class under this id in this layout fails at this
      // assignment.
      id = R.id.U;
      ScrollView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.V;
      LinearLayout tvText1 = ViewBindings.findChildViewById(rootView, id);
      if (tvText1 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all eight children are found.
      return new DialogFirstStartBinding((ConstraintLayout) rootView, firstCancel, firstConfirm,
          privacyText1, privacyText2, privacyTitle, textView1, tvText, tvText1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
