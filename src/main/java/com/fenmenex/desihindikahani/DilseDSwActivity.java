/*
 * Shows one recipe's text and image and lets the user step to the previous or next recipe, toggle
 * its favourite flag and share its text. onCreate reads recipe_id and recipe_pos from the
 * launching Intent. Sqlitedatabase_getSingleRecipes then loads the row's text, and setFavIcon sets
 * the favourite button from the same row. Prev and next move recipe_pos through the ids that
 * DilseDTab1Activity keeps in its static recipeIndex, so this screen relies on that list being
 * filled. Every database step builds a new DilseDDataBaseHelper and calls createDatabase, then
 * openDatabase, before it queries.
 */
package com.fenmenex.desihindikahani;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;

public class DilseDSwActivity extends Activity {

	/**
	 * recipe_fav1 holds column 3 of the current row as last read by the fav button; 0 means the
	 * next click sets the flag to 1, and any other value means it clears the flag.
	 */
	int recipe_id, recipe_fav, recipe_fav1;
	/**
	 * recipe_pos is the 1-based place in the list. position is always recipe_pos - 1, the 0-based
	 * index used for imageNames and recipesPosition.
	 */
	public static int recipe_pos;
	public static int position;
	ArrayList<DilseDRecip> singleRecipeList;
	DilseDDataBaseHelper dataBaseHelper;
	private InterstitialAd iad;
	DilseDRecipAdapter recipesAdapter;

	ImageView recipes_image;
	TextView txt_recipeDetails;
	ImageButton back, next, prev, fav, share;
	public static ArrayList<String> recipeImage = new ArrayList<String>();
	/**
	 * Static list of the 0-based positions marked favourite from this screen, shared by every
	 * instance of the class.
	 */
	public static ArrayList<Integer> recipesPosition = new ArrayList<Integer>();

