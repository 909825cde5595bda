package app.curve15;

import com.google.common.collect.ImmutableList;

import app.curve.Frame;

import app.curve8.ModelPart;

import app.curve13.Limb;

import app.search2.SplinePath;
import app.geom.ModelBase;

import app.codec2.Brush2;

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
      // Mirrors head across x = 0: the same box, with the rotation point at x -1.5 instead of 1.5.
      this.body.setRotationPoint(-1.5F, 16.94F, -2.76F);
      this.leftLeg = new ModelPart(this, 2, 2);
      this.leftLeg.addBox(-1.0F, -1.5F, -1.0F, 2.0F, 3.0F, 2.0F);
      this.leftLeg.setRotationPoint(0.0F, 15.69F, -2.76F);
      this.beltBuckle = new ModelPart(this, 10, 0);
      this.beltBuckle.addBox(-1.0F, -0.5F, -2.0F, 2.0F, 1.0F, 4.0F);
      this.beltBuckle.setRotationPoint(0.0F, -2.0F, -1.0F);
      // The four parts attached to leftLeg here are left out of getBodyParts, so leftLeg is their
      // only route into rendering.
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
      // A zero x size makes this box a flat plane, 5 tall and 4 deep.
      this.rightLeg.addBox(0.0F, -4.0F, -2.0F, 0.0F, 5.0F, 4.0F);
      this.rightLeg.setRotationPoint(0.0F, -2.15F, 0.15F);
      this.leftLeg.addChild(this.rightLeg);
      this.leftFoot = new ModelPart(this, 14, 18);
      this.leftFoot.addBox(-0.5F, 0.0F, -0.5F, 1.0F, 2.0F, 1.0F);
      this.leftFoot.setRotationPoint(1.0F, 22.0F, -1.05F);
      this.cape = new ModelPart(this, 65 ^ 79, 18);
      this.cape.addBox(-0.5F, 0.0F, -0.5F, 1.0F, 2.0F, 1.0F);
      // Mirrors leftFoot across x = 0, at x -1.0 instead of 1.0.
      this.cape.setRotationPoint(-1.0F, 22.0F, -1.05F);
   }

   @Override
   public Iterable<ModelPart> getBodyParts() {
      // A new list is built on each call. Every part listed is set in the constructor, so no entry
      // is null, which ImmutableList.of requires.
      return ImmutableList.of(this.chestPlate, this.head, this.body, this.body2, this.leftLeg, this.leftFoot, this.cape);
   }

   public void animateLimb(Frame frame, float swing, float swingAmount, float age, float yaw, float pitch) {
      // The state comes from chooseState and the pose from frame.pose.
      this.animateLimb(chooseState(frame), frame.pose, swing, swingAmount, age, yaw, pitch);
   }

   public void positionOn(Frame frame, float swing, float swingAmount, float partialTicks) {
      this.applyPose(chooseState(frame));
   }

   public void renderArmor(SplinePath path, Brush2 brush, int light, int overlay, float swing, float swingAmount, float yaw, float pitch, int pose) {
      // Limb.root's pose is applied before it is animated, with age fixed at 0.
      applyPose(Limb.root);
      animateLimb(Limb.root, pose, swing, swingAmount, 0.0F, yaw, pitch);
      this.getBodyParts().forEach((part) -> {
         part.render(path, brush, light, overlay);
      });
   }
}
