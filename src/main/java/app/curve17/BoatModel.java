/*
 * Builds a boat model from five fixed box parts, two animated side parts and a separate hull, and
 * poses the side parts from per-side progress supplied by a Controller. The fixed parts and side
 * parts are gathered into one immutable list for rendering, while the hull is reachable only
 * through its getter. computePath walks the shared SampleTable points together with the static
 * tolerance, phase and mode of InterpolationSearch, handing windows or single values of those
 * points to InterpolationSearch.wrap.
 */
package app.curve17;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.ImmutableList;

import java.util.Arrays;

import app.render.Entity;

import app.curve8.ModelPart;

import app4.SampleTable;
import app4.MathHelper;
import app.curve16.Controller;

import app.geom.CurveFlattener;
import app.geom.ModelBase;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class BoatModel extends ModelBase
{
    private final ModelPart[] parts;
    private final ModelPart hull;
    private final ImmutableList<ModelPart> partList;

    public BoatModel()
    {
        // Holds the two side parts, index 0 for one side and 1 for the other, filled by createSail
        // below and posed by animateOar using the same index.
        this.parts = new ModelPart[2];

        ModelPart[] parts2 = new ModelPart[5];
        parts2[0] = new ModelPart( this, 0, 0 ).setTexOffset( 128, 64 );
        parts2[1] = new ModelPart( this, 0, 19 ).setTexOffset( 128, 64 );
        parts2[2] = new ModelPart( this, 0, 27 ).setTexOffset( 128, 64 );
        parts2[3] = new ModelPart( this, 0, 35 ).setTexOffset( 128, 64 );
        parts2[4] = new ModelPart( this, 0, 43 ).setTexOffset( 128, 64 );

        ModelPart[] rids = parts2;
        int width = 32;
        int height = 6;
        int depth = 20;
        int inset = 4;
        int length = 28;

        rids[0].addBox( -14.0F, -9.0F, -3.0F, 28.0F, 16.0F, 3.0F, 0.0F );
        rids[0].setPos( 0.0F, 3.0F, 1.0F );
        rids[1].addBox( -13.0F, -7.0F, -1.0F, 18.0F, 6.0F, 2.0F, 0.0F );
        rids[1].setPos( -15.0F, 4.0F, 4.0F );
        rids[2].addBox( -8.0F, -7.0F, -1.0F, 16.0F, 6.0F, 2.0F, 0.0F );
        rids[2].setPos( 15.0F, 4.0F, 0.0F );
        rids[3].addBox( -14.0F, -7.0F, -1.0F, 28.0F, 6.0F, 2.0F, 0.0F );
        rids[3].setPos( 0.0F, 4.0F, -9.0F );
        rids[4].addBox( -14.0F, -7.0F, -1.0F, 28.0F, 6.0F, 2.0F, 0.0F );
        rids[4].setPos( 0.0F, 4.0F, 9.0F );
        // A quarter turn (about pi/2) lays the first box flat; the three turns that follow are
        // three-quarter, quarter and half turns about Y, so the side walls face their sides.
        rids[0].rotationX = 1.5707964F;
        rids[1].rotationY = 4.712389F;
        rids[2].rotationY = 1.5707964F;
        rids[3].rotationY = 3.1415927F;

        this.parts[0] = this.createSail( true );
        (this.parts[0] ).setPos( 3.0F, -5.0F, 9.0F );
        this.parts[1] = this.createSail( false );
        (this.parts[1] ).setPos( 3.0F, -5.0F, -9.0F );
        this.parts[1].rotationY = 3.1415927F;
        // Both side parts get the same Z tilt of pi/16; part 1 is then distinguished only by its
        // half turn about Y.
        this.parts[0].rotationZ = 0.19634955F;
        this.parts[1].rotationZ = 0.19634955F;
        // Same box and rotation as the first fixed part, but placed at y -3 instead of 3; it is
        // kept out of partList.
        this.hull = new ModelPart( this, 0, 0 ).setTexOffset( 128, 64 );
        this.hull.addBox( -14.0F, -9.0F, -3.0F, 28.0F, 16.0F, 3.0F, 0.0F );
        this.hull.setPos( 0.0F, -3.0F, 1.0F );
        this.hull.rotationX = 1.5707964F;
        // Order is the five fixed parts, then side 0, then side 1, giving seven entries.
        ImmutableList.Builder builder = ImmutableList.builder();
        builder.addAll( Arrays.asList( rids ) );
        builder.addAll( Arrays.asList( this.parts ) );
        this.partList = builder.build();
    }

    public void render( Controller entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch )
    {
        // Only limbSwing drives the pose; the other arguments are ignored.
        this.animateOar( entityIn, 0, limbSwing );
        this.animateOar( entityIn, 1, limbSwing );
    }

    @Override
    public ImmutableList<ModelPart> getParts()
    {
        return this.partList;
    }

    public ModelPart getHull()
    {
        return this.hull;
    }

    public ModelPart createSail( boolean right )
    {
        int w = 20;
        int h = 7;
        int d = 6;
        float x0 = -5.0F;

        // Side 0 reads texture row 0, side 1 row 20, so each side can carry its own image.
        ModelPart sail = new ModelPart( this, 62, right ? 0 : 20 ).setTexOffset( 128, 64 );
        sail.addBox( -1.0F, 0.0F, -5.0F, 2.0F, 2.0F, 18.0F );
        // With width 1, x1 = -1.001 puts the second box at x -1.001 to -0.001, and 0.001 puts it
        // at 0.001 to 1.001, on opposite halves of the first box.
        float x1 = right ? -1.001F : 0.001F;
        sail.addBox( x1, -3.0F, 8.0F, 1.0F, 6.0F, 7.0F );

        return sail;
    }

    public void animateOar( Controller boat, int side, float p )
    {
        float progress = boat.getProgress( side, p );

        ModelPart boatModelPart;
        boatModelPart = this.parts[side];
        // sin(-progress) is mapped from [-1,1] to a fraction in [0,1] that blends between the two
        // bounds; at progress 0 the fraction is 0.5, giving the midpoint of about -0.654.
        boatModelPart.rotationX = (float)MathHelper.lerp((double)((MathHelper.sin( -progress ) + 1.0F) / 2.0F ), -1.0471975803375244D, -0.2617993950843811D);
        // Same mapping shifted by one radian, blended between -pi/4 and pi/4.
        boatModelPart.rotationY = (float)MathHelper.lerp((double)((MathHelper.sin( -progress + 1.0F ) + 1.0F) / 2.0F ), -0.7853981852531433D, 0.7853981852531433D);

        if ( side == 1 )
        {
            // Side 1 was built with a half turn, so its yaw is mirrored around pi to swing the
            // same way as side 0.
            boatModelPart.rotationY = 3.1415927F - boatModelPart.rotationY;
        }
    }

    @Override
    public void render( Entity entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch )
    {
        // Any entity that is not a Controller throws ClassCastException here.
        this.render( (Controller)entityIn, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch );
    }

    @Override
    public void computePath( CurveSampler sampler, CurveFlattener Target22 )
    {
        // A zero tolerance hands the whole sampler to wrap in one call.
        boolean needToWrap = InterpolationSearch.tolerance != 0;
        if( !needToWrap )
        {
            InterpolationSearch.wrap( this, sampler );
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        double prev = SampleTable.points[ 0 ];
        Profiler.mark();
        while( true )
        {
            double reaching = 0.0;
            double curr;
            int last;
            if( InterpolationSearch.phase != Phase.ACTIVE )
            {
                reaching = prev - InterpolationSearch.tolerance * 0.001;
                // skip the samples that lie below the first sample
                int reelin = start;
                // E.g. points 5,3,4,6 from start 0 with prev 5: indexes 1 and 2 are below 5, so
                // last becomes 2.
                while( reelin < count - 1 && SampleTable.points[ reelin + 1 ] < prev )
                {
                    reelin++;
                }
                curr = prev;
                last = reelin;
            }
            else
            {
                // The window spans floor(tolerance) samples; tolerance 3.7 with start 2 gives last
                // 4.
                last = MathUtil.floor( InterpolationSearch.tolerance ) + start - 1;
                curr = SampleTable.points[ start ];
                // When the window runs past the table, reaching stays 0 and no wrap is made below.
                if( last < count )
                {
                    reaching = SampleTable.points[ last ];
                }
            }

            boolean ahead = false;
            if( last < count )
            {
                if( InterpolationSearch.mode != Mode.CURRENT )
                {
                    if( InterpolationSearch.mode != Mode.START )
                    {
                        // Any mode other than CURRENT or START takes the midpoint, e.g. curr 2 and
                        // reaching 4 give 3.
                        curr = 0.5 * (reaching + curr);
                    }
                    else
                    {
                        curr = reaching;
                    }
                }

                // ahead holds only in PENDING when the window's first sample is below the first
                // table sample, and it routes that pass to the window form of wrap.
                ahead = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[ start ] < prev;

                if( InterpolationSearch.phase == Phase.ACTIVE || ahead )
                {
                    InterpolationSearch.wrap( sampler, curr, start, last );
                }
                else
                {
                    InterpolationSearch.wrap( CurveSampler.current(), curr, 0.0 );
                }
            }

            // the phase is read again, the insertion may have changed it
            int next = InterpolationSearch.phase == Phase.ACTIVE || ahead ? last + 1 : start + 1;
            // Outside ACTIVE, and unless ahead holds, start moves one sample on.
            start = next;
            // The walk ends once the next start would pass the last index.
            if( next > count - 1 )
            {
                return;
            }
        }
    }
}
