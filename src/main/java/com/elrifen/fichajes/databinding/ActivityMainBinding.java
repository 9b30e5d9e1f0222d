/*
 * Binds the six required views of the activity_main layout to final fields, following the same
 * path as the other binding. inflate builds the tree, and bind looks up each id in turn before
 * constructing the object. A missing id stops bind with a NullPointerException naming it, and the
 * root must be a ConstraintLayout.
 */
package com.elrifen.fichajes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.elrifen.fichajes.R;

/**
 * Each field is non-null after construction because the private constructor is reached only
 * through bind's checks.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView zonaLogin;

  @NonNull
  public final LinearLayout zonaLogo;

  /**
   * Parameter order must match bind's call. The two TextInputEditText arguments share a type, so
   * swapping etEmail and etPassword would still compile.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnLogin,
      @NonNull TextInputEditText etEmail, @NonNull TextInputEditText etPassword,
      @NonNull ProgressBar progressBar, @NonNull ScrollView zonaLogin,
      @NonNull LinearLayout zonaLogo) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.progressBar = progressBar;
    this.zonaLogin = zonaLogin;
    this.zonaLogo = zonaLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root, not the parent. Attaching is done
    // by hand below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Stops at the first view that is missing and reports its id.
    int id;
    missingId: {
      // Lookup order decides which id is reported. With both etEmail and zonaLogo absent, the
      // message names etEmail.
      id = R.id.btnLogin;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.etEmail;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.zonaLogin;
      ScrollView zonaLogin = ViewBindings.findChildViewById(rootView, id);
      if (zonaLogin == null) {
        break missingId;
      }

      id = R.id.zonaLogo;
      LinearLayout zonaLogo = ViewBindings.findChildViewById(rootView, id);
      if (zonaLogo == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after all six lookups, so a root of another type throws
      // ClassCastException rather than the missing-id message.
      return new ActivityMainBinding((ConstraintLayout) rootView, btnLogin, etEmail, etPassword,
          progressBar, zonaLogin, zonaLogo);
    }
    // The id of the failed lookup becomes its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
