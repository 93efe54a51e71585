/*
 * Checks UIHelper's view, popup, toast and file helpers under Robolectric against an Activity
 * whose content is a single LinearLayout. setUp rebuilds that Activity before each test. add gives
 * a view an id and attaches it so UIHelper can reach it through the Activity by id. adapter
 * supplies rows of fixed heights so computed list and grid heights can be predicted exactly.
 * Started Intents and toasts are read back from Robolectric shadows rather than shown.
 */
package com.renreto.toollibary_jlj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class UIHelperTest {

	/**
	 * Recreated in setUp for every test, so ids, started Intents and views do not carry over
	 * between tests.
	 */
	private Activity activity;
	private LinearLayout layout;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		layout = new LinearLayout(activity);
		activity.setContentView(layout);
	}

	/** An adapter of plain views, each as tall as its entry in heights. */
	private BaseAdapter adapter(final int... heights) {
		return new BaseAdapter() {
			public int getCount() { return heights.length; }
			public Object getItem(int i) { return i; }
			public long getItemId(int i) { return i; }
			public View getView(int i, View convertView, ViewGroup parent) {
				View v = new View(activity);
				// A plain View has no content, so its minimum height becomes its measured height;
				// a new view is built on each call and convertView is ignored.
				v.setMinimumHeight(heights[i]);
				return v;
			}
		};
	}

	/**
	 * Sets the id before attaching; ids only need to be unique within one test, since each test
	 * gets a fresh layout.
	 */
	private <T extends View> T add(T view, int id) {
		view.setId(id);
		layout.addView(view);
		return view;
	}

	@Test
	public void listHeightIsItemsPlusDividersBetweenThem() {
		ListView list = add(new ListView(activity), 1);
		list.setDividerHeight(5);
		list.setAdapter(adapter(30, 40, 50));
		UIHelper.setListViewHeightBasedOnChildren(list);
		// Three rows have two dividers between them and none after the last: 30 + 40 + 50 + 2 * 5
		// = 130.
		assertEquals(30 + 40 + 50 + 2 * 5, list.getLayoutParams().height);

		ListView bare = add(new ListView(activity), 2);
		// This list has no adapter, so its height must stay whatever it was before the call.
		int before = bare.getLayoutParams().height;
		UIHelper.setListViewHeightBasedOnChildren(bare);
		assertEquals(before, bare.getLayoutParams().height);
	}

	@Test
	public void gridHeightCountsPartRowsAndSpacingBetweenRows() {
		GridView grid = add(new GridView(activity), 1);
		grid.setVerticalSpacing(6);
		grid.setAdapter(adapter(40, 40, 40, 40, 40, 40, 40));
		UIHelper.setGridViewHeightBasedOnChildren(grid, 3);
		// Seven items in three columns make three rows, the last holding one item, and there are
		// two gaps between those rows: 3 * 40 + 2 * 6 = 132.
		assertEquals(3 * 40 + 2 * 6, grid.getLayoutParams().height);
	}

	@Test
	public void titlesOverTwelveCharactersAreShortened() {
		TextView title = add(new TextView(activity), 7);
		UIHelper.setTitle("ABCDEFGHIJKLM", activity, 7);
		// Thirteen characters is over the limit, so ten are kept and ".." appended; exactly twelve
		// stays whole.
		assertEquals("ABCDEFGHIJ..", title.getText().toString());
		UIHelper.setTitle("ABCDEFGHIJKL", title);
		assertEquals("ABCDEFGHIJKL", title.getText().toString());
		// An id with no view in the layout leaves the existing title alone and must not throw.
		UIHelper.setTitle("other", activity, 99);
		assertEquals("ABCDEFGHIJKL", title.getText().toString());
	}

	@Test
	public void webViewLoadsHtmlWithScriptZoomAndOverview() {
		WebView web = add(new WebView(activity), 1);
		// Switched on first so the second call can be seen turning it off; with false as the third
		// argument it stays on.
		web.getSettings().setUseWideViewPort(true);
		UIHelper.setWebView(web, "<p>hi</p>", false);
		ShadowWebView.LoadDataWithBaseURL load = shadowOf(web).getLastLoadDataWithBaseURL();
		assertEquals("<p>hi</p>", load.data);
		assertEquals("text/html", load.mimeType);
		WebSettings settings = web.getSettings();
		assertTrue(settings.getJavaScriptEnabled());
		assertTrue(settings.supportZoom());
		assertTrue(settings.getLoadWithOverviewMode());
		assertEquals(WebSettings.LayoutAlgorithm.SINGLE_COLUMN, settings.getLayoutAlgorithm());
		assertTrue(settings.getUseWideViewPort());

		UIHelper.setWebView(web, "<p>hi</p>", true);
		assertFalse(settings.getUseWideViewPort());
	}

	@Test
	public void toastsShowTheText() {
		UIHelper.showToast(activity, "saved");
		Toast toast = ShadowToast.getLatestToast();
		assertEquals("saved", ShadowToast.getTextOfLatestToast());
		// The two-argument form centres the toast and uses LENGTH_SHORT.
		assertEquals(Gravity.CENTER, toast.getGravity());
		assertEquals(Toast.LENGTH_SHORT, toast.getDuration());

		UIHelper.showToast(activity, "long", Toast.LENGTH_LONG);
		assertEquals("long", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void showWebStartsViewOnTheUrl() {
		UIHelper.showWeb(activity, "https://example.com/a");
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.parse("https://example.com/a"), started.getData());
	}

	@Test
	public void popupWindowIsAnimatedFocusableAndDismissable() {
		PopupWindow popup = new PopupWindow(new View(activity), 100, 100);
		UIHelper.showWindow(popup, android.R.style.Animation_Dialog);
		assertEquals(android.R.style.Animation_Dialog, popup.getAnimationStyle());
		assertTrue(popup.isFocusable());
		assertTrue(popup.isOutsideTouchable());
		// A non-null background is expected alongside focusable and outside-touchable.
		assertNotNull(popup.getBackground());
	}

	@Test
	public void headViewTakesTheVisibility() {
		View head = add(new View(activity), 3);
		UIHelper.setHeadVisibility(activity, View.GONE, 3);
		assertEquals(View.GONE, head.getVisibility());
	}

	@Test
	public void headButtonsShowAndPassClicksOn() {
		final int[] clicks = {0};
		View.OnClickListener listener = v -> clicks[0]++;
		ImageButton imgBtn = add(new ImageButton(activity), 4);
		// Hidden first so the test proves the helper makes the button visible.
		imgBtn.setVisibility(View.GONE);
		UIHelper.setHeadImgBtn(activity, android.R.drawable.ic_menu_add, 4, listener);
		assertEquals(View.VISIBLE, imgBtn.getVisibility());
		assertEquals(android.R.drawable.ic_menu_add,
				shadowOf(imgBtn.getDrawable()).getCreatedFromResId());
		imgBtn.performClick();
		assertEquals(1, clicks[0]);

		TextView txtBtn = add(new TextView(activity), 5);
		txtBtn.setVisibility(View.GONE);
		UIHelper.setHeadtxtBtn(activity, 5, "Save", listener);
		assertEquals(View.VISIBLE, txtBtn.getVisibility());
		assertEquals("Save", txtBtn.getText().toString());
		txtBtn.performClick();
		// The same listener counts both clicks, so the count reaches 2 only if both buttons pass
		// their clicks on.
		assertEquals(2, clicks[0]);
	}

	@Test
	public void windowTakesFractionsOfTheDisplay() {
		Display display = activity.getWindowManager().getDefaultDisplay();
		UIHelper.setWindowHW(activity, 0.8, 0.5);
		WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
		// Height takes the first fraction and width the second, each truncated to int; for
		// example, a display 470 pixels high gives (int) (470 * 0.8) = 376.
		assertEquals((int) (display.getHeight() * 0.8), attrs.height);
		assertEquals((int) (display.getWidth() * 0.5), attrs.width);
	}

	/**
	 * Runs the helper and returns the Intent it queued, or null if none was started.
	 */
	private Intent open(String path) {
		UIHelper.openLocalFile(activity, path);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void localPdfOpensAsNewTaskView() {
		Intent started = open("/sdcard/docs/Report.PDF");
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertEquals(Uri.fromFile(new File("/sdcard/docs/Report.PDF")), started.getData());
		assertEquals("application/pdf", started.getType());
	}

	@Test
	public void localFileTypeFollowsTheExtension() {
		// docx maps to the same type as doc would, ppt to mspowerpoint and csv to the Excel type.
		String[][] cases = {
				{"a.txt", "text/plain"}, {"a.JPG", "image/*"},
				{"a.docx", "application/msword"}, {"a.ppt", "application/mspowerpoint"},
				{"a.csv", "application/vnd.ms-excel"},
				{"a.apk", "application/vnd.android.package-archive"}};
		for (String[] c : cases) {
			Intent started = open("/sdcard/" + c[0]);
			// The file name is the assertion message, so a failing case names itself.
			assertEquals(c[0], c[1], started.getType());
			assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
			assertEquals(Uri.fromFile(new File("/sdcard/" + c[0])), started.getData());
		}
	}

	@Test
	public void localFileWithNoViewerShowsAToast() {
		// Makes startActivity fail when no Activity resolves the Intent, as on a device without a
		// viewer; nothing is registered to handle these Intents here.
		shadowOf(activity.getApplication()).checkActivities(true);
		for (String path : new String[] {"/sdcard/notes.txt", "/sdcard/manual.pdf"}) {
			// Cleared on each pass so the toast read back is the one this path produced.
			ShadowToast.reset();
			UIHelper.openLocalFile(activity, path);
			// Both the text file and the PDF fall back to the same fixed message.
			assertEquals(path, "无法打开文件，请先安装合适的阅读插件。", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void fileNameAndExtensionOfAPath() {
		// The name is everything after the last slash, and the extension is only the part after
		// the last dot.
		assertEquals("c.tar.gz", UIHelper.getFileName("/a/b/c.tar.gz"));
		assertEquals("gz", UIHelper.getFileExtension("/a/b/c.tar.gz", "none"));
		// An empty path, a null path and a trailing dot all yield the supplied default.
		assertEquals("none", UIHelper.getFileExtension("", "none"));
		assertEquals("none", UIHelper.getFileExtension(null, "none"));
		assertEquals("none", UIHelper.getFileExtension("file.", "none"));
	}
}
