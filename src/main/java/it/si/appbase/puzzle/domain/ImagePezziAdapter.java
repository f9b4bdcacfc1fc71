/*
 * Feeds the grid of loose pieces from a list of PezzoPuzzle and turns a horizontal finger movement
 * on a piece into a drag that carries the piece id. getView shows each piece bitmap at its own
 * height and tags the view with the piece id. The inner touch listener reads that tag to build the
 * drag data and passes the view itself as local state. The same listener is also set on the board
 * layout given to the constructor. removeItemId takes a piece out of the list and refreshes the
 * grid.
 */
package it.si.appbase.puzzle.domain;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.List;

public class ImagePezziAdapter extends BaseAdapter {
	private Context mContext;
	List<PezzoPuzzle> listaPezziPuzzle;
	RelativeLayout layoutSx;
	float posX, posY;

	public ImagePezziAdapter(Context context, int resourceId,
			List<PezzoPuzzle> listaPezziPuzzle, RelativeLayout layoutSx) {
		mContext = context;
		this.layoutSx = layoutSx;
		this.listaPezziPuzzle = listaPezziPuzzle;
		layoutSx.setOnTouchListener(new MyTouchListener());
	}

	public List<PezzoPuzzle> getListaPezziPuzzle() {
		return listaPezziPuzzle;
	}

	public void setListaPezziPuzzle(List<PezzoPuzzle> listaPezziPuzzle) {
		this.listaPezziPuzzle = listaPezziPuzzle;
	}

	// create a new ImageView for each item referenced by the Adapter
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		// Bitmap and tag are set on every call, reused views included, so a recycled view always
		// shows the piece at its new position.
		Bitmap pezzo = ((PezzoPuzzle) getItem(position)).getPezzo();
		Integer idPezzo = ((PezzoPuzzle) getItem(position)).getId();
		if (convertView == null) {
			imageView = new ImageView(mContext);
			imageView.setPadding(1, 1, 1, 1);
			AbsListView.LayoutParams p = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, pezzo.getHeight());
			imageView.setScaleType(ImageView.ScaleType.CENTER);
			imageView.setLayoutParams(p);
			imageView.setOnTouchListener(new MyTouchListener());
		} else {
			imageView = (ImageView) convertView;
		}
		imageView.setImageBitmap(pezzo);
		imageView.setTag(idPezzo);
		return imageView;
	}

	public int getCount() {
		return listaPezziPuzzle.size();
	}

	public Object getItem(int position) {
		return listaPezziPuzzle.get(position);
	}

	public long getItemId(int position) {
		return listaPezziPuzzle.get(position).getId();
	}

	/**
	 * Stops at the first match, so with duplicate ids only one piece goes. The loop runs until a
	 * match is removed, so the id must be in the list.
	 */
	public void removeItemId(int idItem) {
		boolean rimosso = false;
		int i = 0;
		do {
			if (listaPezziPuzzle.get(i).getId().intValue() == idItem) {
				listaPezziPuzzle.remove(i);
				rimosso = true;
			}
			i++;
		} while (!rimosso);
		this.notifyDataSetChanged();
	}

	private final class MyTouchListener implements View.OnTouchListener {
		static final String logTag = "MyTouchListener";
		/* per gestire lo swype della view in entrata da sx a dx */
		private final float MIN_DISTANCE;
		private final int VELOCITY;
		private final float MAX_OFF_PATH;
		private long timeDown;
		private float downX, downY;

		public MyTouchListener() {
			ViewConfiguration vc = ViewConfiguration.get(mContext);
			MIN_DISTANCE = vc.getScaledPagingTouchSlop();
			VELOCITY = vc.getScaledMinimumFlingVelocity();
			// Thresholds come from the device's scaled touch settings. Vertical drift may reach
			// twice the paging slop before a move stops counting as a horizontal swipe.
			MAX_OFF_PATH = MIN_DISTANCE * 2;
		}

		public void onRightToLeftSwipe(final View view) {
			// Both directions start the same drag.
			onLeftToRightSwipe(view);
		}

		public void onLeftToRightSwipe(final View view) {
			if(view != null && view.getTag() != null){
				// create the data object that will contain the id of the view
				ClipData.Item item = new ClipData.Item(view.getTag().toString());
				String[] mimeTypes = { "text/plain" };
				// The tag string is both the clip label and its only text item, so the drop side
				// can read the piece id from either.
				ClipData data = new ClipData(view.getTag().toString(), mimeTypes, item);
	
				// create and build the shadow object
				View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
	
				// start the drag
				view.startDrag(data, shadowBuilder, view, 0);
			}
		}

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				Log.d("onTouch", "ACTION_DOWN");
				timeDown = System.currentTimeMillis();
				downX = event.getX();
				downY = event.getY();
				// Returning true claims the gesture so the following MOVE events reach this
				// listener.
				return true;
			case MotionEvent.ACTION_MOVE:
				Log.d("onTouch", "ACTION_MOVE");

				long timeUp = System.currentTimeMillis();
				float upX = event.getX();
				float upY = event.getY();

				float deltaX = downX - upX;
				float absDeltaX = Math.abs(deltaX);
				float deltaY = downY - upY;
				float absDeltaY = Math.abs(deltaY);

				// get the duration of the swipe needed for fling
				long time = timeUp - timeDown;

				if (absDeltaY > MAX_OFF_PATH)
					return true;

				// Passes when the horizontal distance beats the slop or beats what the minimum
				// fling velocity covers in the elapsed time. For example, 50 px/s over 200 ms
				// gives 50 * 200 / 1000 = 10 px, computed in long integer arithmetic.
				if ((absDeltaX > MIN_DISTANCE)
						|| (absDeltaX > VELOCITY * time / 1000)) {
					if (deltaX < 0) {
						onLeftToRightSwipe(view);
						return true;
					}
					if (deltaX > 0) {
						onRightToLeftSwipe(view);
						return true;
					}
				} else {
					return false;
				}// End Gesture recognition
				break;
			}
			return false;
		}
	}
}
