// Stand-in for the types of an unidentified Dagger-built component in the copies (factories wire them; nothing here is served): SessionManager; no members are called.
package unnamed;

public class SessionManager {
}
