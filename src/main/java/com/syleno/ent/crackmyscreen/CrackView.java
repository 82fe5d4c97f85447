/*
 * Counts presses on the view and keeps the position of each of the first ten as a crack point,
 * then draws one of four full-view crack bitmaps centred on every stored point. The bitmaps, sound
 * pool and sound id live on the owning Crack activity. The constructor loads the sound,
 * onSizeChanged decodes and scales the bitmaps to the view size, and onTouchEvent records points,
 * plays the sound and requests a redraw. The eleventh press finishes the activity.
 */
package com.syleno.ent.crackmyscreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.View;

import com.softfun.brokenscreen.R;

public class CrackView extends View{
	
	final Crack crack;
	/**
	 * Rises only on ACTION_DOWN and picks which point slot the current event writes to.
	 */
	int touchCount;
	/**
	 * In every point pair, 0 on either axis means unset, so a touch exactly on the left or top
	 * edge is never drawn.
	 */
	float touch1X;
	float touch1Y;
	float touch2X;
	float touch2Y;
	float touch3X;
	float touch3Y;
	float touch4X;
	float touch4Y;
	float touch5X;
	float touch5Y;
	float touch6X;
	float touch6Y;
	float touch7X;
	float touch7Y;
	float touch8X;
	float touch8Y;
	float touch9X;
	float touch9Y;
	float touch10X;
	float touch10Y;
	float scratch = 0;
	
