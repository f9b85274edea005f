// Stand-in for the image loader's request manager retriever: gives a request manager for an activity.
package com.bumptech.glide;

import android.app.Activity;

public class l_2 {
    private final b_2 loader;

    l_2(b_2 loader) {
        this.loader = loader;
    }

    public k_2 c(Activity activity) {
        return new k_2(loader, activity);
    }
}
