/*
 * A two-button confirmation dialog that cannot be canceled. Its title, message and button labels
 * travel in the fragment arguments, so they are rebuilt whenever the dialog is recreated. The
 * static helpers build those arguments, attach a ConfirmListener and show the fragment, and button
 * clicks go to that listener if one is set. The listener lives only in a field, so a fragment
 * re-created from saved state has no listener.
 */
package us.zoom.proguard;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class ConfirmDialogFragment extends ZMDialogFragment {

    private ConfirmListener buttonListener;

    public ConfirmDialogFragment() {
        // Set in the constructor so the fragment is non-cancelable from creation; the builder sets
        // the same for the dialog it makes.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = null;
        String msg = null;
        String posText = null;
        String negText = null;

        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("title");
            msg = args.getString("msg");
            posText = args.getString("posText");
            negText = args.getString("negText");
        }

        // Only an empty positive label brings in the defaults, and then both labels are replaced,
        // so a negative label given without a positive one is dropped.
        if (TextUtils.isEmpty(posText)) {
            posText = requireActivity().getString(R.string.zm_btn_continue);
            negText = requireActivity().getString(R.string.zm_btn_cancel);
        }

        return new ZMAlertDialog.AlertDialogBuilder(getActivity())
            .setCancelable(false)
            .setTitle((CharSequence) title)
            .setMessage(msg)
            .setNegativeButton(negText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The null check covers a re-created fragment, on which
                    // setOnButtonClickListener was never called.
                    if (buttonListener != null) {
                        buttonListener.onNegativeClick();
                    }
                }
            })
            .setPositiveButton(posText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (buttonListener != null) {
                        buttonListener.onPositiveClick();
                    }
                }
            })
            .create();
    }

    public void setOnButtonClickListener(ConfirmListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    /**
     * Uses the zm_btn_continue and zm_btn_cancel strings, the same defaults that onCreateDialog
     * falls back to.
     */
    public static void showConfirm(@NonNull Context context, String title, String msg, @NonNull ConfirmListener buttonListener) {
        String negText = context.getString(R.string.zm_btn_cancel);
        String posText = context.getString(R.string.zm_btn_continue);
        showConfirmWithButtons(context, title, msg, posText, negText, buttonListener);
    }

    public static void showConfirmWithButtons(@NonNull Context context, String title, String msg, String posText, String negText, @NonNull ConfirmListener buttonListener) {
        FragmentManager manager = null;
        // Only a ZMActivity supplies a fragment manager; with any other Context, such as the
        // application context, the call returns without showing anything.
        if (context instanceof ZMActivity) {
            ZMActivity zmActivity = (ZMActivity) context;
            manager = zmActivity.getSupportFragmentManager();
        }
        if (manager == null) {
            return;
        }
        ConfirmDialogFragment confirmDlg = new ConfirmDialogFragment();
        confirmDlg.setOnButtonClickListener(buttonListener);
        // These keys must match the ones onCreateDialog reads: title, msg, posText and negText.
        Bundle args = BundleUtils.createBundle("title", title, "msg", msg);
        args.putString("posText", posText);
        args.putString("negText", negText);
        confirmDlg.setArguments(args);
        // The fully qualified class name serves as the fragment tag.
        confirmDlg.show(manager, ConfirmDialogFragment.class.getName());
    }
}
