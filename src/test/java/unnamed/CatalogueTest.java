/*
 * Robolectric tests of the catalogue and the pages around it, run against the backend started in
 * setUp. Each test builds a fresh MainActivity, opens a section through its menu entry and waits
 * with await for replies that come back from background threads. Helpers return the current inner
 * screen, tap list rows, read the URL last loaded into the video player's WebView and join
 * PlusModel titles for compact comparisons. The tests cover the catalogue's row layout and
 * category jump, the paged list under a video, search, sharing, the help and other-apps pages, row
 * reuse in three adapters and a missing video.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvalix.go2.MainActivity;
import com.galvalix.go2.R;
import com.galvalix.go2.model.PlusModel;
import com.galvalix.go2.model.VTVMore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.StandInBackend;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
	private MainActivity main;

	@Before
	public void setUp() {
		StandInBackend.start();
		TryAgainDialog.reset();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Polls the condition up to 300 times, with a real 10 ms sleep and an idle of the main looper
	 * between tries, about three seconds in all. It then asserts the condition, so a timeout fails
	 * the test instead of passing quietly.
	 */
	private static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Clicks the menu entry, then advances one second of looper time for the page's delayed work.
	 */
	private void show(int menuId) {
		main.findViewById(menuId).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	/**
	 * Returns the inner screen of the page now shown, which is the fragment most tests inspect.
	 */
	private BaseFragment screen() {
		return main.getCurrentFragment().getChildFragment();
	}

	/**
	 * Clicks a row by position with no row view and an id equal to the position, then advances one
	 * second of looper time.
	 */
	private static void tap(ListView list, int position) {
		list.performItemClick(null, position, position);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	/**
	 * Opens the catalogue and waits until its list has rows, so that callers can index into it.
	 */
	private ListView catalogue() throws InterruptedException {
		show(R.id.plus);
		final ListView list = (ListView) screen().findView(R.id.lst_plus);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	/**
	 * Reads the player fragment under R.id.youtube and returns the URL its WebView loaded last. It
	 * casts screen(), so it is valid only while a VideoDetailFragment is current.
	 */
	private String playing() {
		WebView web = (WebView) ((VideoDetailFragment) screen()).getChildFragmentManager()
				.findFragmentById(R.id.youtube).getView();
		return shadowOf(web).getLastLoadedUrl();
	}

	/**
	 * Taps a catalogue row and waits until the detail screen has items and loading is cleared.
	 */
	private VideoDetailFragment openVideo(int row) throws InterruptedException {
		tap(catalogue(), row);
		final VideoDetailFragment detail = (VideoDetailFragment) screen();
		await(() -> detail.items.size() > 0 && !detail.loading);
		return detail;
	}

	/**
	 * Appends each item's title followed by a '|', so three titles compare as one string such as
	 * a|b|c|. Every item must be a PlusModel.
	 */
	private String titles(AdapterView<?> list) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.append(((PlusModel) list.getAdapter().getItem(i)).title).append('|');
		}
		return out.toString();
	}

	@Test
	public void catalogueListsEachCategoryWithItsFirstVideosAndAMoreRow() throws Exception {
		ListView list = catalogue();
		// Three categories of 9, 5 and 3 videos: the group, its first four at most, "more".
		int[] types = {0, 1, 1, 1, 1, 2, 0, 1, 1, 1, 1, 2, 0, 1, 1, 1, 2};
		// 9 videos give the group row, 4 videos and more, 6 rows; 5 videos also give 6; 3 videos
		// give the group, 3 and more, 5 rows. That makes 17 entries.
		assertEquals(types.length, list.getAdapter().getCount());
		for (int i = 0; i < types.length; i++) {
			assertEquals(types[i], list.getAdapter().getItemViewType(i));
		}
		View video = list.getAdapter().getView(1, null, list);
		assertEquals("Bàn thắng đẹp nhất tuần", ((TextView) video.findViewById(R.id.title)).getText().toString());
		assertEquals("1520", ((TextView) video.findViewById(R.id.detail_count)).getText().toString());
		// Row 12 is the third group row, after 6 rows for each of the first two categories.
		assertEquals("Phim tài liệu", ((PlusModel) list.getAdapter().getItem(12)).title);

		// The header's category list scrolls the catalogue to the picked category.
		main.findViewById(R.id.ab_plus).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView categories = (ListView) dialog.findViewById(R.id.lst_dialog);
		assertEquals("Thể thao|Ca nhạc|Phim tài liệu|", titles(categories));
		// Picking the third category must dismiss the dialog and scroll so that its group row,
		// index 12, is the first one visible.
		categories.performItemClick(null, 2, 2);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertFalse(dialog.isShowing());
		assertEquals(12, list.getFirstVisiblePosition());

		// "More" opens the category's own page, and a video there opens its detail.
		tap(list, 5);
		final PlusDetailFragment page = (PlusDetailFragment) screen();
		await(() -> page.items.size() == 4);
		assertEquals("Thể thao", ((TextView) main.findViewById(R.id.ab_title)).getText().toString());
		tap((ListView) page.findView(R.id.lst_plus), 2);
		assertTrue(playing().contains("spt0000003c"));
	}

	@Test
	public void videoPlaysAndItsCategoryPagesInUntilAnEmptyPage() throws Exception {
		final VideoDetailFragment detail = openVideo(1);
		assertTrue(playing().contains("spt0000001a"));
		assertEquals("Bàn thắng đẹp nhất tuần", ((TextView) detail.findView(R.id.video_title)).getText().toString());
		ListView list = (ListView) detail.findView(R.id.list_cate);
		// The related list starts with four items. Each scroll that reaches the end loads another
		// page, giving 4, then 8, then 9 for the nine-video category.
		assertEquals(4, list.getAdapter().getCount());

		int[] sizes = {8, 9};
		for (final int size : sizes) {
			// Calls onScroll as if the last row were on screen (first 0, visible equal to total),
			// which is what asks for the next page.
			detail.onScroll(list, 0, list.getAdapter().getCount(), list.getAdapter().getCount());
			await(() -> detail.items.size() == size && !detail.loading);
		}
		// The fourth page is empty: loading stays set and scrolling asks no more.
		detail.onScroll(list, 0, 9, 9);
		await(() -> detail.findView(R.id.video_progress).getVisibility() == View.GONE);
		assertTrue(detail.loading);
		// A second scroll must neither bring back the progress bar nor change the count.
		detail.onScroll(list, 0, 9, 9);
		assertEquals(View.GONE, detail.findView(R.id.video_progress).getVisibility());
		assertEquals(9, list.getAdapter().getCount());

		// Row 8 is the ninth video, added by the last non-empty page.
		tap(list, 8);
		assertTrue(playing().contains("spt0000009i"));
	}

	@Test
	public void searchListsMatchesAndAPickOpensTheVideo() throws Exception {
		catalogue();
		final EditText edit = (EditText) main.findViewById(R.id.ab_text_search);
		main.findViewById(R.id.ab_switch).performClick();
		// The query is in capitals yet matches one title, so the match ignores case.
		edit.setText("BÀN");
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		await(() -> ShadowDialog.getLatestDialog() instanceof SearchResultDialog);
		ListView results = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lst_search);
		assertEquals("Bàn thắng đẹp nhất tuần|", titles(results));
		results.performItemClick(null, 0, 0);
		await(() -> screen() instanceof VideoDetailFragment);
		final VideoDetailFragment detail = (VideoDetailFragment) screen();
		await(() -> detail.items.size() == 4);
		// Called with a null list: the counts passed in are enough to request the next page.
		detail.onScroll(null, 0, 4, 4);
		await(() -> detail.items.size() == 8 && !detail.loading);

		// From the detail screen a pick plays in place and lists that category from its first page.
		main.findViewById(R.id.ab_switch).performClick();
		edit.setText("thu");
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Waits until the latest dialog holds a result list other than the first search's.
		await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.lst_search) != results);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lst_search)).performItemClick(null, 0, 0);
		// A pick made on the detail screen replaces the related list with the picked video's
		// category, catid 2, starting from its first page of four.
		await(() -> detail.items.size() == 4 && detail.items.get(0).catid == 2 && !detail.loading);
		assertTrue(playing().contains("mus0000002b"));
		assertEquals("Ca nhạc", detail.items.get(0).catTitle);
		detail.onScroll(null, 0, 4, 4);
		// That category holds five videos, so the next page adds a single item.
		await(() -> detail.items.size() == 5 && !detail.loading);
		assertEquals("Nhạc trẻ tuần này", detail.items.get(4).title);

		main.findViewById(R.id.ab_switch).performClick();
		edit.setText("không có");
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// A query with no match must show the not-found toast.
		await(() -> "Không tìm thấy video nào!".equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Share opens SocialLoginDialog. Each of the two services must dismiss it and start an
	 * ACTION_SEND intent whose text holds the watch link of the video opened from row 2.
	 */
	@Test
	public void shareOffersBothServicesAndEachStartsItsShare() throws Exception {
		VideoDetailFragment detail = openVideo(2);
		String link = "http://www.youtube.com/watch?v=spt0000002b";
		int[] services = {R.id.google, R.id.facebook};
		for (int service : services) {
			detail.findView(R.id.video_share).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog instanceof SocialLoginDialog && dialog.isShowing());
			dialog.findViewById(service).performClick();
			ShadowLooper.idleMainLooper();
			assertFalse(dialog.isShowing());
			// getNextStartedActivity removes the intent it returns, so the second round sees only
			// its own share.
			Intent share = shadowOf(main).getNextStartedActivity();
			assertEquals(Intent.ACTION_SEND, share.getAction());
			assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(link));
		}
	}

	/**
	 * Help must load the backend's HTML into its WebView through loadDataWithBaseURL and show it.
	 * Other apps must fill a grid with three entries, each cell carrying load_image.
	 */
	@Test
	public void helpAndOtherAppsShowTheBackendsContent() throws Exception {
		show(R.id.help);
		final WebView web = (WebView) screen().findView(R.id.webView);
		await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Hướng dẫn sử dụng"));
		assertEquals(View.VISIBLE, web.getVisibility());

		show(R.id.other);
		final GridView grid = (GridView) screen().findView(R.id.grid_view);
		await(() -> grid.getAdapter() != null);
		assertEquals("Tin tức", ((VTVMore) grid.getAdapter().getItem(0)).title);
		assertEquals(3, grid.getAdapter().getCount());
		View cell = grid.getAdapter().getView(2, null, grid);
		assertTrue(cell.findViewById(R.id.load_image) != null);
	}

	/**
	 * Each adapter first shows a video with an image. It then reuses that row view for a PlusModel
	 * that has no image or catalog, and the reused row must keep neither the earlier image nor the
	 * catalog text.
	 */
	@Test
	public void aRecycledRowShowsNoCatalogOrImageOfTheVideoBefore() throws Exception {
		ListView list = catalogue();
		PlusModel bare = new PlusModel();
		bare.type = 1;
		bare.title = "Video chưa có ảnh";
		// Row 1 of the catalogue is a video with an image; bare sets only type and title.
		List<PlusModel> rows = Arrays.asList((PlusModel) list.getAdapter().getItem(1), bare);
		BaseAdapter[] adapters = {new PlusAdapter(main, rows), new PlusDetailAdapter(main, rows, 1),
				new CompleteDetailAdapter(main, rows, 1)};
		for (BaseAdapter adapter : adapters) {
			View row = adapter.getView(0, null, list);
			final ImageView image = (ImageView) row.findViewById(R.id.imv_detail);
			// Waits for the first row's image so that the later null check really tests clearing
			// it.
			await(() -> {
				// the loader hands fetched images on after a short delay: the clock moves while it waits
				ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
				return image.getDrawable() != null;
			});
			// Passes the old row as convertView, as a ListView does when it reuses a row.
			adapter.getView(1, row, list);
			assertNull(image.getDrawable());
			TextView catalog = (TextView) row.findViewById(R.id.detail_catalog);
			// Either hiding the catalog view or emptying its text is accepted.
			assertTrue(catalog.getVisibility() == View.GONE || catalog.getText().length() == 0);
		}
	}

	/**
	 * Asks the action bar for the details of id 999, which the backend does not have, and expects
	 * the not-found toast.
	 */
	@Test
	public void aVideoTheServerNoLongerHasIsToldNotFound() throws Exception {
		catalogue();
		PlusModel gone = new PlusModel();
		gone.id = 999;
		main.actionBar.loadVideoDetails(gone);
		await(() -> "Không tìm thấy video nào!".equals(ShadowToast.getTextOfLatestToast()));
	}
}
