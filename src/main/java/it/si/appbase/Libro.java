/*
 * Shows a picture book chosen by the "NumeroStereotipo" extra as swipeable full-screen pages, with
 * narration audio for each page. onCreate reads the page count, orientation and transition from a
 * properties file, then collects drawable and raw resources by name prefix. The pager's listener,
 * the audio button and the completion listener all share mPlayer, nomeFileAtt and the riproduzione
 * flag, and each of them ends by calling Riproduci. Riproduci either starts the current page's
 * track or releases it and rebuilds a fresh player for that page. A go-to-page dialog and the home
 * and back actions sit on top of the pager.
 */
package it.si.appbase;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import it.si.appbase.util.OutlineContainer;
import it.si.appbase.util.Util;
import it.si.appbase.util.ViewPagerLibro;

import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

public class Libro extends Activity {

	
	/**
	 * Book number from the launching intent; every resource name is built as "books" plus this
	 * value, e.g. "3" gives books3p0, books3a0, books3slide.
	 */
	private static String NUMERO_STEREOTIPO;
	private static String packageName ;
	
	private ViewPagerLibro pagerLibro;  //Pagina
	private SoundPool 	sfogliamento;
	/**
	 * Toggle state read by Riproduci: false means the next call starts the player, true means the
	 * next call releases and rebuilds it.
	 */
	private Boolean riproduzione=null; //Variabile di appoggio a chiave
	
	private ImageView play = null; 
	private static int NUMERO_PAGINE;  //numero di pagine del fumetto
	/**
	 * Drawable IDs indexed by page, zero-based; getIdentifier leaves 0 where no image with that
	 * name exists.
	 */
	private int []pagina = null; //immagini delle pagine
	
	private MediaPlayer mPlayer = null; //audio della prima pagina
	private String nomeFileAtt=null;  //audio in esecuzione;
	private final Handler mHandler = new Handler();
	private Timer timer = null; //attesa dello sfogliamento prima della narrazione
	/**
	 * Whether narration may play; TastoAudio flips it and the page-turn sound also checks it.
	 */
	private boolean suono=true;  //imposta il suono
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NUMERO_STEREOTIPO = getIntent().getStringExtra("NumeroStereotipo");
		Properties p=Util.getProperties(Libro.this, "AppBase.properties");
		
		 
		 
		 packageName="it.si.appbase";    
		 // AppBase.properties only maps "properties"+number to the name of the book's own
		 // properties file, which supplies orientation, pageNumber and transitionEffect.
		 p=Util.getProperties(Libro.this, p.getProperty("properties"+NUMERO_STEREOTIPO));
		 setContentView(R.layout.libro);
		 if (p.getProperty("orientation").equals("landscape"))
				 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		 else 
			 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		  
		 
		  
		 NUMERO_PAGINE=Integer.parseInt(p.getProperty("pageNumber"));  
		 
		 
		 play=(ImageView ) findViewById(R.id.play);
		 
		 nomeFileAtt="books"+NUMERO_STEREOTIPO+"a"+0; 
		  
		 // Inizializzo lo reproduzione all'audio della pagina a0
		 mPlayer = new MediaPlayer();
		 // The player built on the previous line is replaced here by one already loaded with page
		 // 0's track.
		 mPlayer = MediaPlayer.create(Libro.this, getResources().getIdentifier(nomeFileAtt, "raw", packageName));
		 riproduzione=false;
		 
		 pagina=new int[NUMERO_PAGINE];  
		 
