/*
 * Runs the game's menu screens, swapping the content view between the main menu, the level grid
 * and the submenu grid, and records which one is shown in screen for the back key and onResume.
 * The adapters receive the shared continent and level objects along with one lazily created
 * ScoreStore, and startMap hands their string forms to MapActivity. onCreate also prepares the
 * database holder, market links, tag settings and an interstitial ad, and options menu items
 * toggle the ad and sound flags.
 */
package dralabex.politicalMap.menu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import java.util.Hashtable;
import java.util.Locale;

import app.ads.InterstitialAds;
import app.storage.DatabaseHelper;
import app.storage.DatabaseHolder;
import dralabex.GermanMap.R;
import dralabex.politicalMap.game.ContinentSelector;
import dralabex.politicalMap.game.Difficulty;
import dralabex.politicalMap.game.DisplayMetricsHelper;
import dralabex.politicalMap.game.FeedbackHelper;
import dralabex.politicalMap.game.GameMode;
import dralabex.politicalMap.game.MapActivity;
import dralabex.politicalMap.game.ScoreStore;
import dralabex.tags.AppConstants;
import dralabex.tags.SoundMenuHelper;
import dralabex.tags.TagKey;
import dralabex.tags.TagSettings;
import dralabex.tags.TagsUpdater;

public class PoliticalMapActivity extends Activity {
	/**
	 * Static, so one player is created lazily and reused across activity instances.
	 */
	private static MediaPlayer menuSound = null;

	/**
	 * Screen currently shown; null until showMenu first runs.
	 */
	private MenuLevel		screen;

	private ScoreStore		scoreStore	= null;

	private InterstitialAds interstitial;

	/**
	 * Created on first use, so every screen and the resume reload share one instance.
	 */
	private ScoreStore getScoreStore() {
		if ( scoreStore == null )
			scoreStore = new ScoreStore( this );

		return scoreStore;
	}

	/**
	 * The same objects are handed to the adapters, so their state when a cell is drawn decides
	 * which scores its icon shows.
	 */
	protected ContinentSelector continent = new ContinentSelector();
	protected GameMode gameType = new GameMode();
	protected Difficulty level = new Difficulty();
	protected Locale locale = null;
	protected String[] languageNames = null;
	protected Hashtable languages = null;

	protected void showMenu() {
		screen = MenuLevel.menu;
		setContentView( R.layout.menu );

		LinearLayout mainView = findViewById( R.id.LinearLayout1 );
		mainView.setBackgroundColor( Color.argb( 255, 180, 220, 252 ) );

		GridView gvMenu = findViewById( R.id.gvMenu );
		gvMenu.setAdapter( new MainMenuAdapter( this, getScoreStore() ) );

		showPreviousPage();
			
		gvMenu.setOnItemClickListener( new MainMenuClickListener( this ) );
	}

	protected void sendFeedbackEmail() {
		try {
			FeedbackHelper feed = new FeedbackHelper( this );
			feed.sendFeedback();
		} catch ( Exception e ) {
			Log.e( "MAPGAME", "Error al enviar correo [" + e.getMessage() + "]" );
		}
	}

	protected void playMenuSound() {
		try {
			if ( SoundMenuHelper.soundEnabled ) {
				if ( menuSound == null )
					menuSound = MediaPlayer.create( this, R.raw.menu );

				// Rewinds so a repeated tap replays the sound from the start.
				menuSound.seekTo( 0 );
				menuSound.start();
			}
		} catch ( Exception e ) {
			Log.e( "MAPGAME", "ERROR - En el sonido [sonidoMenu]: " + e.getMessage() );
		}
	}

	protected void showLevels() {
		screen = MenuLevel.niveles;
		setContentView( R.layout.niveles );

		GridView gvSubmenu = findViewById( R.id.gvSubmenu );
		gvSubmenu.setBackgroundColor( Color.argb( 255, 180, 220, 252 ) );
		gvSubmenu.setAdapter( new LevelMenuAdapter( this, continent, getScoreStore() ) );

		showNextPage();
									
		gvSubmenu.setOnItemClickListener( new GameMenuClickListener( this ) );
	}

	protected void showSubmenu() {
		screen = MenuLevel.submenu;
		setContentView( R.layout.submenu );

		GridView gvSubmenu = findViewById( R.id.gvSubmenu );
		gvSubmenu.setBackgroundColor( Color.argb( 255, 180, 220, 252 ) );
		gvSubmenu.setAdapter( new SubmenuAdapter( this, continent, level, getScoreStore() ) );

		showNextPage();

																
		gvSubmenu.setOnItemClickListener( new LevelMenuClickListener( this ) );
	}

	protected void showNextPage() {
		ViewFlipper vf = findViewById( R.id.viewFlipper1 );
		vf.setInAnimation( AnimationUtils.loadAnimation( this, R.animator.slide_left ) );
		vf.showNext();
	}

	/**
	 * Calls showNext just as showNextPage does; only the slide direction of the entering view
	 * differs.
	 */
	protected void showPreviousPage() {
		ViewFlipper vf = findViewById( R.id.viewFlipper1 );
		vf.setInAnimation( AnimationUtils.loadAnimation( this, R.animator.slide_right ) );
		vf.showNext();
	}

