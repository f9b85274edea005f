// Stand-in for the push messaging service's client (only its auto-init flag is used).
package com.google.firebase.messaging;

public class FirebaseMessaging {
    public final a_2 g = new a_2();

    public FirebaseMessaging() {
    }

    public static class a_2 {
        public boolean a;

        public boolean b() {
            return a;
        }
    }
}
