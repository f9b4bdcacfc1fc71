/*
 * Runs an augmented-reality quiz in which each question shows an image and plays a sound, and the
 * player answers by pointing the camera at a printed image target. onCreate reads the mini-app's
 * properties through the stereotype number in the intent, shuffles the question numbers, sets up
 * the Vuforia session and the GL renderer, and shows the first question. The renderer's
 * recognition callback comes on the GL thread and is posted to the UI thread. There valutaRisposta
 * matches the target name against the question's right and wrong answers. A match shows an outcome
 * overlay, after which mostraEsito moves on to the next question or to the fineGioco score screen,
 * and the lifecycle methods start and stop the camera, tracker, GL view and music in matching
 * pairs.
 */
package it.si.appbase;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qualcomm.vuforia.CAMERA_DIRECTION;

import it.si.appbase.util.Util;
import it.si.appbase.vuforia.ImageTargetRenderer;
import it.si.appbase.vuforia.RADomanda;
import it.si.appbase.vuforia.RAObj;
import it.si.appbase.vuforia.RARisposta;
import it.si.appbase.vuforia.Application.SampleApplicationSession;
import it.si.appbase.vuforia.util.LoadingDialogHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

public class RealtaAumentata extends Activity {

	/**
	 * Its container is the R.id.caricamento view, assigned in onCreate before the session and
	 * renderer are built.
	 */
	public LoadingDialogHandler loadingDialogHandler;

