/*
 * Maps this app's layout resources to their data-binding classes for the androidx Data Binding
 * library. The static table layoutIds turns a layout resource id into a local id from 1 to 18.
 * getDataBinder uses that local id to pick a switch case, checks that the root view's tag equals
 * the expected "layout/<name>_0" string, and builds the matching binding. getLayoutId goes the
 * other way, from a tag string to a resource id through InnerLayoutIdLookup, and
 * convertBrIdToString turns a numeric binding-property id into its name through InnerBrLookup.
 * Every table is filled once in a static initializer and only read afterwards.
 */
package com.gd.ebridge;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gd.ebridge.databinding.ActivityChildLoginBindingImpl;
import com.gd.ebridge.databinding.ActivityPdfViewerBindingImpl;
import com.gd.ebridge.databinding.FragmentAccountDetailsBindingImpl;
import com.gd.ebridge.databinding.FragmentCaseBindingImpl;
import com.gd.ebridge.databinding.FragmentCreateMessageBindingImpl;
import com.gd.ebridge.databinding.FragmentLoginBindingImpl;
import com.gd.ebridge.databinding.FragmentMessageDefaultsSettingsBindingImpl;
import com.gd.ebridge.databinding.FragmentReadMessageNewBindingImpl;
import com.gd.ebridge.databinding.FragmentSecuritySettingsBindingImpl;
import com.gd.ebridge.databinding.FragmentSettingsBindingImpl;
import com.gd.ebridge.databinding.FragmentVideoConfigurationSettingsBindingImpl;
import com.gd.ebridge.databinding.FragmentViewModelCameraSettingsBindingImpl;
import com.gd.ebridge.databinding.FragmentViewModelCaseSettingsBindingImpl;
import com.gd.ebridge.databinding.FragmentViewModelFactorySettingsBindingImpl;
import com.gd.ebridge.databinding.FragmentViewModelIntegrationsSettingsBindingImpl;
import com.gd.ebridge.databinding.FragmentViewModelLifenetSettingsBindingImpl;
import com.gd.ebridge.databinding.FragmentViewModelNewAccountBindingImpl;
import com.gd.ebridge.databinding.FragmentViewModelSettingsBindingImpl;
import com.garvira.android.app.eNetMessenger.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every method reads only the static tables, so separate instances answer
 * identically.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 rather than 0 because SparseIntArray.get returns 0 for a missing key;
   * getDataBinder treats 0 as "not one of these layouts" through its > 0 check.
   */
  private static final int LAYOUT_ACTIVITYCHILDLOGIN = 1;

  private static final int LAYOUT_ACTIVITYPDFVIEWER = 2;

  private static final int LAYOUT_FRAGMENTACCOUNTDETAILS = 3;

  private static final int LAYOUT_FRAGMENTCASE = 4;

  private static final int LAYOUT_FRAGMENTCREATEMESSAGE = 5;

  private static final int LAYOUT_FRAGMENTLOGIN = 6;

  private static final int LAYOUT_FRAGMENTMESSAGEDEFAULTSSETTINGS = 7;

  private static final int LAYOUT_FRAGMENTREADMESSAGENEW = 8;

  private static final int LAYOUT_FRAGMENTSECURITYSETTINGS = 9;

  private static final int LAYOUT_FRAGMENTSETTINGS = 10;

  private static final int LAYOUT_FRAGMENTVIDEOCONFIGURATIONSETTINGS = 11;

  private static final int LAYOUT_FRAGMENTVIEWMODELCAMERASETTINGS = 12;

  private static final int LAYOUT_FRAGMENTVIEWMODELCASESETTINGS = 13;

  private static final int LAYOUT_FRAGMENTVIEWMODELFACTORYSETTINGS = 14;

  private static final int LAYOUT_FRAGMENTVIEWMODELINTEGRATIONSSETTINGS = 15;

  private static final int LAYOUT_FRAGMENTVIEWMODELLIFENETSETTINGS = 16;

  private static final int LAYOUT_FRAGMENTVIEWMODELNEWACCOUNT = 17;

  private static final int LAYOUT_FRAGMENTVIEWMODELSETTINGS = 18;

  /**
   * Key is an R.layout resource id and value is one of the LAYOUT_ constants above; the initial
   * capacity of 18 equals the number of entries put below.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(18);

  static {
    // A layout is handled here only when it has four matching pieces that must stay in step: a
    // LAYOUT_ constant, an entry in this block, a case in getDataBinder and a tag entry in
    // InnerLayoutIdLookup. For example, R.layout.fragment_case maps to 4, which selects the
    // FragmentCaseBindingImpl case.
    layoutIds.put(R.layout.activity_child_login, LAYOUT_ACTIVITYCHILDLOGIN);
    layoutIds.put(R.layout.activity_pdf_viewer, LAYOUT_ACTIVITYPDFVIEWER);
    layoutIds.put(R.layout.fragment_account_details, LAYOUT_FRAGMENTACCOUNTDETAILS);
    layoutIds.put(R.layout.fragment_case, LAYOUT_FRAGMENTCASE);
    layoutIds.put(R.layout.fragment_create_message, LAYOUT_FRAGMENTCREATEMESSAGE);
    layoutIds.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    layoutIds.put(R.layout.fragment_message_defaults_settings, LAYOUT_FRAGMENTMESSAGEDEFAULTSSETTINGS);
    layoutIds.put(R.layout.fragment_read_message_new, LAYOUT_FRAGMENTREADMESSAGENEW);
    layoutIds.put(R.layout.fragment_security_settings, LAYOUT_FRAGMENTSECURITYSETTINGS);
    layoutIds.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    layoutIds.put(R.layout.fragment_video_configuration_settings, LAYOUT_FRAGMENTVIDEOCONFIGURATIONSETTINGS);
    layoutIds.put(R.layout.fragment_view_model_camera_settings, LAYOUT_FRAGMENTVIEWMODELCAMERASETTINGS);
    layoutIds.put(R.layout.fragment_view_model_case_settings, LAYOUT_FRAGMENTVIEWMODELCASESETTINGS);
    layoutIds.put(R.layout.fragment_view_model_factory_settings, LAYOUT_FRAGMENTVIEWMODELFACTORYSETTINGS);
    layoutIds.put(R.layout.fragment_view_model_integrations_settings, LAYOUT_FRAGMENTVIEWMODELINTEGRATIONSSETTINGS);
    layoutIds.put(R.layout.fragment_view_model_lifenet_settings, LAYOUT_FRAGMENTVIEWMODELLIFENETSETTINGS);
    layoutIds.put(R.layout.fragment_view_model_new_account, LAYOUT_FRAGMENTVIEWMODELNEWACCOUNT);
    layoutIds.put(R.layout.fragment_view_model_settings, LAYOUT_FRAGMENTVIEWMODELSETTINGS);
  }

  /**
   * Returns a new list holding new instances on every call: the androidx base-adapters mapper and
   * the mapper from the bindables library. The data binding library also consults these for
   * layouts that this class does not know.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.skydoves.bindables.DataBinderMapperImpl());
    return result;
  }

  /**
   * Looks up the local id for layoutId and returns null when it is 0, so a layout outside this
   * table gets no binding from this mapper. For a known layout, the root view must carry a tag
   * equal to that layout's expected string. For example, a view inflated from fragment_login with
   * tag "layout/fragment_login_0" gets local id 6 and a new FragmentLoginBindingImpl, while any
   * other tag on that view throws IllegalArgumentException naming the tag it received.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // 0 here means layoutId was never put into layoutIds, so the tag checks are skipped and the
    // method falls through to return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A missing tag on a layout this class knows is an unchecked RuntimeException rather than a
      // null result, so the caller cannot mistake it for an unknown layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case either returns a binding or throws, so no case falls through to the next. All 18
      // constants have a case, so with the current table this switch never exits normally.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHILDLOGIN: {
          // The literal is the receiver of equals, so a tag that is not a String, or a String that
          // differs by even its _0 suffix, compares false and reaches the throw instead of raising
          // a NullPointerException.
          if ("layout/activity_child_login_0".equals(tag)) {
            return new ActivityChildLoginBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_child_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPDFVIEWER: {
          if ("layout/activity_pdf_viewer_0".equals(tag)) {
            return new ActivityPdfViewerBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_pdf_viewer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCOUNTDETAILS: {
          if ("layout/fragment_account_details_0".equals(tag)) {
            return new FragmentAccountDetailsBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_account_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCASE: {
          if ("layout/fragment_case_0".equals(tag)) {
            return new FragmentCaseBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_case is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATEMESSAGE: {
          if ("layout/fragment_create_message_0".equals(tag)) {
            return new FragmentCreateMessageBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_create_message is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGEDEFAULTSSETTINGS: {
          if ("layout/fragment_message_defaults_settings_0".equals(tag)) {
            return new FragmentMessageDefaultsSettingsBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_message_defaults_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREADMESSAGENEW: {
          if ("layout/fragment_read_message_new_0".equals(tag)) {
            return new FragmentReadMessageNewBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_read_message_new is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSECURITYSETTINGS: {
          if ("layout/fragment_security_settings_0".equals(tag)) {
            return new FragmentSecuritySettingsBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_security_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOCONFIGURATIONSETTINGS: {
          if ("layout/fragment_video_configuration_settings_0".equals(tag)) {
            return new FragmentVideoConfigurationSettingsBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_video_configuration_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIEWMODELCAMERASETTINGS: {
          if ("layout/fragment_view_model_camera_settings_0".equals(tag)) {
            return new FragmentViewModelCameraSettingsBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_view_model_camera_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIEWMODELCASESETTINGS: {
          if ("layout/fragment_view_model_case_settings_0".equals(tag)) {
            return new FragmentViewModelCaseSettingsBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_view_model_case_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIEWMODELFACTORYSETTINGS: {
          if ("layout/fragment_view_model_factory_settings_0".equals(tag)) {
            return new FragmentViewModelFactorySettingsBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_view_model_factory_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIEWMODELINTEGRATIONSSETTINGS: {
          if ("layout/fragment_view_model_integrations_settings_0".equals(tag)) {
            return new FragmentViewModelIntegrationsSettingsBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_view_model_integrations_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIEWMODELLIFENETSETTINGS: {
          if ("layout/fragment_view_model_lifenet_settings_0".equals(tag)) {
            return new FragmentViewModelLifenetSettingsBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_view_model_lifenet_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIEWMODELNEWACCOUNT: {
          if ("layout/fragment_view_model_new_account_0".equals(tag)) {
            return new FragmentViewModelNewAccountBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_view_model_new_account is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIEWMODELSETTINGS: {
          if ("layout/fragment_view_model_settings_0".equals(tag)) {
            return new FragmentViewModelSettingsBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_view_model_settings is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in layoutIds.
    return null;
  }

  /**
   * Overload for a layout whose binding spans several root views. A null or empty array returns
   * null before any lookup. For a known layout, only views[0] is checked, and a null tag throws.
   * Every path that does not throw returns null, so none of the layouts in this table gets a
   * binding through this overload.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the tags of later views in the array are not looked at.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Inverse of the tag strings checked in getDataBinder. "layout/fragment_case_0" returns
   * R.layout.fragment_case, while a null tag or one that is not in the map returns 0, the same
   * value layoutIds uses for "not found".
   */
  @Override
  public final int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for an unknown key, so the result is checked before unboxing; a
    // direct return of tmpVal would throw NullPointerException for an unknown tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Ids 0 to 13 return the property name stored in InnerBrLookup. Any other id returns null,
   * because SparseArray.get yields null for a missing key and that null is passed on unchanged.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Property-name table indexed by dense ids 0 to 13, with the names in alphabetical order. The
   * capacity of 14 equals the number of entries.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(14);

    static {
      // Id 0 maps to "_all", which sorts ahead of the letters and so takes the first slot.
      sKeys.put(0, "_all");
      sKeys.put(1, "bluestreamExpertiseId");
      sKeys.put(2, "bluestreamFacilityId");
      sKeys.put(3, "enableInterpreter");
      sKeys.put(4, "epcrPollingInterval");
      sKeys.put(5, "filterByUnitId");
      sKeys.put(6, "hemsAgencyName");
      sKeys.put(7, "interpreterProvider");
      sKeys.put(8, "maxEpcrPollingDuration");
      sKeys.put(9, "maxEpcrRecordAge");
      sKeys.put(10, "maxEpcrRecordCount");
      sKeys.put(11, "submitted");
      sKeys.put(12, "unitIds");
      sKeys.put(13, "viewModel");
    }
  }

  /**
   * Tag-to-layout table with one entry per layoutIds key. Each key is exactly the tag string that
   * getDataBinder requires for that layout, so getLayoutId(tag) followed by
   * getDataBinder(component, view, id) round-trips for every layout listed here.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
      // Values are R.layout resource ids, not the local LAYOUT_ constants. This lets the result of
      // getLayoutId be passed straight into layoutIds.get.
      sKeys.put("layout/activity_child_login_0", R.layout.activity_child_login);
      sKeys.put("layout/activity_pdf_viewer_0", R.layout.activity_pdf_viewer);
      sKeys.put("layout/fragment_account_details_0", R.layout.fragment_account_details);
      sKeys.put("layout/fragment_case_0", R.layout.fragment_case);
      sKeys.put("layout/fragment_create_message_0", R.layout.fragment_create_message);
      sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
      sKeys.put("layout/fragment_message_defaults_settings_0", R.layout.fragment_message_defaults_settings);
      sKeys.put("layout/fragment_read_message_new_0", R.layout.fragment_read_message_new);
      sKeys.put("layout/fragment_security_settings_0", R.layout.fragment_security_settings);
      sKeys.put("layout/fragment_settings_0", R.layout.fragment_settings);
      sKeys.put("layout/fragment_video_configuration_settings_0", R.layout.fragment_video_configuration_settings);
      sKeys.put("layout/fragment_view_model_camera_settings_0", R.layout.fragment_view_model_camera_settings);
      sKeys.put("layout/fragment_view_model_case_settings_0", R.layout.fragment_view_model_case_settings);
      sKeys.put("layout/fragment_view_model_factory_settings_0", R.layout.fragment_view_model_factory_settings);
      sKeys.put("layout/fragment_view_model_integrations_settings_0", R.layout.fragment_view_model_integrations_settings);
      sKeys.put("layout/fragment_view_model_lifenet_settings_0", R.layout.fragment_view_model_lifenet_settings);
      sKeys.put("layout/fragment_view_model_new_account_0", R.layout.fragment_view_model_new_account);
      sKeys.put("layout/fragment_view_model_settings_0", R.layout.fragment_view_model_settings);
    }
  }
}
