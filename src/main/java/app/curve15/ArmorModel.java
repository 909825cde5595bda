/*
 * Builds a small armor model from boxed parts on a 32 by 32 texture, hangs four parts under
 * leftLeg, and keeps a current Limb pose. The entity callbacks cast the entity to Frame and pick a
 * pose from its flags through chooseState. renderTransition only stores that pose, while
 * renderTransitionBounds also turns leftLeg by the look angles, which arrive in degrees and are
 * converted to radians. renderArmor forces Limb.root and renders every top-level part with the
 * caller's path, brush, light and overlay. drawCurve walks SampleTable.points in windows and draws
 * each window through InterpolationSearch, according to its static tolerance, phase and mode.
 */
package app.curve15;

import com.google.common.collect.ImmutableList;

import app.curve.Frame;

import app.curve8.ModelPart;

import app.curve13.Limb;

import app.search2.SplinePath;
import app.geom.ModelBase;

import app.codec2.Brush2;

import app.render.Entity;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ArmorModel extends ModelBase {
   private static String[] strings;
   private final ModelPart chestPlate;
   private final ModelPart head;
   private final ModelPart body;
   private final ModelPart leftLeg;
   private final ModelPart beltBuckle;
   private final ModelPart leftThigh;
   private final ModelPart rightThigh;
   private final ModelPart rightLeg;
   private final ModelPart body2;
   private final ModelPart leftFoot;
   private final ModelPart cape;
   /**
    * Starts as IDLE and is written only through applyPose; getLimb reads it back.
    */
   private Limb limb = Limb.IDLE;

   public ArmorModel() {
      this.textureWidth = 32;
      this.textureHeight = 32;
      this.chestPlate = new ModelPart(this, 2, 8);
      this.chestPlate.addBox(-1.5F, 0.0F, -1.5F, 3.0F, 6.0F, 3.0F);
      this.chestPlate.setRotationPoint(0.0F, 16.5F, -3.0F);
      this.body2 = new ModelPart(this, 22, 1);
      this.body2.addBox(-1.5F, -1.0F, -1.0F, 3.0F, 4.0F, 1.0F);
      this.body2.setRotationPoint(0.0F, 21.07F, 1.16F);
      this.head = new ModelPart(this, 19, 4 * 2);
      this.head.addBox(-0.5F, 0.0F, -1.5F, 1.0F, 5.0F, 3.0F);
      this.head.setRotationPoint(1.5F, 16.94F, -2.76F);
      this.body = new ModelPart(this, 19, 8);
      this.body.addBox(-0.5F, 0.0F, -1.5F, 1.0F, 5.0F, 3.0F);
      this.body.setRotationPoint(-1.5F, 16.94F, -2.76F);
      this.leftLeg = new ModelPart(this, 2, 2);
      this.leftLeg.addBox(-1.0F, -1.5F, -1.0F, 2.0F, 3.0F, 2.0F);
      this.leftLeg.setRotationPoint(0.0F, 15.69F, -2.76F);
      this.beltBuckle = new ModelPart(this, 10, 0);
      this.beltBuckle.addBox(-1.0F, -0.5F, -2.0F, 2.0F, 1.0F, 4.0F);
      this.beltBuckle.setRotationPoint(0.0F, -2.0F, -1.0F);
      // beltBuckle, leftThigh, rightThigh and rightLeg are added as children of leftLeg, so their
      // rotation points are small offsets near leftLeg rather than body positions, and
      // getBodyParts does not list them.
      this.leftLeg.addChild(this.beltBuckle);
      this.leftThigh = new ModelPart(this, 11, 0 ^ 7);
      this.leftThigh.addBox(-0.5F, -1.0F, -0.5F, 1.0F, 2.0F, 1.0F);
      this.leftThigh.setRotationPoint(0.0F, -0.5F, -1.5F);
      this.leftLeg.addChild(this.leftThigh);
      this.rightThigh = new ModelPart(this, 16, 7);
      this.rightThigh.addBox(-0.5F, 0.0F, -0.5F, 1.0F, 2.0F, 1.0F);
      this.rightThigh.setRotationPoint(0.0F, -1.75F, -2.45F);
      this.leftLeg.addChild(this.rightThigh);
      this.rightLeg = new ModelPart(this, 2, 18);
      // This box has zero width on X, so the part is a flat plane.
      this.rightLeg.addBox(0.0F, -4.0F, -2.0F, 0.0F, 5.0F, 4.0F);
      this.rightLeg.setRotationPoint(0.0F, -2.15F, 0.15F);
      this.leftLeg.addChild(this.rightLeg);
      this.leftFoot = new ModelPart(this, 14, 18);
      this.leftFoot.addBox(-0.5F, 0.0F, -0.5F, 1.0F, 2.0F, 1.0F);
      this.leftFoot.setRotationPoint(1.0F, 22.0F, -1.05F);
      this.cape = new ModelPart(this, 65 ^ 79, 18);
      this.cape.addBox(-0.5F, 0.0F, -0.5F, 1.0F, 2.0F, 1.0F);
      this.cape.setRotationPoint(-1.0F, 22.0F, -1.05F);
   }

   @Override
   public Iterable<ModelPart> getBodyParts() {
      // Seven top-level parts are listed, and a new immutable list is built on each call; the four
      // children of leftLeg are reached only through leftLeg.
      return ImmutableList.of(this.chestPlate, this.head, this.body, this.body2, this.leftLeg, this.leftFoot, this.cape);
   }

   public void animateLimb(Frame frame, float swing, float swingAmount, float age, float yaw, float pitch) {
      // Chooses the pose from the frame's flags, then passes frame.pose as the int pose together
      // with the five floats.
      this.animateLimb(chooseState(frame), frame.pose, swing, swingAmount, age, yaw, pitch);
   }

   public void positionOn(Frame frame, float swing, float swingAmount, float partialTicks) {
      // Only stores the pose that chooseState picks for the frame; no part is rotated here.
      this.applyPose(chooseState(frame));
   }

   public void renderArmor(SplinePath path, Brush2 brush, int light, int overlay, float swing, float swingAmount, float yaw, float pitch, int pose) {
      // The pose is fixed to Limb.root and age is fixed to zero, and light and overlay reach each
      // part unchanged.
      applyPose(Limb.root);
      animateLimb(Limb.root, pose, swing, swingAmount, 0.0F, yaw, pitch);
      this.getBodyParts().forEach((part) -> {
         part.render(path, brush, light, overlay);
      });
   }

   /** The pose the parts are drawn in. */
   public Limb getLimb() {
      return this.limb;
   }

   private void applyPose(Limb limb) {
      this.limb = limb;
   }

   // Takes the pose and turns leftLeg, which carries the head's parts, by the look angles.
   private void animateLimb(Limb limb, int pose, float swing, float swingAmount, float age, float yaw, float pitch) {
      this.applyPose(limb);
      // Converts degrees to radians; for example, a pitch of 90 gives about 1.5708 radians.
      this.leftLeg.rotateAngleX = pitch * ((float) Math.PI / 180F);
      this.leftLeg.rotateAngleY = yaw * ((float) Math.PI / 180F);
   }

   // Picks the pose from the entity's flags; the masked state only steers the order of the checks.
   private static Limb chooseState(final Frame entity) {
      int state = 0x53255B9B & 0xDFEB1BCD;
      // An idle entity skips the loop and gets IDLE. The loop ends only through a return of
      // PRIMARY, SECONDARY or DEFAULT, and each inner break starts the outer pass again.
      if (!entity.isIdle()) {
         while (true) {
            int stateFlip = 0;
            int n;
            // isPrimaryActive is consulted only on the path where bit 0x200 of state is set and
            // bit 0x8000000 is clear.
            if ((state & 0x200) != 0x0) {
               if ((state & 0x8000000) != 0x0) {
                  stateFlip = state & 0xC285BBB2;
                  n = 0;
               }
               else {
                  stateFlip = state & 0xF78F5FC9;
                  if (entity.isPrimaryActive()) {
                     return Limb.PRIMARY;
                  }
                  n = 0;
               }
            }
            else {
               n = 1;
            }
            while (true) {
               Limb result;
               // n chooses which value is tested: when n is nonzero the bits of state are tested,
               // and when n is zero the bits of stateFlip are tested; each continue switches
               // between them.
               if (n != 0) {
                  if ((state & 0x8000) != 0x0) {
                     stateFlip = state & 0xBAD110E9;
                     n = 0;
                     continue;
                  }
                  if ((state & 0x10000) == 0x0) {
                     break;
                  }
                  state &= 0x53DF9FBB;
                  result = Limb.DEFAULT;
               }
               else {
                  if ((stateFlip & 0x2000000) == 0x0) {
                     state = stateFlip & 0x44992527;
                     n = 1;
                     continue;
                  }
                  if ((stateFlip & Integer.MAX_VALUE) == 0x0) {
                     state = stateFlip & 0x10DF45CA;
                     break;
                  }
                  state = stateFlip & 0x77E1DFDD;
                  // When the secondary flag is clear, control goes back to the state tests instead
                  // of returning.
                  if (!entity.isSecondaryActive()) {
                     n = 1;
                     continue;
                  }
                  result = Limb.SECONDARY;
               }
               int finalState = state & 0xDF2D1B09;
               return result;
            }
         }
      }
      return Limb.IDLE;
   }

   @Override
   public void renderTransition(final Entity entity, final float swing, final float swingAmount, final float partialTicks) {
      int state = 0xF1C10DE9 & 0x7FEB6D79;
      // Throws ClassCastException if the entity is not a Frame.
      positionOn((Frame)entity, swing, swingAmount, partialTicks);
   }

   @Override
   public void renderTransitionBounds(final Entity entity, final float swing, final float swingAmount, final float age, final float yaw, final float pitch) {
      int state = 0xDDFFEFEA & 0x7C7F6A23;
      // Same Frame cast as renderTransition; all five floats go to animateLimb in their original
      // order.
      animateLimb((Frame)entity, swing, swingAmount, age, yaw, pitch);
   }

   /**
    * Walks the sample table window by window and draws each window either
    * as a segment or as a single point, depending on the current phase and
    * mode. With a zero tolerance the whole curve is drawn in one go.
    */
   @Override
   public void drawCurve(CurveSampler sampler, CurveFlattener flattener) {
      if (InterpolationSearch.tolerance == 0.0) {
         InterpolationSearch.wrap(this, sampler);
         return;
      }

      int start = 0;
      int count = CurveSampler.count();
      // SampleTable.points must hold at least one value, because sample 0 is the reference used
      // outside the ACTIVE phase.
      double first = SampleTable.points[0];

      Profiler.mark();

      while (true) {
         double low = 0.0;
         int end;
         double value;
         int last;

         if (InterpolationSearch.phase != Phase.ACTIVE) {
            // Outside ACTIVE, low is the first sample lowered by tolerance thousandths; for
            // example, first 2.0 and tolerance 500 give low 1.5.
            low = first - InterpolationSearch.tolerance * 0.001;
            end = start;
            // advance while the following sample is still below the first one
            while (end < count - 1 && SampleTable.points[end + 1] < first) {
               end++;
            }
            value = first;
            last = end;
         } else {
            // fixed-size window derived from the tolerance
            end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
            value = SampleTable.points[start];
            last = end;
            if (end < count) {
               low = SampleTable.points[end];
            }
         }

         int next;
         // A window that ends at or past count draws nothing.
         if (last >= count) {
            next = InterpolationSearch.phase == Phase.ACTIVE ? last + 1 : start;
         } else {
            // CURRENT keeps value, START uses low, and any other mode takes the midpoint; for
            // example, low 1.5 and value 2.0 give 1.75.
            if (InterpolationSearch.mode != Mode.CURRENT) {
               if (InterpolationSearch.mode != Mode.START) {
                  value = 0.5 * (low + value);
               } else {
                  value = low;
               }
            }

            // In PENDING, a window is drawn as a segment only while its start sample is below the
            // first sample.
            boolean belowFirst = InterpolationSearch.phase == Phase.PENDING
                  && SampleTable.points[start] < first;
            boolean segment = InterpolationSearch.phase == Phase.ACTIVE || belowFirst;

            if (segment) {
               InterpolationSearch.wrap(sampler, value, start, last);
            } else {
               InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }

            // A segment advances past its whole window, while a single point advances by one
            // sample.
            next = segment ? last + 1 : start + 1;
         }

         start = next;
         // The walk stops once next passes the last index, count - 1.
         if (next > count - 1) {
            return;
         }
      }
   }
}
