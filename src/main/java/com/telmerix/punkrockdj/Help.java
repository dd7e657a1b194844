/*
 * Help screen with fixed artwork, banner and interstitial ads, an exit button and a feedback
 * button. onCreate loads both ads, puts four drawables into image views and wires the buttons.
 * Exit passes 100 to displayInterstitial, which shows the interstitial only when it has loaded and
 * a random draw allows it, then finishes. Feedback opens a chooser for a plain-text email and
 * finishes.
 */
package com.telmerix.punkrockdj;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class Help extends Activity {
	
	static final String[] lettere_complete = new String[] { "a", "b", "c", "d", "e", "f", "g", 
		"h", "i", "j", "k", "l", "m", "n", 
		"o", "p", "q", "r", "s", "t", "u", 
		"v", "w", "x", "y", "z" };
	
	/**
	 * Twenty letters: the full alphabet in lettere_complete minus f, i, k, p, t and x.
	 */
	static final String[] lettere = new String[] { "a", "b", "c", "d", "e", "g", 
		"h", "j", "l", "m", "n", 
		"o", "q", "r", "s", "u", 
		"v", "w", "y", "z" };
	
	int maxlettere;
		
	int global_count;

	Path myPath, myPath2;
	
	int letter_count; 
	
	
	String market="http://market.android.com/details?id=";
    String base="com.telmerix.fragocomics";
    String packageName = "eng_usa_male";
    String referrer="&referrer=utm_source%3DSampleStudio%26utm_medium%3Dandroid%26utm_campaign%3DSampleStudio";
    
    String MARKET_URI = (market + base);
    /**
     * Parsed once at field initialisation from market + base.
     */
    Uri marketUri = Uri.parse(MARKET_URI);
	
	final int letter_drawable_size = 300;
	final int intrinsic_drawable_size = 300;
	
	final int SCALEFACTOR = 1;
	
    int[] limit_k;

	Path pathArray0;
	Path pathArray1;
	Path pathArray2;
	Path pathArray3;
	Path pathArray4;

	boolean justStarted = true;
	
	
	private AdView adViewAM;
	private InterstitialAd interstitial;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
    	
        super.onCreate(savedInstanceState); 
        
        global_count = 0;

        letter_count = 0; 
        
   	 	// Always 20, the length of lettere.
   	 	maxlettere = lettere.length;
        
        setContentView(R.layout.help);
        
        // Create the interstitial.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.AdMobID));
        
       // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        
        //Begin loading your interstitial.
        interstitial.loadAd(adRequest);
               
        
		adViewAM = new AdView(this);
		adViewAM.setAdSize(AdSize.SMART_BANNER);
		adViewAM.setAdUnitId(this.getResources().getString(R.string.AdMobID));
		        
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        LinearLayout layout = (LinearLayout)findViewById(R.id.ad_mainAdLayout);
        
        layout.addView(adViewAM);
        
        adViewAM.loadAd(adRequestBuilder.build());

        global_count = 0;

        // The counter wraps to 0 when it reaches lettere.length, that is 20.
        letter_count++;
        
        if(letter_count == lettere.length)
        {
        	letter_count = 0;
        }
        
        
		// justStarted is an instance field that starts true, so on a new instance letter_count
		// goes from 0 to 1 above and is then set back to 0 here.
		if (justStarted)
		{			
			letter_count = 0;
			justStarted = false;			
		}	
		
        ImageView imgView = (ImageView) findViewById(R.id.ImageView01);
        
        Drawable d = getResources().getDrawable(R.drawable.punk_dj_256);
        
        imgView.setImageDrawable(d);
        
        ImageView imgView1 = (ImageView) findViewById(R.id.ImageView02);
        
        Drawable d1 = getResources().getDrawable(R.drawable.donna_dj_64);
        
        imgView1.setImageDrawable(d1);
        
        ImageView imgView2 = (ImageView) findViewById(R.id.ImageView03);
        
        Drawable d2 = getResources().getDrawable(R.drawable.lopez_dj_64);
        
        imgView2.setImageDrawable(d2);
        
        ImageView imgView3 = (ImageView) findViewById(R.id.ImageView04);
        
        Drawable d3 = getResources().getDrawable(R.drawable.granny_dj_64);
        
        imgView3.setImageDrawable(d3);

        /************** Exit Button code ***************/

		Button exit_Button = (Button) findViewById(R.id.Exit_Button);
		
		 exit_Button.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View v) {
						// The interstitial is shown, if loaded, before finish() ends this screen.
						displayInterstitial(100);
						finish();
					}
				});

		/************** Frago Feedback Button code ***************/

		Button frago_Button = (Button) findViewById(R.id.Frago_Button);

		frago_Button.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View v) {
						
						// Builds a plain-text send intent with recipients and a subject; the body
						// is a single space.
						Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			            String[] recipients = new String[]{"support@samplestudio.example", "",};
			            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, recipients);
			            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Punk Rock DJ Feedback");
			            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, " ");
			            emailIntent.setType("text/plain");
			            // The chooser lets the user pick a mail app, and finishing right after
			            // means returning from the mail app skips this screen.
			            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
			            
			            finish();
					}
				});
	
	}
    
	@Override
	public void onStart() 
	{
		super.onStart();
	} 

	@Override
	public void onStop()
	{
		super.onStop();
	} 
	
	public void displayInterstitial(int Interstitial_probability)
	{
		
		// If Interstitial is loaded, show it.
	    if (interstitial.isLoaded()) 
	    {
	    	
	    	int randomint;
	    	
	    	// nextInt(99) gives 0 to 98, so randomint runs from 1 to 99. With a probability of 100
	    	// the ad always shows once loaded; with 50 it shows for randomint 1 to 49, 49 of the
	    	// 99 values.
	    	randomint = (new Random()).nextInt(99) + 1;

	        if (Interstitial_probability > randomint)
	        {
	            interstitial.show();
	        }

	    }
		
	}

	private void setShapeByDrawable(Drawable drawable) {
		
		ImageView reusableImageView = (ImageView) findViewById(R.id.ImageViewForShape);
		reusableImageView.setImageDrawable(drawable);
		
	}
	
	

	}
