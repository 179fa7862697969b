/*
 * Shows one recipe's text and image and lets the user step through the favourites order in
 * DilseDTab2Activity.recipeIndex1, toggle the recipe's favourite flag, share its text or go back.
 * Three indexes stay linked: recipe_pos is a slot in recipeIndex1, recipe_id is the Recipe_Id
 * found there, and position is recipe_id - 1, which picks the image. Each prev or next move sets
 * recipe_id first, then reloads the text through Sqlitedatabase_getSingleRecipes and the icon
 * through setFavIcon. An interstitial ad loads in onCreate and is shown after favourite, share or
 * back clicks, but only once it has loaded.
 */
package com.fenmenex.desihindikahani;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;

public class DilseDFavouriteActivity extends Activity{
	TextView txt_recipeDetails;

	DilseDDataBaseHelper dataBaseHelper;
	DilseDFavriteRecipAdapter recipesAdapter1;
	ArrayList<DilseDRecip> singleRecipeList;	
	ImageButton back,prev,fav,share,next;
	ImageView recipes_image ;
	/**
	 * recipe_pos indexes DilseDTab2Activity.recipeIndex1, recipe_id is the Myrecipe row key, and
	 * recipe_fav1 holds the flag that the favourite handler reads back.
	 */
	int recipe_pos,recipe_id,recipe_fav,recipe_fav1;  

	/**
	 * Static, so other classes can read it; it is recipe_id - 1, so recipe_id 3 gives position 2.
	 */
	public static int position;
	public static Bitmap bitmap;
	Bitmap bmp;
	AssetManager assetManager;
	private String [] imageNames;

	/**
	 * Holds position values (recipe_id - 1), not recipe ids; the favourite handler adds one when a
	 * recipe is marked and removes it when the mark is cleared.
	 */
	public static ArrayList<Integer> recipesPosition = new ArrayList<Integer>();
	
