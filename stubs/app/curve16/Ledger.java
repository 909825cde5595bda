// Stand-in for one of the host engine's network packets that the client's packet listener (app.curve7.Visitor) is
// handed; nothing in the tree reads what it carries.
package app.curve16;

public class Ledger {
}
