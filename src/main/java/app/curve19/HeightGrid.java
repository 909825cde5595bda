/*
 * Subdivides each triangle of a source HeightData into six smaller triangles fanned around its
 * centroid, and serves them back through the HeightData interface. Their 2D vertices are stored
 * three rows per triangle, so getSize reports six triangles per source triangle. tracePath walks
 * the CurveSampler sample indices, using InterpolationSearch's static tolerance, phase and mode
 * and SampleTable's points to choose each range and parameter passed to InterpolationSearch.wrap.
 */
package app.curve19;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.curve3.HeightData;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

@SuppressWarnings("javadoc")
public class HeightGrid implements HeightData {
	/**
	 * Each row is one (x, y) vertex, and rows 3k to 3k+2 form triangle k.
	 */
	private float[][] grid;

	public HeightGrid(HeightData src) {
		// Six triangles of three vertices per source triangle, so a source with 2 triangles gives
		// 36 rows.
		grid=new float[src.getSize()*6*3][2];

		for(int x=0,base=0;x<src.getSize();x++)
		{
			float dx=0,dy=0;
			int i,j;

			// centroid of the source triangle
			for(i=0;i<3;i++)
			{
				float[] vertex=src.getVertex(x,i);
				dx+=vertex[0];
				dy+=vertex[1];
			}
			dx/=3;
			dy/=3;

			// triangles from the centroid to each edge midpoint and the following vertex
			for(j=0;j<3;j++)
			{
				// Wraps the edge index so the third edge joins vertex 2 back to vertex 0.
				int next=j+1; if(next>2) next=0;
				float[] va=src.getVertex(x,j);
				float[] vb=src.getVertex(x,next);
				// va becomes the midpoint of edge j, while vb stays the following vertex.
				va[0]=(va[0]+vb[0])/2;
				va[1]=(va[1]+vb[1])/2;
				grid[base*3][0]=dx; grid[base*3][1]=dy;
				grid[base*3+1][0]=va[0]; grid[base*3+1][1]=va[1];
				grid[base*3+2][0]=vb[0]; grid[base*3+2][1]=vb[1];
				base++;
			}

			// triangles from the centroid to each vertex and the following edge midpoint
			for(i=0;i<3;i++)
			{
				int next=i+1; if(next>2) next=0;
				float[] va=src.getVertex(x,i);
				float[] vb=src.getVertex(x,next);
				// Here the following vertex is replaced by the midpoint, giving the other half of
				// each edge.
				vb[0]=(va[0]+vb[0])/2;
				vb[1]=(va[1]+vb[1])/2;
				grid[base*3][0]=dx; grid[base*3][1]=dy;
				grid[base*3+1][0]=va[0]; grid[base*3+1][1]=va[1];
				grid[base*3+2][0]=vb[0]; grid[base*3+2][1]=vb[1];
				base++;
			}
		}
	}

	/* HeightData interface */

	@Override
	public void setOffset(float ox, float oy) {
	}

	@Override
	public int getSize() {
		// Three rows per triangle, so this is six times the source triangle count.
		return grid.length/3;
	}

	@Override
	public float[] getVertex(int segment, int index) {
		float[] out=new float[2];
		// Copied into a new array so callers can change the returned vertex without altering the
		// grid.
		float[] src=grid[(segment*3)+index];
		out[0]=src[0];
		out[1]=src[1];
		return out;
	}

	@Override
	public void update() {}

	@Override
	public boolean isReady() {
		return true;
	}

	public void tracePath(CurveSampler curve, CurveFlattener cf) {
		// without a duration everything is rendered in one go
		if(InterpolationSearch.tolerance==0.0)
		{
			InterpolationSearch.wrap(this,curve);
			return;
		}

		int index=0;
		int count=CurveSampler.count();
		double start=SampleTable.points[0];
		Profiler.mark();

		for(;;)
		{
			double checkMin=0.0,checkParam;
			int end,last;
			if(InterpolationSearch.phase!=Phase.ACTIVE)
			{
				checkMin=start-InterpolationSearch.tolerance*0.001;
				end=index;
				while(end<count-1&&SampleTable.points[end+1]<start) end++;
				checkParam=start;
				last=end;
			}
			else
			{
				// Covers tolerance samples from index onward; for example, tolerance 4 and index 0
				// give end 3.
				end=MathUtil.toInt(InterpolationSearch.tolerance)+index-1;
				checkParam=SampleTable.points[index];
				last=end;
				if(end<count) checkMin=SampleTable.points[end];
			}

			// whether the next pass continues after the rendered range
			boolean advance;
			if(last>=count)
			{
				advance=InterpolationSearch.phase==Phase.ACTIVE;
			}
			else
			{
				if(InterpolationSearch.mode!=Mode.CURRENT)
				{
					// For example, checkMin 2 and checkParam 4 give 3 in any mode other than
					// START.
					if(InterpolationSearch.mode!=Mode.START) checkParam=0.5*(checkMin+checkParam);
					else checkParam=checkMin;
				}
				boolean before=InterpolationSearch.phase==Phase.PENDING&&SampleTable.points[index]<start;
				advance=InterpolationSearch.phase==Phase.ACTIVE||before;
				if(advance) InterpolationSearch.wrap(curve,checkParam,index,last);
				else InterpolationSearch.wrap(CurveSampler.current(),checkParam,0.0);
			}

			// Without advance, index moves one sample on.
			if(advance) index=last+1;
			else index++;
			// Stops once the index passes the last sample.
			if(index>count-1) return;
		}
	}
}
