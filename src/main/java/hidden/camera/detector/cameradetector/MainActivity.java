/*
 * Shows live magnetometer readings as text, a rotating needle, a scrolling line chart and a
 * blinking "METAL DETECTED" label, with an optional sound. onSensorChanged is the hub: it computes
 * the integer field magnitude into fieldStrength, and the ChartTask feed samples and plots that
 * value every 200 ms. The sensor listener is registered in onResume and dropped in onPause and
 * onStop, while the chart task runs from onCreate until onDestroy. A banner ad loads in onCreate,
 * and a full-screen ad is requested on each back press.
 */
package hidden.camera.detector.cameradetector;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.util.Random;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class MainActivity extends Activity implements SensorEventListener {

	/**
	 * Angle in degrees the needle was last rotated to; each new animation starts here, so the
	 * needle moves from its previous position instead of jumping from zero.
	 */
	private float currentDegree = 0f;

	// device sensor manager
	private SensorManager sensorManager = null;

	TextView magneticX, magneticY, magneticZ;
	/**
	 * Axis readings truncated to int; fieldStrength is computed from these truncated values, not
	 * from the raw floats.
	 */
	int x, y, z;

	/**
	 * Latest magnitude, written by onSensorChanged and read by ChartTask.onProgressUpdate, so the
	 * chart always plots the most recent reading.
	 */
	int fieldStrength;
	int spareInt;

	/**
	 * Chart objects built once by setupChart; strengthSeries grows by one point per ChartTask
	 * tick, and mChart is repainted after each add.
	 */
	public GraphicalView mChart;
	public XYSeries strengthSeries;
	public XYSeriesRenderer strengthRenderer;
	public XYMultipleSeriesDataset dataset;
	public XYMultipleSeriesRenderer multiRenderer;

	SensorEventListener magneticListener;
	Sensor magneticSensor;

	ImageView imageneedle;
	LinearLayout chartContainer;
	TextView TD;
	/**
	 * Player for the alert sound; the toggle listener replaces it with a fresh instance each time
	 * the toggle is checked.
	 */
	MediaPlayer md;
	ChartTask chartTask;
	
	Animation nm;
	ToggleButton tg;
	ImageView img;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		//BANNER AD
		AdView adView = (AdView)this.findViewById(R.id.adView1);
		 adView.loadAd(new AdRequest.Builder()
		 .build());

		check_sensor();
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

		magneticX = (TextView) findViewById(R.id.tx);
		magneticY = (TextView) findViewById(R.id.ty);
		magneticZ = (TextView) findViewById(R.id.tz);

		imageneedle = (ImageView) findViewById(R.id.imageneedle);
		TD = (TextView) findViewById(R.id.td);
		tg = (ToggleButton) findViewById(R.id.sound);
		// Text is cleared in all three states so only the background drawable shows whether sound
		// is on.
		tg.setText(null);
		tg.setTextOn(null);
		tg.setTextOff(null);
		// Checking the toggle creates a new player for R.raw.h and starts it. Unchecking stops and
		// releases the current player.
		tg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					md = MediaPlayer.create(getApplicationContext(), R.raw.h);
					md.start();
					tg.setBackgroundResource(R.drawable.play);

				} else {
					md.stop();
					md.release();
					tg.setBackgroundResource(R.drawable.pause);
				}
			}
		});
		// If the state changes, this fires the listener, so md is created and started before
		// onResume registers for readings.
		tg.setChecked(true);
		setupChart();

	
		// Starts the chart feed, one point every 200 ms, until onDestroy cancels it.
		chartTask = new ChartTask();
		chartTask.execute();

	}

	// GOOGLE INTERSTITIAL ADMOB

	private PublisherInterstitialAd interstitialAd;

	/**
	 * Builds a new interstitial on every call, using the ad unit id from string resources, and
	 * shows it only once it has finished loading.
	 */
	public void InterstitialAdmob() {

		interstitialAd = new PublisherInterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.admob_intrstl_id));

		PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);

		// The ad is shown only from onAdLoaded, so nothing appears if loading fails.
		interstitialAd.setAdListener(new AdListener() {
			public void onAdLoaded() {
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}
			}
		});
	}

	/**
	 * Stores the sensor in magneticSensor so a null result can be detected. Readings reach this
	 * activity through the registration in onResume.
	 */
	public void check_sensor() {
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		// With no magnetometer, a non-cancelable dialog leaves OK, which finishes the activity, as
		// the only way out.
		if (magneticSensor == null) {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setMessage(
					"Sorry! \n you don't have Magnetic field Sensor in your device ")
					.setCancelable(false)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									MainActivity.this.finish();

								}
							});

			AlertDialog alertDialog = alert.create();
			alertDialog.show();
		} else {
			sensorManager.registerListener(magneticListener, magneticSensor,
					SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	/**
	 * Produces one flicker per call. After a 50 ms sleep on a new thread, the posted runnable
	 * hides the label if it is visible and queues a second call. That second call shows the label
	 * again about 50 ms later, which ends the chain: t=0 call, t≈50 hide, t≈100 show.
	 */
	private void blinkText() {

		// Created on the calling thread, the main thread here, so the posted runnable can change
		// views.
		final Handler handler = new Handler();

		new Thread(new Runnable() {
			public void run() {
				int timeToBlink = 50; // in milliseconds

				try {
					Thread.sleep(timeToBlink);
				} catch (Exception e) {
				}

				handler.post(new Runnable() {
					public void run() {
						TextView txt = (TextView) findViewById(R.id.td);
						if (txt.getVisibility() == View.VISIBLE) {
							blinkText();
							txt.setVisibility(View.INVISIBLE);
						} else {
							txt.setVisibility(View.VISIBLE);
						}
					}
				});

			}
		}).start();

	}

	/**
	 * Builds a one-series line chart with a y axis starting at 0 and an x axis starting at 20,
	 * with zoom and pan off, and adds it to chart_container.
	 */
	public void setupChart() {
		// Create an individual series

		strengthSeries = new XYSeries("");

		
		// Create a dataset to hold the series
		dataset = new XYMultipleSeriesDataset();
		// Add the series to this dataset
		dataset.addSeries(this.strengthSeries);

		// Create XYSeriesRenderer to customize strengthSeries
		strengthRenderer = new XYSeriesRenderer();
		strengthRenderer.setColor(Color.parseColor("#7b0202")); // color of the
																// graph
		strengthRenderer.setLineWidth(3);

		multiRenderer = new XYMultipleSeriesRenderer();
		multiRenderer.setChartTitle("Magnetic Field Chart");
		multiRenderer.setChartTitleTextSize(20);
		multiRenderer.setXTitle("Seconds");
		 multiRenderer.setAxisTitleTextSize(20);
		 multiRenderer.setYTitle("uT");
		multiRenderer.setZoomEnabled(false, false);

		 multiRenderer.setPanEnabled(false, false);
		multiRenderer.setXAxisMin(20);

		multiRenderer.setLabelsTextSize(15);
		multiRenderer.setLegendTextSize(15);

		multiRenderer.setLabelsColor(Color.BLACK); // X and Y Labels
		multiRenderer.setXLabelsColor(Color.BLACK); // X Labels
		multiRenderer.setYAxisMin(0);
		multiRenderer.setApplyBackgroundColor(true);
		multiRenderer.setBackgroundColor(Color.TRANSPARENT);
		multiRenderer.setMarginsColor(Color.WHITE);
		multiRenderer.addSeriesRenderer(strengthRenderer);

		chartContainer = (LinearLayout) findViewById(R.id.chart_container);
		// Create a graphical view, and add it to the layout
		mChart = ChartFactory.getLineChartView(getBaseContext(), dataset,
				multiRenderer);
		chartContainer.addView(mChart);

	}

	/**
	 * Publishes a tick index every 200 ms until cancelled. cancel(true) interrupts the sleep, and
	 * the exception that follows exits the loop and ends the task.
	 */
	public class ChartTask extends AsyncTask<Void, String, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			int i = 0;
			try {
				while (true) {
					int random = new Random().nextInt(1000);
					String[] vals = { Integer.toString(i),
							Integer.toString(random) };
					publishProgress(vals);
					Thread.sleep(200); // interval between the chart updates
					i++;
				}
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			// The x value is the tick index from values[0] and the y value is the current
			// fieldStrength, so one point is plotted per tick, not per sensor event.
			strengthSeries.add(Integer.parseInt(values[0]), fieldStrength); // this
																		// will
																		// update
																		// the
																		// chart
																		// on
																		// the
																		// screen
																		// dynamically
			mChart.repaint();
		}
	}

	/**
	 * onPause and onStop both unregister this activity and onResume registers it again, so
	 * readings arrive only while the activity is in the foreground.
	 */
	@Override
	protected void onPause() {
		// Unregistering the sensor when the MainActivity is in pause
		sensorManager.unregisterListener(MainActivity.this);

		super.onPause();
	}

	@Override
	protected void onStop() {
		// Unregistering the sensor when the MainActivity is in Stop
		sensorManager.unregisterListener(MainActivity.this);

		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Cancelling with interrupt stops the endless loop in doInBackground along with the
		// activity.
		chartTask.cancel(true);
		md.release();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This sensor is Magnetic Field
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent sensorEvent) {
	
		synchronized (this) {
			// Guard so that only magnetometer events update the display.
			if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {

				magneticX.setText(Float.toString(sensorEvent.values[0]));
				magneticY.setText(Float.toString(sensorEvent.values[1]));

				x = (int) sensorEvent.values[0];
				y = (int) sensorEvent.values[1];
				z = (int) sensorEvent.values[2];

				// Example: readings 36.9, 48.4 and 0.7 truncate to 36, 48 and 0, giving sqrt(1296
				// + 2304) = sqrt(3600) = 60, which reaches the alert threshold below.
				fieldStrength = (int) (Math.sqrt((x * x + y * y + z * z)));

				// At 60 or more, the label is shown and blinked, and md.start() plays the sound if
				// the toggle is checked; below 60 the label is hidden.
				if (fieldStrength >= 60) {
					if (tg.isChecked()) {
						md.start();
					}
					TD.setText("METAL DETECTED");
					 TD.setVisibility(View.VISIBLE);
					 blinkText();
				} else {
					TD.setVisibility(View.INVISIBLE);
				}

				magneticZ.setText(String.valueOf(fieldStrength));
				// The needle turns three degrees per unit about its centre, so 60 gives 180
				// degrees. setFillAfter keeps the end angle after the 15 ms animation, and
				// currentDegree stores it as the next start.
				RotateAnimation ra = new RotateAnimation(currentDegree,
						(fieldStrength * 3), Animation.RELATIVE_TO_SELF,
						0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				ra.setDuration(15);
				ra.setFillAfter(true);
				imageneedle.startAnimation(ra);
				currentDegree = fieldStrength * 3;

			}
		}
	}

	

	@Override
	public void onBackPressed() {
		// The interstitial is requested before the default back handling finishes the activity.
		InterstitialAdmob();
		super.onBackPressed();
	}

	

}
