package it.si.appbase.vuforia;

import android.content.Context;

import java.util.ArrayList;
import java.util.Properties;

/**
 * One question: names of its right and wrong targets plus media resource ids, all looked up by
 * name in nomePackage.
 */
public class RADomanda {
    private int numeroDomanda;
    private ArrayList<RARisposta> risposteGiuste;
    private ArrayList<RARisposta> risposteSbagliate;
    private Context context;
    String nomePackage;
    String prefissoFile;


    /**
     * @param context Activity chiamata
     * @param nomePackage nome del package dove si trovano i dati
     * @param numeroDomanda numero della domanda
     * @param pDomanda proprietà della domanda
     * @param numeroStereotipo stereotipo in uso
     */
    public RADomanda(Context context, String nomePackage, int numeroDomanda, Properties pDomanda, String numeroStereotipo){
        this.nomePackage = nomePackage;
        this.context = context;
        this.numeroDomanda = numeroDomanda;
        // For example, numeroStereotipo "2" gives the prefix "ra2".
        prefissoFile = "ra" + numeroStereotipo;

        risposteGiuste = new ArrayList<RARisposta>();

        // Reads RG1, RG2, ... and stops at the first missing key. A gap such as RG1, RG3 keeps
        // only RG1, and a missing RG1 gives an empty list.
        for(int i = 1; pDomanda.getProperty("RG"+i) != null; i++){
            RARisposta risposta = new RARisposta() ;
            risposta.setNomeTarget(pDomanda.getProperty("RG"+i));


            // For prefix "ra2", question 3 and answer 1 this is "ra2d3r1audio". getIdentifier
            // returns 0 when no such resource exists.
            String nomeFile = prefissoFile + "d"+numeroDomanda+"r"+i+"audio";
            risposta.setAudio(context.getResources().getIdentifier(nomeFile, "raw", nomePackage));

            nomeFile = prefissoFile + "d"+numeroDomanda+"r"+i+"image";
            risposta.setImmagine(context.getResources().getIdentifier(nomeFile, "drawable", nomePackage));

            risposteGiuste.add(risposta);
        }

        risposteSbagliate = new ArrayList<RARisposta>();
        for(int i = 1; pDomanda.getProperty("RS"+i) != null; i++) {
            RARisposta risposta = new RARisposta();
            risposta.setNomeTarget(pDomanda.getProperty("RS" + i));

            // Wrong answers are numbered after the right ones: with RG1 and RG2, RS1 resolves to
            // the audio and image names of r3.
            String nomeFile = prefissoFile + "d"+numeroDomanda+"r"+(risposteGiuste.size()+i)+"audio";
            risposta.setAudio(context.getResources().getIdentifier(nomeFile, "raw", nomePackage));

            nomeFile = prefissoFile + "d"+numeroDomanda+"r"+(risposteGiuste.size()+i)+"image";
            risposta.setImmagine(context.getResources().getIdentifier(nomeFile, "drawable", nomePackage));
            
            
            risposteSbagliate.add(risposta);
        }




    }



    /**
     * Metodo che restituisce il file audio relativo alla domanda che si sta analizzando
     * @return id del raw file audio
     */
    public int getAudioDomanda() {
        // For example "ra2d3audio". The result is 0 if the resource is absent.
        String nomeFile = prefissoFile + "d" + numeroDomanda + "audio";
        return context.getResources().getIdentifier(nomeFile, "raw" , nomePackage);
    }

    
    /**
     * Metodo che restituisce il file immagine relativo alla domanda che si sta analizzando
     * @return id del drawable immagine
     */
    public int getImmagineDomanda() {
        // The question image has no suffix, for example "ra2d3".
        String nomeFile = prefissoFile+ "d" + numeroDomanda;
        return context.getResources().getIdentifier(nomeFile, "drawable",nomePackage);
    }


    /**
     * Metodo che restituisce il file immagine ok relativo alla domanda che si sta analizzando
     * @return id del drawable immagine
     */
    public int getEventoImmagineOK() {
        String nomeFile = prefissoFile+ "d" + numeroDomanda +"imageok";
        return context.getResources().getIdentifier(nomeFile, "drawable",nomePackage);
    }


    /**
     * Metodo che restituisce il file immagine ko relativo alla domanda che si sta analizzando
     * @return id del drawable immagine
     */
    public int getEventoImmagineKO() {
        String nomeFile = prefissoFile+ "d" + numeroDomanda + "imageko";
        return context.getResources().getIdentifier(nomeFile, "drawable",nomePackage);
    }

    /**
     * Metodo che restituisce il file audio ok relativo alla domanda che si sta analizzando
     * @return id del raw file audio
     */
    public int getEventoAudioOK() {
        String nomeFile = prefissoFile+ "d" + numeroDomanda+"audiook";
        return context.getResources().getIdentifier(nomeFile, "raw",nomePackage);
    }


    /**
     * Metodo che restituisce il file audio ko relativo alla domanda che si sta analizzando
     * @return id del raw file audio
     */
    public int getEventoAudioKO() {
        String nomeFile = prefissoFile+ "d" + numeroDomanda+"audioko";
        return context.getResources().getIdentifier(nomeFile, "raw",nomePackage);
    }


    /**
     * Metodo che restituisce il file immagine di sfondo relativo alla domanda che si sta analizzando
     * @return id del drawable immagine
     */
    public int getIdImmagineSfondo() {
        String nomeFile = prefissoFile + "d" + numeroDomanda + "background";
        return context.getResources().getIdentifier(nomeFile, "drawable" , nomePackage);
    }


    /**
     * Metodo che restituisce la lista delle risposte giuste della domanda che si sta analizzando
     * @return buffer di {@link RARisposta}
     */
    public ArrayList<RARisposta> getRisposteGiuste() {
        // Returns the internal list itself, so changes made by the caller affect this question.
        return risposteGiuste;
    }

    /**
     * Metodo che restituisce la lista delle risposte sbagliate della domanda che si sta analizzando
     * @return buffer di {@link RARisposta}
     */
    public ArrayList<RARisposta> getRisposteSbagliate() {
        return risposteSbagliate;
    }
}
