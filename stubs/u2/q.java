// Stand-in for the image loader's fit-centre transformation: only passed; the ImageView's scale type does the fitting.
package u2;

public class q {
}
