/*
 * Splash screen whose button swaps between two drawables while touched and, on release, opens
 * MainActivity without a transition and closes itself.
 */
package hidden.camera.detector.cameradetector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

public class Start extends Activity {

	Button start;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first);
		
		start=(Button)findViewById(R.id.button1);
		
		start.setBackgroundResource(R.drawable.preselector_start);
		// ACTION_DOWN shows the pressed image, and ACTION_UP restores it and navigates. Returning
		// true consumes every touch event, so no click handling runs.
		start.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
	
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					start.setBackgroundResource(R.drawable.selector_start);
				}
					break;
				case MotionEvent.ACTION_UP: {
					start.setBackgroundResource(R.drawable.preselector_start);
					Intent i=new Intent(Start.this,MainActivity.class);
					i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(i);
					// Finishing removes this screen, so pressing back in MainActivity does not
					// return here.
					finish();

				}
					break;
				}
				return true;
			}
		});
	
	}
	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
	}

}
