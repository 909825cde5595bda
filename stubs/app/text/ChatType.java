// Stand-in for the host engine's chat message type: where a received message is shown.
package app.text;

public enum ChatType {
    CHAT,
    SYSTEM,
    GAME_INFO
}
