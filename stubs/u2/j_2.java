// Stand-in for the image loader's centre-inside transformation: only passed; the ImageView's scale type does the fitting.
package u2;

public class j_2 {
}
