// Stand-in for the host engine's interaction hand and action outcome: the named constants interactions pass around.
package app.curve3;

public enum ActionResult implements inventory.Candidate {
    SUCCESS,
    ACCEPT,
    CANDIDATE,
    COMPONENT,
    DEFAULT,
    IDLE,
    PASS,
    REJECT
}
