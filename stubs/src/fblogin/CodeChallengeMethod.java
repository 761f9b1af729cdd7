// Stand-in for the Facebook SDK: plain login and event logging without the Facebook service.
package fblogin;

public enum CodeChallengeMethod {
    S256, PLAIN
}
