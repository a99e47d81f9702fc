// Stand-in for an unidentified transaction target; no members are called
package unnamed;

public class Target {
}
