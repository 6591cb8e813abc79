/*
 * Holds typed references to the thirteen child views of an inflated layout whose root is a
 * LinearLayout. Callers either inflate the layout through one of the two inflate methods or hand
 * an existing root to bind, and both routes end in bind. bind looks up every required child by id
 * and builds the binding only when all of them are present. A missing child stops construction
 * with a NullPointerException that names the absent id, so an instance never holds a null view.
 */
package com.britelin.zksxtjc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britelin.zksxtjc.R;

public final class FragmentPersonalBinding implements ViewBinding {
  /**
   * The root view handed to bind, already cast to LinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is assigned once in the constructor from a bind lookup that has already
   * rejected null, which is what keeps the NonNull annotations true.
   */
  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final TextView btnSignIn;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final TextView icpFilings;

  @NonNull
  public final ImageView ivImage4;

  @NonNull
  public final ImageView ivImage6;

  @NonNull
  public final ImageView ivImage9;

  @NonNull
  public final ConstraintLayout llFeedback;

  @NonNull
  public final ConstraintLayout llPrivacy;

  @NonNull
  public final ConstraintLayout llUser;

  @NonNull
  public final TextView tvSignInCount;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView version;

  /**
   * Private so that bind is the only way to create an instance; the arguments come in the same
   * order in which bind looks the views up.
   */
  private FragmentPersonalBinding(@NonNull LinearLayout rootView, @NonNull ImageView appLogo,
      @NonNull TextView btnSignIn, @NonNull FrameLayout flContent, @NonNull TextView icpFilings,
      @NonNull ImageView ivImage4, @NonNull ImageView ivImage6, @NonNull ImageView ivImage9,
      @NonNull ConstraintLayout llFeedback, @NonNull ConstraintLayout llPrivacy,
      @NonNull ConstraintLayout llUser, @NonNull TextView tvSignInCount, @NonNull TextView tvTitle,
      @NonNull TextView version) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.btnSignIn = btnSignIn;
    this.flContent = flContent;
    this.icpFilings = icpFilings;
    this.ivImage4 = ivImage4;
    this.ivImage6 = ivImage6;
    this.ivImage9 = ivImage9;
    this.llFeedback = llFeedback;
    this.llPrivacy = llPrivacy;
    this.llUser = llUser;
    this.tvSignInCount = tvSignInCount;
    this.tvTitle = tvTitle;
    this.version = version;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater cannot build layout parameters for the root, so those set on
    // the root in the layout file are dropped; use the three-argument form when the container is
    // known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because attaching would make inflate return the
    // parent instead of the new root and bind would then search the wrong view. The parent still
    // supplies layout parameters. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.j, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labeled block turns each failed lookup into a jump past the return to the error path,
    // and id still holds the last id tried. For example, if the lookups for R.id.g, R.id.i and
    // R.id.n succeed but R.id.r finds nothing, the break leaves id equal to R.id.r and the
    // exception names that resource.
    missingId: {
      id = R.id.g;
      // findChildViewById returns null when no view under rootView carries the id. The lookups run
      // in field order, so only the first missing id is reported even when several are absent.
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.i;
      TextView btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.n;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.r;
      TextView icpFilings = ViewBindings.findChildViewById(rootView, id);
      if (icpFilings == null) {
        break missingId;
      }

      id = R.id.x;
      ImageView ivImage4 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage4 == null) {
        break missingId;
      }

      id = R.id.y;
      ImageView ivImage6 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage6 == null) {
        break missingId;
      }

      id = R.id.z;
      ImageView ivImage9 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage9 == null) {
        break missingId;
      }

      id = R.id.A;
      ConstraintLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.B;
      ConstraintLayout llPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacy == null) {
        break missingId;
      }

      id = R.id.C;
      ConstraintLayout llUser = ViewBindings.findChildViewById(rootView, id);
      if (llUser == null) {
        break missingId;
      }

      id = R.id.S;
      TextView tvSignInCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSignInCount == null) {
        break missingId;
      }

      id = R.id.Y;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.b0;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups have succeeded; the cast requires the bound root to
      // be a LinearLayout and throws ClassCastException otherwise.
      return new FragmentPersonalBinding((LinearLayout) rootView, appLogo, btnSignIn, flContent,
          icpFilings, ivImage4, ivImage6, ivImage9, llFeedback, llPrivacy, llUser, tvSignInCount,
          tvTitle, version);
    }
    // getResourceName turns the numeric id into its readable resource name for the message; this
    // local shares its name with the label, which Java keeps in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
