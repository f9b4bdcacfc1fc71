/*
 * Runs a quiz game for one game number: categories are visited in shuffled order, each one loads
 * its questions through Categoria, and each question shows answer images in shuffled slots.
 * onCreate reads the configuration and calls generaLayout, which builds the screen for the current
 * category and then calls generaDomanda. A tap goes through TouchRisposte to the right or wrong
 * handler, which plays a sound and may fade in an overlay. faseSuccessiva then waits and calls
 * either cambiaDomanda or fineGioco. domandePoste, risposteEsatte and the suono pool are shared
 * across these steps.
 */
package it.si.appbase;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import it.si.appbase.dr.Categoria;
import it.si.appbase.dr.Domanda;
import it.si.appbase.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

public class DomandaRisposta extends Activity{

	/**
	 * positionRandom maps each answer slot to an original answer index. categoriaRandom holds the
	 * category numbers 1..numeroCategorie in shuffled order, and indiceCategoriaCorrente walks
	 * through them.
	 */
	private List<Integer> positionRandom,categoriaRandom;
	/**
	 * domandePoste is the 1-based number of the question on screen, so the current Domanda is at
	 * index domandePoste-1.
	 */
	private int numeroCategorie,indiceCategoriaCorrente,domandePoste,risposteEsatte;
	private View finestra;
	private MediaPlayer sottofondo;
	private SoundPool eventoInizio,eventoFine,suono;
	private Categoria categoria;
	private String categoriaCorrente;
	/**
	 * These are static, so every instance shares them. onCreate sets both before generaLayout
	 * builds resource and file names from them.
	 */
	private static String packageName,NUMERO_STEREOTIPO;
	/**
	 * These hold the playback lengths in ms of the current OK and KO sounds, used as the wait
	 * before the next step.
	 */
	private long durationRG,durationRS;
	private static final String PUNTEGGIO = "punteggio";
	/**
	 * This is the configuration for this game number, read in onCreate; it supplies
	 * NumeroCategorie and DomandePartita.
	 */
	private Properties properties;

	//inizializza il layout di gioco in base alla categoria trovata
	private void generaLayout()
	{
		//prende la categoria successiva dall'elenco mescolato
		if(numeroCategorie<10)
		{
			categoriaCorrente="00";
		}
		else if(numeroCategorie<100)
		{
			categoriaCorrente="0";
		}
		// The padding depends on the number of categories, not on the value. With 5 categories the
		// value 3 becomes "003"; with 12 categories the value 7 becomes "07", and the file read
		// next is "S"+NUMERO_STEREOTIPO+"C07.properties".
		categoriaCorrente=categoriaCorrente+String.valueOf(categoriaRandom.get(indiceCategoriaCorrente));
		// The questions-per-game count comes from the game configuration and is also passed to
		// Categoria.
		int numeroDomandePartita=Integer.parseInt(properties.getProperty("DomandePartita"));
		Properties pCat = Util.getProperties(this, "S"+NUMERO_STEREOTIPO+"C"+categoriaCorrente+".properties");
		
		categoria = new Categoria(getApplicationContext(), packageName, categoriaCorrente, pCat, NUMERO_STEREOTIPO,numeroDomandePartita);
		//event audio inizio
		if(categoria.getAudioIntroduzione()!=0)
		{
			// Any pool left from an earlier category is released before a fresh one-stream pool
			// replaces it.
			if(eventoInizio!=null)
				eventoInizio.release();
			eventoInizio = new SoundPool(1, AudioManager.STREAM_MUSIC, 1);
			// load is asynchronous: the introduction plays once it is loaded
			eventoInizio.setOnLoadCompleteListener(Util.SUONA_AL_CARICAMENTO);
			eventoInizio.load(getApplicationContext(), categoria.getAudioIntroduzione(), 1);
		}
		caricaAudioSottofondo();
		// There is one entry per shown answer, 0..k-1; generaDomanda shuffles the list again for
		// each question.
		positionRandom = new ArrayList<Integer>();
		for (int i=0,j=categoria.getRisposteDaVisualizzare(); i<j ; i++) {
			positionRandom.add(i);
		}
		Collections.shuffle(positionRandom);
		
		// Only 2, 3 or 4 answers have a layout. The views looked up below come from the layout
		// chosen here, so it must be set before them.
		switch (categoria.getRisposteDaVisualizzare()) {
		case 2:
			setContentView(R.layout.domanda_risposta2);
			break;
		case 3:
			setContentView(R.layout.domanda_risposta3);
			break;
		case 4:
			setContentView(R.layout.domanda_risposta4);
			break;
		}
		// Resource ids are resolved by name at run time, and getIdentifier returns 0 when no
		// resource has that name.
		int resId = getResources().getIdentifier("dr"+NUMERO_STEREOTIPO+"changecat","drawable",packageName);
		findViewById(R.id.cambiaCategoria).setBackgroundResource(resId);

		for (int i = 0,j=categoria.getRisposteDaVisualizzare(); i < j; i++) {
			// Answer views are found by the id names Risposta1..RispostaK, so each of these
			// layouts must declare them.
			findViewById(getResources().getIdentifier("Risposta"+(i+1),"id",packageName)).setOnClickListener(new TouchRisposte());
		}
		generaDomanda();
	}

