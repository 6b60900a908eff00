/*
 * Turns a layout resource id and the root view's tag into a binding object, and also answers the
 * reverse lookups from tag to layout id and from local id to name. getDataBinder first maps the
 * resource id through INTERNAL_LAYOUT_ID_LOOKUP and then checks the tag. The single mapped layout,
 * fragment_read_message_new, yields a FragmentReadMessageNewBindingImpl. All lookup tables are
 * static and are filled once, when the class loads.
 */
package com.garvira.android.app.eNetMessenger;

import android.databinding.ViewDataBinding;
import android.databinding.d;
import android.databinding.e;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.garvira.android.app.eNetMessenger.databinding.FragmentReadMessageNewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends d {

  private static final int LAYOUT_FRAGMENTREADMESSAGENEW = 1;

  /**
   * SparseIntArray.get returns 0 for a missing key, so 0 is left free to mean an unmapped layout
   * and the only local id is 1.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garvira.android.app.eNetMessenger.R.layout.fragment_read_message_new, LAYOUT_FRAGMENTREADMESSAGENEW);
  }

  @Override
  public ViewDataBinding getDataBinder(e bindingComponent, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unmapped layout skips the tag check and returns null instead of throwing.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTREADMESSAGENEW: {
          // The tag must equal this exact string, so any other non-null tag on this layout throws
          // rather than returning null.
          if ("layout/fragment_read_message_new_0".equals(tag)) {
            return new FragmentReadMessageNewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_read_message_new is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(e bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case exists here, so even a mapped layout returns null from the multi-view form once
      // its first view's tag is found non-null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A tag missing from the map gives 0, the same as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Any id other than 0 or 1 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<d> collectDependencies() {
    ArrayList<d> result = new ArrayList<d>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/fragment_read_message_new_0", com.garvira.android.app.eNetMessenger.R.layout.fragment_read_message_new);
    }
  }
}
