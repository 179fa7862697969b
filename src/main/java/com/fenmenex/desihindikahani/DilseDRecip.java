/*
 * Plain holder for one Myrecipe row: its id, name, detail text and favourite flag. Callers store 1
 * or 0 in the flag. toString returns the name, so any display that uses toString shows the story
 * name.
 */
package com.fenmenex.desihindikahani;

public class DilseDRecip {
	public int Recipes_Id;
	public String Recipes_Details,Recipes_Name;
	public int Recipes_Fav;
	
	/**
	 * The name comes before the detail, matching cursor columns 1 and 2 as the callers pass them.
	 */
	public DilseDRecip(int recipes_Id,
			String recipes_Name,String recipes_Detail,int recipes_Fav) {
		super();
		Recipes_Id= recipes_Id;
		Recipes_Name = recipes_Name;
		Recipes_Details = recipes_Detail;
		Recipes_Fav = recipes_Fav;
	}
	public String toString() {
		return Recipes_Name;
	}
	public int getRecipes_Id() {
		return Recipes_Id;
	}
	public void setRecipes_Id(int recipes_Id) {
		Recipes_Id = recipes_Id;
	}
	public String getRecipes_Name() {
		return Recipes_Name;
	}
	public void setRecipes_Name(String recipes_Name) {
		Recipes_Name = recipes_Name;
	}
	public String getRecipes_Detail() {
		return Recipes_Details;
	}
	public void setRecipes_Detail(String recipes_Detail) {
		Recipes_Details = recipes_Detail;
	}
	public int getRecipes_Fav() {
		return Recipes_Fav;
	}
	public void setRecipes_Fav(int recipes_Fav) {
		Recipes_Fav = recipes_Fav;
	}
	
	
}