		 for (int i=0;i<NUMERO_PAGINE;i++){
			 String nome="books"+NUMERO_STEREOTIPO+"p"+i;
			  
			 pagina[i] = getResources().getIdentifier(nome, "drawable", packageName);
			 
		 }
		 // The page-turn sound is optional; with no "slide" raw resource, sfogliamento stays null
		 // and page changes start narration at once.
		 if (getResources().getIdentifier("books"+NUMERO_STEREOTIPO+"slide", "raw", packageName)!=0){
			 sfogliamento = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
			 sfogliamento.load(this.getApplicationContext(), getResources().getIdentifier("books"+NUMERO_STEREOTIPO+"slide", "raw", packageName), 1);
		 }
		 // With riproduzione false and suono true, this starts page 0's narration as soon as the
		 // book opens.
		 Riproduci();
		 creaLayout(ViewPagerLibro.TransitionEffect.valueOf(p.getProperty("transitionEffect")));
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		if(mPlayer!=null)  //Se esiste l'audio in esecuzione lo libero
			mPlayer.release();
		// Cancelling here stops the timer from posting a narration start after the activity is
		// gone.
		if(timer!=null)  //nessuna narrazione in attesa parte dopo la chiusura
			timer.cancel();
		// Drops any Riproduci already posted by the timer, so it cannot run on the released
		// player.
		mHandler.removeCallbacksAndMessages(null);
		if(sfogliamento!=null)
			sfogliamento.release();
		
	}
	@Override
	protected void onPause(){ //Gestione della pausa
		if (mPlayer!=null)
			if( mPlayer.isPlaying()){
				mPlayer.pause();	
				 
			}
		super.onPause();
	}
	@Override
	protected void onStop(){ //Gestione Stop
		if (mPlayer!=null)
			if( mPlayer.isPlaying()){
				mPlayer.stop();
				 
			}
		super.onStop();
	}
	@Override
	protected void onResume(){
		if (mPlayer!=null)
			if(! mPlayer.isPlaying() && mPlayer.getCurrentPosition()!=0 && suono){
				mPlayer.start();
				 
			}
		super.onResume();
	}
	private void creaLayout(ViewPagerLibro.TransitionEffect effetto) {
		RelativeLayout principale = (RelativeLayout) findViewById(R.id.LayoutPrincipaleLibro);
		
	
		 
		 pagerLibro = new ViewPagerLibro(this.getApplicationContext());
		 principale.addView(pagerLibro,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		 // The pager is added after the layout's buttons, so they are raised again to stay visible
		 // and clickable above it.
		 play.bringToFront();
		 //imposto l'audio spento
		 play.setImageResource(getResources().getIdentifier("books"+NUMERO_STEREOTIPO+"listenoff", "drawable", packageName));
		 //imposto l'immagine di torna alla home
		 ImageView home=(ImageView ) findViewById(R.id.home);
		 home.setImageResource(getResources().getIdentifier("books"+NUMERO_STEREOTIPO+"home", "drawable", packageName));
		 home.bringToFront();
		 
		 pagerLibro.setTransitionEffect(effetto);
		 pagerLibro.setOnPageChangeListener(new DetailOnPageChangeListener());
		 // Gap in pixels between neighbouring pages while swiping.
		 pagerLibro.setPageMargin(30);
		     
		 pagerLibro.setAdapter(new MainAdapter());
		 // The go-to-page button is wired only when the book has a "go" image.
		 if (getResources().getIdentifier("books"+NUMERO_STEREOTIPO+"go", "drawable", packageName)!=0){  //gestione vai a
			    ImageView vaiA=(ImageView)findViewById(R.id.ricerca);
				vaiA.setImageResource(getResources().getIdentifier("books"+NUMERO_STEREOTIPO+"go", "drawable", packageName));
				vaiA.bringToFront();
				 vaiA.setOnClickListener(new View.OnClickListener() {

					 @Override 
					 public void onClick(View v) {
						 
						 AlertDialog.Builder alert = new AlertDialog.Builder(Libro.this);

						 alert.setTitle("Vai a pagina");  //messaggio 
						 alert.setMessage("Inserisci un numero da 1 a "+NUMERO_PAGINE);   

						// Imposta un Text View per l'input
						 final EditText input = new EditText(Libro.this);  //mi crea un campo di testa
						 input.setInputType(InputType.TYPE_CLASS_NUMBER);
						 int maxLength = 3;
						 // A numeric field of at most three digits keeps the parsed value within 0
						 // to 999.
						 input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
						 alert.setView(input);

						 alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {  //creo il messaggio con un bottone
						 public void onClick(DialogInterface dialog, int whichButton) {
						  //prendo il getText dell'input e salvo il valore
						  if (!input.getText().toString().equals("")){
						  int value = 	Integer.valueOf(input.getText().toString());
						  // The pager counts from 0 while the reader counts from 1: typing 5
						  // selects item 4.
						  pagerLibro.setCurrentItem(value-1); //imposto la pagina 
						  }
						  }

						 });
						 //Annulla
						 alert.setNegativeButton("Annulla", new DialogInterface.OnClickListener() {
						 public void onClick(DialogInterface dialog, int whichButton) {
						 // Se non è stato premuto ok non faccio l'azione indicata di default
						 }
						 });

						alert.show(); 
					 }
				 });

		 }
	}
	
	 
	
	
	/**
	 * The icon shows the action a tap performs: listenoff while sound is on, listenon while it is
	 * off. Trace: while narration plays, a tap sets suono false, Riproduci takes its else branch
	 * and rebuilds the player, silencing it; a second tap sets suono true and starts the track
	 * from the beginning.
	 */
	public void TastoAudio(View v){ 
		//Premo il tasto dello stop e start
		if (suono){
	 
			suono=false;
			play.setImageResource(getResources().getIdentifier("books"+NUMERO_STEREOTIPO+"listenon", "drawable", packageName));
			 
		}
		else{
			suono=true;		
			play.setImageResource(getResources().getIdentifier("books"+NUMERO_STEREOTIPO+"listenoff", "drawable", packageName));
			 
		}
		Riproduci(); //Chiamo la funzione per la riproduzione dell'audio
	}
	/**
	 * Always leaves mPlayer usable for nomeFileAtt: it starts playback and arms the completion
	 * listener, or releases the player and creates a new one at position 0.
	 */
	public void Riproduci(){  
		
		if (riproduzione==false && suono){  // se non è in riproduzione e il suono è attivo riproduco l'audio ed imposto nella variabile il valore a true
			riproduzione=true;
			 mPlayer.start();
			 mPlayer.setOnCompletionListener(new ListenerCompletamento());
			 
		}
		else{ //l'audio e' stato trovato e deve essere rilasiato 
			riproduzione=false;
			mPlayer.release();
			 mPlayer=null;
			 mPlayer= new MediaPlayer();
			 mPlayer = MediaPlayer.create(Libro.this, getResources().getIdentifier(nomeFileAtt, "raw", packageName));
		}
		 
	}
	/**
	 * At the end of a track, the player is rebuilt and the flag cleared, so the next Riproduci
	 * plays the same page again from the start.
	 */
	private final class ListenerCompletamento implements MediaPlayer.OnCompletionListener{
		@Override 
		public void onCompletion(MediaPlayer mp) { 
			riproduzione=false;
			 mPlayer.release();
			 mPlayer=null;
			 mPlayer= new MediaPlayer();
			 mPlayer = MediaPlayer.create(Libro.this, getResources().getIdentifier(nomeFileAtt, "raw", packageName));
			 
		}
		
	}
	
	
	
	/**
	 * Supplies one ImageView per page, showing that page's drawable as its background.
	 */
	private class MainAdapter extends PagerAdapter {

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			// Set the images for each slider
			ImageView im = new ImageView(getApplicationContext());
			im.setBackgroundResource(pagina[position]);  
			container.addView(im);
			// The pager keeps its own map from position to view, filled here and cleared in
			// destroyItem.
			pagerLibro.setObjectForPosition(im, position);
			
			 
		 
			return im;  
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object obj) {

			pagerLibro.removeView((View) obj);
			pagerLibro.delObjectForPosition(position);

		}

		@Override
		public int getCount() {

			return NUMERO_PAGINE;  

		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {

			// When a view is an OutlineContainer, the page image is its first child, so the
			// comparison is made against that child.
			if (view instanceof OutlineContainer) {

				return ((OutlineContainer) view).getChildAt(0) == obj;

			} else {

				return view == obj;

			}

		}

	}
	/**
	 * On each page change, plays the page-turn sound, loads that page's narration and starts it
	 * immediately or after the turn sound has finished.
	 */
	public class DetailOnPageChangeListener extends
		ViewPager.SimpleOnPageChangeListener {

		private int currentPage; 

		@Override
		public void onPageSelected(int position) {

			currentPage = position;
			// Plays the one loaded sample at full left and right volume, priority 1, no loop,
			// normal rate.
			if (sfogliamento!=null && suono)
				sfogliamento.play( 1, 1, 1, 1, 0, 1.0f);
			 
			
			nomeFileAtt="books"+NUMERO_STEREOTIPO+"a"+currentPage; 
			// Clearing the flag before Riproduci makes that call start the new page's track when
			// sound is on, or rebuild it again when sound is off.
			riproduzione=false;
			mPlayer.release();
			mPlayer=null;
			mPlayer= new MediaPlayer();
			mPlayer = MediaPlayer.create(Libro.this, getResources().getIdentifier(nomeFileAtt, "raw", packageName));
			if (getResources().getIdentifier("books"+NUMERO_STEREOTIPO+"slide", "raw", packageName)!=0){
				// Only the last page's wait stays: an earlier one, even one already posted, would
				// toggle the new page's narration.
				if (timer!=null)
					timer.cancel();
				mHandler.removeCallbacksAndMessages(null);
				timer = new Timer();
				// TimerTask runs on a background thread, so Riproduci is posted through mHandler
				// to run on the thread that owns the views and the player. The delay equals the
				// turn sound's length: an 800 ms slide clip starts narration 800 ms after the page
				// is selected.
				timer.schedule(new TimerTask() {
		 
			    @Override
			    public void run() {
				  mHandler.post(new Runnable() {
						public void run() {
							 Riproduci();
				    }
			     });
			    }
				}, getSoundDuration(getResources().getIdentifier("books"+NUMERO_STEREOTIPO+"slide", "raw", packageName)));
			}
			else Riproduci();
			
			 

		}

		// Prendo la corrente posizione
		public final int getCurrentPage() {

			return currentPage;

		}

	}
	 
	
	/**
	 * Opens a throwaway player only to read the clip's length in milliseconds, then releases it at
	 * once.
	 */
	private long getSoundDuration(int id){
		final MediaPlayer mp = MediaPlayer.create(getApplicationContext(), id); 
		int duration = mp.getDuration(); //durata audio in millisecondi
		mp.release();
		return duration;
	}
	
	
	/**
	 * The book closes before the main activity starts, and "avvio" is passed as an extra.
	 */
	public void TornaAllaHome(View v){
		
		finish();
		Intent intent=new Intent(getApplicationContext(), ActivityMain.class);
		
		intent.putExtra("avvio", "avvio");  
		startActivity(intent);  
	 
	}
	
	@Override
	public void onBackPressed() {  
		// Back also finishes this activity and then opens the main activity with the same "avvio"
		// extra as the home button.
		super.onBackPressed();
		Intent intent=new Intent(getApplicationContext(), ActivityMain.class);
		
		intent.putExtra("avvio", "avvio");  
		startActivity(intent);  
	}
}
