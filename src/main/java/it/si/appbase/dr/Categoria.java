/*
 * Builds one quiz category from Android resources whose names start with "dr" + partecipante + "c"
 * + category number. The constructor caches the ids of the background, music and welcome audio. It
 * then counts the question images, shuffles the question numbers and creates a Domanda for each of
 * the first domandeCategoria of them. The event getters look up their ids on every call instead of
 * caching them.
 */
package it.si.appbase.dr;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

public class Categoria
{
	/*
	 * COSTRUTTORE
	 */
	public Categoria(Context pContext, String nomePackage, String nCategoria,
			Properties pFileCategoria, String partecipante,
			int domandeCategoria)
	{
		this.numeroCategoria = nCategoria;
		this.packageName = nomePackage;
		this.pCat = pFileCategoria;
		this.context = pContext;
		// For example, partecipante "1" and category "2" give "dr1c2", so the background is looked
		// up as "dr1c2background".
		prefissoFile = "dr" + partecipante + "c" + numeroCategoria;
		idImmagineSfondo = context.getResources().getIdentifier(prefissoFile + "background", "drawable", nomePackage);
		idAudioSottofondo = context.getResources().getIdentifier(prefissoFile + "music", "raw", nomePackage);
		idAudioIniziale = context.getResources().getIdentifier(prefissoFile + "audiowelcome", "raw", nomePackage);
		// A missing RisposteDaVisualizzare key makes getProperty return null, so toString throws
		// NullPointerException.
		risposteDaVisualizzare = Integer.valueOf(pFileCategoria.getProperty("RisposteDaVisualizzare").toString());
		/* importo il numero di domande presenti nell'archivio */
		String nomeFileDomanda = prefissoFile + "d";
		int x = 0;
		List<Integer> numeroDomanda = new ArrayList<Integer>();
		// Question 1 is counted even if "d1" is absent, and counting stops at the first gap: with
		// d1 to d4 present the list is [1,2,3,4].
		do
		{
			x++;
			numeroDomanda.add(x);
		} while (context.getResources().getIdentifier(nomeFileDomanda + (x + 1), "drawable", nomePackage) != 0);

		Collections.shuffle(numeroDomanda);

		// Each Domanda gets this value as its number of answer slots.
		int numeroRisposteDomanda = Integer.parseInt(pFileCategoria.getProperty("RisposteDaVisualizzare").toString());
		domande = new ArrayList<Domanda>();
		// If domandeCategoria exceeds the number of questions found, numeroDomanda.get(i) throws
		// IndexOutOfBoundsException.
		for (int i = 0; i < domandeCategoria; i++)
		{
			domande.add(new Domanda(pContext, nomePackage, nCategoria, numeroDomanda.get(i), pFileCategoria, partecipante, numeroRisposteDomanda));
		}
	}

	/*
	 * XXX: getter
	 */
	public String getNumeroCategoria()
	{
		return this.numeroCategoria;
	}

	public Properties getpCat()
	{
		return pCat;
	}

	public int getIdImmagineSfondo()
	{
		return idImmagineSfondo;
	}

	public int getIdAudioSottofondo()
	{
		return idAudioSottofondo;
	}

	public int getIdAudioIniziale()
	{
		return idAudioIniziale;
	}

	public int getRisposteDaVisualizzare()
	{
		return risposteDaVisualizzare;
	}

	public List<Domanda> getDomande()
	{
		return domande;
	}

	public int getEventoImmagineOK()
	{
		// Returns 0 when the resource does not exist, as getIdentifier does for any unknown name.
		return context.getResources().getIdentifier(prefissoFile + "imageok", "drawable", packageName);
	}

	public int getEventoImmagineKO()
	{
		return context.getResources().getIdentifier(prefissoFile + "imageko", "drawable", packageName);
	}

	public int getEventoAudioOK()
	{
		return context.getResources().getIdentifier(prefissoFile + "audiook", "raw", packageName);
	}

	public int getEventoAudioKO()
	{
		return context.getResources().getIdentifier(prefissoFile + "audioko", "raw", packageName);
	}

	public int getAudioIntroduzione()
	{
		return context.getResources().getIdentifier(prefissoFile + "audiowelcome", "raw", packageName);
	}

	public int getAudioSottofondo()
	{
		return context.getResources().getIdentifier(prefissoFile + "music", "raw", packageName);
	}

	/*
	 * XXX: oggetti classe
	 */
	private String numeroCategoria;
	private Properties pCat;
	private int idImmagineSfondo, idAudioSottofondo, idAudioIniziale, risposteDaVisualizzare;
	private Context context;
	private List<Domanda> domande;
	private String packageName;
	private String prefissoFile;

}
