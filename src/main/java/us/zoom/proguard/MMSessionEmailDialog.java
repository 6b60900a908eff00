/*
 * Dialog fragment for a session's email. It is created only when ZMDialogFragment.shouldShow
 * approves its tag, and it receives the session id and a fragment result request code in its
 * arguments. onCreateDialog gets the dialog from DialogFactory. onViewCreated pads the content
 * and, when the fragment is shown as an AlertDialog, resizes the dialog each time the content
 * layout changes. dismiss goes through finishFragment.
 */
package us.zoom.proguard;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import us.zoom.libtools.ZmBaseApplication;
import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class MMSessionEmailDialog extends BaseDialogFragment {

    public static void showEmailDialog(@Nullable FragmentManager fm, @NonNull String sessionId,
        int fragmentResultRequestCode) {
        if (ZMDialogFragment.shouldShow(fm, "MMSessionEmailFragment", null)) {
            MMSessionEmailDialog fragment = new MMSessionEmailDialog();
            Bundle args = new Bundle();
            args.putString("sessionId", sessionId);
            args.putInt("fragment_result_request_code", fragmentResultRequestCode);
            fragment.setArguments(args);
            // showNow commits synchronously, so the fragment is attached by the time this returns.
            fragment.showNow(fm, "MMSessionEmailFragment");
        }
    }

    @Override
    public void dismiss() {
        finishFragment(true);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return DialogFactory.create(requireContext(), 0.7f);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without an application context, neither the padding nor the resize listener is set up.
        Context context = ZmBaseApplication.getAppContext();
        if (context == null) {
            return;
        }

        int bottomPadding =
            context.getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size);
        view.setPadding(0, 0, 0, bottomPadding);
        final Dialog dialog = getDialog();
        // getShowsDialog is false when the fragment is embedded as a plain view, and in that case
        // there is no dialog window to size.
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            AlertDialog alertDialog = (AlertDialog) dialog;
            alertDialog.y(view);
            // Runs adjustDialogSize after every layout pass of the content, so the dialog follows
            // its content's size.
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    adjustDialogSize(dialog);
                }
            });
        }

    }
}
