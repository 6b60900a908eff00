/*
 * Shows the stored form templates as a full-screen dialog list, and either hands a tapped template
 * to a caller-supplied listener or walks the user through deleting one. Each onStart rebuilds the
 * toolbar and a new AdapterFormTemplates over the MyDatabase singleton, so the long-click flag
 * must be set before the dialog starts. Deletion runs as a chain. The adapter's delete callback
 * opens a confirmation, and "YES" leads to an admin-password check. Only a passed check, or an
 * admin window still open through the shared MainApplication.isAdminTimerAlive flag, reaches
 * deleteForm, which removes the database row, then the file, and refreshes the adapter.
 */
package com.garvira.android.app.eNetMessenger.dialogFragments;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.g;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.activities.MainApplication;
import com.garvira.android.app.eNetMessenger.adapter.AdapterFormTemplates;
import com.garvira.android.app.eNetMessenger.customUI.SimpleDividerItemDecoration;
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;
import com.garvira.android.app.eNetMessenger.models.data.MyDatabase;
import com.garvira.android.app.eNetMessenger.models.form.FormTemplatesTable;
import com.garvira.android.app.eNetMessenger.preferences.GDConfig;

import java.util.Timer;
import java.util.TimerTask;

public class FormTemplatesDialogFragment extends g {


