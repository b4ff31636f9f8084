/*
 * Draws menu icons by decoding a background drawable and scaling it to the screen. It then paints
 * a centred title, an optional subtitle and an optional score on top. buildMenuItems renders the
 * four main-menu icons and saves each one as a JPEG in the app's private storage, under a name
 * from AppConstants. Only the regions icon carries a score, the provinces total from the score
 * store. The context must be an Activity, since createIcon casts it to read screen metrics.
 */
package dralabex.politicalMap.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;

import java.io.FileOutputStream;
import java.io.IOException;

import dralabex.GermanMap.R;
import dralabex.politicalMap.game.BitmapScaler;
import dralabex.politicalMap.game.DisplayMetricsHelper;
import dralabex.politicalMap.game.Score;
import dralabex.politicalMap.game.ScoreStore;
import dralabex.tags.AppConstants;

public class MenuIconBuilder {
	private Context context = null;
	private ScoreStore scoreStore;

	public MenuIconBuilder(Context context, ScoreStore scoreStore) {
		this.context = context;
		this.scoreStore = scoreStore;
	}
	
	/**
	 * Write failures are printed and swallowed, so the caller never learns that an icon is
	 * missing.
	 */
	private void saveImage(int background, int title, int subtitle, String filename, Score score, int scoreColor) {		
		try {
			Bitmap bitmapToSave = createIcon(background, title, subtitle, score, scoreColor);
	
			FileOutputStream filestream = context.openFileOutput(filename, Context.MODE_PRIVATE);
			bitmapToSave.compress(Bitmap.CompressFormat.JPEG, 90, filestream);
			filestream.close();		
			
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}
	
	public Bitmap createIcon(int background, int title, int subtitle, Score score, int scoreColor) {		
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), background).copy(Bitmap.Config.ARGB_8888, true);

		AppConstants appConstants = new AppConstants(context);
		
		Bitmap icon = BitmapScaler.scale(bitmap, (new DisplayMetricsHelper()).getScreenMetrics(((Activity) context)), appConstants.getScale());
		
		Canvas canvas = new Canvas(icon);
		Paint paint = new Paint();
		paint.setColor(Color.BLACK);	
		paint.setFakeBoldText(true);
		paint.setShadowLayer(5, 5, 5, Color.GRAY);
		// Text size starts at 20% of the icon height. If the title is wider than 390 px, the size
		// shrinks in proportion. For example, a 520 px wide title at size 40 becomes size
		// 40*390/520 = 30.
		paint.setTextSize(icon.getHeight() * 20f / 100f);
		String title_str = context.getText(title).toString();
		// se reduce el texto si no cabe en el ancho
		if (paint.measureText(title_str) > 390) {
			paint.setTextSize(paint.getTextSize() * 390 / paint.measureText(title_str));
		}
		// The x offset centres the text. The baseline sits at 30% of the height plus half the text
		// size.
		canvas.drawText(title_str
				, (icon.getWidth() / 2) - (paint.measureText(title_str) / 2)
				, icon.getHeight() * 30 / 100 + paint.getTextSize() / 2, paint);
		
		// Zero means no subtitle. A subtitle gets the same sizing rule, placed at 60% of the
		// height.
		if (subtitle != 0) {
			String subtitle_str = context.getText(subtitle).toString();
			paint.setTextSize(icon.getHeight() * 20f / 100f);
			if (paint.measureText(subtitle_str) > 390) {
				paint.setTextSize(paint.getTextSize() * 390 / paint.measureText(subtitle_str));
			}
			canvas.drawText(subtitle_str
						, (icon.getWidth() / 2) - (paint.measureText(subtitle_str) / 2)
						, icon.getHeight() * 60 / 100 + paint.getTextSize() / 2, paint);
		}
		
		if (score != null) {
			String scoreString = score.formatScore();
			// The score is smaller, at 12% of the height, and starts at 10% of the width. It keeps
			// the shadow set above.
			paint.setTextSize(icon.getHeight() * 12f / 100f);
			paint.setColor(scoreColor);
			paint.setFakeBoldText(true);			
			paint.setPathEffect(new CornerPathEffect(20));			
			canvas.drawText(scoreString
					, icon.getWidth() * 10 / 100
					, (icon.getHeight() * 70 / 100 + paint.getTextSize() / 2), paint);				
		}
		
		return icon;
	}
	
	public void buildMenuItems() {
		saveImage(R.drawable.menu_masjuegos
				, R.string.masjuegos, 0
				, AppConstants.imageName(AppConstants.moreGamesKey)
				, null, Color.BLACK);
		
		Score score = scoreStore.getDifficultyTotal("provincias");
		saveImage(R.drawable.menu_autonomias
				, R.string.regiones, 0
				, AppConstants.imageName(AppConstants.regionEurope)
				, score, Color.BLACK);
		
		saveImage(R.drawable.menu_email
				, R.string.corregirmapa, R.string.comentario
				, AppConstants.imageName(AppConstants.commentKey)
				, null, Color.BLACK);

		saveImage(R.drawable.menu_idiomas
				, R.string.idioma, 0
				, AppConstants.imageName(AppConstants.languageKey)
				, null, Color.BLACK);		
	}
}
