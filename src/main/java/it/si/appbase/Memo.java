/*
 * Runs a memory card game: the game configuration is read from properties chosen by an intent
 * extra, a side panel offers grid sizes of 6, 8 or 12 cards plus a home button, and the card grid
 * is built by setLayout. Each tap goes through ClickListenerCarta to GiraCarta, which flips the
 * card with fragment transactions and uses delayed Handler callbacks to compare pairs, turn
 * mismatches back and re-enable input. The fields seconda, scoperta, carta and list are shared by
 * these callbacks and are rebuilt whenever the grid is rebuilt. Background music uses a static
 * MediaPlayer that is paused in onPause, released in onStop and recreated when the window regains
 * focus.
 */
package it.si.appbase;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import it.si.appbase.memo.MemoObj;
import it.si.appbase.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

public class Memo extends Activity
{
    /**
     * Read from the intent in onCreate; it selects which key, "properties" plus this value, names
     * the configuration file in AppBase.properties.
     */
    private static String NUMERO_STEREOTIPO;
    private Properties p;
    private static String packageName;
    /**
     * True while one card is face up and waiting for its partner; GiraCarta toggles it in its 800
     * ms callback.
     */
    private boolean seconda;
    /**
     * These three fields hold the slot index, card index and slot view of the first card of a
     * pair, so that a mismatch can flip it back and unmark it.
     */
    private int numeroLayoutPrecedente;
    private int numeroCartaPrecedente;
    private RelativeLayout precedente;
    private RelativeLayout[] LayoutCarte;
    /**
     * Indexed by slot; an entry is true while that slot is face up or matched, and the game is won
     * when every entry is true.
     */
    private boolean[] scoperta;
    /**
     * Indexed by card index, not by slot; the two cards of a pair carry equal tags, which is how
     * GiraCarta detects a match.
     */
    private ImageView[] carta;
    private int cardnumber;
    ViewGroup.LayoutParams lp;
    private MemoObj memoBean;
    /**
     * Static, so every instance of this activity shares it; onStop sets it to null, which makes
     * resumeMediaPlayer build a new player.
     */
    private static MediaPlayer mPlayer;
    private SoundPool suono1, suono2, suono3, suono4, suono5;
    /**
     * Maps slot index to card index; it is shuffled on every setLayout call, so each rebuild deals
     * a new arrangement.
     */
    List<Integer> list;

    LinearLayout principale;

    CardFrontFragment[] fragmentFronte;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The card fragments are inner classes that cannot be rebuilt from a saved state, and a new
        // game starts here anyway, so no fragment is restored.
        super.onCreate(null);
        setContentView(R.layout.memo);

        NUMERO_STEREOTIPO = getIntent().getStringExtra("NumeroStereotipo");
        p = Util.getProperties(Memo.this, "AppBase.properties");
        packageName = "it.si.appbase";
        // The second lookup replaces the base properties with the file named for this game
        // configuration.
        p = Util.getProperties(Memo.this, p.getProperty("properties" + NUMERO_STEREOTIPO));
        memoBean = new MemoObj(p, getApplicationContext(), NUMERO_STEREOTIPO, packageName);

        setSuoni();

