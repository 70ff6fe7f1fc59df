/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage: only the members this app calls, plus a
 * public constructor so a host or a test can hand a message in. It holds the message's data
 * payload, the key/value pairs the sender put in it.
 */
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Map<String, String> data;

    /** A message whose data payload is a copy of {@code data} (null gives an empty payload). */
    public RemoteMessage(Map<String, String> data) {
        this.data = data == null
                ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new LinkedHashMap<>(data));
    }

    /** The data payload, read-only. */
    public Map<String, String> getData() {
        return data;
    }
}