	private InterstitialAd iad;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dilsed_dipl_akela_recip);

		iad = new InterstitialAd(this);
		iad.setAdUnitId(getString(R.string.intestitial));
		
		AdRequest adRequest = new AdRequest.Builder().build();

		iad.loadAd(adRequest);

		if(getIntent() != null)
		{
			// Missing extras default to 0, so position becomes -1 and the image lookup below fails
			// into its empty catch.
			recipe_id = getIntent().getIntExtra("recipe_id", 0);
			recipe_pos =  getIntent().getIntExtra("recipe_pos",0);
			recipe_fav =  getIntent().getIntExtra("recipe_fav",0);
			position = recipe_id-1;
		}
		assetManager = getAssets();
		try {
			// Appends every file under the Image asset folder, with its "Image/" prefix, to the
			// list shared with DilseDTab1Activity, so each entry can be passed straight to open();
			// if listing fails, nothing is added.
			String image[] = assetManager.list("Image");
			for (int i = 0; i < image.length; i++) {  
				DilseDTab1Activity.recipeImage.add("Image/"+image[i]);
			}
		} catch (IOException e1) {}


		// Must run before any view is used, since recipes_image, fav, prev, next and share stay
		// null until registerView fills them.
		registerView();
		try {
			// bitmap is static, so when this decode fails it keeps the image from the last
			// successful call.
			bitmap = BitmapFactory.decodeStream(getAssets().open(DilseDTab1Activity.recipeImage.get(position)));
		}
		catch(Exception ex){
		}

		recipes_image.setImageBitmap(bitmap);
		
		try {
			// Bare file names without the folder prefix; the prev and next handlers add "Image/"
			// before opening them.
			imageNames = getApplicationContext().getAssets().list("Image");
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		Sqlitedatabase_getSingleRecipes();

		setFavIcon(recipe_id);

		back = findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DilseDFavouriteActivity.this.onBackPressed();

			}
		});

		prev.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stops at slot 0, so a click on the first recipe changes nothing.
				if(recipe_pos > 0){
					recipe_pos--;  
					// Converts the list slot back into a database id, which the text query and
					// icon lookup both use.
					recipe_id = DilseDTab2Activity.recipeIndex1.get(recipe_pos);
					recipes_image.setImageBitmap(DilseDRecipAdapter.recipeImage);
				    position = recipe_id-1;

					Sqlitedatabase_getSingleRecipes();

					setFavIcon(recipe_id);
					
					try {
						// Here position equals recipe_id - 1, so id 5 reads imageNames[4].
						bmp = BitmapFactory.decodeStream(getApplicationContext().getAssets().open("Image/"+imageNames[position]));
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
				
				if(iad.isLoaded()){
					iad.show();

				}
				dataBaseHelper = new DilseDDataBaseHelper(getApplicationContext());
				try {
					dataBaseHelper.createDatabase();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				dataBaseHelper.openDatabase();

				// Reads the current flag from column 3 of the row; if no row matches, recipe_fav1
				// keeps its value from an earlier click.
				Cursor cur = DilseDDataBaseHelper.myDataBase.rawQuery("select * from Myrecipe where Recipe_Id=" + recipe_id, null);
				if ((cur != null) && (cur.getCount() > 0)) {

					singleRecipeList = new ArrayList<DilseDRecip>();

					cur.moveToFirst();
					do {
						recipe_fav1 = cur.getInt(3);
					} while (cur.moveToNext());
				}
				cur.close();

				// A flag of 0 is set to 1 and the filled icon is shown; any other value is set to
				// 0 and the outline icon is shown.
				if(recipe_fav1 == 0)
				{

					try {
						dataBaseHelper = new DilseDDataBaseHelper(DilseDFavouriteActivity.this);
						dataBaseHelper.createDatabase();
						dataBaseHelper.openDatabase();
						dataBaseHelper.UpdateRecipes(recipe_id, 1);
						fav.setBackgroundResource(R.drawable.lk_p_con);

						recipesPosition.add(position);
						

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				else {


					try {
						dataBaseHelper = new DilseDDataBaseHelper(DilseDFavouriteActivity.this);
						dataBaseHelper.createDatabase();
						dataBaseHelper.openDatabase();
						dataBaseHelper.UpdateRecipes(recipe_id, 0);
						fav.setBackgroundResource(R.drawable.lk_u_con);

						// Remove the stored value, not the element at that index
						recipesPosition.remove(Integer.valueOf(position));
					
					} catch (Exception e) {
						e.printStackTrace();
					}
				}



			}
		});
		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Sends the displayed recipe text as plain text through the system chooser.
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				String shareBody = txt_recipeDetails.getText().toString();
				
				sharingIntent.putExtra(Intent.EXTRA_TEXT,shareBody);
				startActivity(Intent.createChooser(sharingIntent, "Share using"));

				if(iad.isLoaded()){
					iad.show();
				}
			}
		});

		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Keeps recipe_pos below recipeIndex1.size(); with 4 entries, slot 3 does not
				// advance.
				if(recipe_pos < DilseDTab2Activity.recipeIndex1.size()-1){
					recipe_pos++;  
					
					recipe_id = DilseDTab2Activity.recipeIndex1.get(recipe_pos);
					
					Sqlitedatabase_getSingleRecipes();
					
					setFavIcon(recipe_id); 
					
					position = recipe_id-1;
				
				}
				
				try {
					// Runs even when the guard above did not advance, which reloads the image for
					// the current recipe_id.
					bmp = BitmapFactory.decodeStream(getApplicationContext().getAssets().open("Image/"+imageNames[recipe_id-1]));
				} catch (IOException e) {
					e.printStackTrace();
				}
				recipes_image.setImageBitmap(bmp);
			}
		});
	}
	
	public void registerView() 
	{
		recipes_image = findViewById(R.id.img_recipe);
		txt_recipeDetails = findViewById(R.id.txt_recipes);
		prev= findViewById(R.id.prev);
		fav = findViewById(R.id.fav);
		share = findViewById(R.id.share); 
		next=  findViewById(R.id.next); 
		
		
	}
	/**
	 * Opens the helper, fetches the favourite row for recipe_id, and builds one DilseDRecip per
	 * row. The text view ends up with the detail of the last row. If the cursor is null,
	 * cur.close() throws and the outer catch prints it.
	 */
	public void Sqlitedatabase_getSingleRecipes() 
	{
		try {
			DilseDDataBaseHelper dataBaseHelper = new DilseDDataBaseHelper(this);
			dataBaseHelper.createDatabase();
			dataBaseHelper.openDatabase();        

			Cursor cur = dataBaseHelper.getSingleFavouriteRecipes(recipe_id);

			if ((cur != null) && (cur.getCount() > 0)) {

				singleRecipeList = new ArrayList<DilseDRecip>();
				cur.moveToFirst();
				do {

					int recipesID  = cur.getInt(0);
					String recipesname = cur.getString(1);
					String recipedetail = cur.getString(2);
					int recipesfav = cur.getInt(3);
					DilseDRecip recipes = new DilseDRecip(recipesID, recipesname,recipedetail,recipesfav);
					singleRecipeList.add(recipes);
					txt_recipeDetails.setText(recipedetail);

				} while (cur.moveToNext());
			}
			recipesAdapter1 = new DilseDFavriteRecipAdapter(this, singleRecipeList);

			cur.close();	

		} catch (Exception e) {
			e.printStackTrace();
		}			

	}

	/**
	 * Closes this screen and brings DilseDTab2Activity forward; CLEAR_TOP removes activities above
	 * an existing instance in the stack.
	 */
	@Override
	public void onBackPressed() {
		finish();
		Intent newIntent = new Intent(DilseDFavouriteActivity.this,DilseDTab2Activity.class);
		newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(newIntent);

		if(iad.isLoaded()){
			iad.show();
		} 
	}

	/**
	 * Queries Myrecipe through the static myDataBase that openDatabase prepares. It shows lk_p_con
	 * when column 3 is 1 and lk_u_con otherwise, then closes the helper. If the query throws, cur
	 * may be null, and close() then fails into the outer catch.
	 */
	public void setFavIcon(int id)
	{
		try {

			dataBaseHelper = new DilseDDataBaseHelper(getApplicationContext());
			dataBaseHelper.createDatabase();
			dataBaseHelper.openDatabase();

			Cursor cur = null;  

			try {
				cur = DilseDDataBaseHelper.myDataBase.rawQuery("select * from Myrecipe where Recipe_Id=" + id, null);  

				if ((cur != null) && (cur.getCount() > 0)) {  

					singleRecipeList = new ArrayList<DilseDRecip>();  
					cur.moveToFirst();
					do {

						int recipeid = cur.getInt(0);
						String recipename = cur.getString(1);
						String recipedetail = cur.getString(2);
						int recipefav = cur.getInt(3);

						DilseDRecip recipe = new DilseDRecip(recipeid, recipename,recipedetail,recipefav);
						singleRecipeList.add(recipe);
						
						if(recipefav==1){
						fav.setBackgroundResource(R.drawable.lk_p_con);
						}
						else{ fav.setBackgroundResource(R.drawable.lk_u_con); }
												

					} while (cur.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			cur.close();
			dataBaseHelper.close();

		} catch (Exception e) {
			e.printStackTrace();
		}  

	}
}
