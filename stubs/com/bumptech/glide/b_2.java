// Stand-in for the image loader's entry point: the one loader instance, created on first use.
package com.bumptech.glide;

import android.content.Context;

public class b_2 {
    private static b_2 instance;

    public final l_2 m = new l_2(this);

    public static synchronized b_2 b(Context context) {
        if (instance == null) {
            instance = new b_2();
        }
        return instance;
    }
}
