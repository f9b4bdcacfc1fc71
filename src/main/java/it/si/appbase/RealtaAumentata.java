package it.si.appbase;

import android.app.Activity;

import it.si.appbase.vuforia.util.LoadingDialogHandler;

// SKELETON: replaced by the AR quiz's real activity
public class RealtaAumentata extends Activity {
	public LoadingDialogHandler loadingDialogHandler;
}
