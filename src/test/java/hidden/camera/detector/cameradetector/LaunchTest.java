/*
 * Runs the app's entry screens under Robolectric and checks what each one starts. The first test
 * asks the package manager for this app's MAIN/LAUNCHER activities and builds each one as the
 * launcher would. The others build Start or StartActivity with setup(), act on a view, and take
 * the fired intents from the shadow activity's queue of started activities. background() reports
 * which drawable resource a view's background was loaded from, and MainActivityTest uses it too.
 */
package hidden.camera.detector.cameradetector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher entries, the start screen and the menu. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/** Opens each MAIN/LAUNCHER activity of the manifest as the launcher does. */
	@Test
	public void launcherEntriesOpenTheirScreens() throws Exception {
		// setPackage limits the query to this app's activities, so entries of other packages in
		// the test environment are not counted.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<String> opened = new ArrayList<String>();
		for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0)) {
			String name = info.activityInfo.name;
			// asSubclass throws ClassCastException if a manifest entry is not an Activity. The
			// copied intent names the component explicitly, as the launcher's does, and setup()
			// takes the screen through create, start and resume until it is visible.
			Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class),
					new Intent(main).setClassName(info.activityInfo.packageName, name)).setup().get();
			// A screen counts as opened once its content frame holds at least one child, that is,
			// once a layout was set.
			assertTrue(name, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() > 0);
			System.out.println("opened " + name);
			opened.add(name);
		}
		// The lists are compared in order, so the package manager must return exactly these two
		// entries, Start first.
		assertEquals(Arrays.asList(Start.class.getName(), StartActivity.class.getName()), opened);
	}

	@Test
	public void startButtonSwapsImageThenOpensDetectorAndFinishes() {
		Start start = Robolectric.buildActivity(Start.class).setup().get();
		Button button = start.findViewById(R.id.button1);
		assertEquals(R.drawable.preselector_start, background(button));

		// Pressing shows the pressed image but must not leave the screen yet.
		button.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
		assertEquals(R.drawable.selector_start, background(button));
		assertFalse(start.isFinishing());

		// Only the release opens the detector, restores the image and finishes the start screen.
		button.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
		assertEquals(R.drawable.preselector_start, background(button));
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION) != 0);
		assertTrue(start.isFinishing());
	}

	@Test
	public void menuOpensDetectorAndStays() {
		StartActivity menu = menu();
		// Unlike the start button, the menu stays open after opening the detector.
		menu.findViewById(R.id.btn1).performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		assertFalse(menu.isFinishing());
	}

	@Test
	public void menuOpensOtherAppsPage() {
		StartActivity menu = menu();
		menu.findViewById(R.id.btn2).performClick();
		Intent view = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("http://other-apps.example"), view.getData());
	}

	/** When nothing handles the address, the same address with a trailing slash is tried. */
	@Test
	public void menuRetriesOtherAppsPageWithTrailingSlash() {
		StartActivity menu = menu();
		Intent slash = new Intent(Intent.ACTION_VIEW, Uri.parse("http://other-apps.example/"));
		ResolveInfo viewer = new ResolveInfo();
		viewer.activityInfo = new ActivityInfo();
		viewer.activityInfo.packageName = "viewer";
		viewer.activityInfo.name = "viewer.Viewer";
		// Only the address with a slash resolves here. checkActivities(true) makes starting an
		// unresolved intent throw ActivityNotFoundException, so the menu's first attempt fails.
		shadowOf(menu.getPackageManager()).addResolveInfoForIntent(slash, viewer);
		shadowOf(menu.getApplication()).checkActivities(true);

		menu.findViewById(R.id.btn2).performClick();
		// getNextStartedActivity returns the oldest queued intent, so the failed first attempt
		// must leave nothing in the queue for this check to see the slash form.
		assertEquals(slash.getData(), shadowOf(menu).getNextStartedActivity().getData());
	}

	@Test
	public void menuSharesStoreLink() {
		StartActivity menu = menu();
		menu.findViewById(R.id.btn3).performClick();
		Intent chooser = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share intent travels wrapped in the chooser and is read back from its EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals("Gold Metal Detector", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("https://play.google.com/store/apps/details?id=hidden.camera.detector.cameradetector",
				share.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue((share.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET) != 0);
	}

	private static StartActivity menu() {
		return Robolectric.buildActivity(StartActivity.class).setup().get();
	}

	static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	private static MotionEvent touch(int action) {
		long now = SystemClock.uptimeMillis();
		// Down and event time are both the current uptime. (10, 10) is in the view's own
		// coordinates, near its top-left corner, and metaState 0 means no modifier keys.
		return MotionEvent.obtain(now, now, action, 10, 10, 0);
	}
}
