/*
 * Turns a chat compose area into a drag-resizable panel: touches on this view go to a gesture
 * detector, whose drag callbacks set the layout height of the bound content view between a minimum
 * and a maximum and pick a COMPACT, HALF or FULL mode from that height. bind supplies the
 * activity, container, content and input box views and registers global layout listeners that
 * measure those views, refresh the height limits and call snapToMode. snapToMode fits the current
 * mode to the new limits and applies any mode saved by postPendingMode. Mode changes restyle the
 * input box through the compact or full layout methods and are reported to the optional listener.
 * setThreadCommentView must also be called before height tracking does anything, and reset removes
 * the tracking listener and drops the references.
 */
package com.belrozo.videobox.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

import us.zoom.libtools.helper.ZmGestureDetector;
import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.proguard.ChatInputDraggableListener;
import us.zoom.proguard.KeyboardHelper;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.StringFormatter;
import us.zoom.videomeetings.R;

/**
 *
 * 输入框内容区域放大缩小
 */
public class ZmChatInputDraggableView extends ConstraintLayout {

    /**
     * Forwards every touch to the gesture detector and consumes it, so the drag callbacks below
     * receive the whole down-move-up sequence; without a detector the event is left unhandled.
     */
    @NonNull
    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (gestureDetector != null) {
                gestureDetector.onTouchEvent(event);
                return true;
            }
            return false;
        }
    };

    @Nullable
    private View containerView;
    @Nullable
    private View contentView;
    @Nullable
    private View inputBoxView;
    @Nullable
    private ZmGestureDetector gestureDetector;
    @Nullable
    private View threadCommentView;
    @Nullable
    private List<View> additionalViewList;

    @Nullable
    private ChatInputDraggableListener draggableListener;

    @Nullable
    private Activity activity;

    @Nullable
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Defaults to false, so setVisibility keeps the view GONE until setResizingEnabled(true) is
     * called and visibility is then set again.
     */
    boolean resizingEnabled = false;
    // 当前位于哪种模式
    private ZmChatInputDraggableMode currentMode = ZmChatInputDraggableMode.COMPACT;
    // 待恢复的模式，在下次高度归位时处理
    private ZmChatInputDraggableMode pendingMode = ZmChatInputDraggableMode.NONE;
    // 最小高度
    private int defaultHeight = 0;
    // 默认最大高度
    private int defaultMaxHeight = 0;
    // 键盘弹出高度
    private int keyboardHeight = 0;
    // 动态最大高度,会考虑 defaultMaxHeight，键盘高度，以及附加View
    private int maxHeight = 0;
    // 附加 View 的总高度
    private int additionalHeight = 0;

    @NonNull
    private final DragListener dragListener = new DragListener();

    public ZmChatInputDraggableView(Context context) {
        super(context);
        initView(context, null);
    }

    public ZmChatInputDraggableView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ZmChatInputDraggableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public ZmChatInputDraggableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                                    int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    // 保存当前模式为待处理模式，并延迟 1 秒处理
    public void postPendingMode(@NonNull Handler handler) {
        // The saved mode is consumed by the next snapToMode call that gets past its compact early
        // return, which restores HALF or FULL and then clears it to NONE.
        pendingMode = currentMode;
        handler.postDelayed(new PendingModeRunnable(this, 2), 1000);
    }

    /**
     * Drag callbacks from the gesture detector; they share startHeight with the outer view's mode
     * and height fields, and each one does nothing until bind supplies a content view.
     */
    public class DragListener extends ZmGestureDetector.SimpleGestureListener {

        /**
         * Layout height of the content view when the current drag began; onDragging offsets from
         * this instead of from the live height.
         */
        private int startHeight = -1;

        @Override
        public void onDragBegan(float e, float totalOffsetY) {
            if (contentView == null) {
                return;
            }

            ChatInputDraggableListener tempListener = draggableListener;
            if (tempListener != null) {
                tempListener.onDragBegan(currentMode);
            }

            // Only COMPACT turns into COMPACT_DRAGGING here; a drag started in HALF or FULL keeps
            // its mode until onDragging crosses a threshold.
            if (currentMode == ZmChatInputDraggableMode.COMPACT) {
                currentMode = ZmChatInputDraggableMode.COMPACT_DRAGGING;
            }

            startHeight = contentView.getLayoutParams().height;
        }

        @Override
        public void onDragging(float x, float y, float distance, float totalOffsetY) {
            if (contentView == null) {
                return;
            }

            // Upward movement (negative y) grows the panel: a start of 300 with y = -150 gives
            // 450. The minimum is applied first and the maximum last, so if maxHeight is below
            // defaultHeight the maximum wins.
            int height = (int) (startHeight + y * -1);
            if (height < defaultHeight) {
                height = defaultHeight;
            }
            if (height > maxHeight) {
                height = maxHeight;
            }

            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
            layoutParams.height = height;
            contentView.setLayoutParams(layoutParams);

            // With defaultHeight 200 and maxHeight 1000, heights up to 240 are the compact band,
            // 800 and above is FULL, and anything between is HALF. Each layout method runs only
            // when the band changes, not on every move, and HALF shares the full layout.
            if (height <= defaultHeight * 1.2f) {
                if (currentMode != ZmChatInputDraggableMode.COMPACT_DRAGGING) {
                    currentMode = ZmChatInputDraggableMode.COMPACT_DRAGGING;
                    // 拖动到紧凑范围时恢复紧凑布局
                    applyCompactLayout();
                }
            } else if (height >= maxHeight * 0.8f) {
                if (currentMode != ZmChatInputDraggableMode.FULL) {
                    currentMode = ZmChatInputDraggableMode.FULL;
                    applyFullLayout();
                }
            } else {
                if (currentMode != ZmChatInputDraggableMode.HALF) {
                    currentMode = ZmChatInputDraggableMode.HALF;
                    applyFullLayout();
                }
            }
        }

        @Override
        public void onDragFinished(float e, float totalOffsetY) {
            if (contentView == null) {
                return;
            }

            // Finger lift when the mode is compact
            if (currentMode == ZmChatInputDraggableMode.COMPACT_DRAGGING) {
                currentMode = ZmChatInputDraggableMode.COMPACT;
            }

            // Snaps to the band's resting height: FULL goes to maxHeight and HALF to half of it,
            // but never under defaultHeight (max 1000 gives 500; max 300 with default 200 gives
            // 200). The compact case goes to defaultHeight.
            if (currentMode == ZmChatInputDraggableMode.FULL) {
                ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                layoutParams.height = maxHeight;
                contentView.setLayoutParams(layoutParams);
            } else if (currentMode == ZmChatInputDraggableMode.HALF) {
                ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                layoutParams.height = Math.max(defaultHeight, maxHeight / 2);
                contentView.setLayoutParams(layoutParams);
            } else {
                ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                layoutParams.height = defaultHeight;
                contentView.setLayoutParams(layoutParams);
            }

            // The listener hears the settled mode, so a compact drag is reported as COMPACT rather
            // than COMPACT_DRAGGING.
            ChatInputDraggableListener tempListener = draggableListener;
            if (tempListener != null) {
                tempListener.onDragFinished(currentMode);
            }
        }
    }

    public void setAdditionalHeight(int additionalHeight) {
        this.additionalHeight = additionalHeight;
    }

    public void setAdditionalViewList(@Nullable List<View> additionalViewList) {
        this.additionalViewList = additionalViewList;
    }

    public void setChatInputDraggableListener(@Nullable ChatInputDraggableListener draggableListener) {
        this.draggableListener = draggableListener;
    }

    public void setDefaultHeight(int defaultHeight) {
        this.defaultHeight = defaultHeight;
        // Logged on each call, which includes every layout pass while the panel rests in COMPACT,
        // through updateHeights.
        Logger2.log("composebox", StringFormatter.concat("setDefaultHeight=", defaultHeight), new Object[0]);
    }

    public void setDefaultMaxHeight(int defaultMaxHeight) {
        this.defaultMaxHeight = defaultMaxHeight;
    }

    public void setKeyboardHeight(int keyboardHeight) {
        // Negative values are stored as 0, for example when updateHeights finds the navigation
        // inset larger than the IME inset.
        this.keyboardHeight = keyboardHeight < 0 ? 0 : keyboardHeight;
    }

    @Override
    public void setMaxHeight(int maxHeight) {
        // Overrides the ConstraintLayout method without calling super: the value only goes into
        // the field used to clamp drags and snaps. It is dropped while bind has not supplied both
        // the container and the content view.
        if (this.containerView == null || this.contentView == null) {
            return;
        }
        this.maxHeight = maxHeight;
    }

    public void setResizingEnabled(boolean enabled) {
        resizingEnabled = enabled;
    }

    public void setThreadCommentView(@Nullable View threadCommentView) {
        this.threadCommentView = threadCommentView;
    }

    @Override
    public void setVisibility(int visibility) {
        // With resizing disabled, every request, VISIBLE included, becomes GONE.
        if (!resizingEnabled) {
            visibility = View.GONE;
        }

        super.setVisibility(visibility);
    }

    private void updateHeights() {
        // Runs on every global layout pass after bind, and returns early until a thread comment
        // view has been set.
        if (activity == null || contentView == null || threadCommentView == null) {
            return;
        }

        // When p returns null, both insets fall back to 0.
        WindowInsetsCompat windowInsetsCompat = ViewCompat.p(activity.getWindow().getDecorView());
        int imeInset = windowInsetsCompat != null ? windowInsetsCompat.e(WindowInsetsCompat.Type.ime()).d : 0;
        int navigationInset = windowInsetsCompat != null ? windowInsetsCompat.e(WindowInsetsCompat.Type.navigationBars()).d : 0;
        int inputHeight = contentView.getMeasuredHeight();
        int threadCommentHeight = threadCommentView.getMeasuredHeight();
        int additionalViewHeight = 0;

        // Only VISIBLE views count toward the additional height; INVISIBLE and GONE ones add
        // nothing.
        if (additionalViewList != null) {
            for (View view : additionalViewList) {
                if (view.getVisibility() == View.VISIBLE) {
                    additionalViewHeight = additionalViewHeight + view.getMeasuredHeight();
                }
            }
        }

        // The minimum follows the measured content height only while the panel rests in COMPACT,
        // so a drag or an expanded panel does not redefine it.
        if (currentMode == ZmChatInputDraggableMode.COMPACT) {
            setDefaultHeight(contentView.getMeasuredHeight());
        }

        setAdditionalHeight(additionalViewHeight);
        // An IME inset of 900 with a navigation inset of 120 gives a keyboard height of 780; with
        // no keyboard, 0 - 120 is stored as 0.
        setKeyboardHeight(imeInset - navigationInset);
        // maxHeight starts as the measured content plus thread comment height, and snapToMode may
        // lower it further.
        setMaxHeight(inputHeight + threadCommentHeight);
        // 所有高度发送变化后归位
        snapToMode();
    }

    private void applyCompactLayout() {
        if (inputBoxView == null) {
            return;
        }

        // Compact styling uses the rounded background and width 0, which in ConstraintLayout lets
        // the constraints decide the width, with 6dp top, right and bottom margins and no left
        // margin.
        inputBoxView.setBackgroundResource(R.drawable.zm_chat_input_round_rect_bg);
        // 调整尺寸
        LayoutParams layoutParams = (LayoutParams) inputBoxView.getLayoutParams();

        layoutParams.width = 0;
        layoutParams.setMargins(0,
                (int) getResources().getDimension(R.dimen.zm_margin_small_6dp),
                (int) getResources().getDimension(R.dimen.zm_margin_small_6dp),
                (int) getResources().getDimension(R.dimen.zm_margin_small_6dp));
        inputBoxView.setLayoutParams(layoutParams);

        // The listener sees COMPACT whether this runs from a drag, a snap or collapse.
        ChatInputDraggableListener tempListener = draggableListener;
        if (tempListener != null) {
            tempListener.onModeLayoutChanged(ZmChatInputDraggableMode.COMPACT);
        }
    }

    private void applyFullLayout() {
        if (inputBoxView == null) {
            return;
        }

        // Resource id 0 removes the background; the box then spans the parent width, with a 6dp
        // top margin and the chat input bottom margin.
        inputBoxView.setBackgroundResource(0);
        LayoutParams layoutParams = (LayoutParams) inputBoxView.getLayoutParams();

        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.setMargins(0, (int) getResources().getDimension(R.dimen.zm_margin_small_6dp), 0,
                (int) getResources().getDimension(R.dimen.zm_chat_input_bottom_margin));
        inputBoxView.setLayoutParams(layoutParams);

        // Reported as FULL even when the mode is HALF, since both modes use this layout.
        ChatInputDraggableListener tempListener = draggableListener;
        if (tempListener != null) {
            tempListener.onModeLayoutChanged(ZmChatInputDraggableMode.FULL);
        }
    }

    /**
     * Returns to the compact style and the minimum height whatever the current mode is, then
     * notifies onCollapsed; pendingMode is left as it is.
     */
    public void collapse() {
        if (contentView == null) {
            return;
        }
        applyCompactLayout();
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.height = defaultHeight;
        contentView.setLayoutParams(layoutParams);
        currentMode = ZmChatInputDraggableMode.COMPACT;
        ChatInputDraggableListener tempListener = draggableListener;
        if (tempListener != null) {
            tempListener.onCollapsed();
        }
    }

    // 当因为高度变化时,需要对当前页面的状态进行归位
    public void snapToMode() {
        if (contentView == null || containerView == null) {
            return;
        }

        // Compact states never snap, and a pending mode also waits here until the panel is in HALF
        // or FULL.
        if (currentMode == ZmChatInputDraggableMode.COMPACT
                || currentMode == ZmChatInputDraggableMode.COMPACT_DRAGGING) {
            return;
        }

        // contentViewMaxHeight is the container space not taken by the content, and on tablets not
        // taken by the keyboard either.
        int contentViewHeight = contentView.getMeasuredHeight();
        int contentViewMaxHeight;
        int panelHeight = contentViewHeight;
        if (ZmDeviceUtils.isTabletNew()) {
            contentViewMaxHeight = containerView.getMeasuredHeight() - panelHeight - keyboardHeight;
        } else {
            contentViewMaxHeight = containerView.getMeasuredHeight() - panelHeight;
        }

        // This local maxHeight shadows the field. Working through the terms, on phones the content
        // exceeds it exactly when container plus keyboard plus additional height exceeds
        // defaultMaxHeight, and on tablets when container plus additional height does; the content
        // height cancels out. Example on a phone: defaultMaxHeight 2000, container 1600, content
        // 500, keyboard 300 and additional 200 give 1100 and then 400.
        int maxHeight = defaultMaxHeight - keyboardHeight - additionalHeight - contentViewMaxHeight;
        // 如果高度大于最大高度,则归位到最大高度
        if (contentViewHeight > maxHeight) {
            // Order matters: contentViewHeight takes the previous field value before the field
            // receives the new limit, and the content is then set to that new limit.
            contentViewHeight = this.maxHeight;
            this.maxHeight = maxHeight;
            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
            layoutParams.height = this.maxHeight;
            contentView.setLayoutParams(layoutParams);
        }
        // 恢复待处理的模式
        if (pendingMode == ZmChatInputDraggableMode.FULL) {
            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
            layoutParams.height = this.maxHeight;
            contentView.setLayoutParams(layoutParams);
            currentMode = ZmChatInputDraggableMode.FULL;
        } else if (pendingMode == ZmChatInputDraggableMode.HALF) {
            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
            layoutParams.height = Math.max(defaultHeight, this.maxHeight / 2);
            contentView.setLayoutParams(layoutParams);
            currentMode = ZmChatInputDraggableMode.HALF;
        }
        // 处理完恢复为 none
        pendingMode = ZmChatInputDraggableMode.NONE;

        // Classification uses contentViewHeight, which is the measured height from before this
        // call or the previous limit, with the same 1.2 and 0.8 factors as onDragging; here the
        // low band yields COMPACT directly instead of COMPACT_DRAGGING.
        if (contentViewHeight <= defaultHeight * 1.2f) {
            // 高度在紧凑模式范围内
            if (currentMode != ZmChatInputDraggableMode.COMPACT) {
                currentMode = ZmChatInputDraggableMode.COMPACT; // 修改当前模式
                applyCompactLayout();
            }
        } else {
            if (contentViewHeight >= this.maxHeight * 0.8f) {
                // 保证全托管
                if (currentMode != ZmChatInputDraggableMode.FULL) {
                    currentMode = ZmChatInputDraggableMode.FULL;
                    applyFullLayout();
                }
            } else {
                // 保证半托管
                if (currentMode != ZmChatInputDraggableMode.HALF) {
                    currentMode = ZmChatInputDraggableMode.HALF;
                    applyFullLayout();
                }
            }
        }
    }

    /**
     * Sets defaultMaxHeight to the sum of the content, thread comment, IME inset, visible
     * additional views and this view's own measured height, for example 300 + 100 + 800 + 50 + 40
     * = 1290. Unlike the first-layout value set from bind, this one includes the IME inset.
     */
    public void updateDefaultMaxHeight() {
        if (activity == null || containerView == null || contentView == null
                || threadCommentView == null) {
            return;
        }

        int extraViewHeight = 0;

        if (additionalViewList != null) {
            for (View view : additionalViewList) {
                if (view.getVisibility() == View.VISIBLE) {
                    extraViewHeight = extraViewHeight + view.getMeasuredHeight();
                }
            }
        }

        WindowInsetsCompat windowInsetsCompat = ViewCompat.p(activity.getWindow().getDecorView());
        // The IME inset is 0 when p returns null.
        int imeInset = windowInsetsCompat != null ? windowInsetsCompat.e(WindowInsetsCompat.Type.ime()).d : 0;
        int threadCommentViewHeight = 0;

        int inputViewHeight = contentView.getMeasuredHeight();

        if (threadCommentView != null) {
            threadCommentViewHeight = threadCommentView.getMeasuredHeight();
        }

        int contentHeight = inputViewHeight + threadCommentViewHeight + imeInset + extraViewHeight;

        setDefaultMaxHeight(contentHeight + getMeasuredHeight());
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // inflate with this view as root and attach set to true returns this view, so the touch
        // listener goes on the draggable view itself.
        LayoutInflater.from(context).inflate(R.layout.zm_chat_input_draggable_view, this)
                .setOnTouchListener(touchListener);

        gestureDetector = new ZmGestureDetector(context);
        // The drag listener is wired once here for the view's lifetime; reset does not detach it.
        gestureDetector.setOnGestureListener(dragListener);
    }

    public void bind(@Nullable Activity activity, @Nullable View container, @Nullable View content, @Nullable View inputBox) {
        // References are stored before the null check, so a partial bind still keeps the given
        // views, but no layout listeners are registered.
        this.activity = activity;
        this.containerView = container;
        this.contentView = content;
        this.inputBoxView = inputBox;

        if (activity == null || container == null || content == null) {
            return;
        }

        ViewTreeObserver observer = getViewTreeObserver();
        // One-time listener: while the IME inset is positive it hides the keyboard and returns
        // without removing itself, so it runs again on the next layout. Once the keyboard is gone
        // and a thread comment view is set, it records the resting heights and unregisters.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Activity currentActivity = ZmChatInputDraggableView.this.activity;
                if (currentActivity == null || containerView == null
                        || contentView == null || threadCommentView == null) {
                    return;
                }

                WindowInsetsCompat windowInsetsCompat = ViewCompat.p(currentActivity.getWindow().getDecorView());
                if (windowInsetsCompat != null && windowInsetsCompat.e(WindowInsetsCompat.Type.ime()).d > 0) {
                    KeyboardHelper.hideSoftKeyboard(currentActivity);
                    return;
                }

                int inputViewHeight = contentView.getMeasuredHeight();
                int threadCommentViewHeight = 0;
                if (threadCommentView != null) {
                    threadCommentViewHeight = threadCommentView.getMeasuredHeight();
                }

                // The first measured content height becomes the minimum, and content plus thread
                // comment becomes the initial defaultMaxHeight.
                setDefaultMaxHeight(inputViewHeight + threadCommentViewHeight);
                setDefaultHeight(inputViewHeight);

                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Kept in a field so reset can remove it; it runs updateHeights on every layout pass.
        layoutListener = () -> updateHeights();

        observer.addOnGlobalLayoutListener(layoutListener);
    }

    public void reset() {
        // Always ends up GONE, whatever resizingEnabled says.
        setVisibility(View.GONE);

        if (layoutListener != null) {
            getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }

        if (additionalViewList != null) {
            // clear() empties the list object the caller passed to setAdditionalViewList, not just
            // this reference.
            additionalViewList.clear();
            additionalViewList = null;
        }
        // After this, bind must be called again before drags, snaps or height tracking do
        // anything.
        containerView = null;
        contentView = null;
        threadCommentView = null;
        activity = null;
        draggableListener = null;
    }
}
