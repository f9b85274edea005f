// Stand-in for the image loader's view target: holds the ImageView the loaded image goes into.
package d3;

import android.graphics.Bitmap;
import android.widget.ImageView;

public abstract class e_2 {
    public final ImageView a;

    public e_2(ImageView view) {
        this.a = view;
    }

    public abstract void b(Bitmap bitmap);
}
