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

/**
 * Adapter for the level screen: back, study, and two difficulty levels that show progress.
 */
public class LevelMenuAdapter extends BaseAdapter {

	private Context		context;
	private ContinentSelector continent;
	private ScoreStore mapCache;
	private Integer []	iconIds	= { R.drawable.menu_volver, R.drawable.menu_estudiar, R.drawable.menu_nivel_1, R.drawable.menu_nivel_2 };

	public LevelMenuAdapter( Context c, ContinentSelector map, ScoreStore cache ) {
		context = c;
		continent = map;
		mapCache = cache;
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
		ImageView progress = new ImageView( context );
		try {
			if ( convertView != null )
				progress = (ImageView) convertView;

			progress.setAdjustViewBounds( true );			
			if ( position == 1 )
				progress.setImageBitmap( (new MenuIconBuilder( context, mapCache )).createIcon( iconIds[position], R.string.estudiar, 0, null, -1 ) );
			else if( position == 2 ) {
				// Progress for the "facil" mode is overlaid on the icon.
				Score total = mapCache.getModeTotal(continent.toString(), "facil"  );
				progress.setImageBitmap( (new MenuIconBuilder( context, mapCache )).createIcon( iconIds[position], R.string.nivel1, 0, total, -1 ) );
			} else if( position == 3 ) {
				Score total = mapCache.getModeTotal( continent.toString(), "dificil" );
				progress.setImageBitmap( (new MenuIconBuilder( context, mapCache )).createIcon( iconIds[position], R.string.nivel2, 0, total, -1 ) );
			} else
				progress.setImageResource( iconIds[position] );
		
		} catch ( Exception e ) {
			Log.d( "getView", "ERRO: " + e.getMessage() );
		}

		return progress;
	}
}
