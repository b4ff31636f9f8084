/*
 * Runs one round of the map quiz. It reads the continent, game type and level from the launching
 * intent, builds the region map, score panel and GameController, and links them to the zoomable
 * map view before asking the first question. The view reference is refreshed in onContentChanged,
 * which runs whenever a layout is set, so onCreate and configuration changes both depend on it.
 * The options menu switches sound and ads through shared static state.
 */
package dralabex.politicalMap.game;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.ads.BannerAds;
import dralabex.GermanMap.R;
import dralabex.politicalMap.library.borders.BoundaryData;
import dralabex.politicalMap.library.borders.RegionMap;
import dralabex.politicalMap.library.imagezoom.ImageViewTouch;
import dralabex.politicalMap.library.imagezoom.ScoreView;
import dralabex.tags.AppConstants;
import dralabex.tags.SoundMenuHelper;

public class MapActivity extends Activity {

    private ImageViewTouch mapView;
    private com.google.android.gms.ads.f adView;
    private ScoreView scorePanel = null;
    private GameController game = null;
    private RegionMap mapData = null;
    private ContinentSelector continent = new ContinentSelector();
    private GameMode gameType = new GameMode();
    private Difficulty level = new Difficulty();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Setting the layout again replaces the views, and this triggers onContentChanged to hand
        // the new views the existing map and game; the new text views go on showing what the old
        // ones showed.
        super.onConfigurationChanged(newConfig);
        CharSequence puntos = ((TextView) findViewById(R.id.textViewPuntuacion)).getText();
        CharSequence pregunta = ((TextView) findViewById(R.id.textViewPregunta)).getText();
        setContentView(R.layout.map);
        ((TextView) findViewById(R.id.textViewPuntuacion)).setText(puntos);
        ((TextView) findViewById(R.id.textViewPregunta)).setText(pregunta);
    }

    /**
     * Looks up the map view again after the content changes and reattaches the map, the game, the
     * score panel and the banner.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        mapView = findViewById(R.id.imageView1);

        // During onCreate's first setContentView the game is still null, so onCreate does the
        // first attach itself.
        if (game != null) {
            initScorePanel();
            game.questionView = scorePanel;
            game.setMapView(mapView);
            mapView.setMapa(mapData);
            mapView.setPartida(game);
            BannerAds.showBanner(this, R.id.linearLayout2);
        }
    }

    /**
     * Gives the score and question views of the current layout their colours and a ScoreView
     * that writes to them.
     */
    private void initScorePanel() {
        //inicializa el panel superior, donde muestra la pregunta y el total de aciertos.
        TextView puntos = findViewById(R.id.textViewPuntuacion);
        puntos.setBackgroundColor(Color.argb(255, 200, 219, 255));
        TextView pregunta = findViewById(R.id.textViewPregunta);
        pregunta.setBackgroundColor(Color.argb(255, 62, 124, 198));
        puntos.setEnabled(false);
        pregunta.setEnabled(false);

        // ScoreView gets both text views to show the score and the current question.
        scorePanel = new ScoreView(this, puntos, pregunta);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //inicializa la interfaz
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // This must come before any findViewById and before game.setMapView, because it fills
        // mapView through onContentChanged.
        setContentView(R.layout.map);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();

        //obtienes los datos para la creación de los datos del mapa
        if (extras != null) {
            continent.setSelection(extras.getString("continente"));
            gameType.setModeName(extras.getString("tipo"));
            level.setLevel(extras.getString("nivel"));
        }

        //inicializa el área del mapa, creando el bitmap que muestra el mapa político y las regiones que
        //contiene
        mapData = BoundaryData.createRegionMap(this, gameType);

        initScorePanel();

        //inicializa los datos del juego
        game = new GameController(this, mapData, scorePanel, continent, gameType, level);

        //establece la relación entre el controlador de juego y la vista de la imagen
        game.setMapView(mapView);

        //establece el modo de juego seleccionado
        game.setMode(gameType);

        //establece que se usa el mapa previamente cargado y el controlador de juego
        mapView.setMapa(mapData);
        mapView.setPartida(game);

        //inicializa los datos de juego (creación de la lista aleatoria, etc)
        //y lanza la primera pregunta
        game.nextQuestion();

        // Banner
        BannerAds.showBanner(this, R.id.linearLayout2);
    }

    @Override
    protected void onDestroy() {
        // libera memoria del bitmap de la actividad si no es null
        if (adView != null) {
            adView.a();
        }
        if (mapView != null) {
            // Release errors are ignored so super.onDestroy still runs, and the field is cleared
            // so the view is not used again.
            try {
                mapView.release();
                mapView = null;
            } catch (Exception e) {
            }
        }
        super.onDestroy();
        System.gc();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean seHaEscogido = true;
        // Sound and ad choices are static, so they apply across the app beyond this activity, and
        // other items go to the default handling.
        switch (item.getItemId()) {
            case R.id.sonidooff:
                SoundMenuHelper.soundEnabled = false;
                break;
            case R.id.sonidoon:
                SoundMenuHelper.soundEnabled = true;
                break;
            case R.id.nopreguntar:
                AppConstants.setAdsEnabled(false);
                break;
            case R.id.preguntar:
                AppConstants.setAdsEnabled(true);
                break;
            default:
                seHaEscogido = super.onOptionsItemSelected(item);
                break;
        }
        return seHaEscogido;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt before each display, so the items always come from whatever resource
        // id SoundMenuHelper.getSoundMenuId returns at that moment.
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        int optionsMenu = SoundMenuHelper.getSoundMenuId();
        inflater.inflate(optionsMenu, menu);
        return true;
    }

}
