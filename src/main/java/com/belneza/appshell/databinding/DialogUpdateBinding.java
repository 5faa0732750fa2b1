/*
 * Binds the dialog_update layout, whose root is an RLinearLayout. It holds six required views: a
 * loading LinearLayout, a ProgressBar, two RTextViews and two TextViews. Callers obtain a binding
 * through inflate, which inflates the layout and hands the root to bind, or through bind on a view
 * they already have. bind resolves every view by id and fails fast with a NullPointerException
 * naming the first absent view. The references are final and point into the view tree given to
 * bind.
 */
package com.belneza.appshell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belneza.appshell.R;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

public final class DialogUpdateBinding implements ViewBinding {
  @NonNull
  private final RLinearLayout rootView;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final RTextView rtvInstall;

  @NonNull
  public final RTextView rtvUpgradeNow;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvPb;

  private DialogUpdateBinding(@NonNull RLinearLayout rootView, @NonNull LinearLayout llLoading,
      @NonNull ProgressBar pb, @NonNull RTextView rtvInstall, @NonNull RTextView rtvUpgradeNow,
      @NonNull TextView tvContent, @NonNull TextView tvPb) {
    this.rootView = rootView;
    this.llLoading = llLoading;
    this.pb = pb;
    this.rtvInstall = rtvInstall;
    this.rtvUpgradeNow = rtvUpgradeNow;
    this.tvContent = tvContent;
    this.tvPb = tvPb;
  }

  @Override
  @NonNull
  public RLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attachToRoot false yields parent-specific layout params without
    // attaching; the conditional addView then attaches, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order llLoading, pb, rtvInstall, rtvUpgradeNow, tvContent, tvPb. Because
    // id is assigned before each lookup, the first null breaks out with that view's id still
    // stored.
    missingId: {
      id = R.id.ll_loading;
      LinearLayout llLoading = rootView.findViewById(id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = rootView.findViewById(id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.rtv_install;
      RTextView rtvInstall = rootView.findViewById(id);
      if (rtvInstall == null) {
        break missingId;
      }

      id = R.id.rtv_upgrade_now;
      RTextView rtvUpgradeNow = rootView.findViewById(id);
      if (rtvUpgradeNow == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_pb;
      TextView tvPb = rootView.findViewById(id);
      if (tvPb == null) {
        break missingId;
      }

      // The root must be an RLinearLayout for this cast to succeed; a plain LinearLayout root
      // would throw ClassCastException.
      return new DialogUpdateBinding((RLinearLayout) rootView, llLoading, pb, rtvInstall,
          rtvUpgradeNow, tvContent, tvPb);
    }
    // Maps the stored id to its resource name for the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
