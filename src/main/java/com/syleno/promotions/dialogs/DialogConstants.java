/*
 * Keeps process-wide state for five promotional flows (feedback, help, rate, download, share), the
 * codes that state takes, and the display strings the handlers use. Each handler writes its own
 * static field, through a setter or directly, and reads it back to decide whether a dialog may
 * open. All five kinds share the same numbers (0 to 3 and -1), so a value alone does not tell
 * which flow wrote it.
 */
package com.syleno.promotions.dialogs;

public class DialogConstants {
	
	/**
	 * Each field starts at -1, the same value as the FAIL codes. Since this differs from LAUNCH
	 * (0), the first request in a process passes the launch guards.
	 */
	public static int		s_stateFeedBack			= -1;
	public static int		s_stateHelp				= -1;
	public static int		s_stateRate				= -1;
	public static int		s_stateDownload			= -1;
	public static int		s_stateShare			=-1;
	
	/**
	 * LAUNCH is written while a dialog is built, and the guards refuse a second dialog while it
	 * holds. Button and back-key callbacks then write CLOSE or CANCEL.
	 */
	public static final int	STATE_FEEDBACK_LAUNCH	= 0;
	public static final int	STATE_FEEDBACK_CLOSE	= 1;
	public static final int	STATE_FEEDBACK_CANCEL	= 2;
	public static final int	STATE_FEEEDBACK_START	= 3;
	public static final int	STATE_FEEDBACK_FAIL		= -1;
	
	public static final int	STATE_HELP_LAUNCH	= 0;
	public static final int	STATE_HELP_CLOSE	= 1;
	public static final int	STATE_HELP_CANCEL	= 2;
	public static final int	STATE_HELP_START	= 3;
	public static final int	STATE_HELP_FAIL		= -1;
	
	public static final int	STATE_RATE_LAUNCH	= 0;
	public static final int	STATE_RATE_CLOSE	= 1;
	public static final int	STATE_RATE_CANCEL	= 2;
	public static final int	STATE_RATE_START	= 3;
	public static final int	STATE_RATE_FAIL		= -1;
	
	public static final int	STATE_DOWNLOAD_LAUNCH	= 0;
	public static final int	STATE_DOWNLOAD_CLOSE	= 1;
	public static final int	STATE_DOWNLOAD_CANCEL	= 2;
	public static final int	STATE_DOWNLOAD_START	= 3;
	public static final int	STATE_DOWNLOAD_FAIL		= -1;
	
	public static final int	STATE_SHARE_LAUNCH	= 0;
	public static final int	STATE_SHARE_CLOSE	= 1;
	public static final int	STATE_SHARE_CANCEL	= 2;
	public static final int	STATE_SHARE_START	= 3;
	public static final int	STATE_SHARE_FAIL	= -1;
	
	/**
	 * These are public, non-final statics, so other code can replace them at runtime.
	 * FeedBackHandler uses SUPPORT_EMAIL_TACOTY as its mail recipient.
	 */
	public static String APP_HELP_TITLE 	= "ExampleApps";
	public static String SUPPORT_EMAIL_MENUE = "support@apps.example";
	public static String SUPPORT_EMAIL_TACOTY ="support@apps.example";
	public static String SHARE_TITLE			= "SHARE";
	public static String SHARE_MESSAGE			= "Share this app to your friends!";
	public static String SHARE_REPLY			= "Thank you!";
	public static String SHARE_EXTRA_MESSAGE			= "Enjoy this app with your friends!";
	
	/**
	 * The setters store any int unchecked.
	 */
	public static void setFeedBackState( int iState )
	{
		s_stateFeedBack = iState;
	}
	
	public static void setHelpState( int iState )
	{
		s_stateHelp = iState;
	}
	
	public static void setRateState( int iState )
	{
		s_stateRate = iState;
	}

	public static void setDownloadState( int iState )
	{
		s_stateDownload = iState;
	}
	
	public static void setShareState( int iState )
	{
		s_stateShare = iState;
	}
	
}
