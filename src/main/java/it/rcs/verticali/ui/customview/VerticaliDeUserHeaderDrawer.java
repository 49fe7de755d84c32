/*
 * Inflates the user header layout into this vertical LinearLayout. The two setters write the
 * user's name and subscription status into its text views.
 */
package it.rcs.verticali.ui.customview;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.rcs.imagine.R;

/**
 * The drawer header for a signed-in user: the name and the subscription status.
 */
public class VerticaliDeUserHeaderDrawer extends LinearLayout {
	public VerticaliDeUserHeaderDrawer(Context context) {
		super(context);
		setOrientation(VERTICAL);
		inflate(context, R.layout.drawer_user_header, this);
	}

	public void setUsername(String username) {
		((TextView) findViewById(R.id.username)).setText(username);
	}

	public void setSubscriptionStatus(String subscriptionStatus) {
		((TextView) findViewById(R.id.subscription_status)).setText(subscriptionStatus);
	}
}
