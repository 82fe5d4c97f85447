package com.syleno.promotions.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.view.View;
import android.view.View.OnClickListener;

import com.a.a.HostResources;

/**
 * Help dialog showing the message given at construction, titled with APP_HELP_TITLE.
 */
public class HelpHandler extends HandlerBase {
	private Context m_context;
	private String  m_msg;
	
	public HelpHandler(String msg, Context context) {
		m_context = context;
		m_msg = msg;	
	}

	public OnClickListener createOnClickListener() {

		return new OnClickListener() {
			public void onClick(View v) {
				launchHelpMsg(v);
			}
		};
	}

	/**
	 * source data for the help ALERT box.
	 * 
	 * @return the dialog builder
	 */
	public AlertDialog.Builder helpDialog() {
		// mark the dialog as launched
		DialogConstants.setHelpState(DialogConstants.STATE_HELP_LAUNCH);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(m_context);
		builder.setTitle(DialogConstants.APP_HELP_TITLE);
		builder.setMessage(m_msg);

		// A single neutral button reusing the fdbk_neg label. It sets CLOSE, while back sets
		// CANCEL.
		builder.setNeutralButton(HostResources.getId( "string", "fdbk_neg" ), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// do nothing / just close the dialog
				// set the state as CLOSE
				DialogConstants.setHelpState(DialogConstants.STATE_HELP_CLOSE);
			}
		});

		builder.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// set the state as CANCEL
				DialogConstants.setHelpState(DialogConstants.STATE_HELP_CANCEL);
			}
		});
		return builder;
	}

	public void launchHelpMsg(View v) {

		// Taps are ignored while a dialog built by helpDialog is still unanswered.
		if ( DialogConstants.s_stateHelp == DialogConstants.STATE_HELP_LAUNCH )
		{
			return;
		}
		
		// set the state as START
		DialogConstants.setHelpState(DialogConstants.STATE_HELP_START);
		try {
			helpDialog().show();
		} catch ( Exception e )
		{
			// FAIL (-1) leaves the next tap free to retry.
			DialogConstants.setHelpState(DialogConstants.STATE_HELP_FAIL);
		}
		
		return;
	}

}
