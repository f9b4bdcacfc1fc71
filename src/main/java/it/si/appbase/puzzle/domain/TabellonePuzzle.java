/*
 * Holds the board's state: the grid of drop cells, the background image under it and the count of
 * pieces placed so far. The game is finished exactly when that count equals the piece count of
 * MyConstant.LAYOUT_TAB, so callers increment it once per placed piece.
 */
package it.si.appbase.puzzle.domain;

import android.content.Context;
import android.widget.GridView;
import android.widget.ImageView;

import it.si.appbase.puzzle.util.MyConstant;

public class TabellonePuzzle {
	
	private GridView gridView;
	private ImageView imageViewBackground;
	private Context context;
	/* Default status*/
	private int numeroPezziMessi = 0;
	
	public GridView getGridView() {
		return gridView;
	}
	public void setGridView(GridView gridView) {
		this.gridView = gridView;
	}
	public ImageView getImageViewBackground() {
		return imageViewBackground;
	}
	public void setImageViewBackground(ImageView imageViewBackground) {
		// The background is always shown at 30% opacity, set before it is stored.
		imageViewBackground.setAlpha(0.3f);
		this.imageViewBackground = imageViewBackground;
	}
	public Context getContext() {
		return context;
	}
	public void setContext(Context context) {
		this.context = context;
	}
	public int getNumeroPezziMessi() {
		return numeroPezziMessi;
	}
	public void setNumeroPezziMessi(int numeroPezziMessi) {
		this.numeroPezziMessi = numeroPezziMessi;
	}
	
	public boolean isFinita(){    	
    	return numeroPezziMessi == MyConstant.LAYOUT_TAB.getNumPezzi();
    }
	
	public void incrementNumeroPezziMessi(){
		numeroPezziMessi++;
	}
	
	
}
