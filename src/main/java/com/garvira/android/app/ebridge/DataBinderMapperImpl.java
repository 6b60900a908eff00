/*
 * Maps layout resource ids and root-view tags to the binding classes for six layouts, and turns
 * binding-variable ids into names. getDataBinder first translates an R.layout id into a small
 * local code through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag before building
 * the binding. getLayoutId goes the other way, from a tag to an R.layout id, through
 * InnerLayoutIdLookup. Every lookup table is static and is filled once in a static initializer.
 */
package com.garvira.android.app.ebridge;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.b.a.a_2;
import androidx.databinding.d;
import androidx.databinding.f;

import com.garvira.android.app.ebridge.databinding.ActivityChildLoginBindingImpl;
import com.garvira.android.app.ebridge.databinding.FragmentLoginBindingImpl;
import com.garvira.android.app.ebridge.databinding.FragmentReadMessageNewBindingImpl;
import com.garvira.android.app.ebridge.databinding.FragmentViewModelFactorySettingsBindingImpl;
import com.garvira.android.app.ebridge.databinding.FragmentViewModelNewAccountBindingImpl;
import com.garvira.android.app.ebridge.databinding.FragmentViewModelSettingsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends d {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 must stay
   * free to mean "not one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYCHILDLOGIN = 1;
  private static final int LAYOUT_FRAGMENTLOGIN = 2;
  private static final int LAYOUT_FRAGMENTREADMESSAGENEW = 3;
  private static final int LAYOUT_FRAGMENTVIEWMODELFACTORYSETTINGS = 4;
  private static final int LAYOUT_FRAGMENTVIEWMODELNEWACCOUNT = 5;
  private static final int LAYOUT_FRAGMENTVIEWMODELSETTINGS = 6;
  /**
   * Translates R.layout ids, which are arbitrary resource ints, into the codes 1 to 6 that the
   * switch in getDataBinder dispatches on.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);
  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_child_login, LAYOUT_ACTIVITYCHILDLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_read_message_new, LAYOUT_FRAGMENTREADMESSAGENEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_view_model_factory_settings, LAYOUT_FRAGMENTVIEWMODELFACTORYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_view_model_new_account, LAYOUT_FRAGMENTVIEWMODELNEWACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_view_model_settings, LAYOUT_FRAGMENTVIEWMODELSETTINGS);
  }
  /**
   * Builds the binding for a single root view and returns null for layouts not in the table. For a
   * known layout it throws RuntimeException if the view has no tag, and IllegalArgumentException
   * if the tag is not exactly "layout/<name>_0". For example, R.layout.fragment_login with tag
   * "layout/fragment_login_0" yields a FragmentLoginBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(f component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Unknown layout ids come back from the lookup as 0 and fall through to the null return.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the one tag string that InnerLayoutIdLookup maps back to the same
      // layout, so the two tables must be kept in step when a layout is added or renamed.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHILDLOGIN: {
          if ("layout/activity_child_login_0".equals(tag)) {
            return new ActivityChildLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_child_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREADMESSAGENEW: {
          if ("layout/fragment_read_message_new_0".equals(tag)) {
            return new FragmentReadMessageNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_read_message_new is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIEWMODELFACTORYSETTINGS: {
          if ("layout/fragment_view_model_factory_settings_0".equals(tag)) {
            return new FragmentViewModelFactorySettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_view_model_factory_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIEWMODELNEWACCOUNT: {
          if ("layout/fragment_view_model_new_account_0".equals(tag)) {
            return new FragmentViewModelNewAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_view_model_new_account is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIEWMODELSETTINGS: {
          if ("layout/fragment_view_model_settings_0".equals(tag)) {
            return new FragmentViewModelSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_view_model_settings is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Multi-root variant: a null or empty array gives null, and for a known layout the first view
   * must carry a tag or a RuntimeException is thrown. None of the six layouts has a case here, so
   * after the tag check the method returns null for every input.
   */
  @Override
  public ViewDataBinding getDataBinder(f component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root-view tag to its R.layout id. A null tag, or one not in the table,
   * yields 0, the same "no layout" value that INTERNAL_LAYOUT_ID_LOOKUP uses.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check guards the unboxing, because HashMap.get returns null for an absent key.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name for a binding-variable id: 0 gives "_all", 1 gives "viewModel", and any other
   * id gives null, since SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a one-element list that holds a new a_2 instance on each call.
   */
  @Override
  public List<d> collectDependencies() {
    ArrayList<d> result = new ArrayList<d>(1);
    result.add(new a_2());
    return result;
  }

  /**
   * Holds the binding-variable id-to-name table; the private constructor keeps it a static-only
   * holder.
   */
  static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }

    private InnerBrLookup() {
    }
  }

  /**
   * Tag-to-layout table read by getLayoutId; its keys are the same strings that getDataBinder
   * compares against.
   */
  static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/activity_child_login_0", com.garvira.android.app.ebridge.R.layout.activity_child_login);
      sKeys.put("layout/fragment_login_0", com.garvira.android.app.ebridge.R.layout.fragment_login);
      sKeys.put("layout/fragment_read_message_new_0", com.garvira.android.app.ebridge.R.layout.fragment_read_message_new);
      sKeys.put("layout/fragment_view_model_factory_settings_0", com.garvira.android.app.ebridge.R.layout.fragment_view_model_factory_settings);
      sKeys.put("layout/fragment_view_model_new_account_0", com.garvira.android.app.ebridge.R.layout.fragment_view_model_new_account);
      sKeys.put("layout/fragment_view_model_settings_0", com.garvira.android.app.ebridge.R.layout.fragment_view_model_settings);
    }

    private InnerLayoutIdLookup() {
    }
  }
}
