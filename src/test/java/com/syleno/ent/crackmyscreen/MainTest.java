/*
 * Robolectric tests of Main. They check its buttons and the logs of its start-up calls, and that
 * the sound checkbox state is kept in default SharedPreferences under "soundvalue". They also
 * check that OK passes that state to Crack as "cracksound", and that the help dialog sends mail
 * and records its outcome in DialogConstants.s_stateFeedBack.
 */
package com.syleno.ent.crackmyscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.softfun.brokenscreen.R;
import com.syleno.promotions.dialogs.DialogConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	private Main start() {
		return Robolectric.buildActivity(Main.class).setup().get();
	}

	private boolean logged(String tag) {
		// Any log entry under the tag counts as the call having been made.
		return !ShadowLog.getLogsForTag(tag).isEmpty();
	}

	private int icon(Main main) {
		// getCreatedFromResId gives the resource id the background drawable was loaded from, so it
		// can be compared with R.drawable ids.
		return shadowOf(((ImageView) main.findViewById(R.id.imgSound)).getBackground()).getCreatedFromResId();
	}

	@Test
	public void startShowsTheScreenAndRunsTheStartUpCalls() {
		Main main = start();
		assertEquals("OK", ((Button) main.findViewById(R.id.btnOk)).getText().toString());
		assertEquals("Exit", ((Button) main.findViewById(R.id.btnExit)).getText().toString());
		assertTrue(main.findViewById(R.id.btnHelp).isShown());
		assertTrue(logged("StartupInitializer") && logged("FirstStartLogic") && logged("Ltstat"));
	}

	@Test
	public void soundIsOnWhenNeverSet() {
		Main main = start();
		assertTrue(((CheckBox) main.findViewById(R.id.btnChkSounds)).isChecked());
		assertEquals(R.drawable.sound_on, icon(main));
		main.findViewById(R.id.btnOk).performClick();
		// The default of false means that a true result proves the extra was put.
		assertTrue(shadowOf(main).getNextStartedActivity().getBooleanExtra("cracksound", false));
	}

	@Test
	public void soundOffIsStoredAndRestoredOnTheNextStart() {
		Main main = start();
		((CheckBox) main.findViewById(R.id.btnChkSounds)).setChecked(false);
		assertEquals(R.drawable.mute, icon(main));
		// The default of true means that a false result proves the choice was written.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("soundvalue", true));

		// A second start in the same test sees the same preferences, so it must restore the
		// unchecked state and the mute icon.
		Main next = start();
		assertFalse(((CheckBox) next.findViewById(R.id.btnChkSounds)).isChecked());
		assertEquals(R.drawable.mute, icon(next));
		next.findViewById(R.id.btnOk).performClick();
		Intent crack = shadowOf(next).getNextStartedActivity();
		assertEquals(Crack.class.getName(), crack.getComponent().getClassName());
		// The default of true means that false proves the extra carried the stored choice.
		assertFalse(crack.getBooleanExtra("cracksound", true));
	}

	@Test
	public void okStartsCrackAndClosesMainExitClosesMain() {
		Main main = start();
		main.findViewById(R.id.btnOk).performClick();
		assertEquals(Crack.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());

		Main other = start();
		other.findViewById(R.id.btnExit).performClick();
		assertTrue(other.isFinishing());
		// Exit starts nothing, so there is no next started activity.
		assertEquals(null, shadowOf(other).getNextStartedActivity());
	}

	private void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// The button handler is run through a message on the main looper, so the looper is idled
		// before anything is asserted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private AlertDialog help(Main main) {
		main.findViewById(R.id.btnHelp).performClick();
		// The help button shows a dialog; getLatestDialog gives the one shown most recently.
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	@Test
	public void helpShowsTheFeedbackDialogAndSendMailsSupport() {
		Main main = start();
		AlertDialog dialog = help(main);
		assertEquals("Feedback", shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).getMessage().toString().contains(DialogConstants.SUPPORT_EMAIL_TACOTY));
		assertEquals("Send", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("Close", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

		click(dialog, DialogInterface.BUTTON_POSITIVE);
		Intent mail = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		assertEquals(DialogConstants.SUPPORT_EMAIL_TACOTY, mail.getData().getSchemeSpecificPart());
		assertEquals("Cracked Glass Support", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// Send starts the mail intent and still records CLOSE as the dialog's last state.
		assertEquals(DialogConstants.STATE_FEEDBACK_CLOSE, DialogConstants.s_stateFeedBack);
	}

	@Test
	public void sendWithNoMailAppToastsAndCancels() {
		// Makes startActivity throw ActivityNotFoundException when nothing resolves the intent,
		// which here is the case of no mail app.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Main main = start();
		click(help(main), DialogInterface.BUTTON_POSITIVE);
		assertEquals("No mail app is installed.", ShadowToast.getTextOfLatestToast());
		assertEquals(DialogConstants.STATE_FEEDBACK_CANCEL, DialogConstants.s_stateFeedBack);
	}

	@Test
	public void closeAndBackRecordTheirStates() {
		Main main = start();
		click(help(main), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(DialogConstants.STATE_FEEDBACK_CLOSE, DialogConstants.s_stateFeedBack);
		// cancel() acts as back does and records CANCEL rather than CLOSE.
		help(main).cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(DialogConstants.STATE_FEEDBACK_CANCEL, DialogConstants.s_stateFeedBack);
	}
}
