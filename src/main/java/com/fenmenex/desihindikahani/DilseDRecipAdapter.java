/*
 * A list adapter for all recipes that pairs row i's name from the given list with
 * DilseDTab1Activity.recipeImage at the same index, so the two lists must stay aligned. Tapping a
 * row opens DilseDSwActivity with that recipe's id, its 1-based position and a favourite flag. It
 * also keeps the row's bitmap in a static field for other screens to read.
 */
package com.fenmenex.desihindikahani;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

public class DilseDRecipAdapter extends BaseAdapter {

	private final Context mContext;
	LayoutInflater inflater;
	public static ArrayList<DilseDRecip> recipeslist = new ArrayList<DilseDRecip>();
	public static Bitmap bitmap;
	int recipe_position,recipe_fav,recipe_id;

	/**
	 * Set on each row tap; DilseDFavouriteActivity's prev handler shows it before decoding its own
	 * image.
	 */
	public static Bitmap recipeImage;
	public DilseDRecipAdapter(Context context,ArrayList<DilseDRecip> arrayList) {
		this.mContext = context;
		recipeslist = arrayList;
		inflater = LayoutInflater.from(context);
	}	


	@Override
	public int getCount() {
		return recipeslist.size();

	}

	@Override
	public Object getItem(int position) {
		return recipeslist.get(position);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {


		final ViewHolder holder;
		if(view == null){
			view = inflater.inflate(R.layout.dilsed_akela_recip_vw, null);
			holder = new ViewHolder();

			holder.txt_recipesName = view.findViewById(R.id.txt_recipes);
			holder.img_recipes = view.findViewById(R.id.recipes_image);
			holder.rowLayout = view.findViewById(R.id.l_layout);
			view.setTag (holder);

		}
		else{
			holder = (ViewHolder)view.getTag();
		}
		try {
			bitmap = BitmapFactory.decodeStream(mContext.getAssets().open(DilseDTab1Activity.recipeImage.get(position)));
		} catch (IOException e) {
			e.printStackTrace();
		}

		holder.txt_recipesName.setText(recipeslist.get(position).getRecipes_Name());
		holder.img_recipes.setImageBitmap(bitmap);


		holder.rowLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				recipe_id = recipeslist.get(position).getRecipes_Id();
				// getItemId returns the position, so row 0 is sent as 1.
				recipe_position = (int) (getItemId(position)+1);

				Intent i = new Intent(mContext, DilseDSwActivity.class);
				i.putExtra("recipe_id", recipe_id);
				i.putExtra("recipe_pos", recipe_position);
				// recipe_fav is not assigned anywhere in this adapter, so this extra carries 0.
				i.putExtra("recipe_fav",recipe_fav);

				// The cast relies on setImageBitmap having set a BitmapDrawable on this row.
				recipeImage=((BitmapDrawable)holder.img_recipes.getDrawable()).getBitmap();
				// NEW_TASK lets a non-Activity context start the screen, and CLEAR_TASK clears
				// that task before the new activity starts.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				mContext.startActivity(i);
			}
		});



		return view;
	}

	private class ViewHolder{

		TextView txt_recipesName;
		ImageView  img_recipes; 
		RelativeLayout rowLayout;
	}

}
