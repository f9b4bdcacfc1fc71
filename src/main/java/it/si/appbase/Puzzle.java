package it.si.appbase;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import it.si.appbase.puzzle.ui.ImageGridFragment;
import it.si.appbase.puzzle.util.MyConstant;
import it.si.appbase.util.Util;

import java.util.Properties;

/**
 * Puzzle activity. It reads its settings from two properties files, hosts the image grid fragment
 * and plays the intro audio until it has finished once.
 */
public class Puzzle extends FragmentActivity {

	private static final String TAG = "MainActivityPuzzle";
	
	private static String packageName;
	private static final String STATE_AUDIO = "STATE_AUDIO";
	private MediaPlayer mPlayer = null;
	private boolean ascoltato = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_puzzle);
        
        letturaParametri();
        
        FragmentManager fm = getSupportFragmentManager();
        // After an orientation change the fragment manager restores the grid fragment under TAG.
        // Adding it again would put a second grid in the layout.
        Fragment currentFragment = fm.findFragmentByTag(TAG);
		if(currentFragment == null){
	        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
	        ft.add(R.id.layoutGridView, new ImageGridFragment(), TAG);
	        ft.commit();
		}
    }
    
    public void letturaParametri() {
    	String numStereotipo = getIntent().getStringExtra(NomiFile.NUMERO_STEREOTIPO);
        Properties p = Util.getProperties(this, NomiFile.APPBASE_NOME_FILE_PROPERTIES);
    	// Replaces p: the first file only supplies the name of this mini-app's own properties
    	// file, for example the key "properties3" when the extra is "3".
    	p = Util.getProperties(this, p.getProperty(NomiFile.APPBASE_PROPERTIES_MINIAPP + numStereotipo));
    	MyConstant.initNumeroStereotipo(numStereotipo);
    	MyConstant.initModalita(p.getProperty(NomiFile.PUZZLE_MODALITA), this);
    	// parseInt throws if any of the three keys is missing or not an integer.
    	MyConstant.initPuzzleDescriptor(Integer.parseInt(p.getProperty(NomiFile.PUZZLE_NUM_PEZZI)),
    			Integer.parseInt(p.getProperty(NomiFile.PUZZLE_NUM_DIVISIONI_LARGHEZZA)),
    			Integer.parseInt(p.getProperty(NomiFile.PUZZLE_NUM_DIVISIONI_ALTEZZA)));
    	MyConstant.initImg(this);
    	MyConstant.initAudio(this);
    }
	
	/* metodo che inizializza un mediaplayer, richiamato inizialmente per
	 * far partire la musica della musichetta
	 */
	public void initMediaPlayer(int audio, boolean looping){
		// An audio value of 0 means no player is created and mPlayer stays as it was.
		if(audio != 0){
	        mPlayer = new MediaPlayer();
	        mPlayer = MediaPlayer.create(this, MyConstant.AUDIOENTRATA);
	        mPlayer.start();
	        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				public void onCompletion(MediaPlayer mp) {
					// Marks the intro as heard so focus changes stop restarting it. With looping
					// true this listener is never called.
					ascoltato = true;
				}
	        });
	        mPlayer.setLooping(looping);
			mPlayer.setOnPreparedListener(
	
			new MediaPlayer.OnPreparedListener(){
	
				@Override
	
				public void onPrepared(MediaPlayer mp) {
	
					if(!mPlayer.isPlaying())
						mPlayer.start();
	
				}        	
	
			});
		}
	}
	
	public void resumeMediaPlayer(Activity m, int audio){
		try {
			//controllo se sia il caso di riprendere il file audio, a seconda dello stato
			//dell'applicazione
			if(mPlayer == null){
				// A missing player goes to the catch, as does start() called in an invalid state.
				// One already playing is left to go on.
				throw new IllegalStateException("Player null");
			}
			//se sono in uno stato adatto alla riproduzione del file, lo riproduco
			if(!mPlayer.isPlaying())
				mPlayer.start();
			
		} catch (IllegalStateException e){
			Log.i("ERRORE MEDIA PLAYER", "Stato invalido per il player");
			// Recreates the player without looping. This is the path taken after onStop has
			// released it.
			if(audio !=0) ((Puzzle)m).initMediaPlayer(audio, false);
		}
	}
	
	@Override
	public void onWindowFocusChanged (boolean hasFocus){
		super.onWindowFocusChanged(hasFocus);
		// Plays the intro each time the window gains focus until it has completed once.
		if(hasFocus && !ascoltato){
			resumeMediaPlayer(this, MyConstant.AUDIOENTRATA);
		}
	}
	
	@Override
	protected void onPause(){
		if(mPlayer != null && mPlayer.isPlaying()){
			mPlayer.pause();
    	}
		super.onPause();
	}
	
	@Override
	protected void onStop(){
		if(mPlayer != null){
	        try {
	        	mPlayer.stop();
	            mPlayer.release();
	            // Set to null so that resumeMediaPlayer builds a new player instead of using the
	            // released one.
	            mPlayer = null;
	        } catch (IllegalStateException e) {}
		}
		super.onStop();
	}
	
	/*su orientation change e su onCreate/onResume
	 * prendo lo stato del player, ovvero controllo se stava riproducendo
	 * o meno prima del cambiamento di orientamento. Se ancora non lo faceva
	 * lo avvio, se lo stava facendo continuo inibendo l'avvio della musica
	 * all'avvio dell'activity.
	 * 
	 * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)*/
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Keeps the "intro heard" flag across recreation so a finished intro does not play again
		// after rotation.
		savedInstanceState.putBoolean(STATE_AUDIO, ascoltato);
		super.onSaveInstanceState(savedInstanceState);
	}
	
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		ascoltato = savedInstanceState.getBoolean(STATE_AUDIO);
	}
	
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		// Besides the normal back action, a new ActivityMain is started with the extra "avvio".
		Intent intent = new Intent(getApplicationContext(), ActivityMain.class);
		intent.putExtra("avvio", "avvio");
		startActivity(intent);
	}

}
