/*
 * Supplies the four icons of the level grid: a plain back icon, a study icon, and two level icons
 * whose images MenuIconBuilder draws with the stored mode totals for the current continent.
 * getItem and getItemId carry no data, so click handling must work from the position alone.
 */
package dralabex.politicalMap.menu;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import dralabex.GermanMap.R;
import dralabex.politicalMap.game.ContinentSelector;
import dralabex.politicalMap.game.Score;
import dralabex.politicalMap.game.ScoreStore;

public class LevelMenuAdapter extends BaseAdapter {

	private Context		context;
	private ContinentSelector continent;
	private ScoreStore scoreStore;
	/**
	 * Drawable per position; getCount follows its length, so an added entry adds a grid cell that
	 * getView shows as a plain resource.
	 */
	private Integer []	iconIds	= { R.drawable.menu_volver, R.drawable.menu_estudiar, R.drawable.menu_nivel_1, R.drawable.menu_nivel_2 };

	public LevelMenuAdapter( Context c, ContinentSelector continent, ScoreStore scoreStore ) {
		context = c;
		this.continent = continent;
		this.scoreStore = scoreStore;
	}

	@Override
	public int getCount() {
		return iconIds.length;
	}

	@Override
	public Object getItem( int position ) {
		return null;
	}

	@Override
	public long getItemId( int position ) {
		return 0;
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent ) {
		ImageView image = new ImageView( context );
		// Any failure is logged and the ImageView is still returned, possibly without an image.
		try {
			if ( convertView != null )
				image = (ImageView) convertView;

			image.setAdjustViewBounds( true );			
			if ( position == 1 )
				image.setImageBitmap( (new MenuIconBuilder( context, scoreStore )).createIcon( iconIds[position], R.string.estudiar, 0, null, -1 ) );
			else if( position == 2 ) {
				// Totals are looked up by continent.toString() with the fixed mode keys facil and
				// dificil.
				Score total = scoreStore.getModeTotal(continent.toString(), "facil"  );
				image.setImageBitmap( (new MenuIconBuilder( context, scoreStore )).createIcon( iconIds[position], R.string.nivel1, 0, total, -1 ) );
			} else if( position == 3 ) {
				Score total = scoreStore.getModeTotal( continent.toString(), "dificil" );
				image.setImageBitmap( (new MenuIconBuilder( context, scoreStore )).createIcon( iconIds[position], R.string.nivel2, 0, total, -1 ) );
			} else
				image.setImageResource( iconIds[position] );
		
		} catch ( Exception e ) {
			Log.d( "getView", "ERRO: " + e.getMessage() );
		}

		return image;
	}
}
