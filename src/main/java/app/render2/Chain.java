package app.render2;

import java.util.Arrays;
import java.util.List;

import ai.patrol.GraphCache;
import app.curve11.Effect;
import app6.Pipeline;

/**
 * Pipelines in a row: the condition it builds holds where the conditions of all of them hold.
 */
public class Chain implements Pipeline {

    private final List<Pipeline> pipelines;

    public Chain(Pipeline... pipelines) {
        this.pipelines = Arrays.asList(pipelines);
    }

    @Override
    public Effect execute() {
        Effect[] conditions = new Effect[pipelines.size()];
        for (int i = 0; i < conditions.length; i++) {
            conditions[i] = pipelines.get(i).execute();
        }
        return new Effect() {
            @Override
            public boolean test(GraphCache cache) {
                for (Effect condition : conditions) {
                    if (!condition.test(cache)) {
                        return false;
                    }
                }
                return true;
            }
        };
    }
}
