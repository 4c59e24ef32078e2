package com.ixnoto.mapscrimes.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ViewCrimeActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.useApi();
    }

    private static ViewCrimeActivity view(int codcrime) throws Exception {
        ViewCrimeActivity view = TestSupport.open(ViewCrimeActivity.class,
                new Intent().putExtra("codcrime", codcrime));
        TextView descricao = view.findViewById(R.id.ViewDescricao);
        TestSupport.await(() -> descricao.getText().length() > 0);
        return view;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void crimeShowsItsDetailsCountsTheViewAndShowsLikesAndComments() throws Exception {
        int owner = TestSupport.signIn("kai@example.com", "kai");
        int codcrime = TestSupport.report(owner, 2, 30.0, 30.0, "Window smashed");
        TestSupport.call(callback -> DBFunctions.postCrimeComentario(codcrime, owner, "Saw it too", callback));
        TestSupport.call(callback -> DBFunctions.putCrimeLike(codcrime, owner, callback));

        ViewCrimeActivity view = view(codcrime);
        ListView comments = view.findViewById(R.id.listViewComments);
        TestSupport.await(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1);

        assertEquals(view.getString(R.string.tipo_crime_carro), text(view, R.id.ViewTipoCrime));
        assertEquals("Date: 05/12/2026 | 21:00", text(view, R.id.ViewDataHora));
        assertEquals("Posted by: kai", text(view, R.id.ViewCreatedBy));
        assertEquals(R.drawable.icon_big_carro,
                shadowOf(((ImageView) view.findViewById(R.id.ViewIcon)).getDrawable()).getCreatedFromResId());
        assertEquals(1, TestSupport.call(callback -> DBFunctions.getCrime(codcrime, callback))
                .getJSONObject("data").getInt("VIEWS_CRIME"));
        ImageView like = view.findViewById(R.id.ViewLike);
        TestSupport.await(() -> shadowOf(like.getDrawable()).getCreatedFromResId() == R.drawable.like);
        assertEquals("1 people confirmed this", text(view, R.id.ViewEdtLike));

        // The crime can come before the menu.
        ActivityController<ViewCrimeActivity> early = Robolectric.buildActivity(ViewCrimeActivity.class,
                new Intent().putExtra("codcrime", codcrime)).create();
        TestSupport.await(() -> text(early.get(), R.id.ViewDescricao).equals("Window smashed"));
        early.start().resume().visible();
    }

    @Test
    public void likeTogglesOnAndOffWithTheCount() throws Exception {
        int owner = TestSupport.signIn("lia@example.com", "lia");
        ViewCrimeActivity view = view(TestSupport.report(owner, 0, 31.0, 31.0, "Bag snatched"));
        TestSupport.await(() -> text(view, R.id.ViewEdtLike).equals(view.getString(R.string.view_like_confirm)));

        view.findViewById(R.id.ViewLayLike).performClick();
        TestSupport.await(() -> text(view, R.id.ViewEdtLike).equals("1 people confirmed this"));
        view.findViewById(R.id.ViewLayLike).performClick();
        TestSupport.await(() -> text(view, R.id.ViewEdtLike).equals(view.getString(R.string.view_like_confirm)));
    }

    @Test
    public void commentIsAddedToTheListAndABlankOneIsRefused() throws Exception {
        int owner = TestSupport.signIn("max@example.com", "max");
        ViewCrimeActivity view = view(TestSupport.report(owner, 0, 32.0, 32.0, "Bike stolen"));
        TextView comentario = view.findViewById(R.id.ViewEdtAddComentario);

        comentario.setText("   ");
        TestSupport.click(view.findViewById(R.id.ViewBtnAddComentario));
        assertEquals(view.getString(R.string.error_field_required), comentario.getError().toString());
        comentario.setText("It was a red bike");
        view.findViewById(R.id.ViewBtnAddComentario).performClick();

        ListView comments = view.findViewById(R.id.listViewComments);
        TestSupport.await(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1);
        assertTrue(TestSupport.shows(view, "It was a red bike"));
        assertEquals(1, TestSupport.sent.stream().filter("POST crime/comments"::equals).count());
    }

    @Test
    public void reportIsSentAndThanked() throws Exception {
        int owner = TestSupport.signIn("ned@example.com", "ned");
        ViewCrimeActivity view = view(TestSupport.report(owner, 0, 33.0, 33.0, "Fake post"));

        view.findViewById(R.id.laydenuncia).performClick();
        TestSupport.answer("This never happened");

        TestSupport.await(() -> TestSupport.shows(view, R.string.view_content_input_thanks));
    }

    @Test
    public void deleteShowsForTheOwnerOnlyAndHidesTheMarkerOnTheMap() throws Exception {
        int owner = TestSupport.signIn("olga@example.com", "olga");
        int codcrime = TestSupport.report(owner, 0, 0.001, 0.001, "Posted by mistake");
        TestSupport.signIn("pia@example.com", "pia");
        assertNull(view(codcrime).findViewById(R.id.menu_viewcrime_delete));

        new Usuario().setUserInfo(owner, "olga");
        MainActivity main = TestSupport.open(MainActivity.class, null);
        main.gotoCrime(0.001, 0.001, codcrime);
        ((View) TestSupport.balloon(main).getParent()).performClick();
        Intent viewIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        ViewCrimeActivity view = view(viewIntent.getIntExtra("codcrime", 0));
        view.findViewById(R.id.menu_viewcrime_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.await(view::isFinishing);
        shadowOf(main).receiveResult(viewIntent, shadowOf(view).getResultCode(), shadowOf(view).getResultIntent());

        TestSupport.await(() -> TestSupport.shows(main, R.string.viewcrime_deleted));
        View map = TestSupport.map(main);
        map.performClick();
        assertNull(map.findViewById(R.id.balloonDescricao));
        assertEquals(0, TestSupport.call(callback -> DBFunctions.getCrime(codcrime, callback)).getInt("success"));
        ViewCrimeActivity gone = TestSupport.open(ViewCrimeActivity.class, viewIntent);
        TestSupport.await(gone::isFinishing);

        // A map screen made anew while the crime was open, as on a rotation, has no marker for it.
        MainActivity again = TestSupport.open(MainActivity.class, null);
        again.onActivityResult(ViewCrimeActivity.REQUEST_CODE_ViewCrimeActivity, Activity.RESULT_OK, shadowOf(view).getResultIntent());
        TestSupport.await(() -> TestSupport.shows(again, R.string.viewcrime_deleted));
    }
}
