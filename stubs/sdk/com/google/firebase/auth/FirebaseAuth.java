// Stand-in for Firebase Auth: FirebaseAuth. No sign-in service is rebuilt; it keeps one current user in memory.
// A Google credential holding an id token signs in; any other fails. Results come as play-services Tasks.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<FirebaseUser> signInWithCredential(AuthCredential credential) {
        if (!(credential instanceof GoogleAuthProvider.GoogleAuthCredential)
                || ((GoogleAuthProvider.GoogleAuthCredential) credential).idToken == null) {
            return Tasks.forException(new IllegalArgumentException("The credential holds no id token."));
        }
        currentUser = FirebaseUser.fromIdToken(((GoogleAuthProvider.GoogleAuthCredential) credential).idToken);
        return Tasks.forResult(currentUser);
    }

    public void signOut() {
        currentUser = null;
    }
}
