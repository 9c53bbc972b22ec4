/*
 * Drives the detector screen under Robolectric by feeding it magnetometer readings and checking
 * its text, needle, alert, chart, sound, dialog and back handling. setUp creates a magnetometer
 * sensor; open(true) registers it before building the screen, and read() stamps events with that
 * same sensor and calls onSensorChanged directly. Timed effects are checked by sleeping on the
 * real clock and then idling the main looper so that work posted to it runs. Several tests read
 * the activity's fields md, mChart, strengthSeries and chartTask directly.
 */
package hidden.camera.detector.cameradetector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/** The detector screen, opened as the menu and the start screen open it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ExecutorService chartExecutor;
	private Sensor magnetometer;

	@Before
	public void setUp() {
		// ChartTask ends only with its screen: each test gets its own executor for it.
		chartExecutor = Executors.newSingleThreadExecutor();
		ShadowPausedAsyncTask.overrideExecutor(chartExecutor);
		// MediaInfo(300, 0) gives every data source a 300 ms duration and no preparation delay, so
		// the screen's player works without a real sound file.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
	}

	@After
	public void tearDown() {
		// shutdownNow interrupts a feed still running on this executor, so it does not carry into
		// the next test.
		chartExecutor.shutdownNow();
	}

	private MainActivity open(boolean withMagnetometer) {
		if (withMagnetometer) {
			SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
					.getSystemService(Context.SENSOR_SERVICE);
			// Skipping this leaves the shadow sensor manager without a magnetic sensor, the case
			// the dialog test covers.
			shadowOf(sensors).addSensor(magnetometer);
		}
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private void read(MainActivity activity, float x, float y, float z) {
		// The event is handled synchronously on the test thread, with no sensor registration
		// involved.
		activity.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(magnetometer)
				.setValues(new float[] { x, y, z }).build());
	}

	private static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void readingShowsComponentsStrengthAndTurnsNeedle() throws Exception {
		MainActivity activity = open(true);
		// Strength is the vector length: sqrt(30.5² + 40.7²) is about 50.86, and tz shows "50", so
		// the strength is cut to an integer while tx and ty keep one decimal.
		read(activity, 30.5f, 40.7f, 0);
		assertEquals("30.5", text(activity, R.id.tx));
		assertEquals("40.7", text(activity, R.id.ty));
		assertEquals("50", text(activity, R.id.tz));

		read(activity, 10, 0, 0);
		// The turn runs from the previous reading's angle to this one's. The expected values are
		// three degrees per unit of shown strength: 50 gives 150 and 10 gives 30.
		RotateAnimation turn = (RotateAnimation) activity.findViewById(R.id.imageneedle).getAnimation();
		// RotateAnimation has no getters for its angles, so the test reads them from its private
		// fields by reflection.
		assertEquals(150f, (Float) field(turn, "mFromDegrees"), 0);
		assertEquals(30f, (Float) field(turn, "mToDegrees"), 0);
	}

	@Test
	public void strongReadingRaisesAlertAtOnceAndWeakOneHidesIt() throws Exception {
		MainActivity activity = open(true);
		TextView alert = activity.findViewById(R.id.td);
		// Pausing first lets the isPlaying check prove that the strong reading itself starts the
		// sound.
		activity.md.pause();

		// 80 raises the alert and 10 later hides it, so the threshold lies between them.
		read(activity, 80, 0, 0);
		assertEquals("80", text(activity, R.id.tz));
		assertEquals("METAL DETECTED", alert.getText().toString());
		assertEquals(View.VISIBLE, alert.getVisibility());
		assertTrue(activity.md.isPlaying());

		// The blink is expected to follow real time: the test sleeps about one step, then idles
		// the main looper so whatever was posted to it runs.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("blinks off", View.INVISIBLE, alert.getVisibility());
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("and on again", View.VISIBLE, alert.getVisibility());

		read(activity, 10, 0, 0);
		assertEquals("10", text(activity, R.id.tz));
		// Hiding happens at once, with no idle needed.
		assertEquals(View.INVISIBLE, alert.getVisibility());
	}

	@Test
	public void chartPlotsCurrentStrength() throws Exception {
		MainActivity activity = open(true);
		read(activity, 0, 0, 42);
		assertSame(activity.findViewById(R.id.chart_container), activity.mChart.getParent());

		// The feed adds points as real time passes. 700 ms must give at least two points, the last
		// with x equal to its index and y equal to the latest strength, 42.
		Thread.sleep(700);
		shadowOf(Looper.getMainLooper()).idle();
		int points = activity.strengthSeries.getItemCount();
		assertTrue(points >= 2);
		assertEquals(points - 1, activity.strengthSeries.getX(points - 1), 0);
		assertEquals(42, activity.strengthSeries.getY(points - 1), 0);

		activity.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		// After the rebuild, the old feed must reach FINISHED within about 300 ms.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("rotating ends the feed", AsyncTask.Status.FINISHED, activity.chartTask.getStatus());
	}

	@Test
	public void soundToggleStopsAndRestartsPlayer() {
		MainActivity activity = open(true);
		ToggleButton sound = activity.findViewById(R.id.sound);
		MediaPlayer first = activity.md;
		assertTrue(sound.isChecked());
		assertTrue(first.isPlaying());
		assertEquals(R.drawable.play, LaunchTest.background(sound));

		sound.performClick();
		assertFalse(first.isPlaying());
		assertEquals(R.drawable.pause, LaunchTest.background(sound));

		sound.performClick();
		// The second click creates a new player instead of resuming the stopped one.
		assertNotSame(first, activity.md);
		assertTrue(activity.md.isPlaying());
		assertEquals(R.drawable.play, LaunchTest.background(sound));
	}

	@Test
	public void withoutMagnetometerDialogClosesScreen() {
		MainActivity activity = open(false);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Not cancelable: back or a touch outside does not dismiss the dialog.
		assertFalse(shadowOf(dialog).isCancelable());
		assertTrue(shadowOf(dialog).getMessage().toString().contains("Magnetic field Sensor"));
		assertFalse(activity.isFinishing());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// AlertDialog delivers its button click through a message on the main looper, so the
		// screen finishes only after idle().
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backLoadsInterstitialAndLeaves() {
		MainActivity activity = open(true);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());

		// The stand-in logs show(), which the listener calls once the load has answered.
		assertEquals(0, ShadowLog.getLogsForTag("PublisherInterstitialAd").size());
		// The interstitial's load answers through a post to the main looper, so show() is logged
		// only after this idle, and then exactly once.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowLog.getLogsForTag("PublisherInterstitialAd").size());
	}

	private static Object field(Object owner, String name) throws Exception {
		// getDeclaredField searches only the object's own class, so an inherited field, or any
		// subclass of RotateAnimation, throws NoSuchFieldException.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
