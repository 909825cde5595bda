package app.curve20;

import app.search.Packet;

public interface Listener {
    void onEvent(Packet packet);
}
