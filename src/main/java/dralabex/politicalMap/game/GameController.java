/*
 * Runs one round of the map quiz. nextQuestion picks a random region that has not been asked yet,
 * shows its province name and turns on touch answers. onTouch checks the touched region against
 * currentRegion. A right touch either moves straight on through onCorrect or, in the three
 * follow-up modes, opens a dialog whose listeners later call updateMapColor and onCorrect. Wrong
 * touches paint regions red and count errors until handleLastWrong reveals the answer and posts
 * the next question after a delay. setMapView must be called before updateMapColor or zoomToRegion
 * runs, because they use mapView.
 */
package dralabex.politicalMap.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;

import java.util.Enumeration;
import java.util.Hashtable;

import dralabex.GermanMap.R;
import dralabex.politicalMap.library.borders.Region;
import dralabex.politicalMap.library.borders.RegionMap;
import dralabex.politicalMap.library.imagezoom.ImageViewTouch;
import dralabex.politicalMap.library.imagezoom.ScoreView;
import dralabex.politicalMap.menu.MenuIconBuilder;
import dralabex.tags.AppConstants;
import dralabex.tags.CountryRegistry;
import dralabex.tags.CountryEntry;
import dralabex.tags.SoundMenuHelper;

public class GameController {

	/**
	 * Static players are shared by every controller instance. Each is created lazily by its getter
	 * with the context of whichever controller first plays that sound.
	 */
	private static MediaPlayer okSound = null;
	private static MediaPlayer finalSound = null;
	private static MediaPlayer error4Sound = null;
	private static MediaPlayer error3Sound = null;
	private static MediaPlayer waterSound = null;

	protected DisplayMetricsHelper helper = null; // lazy init
	protected CountryRegistry regionData = null; // lazy init
	protected Context context;
	protected RegionMap map;
	protected ScoreView questionView;
	protected GameMode mode;

	/**
	 * This Handler is created on the thread that constructs the controller. zoomToRegion uses it
	 * to post NextQuestionTask 1500 ms later.
	 */
	protected Handler handler = new Handler();
	/**
	 * Copy of the map image saved before wrong answers are marked on it.
	 */
	protected Bitmap backupBitmap = null;
	protected boolean finished = false;
	/**
	 * The time in milliseconds when the current game started.
	 */
	public final long startTime = System.currentTimeMillis();

	private Difficulty level = new Difficulty();

	/**
	 * While false, onTouch ignores touches. It is cleared when an answer dialog is pending or the
	 * answer is being revealed, and set again by nextQuestion. It is only accessed through the
	 * synchronized accessors.
	 */
	private boolean answerable = false;
	Region currentRegion = null;
	/**
	 * Counts regions not yet asked. startGame sets it to map.regions.length and each question
	 * takes one off; at zero, nextQuestion calls endGame instead.
	 */
	private int remaining = 0;
	/**
	 * Wrong attempts in the current question. nextQuestion and handleLastWrong reset it,
	 * onWrongAnswer and the error-dismiss listeners raise it, and onCorrect reads it to choose the
	 * score.
	 */
	private int errorCount;
	private Score score = null; // lazy init
	/**
	 * The dialog listeners set this before calling updateMapColor. It turns the painted colour
	 * from green to orange in the two community-related modes.
	 */
	protected boolean wrongAnswer = false;
	protected ImageViewTouch mapView;
	private ContinentSelector continent;
	/**
	 * Position of the correct name in the shuffled single-choice list. The click listeners compare
	 * it with the tapped index.
	 */
	protected int selectedIndex;
	/**
	 * A new ChoiceSet is made for each province dialog. MultiChoiceListener records ticks into it
	 * and MultiChoiceConfirmListener checks them.
	 */
	protected ChoiceSet choiceSet;

