/*
 * Checks that Utils.fixEncoding repairs mis-decoded text and leaves the rest alone, that
 * printAppHash logs a Base64 SHA-1 of each package signature under the KeyHash: tag, and that
 * Usuario keeps the last map bounds so a new instance reads them back.
 */
package com.ixnoto.mapscrimes.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.util.Base64;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.security.MessageDigest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The public helpers: Utils.fixEncoding and printAppHash, and Usuario's last map area. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.useApi();
    }

    @Test
    public void fixEncodingRepairsUtf8ReadAsLatin1AndLeavesOtherTextAsItIs() {
        // A two-character sequence from UTF-8 bytes read as Latin-1 becomes one character, while
        // plain ASCII and correctly accented text come back unchanged.
        assertEquals("S\u00e3o Jos\u00e9", Utils.fixEncoding("S\u00c3\u00a3o Jos\u00c3\u00a9"));
        assertEquals("Rua 7, Centro", Utils.fixEncoding("Rua 7, Centro"));
        assertEquals("Jos\u00e9", Utils.fixEncoding("Jos\u00e9"));
        // A lone lead character with nothing after it is left as it is, not dropped.
        assertEquals("caf\u00c3", Utils.fixEncoding("caf\u00c3"));
    }

    @Test
    public void printAppHashLogsTheSha1OfEachSignatureInBase64() throws Exception {
        byte[] certificate = {1, 2, 3};
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.ixnoto.mapscrimes.lite");
        // The app's package info in Robolectric is changed, so printAppHash sees exactly one known
        // signature.
        info.signatures = new Signature[] {new Signature(certificate)};

        Utils.printAppHash();

        // "SHA" names SHA-1 in the JDK, and Base64.DEFAULT ends with a newline, so the expected
        // message is built the same way rather than written out.
        String expected = Base64.encodeToString(MessageDigest.getInstance("SHA").digest(certificate), Base64.DEFAULT);
        assertTrue(ShadowLog.getLogsForTag("KeyHash:").stream().anyMatch(log -> log.msg.equals(expected)));
    }

    @Test
    public void lastMapAreaIsKeptAndNoneBeforeOneIsStored() {
        Usuario usuario = new Usuario();
        // A fresh store holds no bounds, so null is expected.
        assertNull(usuario.GetUserLastPosition());

        usuario.SetUserLastPosition(new LatLngBounds(new LatLng(-23.6, -46.7), new LatLng(-23.5, -46.6)));

        // A new Usuario reads the stored values back; the 1e-5 tolerance allows for values that do
        // not return bit-exact.
        LatLngBounds area = new Usuario().GetUserLastPosition();
        assertEquals(-23.5, area.northeast.latitude, 1e-5);
        assertEquals(-46.6, area.northeast.longitude, 1e-5);
        assertEquals(-23.6, area.southwest.latitude, 1e-5);
        assertEquals(-46.7, area.southwest.longitude, 1e-5);
    }
}
