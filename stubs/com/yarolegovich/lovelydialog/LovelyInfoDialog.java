/** Small working replacement of LovelyDialog's LovelyInfoDialog: a message with an OK button. */
package com.yarolegovich.lovelydialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows information; its OK button closes it.
 */
public class LovelyInfoDialog extends AbstractLovelyDialog<LovelyInfoDialog> {

    public LovelyInfoDialog(Context context) {
        super(context, 0);
    }

    @Override
    void addContent(AlertDialog.Builder builder) {
        builder.setPositiveButton(android.R.string.ok, null);
    }
}
