/*
 * Builds a jointed box model and poses it from entity state. The model has a root with a hidden
 * hat and a head child, a body, a folded-arm piece with a mirrored child, two legs and two
 * paddles. setAngles first gives the legs and paddles a sitting or walking base pose. It then
 * overrides the paddle angles according to the entity's arm pose and switches between the folded
 * arm and the paddles. visit renders the paddle chosen by region. sample walks SampleTable.points
 * in runs, picks each run's end and value from InterpolationSearch's static phase, mode and
 * tolerance, and passes them to a wrap call.
 */
package app.curve10;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.ImmutableList;

import app.render.Entity;

import app.curve8.ModelPart;

import app.sampling.Pose;

import app.codec.PoseAnimator;

import app.curve12.Renderable;

import app.search2.SplinePath;

import app4.SampleTable;
import app4.MathHelper;

import app.geom.CurveFlattener;
import app.geom.ModelBase;
import app.geom.Region;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.math.Level2;

import app.codec2.NodeVisitor;

@SuppressWarnings({
    "UnusedDeclaration", "unused"
})
public class BoatModel<T extends Level2> extends ModelBase implements NodeVisitor, Renderable {
    private final ModelPart root;
    private final ModelPart hat;
    private final ModelPart body;
    private final ModelPart arm;
    private final ModelPart leftLeg;
    private final ModelPart rightLeg;
    private final ModelPart leftPaddle;
    private final ModelPart rightPaddle;

    private static String[] names;

    // grow inflates every box, yOffset shifts each part vertically, and the texture size is
    // applied to each part.
    public BoatModel( float grow, float yOffset, int texWidth, int texHeight) {
		root = new ModelPart( this).setTexSize( texWidth, texHeight);
		root.setPos( 0.0F, 0.0F + yOffset, 0.0F);
		root.setTexOffs( 0, 0).addBox( -4.0F, -10.0F, -4.0F, 8.0F, 10.0F, 8.0F, grow);
		hat = new ModelPart( this, 32, 0).setTexSize( texWidth, texHeight);
		// The hat box is 2 units taller than the root box and grown 0.45 more, so it encloses the
		// root box.
		hat.addBox( -4.0F, -10.0F, -4.0F, 8.0F, 12.0F, 8.0F, grow + 0.45F);
		root.addChild( hat);
		hat.visible = false;

		ModelPart head = new ModelPart( this).setTexSize( texWidth, texHeight);
		head.setPos( 0.0F, yOffset - 2.0F, 0.0F);
		head.setTexOffs( 24, 0).addBox( -1.0F, -1.0F, -6.0F, 2.0F, 4.0F, 2.0F, grow);
		root.addChild( head);
		body = new ModelPart( this).setTexSize( texWidth, texHeight);
		body.setPos( 0.0F, 0.0F + yOffset, 0.0F);
		body.setTexOffs( 16, 20).addBox( -4.0F, 0.0F, -3.0F, 8.0F, 12.0F, 6.0F, grow);
		// A second body layer, 18 high and grown 0.5, is added over the first at the same origin.
		body.setTexOffs( 0, 38).addBox( -4.0F, 0.0F, -3.0F, 8.0F, 18.0F, 6.0F, grow + 0.5F);
		arm = new ModelPart( this).setTexSize( texWidth, texHeight);
		arm.setPos( 0.0F, 0.0F + yOffset + 2.0F, 0.0F);
		arm.setTexOffs( 44, 22).addBox( -8.0F, -2.0F, -2.0F, 4.0F, 8.0F, 4.0F, grow);
		// Mirroring lets the right arm reuse the texture at 44,22, and as a child of arm it
		// follows arm's transform.
		ModelPart rightArm = new ModelPart( this, 44, 22).setTexSize( texWidth, texHeight);
		rightArm.mirror = true;
		rightArm.addBox( 4.0F, -2.0F, -2.0F, 4.0F, 8.0F, 4.0F, grow);
		arm.addChild( rightArm);
		arm.setTexOffs( 40, 38).addBox( -4.0F, 2.0F, -2.0F, 8.0F, 4.0F, 4.0F, grow);
		leftLeg = new ModelPart( this, 0, 22).setTexSize( texWidth, texHeight);
		leftLeg.setPos( -2.0F, 12.0F + yOffset, 0.0F);
		leftLeg.addBox( -2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, grow);
		rightLeg = new ModelPart( this, 0, 22).setTexSize( texWidth, texHeight);
		rightLeg.mirror = true;
		rightLeg.setPos( 2.0F, 12.0F + yOffset, 0.0F);
		rightLeg.addBox( -2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, grow);
		leftPaddle = new ModelPart( this, 40, 46).setTexSize( texWidth, texHeight);
		leftPaddle.addBox( -3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, grow);
		leftPaddle.setPos( -5.0F, 2.0F + yOffset, 0.0F);

		rightPaddle = new ModelPart( this, 40, 46).setTexSize( texWidth, texHeight);
		rightPaddle.mirror = true;
		rightPaddle.addBox( -1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, grow);
		rightPaddle.setPos( 5.0F, 2.0F + yOffset, 0.0F);
	}

