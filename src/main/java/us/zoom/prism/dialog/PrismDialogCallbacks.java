package us.zoom.prism.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import org.jetbrains.annotations.NotNull;

/**
 * The call backs for Prism alert dialog
 */
public interface PrismDialogCallbacks extends DialogInterface {

    /**
     * Called when the checked state of an item on the dialog changes.
     */
    interface CheckedListener {
        void onCheckedChanged(@NotNull PrismDialog dialog, int which, boolean isChecked);
    }

    /**
     * Called when an item on the dialog is selected. (for list item type)
     */
    interface ItemListener {
        /**
         * @param dialog the dialog where the selection was made.
         * @param position The position of the selected item.
         */
        void onItemSelected(@NotNull PrismDialog dialog, int position);
    }

    interface ShowListener {
        /**
         * @param dialog The dialog that was shown.
         */
        void onShow(@NotNull PrismDialog dialog);
    }

    interface ActionListener {
        /**
         * @param dialog the dialog where the action was made.
         */
        void onAction(@NotNull PrismDialog dialog);
    }

    interface KeyListener {
        /**
         * @param dialog  the dialog that received the key.
         * @param keyCode The keyCode of the dispatched key.
         * @param event   The dispatched event.
         *
         * @return {@code true} if the listener has consumed the event, {@code false} otherwise.
         */
        boolean onKey(@NotNull PrismDialog dialog, int keyCode, @NotNull KeyEvent event);
    }

    interface CancelListener {
        /**
         * @param dialog The dialog that was canceled.
         */
        void onCancel(@NotNull PrismDialog dialog);
    }
}
