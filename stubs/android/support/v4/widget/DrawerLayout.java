/* Stand-in for the support library's DrawerLayout: a FrameLayout that shows its drawer from the
 * start, since it has no opening gesture, and closes it by hiding it. */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Closes the given drawer. */
	public void i(View drawerView) {
		drawerView.setVisibility(View.GONE);
	}
}
