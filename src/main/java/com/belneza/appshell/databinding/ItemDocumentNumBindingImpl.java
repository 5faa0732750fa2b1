package com.belneza.appshell.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belneza.appshell.BR;
import com.belneza.appshell.mine.bean.DocumentNumEntity;

/**
 * Implements ItemDocumentNumBinding by showing the entity's count in one TextView. setNum and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings later clears the
 * flags under the lock and, when either bit was set, formats the count into the text. mDirtyFlags
 * is guarded by synchronizing on this, because setters and the rebind may run at different times.
 */
public class ItemDocumentNumBindingImpl extends ItemDocumentNumBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final TextView mboundView1;

    public ItemDocumentNumBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects two views, the root at index 0 and the TextView at index 1, which
        // the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemDocumentNumBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        // Clearing the tags removes the markers used to find these views during mapping;
        // setRootTag then tags the root with this binding.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // This runs after the field initializer, so mDirtyFlags becomes 0x2 rather than all ones
        // and the first executeBindings writes the text even before setNum is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x2 forces a full refresh; it replaces rather than ORs, which is
                // harmless since any bit in mask 0x3 triggers the text update.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever any dirty bit is still set, that is, between a setter or invalidateAll
            // and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.num is accepted; for any other id nothing is stored and false is returned,
        // telling the caller that this layout lacks that variable.
        if (BR.num == variableId) {
            setNum((DocumentNumEntity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setNum(@Nullable DocumentNumEntity Num) {
        this.mNum = Num;
        synchronized(this) {
            // Bit 0x1 marks num as changed; it is ORed so a pending full invalidate (0x2) is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.num);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count passed to the super
        // constructor is 0), so there are no field changes to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot and resetting under the lock means a setNum arriving during the
            // binding sets a fresh bit and causes another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DocumentNumEntity num = mNum;
        String stringFormatJavaLangStringDNumNum = null;
        int numNum = 0;

        // With a null entity numNum stays 0, so the count 0 is formatted; with an entity whose
        // getNum returns 5, the %d becomes 5. Either bit 0x1 or 0x2 enters this branch.
        if ((dirtyFlags & 0x3L) != 0) {



                if (num != null) {
                    // read num.num
                    numNum = num.getNum();
                }


                // read String.format("共%d个资料", num.num)
                stringFormatJavaLangStringDNumNum = String.format("共%d个资料", numNum);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, stringFormatJavaLangStringDNumNum);
        }
    }
    /**
     * The all-ones start value is overwritten by invalidateAll in the constructor; bit meanings
     * are listed in the comment below.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): num
        flag 1 (0x2L): null
    flag mapping end*/
}