	public GameController(Context androidContext, RegionMap map,
			ScoreView visualControls, ContinentSelector continent, GameMode mode,
			Difficulty level) {
		super();
		context = androidContext;
		this.map = map;
		questionView = visualControls;
		this.continent = continent;
		this.mode = mode;
		this.level = level;
		// startGame only resets the counters and score; the first question is not asked until
		// nextQuestion is called.
		startGame();
	}

	/**
	 * Keeps drawing random entries of fromSet until one is absent from candidates. fromSet must
	 * hold at least one such entry, or the loop does not end.
	 */
	private String pickRandomNotIn(Hashtable<String, String> fromSet,
			Hashtable<String, String> candidates) {
		DisplayMetricsHelper hp = new DisplayMetricsHelper();
		String[] currentCandidates = hp.toArray(candidates);
		String[] randomizableRegions = hp.toArray(fromSet);
		String candidate = null;
		boolean repeat = true;
		while (repeat) {
			// floor(random * n + 1) lies in 1..n, so index lies in 0..n-1. For example, with n = 5
			// and random = 0.99, floor(5.95) = 5 and the index is 4.
			double random = Math.floor(Math.random()
					* randomizableRegions.length + 1);
			int index = (int) random - 1;
			candidate = randomizableRegions[index];
			repeat = false;
			for (int i = 0; i < currentCandidates.length; i++) {
				if (currentCandidates[i] != null) {
					if (currentCandidates[i].equals(candidate)) {
						// Pushing i to the array length ends the scan early, and repeat forces a
						// fresh draw.
						i = currentCandidates.length;
						repeat = true;
					}
				}
			}
		}
		return candidate;
	}

	/**
	 * Draws random map regions and returns the first region name that is not already in
	 * currentCandidates. Null slots, the choices not yet filled, are skipped. Several regions can
	 * share a name, so duplicates are rejected by name, and the map needs at least as many
	 * distinct names as filled slots for the loop to end.
	 */
	private String pickRandomCommunity(String[] currentCandidates) {
		String candidate = null;
		boolean repeat = true;
		while (repeat) {
			double random = Math.floor(Math.random() * map.regions.length + 1);
			int index = (int) random - 1;
			candidate = getRegionData()
					.getRegionName(map.regions[index], context);
			repeat = false;
			for (int i = 0; i < currentCandidates.length; i++) {
				if (currentCandidates[i] != null) {
					if (currentCandidates[i].equals(candidate)) {
						i = currentCandidates.length;
						repeat = true;
					}
				}
			}
		}
		return candidate;
	}

	/**
	 * Same as pickRandomCommunity but draws capital names.
	 */
	private String pickRandomCapital(String[] currentCandidates) {
		String candidate = null;
		boolean repeat = true;
		while (repeat) {
			double random = Math.floor(Math.random() * map.regions.length + 1);
			int index = (int) random - 1;
			candidate = getRegionData()
					.getCapitalName(map.regions[index], context);
			repeat = false;
			for (int i = 0; i < currentCandidates.length; i++) {
				if (currentCandidates[i] != null) {
					if (currentCandidates[i].equals(candidate)) {
						i = currentCandidates.length;
						repeat = true;
					}
				}
			}
		}
		return candidate;
	}

	/**
	 * Sets whether touches on the map are taken as answers. Thread safe.
	 */
	private synchronized void setAnswerable(boolean answerable) {
		this.answerable = answerable;
	}

	/**
	 * Adds incorrect answer count. Thread safe.
	 */
	final synchronized void incrementErrors() {
		errorCount++;
	}

	/**
	 * Resets incorrect answer count. Thread safe.
	 */
	private synchronized void resetErrors() {
		errorCount = 0;
	}

	/**
	 * Returns the number of incorrect answers in the current question. Thread
	 * safe.
	 */
	private synchronized int getErrors() {
		return errorCount;
	}

	private synchronized boolean isAnswerable() {
		return answerable;
	}

	private Score getScore() {
		if (score == null)
			score = new Score();
		return score;
	}

