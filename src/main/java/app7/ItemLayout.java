/*
 * Lays out items from an iterator over a width-by-height grid, walking cells row by row and
 * handing each cell inside the viewport to renderPage with its running cell index.
 */
package app7;

import java.util.Iterator;

import app.curve5.Grid;

import app4.MathHelper;

import app.geom.Dimensions;

public interface ItemLayout<T> {
	default void layout(int width,int height,int itemCount,Grid<?> viewport,Iterator<T> itemIter,int pageSize) {
		int viewportWidth=width;
		int viewportHeight=height;
		// A Dimensions viewport supplies its own size; otherwise the viewport fills the whole
		// grid.
		if(viewport instanceof Dimensions){
			Dimensions rect=(Dimensions)viewport;
			viewportWidth=rect.getWidth();
			viewportHeight=rect.getHeight();
		}
		int index=0;
		int y=0;
		while(true){
			if(y>=height){
				return;
			}
			if(index==itemCount){
				++index;
			}
			// Centering applies only when the viewport is under half the height; e.g. height 10,
			// viewport 4 gives top 3.
			boolean centerVertically=viewportHeight<height/2f;
			int top=MathHelper.round(height/2f-viewportHeight/2f);
			// skip each leading row above a vertically centered viewport
			if(centerVertically&&top>y){
				index+=width;
				++y;
				continue;
			}
			for(int x=0;x<width;){
				// Layout ends as soon as the iterator runs out, even mid-row.
				if(!itemIter.hasNext()){
					return;
				}
				boolean centerHorizontally=viewportWidth<width/2f;
				int left=MathHelper.round(width/2f-viewportWidth/2f);
				int right=viewportWidth;
				boolean inside;
				if(centerHorizontally){
					right=left+viewportWidth;
					inside=left<=x&&x<left+viewportWidth;
				}else{
					inside=x<viewportWidth;
				}
				if(inside){
					renderPage(itemIter,index,pageSize,y,x);
				}else if(right==x){
					// jump to the start of the next row
					index+=width-x;
					break;
				}
				++index;
				++x;
			}
			++y;
		}
	}
	void renderPage(Iterator<T> itemIter,int index,int pageSize,int row,int column);
}
