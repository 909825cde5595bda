/*
 * Declares navigator operations: readiness, lifecycle calls, an advance step over an agent, packed
 * start, context and curve filler, and queries for speed, progress, node factory, goal and
 * per-step cost.
 */
package app.curve11;

import javax.annotation.Nullable;

import app.pathing.PackedVec3i;

import app.curve10.agent.Agent;

import app2.Factory;

import app.render2.AbstractCurveFiller;

import app.curve18.Vec3;

import app.curve20.Context;

public interface Navigator {

    boolean isReady();

    void reset();

    void update();

    void advance(Agent agent, PackedVec3i start, Context context, AbstractCurveFiller curve);

    void start();

    void stop();

    float getSpeed();

    float getProgress();

    Factory<? extends Navigator> getNodes();

    /**
     * Callers must handle a null goal here.
     */
    @Nullable
    Vec3 getGoal();

    float getCostAt(Context context, float step);
}
