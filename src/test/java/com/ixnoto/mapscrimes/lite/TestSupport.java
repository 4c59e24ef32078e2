package com.ixnoto.mapscrimes.lite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.ixnoto.mapscrimes.lite.models.Crime;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * What the tests share: ApiServer running in-process with the app pointed at it, the requests
 * that the app sends, and a wait for the answers that Volley hands to the main looper.
 */
final class TestSupport {

    /** "METHOD route" of each request the app queued since this test began. */
    static final List<String> sent = new ArrayList<>();
    /** The same for each request whose answer the app has been handed. */
    static final List<String> answered = new ArrayList<>();
    private static boolean listening;

    private TestSupport() {
    }

    /**
     * Serves the API and hands the app this test's application: the static contexts that the
     * activities keep would still hold an earlier test's. Clears the request log.
     */
    static void useApi() throws Exception {
        Start.serveApi();
        for (Class<?> activity : new Class<?>[] {MainActivity.class, LoginActivity.class}) {
            Field context = activity.getDeclaredField("mAppContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
        }
        // ButterKnife takes no click until the main looper runs the task that a click posts; a
        // test that ends right after a click leaves that task behind.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        sent.clear();
        answered.clear();
        if (!listening) {
            listening = true;
            VolleySingleton.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
                String method = request.getMethod() == Request.Method.GET ? "GET"
                        : request.getMethod() == Request.Method.POST ? "POST"
                        : request.getMethod() == Request.Method.PUT ? "PUT" : "DELETE";
                String route = method + " " + request.getUrl().substring(System.getProperty("mapscrimes.api").length());
                if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) sent.add(route);
                if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) answered.add(route);
            });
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

    /** Clicks, then runs the main looper, which lets ButterKnife take the next click. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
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

    /** The view that stands for the map of the map screen. */
    static View map(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.map).getView();
    }

    /** The description in the marker balloon that the map shows, once one shows. */
    static TextView balloon(MainActivity main) throws InterruptedException {
        View map = map(main);
        await(() -> map.findViewById(R.id.balloonDescricao) != null);
        return map.findViewById(R.id.balloonDescricao);
    }

    /** Whether a view that shows is a text with that string, as a Snackbar or a screen shows it. */
    static boolean shows(Activity activity, int stringId) {
        return shows(activity, activity.getString(stringId));
    }

    static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    static boolean shows(View view, String text) {
        return find(view, TextView.class, shown -> shown.isShown() && shown.getText().toString().equals(text)) != null;
    }

    /** Types the text into the text input dialog that shows and confirms it. */
    static void answer(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        find(dialog.getWindow().getDecorView(), EditText.class, any -> true).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The first view of that type in the tree that the condition takes, or null. */
    static <T extends View> T find(View view, Class<T> type, Predicate<T> condition) {
        if (type.isInstance(view) && condition.test(type.cast(view))) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, condition);
                if (found != null) return found;
            }
        }
        return null;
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

    /** Posts a crime; returns its code. */
    static int report(int coduser, int tipo, double lat, double lng, String descricao) throws Exception {
        Crime crime = new Crime();
        crime.setCoduser(coduser);
        crime.setTipo(tipo);
        crime.setLat(lat);
        crime.setLng(lng);
        crime.setDescricao(descricao);
        crime.setData("05/12/2026");
        crime.setHora("21:00");
        crime.setEndereco("Centro");
        return call(callback -> DBFunctions.postCrime(crime, callback)).getInt("data");
    }
}
