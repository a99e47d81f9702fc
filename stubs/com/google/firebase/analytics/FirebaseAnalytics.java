// Stands in for Firebase Analytics (com.google.firebase:firebase-analytics): the served 24.0.0 needs
// play-services-measurement-impl, whose closure is not served (androidx.privacysandbox.ads), and the
// screens only call getInstance: one instance per process, which records nothing.
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {}

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }
}
