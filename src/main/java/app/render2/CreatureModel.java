/*
 * Builds a biped model whose arms, legs and torso each get an overlay box inflated by 0.25, plus a
 * head and a body1 part that are not added to getArmorParts and are drawn through renderHead and
 * renderBody. setLivingAnimations copies each base part's pose onto its overlay and sets body1's
 * tilt from the creature's state, so it has to run before the overlays or body1 are rendered for a
 * frame. accept fills a list of parts that randomPart samples from. renderItemsOnPose walks the
 * shared SampleTable in ranges and passes each range to InterpolationSearch.
 */
package app.render2;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Random;

import app.audio.resample.Creature;
import app.audio.resample.Key3;

import app.curve6.Anchor2;

import app.curve8.ModelPart;

import app.search2.SplinePath;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.geom.Region;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.codec2.Brush2;

/**
 * Biped model with overlay layers on the arms, legs and body, plus two extra parts
 * (head and body1) that are rendered separately.
 */
public class CreatureModel<T extends Creature> extends BipedModel<T> {
    /**
     * Parts collected by accept and picked from by randomPart; it starts as an empty list.
     */
    private List<ModelPart> cubeModelRenderer;
    public final ModelPart leftArmLayer;
    public final ModelPart rightArmLayer;
    public final ModelPart leftLegLayer;
    public final ModelPart rightLegLayer;

    /**
     * Overlay of the torso, copies its pose every frame.
     */
    public final ModelPart tail;

    /**
     * Tall flat part on its own 64x32 texture size, tilted by setLivingAnimations.
     */
    private final ModelPart body1;
    /**
     * Small flat part that takes its angles from body in renderHead.
     */
    private final ModelPart head;
    /**
     * Whether the arms use the narrow three-wide boxes.
     */
    private final boolean small;

    public CreatureModel( float scale, boolean small )
    {
        // Texture atlas is 64x64 for every part except body1, which overrides it.
        super( Key3::of, scale, 0.0F, 64, 64);
        this.cubeModelRenderer = Lists.newArrayList();
        this.small = small;
        this.head = new ModelPart(this, 24, 0);
        this.head.addBox(-3.0F, -6.0F, -1.0F, 6.0F, 6.0F, 1.0F, scale);
        this.body1 = new ModelPart(this, 0, 0);
        this.body1.setTextureSize(64, 32);
        this.body1.addBox(-5.0F, 0.0F, -1.0F, 10.0F, 16.0F, 1.0F, scale);

        // Narrow arms are three units wide and pivot at Y 2.5 instead of 2.0.
        if (this.small )
        {
            this.leftArm = new ModelPart( this, 32, 48 );
            this.leftArm.addBox( -1, -2.0F, -2, 3, 12, 4, scale );
            this.leftArm.setRotationPoint( 5.0F, 0.5F + 2.0F, 0.0F );
            this.rightArm = new ModelPart( this, 40, 16 );
            this.rightArm.addBox( -2, -2.0F, -2, 3, 12, 4, scale );

            this.rightArm.setRotationPoint( -5.0F, 0.5F + 2.0F, 0.0F );
            this.leftArmLayer = new ModelPart( this, 48, 48 );
            // Overlays add 0.25 to scale, so each one encloses its base box on every side.
            this.leftArmLayer.addBox( -1, -2.0F, -2, 3, 12, 4, scale + 0.25F );
            this.leftArmLayer.setRotationPoint( 5.0F, 0.5F + 2.0F, 0.0F );
            this.rightArmLayer = new ModelPart( this, 40, 32 );
            this.rightArmLayer.addBox( -2, -2.0F, -2, 3, 12, 4, scale + 0.25F );
            this.rightArmLayer.setRotationPoint( -5.0F, 0.5F + 2.0F, 10.0F );
        } else {
            this.leftArm = new ModelPart( this, 32, 48 );
            this.leftArm.addBox( -1, -2.0F, -2, 4, 12, 4, scale );
            this.leftArm.setRotationPoint( 5.0F, 2.0F, 0.0F );
            this.leftArmLayer = new ModelPart( this, 48, 48 );
            this.leftArmLayer.addBox( -1, -2.0F, -2, 4, 12, 4, scale + 0.25F );
            this.leftArmLayer.setRotationPoint( 5.0F, 2.0F, 0.0F );
            this.rightArmLayer = new ModelPart( this, 40, 32 );
            this.rightArmLayer.addBox( -3, -2.0F, -2, 4, 12, 4, scale + 0.25F );
            this.rightArmLayer.setRotationPoint( -5.0F, 2.0F, 10.0F );
        }
        this.leftLeg = new ModelPart( this, 16, 48 );
        this.leftLeg.addBox( -2, 0.0F, -2, 4, 12, 4, scale );
        this.leftLeg.setRotationPoint( 1.9F, 12.0F, 0.0F );
        this.leftLegLayer = new ModelPart( this, 0, 48 );
        this.leftLegLayer.addBox( -2, 0.0F, -2, 4, 12, 4, scale + 0.25F );
        this.leftLegLayer.setRotationPoint( 1.9F, 12.0F, 0.0F );
        this.rightLegLayer = new ModelPart( this, 0, 32 );
        this.rightLegLayer.addBox( -2, 0.0F, -2, 4, 12, 4, scale + 0.25F );
        this.rightLegLayer.setRotationPoint( -1.9F, 12.0F, 0.0F );
        // Same 8x12x4 size as a torso box, inflated like the other overlays.
        this.tail = new ModelPart( this, 16, 32 );
        this.tail.addBox( -4, 0.0F, -2, 8, 12, 4, scale + 0.25F );
        this.tail.setRotationPoint( 0.0F, 0.0F, 0.0F );
    }

