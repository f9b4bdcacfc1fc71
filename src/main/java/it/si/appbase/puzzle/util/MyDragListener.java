/*
 * Handles drops on the target cells of the puzzle board. A drop is accepted when the dragged
 * piece's tag equals the cell's tag. The cell then shows the piece's image, the piece is removed
 * from its grid's adapter, and the board's placed-piece count goes up. The game activity then
 * plays the OK sound or ends the game, and a mismatch plays the KO sound.
 */
package it.si.appbase.puzzle.util;

import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import it.si.appbase.puzzle.domain.ImagePezziAdapter;
import it.si.appbase.puzzle.ui.activity.ActivityGioco;

public class MyDragListener implements View.OnDragListener {

 	private ActivityGioco activityGioco;

	public MyDragListener( ActivityGioco activityGioco) {
		this.activityGioco=activityGioco;
	}

	@Override
	public boolean onDrag(View v, DragEvent event) {
		
		switch(event.getAction()) 	
		{
			case DragEvent.ACTION_DRAG_STARTED:				
				break;

			case DragEvent.ACTION_DRAG_ENTERED:
				break;

			case DragEvent.ACTION_DRAG_EXITED:
				break;

		case DragEvent.ACTION_DROP:
												
			// The local state is the piece view that was passed when the drag started.
			View dropped = (View) event.getLocalState();
			
			// Il pezzo va al suo posto solo se il tag coincide con quello della casella
			if (v.getTag() == dropped.getTag() ) {				
				((ImageView) v).setScaleType(ImageView.ScaleType.FIT_XY);
				((ImageView) v).setImageDrawable(((ImageView)dropped).getDrawable());			
				// Assumes the piece sits directly in a GridView backed by an ImagePezziAdapter.
				ViewGroup viewgroup = (ViewGroup) dropped.getParent();
				((ImagePezziAdapter)((GridView)viewgroup).getAdapter()).removeItemId((Integer) dropped.getTag());
				
				// The count must go up before isFinita is checked, so that the last correct piece
				// triggers the end of the game.
				this.activityGioco.getTabPuzzle().incrementNumeroPezziMessi();

				if (this.activityGioco.getTabPuzzle().isFinita()) {
					this.activityGioco.eventoFinePartita();					
				} else {
					this.activityGioco.eventoAudioOK();					
				}
				
			} else {
				this.activityGioco.eventoAudioKO();
			}
			
			break;
			case DragEvent.ACTION_DRAG_ENDED:
			default: 
				break;
		}
				
		// Returns true for every event, including ACTION_DRAG_STARTED. Android needs that to keep
		// sending this view the later events, ACTION_DROP among them.
		return true;
	}

}
