/*
 * Drives the app's screens under Robolectric, each one built from the Intent the one before
 * started. Expected values are read straight from the app's database copy through query, so the
 * tests hold whatever the rows contain. Images are checked by their top-left pixel against IMAGE.
 * Favourites are set either by clicking the reader's button or by markFavourites before a list is
 * opened. The list and reader row numbers used below depend on the ids being 1 to 4 in Recipe_Id
 * order.
 */
package com.fenmenex.desihindikahani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Goes through the screens as the app joins them: each screen starts from the Intent the one before sends. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoriesTest {

	/** The colour of each story's image in assets/Image, in Recipe_Id order. */
	private static final int[] IMAGE = { 0xFFD32F2F, 0xFF388E3C, 0xFF1976D2, 0xFF7B1FA2 };
	/**
	 * Top-left pixel colours of the fav button's background when a story is and is not a
	 * favourite.
	 */
	private static final int FAV_ON = 0xFFFFC107, FAV_OFF = 0xFFBDBDBD;

	/**
	 * Runs before each test.
	 */
	@Before
	public void freshProcess() {
		// Static fields outlive a test under Robolectric; a new process starts with this list empty.
		DilseDSwActivity.recipesPosition.clear();
	}

	@Test
	public void launcherShowsStartFavouritesAndBanner() {
		Activity main = Robolectric.buildActivity(DilseDMainActivity.class).setup().get();
		assertTrue(main.findViewById(R.id.start_bt).isShown());
		assertTrue(main.findViewById(R.id.fav_bt).isShown());
		assertTrue(main.findViewById(R.id.adView).isShown());
	}

	@Test
	public void storyListShowsEveryStoryWithItsOwnImage() {
		ListView list = storyList().findViewById(R.id.recipes_list);
		// rowNames populates the rows first, so this compares every name in Recipe_Id order.
		assertEquals(query("select Recipe_Name from Myrecipe order by Recipe_Id"), rowNames(list));
		for (int i = 0; i < IMAGE.length; i++) {
			// Row i holds the story at IMAGE[i], which is valid because rowNames has already
			// populated the children.
			assertEquals(IMAGE[i], colour(list.getChildAt(i).findViewById(R.id.recipes_image)));
		}
	}

	@Test
	public void tappingAStoryOpensTheReaderOnIt() {
		// Row 1 is the second row, which holds Recipe_Id 2.
		Activity reader = reader(1);
		assertStory(reader, 2);
		assertEquals(FAV_OFF, colour(reader.findViewById(R.id.fav).getBackground()));
	}

	@Test
	public void readerPagesThroughAllStoriesAndHoldsAtBothEnds() {
		Activity reader = reader(0);
		// At the first story, prev keeps id 1 on screen.
		reader.findViewById(R.id.prev).performClick();
		assertStory(reader, 1);
		// IMAGE.length is 4 and is also the story count, so this steps through ids 2, 3 and 4.
		for (int id = 2; id <= IMAGE.length; id++) {
			reader.findViewById(R.id.next).performClick();
			assertStory(reader, id);
		}
		reader.findViewById(R.id.next).performClick();
		assertStory(reader, IMAGE.length);
		reader.findViewById(R.id.prev).performClick();
		assertStory(reader, IMAGE.length - 1);
	}

	@Test
	public void readerPagesByIdWhenIdsAreNotListPlaces() throws IOException {
		DilseDDataBaseHelper helper = openedHelper();
		// With id 1 deleted, the ids are 2, 3 and 4. Row 0 shows id 2, and next must show id 3,
		// not a story taken by list place.
		DilseDDataBaseHelper.myDataBase.delete("Myrecipe", "Recipe_Id = ?", new String[] { "1" });
		// Closing the connection here leaves the screens to open their own.
		helper.close();
		Activity reader = reader(0);
		reader.findViewById(R.id.next).performClick();
		assertEquals(detail(3), storyText(reader));
		reader.findViewById(R.id.prev).performClick();
		assertEquals(detail(2), storyText(reader));
	}

	@Test
	public void readerFavTogglesTheStoredFlagAndTheButtonShowsIt() {
		// Row 2 is id 3, so the flag checked is that of story 3.
		Activity reader = reader(2);
		reader.findViewById(R.id.fav).performClick();
		assertEquals("1", flag(3));
		assertEquals(FAV_ON, colour(reader.findViewById(R.id.fav).getBackground()));

		// A new reader must read the stored flag again and show it on.
		reader = reader(2);
		assertEquals(FAV_ON, colour(reader.findViewById(R.id.fav).getBackground()));
		reader.findViewById(R.id.fav).performClick();
		assertEquals("0", flag(3));
		assertEquals(FAV_OFF, colour(reader.findViewById(R.id.fav).getBackground()));
	}

	@Test
	public void favouritesListShowsOnlyFavouritesEachWithItsImage() throws IOException {
		// The database copy starts with no favourites here.
		assertEquals(0, ((ListView) favouritesList().findViewById(R.id.favourite_recipes_list)).getCount());

		// This runs before the list opens, so the list's query sees both flags.
		markFavourites(2, 4);
		ListView list = favouritesList().findViewById(R.id.favourite_recipes_list);
		List<String> names = query("select Recipe_Name from Myrecipe order by Recipe_Id");
		// Indexes 1 and 3 are ids 2 and 4.
		assertEquals(Arrays.asList(names.get(1), names.get(3)), rowNames(list));
		assertEquals(IMAGE[1], colour(list.getChildAt(0).findViewById(R.id.recipes_image)));
		assertEquals(IMAGE[3], colour(list.getChildAt(1).findViewById(R.id.recipes_image)));
	}

	@Test
	public void favouritesReaderPagesThroughFavouritesOnlyAndHoldsAtBothEnds() throws IOException {
		markFavourites(1, 3);
		// The favourites are ids 1 and 3, so row 1 is id 3. Next holds at the last favourite, and
		// prev moves to 1, skipping id 2.
		Activity reader = favouriteReader(1);
		assertStory(reader, 3);
		assertEquals(FAV_ON, colour(reader.findViewById(R.id.fav).getBackground()));
		reader.findViewById(R.id.next).performClick();
		assertStory(reader, 3);
		reader.findViewById(R.id.prev).performClick();
		assertStory(reader, 1);
		reader.findViewById(R.id.prev).performClick();
		assertStory(reader, 1);
		reader.findViewById(R.id.next).performClick();
		assertStory(reader, 3);

		// Unfavouriting from this reader clears the stored flag as well.
		reader.findViewById(R.id.fav).performClick();
		assertEquals("0", flag(3));
		assertEquals(FAV_OFF, colour(reader.findViewById(R.id.fav).getBackground()));
	}

	@Test
	public void shareSendsTheStoryTextFromBothReaders() throws IOException {
		// Row 0 of the story list is id 1. With only id 4 marked, row 0 of the favourites list is
		// id 4.
		assertShares(reader(0), 1);
		markFavourites(4);
		assertShares(favouriteReader(0), 4);
	}

	@Test
	public void backLeadsReadersToTheirListsListsToMainAndMainHome() throws IOException {
		Activity reader = reader(0);
		reader.findViewById(R.id.back).performClick();
		Activity list = next(reader, DilseDTab1Activity.class);
		list.findViewById(R.id.back).performClick();
		Activity main = next(list, DilseDMainActivity.class);
		main.onBackPressed();
		// Back on the main screen starts an Intent with the home category.
		assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

		markFavourites(2);
		reader = favouriteReader(0);
		reader.findViewById(R.id.back).performClick();
		list = next(reader, DilseDTab2Activity.class);
		list.findViewById(R.id.back).performClick();
		next(list, DilseDMainActivity.class);
	}

	@Test
	public void favouriteStaysInTheDatabaseCopyForANewHelperAndScreen() throws Exception {
		// Row 1 is id 2. The new helper below must see it as the only favourite, with 2 in the
		// first column.
		reader(1).findViewById(R.id.fav).performClick();

		DilseDDataBaseHelper helper = openedHelper();
		Cursor cursor = helper.getFavouriteRecipes();
		assertTrue(cursor.moveToFirst());
		assertEquals(2, cursor.getInt(0));
		assertEquals(1, cursor.getCount());
		cursor.close();
		helper.close();

		// A freshly built favourites screen reads the same stored flag.
		assertEquals(1, ((ListView) favouritesList().findViewById(R.id.favourite_recipes_list)).getCount());
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails unless the last Intent the screen started targets the expected class.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Building with that same Intent passes its extras on, as a real start would.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static Activity clickFromMain(int button, Class<? extends Activity> type) {
		Activity main = Robolectric.buildActivity(DilseDMainActivity.class).setup().get();
		main.findViewById(button).performClick();
		return next(main, type);
	}

	private static Activity storyList() {
		return clickFromMain(R.id.start_bt, DilseDTab1Activity.class);
	}

	private static Activity favouritesList() {
		return clickFromMain(R.id.fav_bt, DilseDTab2Activity.class);
	}

	private static Activity reader(int row) {
		Activity list = storyList();
		ListView view = list.findViewById(R.id.recipes_list);
		// Without populating, the list has no child views to click.
		shadowOf(view).populateItems();
		// The tap goes to the row's l_layout view rather than through an item click.
		view.getChildAt(row).findViewById(R.id.l_layout).performClick();
		return next(list, DilseDSwActivity.class);
	}

	private static Activity favouriteReader(int row) {
		Activity list = favouritesList();
		// The favourites list is opened by an item click instead.
		shadowOf((ListView) list.findViewById(R.id.favourite_recipes_list)).performItemClick(row);
		return next(list, DilseDFavouriteActivity.class);
	}

	private static List<String> rowNames(ListView list) {
		shadowOf(list).populateItems();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			names.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_recipes)).getText().toString());
		}
		return names;
	}

	private static void assertStory(Activity reader, int id) {
		assertEquals(detail(id), storyText(reader));
		// IMAGE is ordered from Recipe_Id 1, so id 3 maps to IMAGE[2].
		assertEquals(IMAGE[id - 1], colour(reader.findViewById(R.id.img_recipe)));
	}

	private static void assertShares(Activity reader, int id) {
		reader.findViewById(R.id.share).performClick();
		Intent chooser = shadowOf(reader).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the SEND Intent as its EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// The shared text must be the story's full Recipe_Details.
		assertEquals(detail(id), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	private static void markFavourites(int... ids) throws IOException {
		DilseDDataBaseHelper helper = openedHelper();
		for (int id : ids) {
			// Each id is set to 1, and its connection is closed right after.
			helper.UpdateRecipes(id, 1);
		}
		helper.close();
	}

	/** A helper on the app's copy of the database, copied and opened as the screens do. */
	private static DilseDDataBaseHelper openedHelper() throws IOException {
		DilseDDataBaseHelper helper = new DilseDDataBaseHelper(RuntimeEnvironment.getApplication());
		helper.createDatabase();
		helper.openDatabase();
		return helper;
	}

	private static String storyText(Activity reader) {
		return ((TextView) reader.findViewById(R.id.txt_recipes)).getText().toString();
	}

	private static String detail(int id) {
		return query("select Recipe_Details from Myrecipe where Recipe_Id = ?", String.valueOf(id)).get(0);
	}

	private static String flag(int id) {
		return query("select Recipe_Fav from Myrecipe where Recipe_Id = ?", String.valueOf(id)).get(0);
	}

	/** The first column of each row, read straight from the app's copy of the database. */
	private static List<String> query(String sql, String... args) {
		// The file name must match the helper's DB_NAME so this reads the same copy.
		String path = RuntimeEnvironment.getApplication().getDatabasePath("kahani.db").getPath();
		// A separate read-only connection is opened and closed on each call, so the shared helper
		// connection is left as it was.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = db.rawQuery(sql, args);
		List<String> values = new ArrayList<String>();
		while (cursor.moveToNext()) {
			// Reads only column 0, which is why each SQL statement here selects a single column.
			values.add(cursor.getString(0));
		}
		cursor.close();
		db.close();
		return values;
	}

	private static int colour(ImageView view) {
		return colour(view.getDrawable());
	}

	private static int colour(Drawable drawable) {
		// A drawable that is not a BitmapDrawable throws ClassCastException here.
		return ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0);
	}
}
