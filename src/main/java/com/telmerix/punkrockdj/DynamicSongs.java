/*
 * Shows the entries of PunkRockDJ.myBookList as a list and records which one the user taps.
 * onCreate loads an interstitial and a banner ad, builds one ListItemData per entry from its
 * author and title with a randomly picked punk drawable, and hands the rows to MyAdapter through
 * an ArrayAdapter. A tap stores the row position in the static PunkRockDJ.select_position and
 * finishes the activity, so the choice is handed back through that shared field. Back sets
 * PunkRockDJ.primo to true and finishes.
 */
package com.telmerix.punkrockdj;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class DynamicSongs extends Activity{
	
	// Debug tag
	private static final String DEBUG_TAG = "DynamicSongs.java";
	
	/**
	 * Kept so the anonymous click listener can use this activity as the Toast context.
	 */
	Activity thisActivity = null;
	
	String bookfilename, titlebook, authorbook, linkforbook, language, solofile, indexfilename;
	
	int chaptercount, lastbookline, availablebooks;
	
    private AdView adViewAM;
    private InterstitialAd interstitial;
	
	
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	        
	    setContentView(R.layout.nonemptylist);
	    
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.AdMobID));
        
       // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        
        //Begin loading your interstitial.
        interstitial.loadAd(adRequest);
            		
	    // The banner is created in code and added to the ad_mainAdLayout container before loading,
	    // so that layout must contain a LinearLayout with that id.
	    adViewAM = new AdView(this);
	    adViewAM.setAdSize(AdSize.SMART_BANNER);
	    adViewAM.setAdUnitId(this.getResources().getString(R.string.AdMobID));
        
        // Initiate a generic request to load it with an ad
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Loads the banner ad

        LinearLayout layout = (LinearLayout)findViewById(R.id.ad_mainAdLayout);
        
        layout.addView(adViewAM);
        
        adViewAM.loadAd(adRequestBuilder.build());
	    

	    thisActivity = this;
        
        final ArrayList<ListItemData> data = new ArrayList<ListItemData>();

        // The row count comes from PunkRockDJ.availablebooks, so it must not exceed the length of
        // PunkRockDJ.myBookList or the indexing below fails.
        for(int i=0;i<PunkRockDJ.availablebooks;i++)
        {           
            final ListItemData temp = new ListItemData();
            // Each row reads "author\ntitle\n", so rows show two lines followed by a trailing line
            // break.
            temp.text = (PunkRockDJ.myBookList[i].author + "\n" + PunkRockDJ.myBookList[i].title + "\n");
            
            // Math.random() is below 1, so this gives 0 to 23; the chain below maps value n to
            // punk_(n+1), for example 5 to punk_6.
            int random_icon = (int) (Math.random() * 24);
                        

            if (random_icon == 0)
                temp.image = R.drawable.punk_1;
            else if (random_icon == 1)
            	temp.image = R.drawable.punk_2;
            else if (random_icon == 2)
            	temp.image = R.drawable.punk_3;
            else if (random_icon == 3)
            	temp.image = R.drawable.punk_4;
            else if (random_icon == 4)
            	temp.image = R.drawable.punk_5;
            else if (random_icon == 5)
            	temp.image = R.drawable.punk_6;
            else if (random_icon == 6)
            	temp.image = R.drawable.punk_7;
            else if (random_icon == 7)
            	temp.image = R.drawable.punk_8;
            else if (random_icon == 8)
            	temp.image = R.drawable.punk_9;
            else if (random_icon == 9)
                temp.image = R.drawable.punk_10;
            else if (random_icon == 10)
            	temp.image = R.drawable.punk_11;
            else if (random_icon == 11)
            	temp.image = R.drawable.punk_12;
            else if (random_icon == 12)
            	temp.image = R.drawable.punk_13;
            else if (random_icon == 13)
            	temp.image = R.drawable.punk_14;
            else if (random_icon == 14)
            	temp.image = R.drawable.punk_15;
            else if (random_icon == 15)
            	temp.image = R.drawable.punk_16;
            else if (random_icon == 16)
            	temp.image = R.drawable.punk_17;
            else if (random_icon == 17)
            	temp.image = R.drawable.punk_18;
            else if (random_icon == 18)
            	temp.image = R.drawable.punk_19;
            else if (random_icon == 19)
            	temp.image = R.drawable.punk_20;
            else if (random_icon == 20)
            	temp.image = R.drawable.punk_21;
            else if (random_icon == 21)
            	temp.image = R.drawable.punk_22;
            else if (random_icon == 22)
            	temp.image = R.drawable.punk_23;
            else if (random_icon == 23)
            	temp.image = R.drawable.punk_24;
            else
                temp.image = R.drawable.punk_25;

	        // Inserting at index i keeps list order equal to book order, which the click handler
	        // relies on when it indexes myBookList by row position.
	        data.add(i,temp);  
	       }
		  
	      final ListView mList = (ListView)findViewById(R.id.list);
	      // The ArrayAdapter only supplies the items; MyAdapter builds each row from its own
	      // layout, so simple_list_item_1 does not set the look of the rows.
	      final MyAdapter adapter = new MyAdapter(thisActivity, new ArrayAdapter<ListItemData>(thisActivity, android.R.layout.simple_list_item_1 , data));      
	      mList.setAdapter(adapter);
	      
	   		/******************** When an element from the list is pressed ********************/

	  		mList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
	  		    @SuppressWarnings({ "unchecked", "rawtypes" })
	  			public void onItemClick(AdapterView a, View v, int position, long id){
	  		        // The clicked row position is used directly as the index into myBookList,
	  		        // valid because the rows were added in book order.
	  		        String o = "Song Selected: \n" + PunkRockDJ.myBookList[position].title;
	  		        Toast.makeText(thisActivity, o, Toast.LENGTH_LONG).show();
	  		        
	  		        
	 			       /******************** Obtain the key/value for the pressed item ********************/
	 
	  		        PunkRockDJ.select_position = position;
	    	        
	    	        // Finishing returns to the previous screen, which can then read
	    	        // PunkRockDJ.select_position.
	    	        finish();
	  		        
	  	    		/******************** end obtain value and save global variable + finish          ********************/
	  		        
	  		}
	  		});
	  		
	  		/******************** end list click processing items ********************/
	  		
		}
	
	@Override
	public void onStart() {
		super.onStart();
	} 

	@Override
	public void onStop() {
		super.onStop();
	} 
	
	@Override
	public void onBackPressed() 
	{
	   		  // Whatever primo held before, it is true after this method runs.
	   		  if (PunkRockDJ.primo == false)
	   		  {
	   		  PunkRockDJ.primo = true;
	   		  }
	   		  
	   		  finish();
	}	
	
}
