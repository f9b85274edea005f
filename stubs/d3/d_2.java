// Stand-in for the image loader's Drawable view target: sets the loaded image on the ImageView as a Drawable.
package d3;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

public class d_2 extends e_2 {
    public d_2(ImageView view) {
        super(view);
    }

    @Override
    public void b(Bitmap bitmap) {
        a.setImageDrawable(new BitmapDrawable(a.getResources(), bitmap));
    }
}
