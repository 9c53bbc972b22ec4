/*
 * Menu screen with a banner ad and three buttons, all handled in onClick. They open MainActivity,
 * open an external page in a viewer app, or share a store link as plain text through a chooser.
 */
package hidden.camera.detector.cameradetector;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class StartActivity extends Activity implements View.OnClickListener {
	Button b_main, b_otherapps, b_share;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start);
		
		//BANNER AD
				AdView adView = (AdView)this.findViewById(R.id.adView1);
				 adView.loadAd(new AdRequest.Builder()
				 .build());
		//Main Button
		b_main = (Button) findViewById(R.id.btn1);

		//other apps
		b_otherapps = (Button) findViewById(R.id.btn2);
		
		//Share
		b_share = (Button) findViewById(R.id.btn3);

		b_main.setOnClickListener(this);
		b_otherapps.setOnClickListener(this);
		b_share.setOnClickListener(this);
	
	}

	

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id. btn1 starts MainActivity on top of this activity,
		// which stays on the back stack.
		switch (v.getId()) {
		case R.id.btn1:
			// Get main
			Intent i = new Intent(StartActivity.this, MainActivity.class);
			startActivity(i);
			break;

		case R.id.btn2:
			// other apps
			try {
				Uri uri = Uri.parse("http://other-apps.example");
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				Uri uri = Uri.parse("http://other-apps.example/");
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(goToMarket);
			}
			break;
	
		case R.id.btn3:
			
			Intent share = new Intent(android.content.Intent.ACTION_SEND);
	        share.setType("text/plain");
	        // Asks that the chosen share target be cleared from this task when the task is reset;
	        // the chooser title is the link itself.
	        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
	        share.putExtra(android.content.Intent.EXTRA_SUBJECT,
	        "Gold Metal Detector");
	        share.putExtra(android.content.Intent.EXTRA_TEXT,
	        "https://play.google.com/store/apps/details?id=hidden.camera.detector.cameradetector");
	        startActivity(Intent.createChooser(share,
	        "https://play.google.com/store/apps/details?id=hidden.camera.detector.cameradetector"));
			break;

		}
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();
	
	}

	@Override
	public void onBackPressed() {
		
		
		super.onBackPressed();
	}

}
