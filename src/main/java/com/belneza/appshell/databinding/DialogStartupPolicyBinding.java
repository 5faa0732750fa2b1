/*
 * Binds the dialog_startup_policy layout and exposes its four required TextViews: agreePolicy,
 * details, disagreePolicy and title. Both inflate overloads inflate the layout and delegate to
 * bind. bind finds each view by id in a fixed order, and the first missing one ends the search
 * with a NullPointerException carrying its resource name. The root is kept privately and is
 * returned as a ConstraintLayout by getRoot.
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

public final class DialogStartupPolicyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agreePolicy;

  @NonNull
  public final TextView details;

  @NonNull
  public final TextView disagreePolicy;

  @NonNull
  public final TextView title;

  private DialogStartupPolicyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agreePolicy, @NonNull TextView details, @NonNull TextView disagreePolicy,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.agreePolicy = agreePolicy;
    this.details = details;
    this.disagreePolicy = disagreePolicy;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStartupPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching, so the caller must add the
    // returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStartupPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView explicitly keeps the returned
    // view the layout root in both cases; a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.dialog_startup_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStartupPolicyBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, where the last
    // value stored in id identifies which of the four views was missing.
    missingId: {
      id = R.id.agree_policy;
      TextView agreePolicy = rootView.findViewById(id);
      if (agreePolicy == null) {
        break missingId;
      }

      id = R.id.details;
      TextView details = rootView.findViewById(id);
      if (details == null) {
        break missingId;
      }

      id = R.id.disagree_policy;
      TextView disagreePolicy = rootView.findViewById(id);
      if (disagreePolicy == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new DialogStartupPolicyBinding((ConstraintLayout) rootView, agreePolicy, details,
          disagreePolicy, title);
    }
    // getResourceName converts the numeric id into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
