/*
 * Runs one puzzle game. The left layout shows the board, a grid of drop cells over a faded
 * greyscale copy of the chosen image, and the right layout shows a grid of the image's pieces.
 * onCreate builds the views, but sizing needs measured layout widths, so the bitmap, cell sizes
 * and both adapters are set up in onGlobalLayout, which unregisters itself after its first run.
 * Sound pools are created in onCreate or at game end and released in onDestroy. The end-of-game
 * overlay or the back key starts ActivityMain with an "avvio" extra.
 */
package it.si.appbase.puzzle.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import it.si.appbase.ActivityMain;
import it.si.appbase.R;
import it.si.appbase.puzzle.domain.ImageAdapter;
import it.si.appbase.puzzle.domain.ImagePezziAdapter;
import it.si.appbase.puzzle.domain.PezzoPuzzle;
import it.si.appbase.puzzle.domain.TabellonePuzzle;
import it.si.appbase.puzzle.util.MyConstant;
import it.si.appbase.puzzle.util.MyPuzzleUtils;
import it.si.appbase.puzzle.util.imageutil.ImageResizer;
import it.si.appbase.util.Util;

import java.util.List;

public class ActivityGioco extends Activity implements ViewTreeObserver.OnGlobalLayoutListener {

    TabellonePuzzle tabPuzzle;
    Bitmap grey, mBitmap;
    int larghezzaPezzo, altezzaPezzo, pixelStroke;
    RelativeLayout layoutSx, layoutDx;
    ImageAdapter imageAdapter;
    ImagePezziAdapter imagePezziAdapter;
    String nomeImmagine;
    /**
     * Each pool holds one sample and stays null when its sound constant is 0; eventoFine is
     * created only at game end.
     */
    private SoundPool eventoAudioOK, eventoAudioKO, eventoFine;
    private View finestra;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gioco);
        initEventoAudio();
        layoutSx = (RelativeLayout) findViewById(R.id.layoutSx);
        layoutDx = (RelativeLayout) findViewById(R.id.layoutDx);
        // sfondo
        layoutSx.setBackgroundResource(MyConstant.SFONDOSX);
        layoutDx.setBackgroundResource(MyConstant.SFONDODX);
        // serve per far partire l evento al completamento del caricamento
        // dell interfaccia
        ViewTreeObserver vto = layoutSx.getViewTreeObserver();
        // Registered here and removed at the end of onGlobalLayout, so the setup runs on the first
        // completed layout only.
        vto.addOnGlobalLayoutListener(this);
        tabPuzzle = new TabellonePuzzle();
        // Read as a drawable resource id or as a file path, depending on MyConstant.MODALITA in
        // onGlobalLayout.
        nomeImmagine = getIntent().getStringExtra("nomeimmagine");
        tabPuzzle.setImageViewBackground(new ImageView(getApplicationContext()));
        tabPuzzle.setGridView((GridView) findViewById(R.id.MyGrid));
        tabPuzzle.getGridView().setNumColumns(
                MyConstant.LAYOUT_TAB.getNumMaxSideW());
        tabPuzzle.getGridView().setVerticalScrollBarEnabled(false);
        RelativeLayout.LayoutParams lpimmagine = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpimmagine.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lpimmagine.addRule(RelativeLayout.CENTER_VERTICAL);
        // Centered both ways; the grid in onGlobalLayout gets the same size and centering, so its
        // cells cover this image.
        layoutSx.addView(tabPuzzle.getImageViewBackground(), lpimmagine);
        // Not attached to the grid yet: its cell sizes stay unset until onGlobalLayout, and
        // getView would fail unboxing them.
        imageAdapter = new ImageAdapter(this,
                MyConstant.LAYOUT_TAB.getNumPezzi(), layoutSx);
    }


    private void initEventoAudio() {
        // A 0 constant means no sound. The play methods test the same constant, so they never
        // touch a null pool.
        if (MyConstant.AUDIOOK != 0) {
            eventoAudioOK = new SoundPool(1, AudioManager.STREAM_MUSIC, 1);
            eventoAudioOK.load(getApplicationContext(), MyConstant.AUDIOOK, 1);
        }
        if (MyConstant.AUDIOKO != 0) {
            eventoAudioKO = new SoundPool(1, AudioManager.STREAM_MUSIC, 1);
            eventoAudioKO.load(getApplicationContext(), MyConstant.AUDIOKO, 1);
        }
    }

    public TabellonePuzzle getTabPuzzle() {
        return tabPuzzle;
    }

    public void setTabPuzzle(TabellonePuzzle tabPuzzle) {
        this.tabPuzzle = tabPuzzle;
    }

    /*
     * Inizializza il layout con i pezzi in disordine per poter iniziare il
     * gioco
     */
    private void initLayoutPezzi() {
        int wPezzo;
        int pixelPaddingLeftRight = layoutDx.getPaddingLeft()
                + layoutDx.getPaddingRight();
        // Half the usable width of the right layout. For example, 500 px wide with 20 + 20 padding
        // gives (500 - 40) / 2 = 230 px per piece.
        wPezzo = (layoutDx.getWidth() - pixelPaddingLeftRight) / 2;
        List<PezzoPuzzle> bitmapPezzi = MyPuzzleUtils.createBitmapPieces(
                mBitmap, wPezzo);
        // Passing layoutSx also makes the adapter set its touch listener on the board.
        imagePezziAdapter = new ImagePezziAdapter(this, 0, bitmapPezzi,
                layoutSx);
        GridView gridPezzi = (GridView) findViewById(R.id.gridViewPezzi);
        gridPezzi.setAdapter(imagePezziAdapter);
    }

    @Override
    @SuppressLint("NewApi")
    public void onGlobalLayout() {
        // In "Drawable" mode the extra must parse as an integer resource id, or parseInt throws
        // NumberFormatException; otherwise it is a file path. Both decodes are sampled to the
        // board's measured size.
        if (MyConstant.MODALITA.equals("Drawable"))
            mBitmap = ImageResizer.decodeSampledBitmapFromResource(
                    getResources(), Integer.parseInt(nomeImmagine),
                    layoutSx.getWidth(), layoutSx.getHeight(), null);
        else
            mBitmap = ImageResizer.decodeSampledBitmapFromFile(nomeImmagine,
                    layoutSx.getWidth(), layoutSx.getHeight(), null);
        int pixelPaddingBottomTop = layoutSx.getPaddingBottom()
                + layoutSx.getPaddingTop();
        int pixelPaddingLeftRight = layoutSx.getPaddingLeft()
                + layoutSx.getPaddingRight();
        grey = MyPuzzleUtils.toGrayscale(mBitmap, layoutSx.getWidth(),
                layoutSx.getHeight(), MyConstant.LAYOUT_TAB.getNumMaxSideW(),
                MyConstant.LAYOUT_TAB.getNumMaxSideH(), pixelPaddingBottomTop,
                pixelPaddingLeftRight);
        tabPuzzle.getImageViewBackground().setImageBitmap(grey);
        // Integer division: a 600 x 400 greyscale with 3 x 2 pieces gives 200 x 200 cells, and a
        // 601 px width still gives 200.
        larghezzaPezzo = grey.getWidth() / MyConstant.LAYOUT_TAB.getNumMaxSideW();
        altezzaPezzo = grey.getHeight()
                / MyConstant.LAYOUT_TAB.getNumMaxSideH();
        // These must be set before setAdapter below, since the first getView reads them.
        imageAdapter.setLarghezzaPezzo(larghezzaPezzo);
        imageAdapter.setAltezzaPezzo(altezzaPezzo);
        // The grid is sized exactly to the greyscale image and centered like it, so each cell lies
        // over its part of the picture.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                grey.getWidth(), grey.getHeight());
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        tabPuzzle.getGridView()
                .setLeft(tabPuzzle.getImageViewBackground().getLeft());
        tabPuzzle.getGridView().setTop(
                tabPuzzle.getImageViewBackground().getTop());
        tabPuzzle.getGridView().setLayoutParams(lp);
        tabPuzzle.getGridView().setAdapter(imageAdapter);
        // inizializzo il layout dei pezzi in disordine
        initLayoutPezzi();
        // deregistrazione dell'osservatore
        ViewTreeObserver obs = layoutSx.getViewTreeObserver();
        // removeOnGlobalLayoutListener exists from API 16; older releases only have the older name
        // for the same call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            obs.removeOnGlobalLayoutListener(this);
        } else {
            obs.removeGlobalOnLayoutListener(this);
        }

    }

    /**
     * Ends the game: plays the end sound if one is configured and shows the end image, which
     * returns to the main screen when tapped.
     */
    public void eventoFinePartita() {
        if (MyConstant.AUDIOFINEPARTITA != 0) {
            // Each pool loads a single sample; the OK and KO pools play it as id 1.
            eventoFine = new SoundPool(1, AudioManager.STREAM_MUSIC, 1);
            // load is asynchronous: the end sound plays once it is loaded
            eventoFine.setOnLoadCompleteListener(Util.SUONA_AL_CARICAMENTO);
            eventoFine.load(getApplicationContext(),
                    MyConstant.AUDIOFINEPARTITA, 1);
        }
        creaAnimazioneFinestra(MyConstant.IMMAGINEFINEPARTITA, false);
    }

    public void eventoAudioOK() {
        // Plays sample id 1 at full volume on both channels, with no loop and at normal rate.
        if (MyConstant.AUDIOOK != 0)
            eventoAudioOK.play(1, 1.0f, 1.0f, 1, 0, 1.0f);
    }

    public void eventoAudioKO() {
        if (MyConstant.AUDIOKO != 0)
            eventoAudioKO.play(1, 1.0f, 1.0f, 1, 0, 1.0f);

    }

    /*
     * Permette di modificare e gestire la vista in modo dinamico e di
     * effettuare una user interact al click della vista
     */

    private void creaAnimazioneFinestra(int idImmagine, boolean fadeOut) {
        // effetto
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        // The overlay fades in over 1.5 s. With fadeOut it then fades out from 3.5 s to 4.5 s, and
        // fillAfter keeps it at the final alpha.
        fadeIn.setDuration(1500);
        Animation fadeOutAn = new AlphaAnimation(1, 0);
        fadeOutAn.setInterpolator(new AccelerateInterpolator());
        fadeOutAn.setDuration(1000);
        fadeOutAn.setStartOffset(3500);
        AnimationSet anset = new AnimationSet(false);
        anset.addAnimation(fadeIn);
        anset.setFillAfter(true);
        finestra = new View(getApplicationContext());
        // Without fadeOut the overlay stays on screen and a tap on it leaves the game.
        if (fadeOut)
            anset.addAnimation(fadeOutAn);
        else
            finestra.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(
                            ActivityGioco.this.getApplicationContext(),
                            ActivityMain.class);
                    intent.putExtra("avvio", "avvio");
                    ActivityGioco.this.startActivity(intent);
                    // finish removes the game from the back stack, so pressing back on the main
                    // screen doesn't return to a finished game.
                    ActivityGioco.this.finish();
                }
            });
        finestra.setBackgroundResource(idImmagine);
        // The overlay covers the full display size in pixels.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ActivityGioco.this.getResources().getDisplayMetrics().widthPixels,
                ActivityGioco.this.getResources().getDisplayMetrics().heightPixels);
        ((RelativeLayout) findViewById(R.id.layoutMain))
                .addView(finestra, lp);
        finestra.startAnimation(anset);
    }

    @Override
    protected void onDestroy() {
        // Any pool may be null: sound constants can be 0, and eventoFine exists only after the
        // game has ended.
        if (eventoAudioOK != null)
            eventoAudioOK.release();
        if (eventoAudioKO != null)
            eventoAudioKO.release();
        if (eventoFine != null)
            eventoFine.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity; the main screen is then started with the same "avvio"
        // extra as the end overlay.
        super.onBackPressed();
        Intent intent = new Intent(this.getApplicationContext(),
                ActivityMain.class);
        intent.putExtra("avvio", "avvio");
        startActivity(intent);
    }
}
