/*
 * Supplies the four main menu cells, each an image decoded from a file in the app's private
 * storage whose name AppConstants.imageName gives. On the first fresh view it makes sure those
 * files exist, building them through MenuIconBuilder when the one checked is missing. It skips
 * reloading a recycled view requested for the same position as the previous call.
 */
package dralabex.politicalMap.menu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;

import dralabex.GermanMap.R;
import dralabex.politicalMap.game.ScoreStore;
import dralabex.tags.AppConstants;

public class MainMenuAdapter extends BaseAdapter {

	protected int		index					= 0;
	/**
	 * Position of the latest loaded view; it starts at -1 so the first call always loads.
	 */
	private int			lastPosition			= (-1);
	private Context		context;
	private Integer []	iconIds	= { R.drawable.menu_masjuegos, R.drawable.menu_pais, R.drawable.menu_email, R.drawable.menu_idiomas };
	
	private ScoreStore scoreStore;
	
	public MainMenuAdapter(Context c, ScoreStore scoreStore) {
		context = c;
		this.scoreStore = scoreStore;
	}

	/**
	 * Static, so the file check runs at most once per process, across every adapter instance.
	 */
	private static boolean	imagesChecked	= false;
	// Builds the menu icon files once if they are missing
	private void prepareImages() {
		if( !imagesChecked ) {
			// Only the Europe region image is probed; its presence is taken to mean all the icon
			// files exist.
			File f = new File( AppConstants.imageName( AppConstants.regionEurope ) );
			if( f.exists() )
				imagesChecked = true;
			else {
				MenuIconBuilder builder = new MenuIconBuilder( context, scoreStore );
				builder.buildMenuItems();
				imagesChecked = true;
			}
		}
	}

	@Override
	public int getCount() {
		return iconIds.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = new ImageView( context );
		try {
			if ( convertView == null )
				prepareImages(); 
			else
				imageView = (ImageView) convertView;
			
			// A recycled view asked for the same position twice in a row keeps its image; a new
			// view is always loaded.
			if( convertView == null || this.lastPosition != position ) {
				// Example: getView(2, v) right after getView(2, ...) keeps v's image, while
				// getView(2, v) after getView(1, ...) reloads it.
				this.lastPosition = position;
				
				String nameImage = "";
				switch ( position ) {
				case 0:
					nameImage = AppConstants.imageName( AppConstants.moreGamesKey );
					break;
				case 1:
					nameImage = AppConstants.imageName( AppConstants.regionEurope );
					break;
				case 2:
					nameImage = AppConstants.imageName( AppConstants.commentKey );
					break;
				case 3:
					nameImage = AppConstants.imageName( AppConstants.languageKey );
					break;
				default:
					nameImage = "nothing";
					break;
				}
				
				FileInputStream input = context.openFileInput( nameImage );
				Bitmap bitmap = BitmapFactory.decodeStream( input );
				input.close();

				imageView.setImageBitmap( bitmap );
				imageView.setAdjustViewBounds( true );			
			}
		} catch ( Exception e ) {
			Log.d( "getView", "ERROR: " + e.getMessage() );
		}

		return imageView;
	}
	
}
