// Stand-in for the image loader's Bitmap view target: sets the loaded Bitmap on the ImageView.
package d3;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class b_2 extends e_2 {
    public b_2(ImageView view) {
        super(view);
    }

    @Override
    public void b(Bitmap bitmap) {
        a.setImageBitmap(bitmap);
    }
}
