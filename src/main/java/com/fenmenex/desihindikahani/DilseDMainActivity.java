/*
 * Start screen that loads a banner ad and an interstitial. One button opens DilseDTab1Activity and
 * the other opens DilseDTab2Activity, each showing the interstitial if it is ready. Back sends the
 * user to the home screen instead of closing this activity.
 */
package com.fenmenex.desihindikahani;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class DilseDMainActivity extends Activity {

	ImageButton start,fav;
	private InterstitialAd iad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dilsed_main_lyot);

		iad = new InterstitialAd(this);
		iad.setAdUnitId(getString(R.string.intestitial));

		// The same request object serves both the interstitial and the banner.
		AdRequest adRequest = new AdRequest.Builder().build();

		iad.loadAd(adRequest);

		AdView adView = findViewById(R.id.adView);
		adView.loadAd(adRequest);

		start = findViewById(R.id.start_bt);
		fav = findViewById(R.id.fav_bt);

		start.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i=new Intent(DilseDMainActivity.this,DilseDTab1Activity.class);
				startActivity(i);
				if(iad.isLoaded()){
					iad.show();
				}
			}
		});

		fav.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i=new Intent(DilseDMainActivity.this,DilseDTab2Activity.class);
				startActivity(i);
				if(iad.isLoaded()){
					iad.show();
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Launches the launcher's home intent; this activity is not finished and stays in its
		// task.
		Intent startMain = new Intent(Intent.ACTION_MAIN);
		startMain.addCategory(Intent.CATEGORY_HOME);
		startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(startMain);
	}
}
