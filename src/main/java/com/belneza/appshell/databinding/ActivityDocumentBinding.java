/*
 * Gives typed, non-null references to the views of the activity_document layout. A caller gets an
 * instance from either inflate overload, which inflates the layout and passes its root to bind, or
 * calls bind on an existing view. bind looks up each required child by id and then either builds
 * the object or throws. The fields are final and set once in the private constructor, so they hold
 * the views found at bind time.
 */
package com.belneza.appshell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.hjq.bar.TitleBar;
import com.belneza.appshell.R;

public final class ActivityDocumentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ViewPager fragments;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvClassDocument;

  @NonNull
  public final TextView tvOtherDocument;

  private ActivityDocumentBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull ViewPager fragments, @NonNull RelativeLayout rlTop, @NonNull TitleBar titleBar,
      @NonNull TextView tvClassDocument, @NonNull TextView tvOtherDocument) {
    this.rootView = rootView;
    this.divider = divider;
    this.fragments = fragments;
    this.rlTop = rlTop;
    this.titleBar = titleBar;
    this.tvClassDocument = tvClassDocument;
    this.tvOtherDocument = tvOtherDocument;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // without adding the view; the addView below does the attaching. If attachToParent is true,
    // parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.activity_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocumentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id naming exactly the absent
    // view. The lookup order decides which missing view is reported when several are absent.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fragments;
      ViewPager fragments = rootView.findViewById(id);
      if (fragments == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = rootView.findViewById(id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_class_document;
      TextView tvClassDocument = rootView.findViewById(id);
      if (tvClassDocument == null) {
        break missingId;
      }

      id = R.id.tv_other_document;
      TextView tvOtherDocument = rootView.findViewById(id);
      if (tvOtherDocument == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityDocumentBinding((LinearLayout) rootView, divider, fragments, rlTop,
          titleBar, tvClassDocument, tvOtherDocument);
    }
    // Turns the failing id into its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