	protected void startMap() {
		Intent intent = new Intent( this, MapActivity.class );
		// The extra keys are continente, tipo and nivel; the receiving activity must use the same
		// keys.
		intent.putExtra( "continente", continent.toString() );
		intent.putExtra( "tipo", gameType.toString() );
		intent.putExtra( "nivel", level.toString() );

		startActivity( intent );
	}

	protected void applyLanguage() {
		// Does nothing unless locale has been set; afterwards locale, languageNames and languages
		// are cleared, so a second call does nothing until they are set again.
		if ( locale != null ) {
			Resources resources = getResources();
			DisplayMetrics dm = resources.getDisplayMetrics();
			Configuration conf = resources.getConfiguration();
			conf.locale = locale;

			resources.updateConfiguration( conf, dm );

			// Menu icons contain translated text, so rebuild them
			(new MenuIconBuilder( this, getScoreStore() )).buildMenuItems();

			locale = null;
			languageNames = null;
			languages = null;

			// The menu is rebuilt so its views pick up the new resources.
			showMenu();
		}
	}

	protected void showLanguageDialog() {
		try {
			// Display names map to Locale objects; the sorted names become both the dialog items
			// and languageNames, kept in fields so they outlive this method.
			languages = new Hashtable();
			languages.put( "English (english)", Locale.ENGLISH );
			languages.put( "German (deutsch)", Locale.GERMAN );
			languages.put( "Spanish (espa\u00f1ol)", new Locale( "es" ) );

			DisplayMetricsHelper helper = new DisplayMetricsHelper();
			languageNames = helper.getKeys( languages );
			helper.sort( languageNames );

			AlertDialog.Builder builder = new AlertDialog.Builder( this );

			builder.setTitle( R.string.idioma );
			builder.setItems( languageNames, new LanguageDialogListener( this ) );
			builder.create();
			builder.show();
		} catch ( Exception e ) {
			Log.e( "MAPGAME", "Error al cambiar el idioma [onClick(DialogInterface dialog, int whichButton)]" );
		}
	}

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		try {
			// requestWindowFeature must come before any content is set, so it precedes the
			// setContentView inside showMenu.
			requestWindowFeature( Window.FEATURE_NO_TITLE );
			getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
			super.onCreate( savedInstanceState );

			showMenu();

			setVolumeControlStream( AudioManager.STREAM_MUSIC );

			DatabaseHolder.init(
					this,
					new DatabaseHelper( this )
					);

			MenuMarketHelper.storeMarketLinks();

			// When hasUpdatedByWww is false, both ad tags get fixed texts before TagsUpdater
			// starts, and the interstitial is then built from the interstitial tag's current text.
			if ( !TagSettings.hasUpdatedByWww() ) {
				TagSettings.setText( TagKey.intersticial_anuncio, "YOUR_INTERSTITIAL_AD_UNIT_ID" );
				TagSettings.setText( TagKey.banner_anuncio, "YOUR_BANNER_AD_UNIT_ID" );
			}
			TagsUpdater.start( this );
			
			interstitial = new InterstitialAds( this, TagSettings.getText( TagKey.intersticial_anuncio ) );
			interstitial.showIfDue();

		} catch ( Exception e ) {
			// A failure at any step is logged and the rest of setup is skipped.
			Log.i( "mapgame", "El error es: " + e.toString() );
		}
	}
		
	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event ) {
		// Back from the submenu goes to the level grid, and from the level grid to the main menu;
		// super is not called there, so the default back handling does not run. On the main menu
		// it falls through to super.
		if ( keyCode == KeyEvent.KEYCODE_BACK ) {
			if ( screen == MenuLevel.submenu ) {
				showLevels();
				return false;
			}
			if ( screen == MenuLevel.niveles ) {
				showMenu();
				return false;
			}
		}
		return super.onKeyDown( keyCode, event );
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item ) {
		// Known items set the ad or sound flag and report the item handled; any other item goes to
		// the superclass.
		switch ( item.getItemId() ) {
			case R.id.preguntar:
				AppConstants.setAdsEnabled( true );
				break;
			case R.id.nopreguntar:
				AppConstants.setAdsEnabled( false );
				break;
			case R.id.sonidoon:
				SoundMenuHelper.soundEnabled = true;
				break;
			case R.id.sonidooff:
				SoundMenuHelper.soundEnabled = false;
				break;
			default:
				return super.onOptionsItemSelected( item );
		}
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu( Menu menu ) {
		// Cleared and reinflated each time the menu is shown, so the resource chosen by
		// getSoundMenuId is read afresh.
		menu.clear();
		MenuInflater inflater = getMenuInflater();
		inflater.inflate( SoundMenuHelper.getSoundMenuId(), menu );
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		interstitial.showIfDue();
		// Scores are reloaded on every resume, and the submenu, the only screen rebuilt here, is
		// redrawn so its icons show them.
		getScoreStore().load();

		if ( screen == MenuLevel.submenu )
			showSubmenu();
	}
}
