/*
 * Typed handle for the item_subject_for_document layout: three public views and one bindable
 * subject variable. The static inflate and bind factories pass the layout id to the data-binding
 * runtime, which returns the concrete subclass. That subclass implements setSubject and fills the
 * two text views.
 */
package com.belneza.appshell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belneza.appshell.R;
import com.belneza.appshell.mine.bean.DocumentSubjectEntity;

public abstract class ItemSubjectForDocumentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDownloadedArrow;

  @NonNull
  public final TextView tvDownloadCount;

  @NonNull
  public final TextView tvDownloadDirTitle;

  /**
   * Holds the last value passed to setSubject; getSubject returns it.
   */
  @Bindable
  protected DocumentSubjectEntity mSubject;

  /**
   * The view arguments are kept as given in the final fields.
   */
  protected ItemSubjectForDocumentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivDownloadedArrow, TextView tvDownloadCount,
      TextView tvDownloadDirTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDownloadedArrow = ivDownloadedArrow;
    this.tvDownloadCount = tvDownloadCount;
    this.tvDownloadDirTitle = tvDownloadDirTitle;
  }

  public abstract void setSubject(@Nullable DocumentSubjectEntity Subject);

  @Nullable
  public DocumentSubjectEntity getSubject() {
    return mSubject;
  }

  @NonNull
  public static ItemSubjectForDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSubjectForDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return inflateInternal(inflater, R.layout.item_subject_for_document, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSubjectForDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSubjectForDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching; the caller adds the root.
    return inflateInternal(inflater, R.layout.item_subject_for_document, null, false, component);
  }

  @NonNull
  public static ItemSubjectForDocumentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSubjectForDocumentBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts what the runtime binds for this layout id, so the view must come from
    // item_subject_for_document.
    return (ItemSubjectForDocumentBinding)bind(component, view, R.layout.item_subject_for_document);
  }
}
