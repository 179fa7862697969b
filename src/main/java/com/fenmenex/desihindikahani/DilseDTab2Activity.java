/*
 * Shows the recipes returned by getFavouriteRecipes in a list and opens DilseDFavouriteActivity
 * for the tapped row. The row's recipe id, the adapter's row id as recipe_pos and a recipe_fav of
 * 1 travel as Intent extras. The static recipesList and recipeIndex1 are rebuilt from the query,
 * and asset image paths are appended to recipeImage1. Back returns to DilseDMainActivity.
 */
package com.fenmenex.desihindikahani;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;

public class DilseDTab2Activity extends Activity {

	ListView favourite_recipes_ListView;
	DilseDFavriteRecipAdapter favouriteRecipesAdapter;

	public static ArrayList<String> recipeImage1 = new ArrayList<String>();
	AssetManager assetManager;

	ImageButton back;

	public static ArrayList<DilseDRecip> recipesList;
	public static Bitmap recipeImage;
	/**
	 * Ids of the listed recipes, in the same order as recipesList.
	 */
	public static ArrayList<Integer> recipeIndex1;
	int recipe_id;
	int recipe_pos;
	int recipe_fav;
	private InterstitialAd iad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dilsed_dipl_fvrt_recip_act);

		// interstitial ad

		iad = new InterstitialAd(this);
		iad.setAdUnitId(getString(R.string.intestitial));

		AdRequest adRequest = new AdRequest.Builder().build();
		iad.loadAd(adRequest);

		AdView mAdView = findViewById(R.id.adView);
		mAdView.loadAd(adRequest);

		registerView();
		assetManager = getAssets();
		// If listing the assets fails, the error is ignored and recipeImage1 keeps its earlier
		// entries.
		try {
			String imgPath[] = assetManager.list("Image");

			for (int j = 0; j < imgPath.length; j++) {
				recipeImage1.add("Image/" + imgPath[j]);
			}
		} catch (IOException e) {
		}
		// The query runs before the click listener is attached; when it returns no rows, no
		// adapter is set and the list shows nothing.
		Sqlitedatabase_getFavouriteRecipes();

		favourite_recipes_ListView
				.setOnItemClickListener(new ListView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> listView, View v,
							int position, long id) {

						// The id is taken from the adapter item at the tapped position, not from
						// the static lists.
						DilseDTab2Activity.this.recipe_id = ((DilseDRecip) favouriteRecipesAdapter
								.getItem(position)).getRecipes_Id();
						// recipe_pos takes the row id reported by the adapter, narrowed to int.
						DilseDTab2Activity.this.recipe_pos = (int) id;
						Intent intent = new Intent(DilseDTab2Activity.this,
								DilseDFavouriteActivity.class);
						intent.putExtra("recipe_id",
								DilseDTab2Activity.this.recipe_id);
						intent.putExtra("recipe_pos",
								DilseDTab2Activity.this.recipe_pos);
						// recipe_fav is passed as 1 for every row of this list.
						intent.putExtra("recipe_fav", 1);
						startActivity(intent);
						if (iad.isLoaded()) {
							iad.show();
						}
					}
				});

		back = findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();

			}
		});

	}

	public void registerView() {
		favourite_recipes_ListView = findViewById(R.id.favourite_recipes_list);

	}

	/**
	 * Rebuilds recipesList and recipeIndex1 from getFavouriteRecipes, reading id, name, detail and
	 * flag from columns 0 to 3, and then attaches a new DilseDFavriteRecipAdapter.
	 */
	public void Sqlitedatabase_getFavouriteRecipes() {
		try {
			DilseDDataBaseHelper dataBaseHelper = new DilseDDataBaseHelper(this);
			dataBaseHelper.createDatabase();
			dataBaseHelper.openDatabase();

			Cursor cursor = dataBaseHelper
					.getFavouriteRecipes();
			// The lists and the adapter are replaced only when rows exist; otherwise the static
			// lists keep their earlier contents.
			if (cursor != null && cursor.getCount() > 0) {
				recipesList = new ArrayList<DilseDRecip>();
				recipeIndex1 = new ArrayList<Integer>();

				if (cursor.moveToFirst()) {
					do {
						int recipesID = cursor.getInt(0);
						String recipesname = cursor.getString(1);
						String recipesdetail = cursor.getString(2);
						int recipesfav = cursor.getInt(3);
						DilseDRecip recipes = new DilseDRecip(recipesID,
								recipesname, recipesdetail, recipesfav);
						recipesList.add(recipes);
						recipeIndex1.add(recipesID);
					} while (cursor.moveToNext());
				}
				favouriteRecipesAdapter = new DilseDFavriteRecipAdapter(this,
						recipesList);
				favourite_recipes_ListView.setAdapter(favouriteRecipesAdapter);
			}
			cursor.close();
			dataBaseHelper.close();
		} catch (Exception e) {
			// Errors are only logged here, whereas the list screen for all recipes shows them as a
			// toast.
			e.printStackTrace();
		}
	}

	/**
	 * Finishes and starts DilseDMainActivity with CLEAR_TOP, then shows the interstitial if it has
	 * loaded.
	 */
	@Override
	public void onBackPressed() {
		finish();
		Intent newIntent = new Intent(DilseDTab2Activity.this,
				DilseDMainActivity.class);
		newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);

		startActivity(newIntent);
		if (iad.isLoaded()) {
			iad.show();
		}
	}

}
