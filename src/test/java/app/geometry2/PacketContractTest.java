package app.geometry2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.curve13.SignedPayload;
import app.curve15.Token;
import app.curve3.ProfilePacket;
import app.search2.Range;
import app6.Visitable;
import shapecoords.Group;

/** Packets hand themselves to the visitor's callback for their type. */
class PacketContractTest {

    private final List<Object> visited = new ArrayList<>();

    private final CurveListener listener = new CurveListener() {
        @Override
        public void visitNode(SignedPayload packet) {
            visited.add("node");
        }

        @Override
        public void visitLeaf(ProfilePacket packet) {
            visited.add("leaf");
        }

        @Override
        public void visitGroup(Group packet) {
            visited.add("group");
        }

        @Override
        public void visitRange(Range token) {
            visited.add("range");
        }

        @Override
        public void visitToken(Token token) {
            visited.add("token");
        }
    };

    @Test
    void eachPacketReachesTheCallbackForItsType() {
        Handler<Visitable> leaf = new ProfilePacket();
        leaf.accept(listener);
        new SignedPayload().accept((Visitable) listener);
        new Group().accept((Visitable) listener);
        assertEquals(List.of("leaf", "node", "group"), visited);
    }
}
