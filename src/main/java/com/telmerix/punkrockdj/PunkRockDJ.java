/*
 * Runs a streaming music player that loads a song list from a remote CSV file and a list of news
 * sources from JSON, then plays songs picked at random with a MediaPlayer, announces each one
 * through TextToSpeech and shows its author, title and scaled cover picture. DownloadWEB starts a
 * worker thread that calls parseHeadlinesHTML, which fills the static myBookList, availablebooks
 * and lista_source and scrapes one headline from a fixed page. Every playback path (playCurrent,
 * playNext, onCompletion, onResume) calls LookForFresh to choose an index, calls PlaySoundWeb to
 * prepare and start the stream on another thread, and sends a Message to RefreshHandler to update
 * the screen. The activity also acts as the MediaPlayerControl for its MusicController, whose next
 * button plays another song and whose previous button opens the options menu.
 */
package com.telmerix.punkrockdj;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * The activity is its own MediaPlayerControl for the controller, its own completion, prepared and
 * error listener for mp, and its own TextToSpeech init listener.
 */
public class PunkRockDJ extends Activity implements MediaController.MediaPlayerControl,
		MediaPlayer.OnCompletionListener
		, TextToSpeech.OnInitListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnErrorListener {

	private static final String DEBUG_TAG = "Punk Rock DJ Log";
	
	// JSON keys
	private static final String TAG_NEWS = "news";
	/**
	 * Field names read from each object of the news array in DownloadJSON; an object missing any
	 * of them makes getString throw JSONException.
	 */
	private static final String TAG_MAINNAME = "MainName";
	private static final String TAG_MAINLINK = "MainLink";
	private static final String TAG_MAINIMAGE = "MainImage";
	private static final String TAG_LANGUAGE = "Language";
	private static final String TAG_SUMMARYCLASS = "SummaryClass";
	private static final String TAG_SUMMARYTAG = "SummaryTag";
	private static final String TAG_SUMMARYATTR = "SummaryAttr";
	private static final String TAG_NEWSCLASS = "NewsClass";
	private static final String TAG_NEWSTAG = "NewsTag";
	private static final String TAG_NEWSATTR = "NewsAttr";
	private static final String TAG_IMAGECLASS = "ImageClass";
	private static final String TAG_IMAGETAG = "ImageTag";
	private static final String TAG_IMAGEATTR = "ImageAttr";
	
	// news JSONArray
	JSONArray news = null;

	static String main_name;
	static String main_link;
	static String main_image;
	/**
	 * Assigned in parseHeadlinesHTML from the first news source: news_class is the substring that
	 * marks the song link among the page's anchors, and image_class is one of the substrings that
	 * marks the picture.
	 */
	static String news_class;
	static String news_tag;
	static String news_attr;
	static String image_class;
	static String image_tag;
	static String image_attr;
	
	/**
	 * Rebuilt on every parse; only index 0 ever gets a link and a picture.
	 */
	static ArrayList<NewsElement> lista_news;
	
	/**
	 * Holds the news source names after DownloadJSON, then the scraped headline titles once
	 * parseHeadlinesHTML reaches its end.
	 */
	String[] string_Array;
	
	/**
	 * True until the first click on the play button. It is static, so onCreate resets it for each
	 * new instance.
	 */
	static boolean primo = true;
	
	// Google Ads
	private AdView adViewAM;
	private InterstitialAd interstitial;

	private MusicController controller;
	
    private TextToSpeech mTts;

    /**
     * Parameter map for speak, rebuilt on each sayHello call with a fixed utterance id.
     */
    public static HashMap<String, String> myHashAlarm;

	static String image_url = "";
	
	// get current Size of screen
	int sc_height;
	int sc_width;
	/**
	 * Fraction of the screen width that the cover picture takes; a 1080 px wide screen gives a 540
	 * px wide picture.
	 */
	final double SCR_COEFF = 0.5;
	
	/**
	 * The single shared player. releaseMediaPlayer and onDestroy set it to null, which is why
	 * several methods test for null first.
	 */
	MediaPlayer mp = new MediaPlayer();
	/**
	 * Index into myBookList that onResume tries to play when selected is true; it is static, so
	 * code outside this instance can set it.
	 */
	static int select_position;
	/**
	 * Set by the select menu item before another activity starts; onResume clears it and plays
	 * select_position.
	 */
	static boolean selected = false;
	/**
	 * Set by pauseCurrent and cleared when playCurrent resumes; playCurrent resumes only while it
	 * is true.
	 */
	boolean paused = false;
	/**
	 * While true, playCurrent picks and starts a new song; once a song starts without an
	 * exception, playCurrent only resumes a paused one.
	 */
	boolean juststarted = true;
	
	// for Images
	final int PIC_DIMX = 400;
	final int PIC_DIMY = 400;
	
	/**
	 * These fields are passed as arguments to parseHeadlinesHTML; the method assigns only its own
	 * parameters, so nothing it reads ends up in these fields.
	 */
	String summary_attr, summary_class, summary_tag, language;
	
	int count_title;
	/**
	 * Number of page anchors that matched news_class; a link is stored only while it is zero, so
	 * the first match wins. Nothing resets it.
	 */
	int count_mp3;
	String temp_string;
	String bookfilename;

	String linkforbook;
	BookElement myBookElement;
	/**
	 * Static array of 900 rows built by CSVFromWeb. Only the first availablebooks rows hold songs;
	 * the rest are empty elements. It stays null if no load has succeeded.
	 */
	static BookElement[] myBookList;
	final int MAX_BOOKS = 900;
	/**
	 * Toggled by the voice menu item; when false, songs are not announced.
	 */
	boolean voice_on = true;

	/**
	 * Number of rows filled from the CSV. It bounds every random pick and is where LookForFresh
	 * wraps back to 0.
	 */
	static int availablebooks; 

	/**
	 * Created on the UI thread, so messages sent from any thread update the views there.
	 */
	RefreshHandler handler;
	String html;
	int count_img;
	/**
	 * Index of the song that was last chosen; the download menu item also reads it.
	 */
	int new_index;
	
	// last HTTP response code returned by CheckURLCode
	int url_code;
	
    String attValue;

    /**
     * DownloadJSON appends to it and never clears it, so index 0 is the first source of the first
     * successful load.
     */
    ArrayList<NewsSource> lista_source = new ArrayList<NewsSource>();
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	private static Point getDisplaySize(final Display display) {
	    final Point point = new Point();
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
	        display.getSize(point);
	    } else {
	        point.x = display.getWidth();
	        point.y = display.getHeight();
	    }
	    return point;
	}
	
	/**
	 * Load progress from 0 to 100. The loader thread writes it and the runnables posted to
	 * mHandler read it.
	 */
	private int mProgress3Status = 0;
	/**
	 * Built on the UI thread together with the activity, so runnables posted from the loader
	 * thread run there.
	 */
	private Handler mHandler = new Handler();
    private ProgressBar mProgress3;

    final int version = android.os.Build.VERSION.SDK_INT;
	
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Both fields are static and outlive an instance, so a new instance starts with position 0
		// and the play button in its first state.
		select_position = 0;
		primo = true;
		
		// The full-screen ad is requested at start so that it can already be loaded when
		// displayInterstitial runs on exit.
		interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.AdMobID));//Admob ID goes here
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
		
        // Create an ad
	    adViewAM = new AdView(this);
	    adViewAM.setAdSize(AdSize.SMART_BANNER);
	    adViewAM.setAdUnitId(getResources().getString(R.string.AdMobID));
	    
	    // Request an ad
	    AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
	    
		// The banner is added to the layout first and then loaded.
		LinearLayout layout = (LinearLayout)findViewById(R.id.ad_mainAdLayout);
		
		layout.addView(adViewAM); 
		
	    adViewAM.loadAd(adRequestBuilder.build());  
	    
	    // Construction is asynchronous; onInit runs later and speaks the greeting.
	    mTts = new TextToSpeech(this, this);
	    
		// Starts the background load. Until it fills myBookList and availablebooks, a play click
		// ends in the "Cannot play song" message from the catch in playCurrent.
		DownloadWEB();

		// start Handler to update progressbar and control
		handler = new RefreshHandler();
		
		ImageView imgView = (ImageView) findViewById(R.id.ImageView01);
        Drawable d = getResources().getDrawable(R.drawable.punk_dj_256);
        imgView.setImageDrawable(d);
        
        // The controller must exist before any playback path, because all of them call
        // controller.show.
        setController();
        initMusicPlayer();
 
		mp.setOnCompletionListener(this);
		  
		// start player as soon as the user click on a button
		final Button btn2 = (Button) findViewById(R.id.playButton);
		// The first click starts playback and relabels the button; every later click opens the
		// options menu.
		btn2.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) {
        	   	v.playSoundEffect(SoundEffectConstants.CLICK);  	      	   
        	   if (primo == true){
        	    	playCurrent();  
        	    	primo = false;
        	    	btn2.setText(getResources().getString(R.string.menu));
        	    	}
        	   else {
        		   // show menu 
        		   openOptionsMenu();
        	   }  
        }      
    });
	}

	/**
	 * Puts the player on the music stream and routes its prepared, completion and error events to
	 * this activity.
	 */
	public void initMusicPlayer(){
		mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mp.setOnPreparedListener(this);
		mp.setOnCompletionListener(this);
		mp.setOnErrorListener(this);
	}
	
	@Override
	public void onStart() {
	            super.onStart();
	 
	}
	
	@Override
	public void onStop() {
	            // Hides the controller so it does not stay attached to a window that is no longer
	            // visible.
	            controller.hide();
			super.onStop();
	}
	
	@Override
	protected void onDestroy() {
           // Stops and releases the player and shuts TextToSpeech down; both fields become null.
           controller.hide();
           
           // release the media player
   		if (mp != null){
				mp.stop();
			mp.release();
			mp=null;
		}
   		
   		// close Text to Speech
		if (mTts != null){
			mTts.stop();
			mTts.shutdown();
			mTts = null;
        }
   		
           super.onDestroy();
    }
   
  /**
   * rand.nextInt(99) + 1 draws from 1 to 99, and the ad shows when the probability is greater than
   * the draw. With 100 a loaded ad always shows; with 50 it shows for draws 1 to 49, which is 49
   * out of 99.
   */
  public void displayInterstitial(int Interstitial_probability) {
	  if (interstitial.isLoaded()) {	
		  Random rand = new Random();
		  int  randomint = rand.nextInt(99) + 1;
		  if (Interstitial_probability > randomint) interstitial.show();
		 }
 }
  
  private boolean new_paused = false;
  @Override
  protected void onPause() {
	  super.onPause();
	  new_paused = true;	  
  }
  private boolean playbackPaused = false;
  @Override 
  public void onResume() {
        super.onResume();
          
        if (new_paused == true) new_paused = false;
        // onInit may have set the device locale, so the voice is switched back to US English
        // before any announcement.
        mTts.setLanguage(Locale.US);   // restore english again

        if (selected == true){
   			
   			// select position contains the new_index loaded
   			selected = false;
        	// The chosen link is tested with an HTTP request. If the request throws, url_code
        	// keeps its value from the previous check.
        	try {
				if (mp != null){
					mp.stop();
					mp.reset();
				}
				url_code = CheckURLCode(myBookList[select_position].weblink.trim());
			} catch (Exception e1) {
				e1.printStackTrace();
			}

        	// A link that answers 200 is played as chosen; otherwise a random fresh song is played
        	// instead.
        	if (url_code == HttpURLConnection.HTTP_OK) new_index = select_position;
        	else{ 
        		// Math.random() is below 1, so the product truncates to an index from 0 to
        		// availablebooks - 1; with 120 songs the range is 0 to 119.
        		int random_int = (int) (Math.random() * availablebooks);
    			new_index = LookForFresh(random_int);
        	}
        	
			String string_say = "";
    		
    		// setup voiceover now
    		if (myBookList != null){
    			string_say =  myBookList[new_index].author.trim()+ ", " +
				myBookList[new_index].title.trim() + ".";
    			string_say = getResources().getString(R.string.say_app_name) +  " " + string_say;
    		}
    		else{
    			string_say = "Cannot Play Song";
    		}
    		
    		//say what you are playing now
        	if (voice_on) sayHello(string_say);

            // show the default picture while searching
            ImageView imgView = (ImageView) findViewById(R.id.ImageView01);
            Drawable d = getResources().getDrawable(R.drawable.punk_dj_256);
            imgView.setImageDrawable(d);
         	                
            // finally print title on screen
            TextView MyTextView = (TextView) findViewById(R.id.title_text);
            MyTextView.setText(getResources().getString(R.string.searching));
            
            // ***** Start Searching for song Now
        	// stop audio if already played in past
			mp.stop();
			mp.reset();
            try {            
        		// PlaySoundWeb returns at once, so the title message below reaches the screen
        		// before the audio starts.
        		PlaySoundWeb(myBookList[new_index].weblink.trim());
        	    
        		myBookList[new_index].SetPlayed(true);
        		
        		Message msg = handler.obtainMessage();
        		Bundle b = new Bundle();
        		b.putInt("total", 100);
        		b.putString("author", myBookList[new_index].author.trim());
        		b.putString("title", myBookList[new_index].title.trim());
        		b.putString("image", myBookList[new_index].image.trim());
        		msg.setData(b);
        		handler.sendMessage(msg);
        		
            	} catch (Exception e) {
        		// The NCN image value makes RefreshHandler show the error picture.
        		Message msg = handler.obtainMessage();
        		Bundle b = new Bundle();
        		b.putInt("total", 100);
        		b.putString("author", "Cannot play song");
        		b.putString("title", "");
        		b.putString("image", "NCN");
        		msg.setData(b);
        		handler.sendMessage(msg);
			}
        }
  }      
 
	void DownloadCSV(){
	  try {
		  // Runs on the loader thread. If it fails, myBookList keeps its earlier value, which is
		  // null on the first load.
		  myBookList = CSVFromWeb();
		} catch (Exception e1) {
			// This runs on the loader thread; views and toasts belong to the UI thread.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					ImageView imgView = (ImageView) findViewById(R.id.ImageView01);
					Drawable d = getResources().getDrawable(R.drawable.turtle_01_error);
					imgView.setImageDrawable(d);
					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.network_error),
							Toast.LENGTH_SHORT).show();
				}
			});
		}	
	}
	
	/**
	 * Parses the news source list. The first loop reads all thirteen keys of every entry into
	 * newsList maps, so an entry missing a key throws JSONException before the second loop adds
	 * any NewsSource, and lista_source stays unchanged.
	 */
	void DownloadJSON(){
		
		// Hashmap for ListView
		ArrayList<HashMap<String, String>> newsList = new ArrayList<HashMap<String, String>>();
						
		// Creating JSON Parser instance
		JSONParser jParser = new JSONParser();
		
		// getting JSON string from URL
		String webLink = this.getResources().getString(R.string.newscaster_json);
		JSONObject json = jParser.getJSONFromUrl(webLink);

		try {
			
			// If the download failed, json is null and this throws NullPointerException, which the
			// second catch turns into a toast.
			news = json.getJSONArray(TAG_NEWS);
						
			// looping through all news sources
			for (int i = 0; i < news.length(); i++) {
				JSONObject c = news.getJSONObject(i);
				
				// Storing each json item in variable
				String main_name = c.getString(TAG_MAINNAME);
				String main_link = c.getString(TAG_MAINLINK);
				String main_image = c.getString(TAG_MAINIMAGE);
				String language = c.getString(TAG_LANGUAGE);
				String summary_class = c.getString(TAG_SUMMARYCLASS);
				String summary_tag = c.getString(TAG_SUMMARYTAG);
				String summary_attr = c.getString(TAG_SUMMARYATTR);
				String news_class = c.getString(TAG_NEWSCLASS);
				String news_tag = c.getString(TAG_NEWSTAG);
				String news_attr = c.getString(TAG_NEWSATTR);
				String image_class = c.getString(TAG_IMAGECLASS);
				String image_tag = c.getString(TAG_IMAGETAG);
				String image_attr = c.getString(TAG_IMAGEATTR);
					
				// creating new HashMap
				HashMap<String, String> map = new HashMap<String, String>();
						
				// adding each child node to HashMap key => value
				map.put(TAG_MAINNAME, main_name);
				map.put(TAG_MAINLINK, main_link);
				map.put(TAG_MAINIMAGE, main_image);
			    map.put(TAG_SUMMARYATTR, summary_attr);
			    				
				// adding HashList to ArrayList
				newsList.add(map);
				
			}
						
			// populate ArrayList with the Data
	        for (int i = 0; i < news.length(); i++) {
	            // Each entry becomes one NewsSource appended to lista_source.
	            NewsSource news_source = new NewsSource();
                        	            	                
                //Create vectors for News Source
                JSONObject c = news.getJSONObject(i);
                
                // add to object
                news_source.SetMainName(c.getString(TAG_MAINNAME));
                news_source.SetMainLink(c.getString(TAG_MAINLINK));
                news_source.SetMainImage(c.getString(TAG_MAINIMAGE));
                news_source.SetLanguage(c.getString(TAG_LANGUAGE));
                news_source.SetSummary(c.getString(TAG_SUMMARYCLASS), c.getString(TAG_SUMMARYTAG), c.getString(TAG_SUMMARYATTR));
                news_source.SetNews(c.getString(TAG_NEWSCLASS), c.getString(TAG_NEWSTAG), c.getString(TAG_NEWSATTR));
                news_source.SetImage(c.getString(TAG_IMAGECLASS), c.getString(TAG_IMAGETAG), c.getString(TAG_IMAGEATTR));
                
                // add to container
    	        lista_source.add(news_source);                        
            }

	        // prepare strings for dialog box
	        string_Array =  new String[lista_source.size()];
			for (int i = 0; i < lista_source.size(); i++) {
				string_Array[i] = lista_source.get(i).GetMainName();
	        }

			} catch (JSONException e) {
	        e.printStackTrace();
		} catch (java.lang.NullPointerException e) {
			e.printStackTrace();
			// The toast is posted to mHandler because this code runs on the loader thread.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getApplicationContext(),
			                   getResources().getString(R.string.check_network), Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
	
	void DownloadWEB(){
		// Shows the load notice on the UI thread, then performs all downloading on a new thread.
		mProgress3 = (ProgressBar) findViewById(R.id.progress_bar3);
        Toast.makeText(getApplicationContext(),
                getResources().getString(R.string.playlist),
                Toast.LENGTH_LONG).show();
        Thread t = new Thread(new Runnable() {

      	    @Override
      	    public void run() {
      	    	mProgress3.setVisibility(View.VISIBLE);

      	    	// parseHeadlinesHTML returns 100 on every path that does not throw. A thrown
      	    	// exception ends the loading too, so nothing is downloaded again.
      	    	while (mProgress3Status < 100){
          	    	// run in sincronized mode
          	    	try {
          	    			// wait needs the monitor of this Runnable, so it runs inside
          	    			// synchronized; the result is a pause of about 100 ms before each
          	    			// attempt.
          	    			synchronized(this){
          	    		    wait(100);
          	    		    	}

          	    	    // The instance fields are passed as arguments; the method reassigns only
          	    	    // its own parameters, so these fields do not change.
          	    	    mProgress3Status = parseHeadlinesHTML(main_link, summary_class, summary_tag, summary_attr);

          	    		} catch (Exception e) {
          	    			e.printStackTrace();
          	    			// Any exception from the parse also ends the loop.
          	    			mProgress3Status = 100;
          	    		}
      	        // The primary bar shows a quarter of the status, so 25 at 100, the secondary bar
      	        // shows the full value, and the bar is removed once the status passes 99.
      	        mHandler.post(new Runnable() {
      	            @Override
      	            public void run() {
      	                  mProgress3.setProgress(mProgress3Status/4);
      	                  mProgress3.setSecondaryProgress(mProgress3Status);
      	                  // go back to invisible
      	                  if (mProgress3Status> 99 ) mProgress3.setVisibility(View.GONE);
      	            }
      	        });
      	    	}
      	    }
      	});

      	//now run it
      	t.start();
 	}
	
	/**
	 * Loads the song list and the news sources, then scrapes the first headline, link and image
	 * from the page. The three parameters are overwritten from the first news source. An empty
	 * lista_source or a page with no matching headline makes get(0) throw, and that exception is
	 * not an IOException, so it reaches the loop in DownloadWEB, which then stops.
	 */
	public int parseHeadlinesHTML(String main_link, String summary_class, String summary_tag, String summary_attr){
			// Runs both loads one after the other on the loader thread; a failed CSV download
			// still lets the JSON load run.
			DownloadCSV();
			DownloadJSON();
					
			// index 0 is the first source that DownloadJSON appended.
			summary_class = lista_source.get(0).GetSummaryClass();
			summary_attr = lista_source.get(0).GetSummaryAttr();
			summary_tag  = lista_source.get(0).GetSummaryTag();
			
			// create connection to web and get contents
			Document doc;
			try {
			
				// Fetches a fixed page; Jsoup throws IOException on a network error or error
				// status, which makes the method return 100 without scraping.
				doc = Jsoup.connect("http://radio.maximumrocknroll.com/").get();
	            
			    // elements selectors
			    Element part = doc.body();
				

				// Keeps elements with the source's tag whose attribute equals summary_class
				// exactly. For example, tag h2, attribute class and value title match only an h2
				// whose class is exactly title, not "title big".
				Elements parts = part.getElementsByTag(summary_tag);
				lista_news = new ArrayList<NewsElement>();
				count_title = 0;
				html= "";
				
				for (Element ent : parts) {
					// find Element 
						if (ent.hasAttr(summary_attr)){
		                    attValue = ent.attr(summary_attr);
							if (attValue.equals(summary_class)){
								  // Only the first match becomes a NewsElement, so lista_news
								  // holds at most one item.
								  if (count_title== 0) {
									  html = ent.text();
									  NewsElement news_element = new NewsElement();
			                    	  news_element.SetTitle(html);
			                    	  // add to container
			    	        		  lista_news.add(news_element);
								  }
								  count_title++;
							}
                        }
				}// end for
				          

			    // links
			    Elements links = doc.select("a[href]");
			    Elements media = doc.select("[src]");

				temp_string = "";
				
				for (Element link : links) {
					  news_attr = lista_source.get(0).GetNewsAttr();
					  news_class = lista_source.get(0).GetNewsClass();
					  
                      temp_string = link.attr("abs:href");

					  // A link matches when news_class appears anywhere in it.
					  if (temp_string.indexOf(news_class) > -1){
							  if (count_mp3== 0) {
				                  lista_news.get(0).SetWeblink(temp_string);
							  }
							  count_mp3++;
					  }
				}// end for

				image_tag = lista_source.get(0).GetImageTag();
				image_attr = lista_source.get(0).GetImageAttr();
				image_class = lista_source.get(0).GetImageClass();
				
				temp_string = "";

				// This replaces the tag from the source, so only img elements are considered.
				image_tag = "img";

				image_url = initializeImage();
				
				count_img = 0;
				// For every img element the first item first gets a new random fallback picture.
				// The first src that matches is only counted, and the second match replaces the
				// fallback and ends the method. With fewer than two matches, the fallback from the
				// last img element remains.
				for (Element src : media) {

				  if (src.tagName().equals(image_tag)){
					  image_url = initializeImage();
					  lista_news.get(0).SetImage(image_url);
					  
					  temp_string = src.attr("abs:src");
					  
					  // store image into container .... 
					  if ((temp_string.indexOf(image_class) > -1) || (temp_string.indexOf(".jpeg") > -1)){
						  //match found
						  if (count_img== 1) {
							  	lista_news.get(0).SetImage(temp_string);
								return 100;
						  }
						  else
							count_img++;
					  }
				  }
				}// end for
			} catch (IOException e) {
				e.printStackTrace();
				return 100;
			}

			// prepare strings for dialog box
			string_Array = new String[lista_news.size()];
			for (int i = 0; i < lista_news.size(); i++) {
				string_Array[i] = lista_news.get(i).GetTitle();
			}
			
			return 100;
		}// end function

	/**
	 * Returns a random fallback picture URL.
	 */
	private String initializeImage() {
		String image_url;

		// Math.random() is below 1, so the draw is an integer from 0 to 10, each equally likely,
		// and the branch with that number supplies the URL.
		int random = (int)(Math.random() * 11);

		if (random == 0) image_url = "http://media.example/newscaster/Data/news_1.jpg";
		else if (random == 1) image_url = "http://media.example/newscaster/Data/news_2.jpg";
		else if (random == 2) image_url = "http://media.example/newscaster/Data/news_3.jpg";
		else if (random == 3) image_url = "http://media.example/newscaster/Data/news_4.jpg";
		else if (random == 4) image_url = "http://media.example/newscaster/Data/news_5.jpg";
		else if (random == 5) image_url = "http://media.example/newscaster/Data/news_6.jpg";
		else if (random == 6) image_url = "http://media.example/newscaster/Data/news_7.jpg";
		else if (random == 7) image_url = "http://media.example/newscaster/Data/news_8.jpg";
		else if (random == 8) image_url = "http://media.example/newscaster/Data/news_9.jpg";
		else if (random == 9) image_url = "http://media.example/newscaster/Data/news_10.jpg";
		else if (random == 10) image_url = "http://media.example/newscaster/Data/news_11.jpg";
		else image_url = "http://media.example/newscaster/Data/news_12.jpg";
		return image_url;
	}

	//********************************* 
	// subclass for data management
	class BookElement {
	       
	       /**
	        * One song row from the CSV: author, year, title, picture URL and stream link, all
	        * empty strings until the row is set.
	        */
	       String author ="";
	       String year = "" ; 
	       String title = "";
	       String image = "";
	       String weblink = "";
	       /**
	        * Marks a song as already chosen. The playback paths set it, SetBookElement clears it,
	        * and LookForFresh clears all of them once every song has been tried.
	        */
	       boolean played = false;
	       
	       //constructor
	       public BookElement(){
	       }
	        
	       // constructor
	       public BookElement(String author, String year,String title,
	                     String image,String weburl) {
	          this.author = author; 
	          this.year = year ; 
	          this.title = title;
	          this.image = image ;
	          this.weblink = weburl;
	          this.played = false;
	          } 
	    
			public String GetAuthor (){
				return this.author;
			}		
			public String GetYear (){
				return this.year;
			}
			public String GetTitle (){
				return this.title ;
			}			
			public String GetImage(){
				return this.image;
			}
			public String GetWebLink(){
				return this.weblink;
			}
			public boolean GetPlayed(){
				return this.played;
			}
			/**
			 * Used by CSVFromWeb; besides the five fields it also clears played.
			 */
			public boolean SetBookElement(String author, String year,String title,
	                     String image,String weblink){
				this.author = author; 
	            this.year = year ; 
	            this.title = title;
	            this.image = image ;
	            this.weblink = weblink;
	            this.played = false;
	            return true;
			}
			/**
			 * Leaves year and played unchanged.
			 */
			public boolean SetTitleWebImage(String author,String title,String weblink,String image){
	               this.author = author; 
	                this.title = title;
	                this.weblink = weblink;
	                this.image = image;
	                return true;
	        }
			public boolean SetPlayed(boolean done){
				this.played = done;
				return true;
			}			
			public void DisplayBookElement(){
			}
			
	} 
	//***********************************
	
	// Updates title and picture on screen
	class RefreshHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// The Bundle carries author, title and image; the total value is not read here.
			String autore = msg.getData().getString("author");
			String titolo  = msg.getData().getString("title");
			String immagine = msg.getData().getString("image");
			autore = autore.toUpperCase();
			String line2 = autore + "\n" + 	titolo;
			TextView MyText = (TextView) findViewById(R.id.title_text);
			MyText.setText(line2);
	
			//Download Image from website
	         ImageView imgView = (ImageView) findViewById(R.id.ImageView01);
	        Drawable d;
	        
	        // The error message carries the literal NCN. That is not a URL, so loading it fails
	        // into the catch and the error picture results either way; the comparison below only
	        // sets the same picture again.
	        d = LoadImageFromWeb2(immagine);
	        if (immagine == "NCN"){
				d = getResources().getDrawable(R.drawable.turtle_01_error);
			}
	        
	        imgView.setImageDrawable(d);
		}
		
		/**
		 * Downloads and decodes the picture, then scales it to half the screen width while keeping
		 * its aspect ratio. Example: on a screen 1080 px wide, a picture 600 wide and 400 high has
		 * ratio 0.667 and becomes 540 by 360. Any failure, including decodeStream returning null
		 * for unreadable data, shows a toast and returns the error picture.
		 */
		private Drawable LoadImageFromWeb2(String url){
            Drawable d;
            try{
            	Display display = getWindowManager().getDefaultDisplay();
            	Point myPoint = getDisplaySize(display);
            	sc_width = myPoint.x;
            	sc_height= myPoint.y;
            	
            	InputStream stream = new URL(url).openStream();
            	Bitmap picture = BitmapFactory.decodeStream(stream);
            	stream.close();
            	
	            int pic_height = picture.getHeight();
	            int pic_width = picture.getWidth();
	            
	            double img_ratio = ((double)pic_height) / ((double)pic_width);
	            
	            int pic_x = (int)(sc_width * SCR_COEFF);
	            int pic_y = (int)(sc_width * SCR_COEFF*img_ratio);
	            
	            Bitmap scaled_picture = Bitmap.createScaledBitmap(picture, pic_x, pic_y, false);
	            d = new BitmapDrawable(getResources(), scaled_picture);
            } catch (Exception e) { //display default error pictures
            	Toast.makeText(getApplicationContext(),
    					getResources().getString(R.string.network_error),
    					Toast.LENGTH_SHORT).show();
            	d = getResources().getDrawable(R.drawable.turtle_01_error);
            }
            return d;
		}
	}//end subclass
	
	     /**
	 * Reads song author, title and link from the web list (CSV file)
	 * @return BookElement array to hold author, title, picture and link
	 */
	 BookElement[] CSVFromWeb() throws IOException {

			// All 900 rows are filled with empty elements first, so every slot is non-null. A
			// 901st song line indexes past the array, and the exception reaches DownloadCSV's
			// catch with myBookList unchanged.
			final int ROWS = 900;
			BookElement[] result = new BookElement[ROWS];
			
			for (int k=0; k<ROWS; k++) {
				result[k] = new BookElement();
			}

			URL url = new URL(getResources().getString(R.string.music_list));
			// The list is read as ISO-8859-1 text.
			BufferedReader in = new BufferedReader(new InputStreamReader(
			url.openStream(),"ISO-8859-1"));

			String inputLine;
			String tempstring1,tempstring2,tempstring3,tempstring4,tempstring5;
			
			int linecount = 0;
			while ((inputLine = in.readLine()) != null) {
				// Fields in order are author, year, title, picture and link; tokens after the
				// fifth are ignored. StringTokenizer skips empty tokens, so in
				// "Band,,Song,pic.jpg,song.mp3" Song becomes the year and the line counts only
				// four fields. A comma inside a field also splits it.
				StringTokenizer st = new StringTokenizer(inputLine, ",");
				// a blank line, or one with fewer than five fields, holds no song
				if (st.countTokens() < 5) continue;
					tempstring1 = st.nextToken();
					tempstring2 = st.nextToken();
					tempstring3 = st.nextToken();
					tempstring4 = st.nextToken();
					tempstring5 = st.nextToken();
				result[linecount].SetBookElement(tempstring1,tempstring2,tempstring3,tempstring4,tempstring5);
				linecount++;
			}
			in.close();
			
			// Set only after the whole file has been read, so a failed read keeps the previous
			// count.
			availablebooks = linecount;
			
			return result;
	}
	 
	 /**
		 * Plays an internet URL with the MediaPlayer on a background thread
		 * @param urlToPlay
		 */
		public void PlaySoundWeb(final String urlToPlay){
			// Back or Exit may clear mp while this worker still prepares; a released player throws
			// IllegalStateException, which is caught below.
			final MediaPlayer player = mp;
			Runnable r = new Runnable(){
		          public void run(){
		        	  try {
							// setDataSource requires an idle player, so every caller resets the
							// player first. prepare blocks until the stream is ready, which is why
							// this runs on its own thread.
							player.setDataSource(urlToPlay);
				              //prepare media
				              player.prepare();
				              
				              player.start();
		     				} catch (IllegalArgumentException e) {
		     					e.printStackTrace();
		     				} catch (IllegalStateException e) {
		     					e.printStackTrace();
		     				} catch (IOException e) {
		     					e.printStackTrace();
		     				}
		          }
		   };		   
		   new Thread(r).start();
		}
		
		/**
		 * API to pause music or streaming
		 * @param mplocal MediaPlayer class to post
		 *
		 */
		public void PauseSoundWeb(MediaPlayer mplocal){
			// Pausing in an invalid state throws IllegalStateException, which is printed;
			// pauseCurrent still sets paused.
			try {
				mplocal.pause();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
		}  
		
		/**
		 * API to Restart music or streaming
		 * @param mplocal MediaPlayer class to post
		 *
		 */
		public void RestartSoundWeb(MediaPlayer mplocal){
			try {
				mplocal.start();
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			} catch (IllegalStateException e1) {
				e1.printStackTrace();
			}
		}  		
	    
   /**
    * Frees the native player and sets the field to null; the null checks elsewhere depend on this.
    */
   private void releaseMediaPlayer() {
       if (mp != null) {
           mp.release();
           mp =null;
       }
   }

   @Override
	public void onCompletion(MediaPlayer mp) {
				//change image and info box
        ImageView imgView = (ImageView) findViewById(R.id.ImageView01);
        Drawable d = getResources().getDrawable(R.drawable.punk_dj_256);
        imgView.setImageDrawable(d);

   		TextView MyTitle = (TextView) findViewById(R.id.title_text);
   		MyTitle.setText(getResources().getString(R.string.searching));
   		mp.reset();
		int random_int = (int) (Math.random() * availablebooks);

		//let's have a RANDOM search with memory
		new_index = LookForFresh(random_int);	
		
		// setup voiceover now
		mTts.setLanguage(Locale.US);
		
		String string_say = myBookList[new_index].author.trim()+ ", " +
							myBookList[new_index].title.trim() + ".";
		string_say = getResources().getString(R.string.say_app_name) +  " " + string_say;

		//say what you are playing now
    	if (voice_on) sayHello(string_say);
    	
		// setup music playing now
		PlaySoundWeb(myBookList[new_index].weblink.trim());
	    
		myBookList[new_index].SetPlayed(true);
		
		Message msg = handler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("total", 100);
		b.putString("author", myBookList[new_index].author.trim());
		b.putString("title", myBookList[new_index].title.trim());
		b.putString("image", myBookList[new_index].image.trim());
		msg.setData(b);
		handler.sendMessage(msg);
	}      
	
	   /**
	    * Returns null on any failure instead of a fallback picture.
	    */
	   private Drawable LoadImageFromWebOperations(String url){
			Drawable d;
			try{
			    d = Drawable.createFromStream((InputStream) new URL(url).getContent(), "src name");
			}catch (Exception e) {
			    d = null;
			}
			return d;
	   }
		
		  @Override
		  public boolean onError(MediaPlayer mp, int what, int extra) {
		        mp.reset();
		        return false;
		    }
		  
		// On media player prepared -- this event will fire when file is ready for playback
		@Override
		public void onPrepared(MediaPlayer mp) {
			// Starts playback and shows the controller as soon as the player reports it is ready.
			mp.start();
	        controller.show(0);
		}
	   
	   /**
	    * Picks the song to play. A song already marked played whose link still answers 200 is
	    * returned as is. Otherwise the search begins at the next index and wraps at
	    * availablebooks, taking the first unplayed song whose link answers 200. For example, with
	    * 5 songs and input 3 unplayed, it checks 4, then 0, 1, and so on. Any exception, such as a
	    * null list or a link that cannot be reached, sends the error message and returns 0.
	    */
	   public int LookForFresh(int input_random){
		   
			int new_index = input_random;
			
			try {
				boolean already_played = false;
				if (myBookList[input_random].played == true){
					already_played = true;
					//lets check if server and network is ok
					if (mp != null){
						// Each check stops and resets the shared player first, so searching
						// silences the current song.
						mp.stop();
						mp.reset();
					}
					url_code = CheckURLCode(myBookList[input_random].weblink.trim());
					if (url_code == HttpURLConnection.HTTP_OK) already_played = true;
					else already_played = false;

				}
				
				if (already_played == true){
					new_index = input_random;
				}else{
					new_index = input_random;
					boolean fresh_found = false;
					int loop_count = 0;
					
					while (fresh_found == false){
							// go to next song if possible -- and check if is ready to play
							new_index++;
							if (new_index == availablebooks) new_index = 0;
							if (myBookList[new_index].played == false){
								// Check if url_code 200 and valid
								if (mp != null){
									mp.stop();
									mp.reset();
								}
								url_code = CheckURLCode(myBookList[new_index].weblink.trim());
								if (url_code == HttpURLConnection.HTTP_OK){
									fresh_found = true;
								}else{
									fresh_found = false;
								}
							}
							loop_count++;
							// After availablebooks steps without a result, every mark is cleared
							// and index 0 is returned without checking its link.
							if (loop_count == availablebooks){
								// whole list checked: reset all played and start again from the first song
								for (int n=0; n< availablebooks; n++) myBookList[n].SetPlayed(false);
								loop_count = 0;
								new_index = 0;
								fresh_found = true;
							}
					}//end while

				}
			} catch (Exception e) {
				Message msg = handler.obtainMessage();
				Bundle b = new Bundle();
				b.putInt("total", 100);
				b.putString("author", "Cannot play song");
				b.putString("title", "");
				b.putString("image", "NCN");
				msg.setData(b);
				handler.sendMessage(msg);
				return 0;
				}
			return new_index;
	   }
	   
	   //android text to speech     
	   public void sayHello(String stringa_in) {
		   // QUEUE_FLUSH drops any announcement still queued, so only the newest one is spoken, in
		   // lower case and at raised pitch.
		   myHashAlarm = new HashMap<String, String>();
           myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID,  "end of line");
           mTts.setPitch(1.3f);
           mTts.speak(stringa_in.toLowerCase(), TextToSpeech.QUEUE_FLUSH, myHashAlarm);
	}


	@Override
	public void onInit(int status) {
		//setup the first voice line
		if (status == TextToSpeech.SUCCESS) {
			// Set preferred language based on local settings
			Locale loc_current = getResources().getConfiguration().locale;
			
			// Uses the device locale for the greeting; if that language is missing or unsupported,
			// nothing is said.
			int result = mTts.setLanguage(loc_current);
			if (result == TextToSpeech.LANG_MISSING_DATA ||
				result == TextToSpeech.LANG_NOT_SUPPORTED) { 
				// Language data is missing or the language is not supported.
				} else {
					// Greet the user.
					sayHello(getResources().getString(R.string.initial_message));
			}
		}	
	}
		// Implement MediaPlayerControl 
		public boolean canPause() {
			return true;
		}

		public boolean canSeekBackward() {
			return true;
		}

		public boolean canSeekForward() {
			return true;
		}
		
		/**
		 * Returns 0 instead of the player's session id.
		 */
		public int getAudioSessionId() {
			return 0;
		}

		public int getBufferPercentage() {
			return 0;
		}

		/**
		 * Reports 0 whenever the player is not playing, so while paused the controller shows
		 * position 0.
		 */
		public int getCurrentPosition() {
			if(mp != null && mp.isPlaying()){
			      return mp.getCurrentPosition();
			}
			else return 0;
		}

		public int getDuration() {
			if(mp != null && mp.isPlaying()){
			      return mp.getDuration();
			}
			else return 0;
		}

		public boolean isPlaying() {
			if((mp != null)&&mp.isPlaying()) 
				return true;			
			else 
				return false;
		}

		public void pause() {
			pauseCurrent();
			controller.show(0);
		}

		/**
		 * Seeks the shared field directly.
		 */
		public void seekTo(int pos) {
			  mp.seekTo(pos);
			  controller.show(0);
		}

		public void start() {
			playCurrent();
			controller.show(0);
		}
		
		// start and stop
	    private void setController(){
	    	//set the controller up
	    	controller = new MusicController(this);
	        // The first listener is wired to playNext and the second to playPrev.
	        controller.setPrevNextListeners(new View.OnClickListener() {
	          public void onClick(View v) {
	        	  v.playSoundEffect(SoundEffectConstants.CLICK);
	              playNext();
	          }
	        }, new View.OnClickListener() {
	          public void onClick(View v) {
	        	  
	          	  v.playSoundEffect(SoundEffectConstants.CLICK);
	              playPrev();
	          }
	        });
	        controller.setMediaPlayer(this);
			controller.setAnchorView(findViewById(R.id.LayoutMediaController));			  
			controller.setEnabled(true);
	    }

	    public void playCurrent() {
			
	    	// The first call picks and starts a random song. juststarted is cleared only when that
	    	// succeeds, so after a failure the next call tries again.
	    	if(juststarted == true){
	    		
				try {
					//Display random song from the available ones
					int random_int = (int) (Math.random() * availablebooks);
	    			new_index = LookForFresh(random_int);
	                PlaySoundWeb(myBookList[new_index].weblink.trim());
	        	    
	        		myBookList[new_index].SetPlayed(true);
	        		
	        		Message msg = handler.obtainMessage();
	        		Bundle b = new Bundle();
	        		b.putInt("total", 100);
	        		b.putString("author", myBookList[new_index].author.trim());
	        		b.putString("title", myBookList[new_index].title.trim());
	        		b.putString("image", myBookList[new_index].image.trim());
	        		msg.setData(b);
	        		handler.sendMessage(msg);
	           	
	                	juststarted = false;
					} catch (Exception e) {

		        	Message msg = handler.obtainMessage();
	        		Bundle b = new Bundle();
	        		b.putInt("total", 100);
	        		b.putString("author", "Cannot play song");
	        		b.putString("title", "");
	        		b.putString("image", "NCN");
	        		msg.setData(b);
	        		handler.sendMessage(msg);
					}//end catch
		    } 
			else //its been paused
	          if(paused==true)
	          {
	          //go back to posn
	          RestartSoundWeb(mp);
	          paused=false;
	          }
			controller.show(0);
		}
		
	    public void pauseCurrent() {
	        PauseSoundWeb(mp);
	        paused=true;
	        controller.show(0);
		}
	    
	    /**
	     * Resets the screen, chooses a fresh song with LookForFresh, announces it, then restarts
	     * the player with the new stream.
	     */
	    public void playNext() {
			// Say the play instruction by the AI
			mTts.setLanguage(Locale.US);   // Restore english again
			
			ImageView imgView1 = (ImageView) findViewById(R.id.ImageView01);
            Drawable d1 = getResources().getDrawable(R.drawable.punk_dj_256);
            imgView1.setImageDrawable(d1);

   			TextView MyTitle = (TextView) findViewById(R.id.title_text);
   			MyTitle.setText(getResources().getString(R.string.searching));

			int random_int = (int) (Math.random() * availablebooks);

			//let's have a RANDOM search with memory
			new_index = LookForFresh(random_int);	
			
			String string_say;
    		
    		// setup voiceover now
    		if (myBookList != null){
    			string_say =  myBookList[new_index].author.trim()+ ", " +
				myBookList[new_index].title.trim() + ".";
    			string_say = getResources().getString(R.string.say_app_name) +  " " + string_say;
    		}
    		else{
    			string_say = "Cannot Play Song";
    		}
			
			//say what you are playing now
	    	if (voice_on) sayHello(string_say);

			// setDataSource needs an idle player, so the player is stopped and reset first.
			mp.stop();
			mp.reset();
            try {            
        		PlaySoundWeb(myBookList[new_index].weblink.trim());
        	    
        		myBookList[new_index].SetPlayed(true);
        		
        		Message msg = handler.obtainMessage();
        		Bundle b = new Bundle();
        		b.putInt("total", 100);
        		b.putString("author", myBookList[new_index].author.trim());
        		b.putString("title", myBookList[new_index].title.trim());
        		b.putString("image", myBookList[new_index].image.trim());
        		msg.setData(b);
        		handler.sendMessage(msg);
        		
            	} catch (Exception e) {
        		Message msg = handler.obtainMessage();
        		Bundle b = new Bundle();
        		b.putInt("total", 100);
        		b.putString("author", "Cannot play song");
        		b.putString("title", "");
        		b.putString("image", "NCN");
        		msg.setData(b);
        		handler.sendMessage(msg);
			}
	    	controller.show();
		}
		
		/**
		 * Previous does not go back to an earlier song; it opens the options menu.
		 */
		public void playPrev() {
			openOptionsMenu();
		}
		   
		/**
		 * Sends a full GET and returns the HTTP status. A connection failure throws IOException,
		 * which callers handle as an error.
		 */
		public int CheckURLCode(String url_to_check) throws IOException{
		       URL u = new URL(url_to_check);
		       HttpURLConnection huc =  (HttpURLConnection)u.openConnection(); //to get the response code
		       huc.setRequestMethod("GET"); 
		       huc.connect(); 

		       int code = huc.getResponseCode();
		       huc.disconnect();
		       return code;
		}
	    
	    
	    //Handle return key
	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back releases the player and TextToSpeech, hides the controller and finishes. With
			// probability 100 a loaded ad always shows, since a draw never exceeds 99.
			if ((keyCode == KeyEvent.KEYCODE_BACK)) {
				if (mp != null){
						mp.reset();
						mp.stop();
					releaseMediaPlayer();
					mp =null;
				}
				
		   		// close Text to Speech
				if (mTts != null){
					mTts.stop();
					mTts.shutdown();
		        }
							
				controller.hide();
				displayInterstitial(100);
				finish();
				return true;
			}
			return super.onKeyDown(keyCode, event);
	    }

	    @Override
	    public void onBackPressed() {
			// Same teardown as in onKeyDown, for back presses that reach this method.
			if (mp != null){
					mp.reset();
					mp.stop();
				releaseMediaPlayer();
				mp =null;
			}
	   			// close Text to Speech
				if (mTts != null){
					mTts.stop();
					mTts.shutdown();
		        }
								
				controller.hide();
				displayInterstitial(100);
				finish();
	            return;
	    }
	        
		// Create menu option
		//inflating a menu
		@Override
		public boolean  onCreateOptionsMenu(Menu menu) {
			// The controller is hidden before the menu is shown.
			controller.hide();
			getMenuInflater().inflate(R.menu.my_options_menu, menu);
			return true;
		}
		// here we respond to a menu selection
		//react  when an item is selected
		@Override
		public boolean 
		onOptionsItemSelected(MenuItem item) 
		{
		        switch (item.getItemId()) 
		        {
		                case R.id.help:
		                	 startActivity(new Intent(this, Help.class));
		                        return true;
		                        
		                case R.id.select:
		                	 // onResume reads this flag when the activity comes back and plays
		                	 // select_position.
		                	 selected = true;
		                	 Intent intent = new Intent();
		                	 intent.setClass(PunkRockDJ.this, DynamicSongs.class);
		                	 startActivity(intent);
		                     return true;

		                case R.id.feedback:     
		                	Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		    				String[] recipients = {"support@feedback.example", ""};
		    				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, recipients);
		    				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.say_app_name) +
		    								" Feedback");
		    				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, " ");
		    				emailIntent.setType("text/plain");
		    				startActivity(Intent.createChooser(emailIntent, "Send mail..."));
		    				
		                     return true;
		                     
		                case R.id.download:     
		                	 // save file to SD; there is nothing to save while no song list was loaded
		                	 if (myBookList == null) return true;
		                	 Intent in = new Intent(getApplicationContext(), DownloadFile.class);
	                         // new_index is the song that was last chosen.
	                         in.putExtra("author", myBookList[new_index].author.trim());
	                         in.putExtra("title", myBookList[new_index].title.trim());
	                         in.putExtra("weblink", myBookList[new_index].weblink.trim());
		                	 startActivity(in);
		                     return true;
		                     
		                case R.id.skip:     
			                   playNext();
			                   return true;
			                   
		                case R.id.voice:     
		                	// Flips announcements and confirms the new state with a toast.
		                	if (voice_on == true){
		                	   voice_on = false;
			                   Toast.makeText(getApplicationContext(), getResources().getString(R.string.voice_off),
					                   Toast.LENGTH_LONG).show();
		                	}
		                	else{
		                	   voice_on = true;
			                   Toast.makeText(getApplicationContext(), getResources().getString(R.string.voice_on),
					                   Toast.LENGTH_LONG).show();
		                	}
		                     return true;
		                     
		                case R.id.exit:
		                	   // Same teardown as the back key, ending with a loaded ad always
		                	   // shown before finish.
		                	   mp.reset();
		            		   mp.stop();
								releaseMediaPlayer();
								
						   		// close Text to Speech
								if (mTts != null){
									mTts.stop();
									mTts.shutdown();
					            }
			   		            controller.hide();
		            		   displayInterstitial(100);
		                	   finish();
		                     return true;
		        }
		        return super.onOptionsItemSelected(item);
		}

		
}
