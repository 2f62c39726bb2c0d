// Stand-in for Firebase Auth: FirebaseUser, the signed-in user as named by the Google id token's claims.
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;

import org.json.JSONObject;

public class FirebaseUser {
    private final String displayName;
    private final Uri photoUrl;

    private FirebaseUser(String displayName, Uri photoUrl) {
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    /** Reads "name" and "picture" from the token's payload when it is a JWT; otherwise the user has neither. */
    static FirebaseUser fromIdToken(String idToken) {
        try {
            JSONObject claims = new JSONObject(new String(Base64.decode(idToken.split("\\.")[1], Base64.URL_SAFE), "UTF-8"));
            String picture = claims.optString("picture", null);
            return new FirebaseUser(claims.optString("name", null), picture == null ? null : Uri.parse(picture));
        } catch (Exception notAJwt) {
            return new FirebaseUser(null, null);
        }
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