	@Override
	public Iterable<ModelPart> getParts() {
		// hat, head and rightArm are not listed here; they are reached only as children of root
		// and arm.
		return ImmutableList.of( root, body, leftLeg, rightLeg, arm, leftPaddle, rightPaddle);
	}

	public void setAngles( T entity, float limbSwing, float limbSwingAmount,
		float ageInTicks, float headYaw, float headPitch) {
		// Multiplying by 0.017453292 converts degrees to radians, so a 90 degree pitch gives about
		// 1.5708.
		root.xRot = headPitch * (0.017453292F);
		root.yRot = headYaw * (0.017453292F);
		// The folded arm's scale, offset and tilt are fixed, so they are reset on every call.
		arm.scale = 3.0F;
		arm.offsetX = -(1.0F);
		arm.xRot = (-0.75F);

		if (this.isSitting) {
			// The sitting pose uses constants: legs raised to -1.4137 and splayed by yaw and roll
			// of opposite sign on each side.
			leftPaddle.xRot = ((-0.62831855F));
			leftPaddle.yRot = (0.0F);
			leftPaddle.zRot = (0.0F);
			rightPaddle.xRot = ((-0.62831855F));
			rightPaddle.yRot = (0.0F);
			rightPaddle.zRot = (0.0F);
			leftLeg.xRot = ((-1.4137167F));
			leftLeg.yRot = (0.31415927F);
			leftLeg.zRot = (0.07853982F);
			rightLeg.xRot = ((-1.4137167F));
			rightLeg.yRot = ((-0.31415927F));
			rightLeg.zRot = ((-0.07853982F));
		} else {
			// Opposite limbs are offset by pi so they alternate; for example, with limbSwing 0 and
			// amount 1, leftPaddle gets -1.0, rightPaddle 1.0, leftLeg 0.7 and rightLeg -0.7.
			leftPaddle.xRot = MathHelper.cos( limbSwing * 0.6662F + 3.1415927F) * 2.0F * limbSwingAmount * 0.5F;
			leftPaddle.yRot = 0.0F;
			leftPaddle.zRot = 0.0F;
			rightPaddle.xRot = MathHelper.cos( limbSwing * 0.6662F) * 2.0F * limbSwingAmount * 0.5F;
			rightPaddle.yRot = 0.0F;
			rightPaddle.zRot = 0.0F;
			leftLeg.xRot = MathHelper.cos( limbSwing * 0.6662F) * 1.4F * limbSwingAmount * 0.5F;
			leftLeg.yRot = 0.0F;
			leftLeg.zRot = 0.0F;
			rightLeg.xRot = MathHelper.cos( limbSwing * 0.6662F + 3.1415927F) * 1.4F * limbSwingAmount * 0.5F;
			rightLeg.yRot = 0.0F;
			rightLeg.zRot = 0.0F;
		}

		// These branches run after the base pose, so they replace paddle angles while the legs
		// keep theirs.
		Pose pose = entity.getArmPose();
		if (pose == Pose.ATTACKING) {
			PoseAnimator.animateAttack( leftPaddle, rightPaddle, entity, this.swingProgress, ageInTicks);
		} else if (pose == Pose.SPELLCASTING) {
			// Spellcasting resets the paddle offsets and x positions to the constructor's plus and
			// minus 5 before raising both paddles.
			leftPaddle.offsetX = 0.0F;
			leftPaddle.x = -5.0F;
			rightPaddle.offsetX = 0.0F;
			rightPaddle.x = 5.0F;
			leftPaddle.xRot = MathHelper.cos( ageInTicks * 0.6662F) * 0.25F;
			rightPaddle.xRot = MathHelper.cos( ageInTicks * 0.6662F) * 0.25F;
			leftPaddle.zRot = 2.3561945F;
			rightPaddle.zRot = -2.3561945F;
			leftPaddle.yRot = 0.0F;
			rightPaddle.yRot = 0.0F;
		} else if (pose == Pose.BOW_AND_ARROW) {
			// aim along the head's direction
			leftPaddle.yRot = -0.1F + root.yRot;
			// Adding root's angles makes both paddles track the head's pitch and yaw.
			leftPaddle.xRot = -1.5707964F + root.xRot;
			rightPaddle.xRot = -0.9424779F + root.xRot;
			rightPaddle.yRot = root.yRot - 0.4F;
			rightPaddle.zRot = 1.5707964F;
		} else if (pose == Pose.CROSSBOW_HOLD) {
			PoseAnimator.holdCrossbow( leftPaddle, rightPaddle, root, true);
		} else if (pose == Pose.CROSSBOW_CHARGE) {
			PoseAnimator.chargeCrossbow( leftPaddle, rightPaddle, entity, true);
		} else if (pose == Pose.CELEBRATING) {
			// When celebrating, the left paddle is raised further (2.67) than the right (-2.356)
			// and both sway by only 0.05.
			leftPaddle.offsetX = 0.0F;
			leftPaddle.x = -5.0F;
			leftPaddle.xRot = MathHelper.cos( ageInTicks * 0.6662F) * 0.05F;
			leftPaddle.zRot = 2.670354F;
			leftPaddle.yRot = 0.0F;
			rightPaddle.offsetX = 0.0F;
			rightPaddle.x = 5.0F;
			rightPaddle.xRot = MathHelper.cos( ageInTicks * 0.6662F) * 0.05F;
			rightPaddle.zRot = -2.3561945F;
			rightPaddle.yRot = 0.0F;
		}

		// the folded arms replace the two separate arms
		boolean crossed = pose == Pose.CROSSED;
		// Visibility is reassigned on every call, so leaving the CROSSED pose brings the paddles
		// back.
		arm.visible = crossed;
		rightPaddle.visible = !crossed;
		leftPaddle.visible = !crossed;
	}

