/*
 * Hosts a whiteboard canvas web page inside a fragment and keeps its navigation, error display,
 * image export and teardown in step with the fragment lifecycle. onCreateView subscribes to
 * view-model events, registers a UI command observer and an activity lifecycle observer, marks the
 * canvas active and may show the classic whiteboard tip. onResume, and a cloud document UI change,
 * call loadCurrentUrl, which reads the board URL from the native manager and navigates with extra
 * headers unless it would repeat the last navigation. Error-page URLs caught by the nested web
 * view client go to loadErrorUrl. Exported images are saved to the album once storage permission
 * is held, and a request is parked in WbImageSaver while permission is pending. onDestroyView
 * reverses the view-level state and unsubscribes the event source.
 */
package com.belrozo.videobox.webwb.ui.canvas;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.webwb.jni.MeetingWebWbJniMgr;
import com.belrozo.videobox.webwb.viewmodel.WebWbViewModel;

import java.util.HashMap;

import us.zoom.hybrid.protos.ZmHybridProtos;
import us.zoom.hybrid.safeweb.core.ZmSafeWebView;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.proguard.StringConcat;
import us.zoom.proguard.WbEventInfo;
import us.zoom.proguard.WebWbManager;
import us.zoom.proguard.BaseWebLogic;
import us.zoom.proguard.WbUrlUtils;
import us.zoom.proguard.WebWbHelper;
import us.zoom.proguard.WbCanvasFragment;
import us.zoom.proguard.ConfFeatureUtils;
import us.zoom.proguard.WbCanvasPageView;
import us.zoom.proguard.PermissionDeniedDialog;
import us.zoom.proguard.MessageBuilder;
import us.zoom.proguard.BaseWebWbLogic;
import us.zoom.proguard.DataObserver;
import us.zoom.proguard.IntParser;
import us.zoom.proguard.ToastUtils;
import us.zoom.proguard.WbWebViewClientBase;
import us.zoom.proguard.WbImageSaver;
import us.zoom.proguard.ConfDataHelper;
import us.zoom.proguard.WebPageView;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.AssertUtils;
import us.zoom.proguard.WebWbActivityUtils;
import us.zoom.proguard.StringFormatter;
import us.zoom.proguard.FragmentKeyUtils;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.utils.ZmPermissionUIUtils;
import us.zoom.videomeetings.R;

/**
 * Canvas logic bound to a WbCanvasFragment; the page view it is given must be a WbCanvasPageView,
 * because getLoadFailView casts pageView to that type.
 */
public class ZMWbCanvasLogic extends BaseWebWbLogic<WbCanvasFragment> {

    @NonNull
    private static final String TAG = "ZMWbDashboardLogic";

    /**
     * One second in nanoseconds: 1000 * 1000 * 1000 = 1,000,000,000 fits in an int before widening
     * to long, and it is compared against System.nanoTime differences in loadCurrentUrl.
     */
    private final long MIN_RELOAD_INTERVAL_NANOS = 1000 * 1000 * 1000;
    /**
     * System.nanoTime taken at the end of the last navigation in loadCurrentUrl, used only for the
     * one-second refresh window.
     */
    private long lastLoadNanos = 0;

    /**
     * Handle returned by subscribe in observeViewModel and kept so onDestroyView can unsubscribe;
     * stays null when no ViewModelProvider was available.
     */
    @Nullable
    private DataObserver<Pair<Integer, WbEventInfo>> pairSource;

    public ZMWbCanvasLogic(@NonNull WbCanvasFragment fragment) {
        // Builds the default page view from the same fragment, which satisfies the
        // WbCanvasPageView cast in getLoadFailView.
        this(fragment, new WbCanvasPageView(fragment));
    }

    public ZMWbCanvasLogic(@NonNull WbCanvasFragment fragment, @NonNull WebPageView contentPage) {
        super(fragment, contentPage);
    }

    @Override
    @NonNull
    public String getCanvasName() {
        return "WbCanvas";
    }

    @Override
    @Nullable
    public WbWebViewClientBase createWebViewClient() {
        // Passes this logic as host, so CanvasWebViewClient can cast it back and call
        // loadErrorUrl.
        return new CanvasWebViewClient(this, pageView);
    }