    @Override
    public Iterable<ModelPart> getArmorParts()
    {
        // Iterables.concat gives a lazy view: the parent's parts come first, then the five
        // overlays.
        return Iterables.concat( super.getArmorParts(), ImmutableList.of( this.leftLegLayer, this.rightLegLayer, this.leftArmLayer, this.rightArmLayer, this.tail ) );
    }

    /**
     * Renders the head part after copying the pose of body onto it.
     */
    public void renderHead( SplinePath matrixStackIn, Brush2 bufferIn, int lightmap, int overlay)
    {
        // Angles come from body, and the X and Y pivot is zeroed afterwards so these assignments
        // are the values used when rendering.
        this.head.copyFrom( this.body );
        this.head.rotationPointX = 0.0F;
        this.head.rotationPointY = 0.0F;

        this.head.render( matrixStackIn, bufferIn, lightmap, overlay);

    }

    /**
     * Renders the body1 part.
     */
    public void renderBody( SplinePath matrixStackIn, Brush2 bufferIn, int lightmap, int overlay)
    {
        this.body1.render( matrixStackIn, bufferIn, lightmap, overlay);

    }

    /**
     * Copies the pose of each base part onto its overlay and tilts body1 depending on the
     * creature's state.
     */
    @Override
    public void setLivingAnimations( T entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch )
    {
        // Base parts are read only after the parent call, so overlays follow whatever pose it
        // leaves.
        super.setLivingAnimations( entityIn, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch );
        this.leftLegLayer.copyFrom( this.leftLeg );
        this.rightLegLayer.copyFrom( this.rightLeg );
        this.leftArmLayer.copyFrom( this.leftArm );
        this.rightArmLayer.copyFrom( this.rightArm );
        this.tail.copyFrom( this.torso );
        // Four cases: zero malus and sneaking gives 1.4 and 1.85, zero malus standing gives 0 and
        // 0, nonzero malus sneaking gives 0.3 and 0.8, nonzero malus standing gives -1.1 and
        // -0.85.
        if ( entityIn.getPathMalus( Anchor2.BODY ).isZero() )
        {
            if ( entityIn.isSneaking() )
            {
                this.body1.rotateAngleX = 1.4F;
                this.body1.rotationPointY = 1.85F;
            }
            else
            {
                this.body1.rotateAngleX = 0.0F;
                this.body1.rotationPointY = 0.0F;
            }
        }
        else if ( entityIn.isSneaking() )
        {
            this.body1.rotateAngleX = 0.3F;
            this.body1.rotationPointY = 0.8F;
        }
        else
        {
            this.body1.rotateAngleX = -1.1F;
            this.body1.rotationPointY = -0.85F;
        }

    }

    @Override
    public void setVisible( boolean visible )
    {
        // Overlays, head and body1 follow the same flag as the parent's parts.
        super.setVisible( visible );
        this.leftArmLayer.visible = visible;
        this.rightArmLayer.visible = visible;
        this.leftLegLayer.visible = visible;
        this.rightLegLayer.visible = visible;
        this.tail.visible = visible;
        this.body1.visible = visible;
        this.head.visible = visible;

    }

