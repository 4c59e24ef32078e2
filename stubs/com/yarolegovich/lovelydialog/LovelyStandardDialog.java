/** Small working replacement of LovelyDialog's LovelyStandardDialog: a message with positive and negative buttons. */
package com.yarolegovich.lovelydialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

/**
 * Asks a question; each button calls its listener with the clicked button view and closes.
 */
public class LovelyStandardDialog extends AbstractLovelyDialog<LovelyStandardDialog> {
    private int buttonsColorRes;
    private int positiveTextRes;
    private View.OnClickListener positiveListener;
    private int negativeTextRes;
    private View.OnClickListener negativeListener;

    public LovelyStandardDialog(Context context) {
        super(context, 0);
    }

    /**
     * The text colour of the buttons.
     */
    public LovelyStandardDialog setButtonsColorRes(int colorRes) {
        buttonsColorRes = colorRes;
        return this;
    }

    /**
     * A null listener just closes.
     */
    public LovelyStandardDialog setPositiveButton(int textRes, View.OnClickListener listener) {
        positiveTextRes = textRes;
        positiveListener = listener;
        return this;
    }

    /**
     * A null listener just closes.
     */
    public LovelyStandardDialog setNegativeButton(int textRes, View.OnClickListener listener) {
        negativeTextRes = textRes;
        negativeListener = listener;
        return this;
    }

    @Override
    void addContent(AlertDialog.Builder builder) {
        if (positiveTextRes != 0) {
            builder.setPositiveButton(positiveTextRes, forward(positiveListener));
        }
        if (negativeTextRes != 0) {
            builder.setNegativeButton(negativeTextRes, forward(negativeListener));
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    void onShown(AlertDialog dialog) {
        if (buttonsColorRes == 0) {
            return;
        }
        int color = dialog.getContext().getResources().getColor(buttonsColorRes);
        for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            Button button = dialog.getButton(which);
            if (button != null) {
                button.setTextColor(color);
            }
        }
    }

    /**
     * Passes a button click on to the listener with the clicked button; the dialog then closes.
     */
    private static DialogInterface.OnClickListener forward(final View.OnClickListener listener) {
        if (listener == null) {
            return null;
        }
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick(((AlertDialog) dialog).getButton(which));
            }
        };
    }
}
