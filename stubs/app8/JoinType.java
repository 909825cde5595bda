// Stand-in for the host engine's team visibility rule: whose name tags the members of a team see.
package app8;

public enum JoinType {
    ALWAYS, NEVER, HIDE_FOR_OTHER_TEAMS, HIDE_FOR_OWN_TEAM
}