	/**
	 * Asset file names under the Image folder, in the order the asset manager lists them.
	 */
	private String imageNames[];
	Bitmap bmp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dilsed_dipl_akela_recip);

		// interstitial ad

		iad = new InterstitialAd(this);
		// The interstitial is loaded once here and shown from the fav, share and back actions only
		// when isLoaded reports true.
		iad.setAdUnitId(getString(R.string.intestitial));

		AdRequest adRequest = new AdRequest.Builder().build();
		iad.loadAd(adRequest);

		// Each extra falls back to 0 when the Intent does not carry it.
		if (getIntent() != null) {
			recipe_id = getIntent().getIntExtra("recipe_id", 0);
			recipe_pos = getIntent().getIntExtra("recipe_pos", 0);
			recipe_fav = getIntent().getIntExtra("recipe_fav", 0);
			position = recipe_pos - 1;

		}

		// The view fields must be bound before the bitmap, text, icon and listeners below use
		// them.
		registerView();

		back = findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// The first image is the bitmap held in DilseDRecipAdapter's static recipeImage; prev and
		// next later replace it with an asset decoded from imageNames.
		recipes_image.setImageBitmap(DilseDRecipAdapter.recipeImage);
		try {
			// Index i of this asset list is taken as the image for recipe_pos i + 1. If listing
			// fails, imageNames stays null.
			imageNames = getApplicationContext().getAssets().list("Image");

		} catch (IOException e1) {

			e1.printStackTrace();
		}
		Sqlitedatabase_getSingleRecipes();
		setFavIcon(recipe_id);

		prev.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// At recipe_pos 1 the position stays put and only the record and image reload.
				// Example: recipe_pos 3 becomes 2 and shows imageNames[1].
				if (recipe_pos > 0) {
					if (recipe_pos == 1) {
						recipe_pos = 1;
					} else {
						recipe_pos--;
						// The id comes from the ids DilseDTab1Activity listed, in
						// list order.
						recipe_id = DilseDTab1Activity.recipeIndex.get(recipe_pos - 1);
						recipes_image
								.setImageBitmap(DilseDRecipAdapter.recipeImage);
						position = recipe_pos - 1;

					}

					// Reloads the text and icon for recipe_id, which stays unchanged when
					// recipe_pos was already 1.
					Sqlitedatabase_getSingleRecipes();

					setFavIcon(recipe_id);
					// bmp is a field, so on an IOException it keeps the previous bitmap (null the
					// first time), and that bitmap is shown.
					try {
						bmp = BitmapFactory
								.decodeStream(getApplicationContext()
										.getAssets().open(
												"Image/" + imageNames[recipe_pos - 1]));
					} catch (IOException e) {
						e.printStackTrace();
					}

					recipes_image.setImageBitmap(bmp);
				}

			}
		});

		fav.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The ad is shown before the flag is toggled.
				if (iad.isLoaded()) {
					iad.show();
				}

				dataBaseHelper = new DilseDDataBaseHelper(
						getApplicationContext());

				try {
					dataBaseHelper.createDatabase();
				} catch (IOException e) {
					e.printStackTrace();
				}

				dataBaseHelper.openDatabase();

				// The current flag is read from the database through DilseDDataBaseHelper's static
				// myDataBase rather than from the recipe_fav extra, so the toggle follows the
				// stored value.
				Cursor cur = DilseDDataBaseHelper.myDataBase
						.rawQuery(
								"select * from Myrecipe where Recipe_Id="
										+ recipe_id, null);

				if (cur != null && cur.getCount() > 0) {
					singleRecipeList = new ArrayList<DilseDRecip>();

					if (cur.moveToFirst()) {
						do {
							// If several rows match, column 3 of the last row is the one that
							// counts.
							recipe_fav1 = cur.getInt(3);

						} while (cur.moveToNext());

					}
				}
				cur.close();

				// Example: a stored value of 0 becomes 1, the icon becomes lk_p_con and position
				// is recorded; a stored value of 1 becomes 0, the icon becomes lk_u_con and
				// position is removed.
				if (recipe_fav1 == 0) {
					try {
						dataBaseHelper = new DilseDDataBaseHelper(
								DilseDSwActivity.this);
						dataBaseHelper.createDatabase();
						dataBaseHelper.openDatabase();
						dataBaseHelper.UpdateRecipes(recipe_id, 1);
						fav.setBackgroundResource(R.drawable.lk_p_con);
						recipesPosition.add(position);
					
					} catch (Exception e) {
						// Any failure while updating appears as a toast with the exception
						// message, and the icon is left unchanged.
						Toast.makeText(DilseDSwActivity.this, e.getMessage(),
								Toast.LENGTH_SHORT).show();
					}

				} else {
					try {
						dataBaseHelper = new DilseDDataBaseHelper(
								DilseDSwActivity.this);
						dataBaseHelper.createDatabase();
						dataBaseHelper.openDatabase();
						dataBaseHelper.UpdateRecipes(recipe_id, 0);
						fav.setBackgroundResource(R.drawable.lk_u_con);
						// remove the stored position value, not the element at that index
						recipesPosition.remove(Integer.valueOf(position));
						

					} catch (Exception e) {
						Toast.makeText(DilseDSwActivity.this, e.getMessage(),
								Toast.LENGTH_SHORT).show();
					}

				}

			}
		});

		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shares the detail text that is currently on screen as plain text through a
				// system chooser.
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(Intent.EXTRA_TEXT, txt_recipeDetails
						.getText().toString());
				startActivity(Intent.createChooser(sharingIntent, "Share using"));

				if (iad.isLoaded()) {
					iad.show();
				}
			}
		});

		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The upper bound is the number of recipes DilseDTab1Activity loaded. Example:
				// with 10 recipes, recipe_pos 9 becomes 10 and shows imageNames[9].
				if (recipe_pos < DilseDTab1Activity.recipeIndex.size()) {

					recipe_pos++;
					recipe_id = DilseDTab1Activity.recipeIndex.get(recipe_pos - 1);
					position = recipe_pos - 1;
					Sqlitedatabase_getSingleRecipes();
					setFavIcon(recipe_id);
				}
				// This runs even at the last recipe, so the image for the unchanged recipe_pos is
				// decoded again.
				try {
					bmp = BitmapFactory.decodeStream(getApplicationContext()
							.getAssets().open("Image/" + imageNames[recipe_pos - 1]));
				} catch (IOException e) {
					e.printStackTrace();
				}

				recipes_image.setImageBitmap(bmp);

			}
		});

	}

	/**
	 * Looks up the views that the loaders and listeners use; it must run before them.
	 */
	public void registerView() {
		recipes_image = findViewById(R.id.img_recipe);
		txt_recipeDetails = findViewById(R.id.txt_recipes);
		prev = findViewById(R.id.prev);
		fav = findViewById(R.id.fav);
		share = findViewById(R.id.share);
		next = findViewById(R.id.next);

	}

	/**
	 * Queries getSingleRecipes(recipe_id) and rebuilds singleRecipeList. The detail text (column
	 * 2) is written to txt_recipeDetails, so with several rows the last row's text remains. Errors
	 * appear as a toast.
	 */
	public void Sqlitedatabase_getSingleRecipes() {
		try {
			DilseDDataBaseHelper dataBaseHelper = new DilseDDataBaseHelper(this);
			dataBaseHelper.createDatabase();
			dataBaseHelper.openDatabase();

			Cursor cursor = dataBaseHelper
					.getSingleRecipes(recipe_id);
			// With no rows, singleRecipeList and the text on screen keep their earlier values.
			if (cursor != null && cursor.getCount() > 0) {
				singleRecipeList = new ArrayList<DilseDRecip>();

				if (cursor.moveToFirst()) {
					do {
						int recipesID = cursor.getInt(0);
						String recipesname = cursor.getString(1);
						String recipeDetail = cursor.getString(2);
						int recipesfav = cursor.getInt(3);
						DilseDRecip recipes = new DilseDRecip(recipesID,
								recipesname, recipeDetail, recipesfav);
						singleRecipeList.add(recipes);

						txt_recipeDetails.setText(recipeDetail);
					} while (cursor.moveToNext());
				}
			}
			recipesAdapter = new DilseDRecipAdapter(this, singleRecipeList);

			cursor.close();
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();

		}
	}

	/**
	 * Finishes this screen and starts DilseDTab1Activity with CLEAR_TOP, so an existing list
	 * screen in the task is brought forward and the activities above it are cleared.
	 */
	@Override
	public void onBackPressed() {
		finish();
		Intent newIntent = new Intent(DilseDSwActivity.this,
				DilseDTab1Activity.class);
		newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);

		startActivity(newIntent);
		if (iad.isLoaded()) {
			iad.show();
		}

	}

	/**
	 * Sets the fav icon from column 3 of the row for id: 1 gives lk_p_con, anything else gives
	 * lk_u_con. Query errors are only logged.
	 */
	public void setFavIcon(int id) {

		try {
			dataBaseHelper = new DilseDDataBaseHelper(getApplicationContext());
			dataBaseHelper.createDatabase();
			dataBaseHelper.openDatabase();

			Cursor cur = null;
			try {
				cur = DilseDDataBaseHelper.myDataBase
						.rawQuery(
								"select * from Myrecipe where Recipe_Id="
										+ id, null);

				// The icon is set for each matching row, so the last row decides it.
				if (cur != null && cur.getCount() > 0) {

					singleRecipeList = new ArrayList<DilseDRecip>();

					if (cur.moveToFirst()) {
						do {

							int recipeid = cur.getInt(0);

							String recipename = cur.getString(1);
							String recipedetail = cur.getString(2);
							int recipefav = cur.getInt(3);

							DilseDRecip recipe = new DilseDRecip(recipeid,
									recipename, recipedetail, recipefav);
							singleRecipeList.add(recipe);
							if (recipefav == 1) {
								fav.setBackgroundResource(R.drawable.lk_p_con);
							} else {

								fav.setBackgroundResource(R.drawable.lk_u_con);
							}

						} while (cur.moveToNext());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Closes the cursor and the helper after each icon lookup.
			cur.close();
			dataBaseHelper.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
