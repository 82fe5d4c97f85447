/*
 * Offers, in a dialog, to open the user's mail app addressed to the support address, with a
 * subject built from the app name. A tap on the listener from createOnClickListener runs
 * launchFeedBackMsg, which records START, builds the dialog through feedbackDialog (which records
 * LAUNCH) and shows it. The button and back-key callbacks later move
 * DialogConstants.s_stateFeedBack to CLOSE or CANCEL, which lets the guard allow the dialog again.
 */
package com.syleno.promotions.dialogs;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.a.a.HostResources;

public class FeedBackHandler  extends HandlerBase {

	Context m_context;
	String m_appName;
	/**
	 * 
	 * @param appName
	 * @param context
	 */
	public FeedBackHandler(String appName, Context context) {
		m_context = context;
		m_appName = appName;
	}

	
	public OnClickListener createOnClickListener() {

		return new OnClickListener() {
			public void onClick(View v) {
				launchFeedBackMsg(v);
			}
		};
	}

	/**
	 * LAUNCH is set before building, so repeat taps are ignored until a callback changes the
	 * state. Title, message and labels come from HostResources.getId lookups by name.
	 */
	public AlertDialog.Builder feedbackDialog() {
		// mark the dialog as launched
		DialogConstants.setFeedBackState(DialogConstants.STATE_FEEDBACK_LAUNCH);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(m_context);
        builder.setTitle( HostResources.getId( "string", "fdbk_title" ));
        
        String fdbk_msg = m_context.getResources().getString ( HostResources.getId( "string", "fdbk_msg" ) );
		// The message resource is a format pattern, with the support address as its first
		// argument.
		builder.setMessage(String.format(fdbk_msg, DialogConstants.SUPPORT_EMAIL_TACOTY));

		builder.setPositiveButton(HostResources.getId( "string", "fdbk_pos" ), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				try {
					// ACTION_SENDTO with a mailto URI reaches only apps that handle mail
					// addresses. For example, the app name "Notes" gives the subject "Notes
					// Support".
					Intent i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", DialogConstants.SUPPORT_EMAIL_TACOTY, null));
					i.putExtra(Intent.EXTRA_SUBJECT, String.format ("%1$s Support", m_appName));
					m_context.startActivity(i);
					// set the state as CLOSE
					DialogConstants.setFeedBackState(DialogConstants.STATE_FEEDBACK_CLOSE);
				} catch ( ActivityNotFoundException e )
				{
					// Without a mail app, startActivity throws, so the user sees a toast and the
					// state becomes CANCEL rather than CLOSE.
					Toast.makeText(m_context, HostResources.getId( "string", "fdbk_exception" ), 
							   Toast.LENGTH_LONG).show();
					// set the state as CANCEL
					DialogConstants.setFeedBackState(DialogConstants.STATE_FEEDBACK_CANCEL);
				}

			}
		});

		builder.setNegativeButton(HostResources.getId( "string", "fdbk_neg" ), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// do nothing / just close the dialog
				// set the state as CLOSE
				DialogConstants.setFeedBackState(DialogConstants.STATE_FEEDBACK_CLOSE);
			}
		});
		
		builder.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// set the state as CANCEL <- when user click the back button
				DialogConstants.setFeedBackState(DialogConstants.STATE_FEEDBACK_CANCEL);
			}
		});
		
		return builder;
	}
	
	public void launchFeedBackMsg(View v) {
		
		// A dialog still marked LAUNCH has not been closed or cancelled, so a second tap does
		// nothing. Any other state, including the initial -1, goes on.
		if ( DialogConstants.s_stateFeedBack == DialogConstants.STATE_FEEDBACK_LAUNCH )
		{
			return;
		}
		
		// set the state as START
		DialogConstants.setFeedBackState(DialogConstants.STATE_FEEEDBACK_START);
		// show the dialog
		try {
			// If building or showing throws, the state becomes FAIL, and that also lets the next
			// tap try again.
			feedbackDialog().show();
		} catch ( Exception e )
		{
			DialogConstants.setFeedBackState(DialogConstants.STATE_FEEDBACK_FAIL);
		}
		
		return;
	}

}
