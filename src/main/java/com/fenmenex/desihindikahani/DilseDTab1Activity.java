/*
 * Lists every recipe from the database and records their ids, in list order, in the static
 * recipeIndex that DilseDSwActivity uses to step between recipes. onCreate starts the ads, appends
 * asset image paths to the static recipeImage, binds the list view and then runs the query. Back
 * returns to DilseDMainActivity.
 */
package com.fenmenex.desihindikahani;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;

public class DilseDTab1Activity extends Activity {

	ListView recipes_ListView;
	ImageButton back;
	AssetManager assetManager;

	DilseDRecipAdapter recipesAdapter;
	public static ArrayList<String> recipeImage = new ArrayList<String>();
	public static ArrayList<DilseDRecip> recipesList;
	/**
	 * Entry i is the Recipe id shown in list row i; it is filled in the same loop as recipesList,
	 * so both lists keep the same order.
	 */
	public static ArrayList<Integer> recipeIndex;
	private InterstitialAd iad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dilsed_tab_tprecip_act);

		// interstitial ad

		iad = new InterstitialAd(this);
		iad.setAdUnitId(getString(R.string.intestitial));
		AdRequest adRequest = new AdRequest.Builder().build();
		iad.loadAd(adRequest);

		AdView mAdView = findViewById(R.id.adView);
		mAdView.loadAd(adRequest);

		assetManager = getAssets();
		// If listing the assets fails, the error is ignored and recipeImage keeps whatever it
		// already held.
		try {
			String imgPath[] = assetManager.list("Image");

			for (int j = 0; j < imgPath.length; j++) {
				recipeImage.add("Image/" + imgPath[j]);
			}
		} catch (IOException e) {
		}

		back = findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();

			}
		});

		// The list view must be bound before the query, because the query sets its adapter.
		registerView();
		Sqlitedatabase_getAllRecipes();

	}

	public void registerView() {
		recipes_ListView = findViewById(R.id.recipes_list);

	}

	/**
	 * Runs getAllRecipes and reads id, name, detail and flag from columns 0 to 3. Example: rows
	 * with ids 4, 7 and 9 give recipeIndex [4, 7, 9], so DilseDSwActivity at recipe_pos 2 shows id
	 * 7. Errors appear as a toast.
	 */
	public void Sqlitedatabase_getAllRecipes() {
		try {
			DilseDDataBaseHelper dataBaseHelper = new DilseDDataBaseHelper(this);
			dataBaseHelper.createDatabase();
			dataBaseHelper.openDatabase();

			Cursor cursor = dataBaseHelper
					.getAllRecipes();

			// New lists are made only when rows exist; otherwise the static lists keep their
			// earlier contents.
			if (cursor != null && cursor.getCount() > 0) {
				recipesList = new ArrayList<DilseDRecip>();
				recipeIndex = new ArrayList<Integer>();
				if (cursor.moveToFirst()) {
					do {
						int recipesID = cursor.getInt(0);
						String recipesname = cursor.getString(1);
						String recipesdetail = cursor.getString(2);
						int recipesfav = cursor.getInt(3);
						DilseDRecip recipes = new DilseDRecip(recipesID,
								recipesname, recipesdetail, recipesfav);
						recipesList.add(recipes);
						recipeIndex.add(recipesID);
					} while (cursor.moveToNext());
				}
			}
			cursor.close();
			dataBaseHelper.close();
			recipesAdapter = new DilseDRecipAdapter(this, recipesList);
			recipes_ListView.setAdapter(recipesAdapter);
			if (iad.isLoaded()) {
				iad.show();
			}
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Finishes and starts DilseDMainActivity with CLEAR_TOP, so an existing main screen in the
	 * task is brought forward and the activities above it are cleared.
	 */
	@Override
	public void onBackPressed() {
		finish();
		Intent newIntent = new Intent(DilseDTab1Activity.this,
				DilseDMainActivity.class);
		newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);

		startActivity(newIntent);
		if (iad.isLoaded()) {
			iad.show();
		}
	}

}
