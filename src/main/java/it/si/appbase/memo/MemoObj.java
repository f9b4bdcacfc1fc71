package it.si.appbase.memo;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Properties;
import java.util.Random;

/*
 * Costruisce UNA partita (definita dalle sue proprietà)
 * genera gli archivi
 * seleziona le risorse scartando quelle non esistenti
 */
public class MemoObj
{
	/*
	 * COSTRUTTORE
	 */
	public MemoObj(Properties p, Context context, String partecipante,
			String opzione)
	{
		/* inizializzo le variabili booleane */
		array2present = Boolean.parseBoolean(p.getProperty("Array2"));
		// parseBoolean yields false for an absent key, so an unset flag means the option is not
		// available.
		layout6 = Boolean.parseBoolean(p.getProperty("Layout6"));
		layout8 = Boolean.parseBoolean(p.getProperty("Layout8"));
		layout12 = Boolean.parseBoolean(p.getProperty("Layout12"));

		String nomefile = "", test = "";

		/* ricerca degli elementi di Array1 */
		nomefile = "memo" + partecipante + "carta1";
		// Scans index 0, 1, 2, ... appended directly after "carta1" (partecipante "a" gives
		// "memoacarta10", "memoacarta11") and stops at the first missing index. If index 0 is
		// missing, the list stays empty.
		int x = 0;
		Array1 = new ArrayList<Integer>();
		do
		{
			test = nomefile + x;
			// x is incremented after the test, so the loop condition re-checks the name just tried
			// and the scan ends right after the first miss.
			if (context.getResources().getIdentifier(test, "drawable", opzione) != 0)
			{
				Array1.add(context.getResources().getIdentifier(test, "drawable", opzione));
			}
			x++;
		} while (context.getResources().getIdentifier(test, "drawable", opzione) != 0);

		// Array2 stays null when the flag is false; getCardArray2 then returns null.
		if (array2present)
		{
			/* ricerca degli elementi di Array2 */
			nomefile = "memo" + partecipante + "carta2";
			int y = 0;
			Array2 = new ArrayList<Integer>();
			do
			{
				test = nomefile + y;
				if (context.getResources().getIdentifier(test, "drawable", opzione) != 0)
				{
					Array2.add(context.getResources().getIdentifier(test, "drawable", opzione));
				}
				y++;
			} while (context.getResources().getIdentifier(test, "drawable", opzione) != 0);
		}

		/* ricerca degli elementi di Sfondi */
		nomefile = "memo" + partecipante + "background";
		// Same scan as the card lists; with no "background0" the list is empty.
		int z = 0;
		Sfondo = new ArrayList<Integer>();
		do
		{
			test = nomefile + z;
			if (context.getResources().getIdentifier(test, "drawable", opzione) != 0)
			{
				Sfondo.add(context.getResources().getIdentifier(test, "drawable", opzione));
			}
			z++;
		} while (context.getResources().getIdentifier(test, "drawable", opzione) != 0);

		/* ricerca degli elementi di RetroCarta */
		nomefile = "memo" + partecipante + "retrocarta";
		int j = 0;
		Retro = new ArrayList<Integer>();
		do
		{
			test = nomefile + j;
			if (context.getResources().getIdentifier(test, "drawable", opzione) != 0)
			{
				Retro.add(context.getResources().getIdentifier(test, "drawable", opzione));
			}
			j++;
		} while (context.getResources().getIdentifier(test, "drawable", opzione) != 0);

		/* ricerca degli elementi di Audio di background */
		nomefile = "memo" + partecipante + "music";
		// Music is looked up among raw resources, not drawables.
		int k = 0;
		Sottofondo = new ArrayList<Integer>();
		do
		{
			test = nomefile + k;
			if (context.getResources().getIdentifier(test, "raw", opzione) != 0)
			{
				Sottofondo.add(context.getResources().getIdentifier(test, "raw", opzione));
			}
			k++;
		} while (context.getResources().getIdentifier(test, "raw", opzione) != 0);

		/* ricerca audio iniziale */
		nomefile = "memo" + partecipante + "audiowelcome";
		// Each single resource below resolves to 0 when absent, which is how an optional sound or
		// button shows as missing.
		AudioEntrata = context.getResources().getIdentifier(nomefile, "raw", opzione);

		/* ricerca audio finale */
		nomefile = "memo" + partecipante + "audioend";
		AudioFine = context.getResources().getIdentifier(nomefile, "raw", opzione);

		/* ricerca dell'audio da visualizzare in caso di ok */
		nomefile = "memo" + partecipante + "audiook";
		AudioOk = context.getResources().getIdentifier(nomefile, "raw", opzione);

		/* ricerca dell'audio da visualizzare in caso di ko */
		nomefile = "memo" + partecipante + "audioko";
		AudioKo = context.getResources().getIdentifier(nomefile, "raw", opzione);

		nomefile = "memo" + partecipante + "pflip";
		AudioFlip = context.getResources().getIdentifier(nomefile, "raw", opzione);

		nomefile = "memo" + partecipante + "changelayout6";
		// Layout buttons; each id is 0 when that button image does not exist.
		tasto6 = context.getResources().getIdentifier(nomefile, "drawable", opzione);

		nomefile = "memo" + partecipante + "changelayout8";
		tasto8 = context.getResources().getIdentifier(nomefile, "drawable", opzione);

		nomefile = "memo" + partecipante + "changelayout12";
		tasto12 = context.getResources().getIdentifier(nomefile, "drawable", opzione);

		nomefile = "memo" + partecipante + "home";
		tastoHome = context.getResources().getIdentifier(nomefile, "drawable", opzione);

		/* mischio i risultati ottenuti */
		long seed = System.nanoTime();
		// Both card lists are shuffled with Random instances built from the same seed. When the
		// lists have the same size, they get the same permutation, so entry i of Array1 still
		// corresponds to entry i of Array2. With different sizes, that correspondence is lost.
		Collections.shuffle(Array1, new Random(seed));
		if (Array2 != null)
		{
			Collections.shuffle(Array2, new Random(seed));
		}
		// Backgrounds, card backs and music are shuffled independently of the cards and of each
		// other.
		Collections.shuffle(Sfondo);
		Collections.shuffle(Retro);
		Collections.shuffle(Sottofondo);

	}