        caricaLayoutSinistra();
        caricaLayoutDestra();
        // Must run after caricaLayoutDestra, which sets cardnumber and attaches the grid whose
        // Carta slots setLayout looks up.
        setLayout(cardnumber, true);



    }

    private void setSuoni()
    {
        // Each sound gets its own pool with a single stream, so playing one sound does not cut off
        // another kind of sound.
        suono1 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        suono2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        suono3 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        suono4 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        suono5 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

        // A resource id of zero means that sound is not configured; it is not loaded.
        if (memoBean.getAudioEntrata() != 0)
        {
            // load is asynchronous: the entry sound plays once it is loaded
            suono1.setOnLoadCompleteListener(Util.SUONA_AL_CARICAMENTO);
            suono1.load(getApplicationContext(), memoBean.getAudioEntrata(), 1);
        }

        if(memoBean.getAudioOk() != 0)
        {
            suono2.load(getApplicationContext(), memoBean.getAudioOk(), 1);
        }

        if(memoBean.getAudioKo() != 0)
        {
            suono3.load(getApplicationContext(), memoBean.getAudioKo(), 1);
        }

        if(memoBean.getAudioFine() != 0)
        {
            suono4.load(getApplicationContext(), memoBean.getAudioFine(), 1);
        }

        if(memoBean.getAudioFlip() != 0)
        {
            suono5.load(getApplicationContext(), memoBean.getAudioFlip(), 1);
        }

    }

    /**
     * Adds one button for each grid size the configuration offers, followed by a home button. Each
     * size button swaps the grid and starts a new game.
     */
    private void caricaLayoutSinistra()
    {

        LinearLayout sinistra = (LinearLayout)findViewById(R.id.LayoutSinistra);


        if(memoBean.isLayout6Present() == true)
        {
            ImageView tasto6 = new ImageView(getApplicationContext());
            tasto6.setImageResource(memoBean.getTasto6());
            tasto6.setAdjustViewBounds(true);

            tasto6.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    LinearLayout principale = (LinearLayout) findViewById(R.id.LayoutPrincipaleMemo);


                    LinearLayout destraProv = (LinearLayout) findViewById(R.id.LayoutDestraMemo);
                    LinearLayout destra = (LinearLayout) getLayoutInflater().inflate(R.layout.layoutmemo6, null);

                    // The new grid takes the place and layout params of the view found as
                    // LayoutDestraMemo.
                    principale.removeView(destraProv);
                    principale.addView(destra, destraProv.getLayoutParams());
                    cardnumber = 6;
                    // Called after addView, so the Carta ids that findViewById resolves belong to
                    // the new grid.
                    setLayout(cardnumber, false);
                }

            });

            sinistra.addView(tasto6, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        if(memoBean.isLayout8Present() == true)
        {
            ImageView tasto8 = new ImageView(getApplicationContext());
            tasto8.setImageResource(memoBean.getTasto8());
            tasto8.setAdjustViewBounds(true);

            tasto8.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    LinearLayout principale = (LinearLayout) findViewById(R.id.LayoutPrincipaleMemo);


                    LinearLayout destraProv = (LinearLayout) findViewById(R.id.LayoutDestraMemo);
                    LinearLayout destra = (LinearLayout) getLayoutInflater().inflate(R.layout.layoutmemo8, null);

                    principale.removeView(destraProv);
                    principale.addView(destra, destraProv.getLayoutParams());
                    cardnumber = 8;
                    setLayout(cardnumber, false);
                }

            });

            sinistra.addView(tasto8, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        }

        if(memoBean.isLayout12Present() == true)
        {
            ImageView tasto12 = new ImageView(getApplicationContext());
            tasto12.setImageResource(memoBean.getTasto12());
            tasto12.setAdjustViewBounds(true);

            tasto12.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    LinearLayout principale = (LinearLayout) findViewById(R.id.LayoutPrincipaleMemo);


                    LinearLayout destraProv = (LinearLayout) findViewById(R.id.LayoutDestraMemo);
                    LinearLayout destra = (LinearLayout) getLayoutInflater().inflate(R.layout.layoutmemo12, null);

                    principale.removeView(destraProv);
                    principale.addView(destra, destraProv.getLayoutParams());
                    setLayout(cardnumber, false);
                    cardnumber = 12;
                    setLayout(cardnumber, false);
                }

            });

            sinistra.addView(tasto12, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        ImageView tastoHome = new ImageView(getApplicationContext());
        tastoHome.setImageResource(memoBean.getTastoHome());
        sinistra.addView(tastoHome, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tastoHome.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Returns to ActivityMain with the "avvio" extra and finishes this activity.
                Intent intent = new Intent(getApplicationContext(), ActivityMain.class);
                intent.putExtra("avvio", "avvio");
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Picks the first grid size the configuration offers, checking 6, then 8, then 12, and puts
     * that grid in place of the LayoutDestraProv placeholder with the same layout params.
     */
    private void caricaLayoutDestra()
    {
        LinearLayout destra = null;

        LinearLayout principale = (LinearLayout) findViewById(R.id.LayoutPrincipaleMemo);

        LinearLayout destraProv = (LinearLayout) findViewById(R.id.LayoutDestraProv);

        if(memoBean.isLayout6Present() == true)
        {
            cardnumber = 6;
            destra = (LinearLayout) getLayoutInflater().inflate(R.layout.layoutmemo6, null);
        }

        else if(memoBean.isLayout8Present() == true)
        {
            cardnumber = 8;
            destra = (LinearLayout) getLayoutInflater().inflate(R.layout.layoutmemo8, null);
        }

        else if(memoBean.isLayout12Present() == true)
        {
            cardnumber = 12;
            destra = (LinearLayout) getLayoutInflater().inflate(R.layout.layoutmemo12, null);
        }

        principale.removeView(destraProv);
        principale.addView(destra, destraProv.getLayoutParams());
        // The first entry of the background list is always the one used.
        principale.setBackgroundResource(memoBean.getSfondo().get(0));


    }

    /**
     * Starts a new game on the current grid: it resets the per-slot state, deals a shuffled
     * arrangement, creates the card images and puts a face-down fragment in every slot.
     */
    private void setLayout(int cardnumber, boolean create)
    {
        this.lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        scoperta = new boolean[cardnumber];
        seconda = false;

        carta = new ImageView[cardnumber];
        LayoutCarte = new RelativeLayout[cardnumber];

        String nome;

        for(int i = 0; i < cardnumber; i++)
        {
            // Slot ids are always two digits (Carta01 to Carta12), which ClickListenerCarta relies
            // on when it parses the last two characters.
            if(i >= 9)
            {
                nome = "Carta" + (i + 1);
            }

            else
            {
                nome = "Carta0" + (i + 1);
            }

            LayoutCarte[i] = (RelativeLayout)findViewById(getResources().getIdentifier(nome, "id", packageName));
            scoperta[i] = false;
            LayoutCarte[i].setEnabled(true);
        }

        list = new ArrayList<>();

        // Fills the list with 0 to cardnumber-1 before shuffling it, so each card index is used by
        // exactly one slot.
        for (int i = cardnumber-1; i >= 0; i--)
        {
            list.add(i);
        }
        Collections.shuffle(list);

        // The first half of the cards uses the first image set, tagged carta0, carta1 and so on.
        for(int i = 0; i < (cardnumber / 2); i++)
        {
            nome = "carta" + i;
            carta[i] = new ImageView(getApplicationContext());
            carta[i].setTag(nome);
            carta[i].setBackgroundResource(memoBean.getCardArray1().get(i));
            carta[i].setLayoutParams(lp);
        }

        // numero restarts at 0, so each second-half card repeats a tag from the first half. With 6
        // cards, carta[3], carta[4] and carta[5] are tagged carta0, carta1 and carta2, matching
        // carta[0], carta[1] and carta[2].
        for(int i = (cardnumber / 2), numero = 0; i < list.size(); i++, numero++)
        {
            nome = "carta" + numero;
            carta[i] = new ImageView(getApplicationContext());
            carta[i].setTag(nome);

            // Without a second image set, the two cards of a pair show the same image.
            if(memoBean.isArray2Present() == false)
            {

                carta[i].setBackgroundResource(memoBean.getCardArray1().get(numero));
            }

            else
            {
                carta[i].setBackgroundResource(memoBean.getCardArray2().get(numero));
            }

            carta[i].setLayoutParams(lp);

        }

        for (int i = 0; i < cardnumber; i++)
        {
            LayoutCarte[i].setOnClickListener(new ClickListenerCarta());
        }

        // The first build adds the face-down fragments to the slots; a rebuild after a grid switch
        // uses replace.
        if(create)
        {
            for (int i = 0; i < cardnumber; i++)
            {
                this.getFragmentManager().beginTransaction().add(LayoutCarte[i].getId(), new CardFrontFragment()).commit();

            }
        }

        else
        {
            this.fragmentFronte = new CardFrontFragment[cardnumber];
            for (int i = 0; i < cardnumber; i++)
            {
                this.fragmentFronte[i] = new CardFrontFragment();
                this.getFragmentManager().beginTransaction().replace(LayoutCarte[i].getId(), this.fragmentFronte[i]).commit();
            }
        }
    }


    /**
     * Handles a tap on slot numeroLayout, which holds card numerocarta. It locks every card and
     * side button, flips the card face up, then judges the pair after 800 ms and unlocks input
     * after 800 ms (first card) or 1200 ms (second card).
     */
    public void GiraCarta(final View v, final int numerocarta, final int numeroLayout)
    {

        // The flip sound plays only for the first card of a pair; the second card instead gets the
        // match or mismatch sound.
        if(!seconda)
        {
            suono5.play(1, 1, 1, 0, 0, 1);
        }

        scoperta[numeroLayout] = true;

        v.setEnabled(false);

        // All input is locked during the animation; only the delayed callback below unlocks it
        // again.
        for (int i = 0; i < cardnumber; i++)
        {
            LayoutCarte[i].setEnabled(false);
        }

        LinearLayout lSin = (LinearLayout) findViewById(R.id.LayoutSinistra);
        for (int i = 0; i < lSin.getChildCount(); i++)
        {
            lSin.getChildAt(i).setEnabled(false);
        }

        CardBackFragment fragment = new CardBackFragment();
        fragment.setNumeroCarta(numerocarta);
        // The face-up fragment shows the carta view for this card index under the flip-right
        // animations.
        this.getFragmentManager().beginTransaction().setCustomAnimations(R.animator.card_flip_right_in, R.animator.card_flip_right_out, R.animator.card_flip_left_in, R.animator.card_flip_left_out).replace(v.getId(), fragment).commit();

        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                CardFrontFragment fragment = new CardFrontFragment();

                // Here seconda still reflects the state before this tap: true means this is the
                // second card of a pair.
                if (seconda == true)
                {

                    String s1 = (String) carta[numerocarta].getTag();
                    String s2 = (String) carta[numeroCartaPrecedente].getTag();

                    // On a match, both slots keep scoperta set to true and stay disabled for the
                    // rest of the game.
                    if (s1.equals(s2))
                    {
                        v.setEnabled(false);

                        suono2.play(1, 1, 1, 0, 0, 1);

                    }

                    else
                    {
                        suono3.play(1, 1, 1, 0, 0, 1);

                        // cover both cards again
                        CardFrontFragment fragment1 = new CardFrontFragment();
                        // Both cards are turned back in one transaction; commitAllowingStateLoss
                        // lets the commit go through even if the activity state was already saved
                        // before the delayed callback ran.
                        getFragmentManager().beginTransaction().setCustomAnimations(R.animator.card_flip_left_in, R.animator.card_flip_left_out, R.animator.card_flip_right_in, R.animator.card_flip_right_out).replace(v.getId(), fragment1).replace(precedente.getId(), fragment).commitAllowingStateLoss();
                        // 400 ms later, once the flip-back has run, both slots are unmarked and
                        // re-enabled.
                        new Handler().postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                v.setEnabled(true);
                                precedente.setEnabled(true);

                                scoperta[numeroLayout] = false;
                                scoperta[numeroLayoutPrecedente] = false;
                            }
                        }, 400);
                    }
                    seconda = false;
                }

                else
                {
                    // First card of a pair: its slot and card are remembered for the comparison on
                    // the next tap.
                    precedente = (RelativeLayout) v;
                    numeroCartaPrecedente = numerocarta;
                    numeroLayoutPrecedente = numeroLayout;

                    v.setEnabled(false);

                    seconda = true;
                }
            }
        }, 800);

        // Evaluated now, before the 800 ms callback toggles seconda: 800 ms for a first card and
        // 1200 ms for a second card, which leaves time for the 400 ms flip-back.
        final int tempo;

        if( ! seconda )
        {
            tempo = 800;
        }

        else
        {
            tempo = 1200;
        }

        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // Only slots that are not face up are unlocked, so matched cards and a waiting
                // first card stay untappable.
                for (int i = 0; i < cardnumber; i++)
                {
                    if (!scoperta[i])
                    {
                        LayoutCarte[i].setEnabled(true);
                    }
                }

                boolean vinto = true;
                // The loop stops at the first slot that is not face up; if every slot is face up,
                // the end sound plays.
                for (int i = 0; i < cardnumber && vinto; i++)
                {
                    if (!scoperta[i])
                    {
                        vinto = false;
                    }
                }

                if (vinto)
                {
                    suono4.play(1, 1, 1, 0, 0, 1);
                }

                LinearLayout lSin = (LinearLayout) findViewById(R.id.LayoutSinistra);
                for (int i = 0; i < lSin.getChildCount(); i++)
                {
                    lSin.getChildAt(i).setEnabled(true);
                }
            }
        }, tempo);
    }

    /**
     * Shows the face-down side: the layout retro filled with the first image of the configured
     * back list.
     */
    public class CardFrontFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState)
        {
            RelativeLayout retro = (RelativeLayout) inflater.inflate(R.layout.retro, container, false);
            retro.setBackgroundResource(memoBean.getRetro().get(0));

            return retro;
        }

    }

    /**
     * Returns the existing carta view for its card index instead of inflating a layout, so
     * setNumeroCarta must be called before the fragment is attached.
     */
    public class CardBackFragment extends Fragment {
        private int numerocarta;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {

            return carta[numerocarta];

        }

        public void setNumeroCarta(int numero)
        {
            this.numerocarta = numero;
        }
    }

    public final class ClickListenerCarta implements View.OnClickListener {

        @Override
        public void onClick(View v)
        {
            // The slot's resource name, for example Carta07, gives slot number 7, which becomes
            // slot index 6; list.get(6) then gives the card shown in that slot.
            String stringa = v.getResources().getResourceEntryName(v.getId());
            int numero = Integer.parseInt(stringa.substring(stringa.length() - 2));
            GiraCarta(v, list.get(numero - 1), numero - 1);

        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // Background music is resumed or created whenever focus changes, but only if a music track
        // is configured.
        if (this.memoBean.getSottofondo().size() != 0)
        {

            this.resumeMediaPlayer(this, memoBean.getSottofondo().get(0));
        }
    }

    @Override
    protected void onPause()
    {
        // The player is only paused here; onStop releases it.
        if ((mPlayer != null) && mPlayer.isPlaying())
        {
            mPlayer.pause();

        }
        super.onPause();
    }

    @Override
    protected void onStop()
    {
        // After release the player is set to null, so the next focus change creates a fresh one;
        // an IllegalStateException from stop is ignored.
        if(mPlayer != null)
        {
            try
            {
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
            }

            catch(IllegalStateException e)
            {

            }
        }

        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        // Each of the five sound pools was created in setSuoni and is released here.
        suono1.release();
        suono2.release();
        suono3.release();
        suono4.release();
        suono5.release();
        super.onDestroy();
    }

    @Override
    protected void onResume()
    {
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT)
        {
        }
        super.onResume();
    }

    public void initMediaPlayer(int resource, boolean looping)
    {
        this.mPlayer = new MediaPlayer();

        this.mPlayer = MediaPlayer.create(this, resource);
        this.mPlayer.setLooping(looping);
        this.mPlayer.setVolume(0.5f, 0.5f);

        this.mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
        {
            @Override
            public void onPrepared(MediaPlayer mp)
            {
                if(! Memo.this.mPlayer.isPlaying())
                {
                    Memo.this.mPlayer.start();
                }
            }
        });
        // create returns a player that is already prepared, so the listener above never runs
        this.mPlayer.start();

    }

    /**
     * A null player is treated as an invalid state: the exception is caught and a new looping
     * player is created from resource. When resource is 0, nothing plays.
     */
    public static void resumeMediaPlayer(Memo m, int resource)
    {
        // qui mi serve il context per il mediaplayer create

        try
        {

            if (mPlayer == null)
            {
                throw new IllegalStateException("Player null");
            }

            if (!mPlayer.isPlaying())
            {
                mPlayer.start();
            }
        }

        catch (IllegalStateException e)
        {
            Log.i("ERRORE MEDIA PLAYER", "Stato invalido per il player");
            if(resource != 0)
            {
                m.initMediaPlayer(resource, true);
            }

        }
    }

    @Override
    public void onBackPressed()
    {
        // The default back handling finishes the activity; ActivityMain is then started with the
        // "avvio" extra, as the home button does.
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), ActivityMain.class);
        intent.putExtra("avvio", "avvio");
        startActivity(intent);
    }
}
