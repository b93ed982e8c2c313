/*
 * Tests ParkApi.Signer: how the sign base is built from a JSON object, the hex form of the
 * HMAC-SHA256, and what signed objects carry. Signed objects get an Id and a Signature keyed by
 * the secret followed by the salt string.
 */
package com.solravia.parkingpay.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.solravia.parkingpay.model.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignerTest {

    @Test
    public void signBaseJoinsValuesBySortedKeySkippingArrays() throws Exception {
        JSONObject params = new JSONObject();
        params.put("b", "2");
        params.put("Id", "9");
        params.put("a", "1");
        params.put("list", new JSONArray().put("x"));
        // With keys in order Id, a, b, c the base is "9"+"1"+"2"+"3". The array under "list" adds
        // nothing, and the number 3 is joined as text.
        params.put("c", 3);
        // ASCII order: "Id" before the lower-case keys.
        assertEquals("9123", ParkApi.Signer.buildSignBase(params));
    }

    @Test
    public void hmacIsSha256InLowerCaseHex() {
        // RFC 4231, test case 2
        assertEquals("5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843",
                ParkApi.Signer.hmacSha256("what do ya want for nothing?", "Jefe"));
    }

    @Test
    public void eachCallSignsWithItsOwnSecretPlusSalt() throws Exception {
        UserSession.create("13800000000", 7, "token-7", false);
        // The default secret is the session's token "token-7", and Id comes from its userId 7.
        JSONObject signed = ParkApi.Signer.signWithDefaultSecret(new JSONObject().put("CarNo", "粤B12345"));
        assertEquals("7", signed.getString("Id"));
        assertSignedWith(signed, "token-7YOUR_SIGN_SALT");
        // An explicit secret "rand" is used in the same way. A null secret gives null instead of a
        // signed object.
        assertSignedWith(ParkApi.Signer.signObject(new JSONObject().put("TempId", "t1"), "rand"), "randYOUR_SIGN_SALT");
        assertNull(ParkApi.Signer.signObject(new JSONObject(), null));
    }

    /**
     * Signature is taken out first, so the base is rebuilt from the remaining fields, Id included.
     */
    private static void assertSignedWith(JSONObject signed, String secret) throws Exception {
        String signature = (String) signed.remove("Signature");
        assertEquals(ParkApi.Signer.hmacSha256(ParkApi.Signer.buildSignBase(signed), secret), signature);
    }
}
