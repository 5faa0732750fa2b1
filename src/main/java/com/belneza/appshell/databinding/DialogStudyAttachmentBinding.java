/*
 * Binds the dialog_study_attachment layout, exposing a RecyclerView named attachments, a divider
 * view, a close ImageView and a title TextView. inflate builds the tree from the layout resource
 * and passes it to bind. bind checks the four children in declaration order and constructs the
 * binding only when all are present. Otherwise it throws with the resource name of the first
 * missing view.
 */
package com.belneza.appshell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belneza.appshell.R;

public final class DialogStudyAttachmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView attachments;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivCloseDialog;

  @NonNull
  public final TextView tvTitle;

  private DialogStudyAttachmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView attachments, @NonNull View divider, @NonNull ImageView ivCloseDialog,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.attachments = attachments;
    this.divider = divider;
    this.ivCloseDialog = ivCloseDialog;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStudyAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params come only from the layout itself and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStudyAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done by addView below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_study_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStudyAttachmentBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup; a break leaves it pointing at the view that was not
    // found, for example R.id.divider if the RecyclerView exists but the divider does not.
    missingId: {
      id = R.id.attachments;
      RecyclerView attachments = rootView.findViewById(id);
      if (attachments == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_close_dialog;
      ImageView ivCloseDialog = rootView.findViewById(id);
      if (ivCloseDialog == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting requires the layout root to be a ConstraintLayout; getRoot returns this same
      // object.
      return new DialogStudyAttachmentBinding((ConstraintLayout) rootView, attachments, divider,
          ivCloseDialog, tvTitle);
    }
    // The resource name replaces the raw integer id in the message so the missing view can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