	//gestisce l'audio di sottofondo
	private void caricaAudioSottofondo()
	{
		// The previous player is released first so that a category change does not leave two
		// tracks playing.
		if(sottofondo!=null)
			sottofondo.release();
		if(categoria.getAudioSottofondo()!=0)
		{
			sottofondo = new MediaPlayer();
			sottofondo = MediaPlayer.create(this, categoria.getAudioSottofondo());
			sottofondo.setLooping(true);
			sottofondo.start();
		}
	}

	//genera layout domande
	private void generaDomanda()
	{
		// Because domandePoste is 1-based, the first question is element 0.
		Domanda domanda = categoria.getDomande().get(domandePoste-1);

		//estrae posizione casuale risposte
		Collections.shuffle(positionRandom);
		// A new pool for each question keeps the OK and KO samples at ids 1 and 2, which the
		// answer handlers play by number. The previous question's pool is released first.
		if(suono!=null)
			suono.release();
		suono = new SoundPool(1, AudioManager.STREAM_MUSIC, 1);

		// Each sound falls back from the question, to the category, to the default raw resource
		// dr<number>audiook, where 0 means absent. durationRG records the chosen clip's length for
		// the later wait.
		if(domanda.getEventoAudioOK()!=0) //se c'è l'audio con evento di risposta corretta nella domanda
		{
			//aggiungo al pool l'evento
			suono.load(getApplicationContext(), domanda.getEventoAudioOK(), 1);
			durationRG=Util.getSoundDuration(getApplicationContext(),domanda.getEventoAudioOK());
		}
		else if(categoria.getEventoAudioOK()!=0)
		{
			//aggiungo al pool l'evento
			suono.load(getApplicationContext(), categoria.getEventoAudioOK(), 1);
			durationRG=Util.getSoundDuration(getApplicationContext(),categoria.getEventoAudioOK());
		}
	else{
	suono.load(getApplicationContext(),getResources().getIdentifier("dr"+NUMERO_STEREOTIPO+"audiook","raw",packageName), 1);
	durationRG=Util.getSoundDuration(getApplicationContext(),getResources().getIdentifier("dr"+NUMERO_STEREOTIPO+"audiook","raw",packageName));
	}		

	// The wrong-answer sound uses the same fallback and is loaded second, so it gets sample id 2.
	if(domanda.getEventoAudioKO()!=0) //se c'è l'audio con evento di risposta errata nella domanda
	{
		//aggiungo al pool l'evento
		suono.load(getApplicationContext(), domanda.getEventoAudioKO(), 1);
		durationRS=Util.getSoundDuration(getApplicationContext(),domanda.getEventoAudioKO());
		
	}	
	else if(categoria.getEventoAudioKO()!=0)
	{
		//aggiungo al pool l'evento
		suono.load(getApplicationContext(), categoria.getEventoAudioKO(), 1);
		durationRS=Util.getSoundDuration(getApplicationContext(),categoria.getEventoAudioKO());
	}
	else{
		suono.load(getApplicationContext(),getResources().getIdentifier("dr"+NUMERO_STEREOTIPO+"audioko","raw",packageName), 1);
		durationRS=Util.getSoundDuration(getApplicationContext(),getResources().getIdentifier("dr"+NUMERO_STEREOTIPO+"audioko","raw",packageName));
		}		


	// A question's own background is used when set; 0 falls back to the category background.
	if(domanda.getIdImmagineSfondo()==0)
		findViewById(R.id.drPrincipale).setBackgroundResource(categoria.getIdImmagineSfondo());
	else
			findViewById(R.id.drPrincipale).setBackgroundResource(domanda.getIdImmagineSfondo());
			
			findViewById(R.id.Domanda).setBackgroundResource(domanda.getDomanda());
			for (int i = 0,j=categoria.getRisposteDaVisualizzare(); i < j ; i++) {
		// Each slot's tag is the original answer index shown there, and index 0 is the correct
		// answer. For example, positionRandom [2,0,1] puts the correct answer in Risposta2.
		findViewById(getResources().getIdentifier("Risposta"+(i+1),"id",packageName)).setTag(positionRandom.get(i));
		findViewById(getResources().getIdentifier("Risposta"+(i+1),"id",packageName)).setBackgroundResource(domanda.getRisposte()[positionRandom.get(i)]);
	}
}

//fine gioco
private void fineGioco()
{
	// The end sound plays only when a raw resource with this name exists; an id of 0 skips it.
	int idSuonoFinale=getResources().getIdentifier("dr"+NUMERO_STEREOTIPO+"audioend","raw",packageName);
	if(idSuonoFinale!=0)
	{
		eventoFine = new SoundPool(1, AudioManager.STREAM_MUSIC, 1);
		// load is asynchronous: the end sound plays once it is loaded
		eventoFine.setOnLoadCompleteListener(Util.SUONA_AL_CARICAMENTO);
		eventoFine.load(getApplicationContext(), idSuonoFinale, 1);
	}
	// The stored score is a running total over games for this game number. An empty value means
	// there is no total yet; otherwise this game's correct answers are added, so a stored "12"
	// plus 3 gives "15".
	String oldPunteggio = Util.loadPreferences(this, NUMERO_STEREOTIPO, PUNTEGGIO);
	if(oldPunteggio.equals(""))
		Util.savePreferences(this, NUMERO_STEREOTIPO, PUNTEGGIO, String.valueOf(risposteEsatte));
	else
		Util.savePreferences(this, NUMERO_STEREOTIPO, PUNTEGGIO, String.valueOf(risposteEsatte+Integer.parseInt(oldPunteggio)));
	// Answers and the category button stop responding. The overlay added next has no fade-out, and
	// tapping it closes this screen and opens ActivityMain.
	abilitaPulsanti(false);

	int idImmagineFinePartita = getResources().getIdentifier("dr"+NUMERO_STEREOTIPO+"imageend","drawable",packageName);
	creaAnimazioneFinestra(idImmagineFinePartita,false);

	List<Integer> punteggioFont = new ArrayList<Integer>();
	// The digit images score0..score9 are indexed by digit value.
	for (int i = 0; i < 10; i++) {
		punteggioFont.add(getResources().getIdentifier("dr"+NUMERO_STEREOTIPO+"score"+i,"drawable",packageName));
	}
	LinearLayout layoutPunteggio = new LinearLayout(getApplicationContext());
	layoutPunteggio.setOrientation(LinearLayout.HORIZONTAL);
	String punteggio = Util.loadPreferences(this, NUMERO_STEREOTIPO, PUNTEGGIO);

	// Each character of the stored total picks its digit image, so "15" shows score1 then score5,
	// each 60dp square.
	for (int j = 0; j <punteggio.length(); j++) {
		View v = new View(getApplicationContext());
		v.setBackgroundResource(punteggioFont.get(Integer.parseInt(punteggio.substring(j, j+1))));
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)Util.convertDpToPixel(60, getApplicationContext()),(int)Util.convertDpToPixel(60, getApplicationContext()));
		layoutPunteggio.addView(v ,lp);
	}



	// The score row is added after the end overlay, so it is drawn above it, centred.
	RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
	((RelativeLayout)findViewById(R.id.drPrincipale)).addView(layoutPunteggio,lp);
}