	/**
	 * NUMERO_STEREOTIPO is the mini-app number from the intent, kept as text because it is joined
	 * into property keys and question file names.
	 */
	private String packageName, NUMERO_STEREOTIPO;
	private RAObj raObj;
	/**
	 * domandePoste is both the index of the current question in domandeRandom and, after each
	 * outcome, the count of questions finished; risposteEsatte counts right answers only.
	 */
	private List<Integer> domandeRandom;
	private int domandePoste, risposteEsatte;
	private RADomanda domanda;
	private SampleApplicationSession sessione;
	private ImageTargetRenderer renderer;
	private GLSurfaceView vistaCamera;
	/**
	 * Starts as the back camera, is changed by cambiaCamera, and is reused by onResume so the
	 * chosen camera survives a pause.
	 */
	private int camera = CAMERA_DIRECTION.CAMERA_DIRECTION_BACK;
	private MediaPlayer sottofondo;
	private SoundPool suoni;
	private Handler handler;
	/**
	 * Holds the overlay currently on raPrincipale so the delayed runnable in mostraEsito removes
	 * that same view.
	 */
	private View finestra;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.realta_aumentata);

		NUMERO_STEREOTIPO = getIntent().getStringExtra(NomiFile.NUMERO_STEREOTIPO);
		packageName = "it.si.appbase";
		Properties properties = Util.getProperties(this, NomiFile.APPBASE_NOME_FILE_PROPERTIES);
		// Two-step lookup: the main properties give, under the prefix plus the mini-app number
		// (e.g. "2"), the name of this mini-app's own file, which then replaces them.
		properties = Util.getProperties(this, properties.getProperty(NomiFile.APPBASE_PROPERTIES_MINIAPP + NUMERO_STEREOTIPO));
		raObj = new RAObj(properties, this, NUMERO_STEREOTIPO, packageName);

		// le domande dell'archivio sono numerate da 1; la partita ne pone le prime DomandePartita mescolate
		domandeRandom = new ArrayList<Integer>();
		// The archive size is read once as j; with 5 questions the list is 1..5, then shuffled,
		// e.g. to 3,1,5,2,4, so each game asks them in a new order without repeats.
		for (int i = 1, j = Integer.parseInt(properties.getProperty(NomiFile.RA_ARCHIVIO_DOMANDE)); i <= j; i++) {
			domandeRandom.add(i);
		}
		Collections.shuffle(domandeRandom);
		domandePoste = 0;
		risposteEsatte = 0;
		// Created on the main thread, so runnables posted to it, including the recognition result
		// and the outcome delay, run on the UI thread.
		handler = new Handler();

		// la vista di caricamento resta finché il renderer non la nasconde
		loadingDialogHandler = new LoadingDialogHandler(this);
		loadingDialogHandler.mLoadingDialogContainer = findViewById(R.id.caricamento);

		findViewById(R.id.fronte).setBackgroundResource(raObj.getImCameraFronte());
		findViewById(R.id.retro).setBackgroundResource(raObj.getImCameraRetro());

		sessione = new SampleApplicationSession(this);
		// The dataset must be loaded and activated here, before onResume calls avviaAR, which
		// starts the tracker created by this call.
		sessione.inizializzaAR(raObj.getDataset());
		renderer = new ImageTargetRenderer(this, sessione);
		renderer.setOnRecognizedListener(new ImageTargetRenderer.OnRecognizedListener() {
			@Override
			public void onRecognized() {
				// chiamato dal thread GL: la risposta si valuta sul thread UI
				final String target = renderer.getTargetRiconosciuto();
				// The target name is read now, at callback time, and handed to the UI thread as a
				// final local.
				handler.post(new Runnable() {
					@Override
					public void run() {
						valutaRisposta(target);
					}
				});
			}
		});
		vistaCamera = (GLSurfaceView) findViewById(R.id.camera);
		// The OpenGL ES 2.0 context must be requested before setRenderer.
		vistaCamera.setEGLContextClientVersion(2);
		vistaCamera.setRenderer(renderer);

		// i suoni partono appena caricati
		suoni = new SoundPool(1, AudioManager.STREAM_MUSIC, 1);
		// Set before any load, so the intro sound loaded just below already plays on completion;
		// the pool has a single stream.
		suoni.setOnLoadCompleteListener(Util.SUONA_AL_CARICAMENTO);
		if (raObj.getaSottofondo() != 0) {
			// Only prepared here; playback starts in onResume. An id of 0 leaves sottofondo null,
			// which the lifecycle methods check.
			sottofondo = MediaPlayer.create(this, raObj.getaSottofondo());
			sottofondo.setLooping(true);
		}
		suona(raObj.getaIntroduzione());
		generaDomanda();
	}

	// un id 0 indica un audio assente
	private void suona(int idAudio) {
		if (idAudio != 0)
			suoni.load(this, idAudio, 1);
	}

	// il primo id diverso da 0: risposta, domanda, partita
	private static int primo(int... id) {
		// The order of the arguments sets the priority: primo(0, 7, 9) returns 7, and primo(0, 0,
		// 0) returns 0, the "no resource" value.
		for (int i : id)
			if (i != 0)
				return i;
		return 0;
	}

	//mostra la domanda successiva
	private void generaDomanda() {
		int numero = domandeRandom.get(domandePoste);
		// The question file name is RA_STEREOTIPO, the mini-app number, RA_DOMANDA, the question
		// number and ".properties".
		Properties pDomanda = Util.getProperties(this, NomiFile.RA_STEREOTIPO + NUMERO_STEREOTIPO + NomiFile.RA_DOMANDA + numero + ".properties");
		domanda = new RADomanda(this, packageName, numero, pDomanda, NUMERO_STEREOTIPO);
		findViewById(R.id.raPrincipale).setBackgroundResource(primo(domanda.getIdImmagineSfondo(), raObj.getImmagineSfondo()));
		findViewById(R.id.domanda).setBackgroundResource(domanda.getImmagineDomanda());
		suona(domanda.getAudioDomanda());
	}

	// target riconosciuto: giusto, sbagliato o di nessuna delle due liste
	private void valutaRisposta(String target) {
		// Right answers are searched first, so a target listed in both lists counts as right.
		for (RARisposta risposta : domanda.getRisposteGiuste()) {
			if (risposta.getNomeTarget().equals(target)) {
				risposteEsatte++;
				mostraEsito(primo(risposta.getImmagine(), domanda.getEventoImmagineOK(), raObj.getImmagineRispostaGiusta()),
						primo(risposta.getAudio(), domanda.getEventoAudioOK(), raObj.getAudioRispostaGiusta()));
				return;
			}
		}
		for (RARisposta risposta : domanda.getRisposteSbagliate()) {
			if (risposta.getNomeTarget().equals(target)) {
				mostraEsito(primo(risposta.getImmagine(), domanda.getEventoImmagineKO(), raObj.getImmagineRispostaSbagliata()),
						primo(risposta.getAudio(), domanda.getEventoAudioKO(), raObj.getAudioRispostaSbagliata()));
				return;
			}
		}
		// target estraneo alla domanda: si ignora e si riconosce di nuovo
		renderer.abilitaRiconoscimento();
	}

	// mostra l'esito per la durata dell'audio (almeno tre secondi e mezzo), poi domanda successiva o fine
	private void mostraEsito(int idImmagine, int idAudio) {
		// With a 5000 ms audio the overlay lasts 5000 ms; with 2000 ms or no audio it lasts 3500
		// ms.
		long durata = 3500;
		if (idAudio != 0) {
			suona(idAudio);
			durata = Math.max(durata, Util.getSoundDuration(this, idAudio));
		}
		finestra = new View(this);
		finestra.setBackgroundResource(idImmagine);
		((RelativeLayout) findViewById(R.id.raPrincipale)).addView(finestra, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				((RelativeLayout) findViewById(R.id.raPrincipale)).removeView(finestra);
				domandePoste++;
				// The game ends when the questions finished equal the per-game count from RAObj.
				if (domandePoste == raObj.getDomadePartita())
					fineGioco();
				else {
					generaDomanda();
					// Recognition is re-enabled only after the new question is set, so the next
					// target is judged against it.
					renderer.abilitaRiconoscimento();
				}
			}
		}, durata);
	}

	//fine gioco: immagine e audio finali, punteggio in cifre; il tocco torna al menu
	private void fineGioco() {
		suona(raObj.getaFinePartita());
		RelativeLayout principale = (RelativeLayout) findViewById(R.id.raPrincipale);
		finestra = new View(this);
		finestra.setBackgroundResource(raObj.getImmagineFinePartita());
		// The tap closes this screen and opens the menu with "avvio", so the menu skips its
		// welcome image.
		finestra.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RealtaAumentata.this.finish();
				tornaAlMenu();
			}
		});
		principale.addView(finestra, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		// una cifra per immagine, 60 dp ciascuna
		LinearLayout layoutPunteggio = new LinearLayout(this);
		layoutPunteggio.setOrientation(LinearLayout.HORIZONTAL);
		// Each decimal digit picks an image by index: a score of 12 shows entries 1 and 2 of
		// getImmaginePunteggio, so that list is indexed by digit value.
		String punteggio = String.valueOf(risposteEsatte);
		// At 320 dpi, 60 dp gives 60 * 320 / 160 = 120 px per digit.
		int lato = (int) Util.convertDpToPixel(60, this);
		for (int j = 0; j < punteggio.length(); j++) {
			View v = new View(this);
			v.setBackgroundResource(raObj.getImmaginePunteggio().get(Integer.parseInt(punteggio.substring(j, j + 1))));
			layoutPunteggio.addView(v, new LinearLayout.LayoutParams(lato, lato));
		}
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		principale.addView(layoutPunteggio, lp);
	}

	private void tornaAlMenu() {
		Intent intent = new Intent(getApplicationContext(), ActivityMain.class);
		intent.putExtra("avvio", "avvio");
		startActivity(intent);
	}

	//pulsanti fronte e retro: passa alla camera anteriore o posteriore
	public void cambiaCamera(View v) {
		// Any view other than fronte selects the back camera.
		camera = v.getId() == R.id.fronte ? CAMERA_DIRECTION.CAMERA_DIRECTION_FRONT : CAMERA_DIRECTION.CAMERA_DIRECTION_BACK;
		// Camera and tracker are stopped before restarting with the new direction.
		sessione.fermaAR();
		sessione.avviaAR(camera);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Camera and tracker start before the GL view resumes and the renderer is flagged active;
		// onPause undoes these steps in reverse order.
		sessione.avviaAR(camera);
		vistaCamera.onResume();
		renderer.mIsActive = true;
		if (sottofondo != null)
			sottofondo.start();
	}

	@Override
	protected void onPause() {
		renderer.mIsActive = false;
		vistaCamera.onPause();
		sessione.fermaAR();
		// Music is paused only if it is playing, so a pause before it ever started does nothing.
		if (sottofondo != null && sottofondo.isPlaying())
			sottofondo.pause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The session is torn down after onPause has already stopped the camera and tracker.
		super.onDestroy();
		sessione.deinizializzaAR();
		suoni.release();
		if (sottofondo != null)
			sottofondo.release();
	}

	@Override
	public void onBackPressed() {
		// The default back handling finishes this activity, then the menu is started with the
		// "avvio" extra.
		super.onBackPressed();
		tornaAlMenu();
	}
}
