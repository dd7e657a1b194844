package com.telmerix.punkrockdj;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Screen for one song taken from the launching intent's "author", "title" and "weblink" extras; it
 * downloads that file into the public Music directory while showing a progress dialog.
 */
public class DownloadFile extends Activity
{

	/**
	 * Static, so every instance shares the values of the last opened screen, and they stay after
	 * it finishes.
	 */
	static String song_author,song_title,song_weblink;
	
    public static final int progress_bar_type = 0;
    /**
     * Replaced in onCreate by the "weblink" extra before any download can start.
     */
    private static String file_url = "http://www.fatwreck.com/audio_track/the_audio_file/202/American_Steel_Sons_Of_Avarice.mp3";

    private AdView adViewAM;
    private InterstitialAd interstitial;

    private static final String DEBUG_TAG = "Punk Rock DJ Log";

    private ProgressDialog pDialog;

    //button to show progress dialog
    Button btnShowProgress;

    String dir_name = "PunkRockDJ/";
    String download_filename;
    String path_name, save_filename;
    boolean file_exist;

    /**
     * pressed keeps a second tap from starting another download; dialog_created says pDialog
     * exists and can be shown again.
     */
    boolean pressed = false;
    boolean dialog_created = false;
    
    ImageView my_image;
	
	public void onCreate(Bundle SavedInstance)
	{
		super.onCreate(SavedInstance);
		setContentView(R.layout.download);
		
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.AdMobID));
        
       // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        
        //Begin loading your interstitial.
        interstitial.loadAd(adRequest);
               
        
		adViewAM = new AdView(this);
		// AdMob needs the ad size and ad unit id set before loadAd is called.
		adViewAM.setAdSize(AdSize.SMART_BANNER);
		adViewAM.setAdUnitId(this.getResources().getString(R.string.AdMobID));
		        
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        LinearLayout layout = (LinearLayout)findViewById(R.id.ad_mainAdLayout);
        
        layout.addView(adViewAM);
        
        adViewAM.loadAd(adRequestBuilder.build());

        Intent in = getIntent();

        song_author = in.getStringExtra("author");
        
        song_title = in.getStringExtra("title");
        
        song_weblink = in.getStringExtra("weblink");
        
        TextView title_text = (TextView)findViewById(R.id.title_text);
        title_text.setText(song_author);

        TextView title_text1 = (TextView)findViewById(R.id.title_text1);
        title_text1.setText(song_title);

        // The filename and save path below are derived from this link, so this assignment must
        // come first.
        file_url = song_weblink; 
        
        download_filename = ExtractFilenameFromUrl(file_url);
        
        path_name = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).toString() + "/";
        
        save_filename = path_name + download_filename;
        
        file_exist = createDirIfNotExists(dir_name);
        
        btnShowProgress = (Button) findViewById(R.id.btnProgressBar);
        
		btnShowProgress.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v)
			{
				// The first tap starts the download. Later taps only show the dialog again, for
				// example after it was cancelled, because cancelling does not stop the task.
				if (pressed == false)
				{
			        new DownloadFileFromURL().execute(file_url);
			        pressed = true;
				} 
				else if (dialog_created)
				{
					pDialog.show();
				}
			}
		});		
        

		

		Button done_button = (Button) findViewById(R.id.done_button);
		
		 done_button.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View v) {
						finish();
					}
				});
	}
	
    /**
     * Showing Dialog
     * */
    @Override
    protected Dialog onCreateDialog(int id)
    {
        switch (id)
        {
            // Id 0 is the dialog requested by onPreExecute. Its max of 100 matches the
            // whole-percent values published during the download.
            case progress_bar_type: // we set this to 0
                pDialog = new ProgressDialog(this);
                pDialog.setMessage("Downloading file. Please wait...");
                pDialog.setIndeterminate(false);
                pDialog.setMax(100);
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                // Cancelling only dismisses the dialog; no listener stops the task, so the button
                // can bring the dialog back.
                pDialog.setCancelable(true);
                pDialog.show();
                dialog_created = true;
                return pDialog;
            default:
                return null;
        }
    }
	
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }
    /* Checks if external storage is available to at least read */
    public boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) ||
            Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }
    
    public File getMusicStorageDir(String albumName) {
        // Get the directory for the user's public music directory.
        File file = new File(Environment.getExternalStoragePublicDirectory(
        		Environment.DIRECTORY_MUSIC), albumName);
        // mkdirs also returns false when the directory already exists, so this logs even then; the
        // File is returned either way.
        if (!file.mkdirs()) {
            Log.e(DEBUG_TAG, "Directory not created");
        }
        return file;
    }
    
    /**
     * Creates path under the external storage root. Returns true if the directory already exists
     * or was created, and false only if mkdirs fails.
     */
    public static boolean createDirIfNotExists(String path)
    {
        boolean ret = true;

        File file = new File(Environment.getExternalStorageDirectory(), path);
        if (!file.exists())
        {
            if (!file.mkdirs())
            {
                Log.e(DEBUG_TAG, "TravellerLog :: Problem creating Image folder");
                ret = false;
            }
        }
        return ret;
    }   
    
    /**
     * Returns the text after the last "/": ".../audio/Song.mp3" gives "Song.mp3". A URL that ends
     * in "/" or has no "/" gives "". A null URL throws NullPointerException.
     */
    public String ExtractFilenameFromUrl(String url_in)
    {
        String divider="/";
        String filename="";
        //Extract the file from its url
        int position = url_in.lastIndexOf(divider);
        
		if (position > -1) 
		{
			filename = url_in.substring(position + 1);
		}
        
        return filename;
    }
    

    /**
     * Background Async Task to download file
     * */
    class DownloadFileFromURL extends AsyncTask<String, String, String>
    {
        /**
         * Before starting background thread Show Progress Bar Dialog
         * */
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so pDialog exists before the first
            // progress update reaches it.
            showDialog(progress_bar_type);
        }

        /**
         * Downloading file in background thread
         * */
        @Override
        protected String doInBackground(String... f_url)
        {
            int count;
            try
            {
                // Only the first URL is used; any further arguments are ignored.
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                // this will be useful so that you can show a typical 0-100% progress bar
                int lengthOfFile = connection.getContentLength();

                // download the file
                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                // Output stream
                OutputStream output = new FileOutputStream(save_filename);

                byte data[] = new byte[1024];

                // A long keeps total*100 from overflowing int on files over about 21 MB; e.g.
                // 512000 of 2048000 bytes publishes "25".
                long total = 0;

                while ((count = input.read(data)) != -1)
                {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    // a server that sends no length gives -1, and no percentage can be shown
                    if (lengthOfFile > 0) publishProgress(""+(int)((total*100)/lengthOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

                // a result tells onPostExecute that the file was saved
                return save_filename;
            }
            catch (Exception e)
            {
                // Any failure ends here and is logged. The task then returns null, so
                // onPostExecute shows the network toast instead of the done toast.
                Log.e(DEBUG_TAG, "Error: " + e.getMessage());
            }

            return null;
        }

        /**
         * Updating progress bar
         * */
        protected void onProgressUpdate(String... progress)
        {
            // setting progress percentage
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task Dismiss the progress dialog
         * **/
        @Override
        protected void onPostExecute(String file_url)
        {
            // Done or a rotation may have destroyed the screen meanwhile; removeDialog, unlike
            // dismissDialog, does not throw once its dialogs are gone.
            removeDialog(progress_bar_type);
            Toast.makeText(getApplicationContext(), getResources().getString(file_url != null ? R.string.done_toast : R.string.check_network), Toast.LENGTH_LONG).show();
        }
    }
	
}
