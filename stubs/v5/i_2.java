// Stand-in for the tasks library's task (only passed).
package v5;

public class i_2 {
}
