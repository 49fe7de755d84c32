/*
 * The constructor sets the orientation before inflating the logout footer layout into this view.
 * setClickListener attaches the caller's listener to the Logout button.
 */
package it.rcs.verticali.ui.customview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import it.rcs.imagine.R;

/**
 * The drawer footer: a Logout button.
 */
public class VerticaliDeUserFooterDrawer extends LinearLayout {
	/**
	 * @param orientation LinearLayout.HORIZONTAL or VERTICAL
	 */
	public VerticaliDeUserFooterDrawer(Context context, int orientation) {
		super(context);
		setOrientation(orientation);
		inflate(context, R.layout.drawer_user_footer, this);
	}

	public void setClickListener(View.OnClickListener listener) {
		findViewById(R.id.logout_button).setOnClickListener(listener);
	}
}
