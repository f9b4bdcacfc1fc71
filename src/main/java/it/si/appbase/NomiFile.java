/*
 * Holds only string constants, with no methods or state: property keys, a file name, an Intent
 * extra name and name fragments, grouped by prefix for the base app and for the mini-apps (DR,
 * puzzle, RA, memo, books). The Puzzle activity shows how they are used together. It reads the
 * stereotype number from the Intent extra named by NUMERO_STEREOTIPO and loads AppBase.properties.
 * It then looks up APPBASE_PROPERTIES_MINIAPP plus that number to get the mini-app's own
 * properties file. Finally it reads the PUZZLE_* keys from that second file.
 */
package it.si.appbase;

public class NomiFile {

	/**
	 * APPBASE_NOME_FILE_PROPERTIES is the first file Puzzle opens; its values name the
	 * per-stereotype properties files rather than holding game settings directly.
	 */
	public static final String APPBASE_PREFISSO = "baseapp", APPBASE_NUMERO_STEREOTIPI = "stereotypesNumber", APPBASE_NOME_FILE_PROPERTIES = "AppBase.properties";
	public static final String APPBASE_STEREOTIPO = "stereotype";
	/**
	 * This is a key prefix, not a full key: Puzzle appends the stereotype number, so number "3"
	 * gives key "properties3". The value of that key is passed again to Util.getProperties as a
	 * file name, so each stereotype number needs its own entry.
	 */
	public static final String APPBASE_PROPERTIES_MINIAPP="properties";
	
	/**
	 * Many values repeat across groups ("imageok", "audiook", "background", "home", "welcome" and
	 * others). Distinct constants therefore compare equal as strings, and editing one constant
	 * changes only that field, not the others that share its value.
	 */
	public static final String APPBASE_IMMAGINE_LOGO = "baseapplogo", APPBASE_IMMAGINE_SFONDO = "baseappbackgroundimage",
			APPBASE_IMMAGINE_PLAY_ON = "baseapplistenon", APPBASE_IMMAGINE_PLAY_OFF = "baseapplistenoff",
			APPBASE_IMMAGINE_ICONA_MINIAPP = "miniappicon";
	
	public static final String APPBASE_IMMAGINE_APERTURA = "baseappwelcomeimage", APPBASE_VIDEO_APERTURA = "videoavvio";
	
	public static final String APPBASE_IMMAGINE_ANIMATA = "baseappanimframe";

	public static final String APPBASE_IMMAGINE_INFO = "baseappinfo";

	public static final String APPBASE_IMMAGINE_HOME = "baseapphome";
	   
	public static final String APPBASE_AUDIO_SOTTOFONDO = "baseappbackgroundaudio";
	
	public static final String APPBASE_AUDIO_APERTURA = "baseappwelcomeaudio";

	/**
	 * Both timing keys only name entries; the values and their units come from whatever properties
	 * file is read with them.
	 */
	public static final String APPBASE_TEMPO_ANIMAZIONE_FRAME = "delayBaseAnim";
	public static final String APPBASE_TEMPO_ANIMAZIONE_SPOSTAMENTO = "timeBaseAnim";
	
	public static final String DOMANDARISPOSTA_PREFISSO = "dr";
	/**
	 * NUMERO_STEREOTIPO is also the Intent extra name Puzzle reads, so the activity that starts a
	 * mini-app must put the number under exactly "NumeroStereotipo". DR_NUMERO_DOMANDE_PARTITA has
	 * the same value as RA_DOMANDE_PARTITA.
	 */
	public static final String NUMERO_STEREOTIPO = "NumeroStereotipo", DR_NUMERO_DOMANDE_PARTITA = "DomandePartita";
	public static final String DR_NUMERO_CATEGORIE = "NumeroCategorie";
	/**
	 * DR_STEREOTIPO and RA_STEREOTIPO are both "S", and DR_CATEGORIA is "C"; a key built from
	 * either prefix cannot be told apart by the letter alone.
	 */
	public static final String DR_STEREOTIPO = "S", DR_CATEGORIA = "C";
	public static final String DR_CAT_PREFISSO_CATEGORIA = "c";
	public static final String DR_DOM_PREFISSO_DOMANDA = "d";
	public static final String DR_CAT_RISPOSTE_DA_VISUALIZZARE = "RisposteDaVisualizzare";
	public static final String DR_CAT_RISPOSTA_GIUSTA = "RG", DR_CAT_RISPOSTA_SBAGLIATA = "RS";
	/**
	 * DR_CAT_IMMAGINE_DOMANDA equals DR_DOM_PREFISSO_DOMANDA ("d"), and DR_CAT_IMMAGINE_RISPOSTA
	 * equals RA_RISP_PREFISSO_RISPOSTA ("r").
	 */
	public static final String DR_CAT_IMMAGINE_DOMANDA = "d", DR_CAT_IMMAGINE_RISPOSTA = "r";
	public static final String DR_CAT_IMMAGINE_RISPOSTA_GIUSTA = "imageok", DR_CAT_IMMAGINE_RISPOSTA_SBAGLIATA = "imageko";
	public static final String DR_CAT_IMMAGINE_SFONDO = "background";
	public static final String DR_CAT_AUDIO_RISPOSTA_GIUSTA = "audiook", DR_CAT_AUDIO_RISPOSTA_SBAGLIATA = "audioko";
	public static final String DR_CAT_AUDIO_SOTTOFONDO = "music";
	public static final String DR_CAT_AUDIO_INTRODUZIONE = "audiowelcome";
	public static final String DR_DOM_IMMAGINE_SFONDO = "background";
	public static final String DR_DOM_IMMAGINE_RISPOSTA_GIUSTA = "imageok", DR_DOM_IMMAGINE_RISPOSTA_SBAGLIATA = "imageko";
	public static final String DR_DOM_AUDIO_RISPOSTA_GIUSTA = "audiook", DR_DOM_AUDIO_RISPOSTA_SBAGLIATA = "audioko";
	public static final String DR_IMMAGINE_FINE_PARTITA = "imageend", DR_IMMAGINE_PUNTEGGIO = "score";
	public static final String DR_IMMAGINE_CAMBIA_CATEGORIA = "changecat";
	public static final String DR_IMMAGINE_RISPOSTA_GIUSTA = "imageok", DR_IMMAGINE_RISPOSTA_SBAGLIATA = "imageko";
	public static final String DR_AUDIO_FINE_PARTITA = "audioend", DR_AUDIO_RISPOSTA_GIUSTA = "audiook", DR_AUDIO_RISPOSTA_SBAGLIATA = "audioko";
	