    /**
     * Read at click time, so it may be set before or after the dialog is shown; when it is null, a
     * tap still dismisses the dialog.
     */
    private OnItemClickListener onItemClickListener;
    /**
     * Read only when setupView builds the adapter, so a change made after onStart has no effect
     * until the next start.
     */
    private boolean isLongClick = false;
    /**
     * The RecyclerView that already got the divider decoration. It is compared by reference so
     * that a new view after recreation is decorated again, and it is cleared in onDestroyView.
     */
    private RecyclerView decoratedRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_form_templates, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both setup steps run on every start, not just the first, so they must cope with running
        // again on the same view.
        setupToolbar(getView());
        setupView(getView());
        setRetainInstance(true);
    }

    private void setupView(View v) {
        RecyclerView myRecyclerView = ((RecyclerView) v.findViewById(R.id.my_recycler_view));
        // onStart can run several times for one view; without this guard each start would add
        // another divider decoration to the same list.
        if (decoratedRecyclerView != myRecyclerView) {
            myRecyclerView.a(new SimpleDividerItemDecoration(getContext()));
            decoratedRecyclerView = myRecyclerView;
        }
        myRecyclerView.setHasFixedSize(false); //true - might increase performance if set if contents do not affect recyclerView size
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myRecyclerView.setLayoutManager(layoutManager);
        // A new adapter is built each time, reading templates through the MyDatabase singleton
        // from the application context and taking the current isLongClick value.
        final AdapterFormTemplates adapterAdapterFormTemplates = new AdapterFormTemplates((MyDatabase.getSingletonInstance((getActivity().getApplicationContext()))),isLongClick);
        adapterAdapterFormTemplates.setOnItemClickListener(new AdapterFormTemplates.OnItemClickListener() {

            @Override
            public void onItemClick(FormTemplatesTable table) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(table);
                }
                // Dismisses on every tap, whether or not a listener was registered.
                FormTemplatesDialogFragment.this.dismiss();
            }

            @Override
            public void onItemDeleted(FormTemplatesTable table, int count) {
                // The adapter and its count are passed through both dialogs so that deleteForm can
                // refresh this same adapter and decide whether to dismiss.
                displayDeleteDialog(table, adapterAdapterFormTemplates, count);
            }

        });

        myRecyclerView.setAdapter(adapterAdapterFormTemplates);
    }

    /**
     * First step of deletion, which removes nothing itself: only the "YES" action goes on to the
     * admin check, and "NO" is given no handler.
     */
    private void displayDeleteDialog(final FormTemplatesTable table, final AdapterFormTemplates adapterAdapterFormTemplates, final int count) {
        android.support.v7.app.c.a_2 dialog = new android.support.v7.app.c.a_2(getActivity());
        dialog.r("Delete Form?")
                .a("YES", (dialog1, item) -> {
                    displayAdminDialog(table, adapterAdapterFormTemplates, count);
                })
                .b("NO", null);
        android.support.v7.app.c alertDialog = dialog.gI();
        alertDialog.show();
    }

    private void displayAdminDialog(final FormTemplatesTable table, final AdapterFormTemplates adapterAdapterFormTemplates, final int count) {
        // A static flag shared across the app; while it is true, deletions skip the password
        // prompt entirely.
        if (!MainApplication.isAdminTimerAlive) {
            View alertView = LayoutInflater.from(getContext()).inflate(R.layout.view_alert_dialog_password, null);
            android.support.v7.app.c.a_2 alertDialog = new android.support.v7.app.c.a_2(getContext());
            alertDialog.r("Enter Admin Password");
            alertDialog.bk(alertView);
            TextInputEditText adminPassword = ((TextInputEditText) alertView.findViewById(R.id.aedtPassword));
            alertDialog.a("OK", (dialog1, item) -> {
                SharedPreferences preferences =  android.support.v7.preference.b_2.getDefaultSharedPreferences(getContext());
                String adminLocalPassword = GDConfig.getSecureMessageAdminPassword(preferences);
                // Accepts either the admin password stored in default shared preferences through
                // GDConfig or the value from GdUtils.getGDPinPassword(); any other input only
                // shows a toast and deletes nothing.
                if (!adminPassword.getText().toString().equals(adminLocalPassword) && !adminPassword.getText().toString().equals(GdUtils.getGDPinPassword())) {
                    Toast.makeText(getContext(), R.string.incorrect_admin_password, Toast.LENGTH_LONG).show();
                } else {
                    // On a match, opens a window of 5 * 60 * 1000 = 300000 ms, which is five
                    // minutes. The task clears the flag and cancels its own timer, so deletions
                    // made inside that window go straight to deleteForm.
                    Timer timer = new Timer();
                    TimerTask adminTimerTask = new TimerTask() {
                        @Override
                        public void run() {
                            MainApplication.isAdminTimerAlive = false;
                            timer.cancel();
                        }
                    };
                    timer.schedule(adminTimerTask, 5 * 60 * 1000);
                    MainApplication.isAdminTimerAlive = true;
                    deleteForm(table, adapterAdapterFormTemplates, count);
                }
            });
            alertDialog.b("Cancel", null);
            alertDialog.gI();
            alertDialog.gJ();
        } else {
            deleteForm(table, adapterAdapterFormTemplates, count);
        }
    }

    private void deleteForm(final FormTemplatesTable table, final AdapterFormTemplates adapterAdapterFormTemplates, final int count) {
        // The form path is both the key for the database delete and the file that gets removed.
        final String formPath = table.formPath;
        // The file is removed only when the database reports the row deleted, so a failed database
        // delete leaves the file in place.
        if (MyDatabase.getSingletonInstance(getContext()).deleteFormTemplate(formPath)) {
            GdUtils.deleteFile(formPath);
        }
        // Refreshes the list even when nothing was deleted.
        adapterAdapterFormTemplates.dataChanged();
        // count is the value the adapter passed to onItemDeleted; when it is 1, the dialog closes
        // after the delete.
        if (count == 1) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds a bare untitled Dialog around an empty full-size RelativeLayout, with a white
        // background and a window stretched to match the parent in both directions.
        RelativeLayout mContainer = new RelativeLayout(getActivity());
        mContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(mContainer);
        // getWindow() may return null, so the background and size are set only when a window
        // exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return dialog;
    }

    private void setupToolbar(View v) {
        Toolbar toolbar = (Toolbar) v.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_clear_white_24dp);
        // The navigation icon only dismisses the dialog; the item listener is not called.
        toolbar.setNavigationOnClickListener(v1 -> dismiss());

        toolbar.setTitle("Forms");

        // Must come after setTitle, because the support Toolbar creates its title TextView only
        // once a title is set, and setupToolbarTitle looks for it among the toolbar's children.
        setupToolbarTitle(toolbar);

    }

    /**
     * Restyles the first TextView child of the toolbar; if there is none, the toolbar is left
     * unchanged.
     */
    private void setupToolbarTitle(Toolbar toolbar) {
        TextView toolBarTitle = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView) {
                toolBarTitle = (TextView) child;
                break;
            }
        }
        // custom "Title" TextView

        if (toolBarTitle != null) {
            // Stretches the title across the toolbar and pins it to the start and top, with no
            // left margin, no padding and 20sp text.
            Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) toolBarTitle.getLayoutParams();
            layoutParams.width = Toolbar.LayoutParams.MATCH_PARENT;
            layoutParams.height = Toolbar.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.START | Gravity.TOP;
            layoutParams.leftMargin = 0;
            toolBarTitle.setLayoutParams(layoutParams);
            toolBarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            toolBarTitle.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        // When the instance is retained, the Dialog's dismiss message is cleared, so dismissing
        // the Dialog while the view is torn down sends no dismiss message.
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        // Reset so that setupView decorates the next view's RecyclerView again.
        decoratedRecyclerView = null;
        super.onDestroyView();
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Takes effect only if called before onStart builds the adapter.
     */
    public void setIsLongClick(boolean isLongClick) {
        this.isLongClick = isLongClick;
    }

    public interface OnItemClickListener {
        void onItemClick(FormTemplatesTable formTemplatesTable);
    }
}