	/* GETTER PER ACCEDERE ALLE VARIABILI! */
	public ArrayList<Integer> getCardArray1()
	{
		return this.Array1;
	}

	public ArrayList<Integer> getCardArray2()
	{
		return this.Array2;
	}

	public ArrayList<Integer> getSfondo()
	{
		return this.Sfondo;
	}

	public int getAudioOk()
	{
		return this.AudioOk;
	}

	public int getAudioKo()
	{
		return this.AudioKo;
	}

	public int getAudioEntrata()
	{
		return this.AudioEntrata;
	}

	public int getAudioFine()
	{
		return this.AudioFine;
	}

	public ArrayList<Integer> getRetro()
	{
		return this.Retro;
	}

	public ArrayList<Integer> getSottofondo()
	{
		return this.Sottofondo;
	}

	public boolean isArray2Present()
	{
		return this.array2present;
	}

	public boolean isLayout6Present()
	{
		return this.layout6;
	}

	public boolean isLayout8Present()
	{
		return this.layout8;
	}

	public boolean isLayout12Present()
	{
		return this.layout12;
	}

	public int getTasto6()
	{
		return this.tasto6;
	}

	public int getTasto8()
	{
		return this.tasto8;
	}

	public int getTasto12()
	{
		return this.tasto12;
	}

	public int getTastoHome()
	{
		return this.tastoHome;
	}

	public int getAudioFlip()
	{
		return this.AudioFlip;
	}

	/* VARIABILI DELLA CLASSE */
	private int AudioFlip;
	private ArrayList<Integer> Array1; /* uno dei due eventuali archivi immagini */
	private ArrayList<Integer> Array2; /* l'altro eventuale archivio immagini */
	private ArrayList<Integer> Sfondo; /* archivio degli eventuali sfondi */
	private ArrayList<Integer> Retro; /* archivio con gli eventuali sfondi per la carta coperta */
	private ArrayList<Integer> Sottofondo; /* archivio audio in sottofondo o in base al layout */
	private int AudioEntrata; /* audio da fare partire all'inizio del run, eventuale */
	private int AudioFine; /* audio di chiusura di run, eventuale */
	private int AudioOk; /* audio da fare partire in caso di coppia trovata, eventuale */
	private int AudioKo; /* audio da fare partire in caso di coppia non trovata, eventuale */
	private boolean array2present; /* true se utilizzo due archivi di immagini */
	private boolean layout6; /* true se mi servono layout tali da giocare con 6-8-12 carte */
	private boolean layout8;
	private boolean layout12;
	private int tasto6;
	private int tasto8;
	private int tasto12;
	private int tastoHome;
}
