package app.curve8;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import app.curve12.CurveSampler2;
import app.curve2.Context;
import app.math.Stage;

class JsonTreeNodeTest {

    private final List<String> visited = new ArrayList<>();

    /** A leaf that writes its name and notes each visit. */
    private Stage leaf(String name) {
        return new Stage() {
            @Override
            public void visit(Context<?, ?> graph) {
                visited.add(name);
            }

            @Override
            public JsonElement get() {
                return new JsonPrimitive(name);
            }
        };
    }

    @Test
    void itIsWrittenAsItsKeyOverTheChildrenInOrderAndAVisitReachesEachChild() {
        JsonTreeNode inner = new JsonTreeNode(new Tag("any"), List.of(leaf("b"), leaf("c")), new CurveSampler2());
        JsonTreeNode node = new JsonTreeNode(new Tag("all"), List.of(leaf("a"), inner), new CurveSampler2());
        assertEquals("{\"all\":[\"a\",{\"any\":[\"b\",\"c\"]}]}", node.get().toString());
        node.visit(new Context<>(null, List.of()));
        assertEquals(List.of("a", "b", "c"), visited);
    }
}
