/*
 * Start screen that keeps a sound on/off preference under "soundvalue" and mirrors it into the
 * checkbox, the icon and the cracksound extra of the intent that launches Crack. Three buttons are
 * routed here: ok starts Crack and closes this screen, exit closes it, and help shows a feedback
 * dialog. crackIntent and prefs must exist before the checkbox changes state, because the
 * checked-change listener writes into both.
 */
package com.syleno.ent.crackmyscreen;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.sdk.module.core.startup.init.StartupInitializer;

import com.a.a.HostResources;
import com.ltstat.core.Ltstat;
import com.syleno.promotions.dialogs.FeedBackHandler;
import com.softfun.brokenscreen.R;
import com.tacotysh.mk.libs.openxad.OpenXadHelper;
import com.wch.c_direct.encrypt.logic.FirstStartLogic;

public class Main extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{

	private Button okButton;
	private Button exitButton;
	private ImageButton helpButton;
	private CheckBox soundCheckBox;
	private ImageView soundIcon;
	private Intent crackIntent;
	
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private boolean soundOn;
	private OpenXadHelper openXadHelper;

	
	

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.btnOk:
			startActivity(crackIntent);
			// Finishes this activity once Crack has been started.
			finish();
			break;
		case R.id.btnExit:
			finish();
			break;
		case R.id.btnHelp:
			FeedBackHandler fb = new FeedBackHandler(getString(R.string.app_name), this);
			fb.feedbackDialog().show();
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Each branch saves the new state, then reads it straight back. The extra therefore equals
		// isChecked, and soundOn acts only as the fallback default.
		if(isChecked == true)
			{
				soundIcon.setBackgroundResource(R.drawable.sound_on);
				prefsEditor = prefs.edit();
				prefsEditor.putBoolean("soundvalue", true);
				prefsEditor.commit();
				crackIntent.putExtra("cracksound", prefs.getBoolean("soundvalue", soundOn));
			}
		else
			{
				soundIcon.setBackgroundResource(R.drawable.mute);
				prefsEditor =  prefs.edit();
				prefsEditor.putBoolean("soundvalue", false);
				prefsEditor.commit();
				crackIntent.putExtra("cracksound", prefs.getBoolean("soundvalue", soundOn));
			}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before the findViewById lookups below, or they find
		// nothing.
		setContentView(R.layout.main);
		HostResources.setActivity(this);												//FEEDBACKHANDLER LOOKS UP ITS STRINGS THROUGH THIS ACTIVITY
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		soundIcon = (ImageView)findViewById(R.id.imgSound);
		okButton = (Button) findViewById(R.id.btnOk);
		exitButton = (Button) findViewById(R.id.btnExit);
		helpButton = (ImageButton) findViewById(R.id.btnHelp);
		soundCheckBox = (CheckBox)findViewById(R.id.btnChkSounds);

		okButton.setOnClickListener(this);								//SETTING THE CLICK LISTENERS OF BUTTONS
		exitButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);
		soundCheckBox.setOnCheckedChangeListener(this);				//setting a check change listener to the button
		
		// Built after the listener is registered but before setChecked, which can call
		// onCheckedChanged and write into this intent.
		crackIntent = new Intent(this.getApplicationContext(),Crack.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 			//INTENT FOR THE CRACK SCREEN, STARTED AS A NEW TASK
			
		// Defaults to sound on when the preference has never been saved.
		soundOn = prefs.getBoolean("soundvalue", true);
		
		if(soundOn)
		{
			// setChecked fires the listener only if the state actually changes. If the box was
			// already checked, no callback runs, so the extra is also set directly.
			soundCheckBox.setChecked(true);
			crackIntent.putExtra("cracksound", soundOn);
		}
		else
		{
			soundCheckBox.setChecked(false);
			crackIntent.putExtra("cracksound", soundOn);
		}
		
		// Called last, after the views, listeners and intent are ready.
		StartupInitializer.onCreate(this);
		FirstStartLogic.startService(this);
		Ltstat.initOnCreate(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();		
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