    private ModelPart getPaddle(Region region) {
		ModelPart paddle;
		// RIGHT selects the right paddle, and every other region, null included, selects the left
		// one.
		if (region == Region.RIGHT) {
			paddle = rightPaddle;
		}
		else {
			paddle = leftPaddle;
		}

		return paddle;
	}

	public ModelPart getHat() {
		return this.hat;
	}
@Override
	public ModelPart getRoot() {
		return this.root;
	}
@Override
	public void visit( Region region, SplinePath stack) {
		ModelPart paddle = this.getPaddle( region);paddle.render(stack);
	}
@Override
	public void setAngles( Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch) {
		// The cast is unchecked; an entity that is not a Level2 fails here with
		// ClassCastException.
		this.setAngles( (T) entity, limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch);
	}
@Override
	public void sample( CurveSampler sampler, CurveFlattener target) {
		// With zero tolerance, the whole model goes to wrap and no samples are walked.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap( this, sampler);
			return;
		}

		int start = 0;
		int count = CurveSampler.count();
		// Every run is measured against points[0], so the table must hold at least one sample.
		double first = SampleTable.points[0];
		Profiler.mark();

		while (true) {
			double low = 0.0;
			int end;
			double value;
			// Outside ACTIVE, a run covers the start sample plus the following samples below
			// first; for points {5,3,4,6} from start 0, end stops at 2.
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				low = first - InterpolationSearch.tolerance * 0.001;
				end = start;
				// skip the following samples that lie below the first one
				while (end < count - 1 && SampleTable.points[end + 1] < first) {
					end++;
				}
				value = first;
			} else {
				// In ACTIVE, a run spans floor(tolerance) samples; for example, tolerance 3.7 at
				// start 4 gives end 6.
				end = MathUtil.floor( InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (end < count) {
					low = SampleTable.points[end];
				}
			}

			boolean below = false;
			// A run whose end passes the table emits nothing, but start still advances below.
			if (end < count) {
				// CURRENT keeps value, START uses low, and any other mode takes their midpoint.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode == Mode.START) {
						value = low;
					} else {
						value = 0.5 * (low + value);
					}
				}
				// below holds only in PENDING when the start sample is under first.
				below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || below) {
					InterpolationSearch.wrap( sampler, value, start, end);
				} else {
					// Otherwise a single value is passed with the current sampler and 0.0.
					InterpolationSearch.wrap( CurveSampler.current(), value, 0.0);
				}
			}

			// the start index moves past the sampled range in these cases, otherwise one sample on
			if (InterpolationSearch.phase == Phase.ACTIVE || below) {
				start = end + 1;
			} else {
				start++;
			}
			// The loop ends once start passes the last index.
			if (start > count - 1) {
				return;
			}
		}
	}
}