	public static final String DOMANDARISPOSTA_IMMAGINE_INFO = "infoimage";
	public static final String DOMANDARISPOSTA_IMMAGINE_INFO_BUTTON = "infobutton";
	public static final String DOMANDARISPOSTA_IMMAGINE_HOME_BUTTON = "home";
	public static final String DOMANDARISPOSTA_IMMAGINE_APERTURA = "welcome";
	
	public static final String PUZZLE_PREFISSO = "puzzle";
	/**
	 * Puzzle passes this value to MyConstant.initModalita as a raw string, with no parsing at this
	 * step.
	 */
	public static final String PUZZLE_MODALITA = "Modalita";
	/**
	 * Puzzle parses this value with Integer.parseInt, so a missing key (getProperty returns null)
	 * or a non-numeric value throws NumberFormatException while the activity is being created.
	 */
	public static final String PUZZLE_NUM_PEZZI = "NumeroPezzi";
	/**
	 * "Sidew" and "Sideh" are also the values of MEMO_SIDE_W and MEMO_SIDE_H. Puzzle parses both
	 * as integers and passes them to initPuzzleDescriptor after the piece count, in the order
	 * pieces, width divisions, height divisions.
	 */
	public static final String PUZZLE_NUM_DIVISIONI_LARGHEZZA = "Sidew";
	public static final String PUZZLE_NUM_DIVISIONI_ALTEZZA = "Sideh";
	
	public static final String PUZZLE_IMMAGINE_SFONDOSX = "sfondosx";
	public static final String PUZZLE_IMMAGINE_SFONDODX = "sfondodx";
	public static final String PUZZLE_IMMAGINE_SFONDOGRIGLIA = "sfondogriglia";
	public static final String PUZZLE_IMMAGINE_LOAD = "imageloaded";
	public static final String PUZZLE_IMMAGINE_ENDGAME = "imageendgame";
	public static final String PUZZLE_IMMAGINE_INFO = "infoimage";
	public static final String PUZZLE_IMMAGINE_INFO_BUTTON = "infobutton";
	public static final String PUZZLE_IMMAGINE_HOME_BUTTON = "home";
	public static final String PUZZLE_IMMAGINE_APERTURA = "welcome";
	
	public static final String PUZZLE_AUDIO_OK = "audiook", PUZZLE_AUDIO_KO = "audioko";
	public static final String PUZZLE_AUDIO_ENDGAME = "audioend";
	public static final String PUZZLE_AUDIO_INTRODUZIONE = "audiowelcome";
	
