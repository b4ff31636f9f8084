/*
 * Supplies the six cells of the submenu grid: a plain back icon at position 0 and five mode icons
 * drawn by MenuIconBuilder in black, each showing the stored score for the current continent,
 * level and mode. getItem and getItemId carry no data, so listeners must go by position.
 */
package dralabex.politicalMap.menu;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import dralabex.GermanMap.R;
import dralabex.politicalMap.game.ContinentSelector;
import dralabex.politicalMap.game.Difficulty;
import dralabex.politicalMap.game.Score;
import dralabex.politicalMap.game.ScoreStore;

public class SubmenuAdapter extends BaseAdapter {
	private Context		context;
	private ContinentSelector continent;
	private Difficulty level;

	private ScoreStore scoreStore;
	/**
	 * Indexed by position; positions 1 and 4 share one drawable, as do 3 and 5, and the label
	 * strings and mode keys set them apart.
	 */
	private Integer []	iconIds = { R.drawable.menu_volver, R.drawable.menu_autonomias, R.drawable.menu_capitales, R.drawable.menu_doble_pregunta, R.drawable.menu_autonomias, R.drawable.menu_doble_pregunta };

	public SubmenuAdapter(
			Context c,
			ContinentSelector continente,
			Difficulty level,
			ScoreStore scoreStore ) {
		
		context = c;
		continent = continente;
		this.level = level;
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
		// A recycled view is reused and always gets a new image; any failure is logged and the
		// view is returned as it stands.
		try {
			if ( convertView != null )
				image = (ImageView) convertView;

			// Mode key prefix; each branch appends its suffix, so position 2 looks up
			// c_ProvinciasCapitales under continent.toString() and level.toString().
			String mode = "c_";
			image.setAdjustViewBounds( true );
			// Positions 1 and 4 pass 0 where the others pass a second string resource, and
			// position 0 shows its drawable directly with no score.
			if ( position == 1 ) {
				mode += "Provincias";
				Score total = scoreStore.getScore( continent.toString(), level.toString(), mode );
				image.setImageBitmap( (new MenuIconBuilder( context, scoreStore )).createIcon( iconIds[position], R.string.provincias, 0, total, Color.BLACK ) );
			} else if ( position == 2 ) {
				mode += "ProvinciasCapitales";
				Score total = scoreStore.getScore( continent.toString(), level.toString(), mode );
				image.setImageBitmap( (new MenuIconBuilder( context, scoreStore )).createIcon( iconIds[position], R.string.provincias, R.string.capital, total, Color.BLACK ) );
			} else if ( position == 3 ) {
				mode += "ProvinciasComunidades";
				Score total = scoreStore.getScore( continent.toString(), level.toString(), mode );
				image.setImageBitmap( (new MenuIconBuilder( context, scoreStore )).createIcon( iconIds[position], R.string.provincias, R.string.comunidades, total, Color.BLACK ) );
			} else if ( position == 4 ) {
				mode += "Comunidades";
				Score total = scoreStore.getScore( continent.toString(), level.toString(), mode );
				image.setImageBitmap( (new MenuIconBuilder( context, scoreStore )).createIcon( iconIds[position], R.string.comunidades, 0, total, Color.BLACK ) );
			} else if ( position == 5 ) {
				mode += "ComunidadesProvincias";
				Score total = scoreStore.getScore( continent.toString(), level.toString(), mode );
				image.setImageBitmap( (new MenuIconBuilder( context, scoreStore )).createIcon( iconIds[position], R.string.comunidades, R.string.provincias, total,Color.BLACK ) );
			} else
				image.setImageResource( iconIds[position] );

		} catch ( Exception e ) {
			Log.d( "getView", "ERRO: " + e.getMessage() );
		}

		return image;
	}
}
