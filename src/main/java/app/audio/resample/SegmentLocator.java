package app.audio.resample;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import javax.annotation.Nullable;

import app.pathing.BlockPos;

import app.geometry.Blocks;

import app2.Direction;

import app3.Actor;

import app.search.Block;

import app4.SampleTable;
import app.codec2.Axis;

import app.geom.CurveFlattener;
import app.geom.TextStyle;
import aac.spectrum.BlockState;
import app.curve17.BlockView;

import app6.RenderContext;
import app6.Kind;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app8.SegmentLayout;
import app.layout.EnumProperty;

public class SegmentLocator extends SegmentLayout {
	private static String[] labels;
	public static final EnumProperty<Kind>targetKey=Block.SOLID;
	public SegmentLocator(TextStyle properties){super(properties);}
	@Override
	public boolean accept(BlockState properties,BlockView world,BlockPos blockPos){
		return applyTo(world,blockPos,toDirection(properties).getFacing());}
	public static boolean applyTo(BlockView world,BlockPos blockPos,Direction direction){
		BlockPos offset=blockPos.offsetLong(direction);
		return world.toEntry(offset).matches(world,offset,direction.getFacing());}
	@Override
	@Nullable
	public BlockState findMatch(Actor context){
		// Slots are tried in order and the first matching state wins; null when none matches.
		for(Direction direction:context.getSlots()){
			// Y-axis directions are stored in targetKey (UP, the ceiling, as EMPTY; DOWN, the floor, as
			// EDGE) so toDirection can map them to the side the block faces; other directions keep their facing.
			final BlockState state=direction.getKind()!=Axis.Y
				?defaultState().with(targetKey,Kind.PATH).with(defaultInstance,direction.getFacing())
				:defaultState().with(targetKey,direction!=Direction.UP?Kind.EDGE:Kind.EMPTY).with(defaultInstance,context.getHorizontalDirection());
			if(state.matchesAt(context.getLocation(),context.getPosition()))
				return state;}return null;}
	@Override
	public BlockState resolveNext(BlockState properties,Direction response,BlockState state,RenderContext world,BlockPos blockPos,BlockPos origin){
		// A state facing the response side that no longer matches its position goes (air).
		return toDirection(properties).getFacing()==response&&!properties.matchesAt(world,blockPos)
			?Blocks.AIR.defaultState()
			:super.resolveNext(properties,response,state,world,blockPos,origin);}
	public static Direction toDirection(BlockState properties){
		switch(properties.get(targetKey)){
		case EDGE:return Direction.UP;
		case EMPTY:return Direction.DOWN;}
		return properties.get(defaultInstance);}
	@Override
	public void fillSegments(CurveSampler sampler,CurveFlattener flattener){
		// Zero tolerance hands the whole sampler over in one call.
		if(InterpolationSearch.tolerance==0.0){
			InterpolationSearch.wrap(this,sampler);
			return;}
		int start=0;
		int count=CurveSampler.count();
		double first=SampleTable.points[0];
		Profiler.mark();
		do{
			double next=0.0;
			int index;
			double value;
			int end;
			if(InterpolationSearch.phase!=Phase.ACTIVE){
				next=first-InterpolationSearch.tolerance*0.001;
				index=start;
				// The scan stops at count-1, so points[index+1] never reads past the table.
				while(index<count-1&&SampleTable.points[index+1]<first)
					index++;
				value=first;
				end=index;}
			else{
				// With tolerance 4 and start 0 a stepped segment covers samples 0 to 3, and the
				// next pass starts at 4.
				index=MathUtil.round(InterpolationSearch.tolerance)+start-1;
				value=SampleTable.points[start];
				end=index;
				// A segment running past the table leaves next at 0.0, and the end<count check
				// below then skips writing it.
				if(index<count)
					next=SampleTable.points[index];}
			boolean ranged=false;
			if(end<count){
				// CURRENT keeps the sampled value, NEXT takes the following one, any other mode averages both
				if(InterpolationSearch.mode!=Mode.CURRENT)
					value=InterpolationSearch.mode!=Mode.START?0.5*(next+value):next;
				ranged=InterpolationSearch.phase==Phase.PENDING&&SampleTable.points[start]<first;
				if(InterpolationSearch.phase==Phase.ACTIVE||ranged)
					InterpolationSearch.wrap(sampler,value,start,end);
				else
					InterpolationSearch.wrap(CurveSampler.current(),value,0.0);}
			// only a stepped phase or a ranged segment moves on past the current segment,
			// any other one sample on
			if(InterpolationSearch.phase==Phase.ACTIVE||ranged)
				start=end+1;
			else
				start++;}
		while(start<=count-1);}
}
