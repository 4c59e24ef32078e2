package com.ixnoto.mapscrimes.lite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the tests share: ApiServer running in-process with the app pointed at it, and a wait for
 * the answers that Volley hands to the main looper.
 */
final class TestSupport {

    private TestSupport() {
    }

    /**
     * Serves the API and hands the app this test's application: the static contexts that the
     * activities keep would still hold an earlier test's.
     */
    static void useApi() throws Exception {
        Start.serveApi();
        for (Class<?> activity : new Class<?>[] {MainActivity.class, LoginActivity.class}) {
            Field context = activity.getDeclaredField("mAppContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
        }
    }

    /**
     * Builds and shows an activity while the request queue holds its requests, so that its
     * answers come after its first frame and menu, as a network's answers do on a device.
     */
    static <T extends Activity> T open(Class<T> activityClass, Intent intent) {
        RequestQueue queue = VolleySingleton.getInstance().getRequestQueue();
        queue.stop();
        try {
            return Robolectric.buildActivity(activityClass, intent).setup().get();
        } finally {
            queue.start();
        }
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(5);
        }
    }

    /** Whether a view that shows is a text with that string, as a Snackbar or a screen shows it. */
    static boolean shows(Activity activity, int stringId) {
        return shows(activity.getWindow().getDecorView(), activity.getString(stringId));
    }

    private static boolean shows(View view, String text) {
        if (!view.isShown()) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Sends one request through the app's own client and returns the answer. */
    static JSONObject call(Consumer<DBFunctions.DBFunctionCallbackInterface> request) throws Exception {
        final String[] answer = new String[1];
        request.accept(new DBFunctions.DBFunctionCallbackInterface() {
            @Override
            public void onRequestFinish(String result) {
                answer[0] = result;
            }

            @Override
            public void onRequestError(String error) {
                answer[0] = "{\"success\":0,\"error\":\"" + error + "\"}";
            }
        });
        await(() -> answer[0] != null);
        return new JSONObject(answer[0]);
    }

    /** Creates an email account; returns its user code. */
    static int signUp(String email, String password, String nick) throws Exception {
        return call(callback -> DBFunctions.postUserEmail(email, nick, nick, password, callback))
                .getJSONObject("data").getInt("COD_USER");
    }

    /** A new account whose session is stored, as a sign-in leaves it. */
    static int signIn(String email, String nick) throws Exception {
        int coduser = signUp(email, "secret", nick);
        Usuario usuario = new Usuario();
        usuario.setUserInfo(coduser, nick);
        usuario.SetLoggedIn(true);
        return coduser;
    }
}