	/**
	 * Plays the sound of the given event when sound is enabled. Exceptions
	 * are logged.
	 * 
	 * @param soundEvent
	 *            The event whose sound is played.
	 */
	private void playSound(SoundEvent soundEvent)
	{
		try {
			if (SoundMenuHelper.soundEnabled) {
				// Seeking to 0 before start makes a player that is reused or still playing start
				// the cue from its beginning. An event with no branch here plays nothing.
				if (soundEvent == SoundEvent.correcto) {
					getOkSound().seekTo(0);
					getOkSound().start();
				} else if (soundEvent == SoundEvent.terminar_partida) {
					getFinalSound().seekTo(0);
					getFinalSound().start();
				} else if (soundEvent == SoundEvent.error) {
					getError4Sound().seekTo(0);
					getError4Sound().start();
				} else if (soundEvent == SoundEvent.intento_erroneo) {
					getError3Sound().seekTo(0);
					getError3Sound().start();
				} else if (soundEvent == SoundEvent.agua) {
					getWaterSound().seekTo(0);
					getWaterSound().start();
				}
			}
		} catch (Exception exp) {
			Log.e("DRALABEX", "ERROR - En sonido - " + exp.getMessage());
		}
	}

	/**
	 * Learn-mode feedback. It permanently paints the touched region in the next cycled colour and
	 * shows its province and region names. CancelClickListener only closes the dialog, and
	 * answerable stays true, so exploring continues.
	 */
	private void showHitDialog(Region region) {
		int col = ColorCycler.nextColor();
		Canvas canvas = new Canvas(map.getBitmap());
		region.paint(canvas, context, col);

		playSound(SoundEvent.correcto);

		String countryToDisplay = getRegionData().getProvinceName(
				region, context);
		String message = countryToDisplay + "\n\n";
		String name = getRegionData()
				.getRegionName(region, context);
		message = message + name;
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setMessage(message);
		alertDialog.setPositiveButton(R.string.continuar,
				new CancelClickListener(this));
		alertDialog.show();

	}

	/**
	 * Ends the question as a failure. addScore(0) adds one base point. The touched region is
	 * marked, but currentRegion is the one painted red and labelled, and zoomToRegion then
	 * schedules the next question.
	 */
	private void handleLastWrong(Region region) {
		setAnswerable(false);
		addScore(0);
		Log.i("DRALABEX", "ultima incorrecta");
		resetErrors();
		Bitmap bitmap = map.getBitmap();
		region.setMarked(true);
		// Drawing the saved copy back erases the red marks from earlier wrong touches in this
		// question before the answer is shown. On hard, a fresh copy is saved afterwards.
		clearBackup();
		if (level.isHard()) {
			saveImageBackup();
		}
		Canvas canvas = new Canvas(bitmap);
		currentRegion.paint(canvas, context,
				Color.RED);
		currentRegion.drawLabel(canvas, bitmap, context,
				getRegionData());
		zoomToRegion(currentRegion);
		playSound(SoundEvent.error);
	}

	private void markWrongRegion(Region region) {
		Canvas canvas = new Canvas(map.getBitmap());
		region.paint(canvas, context, Color.RED);
	}

	/**
	 * The offset from the view centre to the region centre is in bitmap pixels. Scaling it by
	 * displayed width over bitmap width converts it to view units; for example, a diffx of 50 with
	 * a 2000-wide rect on a 1000-wide bitmap scrolls 100 over 1200 ms. The next question is posted
	 * 1500 ms later, after the scroll ends.
	 */
	private void zoomToRegion(Region currentRegion) {

		float duration = 1200;
		float centerX = mapView.getCenterX();
		float centerY = mapView.getCenterY();
		float diffx = centerX - currentRegion.getCenterX();
		float diffy = centerY - currentRegion.getCenterY();
		diffx = diffx * mapView.getBitmapRect().width() / mapView.getDisplayBitmap().getWidth();
		diffy = diffy * mapView.getBitmapRect().height() / mapView.getDisplayBitmap().getHeight();
		mapView.scrollBy(diffx, diffy,
				duration);

		questionView.setPregunta("");
		NextQuestionTask nqt = new NextQuestionTask(this);
		handler.postDelayed(nqt, 1500);
	}

