/*
 * Extends a mob entity with a placement rule, fixed sound constants for its direction, neighbor
 * and step queries, and a movement hook that tags NodeViewImpl results with a slow ActionResult.
 * followPath walks the shared SampleTable.points array in ranges and hands each range and its
 * value to InterpolationSearch.wrap. The static tolerance, phase and mode fields of
 * InterpolationSearch are read on each pass, so they decide the range sizes and which wrap
 * overload runs.
 */
package app.curve19;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.Random;

import app.audio.resample.MoveState;

import app.pathing.SoundEvent;
import app.pathing.PackedVec3i;

import app.curve.DrawContext;

import app.curve6.ActionResult;

import app.curve20.World;

import app.curve9.AbstractArrow;

import app.curve11.AbstractMobEntity;

import app.search2.EntityType;

import ai.patrol.ItemStack;

import app.path.MenuAction;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app6.RenderContext;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve20.Context;

import app.codec2.NodeViewImpl;

public class TreeLayoutEngine extends AbstractMobEntity {
    private static String[] labels;

    public TreeLayoutEngine(EntityType<? extends TreeLayoutEngine> type, World world) {
        super(type, world);
    }

    /**
     * 先做父类的检查，再要求动作为 IDLE 或位置满足 isBelowLimit
     *
     * @param type     实体类型
     * @param context  绘制上下文
     * @param action   菜单动作
     * @param position 待检查的位置坐标
     * @param random   随机数生成器
     * @return 返回是否可以放置
     */
    public static boolean canPlace(EntityType<TreeLayoutEngine> type, RenderContext context, MenuAction action,
                                   PackedVec3i position, Random random) {
        // Short-circuits: isBelowLimit is consulted only when the inherited tryMove check passes
        // and the action is not IDLE.
        return tryMove(type, context, action, position, random)
                && (action == MenuAction.IDLE || context.isBelowLimit(position));
    }

    /**
     * Each sound getter returns one fixed SoundEvent constant regardless of entity state, and
     * getNeighbor also ignores its context.
     */
    @Override
    public DrawContext getDirection2() {
        return SoundEvent.DIRECTION2;
    }

    @Override
    public DrawContext getNeighbor(Context context) {
        return SoundEvent.NEIGHBOR;
    }

    @Override
    public DrawContext getDirection() {
        return SoundEvent.DIRECTION;
    }

    @Override
    public DrawContext getStepSound() {
        return SoundEvent.STEP;
    }

    /**
     * 调用父类方法，若结果是 NodeViewImpl 则附加一个 ActionResult
     */
    @Override
    public AbstractArrow computeMovement(ItemStack j, float p) {
        AbstractArrow arrow = super.computeMovement(j, p);
        if (arrow instanceof NodeViewImpl) {
            ((NodeViewImpl) arrow).addResult(new ActionResult(MoveState.SLOW, 600));
        }
        return arrow;
    }

    /**
     * 按采样表逐段处理路径：每一段求出取值后交给 InterpolationSearch
     */
    @Override
    public void followPath(CurveSampler pos, CurveFlattener k) {
        // A zero tolerance hands the whole path to the entity-level wrap overload and skips the
        // sample table entirely.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, pos);
            return;
        }
        int rangeStart = 0;
        int sampleCount = CurveSampler.count();
        double reference = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double previous = 0.0;
            int targetIndex;
            double value;
            int rangeEnd;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                previous = reference - InterpolationSearch.tolerance * 0.001;
                targetIndex = rangeStart;
                // Scans forward while the next point is below reference, stopping at the last
                // index; with points 5, 3, 4, 7 and rangeStart 0 it stops at index 2.
                while (targetIndex < sampleCount - 1 && SampleTable.points[targetIndex + 1] < reference) {
                    targetIndex++;
                }
                value = reference;
                rangeEnd = targetIndex;
            } else {
                // ACTIVE ranges span floor(tolerance) samples: tolerance 3.7 from rangeStart 2
                // ends at index 4, whose point becomes previous.
                targetIndex = MathUtil.floor(InterpolationSearch.tolerance) + rangeStart - 1;
                value = SampleTable.points[rangeStart];
                rangeEnd = targetIndex;
                if (targetIndex < sampleCount) {
                    previous = SampleTable.points[targetIndex];
                }
            }
            // A range ending past the table makes no wrap call and leaves the flag at 0.
            if (rangeEnd >= sampleCount) {
                targetIndex = 0;
            } else {
                // START 保持当前值，END 取前一个值，其余取两者平均
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Modes other than CURRENT and START average the two values, so previous
                        // 4.0 and value 6.0 give 5.0.
                        value = 0.5 * (previous + value);
                    } else {
                        // In START mode the value is replaced by previous.
                        value = previous;
                    }
                }
                // targetIndex is reused here as a flag: it is 1 only in PENDING phase when the
                // range's first point lies below reference.
                if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[rangeStart] < reference) {
                    targetIndex = 1;
                } else {
                    targetIndex = 0;
                }
                if (InterpolationSearch.phase == Phase.ACTIVE || targetIndex != 0) {
                    InterpolationSearch.wrap(pos, value, rangeStart, rangeEnd);
                } else {
                    // Outside ACTIVE and without the flag, the value goes to the sampler's current
                    // position with 0.0 in place of the range bounds.
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // rangeStart moves past rangeEnd in ACTIVE or when the flag is set, otherwise one
            // sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || targetIndex != 0) {
                rangeStart = rangeEnd + 1;
            } else {
                rangeStart++;
            }
            // The loop ends once rangeStart passes the last sample index.
            if (rangeStart > sampleCount - 1) {
                return;
            }
        }
    }
}
