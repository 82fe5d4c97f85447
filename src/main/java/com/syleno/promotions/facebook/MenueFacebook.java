/*
 * Runs a Facebook feed post as a chain of Handler messages. PublishToFacebook stores five post
 * fields and sends MESSAGE_AUTHORIZE, and the handler then calls AuthorizeFacebook. A completed
 * login sends MESSAGE_POST, which opens the feed dialog with those fields, and a completed post
 * sends MESSAGE_LOGOUT. The handler and the authorize and logout calls all go through the static
 * instance, so CreateInstance must run first. Errors and cancels in either dialog end the chain
 * without any callback.
 */
package com.syleno.promotions.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.io.IOException;
import java.net.MalformedURLException;

public class MenueFacebook
{
	/**
	 * Reassigned by every construction, so the handler of an older object dispatches to the newest
	 * one.
	 */
	public static MenueFacebook instance = null;
	private Activity mainActivity = null;
	/**
	 * Built in the constructor with the no-argument Handler, which binds to the calling thread's
	 * Looper, so CreateInstance must run on a thread that has one.
	 */
	Handler handler = null;
	
	private Facebook facebook = null;
	/**
	 * Null until PublishToFacebook runs, then it holds link, message, caption, description and
	 * picture at indexes 0 to 4.
	 */
	private Object[] facebookParams = null;
	
	public static final int MESSAGE_AUTHORIZE = 1;
	public static final int MESSAGE_POST = 2;
	public static final int MESSAGE_LOGOUT = 3;

	private MenueFacebook(String applicationId, Activity currentActivity)
	{
		instance = this;
		mainActivity = currentActivity;
		facebook = new Facebook(applicationId);
		handler = GetFacebookHandler();
	}

	final void AuthorizeFacebook()
	{
		// Requests the publish_actions permission. Only onComplete moves the chain on, and the
		// 1000 it sends is stored as msg.obj, which handleMessage never reads.
		instance.GetFacebookInterface().authorize(instance.GetActivity(),
				new String[] { "publish_actions" }, Facebook.FORCE_DIALOG_AUTH,
				new Facebook.DialogListener()
				{
					@Override
					public void onComplete(Bundle values)
					{
						handler.sendMessage( handler.obtainMessage(MESSAGE_POST, Integer.valueOf(1000)));
					}

					@Override
					public void onFacebookError(FacebookError e) {
					}

					@Override
					public void onError(DialogError e)
					{
					}

					@Override
					public void onCancel() {
					}
				});
	}
	
	public static MenueFacebook CreateInstance(String applicationId, Activity currentActivity)
	{
		Log.i("MenueFacebook", "Starting MenueFacebook version 2346.");
		
		instance = new MenueFacebook(applicationId, currentActivity);
		return instance;
	}

	private Handler GetFacebookHandler()
	{
		return new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch (msg.what)
				{
				case MESSAGE_AUTHORIZE:
					// Call authorize
					MenueFacebook.instance
							.AuthorizeFacebook();
					break;
				case MESSAGE_POST:
					// Call post
					MenueFacebook.instance
							.PostToFacebook();
					break;

				case MESSAGE_LOGOUT:
					// Call logout
					MenueFacebook.instance.Logout();
					break;
				}
			}
		};
	}
	
	final void Logout()
	{
		try
		{
			// Last step of the chain. Exceptions are only printed.
			instance.GetFacebookInterface().logout(instance.GetActivity());
		} catch (MalformedURLException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	final void PostToFacebook()
	{
		Bundle parameters = new Bundle();
		// Called before PublishToFacebook, facebookParams is null and this line throws. The "name"
		// key takes index 1, the message argument.
		parameters.putString("link",(String) facebookParams[0]);
		parameters.putString("picture",(String) facebookParams[4]);
		parameters.putString("name",(String) facebookParams[1]);
		parameters.putString("caption",(String) facebookParams[2]);
		parameters.putString("description",(String) facebookParams[3]);

		facebook.dialog(mainActivity, "feed", parameters, new Facebook.DialogListener() {
			@Override
			public void onComplete(Bundle values) {
				// A completed post logs out, so every successful publish ends signed out.
				handler.sendMessage( handler.obtainMessage(MESSAGE_LOGOUT, Integer.valueOf(1000)));
			}

			@Override
			public void onFacebookError(FacebookError e) {
			}

			@Override
			public void onError(DialogError e) {
			}

			@Override
			public void onCancel() {
			}
		});
	}
	
	public Activity GetActivity()
	{
		return mainActivity;
	}
	
	public Facebook GetFacebookInterface()
	{
		return facebook;
	}

	public void PublishToFacebook(String link, String message, String caption, String description, String picture)
	{
		// A new array on each call, so a second publish before the dialog opens changes what the
		// pending post sends.
		facebookParams = new Object[5];
		facebookParams[0] = link;
		facebookParams[1] = message;
		facebookParams[2] = caption;
		facebookParams[3] = description;
		facebookParams[4] = picture;
		// Authorization is queued on the handler's thread instead of running in the caller.
		handler.sendMessage(handler.obtainMessage(MESSAGE_AUTHORIZE));
	}
	

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Must be called from the host Activity's onActivityResult, or the login started in
		// AuthorizeFacebook never completes.
		facebook.authorizeCallback(requestCode, resultCode, data);
	}
}
