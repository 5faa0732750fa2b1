/*
 * Binds the dialog_low_memory layout, whose ConstraintLayout root holds two required TextViews,
 * content and ensure. inflate creates the view tree and passes it to bind, which either returns a
 * binding holding both views or throws naming the first absent one. Instances are immutable once
 * built.
 */
package com.belneza.appshell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belneza.appshell.R;

public final class DialogLowMemoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView ensure;

  private DialogLowMemoryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content,
      @NonNull TextView ensure) {
    this.rootView = rootView;
    this.content = content;
    this.ensure = ensure;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLowMemoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLowMemoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_low_memory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLowMemoryBinding bind(@NonNull View rootView) {
    int id;
    // If content is absent, id still holds R.id.content when the block breaks, so the error names
    // content; ensure is checked only after content is found.
    missingId: {
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ensure;
      TextView ensure = rootView.findViewById(id);
      if (ensure == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws.
      return new DialogLowMemoryBinding((ConstraintLayout) rootView, content, ensure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
