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

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * These local ids are used only inside this mapper as switch labels. They must be distinct and
   * greater than zero, because the lookup treats 0 as absent.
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
   * Maps R.layout ids to the local constants above. The capacity of 18 equals the number of
   * layouts, with one entry per constant.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(18);

  static {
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

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Mappers for the library modules. The capacity of 2 matches the two entries added. Layouts
    // and BR ids from those libraries are resolved by these mappers, not by the tables in this
    // class.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.skydoves.bindables.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns the binding for a single-root layout listed in layoutIds, or null for any other
   * layoutId. It throws when the root has no tag, or when its tag differs from the
   * "layout/<name>_0" string expected for that layout.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // SparseIntArray.get returns 0 for a key it does not hold, so zero here means the layout is
    // not in this mapper's table and the method falls through to null. This is why every LAYOUT_
    // constant must stay above zero.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root with no tag cannot be matched to any layout variant, so it is rejected before the
      // switch.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHILDLOGIN: {
          // The _0 suffix names the only variant of this layout handled here. Any other tag string
          // ends in the IllegalArgumentException below instead of a null result.
          if ("layout/activity_child_login_0".equals(tag)) {
            // This constructor maps its own views. Its argument order is (view, component), the
            // reverse of the constructors in the mapped cases such as
            // fragment_message_defaults_settings.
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
            Object viewsWithIds = FragmentMessageDefaultsSettingsBindingImpl.sViewsWithIds;
            // The count 17 is the length of the returned array and must be one more than the
            // highest index read below. Index 0 is the layout root, and the null argument means
            // the layout has no included layouts. If bound views are added to or removed from the
            // layout, this count and every index below must change together. Otherwise a cast
            // throws ClassCastException or an index throws ArrayIndexOutOfBoundsException.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 17, null,
                FragmentMessageDefaultsSettingsBindingImpl.sViewsWithIds);
            // Each slot is cast to the view type found at that position in the layout. A slot is
            // cast even when its view is not passed to the constructor, so a type mismatch still
            // fails at this point.
            SwitchCompat switchAt3 = (SwitchCompat) bindings[3];
            LinearLayout layoutAt8 = (LinearLayout) bindings[8];
            TextView textAt9 = (TextView) bindings[9];
            TextView textAt1 = (TextView) bindings[1];
            SwitchCompat switchAt2 = (SwitchCompat) bindings[2];
            SwitchCompat switchAt5 = (SwitchCompat) bindings[5];
            LinearLayout layoutAt12 = (LinearLayout) bindings[12];
            ScrollView scrollAt0 = (ScrollView) bindings[0];
            LinearLayout layoutAt15 = (LinearLayout) bindings[15];
            TextView textAt16 = (TextView) bindings[16];
            TextView textAt7 = (TextView) bindings[7];
            LinearLayout layoutAt13 = (LinearLayout) bindings[13];
            TextView textAt14 = (TextView) bindings[14];
            TextView textAt6 = (TextView) bindings[6];
            LinearLayout layoutAt10 = (LinearLayout) bindings[10];
            TextView textAt11 = (TextView) bindings[11];
            TextView textAt4 = (TextView) bindings[4];
            // The arguments must follow the constructor's parameter order, not index order. For
            // example, switchAt3 comes before textAt1.
            FragmentMessageDefaultsSettingsBindingImpl binding = new FragmentMessageDefaultsSettingsBindingImpl(component,
                view, switchAt3, layoutAt8, textAt1, switchAt2, switchAt5, scrollAt0, layoutAt15, textAt7, layoutAt13,
                textAt6, layoutAt10, textAt4);
            // Setting every bit marks all binding expressions as changed, so the first execute
            // pass writes every bound value to the views.
            binding.mDirtyFlags = -1L;
            // The layout marks bound views with tags so that mapBindings can find them. Clearing
            // those tags afterwards leaves each view's plain tag free for other code.
            binding.firstSwitch.setTag(null);
            binding.firstText.setTag(null);
            binding.secondSwitch.setTag(null);
            binding.thirdSwitch.setTag(null);
            binding.scrollView.setTag(null);
            binding.secondText.setTag(null);
            binding.thirdText.setTag(null);
            binding.fourthText.setTag(null);
            // Stores this binding on the root view so it can be looked up from that view later.
            // This runs after the plain tags above have been cleared.
            binding.setRootTag(view);
            // Schedules the first rebind, which uses the all-set dirty flags to push every value
            // into the views.
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_message_defaults_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREADMESSAGENEW: {
          if ("layout/fragment_read_message_new_0".equals(tag)) {
            Object viewsWithIds = FragmentReadMessageNewBindingImpl.sViewsWithIds;
            // Count 15 covers indexes 0 to 14, which are all read below.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 15, null,
                FragmentReadMessageNewBindingImpl.sViewsWithIds);
            ImageView imageAt14 = (ImageView) bindings[14];
            LinearLayout layoutAt4 = (LinearLayout) bindings[4];
            LinearLayout layoutAt12 = (LinearLayout) bindings[12];
            RecyclerView listAt11 = (RecyclerView) bindings[11];
            RelativeLayout relativeLayoutAt6 = (RelativeLayout) bindings[6];
            ScrollView scrollAt0 = (ScrollView) bindings[0];
            SwitchCompat switchAt7 = (SwitchCompat) bindings[7];
            TextInputEditText inputAt8 = (TextInputEditText) bindings[8];
            TextInputEditText inputAt2 = (TextInputEditText) bindings[2];
            TextInputEditText inputAt5 = (TextInputEditText) bindings[5];
            TextInputEditText inputAt10 = (TextInputEditText) bindings[10];
            TextInputEditText inputAt3 = (TextInputEditText) bindings[3];
            TextInputLayout inputLayoutAt1 = (TextInputLayout) bindings[1];
            TextInputLayout inputLayoutAt9 = (TextInputLayout) bindings[9];
            View viewAt13 = (View) bindings[13];
            FragmentReadMessageNewBindingImpl binding = new FragmentReadMessageNewBindingImpl(component, view,
                layoutAt4, layoutAt12, listAt11, relativeLayoutAt6, scrollAt0, switchAt7, inputAt8, inputAt2, inputAt5,
                inputAt10, inputAt3, inputLayoutAt1, inputLayoutAt9, viewAt13);
            // All bits are set for the same reason as in the fragment_message_defaults_settings
            // case: the first pass must write every bound value.
            binding.mDirtyFlags = -1L;
            // Clearing these tags must come before setRootTag below, matching the order used in
            // the other mapped cases.
            binding.firstLayout.setTag(null);
            binding.relativeLayout.setTag(null);
            binding.scrollView.setTag(null);
            binding.toggleSwitch.setTag(null);
            binding.firstInput.setTag(null);
            binding.secondInput.setTag(null);
            binding.thirdInput.setTag(null);
            binding.fourthInput.setTag(null);
            binding.fifthInput.setTag(null);
            binding.firstInputLayout.setTag(null);
            binding.secondInputLayout.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_read_message_new is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSECURITYSETTINGS: {
          if ("layout/fragment_security_settings_0".equals(tag)) {
            Object viewsWithIds = FragmentSecuritySettingsBindingImpl.sViewsWithIds;
            // Count 15 covers indexes 0 to 14. Index 8 is a ConstraintLayout and index 14 is a
            // TextInputLayout.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 15, null,
                FragmentSecuritySettingsBindingImpl.sViewsWithIds);
            TextInputLayout inputLayoutAt14 = (TextInputLayout) bindings[14];
            LinearLayout layoutAt11 = (LinearLayout) bindings[11];
            TextView textAt12 = (TextView) bindings[12];
            LinearLayout layoutAt2 = (LinearLayout) bindings[2];
            TextView textAt13 = (TextView) bindings[13];
            SwitchCompat switchAt1 = (SwitchCompat) bindings[1];
            SwitchCompat switchAt3 = (SwitchCompat) bindings[3];
            SwitchCompat switchAt4 = (SwitchCompat) bindings[4];
            TextInputEditText inputAt7 = (TextInputEditText) bindings[7];
            ScrollView scrollAt0 = (ScrollView) bindings[0];
            TextView textAt9 = (TextView) bindings[9];
            ConstraintLayout layoutAt8 = (ConstraintLayout) bindings[8];
            TextView textAt10 = (TextView) bindings[10];
            SwitchCompat switchAt5 = (SwitchCompat) bindings[5];
            SwitchCompat switchAt6 = (SwitchCompat) bindings[6];
            FragmentSecuritySettingsBindingImpl binding = new FragmentSecuritySettingsBindingImpl(component, view,
                layoutAt2, textAt13, switchAt1, switchAt3, switchAt4, inputAt7, scrollAt0, layoutAt8, textAt10,
                switchAt5, switchAt6);
            binding.mDirtyFlags = -1L;
            binding.linearLayout.setTag(null);
            binding.firstSwitch.setTag(null);
            binding.secondSwitch.setTag(null);
            binding.thirdSwitch.setTag(null);
            binding.textInput.setTag(null);
            binding.scrollView.setTag(null);
            binding.fourthSwitch.setTag(null);
            binding.fifthSwitch.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_security_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            Object viewsWithIds = FragmentSettingsBindingImpl.sViewsWithIds;
            // Count 25 covers indexes 0 to 24. The root at index 0 is a SwipeRefreshLayout rather
            // than a ScrollView.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 25, null,
                FragmentSettingsBindingImpl.sViewsWithIds);
            TextView textAt22 = (TextView) bindings[22];
            TextView textAt11 = (TextView) bindings[11];
            SwitchCompat switchAt1 = (SwitchCompat) bindings[1];
            SwitchCompat switchAt2 = (SwitchCompat) bindings[2];
            TextView textAt23 = (TextView) bindings[23];
            TextView textAt21 = (TextView) bindings[21];
            View viewAt17 = (View) bindings[17];
            TextView textAt16 = (TextView) bindings[16];
            View viewAt15 = (View) bindings[15];
            TextView textAt3 = (TextView) bindings[3];
            TextView textAt20 = (TextView) bindings[20];
            LinearLayout layoutAt18 = (LinearLayout) bindings[18];
            TextView textAt19 = (TextView) bindings[19];
            TextView textAt12 = (TextView) bindings[12];
            TextView textAt10 = (TextView) bindings[10];
            TextView textAt6 = (TextView) bindings[6];
            TextView textAt9 = (TextView) bindings[9];
            TextView textAt8 = (TextView) bindings[8];
            LinearLayout layoutAt4 = (LinearLayout) bindings[4];
            TextView textAt5 = (TextView) bindings[5];
            TextView textAt7 = (TextView) bindings[7];
            TextView textAt24 = (TextView) bindings[24];
            SwipeRefreshLayout refreshLayoutAt0 = (SwipeRefreshLayout) bindings[0];
            LinearLayout layoutAt13 = (LinearLayout) bindings[13];
            TextView textAt14 = (TextView) bindings[14];
            FragmentSettingsBindingImpl binding = new FragmentSettingsBindingImpl(component, view, textAt22,
                textAt11, switchAt1, switchAt2, textAt23, viewAt17, textAt16, viewAt15, textAt3, textAt20, textAt12,
                textAt10, textAt6, textAt9, textAt8, textAt7, textAt24, refreshLayoutAt0);
            binding.mDirtyFlags = -1L;
            binding.firstSwitch.setTag(null);
            binding.secondSwitch.setTag(null);
            binding.textView.setTag(null);
            binding.swipeRefreshLayout.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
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
            Object viewsWithIds = FragmentViewModelCameraSettingsBindingImpl.sViewsWithIds;
            // Count 16 covers indexes 0 to 15. Index 2 is cast to AppCompatSeekBar and index 5 to
            // EditText, so those view types must stay unchanged in the layout.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 16, null,
                FragmentViewModelCameraSettingsBindingImpl.sViewsWithIds);
            TextView textAt3 = (TextView) bindings[3];
            LinearLayout layoutAt9 = (LinearLayout) bindings[9];
            TextView textAt10 = (TextView) bindings[10];
            TextView textAt1 = (TextView) bindings[1];
            LinearLayout layoutAt7 = (LinearLayout) bindings[7];
            AppCompatSeekBar seekBarAt2 = (AppCompatSeekBar) bindings[2];
            TextView textAt8 = (TextView) bindings[8];
            TextView textAt6 = (TextView) bindings[6];
            ScrollView scrollAt0 = (ScrollView) bindings[0];
            EditText editAt5 = (EditText) bindings[5];
            LinearLayout layoutAt14 = (LinearLayout) bindings[14];
            TextView textAt15 = (TextView) bindings[15];
            TextView textAt4 = (TextView) bindings[4];
            LinearLayout layoutAt12 = (LinearLayout) bindings[12];
            TextView textAt13 = (TextView) bindings[13];
            TextView textAt11 = (TextView) bindings[11];
            FragmentViewModelCameraSettingsBindingImpl binding = new FragmentViewModelCameraSettingsBindingImpl(component,
                view, textAt3, layoutAt9, textAt1, seekBarAt2, scrollAt0, editAt5, textAt4, layoutAt12);
            binding.mDirtyFlags = -1L;
            binding.firstText.setTag(null);
            binding.secondText.setTag(null);
            binding.seekBar.setTag(null);
            binding.scrollView.setTag(null);
            binding.editText.setTag(null);
            binding.thirdText.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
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
            Object viewsWithIds = FragmentViewModelIntegrationsSettingsBindingImpl.sViewsWithIds;
            // Count 34 covers indexes 0 to 33. Indexes 1 to 22 form eleven pairs of a
            // ConstraintLayout at an odd index followed by its TextView at the next index, for
            // example 1 and 2 or 21 and 22. Indexes 23 to 33 are standalone TextViews.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 34, null,
                FragmentViewModelIntegrationsSettingsBindingImpl.sViewsWithIds);
            TextView textAt25 = (TextView) bindings[25];
            ConstraintLayout layoutAt5 = (ConstraintLayout) bindings[5];
            TextView textAt6 = (TextView) bindings[6];
            TextView textAt24 = (TextView) bindings[24];
            ConstraintLayout layoutAt3 = (ConstraintLayout) bindings[3];
            TextView textAt4 = (TextView) bindings[4];
            TextView textAt32 = (TextView) bindings[32];
            ConstraintLayout layoutAt19 = (ConstraintLayout) bindings[19];
            TextView textAt20 = (TextView) bindings[20];
            TextView textAt28 = (TextView) bindings[28];
            ConstraintLayout layoutAt11 = (ConstraintLayout) bindings[11];
            TextView textAt12 = (TextView) bindings[12];
            TextView textAt30 = (TextView) bindings[30];
            ConstraintLayout layoutAt15 = (ConstraintLayout) bindings[15];
            TextView textAt16 = (TextView) bindings[16];
            TextView textAt23 = (TextView) bindings[23];
            ConstraintLayout layoutAt1 = (ConstraintLayout) bindings[1];
            TextView textAt2 = (TextView) bindings[2];
            TextView textAt33 = (TextView) bindings[33];
            ConstraintLayout layoutAt21 = (ConstraintLayout) bindings[21];
            TextView textAt22 = (TextView) bindings[22];
            TextView textAt29 = (TextView) bindings[29];
            ConstraintLayout layoutAt13 = (ConstraintLayout) bindings[13];
            TextView textAt14 = (TextView) bindings[14];
            TextView textAt26 = (TextView) bindings[26];
            ConstraintLayout layoutAt7 = (ConstraintLayout) bindings[7];
            TextView textAt8 = (TextView) bindings[8];
            TextView textAt27 = (TextView) bindings[27];
            ConstraintLayout layoutAt9 = (ConstraintLayout) bindings[9];
            TextView textAt10 = (TextView) bindings[10];
            ScrollView scrollAt0 = (ScrollView) bindings[0];
            TextView textAt31 = (TextView) bindings[31];
            ConstraintLayout layoutAt17 = (ConstraintLayout) bindings[17];
            TextView textAt18 = (TextView) bindings[18];
            FragmentViewModelIntegrationsSettingsBindingImpl binding = new FragmentViewModelIntegrationsSettingsBindingImpl(component,
                view, layoutAt5, textAt6, layoutAt3, textAt4, layoutAt19, textAt20, layoutAt11, textAt12, layoutAt15,
                textAt16, layoutAt1, textAt2, layoutAt21, textAt22, layoutAt13, textAt14, layoutAt7, textAt8, layoutAt9,
                textAt10, scrollAt0, layoutAt17, textAt18);
            binding.mDirtyFlags = -1L;
            binding.firstItemLayout.setTag(null);
            binding.firstItemText.setTag(null);
            binding.secondItemLayout.setTag(null);
            binding.secondItemText.setTag(null);
            binding.thirdItemLayout.setTag(null);
            binding.thirdItemText.setTag(null);
            binding.fourthItemLayout.setTag(null);
            binding.fourthItemText.setTag(null);
            binding.fifthItemLayout.setTag(null);
            binding.fifthItemText.setTag(null);
            binding.sixthItemLayout.setTag(null);
            binding.sixthItemText.setTag(null);
            binding.seventhItemLayout.setTag(null);
            binding.seventhItemText.setTag(null);
            binding.eighthItemLayout.setTag(null);
            binding.eighthItemText.setTag(null);
            binding.ninthItemLayout.setTag(null);
            binding.ninthItemText.setTag(null);
            binding.tenthItemLayout.setTag(null);
            binding.tenthItemText.setTag(null);
            binding.scrollView.setTag(null);
            binding.eleventhItemLayout.setTag(null);
            binding.eleventhItemText.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_view_model_integrations_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIEWMODELLIFENETSETTINGS: {
          if ("layout/fragment_view_model_lifenet_settings_0".equals(tag)) {
            Object viewsWithIds = FragmentViewModelLifenetSettingsBindingImpl.sViewsWithIds;
            // Count 13 covers indexes 0 to 12. Layouts at 5, 7, 9 and 11 are each followed by a
            // TextView.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 13, null,
                FragmentViewModelLifenetSettingsBindingImpl.sViewsWithIds);
            TextView textAt1 = (TextView) bindings[1];
            LinearLayout layoutAt5 = (LinearLayout) bindings[5];
            TextView textAt6 = (TextView) bindings[6];
            TextView textAt2 = (TextView) bindings[2];
            LinearLayout layoutAt7 = (LinearLayout) bindings[7];
            TextView textAt8 = (TextView) bindings[8];
            TextView textAt4 = (TextView) bindings[4];
            LinearLayout layoutAt11 = (LinearLayout) bindings[11];
            TextView textAt12 = (TextView) bindings[12];
            TextView textAt3 = (TextView) bindings[3];
            LinearLayout layoutAt9 = (LinearLayout) bindings[9];
            TextView textAt10 = (TextView) bindings[10];
            ScrollView scrollAt0 = (ScrollView) bindings[0];
            FragmentViewModelLifenetSettingsBindingImpl binding = new FragmentViewModelLifenetSettingsBindingImpl(component,
                view, textAt1, layoutAt5, textAt2, layoutAt7, textAt4, layoutAt11, textAt3, layoutAt9, scrollAt0);
            binding.mDirtyFlags = -1L;
            binding.firstText.setTag(null);
            binding.secondText.setTag(null);
            binding.thirdText.setTag(null);
            binding.fourthText.setTag(null);
            binding.scrollView.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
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
    // Reached only when layoutId is not in layoutIds. Every listed layout either returns a binding
    // or throws inside its case.
    return null;
  }

  /**
   * Multi-root variant. A null or empty array gives null. For a listed layout, a missing tag on
   * the first view throws. Every other path returns null, because no layout in this table is bound
   * from several roots.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root tag to its R.layout id. The result is 0 for a null or unknown tag,
   * the same value layoutIds uses for absent. For example, "layout/fragment_login_0" gives
   * R.layout.fragment_login.
   */
  @Override
  public final int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so a missing key is turned into 0
    // first.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a BR id to its property name. An id outside 0 to 13 gives null, because SparseArray.get
   * returns null for absent keys. For example, 4 gives "epcrPollingInterval".
   */
  @Override
  public final String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * These ids must match the BR ids used by this module's bindings. Id 0, "_all", stands for every
   * property at once. The remaining names are in alphabetical order, with ids counting up from 1.
   */
  public static class InnerBrLookup {
    /**
     * The capacity of 14 matches ids 0 to 13.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(14);

    static {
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
   * Keys are the root tags checked in getDataBinder. Each key must match the string in that
   * method's case exactly, or getLayoutId and getDataBinder will disagree about the same layout.
   */
  public static class InnerLayoutIdLookup {
    /**
     * A requested capacity of 18 rounds up to a table of 32. At the default 0.75 load factor that
     * table resizes after 24 entries, which is above the 18 put here, so filling it never resizes.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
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
