/*
 * Holds static helpers shared across the app: snackbar and toast messages, a text-input dialog
 * whose result passes through RemoveBadChars, a progress and form visibility toggle, permission
 * requests, interstitial ad loading and a UTF-8 repair for mis-decoded strings. Helpers without a
 * view or activity reach resources through the application context. None of them keep state
 * between calls.
 */
package com.ixnoto.mapscrimes.lite;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.yarolegovich.lovelydialog.LovelyInfoDialog;
import com.yarolegovich.lovelydialog.LovelyTextInputDialog;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public final class Utils {
    public static final int REQUEST_PERMISSION_LOCATION = 100;

    /**
     * Snackbar overloads need a view to anchor to.
     */
    public static void showMessage(View view, int msgid){ Snackbar.make(view, msgid, Snackbar.LENGTH_LONG).show(); }
    public static void showMessage(View view, String msg){ Snackbar.make(view, msg, Snackbar.LENGTH_LONG).show(); }
    /**
     * Toast overloads use the application context, so they work where no view is at hand.
     */
    public static void showMessage(int msgid){ Context context = AppContext.getAppContext(); Toast.makeText(context, msgid, Toast.LENGTH_SHORT).show();}
    public static void showMessage(String msg){ Context context = AppContext.getAppContext(); Toast.makeText(context, msg, Toast.LENGTH_SHORT).show(); }
    /**
     * Strips line breaks so the result stays on one line; for example "a\r\nb" becomes "ab".
     */
    public static String RemoveBadChars(final String text){ return text.replaceAll("\n","").replace("\r", ""); }
    /**
     * Returns true only for null or ""; a string of spaces counts as non-empty.
     */
    public static Boolean IsStrNull(final String text){ return (text == null || text.equals("")); }

    /**
     * The callback runs only when OK is pressed, and it receives the text with line breaks
     * removed.
     */
    public static void InputBox(final Activity activity, final int titleid,
                                final int msgid, final MessageCallbackInterface callback){
        new LovelyTextInputDialog(activity, R.style.AlertDialogCustom)
                .setTopColorRes(R.color.primary_dark)
                .setTitle(titleid)
                .setMessage(msgid)
                .setIcon(R.drawable.ic_account_box_white_24dp)
                .setConfirmButton(android.R.string.ok, new LovelyTextInputDialog.OnTextInputConfirmListener() {
                    @Override
                    public void onTextInputConfirmed(final String text) { callback.onRequestFinish(RemoveBadChars(text)); }
                })
                .show();
    }

    interface MessageCallbackInterface {
        void onRequestFinish(String json);
    }

    public static boolean isValidEmail(CharSequence target) {
        // Null gives false; otherwise the whole sequence must match the platform email pattern.
        return (target != null) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public static void showProgress(final boolean show, final View formview, final View progress) {
        // On Honeycomb MR2 we have the ViewPropertyAnimator APIs, which allow
        // for very easy animations. If available, use these APIs to fade-in
        // the progress spinner.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            int shortAnimTime = AppContext.getAppContext().getResources().getInteger(android.R.integer.config_shortAnimTime);

            // With show true, the form is hidden at once and fades toward alpha 0 while the
            // progress view becomes visible and fades toward 1. Each onAnimationEnd applies the
            // same visibility again.
            formview.setVisibility(show ? View.GONE : View.VISIBLE);
            formview.animate().setDuration(shortAnimTime).alpha(
                    show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    formview.setVisibility(show ? View.GONE : View.VISIBLE);
                }
            });

            progress.setVisibility(show ? View.VISIBLE : View.GONE);
            progress.animate().setDuration(shortAnimTime).alpha(
                    show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    progress.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            // The ViewPropertyAnimator APIs are not available, so simply show
            // and hide the relevant UI components.
            progress.setVisibility(show ? View.VISIBLE : View.GONE);
            formview.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    public static void printAppHash(){
        try {
            // Looks up this package's signing certificates and logs each one's SHA digest in
            // Base64 under the tag "KeyHash:". If the lookup or digest fails, nothing is logged.
            PackageInfo info = AppContext.getAppContext().getPackageManager().getPackageInfo("com.ixnoto.mapscrimes.lite", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
        }
    }

    public static void checkPermission(Activity activity, final String permission, int request_id){
        // Requests the permission only when it is not granted and no rationale should be shown
        // first; in every other case the call does nothing. The answer reaches the activity's
        // onRequestPermissionsResult with request_id.
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission))
            ActivityCompat.requestPermissions(activity, new String[]{permission},
                    request_id);
    }

    /**
     * takes latin-1 string, where every char is actually byte, and tries to guess
     * if it's valid utf-8 encoding; if it looks like it might be, re-encode as utf-8.
     */
    public static String fixEncoding(String latin1) {
        try {
            // Latin-1 maps each char 0 to 255 to one byte, recovering the raw bytes. For example,
            // "Ã©" gives C3 A9, which passes validUTF8 and decodes to "é". Plain ASCII passes too
            // and comes back unchanged.
            byte[] bytes = latin1.getBytes("ISO-8859-1");
            if (!validUTF8(bytes)) return latin1;
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Impossible, throw unchecked
            throw new IllegalStateException("No Latin1 or UTF-8: " + e.getMessage());
        }

    }

    private static boolean validUTF8(byte[] input) {
        int i = 0;
        // Check for BOM
        if (input.length >= 3 && (input[0] & 0xFF) == 0xEF
                && (input[1] & 0xFF) == 0xBB & (input[2] & 0xFF) == 0xBF) {
            // Scanning starts after a leading EF BB BF mark, so the mark is not tested as a
            // sequence.
            i = 3;
        }

        int end;
        for (int j = input.length; i < j; ++i) {
            // The byte is sign-extended to an int; for example 0xC3 becomes -61, but the masks
            // below test only its low eight bits.
            int octet = input[i];
            if ((octet & 0x80) == 0) {
                continue; // ASCII
            }

            // Check for UTF-8 leading byte
            if ((octet & 0xE0) == 0xC0) {
                // The lead byte fixes how many continuation bytes follow. For example, 0xC3 & 0xE0
                // is 0xC0, so one follows, and 0xE2 & 0xF0 is 0xE0, so two follow. A stray
                // continuation byte such as 0xA9 matches no pattern and fails.
                end = i + 1;
            } else if ((octet & 0xF0) == 0xE0) {
                end = i + 2;
            } else if ((octet & 0xF8) == 0xF0) {
                end = i + 3;
            } else {
                // Java only supports BMP so 3 is max
                return false;
            }

            // Each following byte must have its top bits set to 10, and a sequence cut short by
            // the end of the array fails. Leaving the loop with i at end lets the for step move on
            // to the next lead byte.
            while (i < end) {
                i++;
                if (i >= input.length || (input[i] & 0xC0) != 0x80) {
                    // Not a valid trailing byte
                    return false;
                }
            }
        }
        return true;
    }

    public static void setRefreshActionButtonState(final Activity activity, final MenuItem refreshItem, final boolean refreshing) {
        if (refreshItem != null) {
            // The change is posted to the UI thread, so callers may run on any thread; a null item
            // is ignored.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (refreshing) {
                        MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_indeterminate_progress);
                    } else {
                        MenuItemCompat.setActionView(refreshItem, null);
                    }
                }
            });
        }

    }

    public static int getRandomAvatar(){
        int r = R.drawable.avatar1;
        // nextInt(7) yields 0 to 6, and each value picks one avatar drawable; for example 2
        // selects avatar4.
        int result = new Random().nextInt(7);
        switch (result) {
            case 0:
                r = R.drawable.avatar1;
                break;
            case 1:
                r = R.drawable.avatar2;
                break;
            case 2:
                r = R.drawable.avatar4;
                break;
            case 3:
                r = R.drawable.avatar5;
                break;
            case 4:
                r = R.drawable.avatar6;
                break;
            case 5:
                r = R.drawable.avatar7;
                break;
            case 6:
                r = R.drawable.avatar8;
                break;
            case 7:
                r = R.drawable.avatar8;
                break;
        }
        return r;
    }

    public static void viewAbout(final Activity activity){
        // Shows the about title and text in an info dialog over the given activity.
        new LovelyInfoDialog(activity)
                .setTopColorRes(R.color.blue_facebook)
                .setIcon(R.drawable.ic_info_outline_white_36dp)
                .setTitle(R.string.about_title)
                .setMessage(R.string.about_text)
                .show();
    }

    public static void requestNewInterstitial(InterstitialAd mInterstitialAd) {
        // The request registers one test device before loading starts; isLoaded turns true only
        // after the load completes.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("C094A7E2BD705528E9A4A72FE234F0CE")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }
}
