package it.si.appbase.vuforia.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * The loading dialog handler
 */
public final class LoadingDialogHandler extends Handler
{
    // Status of the loading dialog:
    public final static int HIDE_LOADING_DIALOG = 0;
    public final static int SHOW_LOADING_DIALOG = 1;
    
    // The View of the loading dialog
    public View mLoadingDialogContainer;
    
    // Reference to the parent activity
    private final WeakReference<Activity> mActivity;
    
    
    public LoadingDialogHandler(Activity activity)
    {
        // Held weakly so that queued messages do not keep a finished activity in memory.
        mActivity = new WeakReference<Activity>(activity);
    }
    
    
    // Handle the loading dialog according to the received messages
    public void handleMessage(Message msg)
    {
        Activity activity = mActivity.get();
        // Messages that arrive after the activity is gone are dropped.
        if (activity == null)
        {
            return;
        }
        
        // mLoadingDialogContainer must be assigned before the first message. Any other what value
        // is ignored.
        if (msg.what == SHOW_LOADING_DIALOG)
        {
            mLoadingDialogContainer.setVisibility(View.VISIBLE);
            
        } else if (msg.what == HIDE_LOADING_DIALOG)
        {
            mLoadingDialogContainer.setVisibility(View.GONE);
        }
    }
    
}
