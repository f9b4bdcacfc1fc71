/*
 * Holds one answer: the target name that selects it and the resource ids of its audio and image,
 * all filled through setters.
 */
package it.si.appbase.vuforia;

public class RARisposta {
    private String NomeTarget;
    private int Audio;
    private int Immagine;


    public int getAudio() {
        return Audio;
    }

    public void setAudio(int audio) {
        Audio = audio;
    }

    public int getImmagine() {
        return Immagine;
    }

    public void setImmagine(int immagine) {
        Immagine = immagine;
    }

    public String getNomeTarget() {
        return NomeTarget;
    }

    public void setNomeTarget(String nomeTarget) {
        this.NomeTarget = nomeTarget;
    }


}
