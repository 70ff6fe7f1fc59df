/*
 * Stand-in for Firebase's FirebaseInstanceId: only the members this app calls. It talks to no
 * server: the token is a random UUID made the first time it is asked for and kept, in a static
 * field, for the life of the process (getInstance() is given no Context to store it with).
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** This install's registration token. */
    public synchronized String getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
