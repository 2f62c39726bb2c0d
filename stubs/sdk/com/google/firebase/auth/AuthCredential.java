// Stand-in for Firebase Auth: AuthCredential, a sign-in provider's credential.
package com.google.firebase.auth;

public abstract class AuthCredential {
    AuthCredential() {
    }
}
