/*
 * Implements the item_document_v2 bindings by keeping a bitmask of what changed and, on each
 * rebind pass, writing the document's subject_file_name into tvAttachmentTitle and setting the
 * visibility of the progress view, open-attachment label and start-download icon from three
 * DocumentControllerV2 checks on the task. Setters store the value, set their dirty bit under a
 * lock and request a rebind. executeBindings later takes and clears the mask and touches only the
 * views whose inputs are marked. The document is also watched as an observable in slot 0, so a
 * whole-object notification from it marks the title dirty without a setter call.
 */
package com.belneza.appshell.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belneza.appshell.BR;
import com.belneza.appshell.R;
import com.belneza.appshell.mine.bean.OtherInformationBean;
import com.liulishuo.okdownload.DownloadTask;

public class ItemDocumentV2BindingImpl extends ItemDocumentV2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * tv_title and tv_get have ids but no expressions; they are placed in binding slots 5 and 6,
     * after the root and tagged views in slots 0 to 4.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.tv_get, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemDocumentV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 7 entries: the root at 0, the tagged bound views at 1 to 4
        // and the id-mapped views at 5 and 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemDocumentV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved, for the document observable registered in setDocument.
        super(bindingComponent, root, 1
            , (com.belneza.appshell.widget.CircleProgress) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags the runtime used to find the bound views; tvTitle and tvGet were found
        // by id, so their tags are left as they are.
        this.downloadProgress.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.openAttachment.setTag(null);
        this.startDownload.setTag(null);
        this.tvAttachmentTitle.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting mask with the invalidate bit alone, so the first pass
        // refreshes every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the catch-all bit; both masks tested in executeBindings, 0x9 and 0xc,
                // include it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the invalidate bit, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An id other than BR.file_id, BR.document and BR.task returns false so the caller can try
        // another binding.
        if (BR.file_id == variableId) {
            // Unboxing cast: the value must be a non-null Long, otherwise this throws a
            // NullPointerException or ClassCastException.
            setFileId((long) variable);
        }
        else if (BR.document == variableId) {
            setDocument((com.belneza.appshell.mine.bean.OtherInformationBean) variable);
        }
        else if (BR.task == variableId) {
            setTask((com.liulishuo.okdownload.DownloadTask) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFileId(long FileId) {
        // Only stores the id; no dirty bit is set, no rebind is requested and executeBindings
        // reads no file id.
        this.mFileId = FileId;
    }

    @Override
    public void setDocument(@Nullable OtherInformationBean Document) {
        // Moves the change listener in slot 0 from the previous document to this one, so later
        // notifications from it reach onFieldChange.
        updateRegistration(0, Document);
        this.mDocument = Document;
        synchronized(this) {
            // Bit 0x1 selects the title update in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.document);
        // The rebind is scheduled rather than run at once, so several setter calls before the next
        // pass collapse into a single update.
        super.requestRebind();
    }

    @Override
    public void setTask(@Nullable DownloadTask Task) {
        this.mTask = Task;
        synchronized(this) {
            // Bit 0x4 selects the three visibility updates; a task change alone does not rewrite
            // the title.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.task);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the document registered in setDocument; no other slot is in use.
                return onChangeDocument((OtherInformationBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDocument(OtherInformationBean Document, int fieldId) {
        // Field id 0 stands for a change to the whole object; a notification for a single property
        // id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the mask under the lock means a setter that runs while views are
            // being updated sets fresh bits and queues another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.belneza.appshell.mine.bean.OtherInformationBean document = mDocument;
        int documentControllerV2sCompletedTask0x80OpenAttachmentVISIBLEViewGONE = 0;
        int documentControllerV2sIDLETask0x20StartDownloadVISIBLEViewGONE = 0;
        int documentControllerV2sDownloadingTask0x10DownloadProgressVISIBLEViewGONE = 0;
        java.lang.String documentSubjectFileName = null;
        boolean documentControllerV2sDownloadingTaskJavaLangBooleanFalse = false;
        com.liulishuo.okdownload.DownloadTask task = mTask;
        boolean documentControllerV2sCompletedTaskJavaLangBooleanFalse = false;
        boolean documentControllerV2sIDLETaskJavaLangBooleanFalse = false;

        // 0x9 is the document bit or the invalidate-all bit.
        if ((dirtyFlags & 0x9L) != 0) {



                if (document != null) {
                    // read document.subject_file_name
                    documentSubjectFileName = document.getSubject_file_name();
                }
        }
        // 0xc is the task bit or the invalidate-all bit. The three checks are evaluated
        // independently, so depending on what they return several views can be visible at once or
        // all can be GONE.
        if ((dirtyFlags & 0xcL) != 0) {



                // read DocumentControllerV2.isCompleted(task)
                documentControllerV2sCompletedTaskJavaLangBooleanFalse = com.belneza.appshell.study.downloadhandle.DocumentControllerV2.isCompleted(task);
                // read DocumentControllerV2.isDownloading(task)
                documentControllerV2sDownloadingTaskJavaLangBooleanFalse = com.belneza.appshell.study.downloadhandle.DocumentControllerV2.isDownloading(task);
                // read DocumentControllerV2.isIDLE(task)
                documentControllerV2sIDLETaskJavaLangBooleanFalse = com.belneza.appshell.study.downloadhandle.DocumentControllerV2.isIDLE(task);
            if((dirtyFlags & 0xcL) != 0) {
                if(documentControllerV2sCompletedTaskJavaLangBooleanFalse) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(documentControllerV2sDownloadingTaskJavaLangBooleanFalse) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(documentControllerV2sIDLETaskJavaLangBooleanFalse) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read DocumentControllerV2.isCompleted(task) ? View.VISIBLE : View.GONE
                documentControllerV2sCompletedTask0x80OpenAttachmentVISIBLEViewGONE = ((documentControllerV2sCompletedTaskJavaLangBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read DocumentControllerV2.isDownloading(task) ? View.VISIBLE : View.GONE
                documentControllerV2sDownloadingTask0x10DownloadProgressVISIBLEViewGONE = ((documentControllerV2sDownloadingTaskJavaLangBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read DocumentControllerV2.isIDLE(task) ? View.VISIBLE : View.GONE
                documentControllerV2sIDLETask0x20StartDownloadVISIBLEViewGONE = ((documentControllerV2sIDLETaskJavaLangBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // For example, after setTask alone the mask is 0x4: 0x4 & 0xc is nonzero, so the
        // visibilities change here, while 0x4 & 0x9 is zero and the title below is left as it was.
        if ((dirtyFlags & 0xcL) != 0) {

            this.downloadProgress.setVisibility(documentControllerV2sDownloadingTask0x10DownloadProgressVISIBLEViewGONE);
            this.openAttachment.setVisibility(documentControllerV2sCompletedTask0x80OpenAttachmentVISIBLEViewGONE);
            this.startDownload.setVisibility(documentControllerV2sIDLETask0x20StartDownloadVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // With a null document, the text passed here is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAttachmentTitle, documentSubjectFileName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): document
        flag 1 (0x2L): fileId
        flag 2 (0x4L): task
        flag 3 (0x8L): null
        flag 4 (0x10L): DocumentControllerV2.isDownloading(task) false
        flag 5 (0x20L): DocumentControllerV2.isDownloading(task) true
        flag 6 (0x40L): DocumentControllerV2.isIDLE(task) false
        flag 7 (0x80L): DocumentControllerV2.isIDLE(task) true
        flag 8 (0x100L): DocumentControllerV2.isCompleted(task) false
        flag 9 (0x200L): DocumentControllerV2.isCompleted(task) true
    flag mapping end*/
}
