/*
 * Inflates the guest header layout into this LinearLayout. The two setters hand the Register and
 * Login buttons to the caller's listeners.
 */
package it.rcs.verticali.ui.customview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import it.rcs.imagine.R;

/**
 * The drawer header for a guest: Register and Login buttons.
 */
public class VerticaliDeGuestHeaderDrawer extends LinearLayout {
	public VerticaliDeGuestHeaderDrawer(Context context) {
		super(context);
		// Inflating into this view makes the buttons its descendants, which lets findViewById in
		// the setters reach them.
		inflate(context, R.layout.drawer_guest_header, this);
	}

	public void setRegisterClickListener(View.OnClickListener listener) {
		findViewById(R.id.register_button).setOnClickListener(listener);
	}

	public void setLoginClickListener(View.OnClickListener listener) {
		findViewById(R.id.login_button).setOnClickListener(listener);
	}
}