	/**
	 * Shows the community dialog for choices.
	 */
	private void showCommunityDialog() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		String[] items = buildCommunityChoices();
		alertDialog.setTitle(R.string.comunidad);
		alertDialog.setItems(items, new CapitalClickListener(this));
		alertDialog.create();
		// A non-cancelable dialog keeps the player from leaving without choosing, since only the
		// item listener moves the game on.
		alertDialog.setCancelable(false);
		alertDialog.show();
	}

	/**
	 * Shows the province dialog for choices.
	 */
	private void showProvinceDialog() {
		AlertDialog.Builder adb = new AlertDialog.Builder(context);
		adb.setIcon(R.drawable.question_v3);
		adb.setTitle(R.string.provincias);
		// choiceSet must exist before buildProvinceChoices fills its options and answers. Passing
		// null as the checked array starts with nothing ticked.
		choiceSet = new ChoiceSet();
		buildProvinceChoices();
		adb.setMultiChoiceItems(choiceSet.options, null,
				new MultiChoiceListener(this));
		adb.setPositiveButton(R.string.continuar, new MultiChoiceConfirmListener(this));
		adb.create();
		adb.setCancelable(false);
		adb.show();
	}

	/**
	 * Shows the capital dialog for choices.
	 */
	private void showCapitalDialog() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		String[] items = buildCapitalChoices();
		alertDialog.setTitle(R.string.capital);
		alertDialog.setItems(items, new ProvinceClickListener(this));
		alertDialog.create();
		alertDialog.setCancelable(false);
		alertDialog.show();
	}

	/**
	 * Builds choiceCount choices with the correct answer once, shuffles them and records its index in
	 * selectedIndex for the click listener.
	 */
	private String[] buildCapitalChoices() {
		String currentAnswer = getRegionData()
				.getCapitalName(currentRegion, context);
		// Actualizamos el listado de provincias que debe acertarse
		int resNum = AppConstants.choiceCount;
		String[] result = new String[resNum];
		result[0] = currentAnswer;
		for (int i = 1; i < AppConstants.choiceCount; i++) {
			String capitalToAdd = pickRandomCapital(result);
			result[i] = capitalToAdd;
		}
		new DisplayMetricsHelper().randomizeList(result);
		// pickRandomCapital rejects names already in result, so the correct answer appears once
		// and this loop finds its single position.
		for (int i = 0; i < resNum; i++) {
			if (result[i].equals(currentAnswer)) {
				selectedIndex = i;
			}
		}
		return result;
	}

	/**
	 * Works like buildCapitalChoices but with region names; CapitalClickListener checks the tap
	 * against selectedIndex.
	 */
	private String[] buildCommunityChoices() {
		String currentAnswer = getRegionData()
				.getRegionName(currentRegion, context);
		// Actualizamos el listado de provincias que debe acertarse
		int resNum = AppConstants.choiceCount;
		String[] result = new String[resNum];
		result[0] = currentAnswer;
		for (int i = 1; i < AppConstants.choiceCount; i++) {
			String communityToAdd = pickRandomCommunity(result);
			result[i] = communityToAdd;
		}
		new DisplayMetricsHelper().randomizeList(result);
		for (int i = 0; i < resNum; i++) {
			if (result[i].equals(currentAnswer)) {
				selectedIndex = i;
			}
		}
		return result;
	}

	/**
	 * Options are every region whose parent name equals the asked one, save a Land's own entry
	 * when it has districts, plus choiceCount - 1 extra distractors; answers holds only the matching
	 * ones.
	 */
	private void buildProvinceChoices() {
		String currentAnswer = getRegionData()
				.getProvinceName(currentRegion, context);
		String community = currentAnswer;
		// Iniciamos una lista de provincias
		Enumeration e = getRegionData().countries.keys();
		Hashtable<String, String> result = new Hashtable<String, String>();
		Hashtable<String, String> rightResult = new Hashtable<String, String>();
		String key;
		Hashtable<String, String> candidates = new Hashtable<String, String>();
		while (e.hasMoreElements()) {
			key = (String) e.nextElement();
			// Keys starting with "ccaa" are skipped. substring(0, 4) requires every key to have at
			// least four characters.
			if (key.substring(0, 4).equals("ccaa")) {
			} else {
				CountryEntry entry = getRegionData()
						.findEntry(key);
				String name = context.getText(entry.getProvinceId())
						.toString();
				// The name is used as both key and value, so the Hashtable drops duplicate names.
				candidates.put(name, name);
				// community holds the current region's province name. Entries whose region text
				// equals it become both options and required answers.
				if (context.getText(entry.getRegionId())
						.toString().equals(community)) {
					result.put(name, name);
					rightResult.put(name, name);
				}
			}
		}
		// A Land with districts is registered under its own name too, but is not one of them.
		if (rightResult.size() > 1) {
			// For example, if three entries match, including the Land's own, two remain as
			// answers. A single match is kept as the only answer.
			rightResult.remove(community);
			result.remove(community);
		}
		DisplayMetricsHelper hp = new DisplayMetricsHelper();
		choiceSet.answers = hp.toArray(rightResult);
		// Adds choiceCount - 1 distractors that are not already present. For example, with
		// choiceCount 4 and two answers the dialog lists five options; isAllCorrect compares by
		// string, so shuffling does not affect checking.
		for (int i = 1; i < AppConstants.choiceCount; i++) {
			String provinceToAdd = pickRandomNotIn(candidates, result);
			result.put(provinceToAdd, provinceToAdd);
		}
		String[] items = hp.toArray(result);
		choiceSet.options = items;
		hp.randomizeList(items);

	}

	private void saveImageBackup() {
		// The copy is mutable and separate from the map bitmap, so red paint on the map leaves it
		// unchanged.
		backupBitmap = map.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
	}

	private MediaPlayer getOkSound() {
		if (okSound == null)
			okSound = MediaPlayer.create(context, R.raw.ok);
		return okSound;
	}

	private MediaPlayer getFinalSound() {
		if (finalSound == null)
			finalSound = MediaPlayer.create(context, R.raw.finalpartida);
		return finalSound;
	}

	private MediaPlayer getError4Sound() {
		if (error4Sound == null)
			error4Sound = MediaPlayer.create(context, R.raw.error4);
		return error4Sound;
	}

	private MediaPlayer getError3Sound() {
		if (error3Sound == null)
			error3Sound = MediaPlayer.create(context, R.raw.error3);
		return error3Sound;
	}

	private MediaPlayer getWaterSound() {
		if (waterSound == null)
			waterSound = MediaPlayer.create(context, R.raw.agua);
		return waterSound;
	}

	protected DisplayMetricsHelper getHelper() {
		if (helper == null)
			helper = new DisplayMetricsHelper();
		return helper;
	}

	/**
	 * 0 scores a failure, 1 a first-try hit, and more than 1 a hit after retries. A negative count
	 * adds nothing but still refreshes the score view. onCorrect passes 1 or 2, and
	 * handleLastWrong passes 0.
	 */
	public void addScore(int failedAttempts) {
		if (failedAttempts == 0)
			getScore().addPoints(HitType.Falla);
		else if (failedAttempts > 1)
			getScore().addPoints(HitType.Acierta_con_intentos);
		else if (failedAttempts == 1)
			getScore().addPoints(HitType.Acierta_a_la_primera);
		questionView.setPuntuacion(getScore());

	}

	public void showMessage(String message) {
		// context must be an Activity, or this cast throws.
		getHelper().showMessage((Activity) context, message);
	}

	protected void updateMapColor(SoundEvent soundEvent) {
		if (soundEvent != null)
			playSound(soundEvent);
		// pintamos por otro lado el pais que ha de acertarse en color verde
		Canvas canvas = new Canvas(map.getBitmap());
		// In province-capital mode a wrong dialog answer still paints green, because only the two
		// community-related modes check wrongAnswer.
		if (((mode.isProvinceCommunity()) || (mode.isCommunityProvince()))
				&& (wrongAnswer == true)) {
			currentRegion.paint(canvas, context, Color.rgb(
					255, 123, 7));
		} else {
			currentRegion.paint(canvas, context,
					Color.rgb(28, 142, 62));
		}
		mapView.invalidate();
	}

	public void setMode(GameMode mode) {
		this.mode = mode;
	}

	public void setMapView(ImageViewTouch v) {
		mapView = v;
	}

	/**
	 * Returns true only when the touch counted as an answer. Touches on water or on regions
	 * already marked in this question play the water sound and change nothing. Checking
	 * currentRegion.contains first means that region wins when it contains the point.
	 */
	public boolean onTouch(float x, float y) {
		boolean answered = false;
		if (isAnswerable()) {
			if (mode.isLearn()) {
				Region pais = map
						.findRegion(x, y);
				if (pais != null) {
					showHitDialog(pais);
				} else {
					playSound(SoundEvent.agua);
				}
			} else {
				Log.i("DRALABEX", "intento");
				if (currentRegion != null) {
					Region pais;
					if (currentRegion.contains(x, y))
						pais = currentRegion;
					else
						pais = map
								.findRegion(x, y);
					if (pais == null) {
						Log.i("DRALABEX", "pais == null");
						playSound(SoundEvent.agua);
					} else if (pais.isMarked()) {
						playSound(SoundEvent.agua);
					} else {
						if (currentRegion != null) {
							if (pais.matches(currentRegion, context,
									regionData)) {
								Log.i("DRALABEX", "respuestaCorrecta");
								onAnswer(pais);
								answered = true;
							} else {
								// On hard, any wrong region counts as an error. On other levels,
								// touching a region already asked plays the water sound instead of
								// costing an attempt.
								if (level.isHard()
										&& ((!pais.isMarked()))) {
									Log.i("DRALABEX", "respuestaErrones");
									onWrongAnswer(pais);
									answered = true;
								} else {
									if (pais.isUsed()
											|| (pais.isMarked())) {
										Log.i("DRALABEX", "paisUsado");
										playSound(SoundEvent.agua);
									} else {
										Log.i("DRALABEX", "respuestaErrones");
										onWrongAnswer(pais);
										answered = true;
									}
								}
							}
						}
					}
				}
			}
		}
		return answered;
	}

	/**
	 * The backup is restored so red marks from wrong attempts vanish. The three follow-up modes
	 * open a dialog, and the region is coloured and the game moves on only when the player answers
	 * it; other modes colour the region and continue at once.
	 */
	public void onAnswer(Region region) {
		setAnswerable(false);
		if (backupBitmap != null) {
			clearBackup();
		}
		if (level.isHard()) {
			saveImageBackup();
		}
		if (mode.isProvinceCapital()) {
			playSound(SoundEvent.correcto);
			showCapitalDialog();
		} else if (mode.isProvinceCommunity()) {
			playSound(SoundEvent.correcto);
			showCommunityDialog();
		} else if (mode.isCommunityProvince()) {
			playSound(SoundEvent.correcto);
			showProvinceDialog();
		} else {
			updateMapColor(SoundEvent.correcto);
			onCorrect();
		}
	}

	public CountryRegistry getRegionData() {
		if (regionData == null) {
			regionData = new CountryRegistry();
		}
		return regionData;
	}

	public void onWrongAnswer(Region region) {
		// The first wrong touch of a question saves the map before any red paint, so clearBackup
		// can erase the marks later.
		if (backupBitmap == null) {
			Log.i("DRALABEX", "salvamos imagen");
			// La primera vez que hay un intento incorrecto
			// salvamos la imagen
			saveImageBackup();
		}
		region.setMarked(true);
		// After allowedErrors earlier errors the next wrong touch ends the question.
		if (getErrors() >= AppConstants.allowedErrors) {
			handleLastWrong(region);
		} else {
			Log.i("DRALABEX", "marcamos de rojo el que no es");
			markWrongRegion(region);
			incrementErrors();
			playSound(SoundEvent.intento_erroneo);
		}
	}

	public void startGame() {
		resetErrors();
		remaining = map.regions.length;
		getScore().reset();
		questionView.setPuntuacion(getScore());

	}

	public Region nextQuestion() {
		// pick a random region not asked yet
		Region random = null;
		// In learn mode no region is chosen and null is returned; touches are only re-enabled.
		if (mode.isLearn()) {
			setAnswerable(true);
		} else {
			if (remaining != 0) {
				// Marks from the previous question are cleared so those regions can be touched
				// again.
				for (Region r : map.regions) {
					r.setMarked(false);
				}
				double seed = Math.random();

				// Draws a position from 1 to remaining, and the loop takes that position among
				// unused regions. For example, with remaining 3 and seed 0.5, floor(2.5) = 2 picks
				// the second unused region. remaining must equal the number of unused regions, or
				// random stays null.
				double index = Math.floor(seed * remaining + 1);
				int i = 1;
				for (Region p : map.regions) {
					if (!p.isUsed()) {
						if (i == index) {
							random = p;
							break;
						}
						i++;
					}
				}
				remaining--;
				resetErrors();
				random.setUsed(true);
				currentRegion = random;
				CharSequence question = getRegionData()
						.getProvinceName(random, context);
				questionView.setPregunta(question);
				showMessage(question.toString());
				setAnswerable(true);
			} else {
				endGame();
			}
		}
		return random;
	}

	/**
	 * The error-dismiss listeners raise the error count before calling this, so a wrong dialog
	 * answer scores as a retry rather than a first-try hit.
	 */
	protected void onCorrect() {
		if (getErrors() == 0) {
			addScore(1);
		} else {
			addScore(2);
		}

		nextQuestion();
	}

	/**
	 * After restoring the map, the copy is recycled and nulled, so the next wrong touch saves a
	 * fresh one.
	 */
	public void clearBackup() {
		Paint p = new Paint();
		Canvas canvas = new Canvas(map.getBitmap());
		if (backupBitmap != null) {
			canvas.drawBitmap(backupBitmap, 0, 0, p);
			if (!backupBitmap.isRecycled()) {
				backupBitmap.recycle();
			}
			backupBitmap = null;
		}
	}

	/**
	 * The saved best score is looked up by continent, level and mode strings, and replaced only
	 * when the new score is strictly greater. The menu is rebuilt from the same store either way.
	 */
	public void endGame() {
		finished = true;
		String message = context.getText(R.string.has_terminado)
				.toString();
		questionView.setPregunta(message);
		showMessage(message);
		ScoreStore scoreStore = new ScoreStore(context);

		// Stores the new score only if it is higher than the saved one.
		if (this.getScore().isGreaterThan(scoreStore.getScore(
						continent.toString(), level.toString(), mode.toString()))) {
			scoreStore.putScore(continent.toString(), level.toString(), mode
					.toString(), this.getScore());
			scoreStore.save();
		}
		MenuIconBuilder menuBuilder = new MenuIconBuilder(context, scoreStore);
		menuBuilder.buildMenuItems();
		playSound(SoundEvent.terminar_partida);
	}

	/**
	 * Frees the backup pixels without restoring the map and without clearing the field.
	 */
	public void recycleBackup() {
		if (backupBitmap != null) {
			if (!backupBitmap.isRecycled()) {
				backupBitmap.recycle();
			}
		}
	}
}
