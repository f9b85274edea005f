// Stand-in for the ad service's load error (only passed).
package x3;

public class j_2 {
}