	public CrackView(Crack cc,Context context) {
		super(context);
		this.crack = cc;
		// The pool plays at most one stream at once, so a new crack sound can cut off one that is
		// still playing.
		crack.soundPool = new SoundPool(1,AudioManager.STREAM_MUSIC,0);	// FIRST PARAMETER FOR THE NUMBER OF SOUNDS IN POOL, 2ND PARAMETER FOR THE AUDIO STREAM
		// Loading is asynchronous; the returned id is non-zero, so the play check in onTouchEvent
		// passes from here on.
		crack.soundCrackID = crack.soundPool.load(crack.getApplicationContext(), R.raw.cms_screencrack, 1);
		
		touch10X = 0f;		//RESETTING ALL VALUES
		touch10Y = 0f;
		touch9X = 0f;
		touch9Y = 0f;
		touch8X = 0f;
		touch8Y = 0f;
		touch7X = 0f;	
		touch7Y = 0f;
		touch6X = 0f;	
		touch6Y = 0f;
		touch5X = 0f;
		touch5Y = 0f;
		touch4X = 0f;
		touch4Y = 0f;
		touch3X = 0f;
		touch3Y = 0f;
		touch2X = 0f;
		touch2Y = 0f;
		touch1X = 0f;
		touch1Y = 0f;
	}
	
	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Slots are drawn in order, so later cracks paint over earlier ones. The bitmaps cycle 2,
		// 4, 1, 3 across the ten slots.
		if(touch1X != 0.0f && touch1Y != 0.0f){
			// Subtracting half the bitmap size centres it on the touch; with a 1080x1920 view, a
			// touch at (540,960) draws at (0,0).
			canvas.drawBitmap(crack.crackBitmap2, touch1X - crack.crackBitmap2.getWidth()/2,touch1Y - crack.crackBitmap2.getHeight()/2, null);
			}
		if(touch2X != 0.0f && touch2Y !=0.0f){
			canvas.drawBitmap(crack.crackBitmap4, touch2X - crack.crackBitmap4.getWidth()/2,touch2Y - crack.crackBitmap4.getHeight()/2, null);
			}
		if(touch3X != 0.0f && touch3Y != 0.0f){
			canvas.drawBitmap(crack.crackBitmap1, touch3X - crack.crackBitmap1.getWidth()/2,touch3Y - crack.crackBitmap1.getHeight()/2, null);
			}
		if(touch4X != 0.0f && touch4Y != 0.0f){
			canvas.drawBitmap(crack.crackBitmap3, touch4X - crack.crackBitmap3.getWidth()/2,touch4Y - crack.crackBitmap3.getHeight()/2, null);
			}
		if(touch5X != 0.0f && touch5Y != 0.0f){
			canvas.drawBitmap(crack.crackBitmap2, touch5X - crack.crackBitmap2.getWidth()/2,touch5Y - crack.crackBitmap2.getHeight()/2, null);
			}
		if(touch6X != 0.0f && touch6Y != 0.0f){
			canvas.drawBitmap(crack.crackBitmap4, touch6X - crack.crackBitmap4.getWidth()/2,touch6Y - crack.crackBitmap4.getHeight()/2, null);
			}
		if(touch7X != 0.0f && touch7Y != 0.0f){
			canvas.drawBitmap(crack.crackBitmap1, touch7X - crack.crackBitmap1.getWidth()/2,touch7Y - crack.crackBitmap1.getHeight()/2, null);
			}
		if(touch8X != 0.0f && touch8Y != 0.0f){
			canvas.drawBitmap(crack.crackBitmap3, touch8X - crack.crackBitmap3.getWidth()/2,touch8Y - crack.crackBitmap3.getHeight()/2, null);
			}
		if(touch9X != 0.0f && touch9Y != 0.0f){
			canvas.drawBitmap(crack.crackBitmap2, touch9X - crack.crackBitmap2.getWidth()/2,touch9Y - crack.crackBitmap3.getHeight()/2, null);
			}
		if(touch10X != 0.0f && touch10Y != 0.0f){
			canvas.drawBitmap(crack.crackBitmap4, touch10X - crack.crackBitmap4.getWidth()/2,touch10Y - crack.crackBitmap4.getHeight()/2, null);
			}
	}

	@Override
	protected synchronized void onSizeChanged(int w, int h, int oldw,
			int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Runs on every size change, replacing the previous bitmaps with freshly decoded ones.
		crack.crackBitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.crack2);
		crack.crackBitmap4 = BitmapFactory.decodeResource(getResources(), R.drawable.crack4);
		crack.crackBitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.crack1);
		crack.crackBitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.crack3);
		
		
		  // decodeResource returns null when a resource cannot be decoded, so scaling is skipped
		  // for that bitmap.
		  if(crack.crackBitmap2!=null)														//RESIZING ALL THE IMAGES
			  crack.crackBitmap2 = Bitmap.createScaledBitmap(crack.crackBitmap2, w, h, true);
		  if(crack.crackBitmap4!=null)
			  crack.crackBitmap4 = Bitmap.createScaledBitmap(crack.crackBitmap4, w, h, true);
		  if(crack.crackBitmap1!=null)
			  crack.crackBitmap1 = Bitmap.createScaledBitmap(crack.crackBitmap1, w, h, true);
		  if(crack.crackBitmap3!=null)
			  crack.crackBitmap3 = Bitmap.createScaledBitmap(crack.crackBitmap3, w, h, true);

	}

	@Override
	public synchronized boolean onTouchEvent(MotionEvent event) {
		// Events other than ACTION_DOWN leave the count alone and overwrite the current slot's
		// position.
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			touchCount++;  //No drawing will be done within this method.  "invalidate" will be used to force a redraw.
		}
		
		// Counts above 11 match no case, so nothing is stored, but the sound and redraw below
		// still run.
		switch(touchCount){
			case 1:{
				
				touch1X = event.getX();
				touch1Y = event.getY();
				break;
				}
			case 2:{
				touch2X = event.getX();
				touch2Y = event.getY();
				break;
				}
			case 3:{
				touch3X = event.getX();
				touch3Y = event.getY();
				break;
				}
			case 4:{
				touch4X = event.getX();
				touch4Y = event.getY();
				break;
				}
			case 5:{
				touch5X = event.getX();
				touch5Y = event.getY();
				break;
				}
			case 6:{
				touch6X = event.getX();
				touch6Y = event.getY();
				break;
				}
			case 7:{
				touch7X = event.getX();
				touch7Y = event.getY();
				break;
				}
			case 8:{
				touch8X = event.getX();
				touch8Y = event.getY();
				break;
				}
			case 9:{
				touch9X = event.getX();
				touch9Y = event.getY();
				break;
				}		
			case 10:{
				touch10X = event.getX();
				touch10Y = event.getY();
				break;
				}
			case 11:{
				// Zeroing the id keeps the closing touch silent, because the play check below
				// needs a non-zero id.
				crack.soundCrackID = 0;
				crack.finish();
				break;
				}
		
			}
		// Plays for every event that reaches here, not only presses.
		if(crack.soundCrackID != 0 && crack.sound == true){ 			//PLAY THE CRACK SOUND IF SOUND IS ENABLED
				crack.soundPool.play(crack.soundCrackID,			//PLAYING THE SOUND
										1, 						//FLOAT LEFT VOLUME
										1, 						//FLOAT RIGHT VOLUME
										0, 						//INT PRIORITY
										0, 						//INT LOOP
										1); 
			}
		// Schedules onDraw so the updated points are painted.
		invalidate();
			
		return super.onTouchEvent(event);
	}
}
