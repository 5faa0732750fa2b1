/*
 * Declares the data-binding API for the item_document_num layout around one bindable variable, a
 * DocumentNumEntity held in mNum. The static inflate and bind overloads without a component
 * argument fetch DataBindingUtil's default component and forward to the deprecated overloads.
 * Those overloads let ViewDataBinding inflate or bind the layout and return the subclass it
 * creates, such as ItemDocumentNumBindingImpl. The subclass supplies setNum, which stores the
 * entity and schedules a rebind.
 */
package com.belneza.appshell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belneza.appshell.R;
import com.belneza.appshell.mine.bean.DocumentNumEntity;

public abstract class ItemDocumentNumBinding extends ViewDataBinding {
    /**
     * Set only through setNum in the subclass; getNum returns it as stored, including null.
     */
    @Bindable
    protected DocumentNumEntity mNum;

    protected ItemDocumentNumBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public DocumentNumEntity getNum() {
        return mNum;
    }

    /**
     * Implementations store the entity and mark the binding dirty so the text is recomputed on the
     * next rebind.
     */
    public abstract void setNum(DocumentNumEntity Num);

    @NonNull
    public static ItemDocumentNumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemDocumentNumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // ViewDataBinding inflates the item_document_num layout and builds the matching binding
        // with the given component, which may be null.
        return ViewDataBinding.<ItemDocumentNumBinding>inflateInternal(inflater, R.layout.item_document_num, root, attachToRoot, component);
    }

    @NonNull
    public static ItemDocumentNumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemDocumentNumBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the overload above but with no parent and no attaching.
        return ViewDataBinding.<ItemDocumentNumBinding>inflateInternal(inflater, R.layout.item_document_num, null, false, component);
    }

    public static ItemDocumentNumBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemDocumentNumBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the binding that ViewDataBinding creates for the view against the
        // item_document_num layout.
        return (ItemDocumentNumBinding)bind(component, view, R.layout.item_document_num);
    }
}
