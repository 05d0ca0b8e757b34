/*
 * Drives the lifecycle that every screen shares. onCreate first lets the subclass build its views,
 * then turns on the action bar's Up arrow only when the subclass reports both its toolbar on and
 * its parent reachable. onOptionsItemSelected repeats that same test, so Up either starts the
 * parent or falls through to the default handling. Parents are found by name: findParentClass
 * walks the subclass's list of class names and keeps the first one that loads, and ParentChecker
 * wraps that lookup for subclasses that need a yes-or-no answer.
 */
package com.symemex.idedekorasidapur;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of every screen of the app: lays out the screen through the setContentView() hook and
 * lets the action bar's Up return to the first parent class that exists.
 */
public abstract class AndromoActivity extends AppCompatActivity {
	public abstract String[] getParentClassNamesArray();

	protected abstract boolean isParentReachable();

	protected abstract boolean isToolbarEnabled();

	protected abstract boolean isDetailActivity();

	protected abstract boolean getHandleCustomWindowColor();

	protected abstract String getActivityTypeForAnalytics();

	/** Sets the screen's layout; called from onCreate, so views can be found right after it. */
	protected abstract void setContentView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs after super.onCreate, so the window exists, and before the action bar is read.
		// Fields the subclass sets here are therefore ready once the subclass's own onCreate
		// continues.
		setContentView();
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null && isToolbarEnabled() && isParentReachable()) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	protected void setToolbarTitle(int titleResId) {
		setTitle(titleResId);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home && isToolbarEnabled() && isParentReachable()) {
			Intent intent = new Intent(this, findParentClass(this));
			// CLEAR_TOP brings an existing parent forward and removes the screens above it,
			// instead of stacking a second copy; finish() then closes this screen.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/** Returns the first class named by the activity's getParentClassNamesArray() that exists, or null. */
	static Class<?> findParentClass(AndromoActivity activity) {
		for (String className : activity.getParentClassNamesArray()) {
			try {
				// Names are tried in order and a missing one is skipped. For {"x.Missing",
				// "com.symemex.idedekorasidapur.Dashboard"} the Dashboard class is returned; an
				// empty array returns null.
				return Class.forName(className);
			} catch (ClassNotFoundException e) {
			}
		}
		return null;
	}

	/**
	 * Answers whether an activity's parent can be reached: with the "material" navigation style,
	 * when a class that getParentClassNamesArray() names exists.
	 */
	public static class ParentChecker {
		public boolean isReachable(AndromoActivity activity, String navigationStyle) {
			// Any other style, including null, answers false without loading a class.
			return "material".equals(navigationStyle) && findParentClass(activity) != null;
		}
	}
}
