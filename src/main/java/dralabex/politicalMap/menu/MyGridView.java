/*
 * A GridView that, before each layout pass, gives the adapter's item views square cells at 99% of
 * the grid width with center cropping, so a 400 px wide grid gives 396 px cells.
 */
package dralabex.politicalMap.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;

public class MyGridView extends GridView {
	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int availableWidth = getWidth();

		if (availableWidth != 0) {
			// Square cells at 99% of the grid width
			int newSize = (availableWidth * 99) / 100;
			// The cast requires a MainMenuAdapter, and each getView call passes no recycled view,
			// so it can trigger that adapter's icon file check.
			MainMenuAdapter myAdapter = (MainMenuAdapter) this.getAdapter();
			
			for (int pos = 0; pos < myAdapter.getCount(); pos++) {
				ImageView imgView = (ImageView) myAdapter.getView( pos, null, null );
				if( imgView != null ) {
					if( imgView.getLayoutParams() == null ) {
						imgView.setLayoutParams(new AbsListView.LayoutParams( newSize, newSize ));
						imgView.setScaleType( ImageView.ScaleType.CENTER_CROP );
					}
				}
			}
		}
		super.onLayout(changed, l, t, r, b);
	}
}
