package app;

import ai.memory.goal.Context16;
import app.curve10.SerializerRegistry;
import app.geometry2.TreeNode;

/** Makes the node of an object that no other factory takes: a node of its members. */
public class FallbackHandler implements Context16.Factory {

    private final SerializerRegistry registry;

    public FallbackHandler(SerializerRegistry registry) {
        this.registry = registry;
    }

    @Override
    public TreeNode create(Object data) {
        return registry.collectProperties(registry.getProperties(data.getClass()), data);
    }
}