	public static final String RA_ARCHIVIO_DOMANDE = "ArchivioDomande", RA_DOMANDA = "D", RA_STEREOTIPO = "S";
	public static final String RA_DOM_PREFISSO_DOMANDA = "d";
	public static final String RA_DOM_IMMAGINE_SFONDO = "background";
	public static final String RA_DOM_IMMAGINE_RISPOSTA_GIUSTA = "imageok", RA_DOM_IMMAGINE_RISPOSTA_SBAGLIATA = "imageko";
	public static final String RA_IMMAGINE_FINE_PARTITA = "imageend", RA_IMMAGINE_PUNTEGGIO = "score";
	public static final String RA_IMMAGINE_RISPOSTA_GIUSTA = "imageok", RA_IMMAGINE_RISPOSTA_SBAGLIATA = "imageko";
	public static final String RA_IMMAGINE_SFONDO = "background";
	public static final String RA_RISP_PREFISSO_RISPOSTA = "r";
	public static final String RA_RISP_IMMAGINE_RISPOSTA = "image", RA_RISP_AUDIO_RISPOSTA = "audio";
	/**
	 * "RG" and "RS" are shared with DR_CAT_RISPOSTA_GIUSTA and DR_CAT_RISPOSTA_SBAGLIATA.
	 */
	public static final String RA_DOM_RISPOSTA_GIUSTA = "RG", RA_DOM_RISPOSTA_SBAGLIATA = "RS";
	public static final String RA_DOMANDE_PARTITA = "DomandePartita";
	public static final String RA_IMMAGINE_CAMERA_RETRO = "retro", RA_IMMAGINE_CAMERA_FRONTE = "fronte";
	public static final String RA_DOM_AUDIO_RISPOSTA_GIUSTA = "audiook", RA_DOM_AUDIO_RISPOSTA_SBAGLIATA = "audioko";
	public static final String RA_AUDIO_RISPOSTA_GIUSTA = "audiook", RA_AUDIO_RISPOSTA_SBAGLIATA = "audioko";
	public static final String RA_AUDIO_SOTTOFONDO = "music";
	public static final String RA_AUDIO_INTRODUZIONE = "audiowelcome";
	public static final String RA_DOM_AUDIO_DOMANDA = "audio";
	public static final String RA_AUDIO_FINE_PARTITA = "audioend";
	public static final String RA_DATASET = "database";
	
	public static final String REALTAAUMENTATA_IMMAGINE_INFO = "infoimage";
	public static final String REALTAAUMENTATA_IMMAGINE_INFO_BUTTON = "infobutton";
	public static final String REALTAAUMENTATA_IMMAGINE_HOME_BUTTON = "home";
	public static final String REALTAAUMENTATA_IMMAGINE_APERTURA = "welcome";
	public static final String REALTAAUMENTATA_PREFISSO = "ra";
	
	public static final String NOME_PACKAGE = "packageName";
	
	public static final String MEMO_PREFISSO = "memo";
	
	/**
	 * The four memo values share no common prefix with MEMO_PREFISSO; any key that combines them
	 * is assembled by the code that reads it.
	 */
	public static final String MEMO_ARRAY2_PRESENT = "Array2", MEMO_LAYOUT6_PRESENT = "Layout6", MEMO_LAYOUT8_PRESENT = "Layout8", MEMO_LAYOUT12_PRESENT = "Layout12";
	
	
	public final static String LIBRO_PREFISSO="books";
	/**
	 * LIBRO_NOME_PAGINA "p" and LIBRO_NOME_AUDIO "a" are single letters, so any names built from
	 * them depend on what the reading code appends.
	 */
	public final static String LIBRO_IMMAGINE_APERTURA="welcome", LIBRO_NUMERO_PAGINE="pageNumber", LIBRO_NOME_PAGINA="p",
			LIBRO_NOME_AUDIO="a", LIBRO_AUDIO_SFOGLIAMENTO="slide", LIBRO_PLAY_OFF="listenoff", LIBRO_PLAY_ON="listenon", LIBRO_IMMAGINE_VAI="go";
	public static final String LIBRO_EFFETTO_TRANSIZIONE = "transitionEffect", LIBRO_ORIENTATION="orientation",
			LIBRO_IMMAGINE_HOME_BUTTON="home", LIBRO_IMMAGINE_INFO="infoimage", LIBRO_IMMAGINE_INFO_BUTTON="infobutton";
	
	public static final String TIPO_STEREOTIPO = "TipoStereotipo";
	
	public static final String MEMO_AUDIO_OK = "audiook", MEMO_AUDIO_KO = "audioko";
	public static final String MEMO_IMMAGINE_LAYOUT6 = "changelayout6";
	public static final String MEMO_IMMAGINE_LAYOUT8 = "changelayout8";
	
	public static final String MEMO_AUDIO_FINE = "audioend";
	public static final String MEMO_AUDIO_SOTTOFONDO = "music";
	
	public static final String MEMO_IMMAGINE_SFONDO = "background";
	public static final String MEMO_IMMAGINE_RETRO_CARTE = "retrocarta";
	public static final String MEMO_AUDIO_ENTRATA = "audiowelcome";
	public static final String MEMO_IMMAGINE_LAYOUT12 = "changelayout12";
	public static final String MEMO_SIDE_W = "Sidew";
	public static final String MEMO_SIDE_H = "Sideh";
	public static final String MEMO_IMMAGINE_APERTURA = "welcome";
	public static final String MEMO_IMMAGINE_INFO_BUTTON = "infobutton";
	public static final String MEMO_IMMAGINE_INFO = "infoimage";
	/**
	 * MEMO_IMMAGINE_ARRAY2 ("carta2") differs from MEMO_ARRAY2_PRESENT ("Array2"); the two
	 * constants are not interchangeable.
	 */
	public static final String MEMO_IMMAGINE_HOME_BUTTON="home", MEMO_AUDIO_PRIMO_FLIP="pflip", MEMO_IMMAGINE_ARRAY1="carta1", MEMO_IMMAGINE_ARRAY2="carta2" ;
}
