/*
 * Gives a moving creature an age count in which negative values mean baby. The count is stored in
 * the field age and mirrored to a synced boolean that records only whether it is negative. setAge
 * writes the field, and when the sign changes it updates the flag and fires onAgeChanged. getAge
 * reads the field while gameClock.running is false, and otherwise returns -1 or 1 from the flag.
 * aiStep either plays a particle countdown after a forced age change or steps the age toward zero,
 * and travel walks a sample table in windows, passing each one to InterpolationSearch.wrap.
 */
package app.curve11;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import javax.annotation.Nullable;

import app.curve.fit.MovingEntity;

import app.curve6.AnimationCurve;

import app.curve20.World;

import app.geometry.ParticleType;

import ai.memory.goal.TradeInventory;
import app3.Callback;

import app.search2.EntityType;

import app.path.MenuAction;
import app.path.SearchMarker;

import app4.SampleTable;
import app.curve16.DataManager;

import app.geom.Cursor;
import app.geom.CurveFlattener;

import app6.RenderContext;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.render3.Serializers;

public abstract class AgeableCreature extends MovingEntity {
   /** Age data accessor */
   private static final Cursor<Boolean> ageLockedKey;
   /** Current age */
   public int age;
   /** Forced age */
   public int forcedAge;
   /** Forced age timer */
   public int forcedAgeTimer;

   static {
      // The key is registered once, when the class loads, and defineSynchedData gives it the
      // default false, meaning not a baby.
      ageLockedKey = DataManager.createKey(AgeableCreature.class, Serializers.BOOLEAN);
   }

   public AgeableCreature(EntityType<? extends AgeableCreature> type, World world) { super(type, world); }

   @Override
   public SearchMarker finalizeSpawn(RenderContext world, AnimationCurve difficulty, MenuAction reason, SearchMarker spawnData, Callback dataTag) {
      // A null spawnData is replaced with a fresh TradeInventory, so the cast and
      // super.finalizeSpawn get a non-null object; a spawnData of any other type fails the cast.
      if (spawnData == null) spawnData = new TradeInventory();
      TradeInventory info = (TradeInventory)spawnData;
      // The creature starts as a baby (-24000) only when food is present, the count is positive
      // and the random roll is at most getChance(); tick() runs either way.
      if (info.hasFood() && info.getFoodCount() > 0 && random.nextFloat() <= info.getChance()) setAge(-24000);
      info.tick();
      return super.finalizeSpawn(world, difficulty, reason, spawnData, dataTag);
   }

   @Nullable
   public abstract AgeableCreature createChild(AgeableCreature partner);

   @Override
   public void defineSynchedData() {
      super.defineSynchedData();
      dataManager.define(ageLockedKey, false);
   }

   public boolean isAgeLocked() {
      return false;
   }

   public int getAge() {
      if (!gameClock.running) {
         return age;
      }
      // While the clock runs, only the sign is returned: -1 for a baby and 1 otherwise.
      return dataManager.get(ageLockedKey) ? -1 : 1;
   }

   public void setAgeInternal(int addedAge, boolean forced) {
      int currentAge = getAge();
      // addedAge is scaled by 20 and the sum is capped at 0. For example, -24000 plus 100 gives
      // -22000, while -100 plus 100 gives 1900, which is capped to 0.
      int newAge = currentAge + addedAge * 20;
      if (newAge > 0) newAge = 0;
      int diff = newAge - currentAge;
      setAge(newAge);
      if (forced) {
         // Forced calls add the change actually applied (2000 in the first example, 100 in the
         // capped one) and start a 40-tick countdown unless one is already running.
         forcedAge += diff;
         if (forcedAgeTimer == 0) {
            forcedAgeTimer = 40;
         }
      }
      if (getAge() == 0) {
         setAge(forcedAge);
      }
   }

   public void setAgeUnforced(int ageIn) {
      setAgeInternal(ageIn, false);
   }

   public void setAge(int ageIn) {
      int oldAge = age;
      age = ageIn;
      // only sync when the age crosses zero in either direction
      if (oldAge < 0 && ageIn >= 0 || oldAge >= 0 && ageIn < 0) {
         // The flag takes the new sign, so -1 to 0 writes false and 0 to -24000 writes true; a
         // move within one sign, such as -5 to -4, skips both the sync and onAgeChanged.
         dataManager.set(ageLockedKey, ageIn < 0);
         onAgeChanged();
      }
   }

