/*
 * Declares the typed handle for the item_document_v2 row layout: six public view references plus
 * three bindable variables (a document bean, a download task and a file id) whose setters a
 * subclass must implement. Callers get an instance from the static inflate or bind factories,
 * which pass the layout id to the data-binding runtime, and then hand values to the setters. The
 * getters return the last values the subclass stored in the protected fields.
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
import com.belneza.appshell.mine.bean.OtherInformationBean;
import com.belneza.appshell.widget.CircleProgress;
import com.liulishuo.okdownload.DownloadTask;

/**
 * Abstract so the concrete subclass owns dirty tracking and view updates; this class only holds
 * the view references and the last-set variable values.
 */
public abstract class ItemDocumentV2Binding extends ViewDataBinding {
  @NonNull
  public final CircleProgress downloadProgress;

  @NonNull
  public final TextView openAttachment;

  @NonNull
  public final ImageView startDownload;

  @NonNull
  public final TextView tvAttachmentTitle;

  @NonNull
  public final TextView tvGet;

  @NonNull
  public final TextView tvTitle;

  /**
   * Read back by getDocument; the subclass writes it in setDocument before it schedules a rebind.
   */
  @Bindable
  protected OtherInformationBean mDocument;

  @Bindable
  protected DownloadTask mTask;

  @Bindable
  protected long mFileId;

  /**
   * _localFieldCount tells the base class how many observable slots to reserve for change
   * listeners; the view arguments are stored as given and must be the layout's matching views.
   */
  protected ItemDocumentV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleProgress downloadProgress, TextView openAttachment, ImageView startDownload,
      TextView tvAttachmentTitle, TextView tvGet, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadProgress = downloadProgress;
    this.openAttachment = openAttachment;
    this.startDownload = startDownload;
    this.tvAttachmentTitle = tvAttachmentTitle;
    this.tvGet = tvGet;
    this.tvTitle = tvTitle;
  }

  public abstract void setDocument(@Nullable OtherInformationBean Document);

  @Nullable
  public OtherInformationBean getDocument() {
    return mDocument;
  }

  public abstract void setTask(@Nullable DownloadTask Task);

  @Nullable
  public DownloadTask getTask() {
    return mTask;
  }

  public abstract void setFileId(long FileId);

  public long getFileId() {
    return mFileId;
  }

  @NonNull
  public static ItemDocumentV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil; the four-argument overload lets a caller
    // supply its own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDocumentV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return inflateInternal(inflater, R.layout.item_document_v2, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDocumentV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDocumentV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // container itself.
    return inflateInternal(inflater, R.layout.item_document_v2, null, false, component);
  }

  @NonNull
  public static ItemDocumentV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDocumentV2Binding bind(@NonNull View view, @Nullable Object component) {
    // The runtime binds the view for this layout id and the result is cast to this type, so the
    // view must come from item_document_v2.
    return (ItemDocumentV2Binding)bind(component, view, R.layout.item_document_v2);
  }
}
