/*
 * Draws each camera frame through the Vuforia renderer and reports the first recognized image
 * target. GLSurfaceView calls onSurfaceCreated, which must come before any drawn frame because it
 * sets mRenderer; onDrawFrame then draws only while mIsActive is true. When a frame has trackable
 * results, the first one's name is stored, the listener is called and the trovato latch is set. No
 * further target is reported until abilitaRiconoscimento clears the latch.
 */
package it.si.appbase.vuforia;

import android.annotation.SuppressLint;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.qualcomm.vuforia.Renderer;
import com.qualcomm.vuforia.State;
import com.qualcomm.vuforia.Trackable;
import com.qualcomm.vuforia.TrackableResult;
import com.qualcomm.vuforia.VIDEO_BACKGROUND_REFLECTION;

import it.si.appbase.RealtaAumentata;
import it.si.appbase.vuforia.Application.SampleApplicationSession;
import it.si.appbase.vuforia.util.LoadingDialogHandler;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ImageTargetRenderer implements GLSurfaceView.Renderer {
    public boolean mIsActive = false;

    private Renderer mRenderer;
    private RealtaAumentata mActivity;
    private SampleApplicationSession vuforiaAppSession;

    /**
     * Latch set by the first reported target and cleared only by abilitaRiconoscimento; while it
     * is true, renderFrame reports nothing.
     */
    private boolean trovato = false;
    private String targetRiconosciuto;

    private OnRecognizedListener onRecognizedListener;
    public interface OnRecognizedListener {
        void onRecognized(

                );
    }
    public void setOnRecognizedListener(OnRecognizedListener onRecognizedListener) {
        this.onRecognizedListener = onRecognizedListener;
    }

    @SuppressLint("ShowToast")
    public ImageTargetRenderer(RealtaAumentata activity, SampleApplicationSession session) {
        mActivity = activity;
        vuforiaAppSession = session;
    }

    @Override
    public void onDrawFrame(GL10 gl) {

        // mIsActive starts false, so frames draw nothing until a caller sets it.
        if (!mIsActive)
            return;


        // Renderizza il video
        renderFrame();
    }


    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Inizializzazione rendering
        initRendering();

        // Chiama il metodo Vuforia Function per disegnare nella surface
        vuforiaAppSession.onSurfaceCreated();
    }


    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Chiama il metodo Vuforia Function per ottenere la view nuova

        vuforiaAppSession.onSurfaceChanged(width, height);


    }


    /**
     * Posts HIDE_LOADING_DIALOG to the activity's handler, so the loading view is changed on the
     * handler's thread rather than on the GL thread.
     */
    private void initRendering() {
        mRenderer = Renderer.getInstance();
        mActivity.loadingDialogHandler
                .sendEmptyMessage(LoadingDialogHandler.HIDE_LOADING_DIALOG);
    }

    private void renderFrame() {


        // begin and end bracket the frame; state holds this frame's trackable results.
        State state = mRenderer.begin();
        mRenderer.drawVideoBackground();

        GLES20.glEnable(GLES20.GL_DEPTH_TEST);

        GLES20.glEnable(GLES20.GL_CULL_FACE);
        GLES20.glCullFace(GLES20.GL_BACK);
        // A reflected video background reverses the triangle winding, so the front face becomes
        // clockwise to keep back-face culling consistent.
        if (Renderer.getInstance().getVideoBackgroundConfig().getReflection() == VIDEO_BACKGROUND_REFLECTION.VIDEO_BACKGROUND_REFLECTION_ON)
            GLES20.glFrontFace(GLES20.GL_CW); // Faccia anteriore dell'immagine riflessa
        else
            GLES20.glFrontFace(GLES20.GL_CCW); // Faccia anteriore dell'immagine



        // Riconosce solo il primo target finché non viene riabilitato il riconoscimento
        for (int tIdx = 0; tIdx < state.getNumTrackableResults(); tIdx++) {

            // With several results only index 0 is reported, and later indexes are skipped once
            // the latch is set; the listener must already be set here, since it is called without
            // a check.
            if (!trovato) {
                TrackableResult result = state.getTrackableResult(tIdx);
                Trackable trackable = result.getTrackable();
                targetRiconosciuto =  trackable.getName();
                onRecognizedListener.onRecognized();
                trovato = true;
            }
        }


        mRenderer.end();
    }


    /**
     * Returns null until a first target has been reported.
     */
    public String getTargetRiconosciuto() {
        return targetRiconosciuto;
    }
    public void abilitaRiconoscimento(){
        trovato = false;
    }
}
