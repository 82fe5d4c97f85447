/*
 * Full-screen activity that shows a CrackView and reads the cracksound extra to decide whether
 * touches play a sound. CrackView fills in the bitmap, sound pool and sound id fields held here,
 * and this activity releases them in onDestroy.
 */
package com.syleno.ent.crackmyscreen;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

public class Crack extends Activity{

	private CrackView crackView;
	private RelativeLayout rootLayout;
	private RelativeLayout.LayoutParams relParamsFull;
	private RelativeLayout.LayoutParams relParamsBottom;
	
	Bitmap crackBitmap2;
	Bitmap crackBitmap4;
	Bitmap crackBitmap1;
	Bitmap crackBitmap3;
	SoundPool soundPool;
	/**
	 * Zero means no usable sound; CrackView also sets it to zero on the closing touch.
	 */
	int soundCrackID = 0;
	/**
	 * Stays true when the intent carries no extras at all.
	 */
	boolean sound = true;
	
	@Override
	public void onBackPressed() { 							//BACK BUTTON IS IGNORED ON THE CRACKED SCREEN
	    return; 
	}
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 Bundle extras = getIntent().getExtras();
		 
		 if(extras != null){
			 // If extras exist but lack this key, getBoolean returns false and sound is disabled.
			 sound = extras.getBoolean("cracksound");
		 }
		 
		 DisplayMetrics display = getResources().getDisplayMetrics();				//50DP CONVERTED TO PIXELS
		 // Rounds to the nearest pixel; at density 2.0 this gives 100.5, which truncates to 100.
		 int height = (int)((50*display.density)+0.5f);
		 
		 crackView = new CrackView(this,this);
		 rootLayout = new RelativeLayout(this);
		 relParamsFull = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
		 relParamsBottom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,height);				
		 relParamsBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);			//LAYOUT PARAMS FOR A STRIP AT THE BOTTOM OF THE SCREEN
		 
		 rootLayout.addView(crackView);
		 setContentView(rootLayout,relParamsFull);									//SETTING THE LAYOUT AND SIZE		 
	}
	
	@Override																		//RELEASING THE REFERENCES TO THE BITMAPS AND VIEWS
	protected void onDestroy() {
		super.onDestroy();
		// The pool is created in the CrackView constructor, which runs inside onCreate, so it is
		// set by the time this runs.
		soundPool.release();
		crackBitmap2 = null;
		crackBitmap4 = null;
		crackBitmap1 = null;
		crackBitmap3 = null;
		crackView = null;
		rootLayout = null;
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
