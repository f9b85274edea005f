// Stand-in for the image loader's centre-crop transformation: only passed; the ImageView's scale type does the fitting.
package u2;

public class i_2 {
}
