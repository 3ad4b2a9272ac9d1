/*
 * Grades a finished level and records results in three SharedPreferences files: the best letter
 * grade per level, and per world the count of completed levels and of S grades. The constructor
 * caches both world counters. saveScore stores the scores, grades them with computescore, updates
 * the counters, and replaces the stored grade only with a better one.
 */
package Reverse.Gravity;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class ScoreManager {
	private int world;
	private int level;
	private int playerscore;
	private int bestscore;
	public String lettergrade;
	
	private SharedPreferences prefs;
	private SharedPreferences completeprefs;
	private SharedPreferences sprefs;
	private SharedPreferences.Editor editor;
	private SharedPreferences.Editor ceditor;
	private SharedPreferences.Editor seditor;
	private int completedlevels;
	private int sranks;
	
	public ScoreManager(int world_, int level_, Context context){
		world = world_;
		level = level_;
		prefs = context.getSharedPreferences("Level_Scores", 0);
		completeprefs = context.getSharedPreferences("Levels_Done", 0);
		sprefs = context.getSharedPreferences("Sranks", 0);
		
		editor = prefs.edit();
		ceditor = completeprefs.edit();
		seditor = sprefs.edit();
		
		completedlevels = completeprefs.getInt("world" + Integer.toString(world), 0 );
		sranks = sprefs.getInt("world" + Integer.toString(world), 0);
	}

   public void saveScore(int playerscore_, int bestscore_){
	playerscore = playerscore_;
	bestscore = bestscore_;
	
	lettergrade = computescore();
	
	Log.v("console","score save started");
	
	// Keys join world and level digits: world 2 level 3 is "world23". An empty result means the
	// level was never saved.
	final String oldscore = prefs.getString("world" + Integer.toString(world) + Integer.toString(level), "");
	
	if(!oldscore.equals("S") && lettergrade.equals("S")){
		// A new S on a level without one raises the world's S count, but only while the count is
		// 10 or less, so it stops at 11.
		if(sranks <= 10){
			sranks = sranks + 1;
			Log.v("console",Integer.toString(sranks));

			seditor.putInt("world" + Integer.toString(world), sranks);
			seditor.commit();
			Log.v("console","New Srank, saving too counter");
				
		 }
	}
	
	if(oldscore.equals("")){
		editor.putString("world" + Integer.toString(world) + Integer.toString(level), lettergrade);
		editor.commit();
		Log.v("console","No score found, saving grade: " + lettergrade);
		
		// A level counts as completed only on its first save, with the same cap of 11.
		if(completedlevels <= 10){
			
			completedlevels = completedlevels + 1;
			ceditor.putInt("world" + Integer.toString(world), completedlevels);
			ceditor.commit();
			Log.v("console","new level beat, world is " + Integer.toString(world) + "\n current count is "+ completeprefs.getInt("world" + Integer.toString(world), 0));
		}
	}
	else{
		// only overwrite a stored grade with a better one
		if( !oldscore.equals("S")){
			// Example: a stored B with a new A is replaced, while a stored A with a new B is kept.
			if(oldscore.equals("A") && lettergrade.equals("S")){
				editor.putString("world" + Integer.toString(world) + Integer.toString(level), lettergrade);
				editor.commit();
			}
			else if( oldscore.equals("B") && (lettergrade.equals("S") || lettergrade.equals("A"))){
				editor.putString("world" + Integer.toString(world) + Integer.toString(level), lettergrade);
				editor.commit();
			}
			else if( oldscore.equals("C") && (lettergrade.equals("S") || lettergrade.equals("A") || lettergrade.equals("B"))){
				editor.putString("world" + Integer.toString(world) + Integer.toString(level), lettergrade);
				editor.commit();
			}
			else if( oldscore.equals("D") && (lettergrade.equals("S") || lettergrade.equals("A") || lettergrade.equals("B") || lettergrade.equals("C"))){
				editor.putString("world" + Integer.toString(world) + Integer.toString(level), lettergrade);
				editor.commit();
			}
		
		}
	
	}
}	
/**
 * par is best minus player, so moves over best are negative. At or under best gives S, 1-3 over
 * gives A, 4-5 B, 6-7 C, and 8 or more D. Example: best 10, player 14, par -4, grade B. Uses the
 * fields set by saveScore.
 */
public String computescore(){

String grade = "";
int par = bestscore - playerscore;
Log.v("console", "Par: " + Integer.toString(par));
	
if(bestscore >= playerscore){grade = "S";}
else if(par <= -1 && par >= -3){grade = "A";}
else if(par <= -4 && par >= -5){grade = "B";}
else if(par <= -6 && par >= -7){grade = "C";}
else if(par <= -8){grade = "D";}

return grade;
}
}