/**
 * faseSuccessiva calls this only when the question just answered is not the last one.
 */
private void cambiaDomanda()
{
	domandePoste++;
	generaDomanda();
}

//ascolta evento tocco su una delle risposte
private class TouchRisposte implements View.OnClickListener
{

	@Override
	public void onClick(View v) {
		// The tag holds the original answer index, and only 0 counts as correct.
		if(Integer.parseInt( v.getTag().toString())==0)
			eventoRispostaGiusta(); 
		else
			eventoRispostaSbagliata();
	}

}

//risposta corretta
private void eventoRispostaGiusta()
{
	// Sample id 1 is the OK sound, loaded first in generaDomanda.
	risposteEsatte++;
	suono.play(1, 1, 1, 1, 0, 1); //riproduce il suono di risposta giusta


	int id = 0;
	// The image falls back from the question, to the category, to dr<number>imageok; if all are 0,
	// no overlay is shown.
	if(categoria.getDomande().get(domandePoste-1).getEventoImmagineOK()!=0)
		id = categoria.getDomande().get(domandePoste -1).getEventoImmagineOK();
	else if(categoria.getEventoImmagineOK()!=0)
		id = categoria.getEventoImmagineOK();
	else{
		int resid=getResources().getIdentifier("dr"+NUMERO_STEREOTIPO+"imageok", "drawable", packageName);
		if (resid!=0) {
			id=resid;
		}
	}

	//imposto un timer di attesa minimo di tre secondi e mezzo
	if(durationRG<3500)
		durationRG=3500;

	// The wait is at least 3500 ms, matching when the overlay starts fading out. With an image the
	// overlay shows during the wait; otherwise only the wait runs.
	if(id!=0)
		visualizzaFinestra(id, durationRG);
	else
		faseSuccessiva(durationRG);
}

