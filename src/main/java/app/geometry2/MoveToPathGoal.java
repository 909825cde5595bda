/*
 * Lets a mob occasionally grow the crop blocks one and two blocks beneath it, and walk a sampled
 * curve when the goal is allowed to run. Whether the goal runs depends on a crowd limit, a random
 * roll and the mob having a valid path. Growth raises one age step on a matching block and then
 * clears the mob's path. Path following steps through the shared SampleTable.points array,
 * choosing an index range and a value from InterpolationSearch's phase, mode and tolerance, and
 * hands each range to InterpolationSearch.wrap.
 */
package app.geometry2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.search.Block;

import curve4.SamplerConfig;

import app.pathing.BlockPos;

import app.curve8.BlockTags;

import app.geometry.Blocks;

import app.curve13.ShapeNodeEvaluator;

import goal.BushBlock;

import app4.SampleTable;
import ShapeCoords.board.BoardConfig;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.math.CropBlock;

import config.ConfigKey;

import ai.memory.goal.Goal;

public class MoveToPathGoal extends Goal {
    /**
     * The mob this goal acts on; the same object is also passed to the Goal superclass.
     */
    public final SamplerConfig mob;
    private static String[] labels;

    private MoveToPathGoal(SamplerConfig mob) {
        super(mob, null);
        this.mob = mob;
    }

    public MoveToPathGoal(SamplerConfig mob, BoardConfig boardConfig) {
        this(mob);
    }

    @Override
    public boolean shouldNavigate() {
        // Ten or more nearby entities, as counted by SamplerConfig, block the goal before any
        // random roll is made.
        if (SamplerConfig.countNearby(this.mob) >= 10) {
            return false;
        }
        // 生成一个浮点数，如果小于 0.3，返回 false
        return SamplerConfig.getRandom(this.mob).nextFloat() < 0.3F ? false : this.mob.hasPath() && SamplerConfig.isValidTarget(this.mob);
    }

    @Override
    public boolean canUse() {
        // Each call rolls the random check again, so two calls in a row can give different
        // answers.
        return this.shouldNavigate();
    }

    @Override
    public void updateNodes() {
        // 以 1/30 的概率执行作物生长逻辑
        if (SamplerConfig.getRandomSource(this.mob).nextInt(30) == 0) {
            // 依次检查偏移 1 到 2 格的方块
            int pc = 1;
            // Checks offsets 1 and 2 only, and each block is handled on its own, so both can grow
            // in the same call.
            while(pc <= 2) {
              // the crops one and two blocks below the mob
              BlockPos pos = this.mob.getAxisStartPos().below(pc);
              // 获取世界当前位置信息
              BlockState state=this.mob.level.getBlockState(pos);
              // 获取当前方块的信息
              Block block=state.getBlock();
              // 初始化变量 run 和 property
              boolean run = false;
              // property stays null unless a branch also sets run, so the age read in the growth
              // step only happens once a key has been chosen.
              ConfigKey property = null;
              // 判断是否为 CROPS 方块
              if(block.isIn(BlockTags.CROPS))
              {
                  // 判断方块是否是 ShapeNodeEvaluator 的实例
                  if (block instanceof ShapeNodeEvaluator)
                  {
                      ShapeNodeEvaluator cropBlock = (ShapeNodeEvaluator) block;
                      // 如果还没有成熟，更新方块状态
                      if (!cropBlock.matches(state))
                      {
                          run = true;
                          property = cropBlock.getKey();
                      }
                  }
                  // 判断方块是否是 CropBlock 的实例
                  else if (block instanceof CropBlock) {
                      // 获取当前位置的年龄
                      int age = state.getValue(CropBlock.AGE);
                      // 如果年龄还没有到满，更新方块状态
                      if (age < 7)
                      {
                          run = true;
                          property = CropBlock.AGE;
                      }
                  }
                  // 判断方块是否是 FARMLAND 方块
                  else if (block == Blocks.FARMLAND) {
                      // 获取当前位置的年龄
                      int age = state.getValue(BushBlock.AGE);
                      // 如果年龄还没有到满，更新方块状态
                      if (age < 3)
                      {
                          run = true;
                          property = BushBlock.AGE;
                      }
                  }
                  if (run)
                  {
                      // 发送方块事件
                      this.mob.level.levelEvent(2005, pos, 0);
                      // 更新方块状态
                      int newAge = state.getValue(property) + 1;
                      // withValue yields a new state, which is reassigned here and must be written
                      // back to the level for the growth to take effect.
                      state = state.withValue(property, newAge);
                      this.mob.level.setBlockState(pos, state);
                      // The path is cleared after each grown block, so any growth step drops the
                      // mob's current path.
                      SamplerConfig.clearPath(this.mob);
                  }
              }
              // 处理下一个方块
              pc++;
            }
        }
    }

    @Override
    public void followPath(CurveSampler path, CurveFlattener target) {
        // 尚未开始时先进行初始化
        if (InterpolationSearch.tolerance == 0.0D)
        {
            // A zero tolerance means the search is not set up yet; this call only hands the goal
            // and path to wrap and returns, and later calls do the sampling.
            InterpolationSearch.wrap(this, path);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // time is fixed at the first sample for the whole loop and is the reference that both
        // branches compare against.
        double time = SampleTable.points[0];
        Profiler.mark();
        while (true)
        {
            double previous = 0.0D;
            int index;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE)
            {
                // Tolerance is scaled by 0.001 here, so a tolerance of 250 puts previous 0.25
                // below time.
                previous = time - InterpolationSearch.tolerance * 0.001D;
                // 查找最后一个小于当前时间的采样点
                index = start;
                // The scan stops at count - 1, so in this branch index never goes past the last
                // sample.
                while (index < count - 1 && SampleTable.points[index + 1] < time)
                {
                    index++;
                }
                value = time;
            }
            else
            {
                // Here tolerance acts as a sample count: tolerance 3.7 with start 2 gives index 4,
                // value points[2], and previous points[4] when 4 is below count.
                index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (index < count)
                {
                    previous = SampleTable.points[index];
                }
            }
            int next;
            if (index >= count)
            {
                // In the ACTIVE phase, an index past the end still moves next beyond it; other
                // phases fall back to start.
                next = InterpolationSearch.phase == Phase.ACTIVE ? index + 1 : start;
            }
            else
            {
                // 根据模式决定取值方式
                if (InterpolationSearch.mode != Mode.CURRENT)
                {
                    if (InterpolationSearch.mode != Mode.START)
                    {
                        // Any mode other than CURRENT or START takes the midpoint, so previous 2.0
                        // and value 3.0 give 2.5.
                        value = 0.5D * (previous + value);
                    }
                    else
                    {
                        value = previous;
                    }
                }
                // A PENDING phase interpolates only when the sample at start is below time.
                boolean interpolate = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < time;
                if (InterpolationSearch.phase == Phase.ACTIVE || interpolate)
                {
                    InterpolationSearch.wrap(path, value, start, index);
                    next = index + 1;
                }
                else
                {
                    // Otherwise the current sampler gets the single value with 0.0 as its third
                    // argument, and only one sample is consumed.
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
                    next = start + 1;
                }
            }
            start = next;
            // The loop ends once next passes the last index; with count 5, a next of 5 returns.
            if (next > count - 1)
            {
                return;
            }
        }
    }
}