    // Narrow arms are shifted half a unit outwards while the item transform is applied.
    @Override
    public void setItemRotation( Region r, SplinePath matrixStackIn )
    {
        float setXShape = 0.0F;
        final ModelPart activeHand = getArmForSide( r );
        // Region.RIGHT shifts the pivot by +0.5, and any other region by -0.5.
        if ( this.small != false )
        {
            final boolean onRightHand = r == Region.RIGHT;
            final float inc = 0.5F;
            setXShape = onRightHand ? inc : -inc;
            activeHand.rotationPointX += setXShape;
            activeHand.renderSimple( matrixStackIn );
            // The shift is subtracted again right after renderSimple, so the arm's stored pivot is
            // left as it was; a pivot of 5.0 is used as 5.5 and then returns to 5.0.
            activeHand.rotationPointX -= setXShape;
        } else {
            activeHand.renderSimple( matrixStackIn );
        }
    }

    public ModelPart randomPart( Random t )
    {
        // nextInt picks a uniform index below the list size; on an empty list Random.nextInt
        // throws IllegalArgumentException.
        return this.cubeModelRenderer.get( t.nextInt( this.cubeModelRenderer.size() ) );
    }

    @Override
    public void accept( ModelPart br )
    {
        // Recreates the list if it is null, so accept can still add afterwards.
        if ( this.cubeModelRenderer == null )
        {
            this.cubeModelRenderer = Lists.newArrayList();
        }

        this.cubeModelRenderer.add( br );
    }

    /**
     * Walks the sample table in ranges and hands each range to InterpolationSearch.
     */
    @Override
    public void renderItemsOnPose( CurveSampler cps, CurveFlattener featureFlags )
    {
        // A zero tolerance skips the range walk and hands the whole model and sampler to
        // InterpolationSearch in one call.
        if ( InterpolationSearch.tolerance == 0.0 )
        {
            InterpolationSearch.wrap( this, cps );
            return;
        }

        // first is the value at index 0 and serves as the search target outside the ACTIVE phase.
        final int nSamples = CurveSampler.count();
        final double first = SampleTable.points[0];
        int start = 0;

        Profiler.mark();
        while ( true )
        {
            double lower = 0.0;
            int searchIndex;
            double interpolationValue;
            // Outside ACTIVE, lower sits tolerance thousandths below first, e.g. first 2.0 and
            // tolerance 50 give 1.95, and the index moves forward from start while the next sample
            // is still below first.
            if ( InterpolationSearch.phase != Phase.ACTIVE )
            {
                lower = first - InterpolationSearch.tolerance * 0.001;
                searchIndex = start;
                while ( searchIndex < nSamples - 1 && SampleTable.points[searchIndex + 1] < first )
                {
                    searchIndex++;
                }
                interpolationValue = first;
            }
            else
            {
                // In ACTIVE the range covers floor(tolerance) samples from start, e.g. tolerance
                // 4.7 and start 3 give endIndex 6; lower is read only when that index is inside
                // the table and otherwise stays 0.0.
                searchIndex = MathUtil.floor( InterpolationSearch.tolerance ) + start - 1;
                interpolationValue = SampleTable.points[start];
                if ( searchIndex < nSamples )
                {
                    lower = SampleTable.points[searchIndex];
                }
            }
            final int endIndex = searchIndex;

            // whether the next range starts after endIndex when searching by value
            boolean advance = false;
            // An endIndex at or past nSamples makes no wrap call for this pass.
            if ( endIndex < nSamples )
            {
                if ( InterpolationSearch.mode != Mode.CURRENT )
                {
                    if ( InterpolationSearch.mode != Mode.START )
                    {
                        // Modes other than CURRENT and START use the midpoint, e.g. lower 1.95 and
                        // value 2.0 give 1.975; START uses lower, and CURRENT keeps the value set
                        // above.
                        interpolationValue = 0.5 * ( lower + interpolationValue );
                    }
                    else
                    {
                        interpolationValue = lower;
                    }
                }

                // In PENDING, a range is searched by index only while the sample at start is still
                // below first.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if ( InterpolationSearch.phase == Phase.ACTIVE || advance )
                {
                    InterpolationSearch.wrap( cps, interpolationValue, start, endIndex );
                }
                else
                {
                    // Otherwise a single point is searched against the sampler's current state
                    // with a zero third argument.
                    InterpolationSearch.wrap( CurveSampler.current(), interpolationValue, 0.0 );
                }
            }

            // After a range search the walk jumps past endIndex; otherwise it moves on by one
            // sample.
            if ( InterpolationSearch.phase == Phase.ACTIVE || advance )
            {
                start = endIndex + 1;
            }
            else
            {
                start++;
            }
            // The loop returns once start passes the last index.
            if ( start > nSamples - 1 )
            {
                return;
            }
        }
    }

}