   @Override
   public void addAdditionalSaveData(Callback compound) {
      super.addAdditionalSaveData(compound);
      compound.putInt("Age", getAge());
      compound.putInt("ForcedAge", forcedAge);
   }

   @Override
   public void readAdditionalSaveData(Callback compound) {
      super.readAdditionalSaveData(compound);
      // Loading goes through setAge, so a stored negative age crosses from the default field value
      // 0, which sets the flag and fires onAgeChanged.
      setAge(compound.getInt("Age"));
      forcedAge = compound.getInt("ForcedAge");
   }

   @Override
   public void onSyncedDataUpdated(Cursor<?> key) {
      if (ageLockedKey.equals(key)) onAgeLockChanged();
      super.onSyncedDataUpdated(key);
   }

   @Override
   public void aiStep() {
      super.aiStep();
      if (gameClock.running) {
         if (forcedAgeTimer > 0) {
            // A particle fires only when the timer is divisible by 4, so a fresh 40-tick countdown
            // gives ten of them (40, 36, …, 4).
            if (forcedAgeTimer % 4 == 0) {
               gameClock.addParticle(ParticleType.BREEDING,
                     getRandomX(1.0D),
                     getY() + 0.5D,
                     getRandomZ(1.0D),
                     0.0D, 0.0D, 0.0D);
            }
            forcedAgeTimer--;
         }
      } else if (canUseItem()) {
         // Without the clock, each call moves the age one step toward zero from either side and
         // leaves zero unchanged.
         int curAge = getAge();
         if (curAge < 0) {
            setAge(curAge + 1);
         } else if (curAge > 0) {
            setAge(curAge - 1);
         }
      }
   }

   public void onAgeChanged() {
   }

   /** Whether it may take part in what adults do: it is no baby. */
   public boolean isEligible() {
      return !isBaby();
   }

   @Override
   public boolean isBaby() {
      return getAge() < 0;
   }

   @Override
   public void setBaby(boolean isBaby) {
      int targetAge;
      // -24000 is the same baby age that finalizeSpawn uses; 0 makes an adult.
      if (isBaby) targetAge = -24000;
      else {
         targetAge = 0;
      }
      setAge(targetAge);
   }

   @Override
   public void travel(CurveSampler sampler, CurveFlattener flattener) {
      // A zero tolerance skips the windowed walk and passes the whole entity to wrap.
      if (InterpolationSearch.tolerance == 0.0D) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }
      int entryPos = 0;
      int totalEntries = CurveSampler.count();
      // The first table point becomes the target time, so points must hold at least one entry.
      double targetPlayTime = SampleTable.points[0];
      Profiler.mark();
      // walk the sample table window by window until the last entry is passed
      while (true) {
         double previousPlayTime = 0.0D;
         int glyphWindow;
         double playTime;
         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // Outside ACTIVE, the window starts at entryPos and grows while the next point still
            // lies before the target; the earlier time sits tolerance thousandths before the
            // target.
            previousPlayTime = targetPlayTime - InterpolationSearch.tolerance * 0.001D;
            glyphWindow = entryPos;
            while (glyphWindow < totalEntries - 1 && SampleTable.points[glyphWindow + 1] < targetPlayTime) {
               glyphWindow++;
            }
            playTime = targetPlayTime;
         } else {
            // In ACTIVE, the window spans floor(tolerance) entries from entryPos, so tolerance 3.7
            // at entryPos 2 ends at entry 4, and that last point becomes the earlier time.
            glyphWindow = MathUtil.floor(InterpolationSearch.tolerance) + entryPos - 1;
            playTime = SampleTable.points[entryPos];
            if (glyphWindow < totalEntries) {
               previousPlayTime = SampleTable.points[glyphWindow];
            }
         }
         boolean advance = false;
         if (glyphWindow < totalEntries) {
            // CURRENT keeps playTime, START takes the earlier time, and any other mode uses their
            // midpoint.
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode == Mode.START) {
                  playTime = previousPlayTime;
               } else {
                  playTime = 0.5D * (previousPlayTime + playTime);
               }
            }
            // Only windows that end inside the table reach wrap; PENDING counts as advancing only
            // while the entry point is still before the target.
            advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[entryPos] < targetPlayTime;
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
               InterpolationSearch.wrap(sampler, playTime, entryPos, glyphWindow);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), playTime, 0.0D);
            }
         }
         // Advancing jumps past the whole window; otherwise the walk moves on by one entry.
         if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
            entryPos = glyphWindow + 1;
         } else {
            entryPos++;
         }
         if (entryPos > totalEntries - 1) {
            return;
         }
      }
   }
}
