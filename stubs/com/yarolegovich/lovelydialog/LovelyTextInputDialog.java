/** Small working replacement of LovelyDialog's LovelyTextInputDialog: asks for one line of text. */
package com.yarolegovich.lovelydialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * Asks for text. The confirm button checks the text against the filter, if one is set: on failure
 * the dialog stays open and the EditText shows the error; otherwise it closes and passes the text
 * to the confirm listener.
 */
public class LovelyTextInputDialog extends AbstractLovelyDialog<LovelyTextInputDialog> {
    private EditText input;
    private int errorTextRes;
    private TextFilter filter;
    private int confirmTextRes = android.R.string.ok;
    private OnTextInputConfirmListener confirmListener;

    /**
     * The dialog uses the given theme.
     */
    public LovelyTextInputDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Text failing the filter is refused with the error text.
     */
    public LovelyTextInputDialog setInputFilter(int errorTextRes, TextFilter filter) {
        this.errorTextRes = errorTextRes;
        this.filter = filter;
        return this;
    }

    public LovelyTextInputDialog setConfirmButton(int textRes, OnTextInputConfirmListener listener) {
        confirmTextRes = textRes;
        confirmListener = listener;
        return this;
    }

    @Override
    void addContent(AlertDialog.Builder builder) {
        Context context = builder.getContext();
        input = new EditText(context);
        FrameLayout container = new FrameLayout(context);
        int padding = Math.round(20 * context.getResources().getDisplayMetrics().density);
        container.setPadding(padding, 0, padding, 0);
        container.addView(input);
        builder.setView(container);
        // The click is handled in onShown, so that a refused text keeps the dialog open.
        builder.setPositiveButton(confirmTextRes, null);
    }

    @Override
    void onShown(final AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = input.getText().toString();
                if (filter != null && !filter.check(text)) {
                    input.setError(input.getContext().getString(errorTextRes));
                    return;
                }
                dialog.dismiss();
                if (confirmListener != null) {
                    confirmListener.onTextInputConfirmed(text);
                }
            }
        });
    }

    /**
     * Decides whether a text is accepted.
     */
    public interface TextFilter {
        boolean check(String text);
    }

    /**
     * Receives the confirmed text.
     */
    public interface OnTextInputConfirmListener {
        void onTextInputConfirmed(String text);
    }
}