//risposta sbagliata
private void eventoRispostaSbagliata()
{
	// Sample id 2 is the KO sound, loaded second. Wrong answers leave risposteEsatte unchanged.
	suono.play(2, 1, 1, 1, 0, 1); //riproduce il suono di risposta errata

	int id = 0;
	if(categoria.getDomande().get(domandePoste-1).getEventoImmagineKO()!=0)
		id = categoria.getDomande().get(domandePoste-1).getEventoImmagineKO();
	else if(categoria.getEventoImmagineKO()!=0)
		id = categoria.getEventoImmagineKO();
	else if(getResources().getIdentifier("dr"+NUMERO_STEREOTIPO+"imageko", "drawable", packageName)!=0)
		id = getResources().getIdentifier("dr"+NUMERO_STEREOTIPO+"imageko" , "drawable", packageName);

	//imposto un timer di attesa minimo di tre secondi e mezzo
	if(durationRS<3500)
		durationRS=3500;

	if(id!=0)
		visualizzaFinestra(id,durationRS);
	else
		faseSuccessiva(durationRS);

}

//abilita pulsanti risposte e categoria
private void abilitaPulsanti(boolean abilita)
{
	// This covers only the slots the current category shows, plus the category-change button.
	for (int i = 0,j=categoria.getRisposteDaVisualizzare(); i < j; i++) {
		findViewById(getResources().getIdentifier("Risposta"+(i+1),"id",packageName)).setEnabled(abilita);
	}

	findViewById(R.id.cambiaCategoria).setEnabled(abilita);
}

