/*
 * Shows a floating dialog with three buttons; each records the user's answer on the Usuario and
 * then dismisses the dialog. Rate now stores 1 and opens the app's store page, later stores 0, and
 * never stores 2. MainActivity creates the dialog only while the stored value is 0, and the
 * constructor both builds and shows it.
 */
package com.ixnoto.mapscrimes.lite;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

public class RatingDialog {
    private final Dialog dialog;
    private Context context;
    private Button btnNow;
    private Button btnLater;
    private Button btnNever;
    private Usuario usuario;

    RatingDialog(Context pcontext, Usuario pusuario) {
        context = pcontext;
        usuario = pusuario;

        dialog = new Dialog(context, R.style.free_floating_dialog);

        dialog.setContentView(R.layout.rating_dialog);

        btnNow = dialog.findViewById(R.id.btnRatingNow);
        btnNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rating is stored before the store is opened, so a failed launch still leaves
                // 1 recorded.
                usuario.setUserRating(1);
                String appPackageName = context.getPackageName();
                try {
                    // The market scheme is tried first; if no app handles it, the
                    // ActivityNotFoundException falls back to the web store page for the same
                    // package name.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                dialog.dismiss();
            }
        });

        btnLater = dialog.findViewById(R.id.btnRatingLater);
        btnLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 is the value MainActivity checks for, so this answer keeps the dialog eligible
                // to show on the next onCreate.
                usuario.setUserRating(0);
                dialog.dismiss();
            }
        });

        btnNever = dialog.findViewById(R.id.btnRatingNever);
        btnNever.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 2 is non-zero, so MainActivity's check stops creating the dialog, just as 1
                // does.
                usuario.setUserRating(2);
                dialog.dismiss();
            }
        });

        dialog.show();

    }
}
