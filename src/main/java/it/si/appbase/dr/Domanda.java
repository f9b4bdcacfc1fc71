package it.si.appbase.dr;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * One question: its drawable id and an array of answer drawable ids whose slot 0 always holds the
 * correct answer.
 */
public class Domanda
{

	/*
	 * Costruttore
	 */
	public Domanda(Context pContext, String nomePackage, String categoria,
			int numeroDomanda, Properties pFileCategoria, String partecipante,
			int risposteDaVisualizzare)
	{

		this.nomePackage = nomePackage;
		this.context = pContext;
		this.numeroDomanda = numeroDomanda;

		// The array length fixes how many answers are shown; slot 0 is the correct one and the
		// remaining slots are filled below.
		risposte = new int[risposteDaVisualizzare];

		prefissoFile = "dr" + partecipante + "c" + categoria;
		String nomeFileDomanda = prefissoFile + "d";
		// Answer names carry only the category prefix, not the question number, so every question
		// of the category draws from the same r1, r2, ... pool.
		String nomeFileRisposta = prefissoFile + "r";

		idImmagineSfondo = context.getResources().getIdentifier(prefissoFile + "d" + numeroDomanda + "background", "drawable", nomePackage);
		// Collects answer numbers 1..N and stops before the first missing r index; 1 is always
		// present.
		List<Integer> randomRisposta = new ArrayList<Integer>();
		int x = 0;

		/* vengono letti le risorse (immagini delle risposte) alla domanda */
		do
		{
			x++;
			randomRisposta.add(x);
		} while (context.getResources().getIdentifier(nomeFileRisposta + (x + 1), "drawable", nomePackage) != 0);

		domanda = context.getResources().getIdentifier(nomeFileDomanda + numeroDomanda, "drawable", nomePackage);

		/* le risposte vengono rimescolate.. salvando la risposta giusta */
		Collections.shuffle(randomRisposta); // la risposta giusta la elimino
		risposte[0] = context.getResources().getIdentifier(nomeFileRisposta + pFileCategoria.getProperty("RG" + numeroDomanda), "drawable", nomePackage);
		// Removing by Integer value, not by index, keeps the correct answer out of the
		// distractors. RG<n> must be a number.
		randomRisposta.remove(Integer.valueOf(Integer.parseInt(pFileCategoria.getProperty("RG" + numeroDomanda))));

		/* le risposte fissate escono subito dal sorteggio, anche quando il loro slot viene dopo uno casuale */
		for (int i = 1; i < risposteDaVisualizzare; i++)
			if (pFileCategoria.getProperty("RS" + numeroDomanda + i) != null)
				randomRisposta.remove(Integer.valueOf(Integer.parseInt(pFileCategoria.getProperty("RS" + numeroDomanda + i))));

		/* inserisco le risposte volute */
		for (int i = 1; i < risposteDaVisualizzare; i++)
		{
			/* XXX: se è settata con null allora la risposta è scelta a caso */
			if (pFileCategoria.getProperty("RS" + numeroDomanda + i) == null)
			{
				// Takes the last entry of the shuffled pool. The pool must hold enough answers for
				// every slot, otherwise get(-1) throws.
				risposte[i] = context.getResources().getIdentifier(nomeFileRisposta + randomRisposta.get(randomRisposta.size() - 1), "drawable", nomePackage);
				// remove(Object) drops by value; the entries are distinct, so exactly the last one
				// goes.
				randomRisposta.remove(randomRisposta.get(randomRisposta.size() - 1));

			} else
			/* se è stata definita una risposta specifica quella viene inserita */
			{
				// The key is "RS" + question + slot, e.g. question 3, slot 2 reads "RS32". The
				// chosen answer already left the pool above, so no random slot repeats it.
				risposte[i] = context.getResources().getIdentifier(nomeFileRisposta + pFileCategoria.getProperty("RS" + numeroDomanda + i), "drawable", nomePackage);
			}

		}

	}

	/*
	 * getter
	 */
	public int getDomanda()
	{
		return this.domanda;
	}

	public int[] getRisposte()
	{
		return this.risposte;
	}

	/**
	 * Questi sono i metodi per la ricerca degli eventi (immagini+suono ok ko)
	 * per la Domanda
	 */
	public int getEventoImmagineOK()
	{
		// Looked up on every call; 0 when this question has no event resource of its own.
		return context.getResources().getIdentifier(prefissoFile + "d" + numeroDomanda + "imageok", "drawable", nomePackage);
	}

	public int getEventoImmagineKO()
	{
		return context.getResources().getIdentifier(prefissoFile + "d" + numeroDomanda + "imageko", "drawable", nomePackage);
	}

	public int getEventoAudioOK()
	{
		return context.getResources().getIdentifier(prefissoFile + "d" + numeroDomanda + "audiook", "raw", nomePackage);
	}

	public int getEventoAudioKO()
	{
		return context.getResources().getIdentifier(prefissoFile + "d" + numeroDomanda + "audioko", "raw", nomePackage);
	}

	public int getIdImmagineSfondo()
	{
		return idImmagineSfondo;
	}

	private int idImmagineSfondo;
	private Context context;
	private int[] risposte;
	private int domanda;
	private int numeroDomanda;
	String nomePackage;
	String prefissoFile;
}