    @Override
    public void showLoadFail(@NonNull String errorType) {
        Logger2.warn(getLogTag(), " showLoadFailUI originUrl=%s,errorType=%s", currentUrl, errorType);
        // The retry URL is read once, when the failure view is shown; the click handler retries
        // with this captured value, and a null or empty value tells the view there is nothing to
        // retry.
        final String retryUrl = WebWbHelper.getRetryUrl();
        final boolean hasRetryUrl = !IntParser.isEmptyOrNull(retryUrl);
        getLoadFailView().showLoadFailView(hasRetryUrl, errorType, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                log("load fail, click retry");
                WebWbHelper.retryLoad(retryUrl);
            }
        });
    }

    /**
     * 是否为手机且未使用自定义会议界面
     */
    private boolean isPhoneLayout() {
        // Defaults to false when the preference was never written, so a phone counts as phone
        // layout unless the customized UI flag is set.
        boolean isCustomizeMeetingUI = PreferenceUtil.readBooleanValue(
                "sdk_use_customized_meeting_ui", false);
        return !isCustomizeMeetingUI
                && !ZmDeviceUtils.isTabletNew();
    }

    @Override
    public void onResume() {
        super.onResume();
        // refresh=false skips the load when the URL equals the last navigated one, so resuming
        // keeps the current page.
        loadCurrentUrl(false);

        // Only on phone layout does the web view ask an enclosing ViewPager not to intercept its
        // touch events; onDestroyView clears this again under the same condition.
        if (isPhoneLayout()) {
            setViewPagerIntercept(true);
        }
    }

    private void setViewPagerIntercept(boolean isIntercept) {
        // A null class clears the setting, which is how the false case undoes it.
        final Class clsIntercept = isIntercept ? ViewPager.class : null;
        final ZmSafeWebView webView = webContainer.getWebView();
        if (webView != null) {
            webView.setRequestDisallowInterceptTouchEventOfView(clsIntercept);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Forgetting the last URL means it no longer counts as the previous navigation in
        // loadCurrentUrl's duplicate check once the view is recreated.
        currentUrl = null;
        Logger2.info(TAG, "MeetingWebCanvasFragment_onDestroyView this=%s ", this.toString());

        if (isPhoneLayout()) {
            setViewPagerIntercept(false);
        }

        getLoadFailView().release();
        WebWbHelper.setCanvasActive(false);

        WebWbActivityUtils.onCanvasDestroyed(fragment.getActivity());

        // A null provider means observeViewModel also returned early, so there is no subscription
        // to remove.
        final ViewModelProvider provider = viewModelProvider;
        if (provider == null) {
            return;
        }
        final WebWbViewModel viewModel = provider.get(WebWbViewModel.class);
        if (pairSource != null) {
            viewModel.getWbEventData().unsubscribe(pairSource);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        final WbCanvasPageView loadFailUi = getLoadFailView();
        loadFailUi.onPause();
    }

    /**
     * Returns without navigating when there is no web view, no native manager, a zero handle or an
     * empty URL; otherwise the URL and instance id both come from the manager for the current
     * handle.
     */
    public void loadCurrentUrl(boolean refresh) {
        final ZmSafeWebView webView = webContainer.getWebView();
        if (webView == null) {
            return;
        }

        String url = null;
        String instanceId = null;
        final MeetingWebWbJniMgr mgr = WebWbManager.getInstance().getJniMgr();
        if (mgr != null) {
            final long wbHandle = getWbHandle();
            if (wbHandle != 0) {
                url = mgr.getUrl(wbHandle);
                instanceId = mgr.getInstanceId(wbHandle);
            }
        }
        if (IntParser.isEmptyOrNull(url)) {
            return;
        }

        // The same URL as the last navigation is ignored: for refresh loads only when requested
        // less than one second after it, for non-refresh loads, such as the one from onResume,
        // always.
        if (IntParser.isSame(currentUrl, url)
                && (!refresh || System.nanoTime() - lastLoadNanos < MIN_RELOAD_INTERVAL_NANOS)) {
            Logger2.info(TAG, StringConcat.concat("have the same url, ignore to loadurl, url = ", url));
            return;
        }

        ZmHybridProtos.NavigateParam.Builder paramBuilder = ZmHybridProtos.NavigateParam.newBuilder();
        paramBuilder.setUrl(url);
        ZmHybridProtos.HttpsHeaders.Builder headersBuilder = ZmHybridProtos.HttpsHeaders.newBuilder();
        // Headers sent with every navigation: the in-meeting marker, the instance id only when the
        // manager returned one, and the device class chosen by the same tablet test as
        // isPhoneLayout.
        headersBuilder.putHeaders("is-native-inmeeting", "true");
        if (instanceId != null) {
            headersBuilder.putHeaders("web-view-instance-id", instanceId);

        }
        headersBuilder.putHeaders("deviceName", ZmDeviceUtils.isTabletNew() ? "Pad" : "Mobile");

        paramBuilder.setHeaders(headersBuilder.build());
        log("loadUrl webView=%s, mMeetWebWbType=%s url=%s instanceId=%s",
                webView.toString(), getWbType(), url, instanceId);
        // currentUrl and the loading URL are recorded before navigating, so the next call's
        // duplicate check already sees this URL.
        currentUrl = url;
        setLoadingUrl(url);
        getNavigator().navigate(paramBuilder.build());

        hideLoadFailUi();
        // The timestamp is taken after navigate and after hiding the fail view, so the one-second
        // window starts at the end of this call.
        lastLoadNanos = System.nanoTime();
        WebWbActivityUtils.onUrlLoaded(fragment.getActivity());
    }

    @Override
    @NonNull
    public String getLogTag() {
        return TAG;
    }

    public void hideLoadFailUi() {
        final String logTag = getLogTag();
        Logger2.info(logTag, " hideLoadFailUI");

        final WbCanvasPageView loadFailUi = getLoadFailView();
        loadFailUi.hideLoadFailView();
    }

    public WbCanvasPageView getLoadFailView() {
        return (WbCanvasPageView) pageView;
    }

    @NonNull
    public static String getWbLogTag() {
        return TAG;
    }

    @Override
    @NonNull
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Logger2.info(TAG, "onCreateView");
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        // The event subscription is manual and removed in onDestroyView, while the export observer
        // is tied to the view lifecycle owner and stops with the view on its own.
        observeViewModel();
        registerLifecycleObserver();

        WebWbHelper.setCanvasActive(true);
        maybeShowClassicWbTip();
        return view;
    }

    private void observeViewModel() {
        final ViewModelProvider provider = viewModelProvider;
        if (provider == null) {
            return;
        }
        final WebWbViewModel viewModel = provider.get(WebWbViewModel.class);
        // Keeps the handle for unsubscribe; wbEventListener comes from the base class.
        pairSource = viewModel.getWbEventData().subscribe(wbEventListener);
        viewModel.getExportFileData().observe(fragment.getViewLifecycleOwner(), new Observer<Pair<String, byte[]>>() {
            @Override
            public void onChanged(@Nullable Pair<String, byte[]> pair) {
                if (pair == null) {
                    // A null pair is reported as an assertion failure; a pair with a null path or
                    // null data is dropped without saving.
                    AssertUtils.fail("getExportFile");
                } else {
                    String localPath = pair.first;
                    byte[] data = pair.second;
                    if (localPath != null && data != null) {
                        saveImageWithPermission(localPath, data);
                    }
                }
            }
        });

        // Maps each UI command type to its observer and registers them under this fragment's key
        // for the activity.
        HashMap<ZmConfUICmdType, Observer> cmdMap = new HashMap<>();
        cmdMap.put(ZmConfUICmdType.CLOUD_DOCUMENT_UI_CHANGED,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean present) {
                        if (present == null) {
                            return;
                        }
                        Logger2.debug(TAG, MessageBuilder.builder("onChanged: ").append(present.booleanValue()).toString(),
                                new Object[0]);
                        // Only an explicit true reloads, and with refresh=true, so the same URL is
                        // loaded again once a second has passed since the last load.
                        if (present) {
                            loadCurrentUrl(true);
                        }
                    }
                });
        fragment.getUiCmdObserver().addObservers(fragment.getActivity(), FragmentKeyUtils.getFragmentKey(fragment), cmdMap);
    }

    private void registerLifecycleObserver() {
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof ZMActivity) {
            final ZMActivity zmActivity = (ZMActivity) activity;
            // Disables finishing the activity by gesture, and the observer added below resets the
            // keep-alive flag when that activity is destroyed.
            zmActivity.disableFinishActivityByGesture(true);
            zmActivity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(@NonNull LifecycleOwner owner) {
                    if (WebWbHelper.isKeepAlive()) {
                        WebWbHelper.setKeepAlive(false);
                    }
                }
            });
        }
    }

    /**
     * 满足条件时显示返回 Classic 白板的提示
     */
    private void maybeShowClassicWbTip() {
        // The need-tip flag is cleared before the manager checks, so the tip is attempted at most
        // once even when the manager is missing or says not to show it.
        if (!ConfFeatureUtils.isWebWbSupported()) {
            return;
        }
        if (!ConfDataHelper.getInstance().getWebWbState().needShowClassicTip()) {
            return;
        }
        ConfDataHelper.getInstance().getWebWbState().setNeedShowClassicTip(false);
        final MeetingWebWbJniMgr mgr = WebWbManager.getInstance().getJniMgr();
        if (mgr == null) {
            return;
        }
        if (!mgr.shouldShowBackClassicWBTip()) {
            return;
        }
        getLoadFailView().showClassicWbTip();
    }

    @Override
    public int getWbType() {
        return 2;
    }

    private void saveImageWithPermission(@NonNull String localPath, @NonNull byte[] fileBinaryData) {
        // Request code 1031 is shared with handlePermissionResult: with permission already held
        // the image is saved at once, otherwise the request waits in WbImageSaver for the
        // permission result.
        if (ZmPermissionUIUtils.checkStoragePermission(fragment, 1031)) {
            saveImageToAlbum(new WbImageSaver.SaveRequest(localPath, fileBinaryData));
        } else {
            WbImageSaver.setPendingRequest(new WbImageSaver.SaveRequest(localPath, fileBinaryData));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger2.info(TAG, StringFormatter.concat("onRequestPermissionsResult requestCode=", requestCode));
        handlePermissionResult(requestCode, permissions, grantResults);
    }

    private void saveImageToAlbum(@NonNull WbImageSaver.SaveRequest imageSaveRequest) {
        WbImageSaver.saveToAlbum(fragment.getContext(), imageSaveRequest, new WbImageSaver.SaveCallback() {
            @Override
            public void onResult(boolean result) {
                // The toast is posted to mainHandler and skipped if the fragment is no longer
                // added when it runs.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!fragment.isAdded()) {
                            return;
                        }
                        ToastUtils.show(((WbCanvasFragment) fragment)
                                .getString(result
                                        ? R.string.zm_mm_msg_saved_to_album
                                        : R.string.zm_mm_msg_saved_to_album_failed_102727));
                    }
                });
            }
        });
    }

    private void handlePermissionResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // Results for other request codes are left to the base class, which already received them
        // in onRequestPermissionsResult.
        if (requestCode != 1031) {
            return;
        }

        // At the first denied permission the file chooser callback gets null, and the denied
        // dialog is shown only when the system will not show a rationale for that permission;
        // returning there leaves any pending save request in place.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                webContainer.fileChooserCallback(null);
                FragmentActivity activity = fragment.getActivity();
                if (activity == null) {
                    return;
                }
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    PermissionDeniedDialog.show(activity.getSupportFragmentManager(),
                            permissions[i]);
                }
                return;
            }
        }
        // Reached when every permission was granted, including an empty result array, and saves
        // the request that saveImageWithPermission parked.
        WbImageSaver.SaveRequest imageSaveRequest = WbImageSaver.getPendingRequest();
        if (imageSaveRequest != null) {
            saveImageToAlbum(imageSaveRequest);
        }
    }

    /**
     * Web view client for the canvas that turns whiteboard error-page navigations into the logic's
     * error handling.
     */
    public static class CanvasWebViewClient extends BaseWebWbLogic.WebWbClient {
        public CanvasWebViewClient(@NonNull BaseWebLogic<?> host, @NonNull WebPageView pageView) {
            super(host, pageView);
        }

        @Override
        public boolean interceptUrlLoading(@NonNull WebView view, @NonNull WebResourceRequest request) {
            final FragmentActivity activity = host.getFragment().getActivity();
            String url = request.getUrl().toString();
            // Returning true blocks the navigation, so nothing loads while the fragment has no
            // activity or the URL is empty.
            if (activity == null || IntParser.isEmptyOrNull(url)) {
                return true;
            }
            //通过url判断是否发生错误
            if (host instanceof ZMWbCanvasLogic && url.contains("/wb/client/error")) {
                final ZMWbCanvasLogic canvasLogic = (ZMWbCanvasLogic) this.host;
                String errorCode = WbUrlUtils.getErrorCode(url);
                canvasLogic.log("loadErrorUrl mMeetWebWbType=%s, url=%s errorCode=%s",
                        canvasLogic.getWbType(), url, errorCode);
                canvasLogic.loadErrorUrl(errorCode);
                return true;
            }
            return false;
        }
    }
}
