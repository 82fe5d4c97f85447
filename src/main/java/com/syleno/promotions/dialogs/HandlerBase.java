package com.syleno.promotions.dialogs;

import android.widget.Button;
import android.widget.FrameLayout;

import com.a.a.a.DpConverter;

/**
 * Base for the promotion handlers; holds the button a handler is attached to.
 */
public class HandlerBase {
	private Button m_button;

	/**
	 * @return the m_button
	 */
	public Button getButton() {
		return m_button;
	}

	/**
	 * @param button
	 *            the m_button to set
	 */
	public void setButton(Button button) {
		this.m_button = button;
	}

	/**
	 * set button position
	 */
	public void setButtonPosition(int x, int y) {
		// set the position of the button
		FrameLayout.LayoutParams ps = (FrameLayout.LayoutParams) m_button
				.getLayoutParams();
		// setButton must be called first with a button inside a FrameLayout. Otherwise the cast
		// above throws.
		ps.leftMargin = DpConverter.toPixels(x);
		ps.topMargin = DpConverter.toPixels(y);

	}

}
