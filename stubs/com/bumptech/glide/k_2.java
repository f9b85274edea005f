// Stand-in for the image loader's request manager: holds the loader and the context requests use.
package com.bumptech.glide;

import android.content.Context;

public class k_2 {
    public final b_2 i;
    public final Context j;

    public k_2(b_2 loader, Context context) {
        this.i = loader;
        this.j = context;
    }
}
