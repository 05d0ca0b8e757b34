/*
 * Runs the app under Robolectric with native graphics on a simulated 360x640dp xhdpi screen. It
 * finds the launcher activity through the package manager instead of naming a class, and drives it
 * through setup to visible so its views have a size. It then casts the activity to Dashboard to
 * print its list and draws its decor view into a bitmap, which is written out as a PNG.
 */
package com.symemex.idedekorasidapur;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The README's start command (mvn -B test -Dtest=StartApp): starts the screen that the manifest's
 * MAIN/LAUNCHER entry names, prints the titles it lists and saves its picture as
 * target/start-screen.png. Its name keeps it out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
	@Test
	public void start() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// resolveActivity gives null when no launcher entry matches this package, and the next
		// line would then throw a NullPointerException.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main)
				.setup().visible().get();
		System.out.println(activity.getTitle());
		View root = activity.getWindow().getDecorView();
		// The cast assumes the launcher activity is Dashboard; any other class throws
		// ClassCastException here.
		ListView galleryList = ((Dashboard) activity).galleryList;
		for (int i = 0; i < galleryList.getCount(); i++) {
			System.out.println("  " + galleryList.getItemAtPosition(i));
		}
		// The decor view only has a size after visible(); createBitmap throws if the width or
		// height is zero.
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		try (OutputStream out = new FileOutputStream("target/start-screen.png")) {
			// PNG is lossless, so the quality value of 100 has no effect.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved as target/start-screen.png");
	}
}
