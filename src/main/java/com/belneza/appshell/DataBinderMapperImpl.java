/*
 * Maps layout resource ids and root view tags to the generated data binding classes of three list
 * item layouts. getDataBinder first turns the resource id into a local index through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the view's tag names the same layout before
 * building the binding. getLayoutId goes the other way, from a tag to a resource id.
 * convertBrIdToString names binding variable ids, and collectDependencies adds the base adapters
 * mapper so that its layouts are covered too.
 */
package com.belneza.appshell;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belneza.appshell.databinding.ItemDocumentNumBindingImpl;
import com.belneza.appshell.databinding.ItemDocumentV2BindingImpl;
import com.belneza.appshell.databinding.ItemSubjectForDocumentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ITEMDOCUMENTNUM = 1;

  private static final int LAYOUT_ITEMDOCUMENTV2 = 2;

  private static final int LAYOUT_ITEMSUBJECTFORDOCUMENT = 3;

  /**
   * Maps a resource id to a local index; SparseIntArray.get returns 0 for an unknown id, which is
   * why the indexes start at 1.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_document_num, LAYOUT_ITEMDOCUMENTNUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_document_v2, LAYOUT_ITEMDOCUMENTV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_subject_for_document, LAYOUT_ITEMSUBJECTFORDOCUMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means the id is not one of these three layouts, so null is returned.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Matching needs the root tag, and an untagged view cannot be checked against the layout, so
      // this fails instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMDOCUMENTNUM: {
          // The tag must name this same layout, for example layout/item_document_num_0 for
          // item_document_num; any other tag is an error.
          if ("layout/item_document_num_0".equals(tag)) {
            return new ItemDocumentNumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_document_num is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDOCUMENTV2: {
          if ("layout/item_document_v2_0".equals(tag)) {
            return new ItemDocumentV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_document_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSUBJECTFORDOCUMENT: {
          if ("layout/item_subject_for_document_0".equals(tag)) {
            return new ItemSubjectForDocumentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_subject_for_document is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout here has a merge root, so none binds several root views.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an id that is not in InnerBrLookup.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Maps BR ids to variable names; the capacity of 6 matches the six entries.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.document, "document");
      sKeys.put(BR.file_id, "file_id");
      sKeys.put(BR.num, "num");
      sKeys.put(BR.subject, "subject");
      sKeys.put(BR.task, "task");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Maps a tag to its layout resource id, the reverse of the checks in getDataBinder.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/item_document_num_0", R.layout.item_document_num);
      sKeys.put("layout/item_document_v2_0", R.layout.item_document_v2);
      sKeys.put("layout/item_subject_for_document_0", R.layout.item_subject_for_document);
    }
  }
}
