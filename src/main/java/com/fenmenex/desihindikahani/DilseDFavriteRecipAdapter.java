/*
 * A list adapter for favourite recipes that takes row names from the list it is given. It takes
 * images from DilseDTab2Activity.recipeImage1, indexed through recipeIndex1, so both must match
 * the given list row for row. The constructor stores the list in a static field, so every instance
 * shares the list it was most recently given.
 */
package com.fenmenex.desihindikahani;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

public class DilseDFavriteRecipAdapter extends BaseAdapter {

	private final Context mContext;
	LayoutInflater inflater;
	public static ArrayList<DilseDRecip> favourite_recipeslist = new ArrayList<DilseDRecip>();
	public static Bitmap bitmap,pos_bitmap;
	int recipe_position,recipe_fav,recipe_id;
	
	public DilseDFavriteRecipAdapter(Context context,ArrayList<DilseDRecip> recipeslist) {
		this.mContext = context;
		
		favourite_recipeslist = recipeslist;
	
		inflater = LayoutInflater.from(context);
	}	

	
	@Override
	public int getCount() {
		return favourite_recipeslist.size();

	}

	@Override
	public Object getItem(int position) {
		return favourite_recipeslist.get(position);
	}

	/**
	 * The row position doubles as the item id.
	 */
	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		
		final ViewHolder holder;
		// A recycled row reuses the view lookups saved in its tag, so findViewById runs only for
		// new rows.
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
			// Row to id to image: if row 0 holds recipe id 7, the file opened is
			// recipeImage1.get(6); on IOException the static bitmap keeps the previous image.
			bitmap = BitmapFactory.decodeStream(mContext.getAssets().open(DilseDTab2Activity.recipeImage1.get(DilseDTab2Activity.recipeIndex1.get(position)-1)));
		} catch (IOException e) {
			e.printStackTrace();
		}
		holder.txt_recipesName.setText(favourite_recipeslist.get(position).getRecipes_Name());
		holder.img_recipes.setImageBitmap(bitmap);
		
		return view;
	}
	private class ViewHolder{
		TextView txt_recipesName;
		ImageView  img_recipes; 
		RelativeLayout rowLayout;
	}


}
