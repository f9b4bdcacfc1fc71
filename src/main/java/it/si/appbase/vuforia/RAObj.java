package it.si.appbase.vuforia;

import android.content.Context;

import java.util.ArrayList;
import java.util.Properties;

/**
 * Game settings read from properties. Every media id is resolved once here and is 0 when the named
 * resource does not exist.
 */
public class RAObj {

    private String dataset;
    private int DomadePartita;

    private ArrayList<Integer> immaginePunteggio;
    private int imSfondo;
    private int imCameraFronte;
    private int imCameraRetro;
    private int aSottofondo;
    private int imRispostaGiusta;
    private int imRispostaSbagliata;
    private int aIntroduzione;
    private int audioRispostaGiusta;
    private int audioRispostaSbagliata;
    private int imFinePartita;
    private int aFinePartita;


    public RAObj(Properties p, Context context, String numeroStereotipo, String nomePackage) {


        // null when the properties have no "database" key.
        dataset = p.getProperty("database");
        // Integer.parseInt throws NumberFormatException if "DomandePartita" is missing or not an
        // integer, so the properties must contain it.
        DomadePartita = Integer.parseInt(p.getProperty("DomandePartita"));



        //Immagini relative al punteggio
        String nomeFile = "ra" + numeroStereotipo + "score";
        immaginePunteggio = new ArrayList<Integer>();
        // Score images must be numbered from 0 with no gaps, for example "ra2score0", "ra2score1".
        // Lookup stops at the first missing one, and if "ra2score0" is absent the list is empty.
        for(int i = 0; context.getResources().getIdentifier(nomeFile + i, "drawable", nomePackage) != 0; i++){
            immaginePunteggio.add(context.getResources().getIdentifier(nomeFile + i, "drawable", nomePackage));
        }


        //Immagini di supporto all'evento
        nomeFile = "ra" + numeroStereotipo + "background";
        // Each name follows "ra" + numeroStereotipo + suffix, for example "ra2background".
        imSfondo = context.getResources().getIdentifier(nomeFile, "drawable", nomePackage);

        nomeFile = "ra" + numeroStereotipo + "fronte";
        imCameraFronte = context.getResources().getIdentifier(nomeFile, "drawable", nomePackage);

        nomeFile = "ra" + numeroStereotipo + "retro";
        imCameraRetro = context.getResources().getIdentifier(nomeFile, "drawable", nomePackage);

        nomeFile = "ra" + numeroStereotipo + "music";
        aSottofondo = context.getResources().getIdentifier(nomeFile, "raw", nomePackage);

        nomeFile = "ra" + numeroStereotipo + "imageok";
        imRispostaGiusta = context.getResources().getIdentifier(nomeFile, "drawable", nomePackage);

        nomeFile = "ra" + numeroStereotipo + "imageko";
        imRispostaSbagliata= context.getResources().getIdentifier(nomeFile, "drawable", nomePackage);

        nomeFile = "ra" + numeroStereotipo + "audiowelcome";
        aIntroduzione = context.getResources().getIdentifier(nomeFile, "raw", nomePackage);

        nomeFile = "ra" + numeroStereotipo + "audiook";
        audioRispostaGiusta= context.getResources().getIdentifier(nomeFile, "raw", nomePackage);

        nomeFile = "ra" + numeroStereotipo + "audioko";
        audioRispostaSbagliata = context.getResources().getIdentifier(nomeFile, "raw", nomePackage);

        nomeFile = "ra" + numeroStereotipo + "imageend";
        imFinePartita = context.getResources().getIdentifier(nomeFile, "drawable", nomePackage);

        nomeFile = "ra" + numeroStereotipo + "audioend";
        aFinePartita = context.getResources().getIdentifier(nomeFile, "raw", nomePackage);

    }


    /**
     * Restituisce l'immagine della risposta giusta
     * @return id immagine drawable
     */
    public int getImmagineRispostaGiusta() {
        return imRispostaGiusta;
    }


    /**
     * Restituisce l'immagine della risposta sbagliata
     * @return id immagine drawable
     */
    public int getImmagineRispostaSbagliata() {
        return imRispostaSbagliata;
    }


    /**
     * Restituisce l'immagine dello sfondo totale
     * @return id immagine drawable
     */
    public int getImmagineSfondo() {
        return imSfondo;
    }


    /**
     * Restituisce l'audio della risposta giusta
     * @return raw id file audio
     */
    public int getAudioRispostaGiusta() {
        return audioRispostaGiusta;
    }

    /**
     * Restituisce l'audio della risposta sbagliata
     * @return raw id file audio
     */
    public int getAudioRispostaSbagliata() {
        return audioRispostaSbagliata;
    }

    /**
     * Restituisce l'immagine della fine partita
     * @return id immagine drawable
     */
    public int getImmagineFinePartita() {
        return imFinePartita;
    }

    /**
     * Restituisce l'audio della fine partita
     * @return raw id file audio
     */
    public int getaFinePartita() {
        return aFinePartita;
    }


    /**
     * Restituisce l'audio della sottofondo
     * @return raw id file audio
     */
    public int getaSottofondo() {
        return aSottofondo;
    }

    /**
     * Restituisce l'audio della introduzione
     * @return raw id file audio
     */
    public int getaIntroduzione() {
        return aIntroduzione;
    }



    /**
     * Restituisce l'immagine della camera frontale
     * @return id immagine drawable
     */
    public int getImCameraFronte() {
        return imCameraFronte;
    }




    /**
     * Restituisce l'immagine della camera retro
     * @return id immagine drawable
     */
    public int getImCameraRetro() {
        return imCameraRetro;
    }

    /**
     * Restituisce il nome del dataset
     * @return nome file dataset
     */
    public String getDataset() {
        return dataset;
    }



    /**
     * Restituisce il numero di domande da fare al giocatore
     * @return numero domande
     */
    public int getDomadePartita() {
        return DomadePartita;
    }



    /**
     * Restituisce il buffer di immagini relative al punteggio
     * @return buffer immagini punteggio
     */
    public ArrayList<Integer> getImmaginePunteggio(){
        // Returns the internal list itself, so caller changes are visible here.
        return immaginePunteggio;
    }
}