//crea la finestra in sovrimpressione
private void creaAnimazioneFinestra(int idImmagine,boolean fadeOut)
{
	// The fade-in lasts 1500 ms. The optional fade-out starts 3500 ms after the set begins and
	// lasts 1000 ms, so a timed overlay is invisible by 4500 ms.
	Animation fadeIn = new AlphaAnimation(0, 1);
	fadeIn.setInterpolator(new DecelerateInterpolator());
	fadeIn.setDuration(1500);
	Animation fadeOutAn = new AlphaAnimation(1, 0);
	fadeOutAn.setInterpolator(new AccelerateInterpolator());
	fadeOutAn.setDuration(1000);
	fadeOutAn.setStartOffset(3500);

	// Passing false lets each animation keep its own interpolator. setFillAfter keeps the final
	// alpha, so a faded-out overlay stays invisible until it is removed.
	AnimationSet anset = new AnimationSet(false);
	anset.addAnimation(fadeIn);

	anset.setFillAfter(true);

	// The field holds the newest overlay, and faseSuccessiva removes whichever overlay is current
	// when its timer fires.
	finestra = new View(getApplicationContext());

	if(fadeOut)
		anset.addAnimation(fadeOutAn);
	else
		finestra.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DomandaRisposta.this.finish();
				Intent intent = new Intent(getApplicationContext(), ActivityMain.class);
				intent.putExtra("avvio", "avvio");
				startActivity(intent);
			}
		});


		finestra.setBackgroundResource(idImmagine);
		// The overlay is sized to the full display in pixels so that it covers the whole game
		// screen.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels,getResources().getDisplayMetrics().heightPixels);

		((RelativeLayout)findViewById(R.id.drPrincipale)).addView(finestra,lp);
		finestra.startAnimation(anset);
	}

	//gestisce la finestra temporizzata
	public void visualizzaFinestra(int idImmagine,long duration)
	{
		abilitaPulsanti(false);

		creaAnimazioneFinestra(idImmagine,true);
		faseSuccessiva(duration);
	}

	// alla fine del periodo passato in input sparisce la finestra e si passa alla domanda successiva o alla fine del gioco
	private void faseSuccessiva(long duration)
	{
		// With or without an overlay, no answer counts until the next question.
		abilitaPulsanti(false);
		// The Handler is bound to the thread that creates it, here the UI thread, and runs the
		// step after duration ms.
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						((RelativeLayout)findViewById(R.id.drPrincipale)).removeView(finestra);
						// The game ends once the question just answered is number DomandePartita.
						// With 10 questions per game, the 10th answer leads to fineGioco instead
						// of an 11th question.
						if(Integer.parseInt(properties.getProperty("DomandePartita"))==domandePoste)
							fineGioco();
						else
						{
							// The buttons are re-enabled before the next question is drawn.
							abilitaPulsanti(true);
							cambiaDomanda();
						}
					}
				});

			}
		}, duration);
	}


	//pulsante cambia categoria
	public void cambiaCategoria(View v)
	{
		// Scoring restarts at question 1 for the next category in shuffled order, wrapping after
		// the last one; with 3 categories, index 2 goes back to 0. The View argument is not used.
		if(sottofondo!=null)
			sottofondo.release();
		sottofondo=null;
		domandePoste=1;
		risposteEsatte =0;
		if((indiceCategoriaCorrente + 1) == numeroCategorie)
			indiceCategoriaCorrente=0;
		else
			indiceCategoriaCorrente++;
		generaLayout();
		caricaAudioSottofondo();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		risposteEsatte=0;
		indiceCategoriaCorrente=0;
		// The game number comes from the intent. The AppBase.properties key "properties"+number
		// names this game's configuration file, and loading that file replaces the first
		// Properties.
		NUMERO_STEREOTIPO = getIntent().getStringExtra("NumeroStereotipo");
		properties = Util.getProperties(this, "AppBase.properties");
		packageName = "it.si.appbase";
		properties = Util.getProperties(this, properties.getProperty("properties"+NUMERO_STEREOTIPO));
		domandePoste = 1;
		numeroCategorie=Integer.parseInt(properties.getProperty("NumeroCategorie"));
		categoriaRandom = new ArrayList<Integer>();
		// Category numbers start at 1 to match the category file names.
		for (int i = 1; i <= numeroCategorie ; i++) {
			categoriaRandom.add(i);
		}
		Collections.shuffle(categoriaRandom);
		generaLayout();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This releases each audio object still held.
		if(sottofondo!=null)
			sottofondo.release();
		if(eventoInizio!=null)
			eventoInizio.release();
		if(eventoFine!=null)
			eventoFine.release();
		if(suono!=null)
			suono.release();
	}

	@Override
	protected void onPause() {
		// onPause only pauses the track, while onStop stops it.
		if(sottofondo!=null && sottofondo.isPlaying())
			sottofondo.pause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		if(sottofondo!=null && sottofondo.isPlaying())
			sottofondo.stop();
		super.onStop();
	}

	@Override
	protected void onResume() {
		// Only a track that is not playing and has already advanced past position 0 is restarted.
		if(sottofondo!=null && !sottofondo.isPlaying() && sottofondo.getCurrentPosition()!=0)
			sottofondo.start();
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		// After the default handling closes this screen, the main screen is opened with the
		// "avvio" extra.
		super.onBackPressed();
		Intent intent = new Intent(getApplicationContext(), ActivityMain.class);
		intent.putExtra("avvio", "avvio");
		startActivity(intent);
	}

}
