/*
 * Implements the item_subject_for_document bindings. On each rebind pass it writes the subject's
 * name into tvDownloadDirTitle and its total, formatted with %d plus a fixed suffix, into
 * tvDownloadCount. setSubject stores the value, sets bit 0x1 and requests a rebind; invalidateAll
 * sets 0x2, and executeBindings acts on either bit. The subject is not registered as an
 * observable, so edits to its fields appear only after setSubject or invalidateAll is called
 * again.
 */
package com.belneza.appshell.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belneza.appshell.BR;
import com.belneza.appshell.R;
import com.belneza.appshell.mine.bean.DocumentSubjectEntity;

public class ItemSubjectForDocumentBindingImpl extends ItemSubjectForDocumentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // iv_downloaded_arrow has an id but no expression; it fills slot 3, after the root and the
        // two tagged text views.
        sViewsWithIds.put(R.id.iv_downloaded_arrow, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemSubjectForDocumentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemSubjectForDocumentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable is watched, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDownloadCount.setTag(null);
        this.tvDownloadDirTitle.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones starting mask with 0x2, so the first pass fills both texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.subject is accepted; any other id returns false.
        if (BR.subject == variableId) {
            setSubject((com.belneza.appshell.mine.bean.DocumentSubjectEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSubject(@Nullable DocumentSubjectEntity Subject) {
        // There is no updateRegistration call, so changes inside the subject object are not
        // tracked.
        this.mSubject = Subject;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.subject);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock keeps bits set by a concurrent setSubject for the next pass.
            mDirtyFlags = 0;
        }
        int subjectTotal = 0;
        java.lang.String stringFormatSubjectTotal = null;
        java.lang.String subjectSubjectName = null;
        com.belneza.appshell.mine.bean.DocumentSubjectEntity subject = mSubject;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null subject leaves total at 0 and the name null, so the count text still
                // shows 0 with its suffix.
                if (subject != null) {
                    // read subject.total
                    subjectTotal = subject.getTotal();
                    // read subject.subject_name
                    subjectSubjectName = subject.getSubject_name();
                }

                // format the document count label
                stringFormatSubjectTotal = java.lang.String.format("%d\u4e2a\u8d44\u6599", subjectTotal);
        }
        // Both texts always change together. For example, a total of 12 gives "12" followed by the
        // fixed suffix; String.format uses the default locale for the digits.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDownloadCount, stringFormatSubjectTotal);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDownloadDirTitle, subjectSubjectName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): subject
        flag 1 (0x2L): null
    flag mapping end*/
}
