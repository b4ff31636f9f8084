/*
 * Keeps quiz scores in a Hashtable keyed by continent, level and game type, and persists the whole
 * table as one serialized object in app-private file storage. The constructor loads the table, and
 * putScore changes only memory until save writes it back. Totals add points across four fixed game
 * types and the two levels.
 */
package dralabex.politicalMap.game;

import android.content.Context;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Hashtable;

import dralabex.tags.AppConstants;

public class ScoreStore implements Serializable {
	/**
	 * This is set only when load reads the file. On any failure the table stays null and is
	 * created empty on first use.
	 */
	public boolean loaded=false;
	private Hashtable scores=null;
	private Context context=null;

	public ScoreStore(Context context){
		this.context=context;
		load();
	}

	private String buildKey(String continent,String level,String type){
		// Joins the parts with "$", for example "provincias$facil$c_Provincias".
		return continent+"$"+level+"$"+type;
	}

	private Hashtable scoreTable(){
		if(scores==null){
			scores=new Hashtable();
		}
		return scores;
	}

	public Score getDifficultyTotal(String continent){
		Score score=new Score();
		Score aScore=getModeTotal(continent,"facil");
		score.points+=aScore.points;
		aScore=getModeTotal(continent,"dificil");
		score.points+=aScore.points;
		return score;
	}

	public Score getModeTotal(String continent,String level){
		// Only points are summed, and type names other than these four never count.
		Score score=new Score();
		// Provincias
		Score aScore=getScore(continent,level,"c_Provincias");
		score.points+=aScore.points;
		// ProvinciasComunidades
		aScore=getScore(continent,level,"c_ProvinciasComunidades");
		score.points+=aScore.points;
		// Comunidades
		aScore=getScore(continent,level,"c_Comunidades");
		score.points+=aScore.points;
		// ComunidadesProvincias
		aScore=getScore(continent,level,"c_ComunidadesProvincias");
		score.points+=aScore.points;

		return score;
	}

	public Score getScore(String continent,String level,String type){
		String theKey=buildKey(continent,level,type);
		if(scoreTable().containsKey(theKey)){
			return (Score)scoreTable().get(theKey);
		}
		else{
			// A missing entry yields a fresh Score that is not stored, so changes to it are lost
			// unless passed to putScore.
			return new Score();
		}
	}

	public void load(){
		// This uses the same name as save. A missing file, as on first run, is logged and leaves
		// the store empty.
		String storageName = AppConstants.configFileName+".config.puntuacion";
		ObjectInputStream input=null;
		try {
			input=new ObjectInputStream(context.openFileInput(storageName));
			scores=(Hashtable)input.readObject();
			loaded=true;
		} catch (FileNotFoundException e) {
			Log.e("MAPQUIZ",e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			Log.e("MAPQUIZ",e.getMessage());
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			Log.e("MAPQUIZ",e.getMessage());
			e.printStackTrace();
		} catch(Exception ex){
			Log.e("MAPQUIZ", ex.getMessage());
			ex.printStackTrace();
		} finally   {
			try {
				if(input != null){
					input.close();
				}
			} catch (IOException e) {
				Log.e("MAPQUIZ",e.getMessage());
				e.printStackTrace();
			}
		}
	}

	public void putScore(String continent,String level,String type,Score theScore){
		String theKey=buildKey(continent,level,type);
		if(scoreTable().contains(theKey)){
			scoreTable().remove(theKey);
		}
		scoreTable().put(theKey, theScore);
	}

	public void save(){
		String storageName = AppConstants.configFileName+".config.puntuacion";
		ObjectOutputStream out = null;
		try {
			// MODE_PRIVATE replaces any earlier file, so each save writes the complete table.
			out = new ObjectOutputStream(context.openFileOutput(storageName, Context.MODE_PRIVATE));
			out.writeObject(scoreTable());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			Log.e("MAPQUIZ", e.getMessage());
			e.printStackTrace();
		} finally {
			if(out!=null){
				try {
					out.flush();
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
