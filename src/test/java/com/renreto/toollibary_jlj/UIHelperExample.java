/*
 * Shows UIHelper from an app's side. ManualActivity builds a vertical header (a title, an image
 * button and a text button) and a three-chapter list in code. It then hands each view to UIHelper
 * by id. The run method drives the Activity under Robolectric and prints what came of it. The ids
 * must be set and the tree attached through setContentView before the UIHelper calls, because
 * those calls take the Activity and an id rather than the views themselves.
 */
package com.renreto.toollibary_jlj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An example, not a test: an app's Activity calling UIHelper, with Robolectric as its host. */
@RunWith(RobolectricTestRunner.class)
public class UIHelperExample {

	/**
	 * Plain view ids shared by onCreate and run, where run finds the same views again with them,
	 * so each must be unique within the layout.
	 */
	static final int TITLE = 1, IMG_BTN = 2, TXT_BTN = 3;

	/** An Activity as an app writes it: a header and a list, set up through UIHelper. */
	public static class ManualActivity extends Activity {
		/**
		 * Kept in a field so run can read the height that setListViewHeightBasedOnChildren wrote
		 * into its layout params.
		 */
		ListView list;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			LinearLayout root = new LinearLayout(this);
			root.setOrientation(LinearLayout.VERTICAL);
			TextView title = new TextView(this);
			title.setId(TITLE);
			ImageButton imgBtn = new ImageButton(this);
			imgBtn.setId(IMG_BTN);
			TextView txtBtn = new TextView(this);
			txtBtn.setId(TXT_BTN);
			list = new ListView(this);
			list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
					new String[] {"Chapter 1", "Chapter 2", "Chapter 3"}));
			root.addView(title);
			root.addView(imgBtn);
			root.addView(txtBtn);
			root.addView(list);
			setContentView(root);

			// The title is over twelve characters, so under the rule UIHelperTest checks it shows
			// its first ten characters followed by "..", here "Operating ..".
			UIHelper.setTitle("Operating manual, second edition", this, TITLE);
			UIHelper.setHeadImgBtn(this, android.R.drawable.ic_menu_revert, IMG_BTN, v -> finish());
			UIHelper.setHeadtxtBtn(this, TXT_BTN, "Open",
					v -> UIHelper.openLocalFile(this, "/sdcard/Download/manual.pdf"));
			// Called after setAdapter, since the height is summed from the adapter's items.
			UIHelper.setListViewHeightBasedOnChildren(list);
		}
	}

	/** Plays the host: starts the Activity, clicks "Open" and prints what the app did. */
	@Test
	public void run() {
		// setup() takes the Activity through create, start and resume, so onCreate and every
		// UIHelper call in it have run by now.
		ManualActivity activity = Robolectric.buildActivity(ManualActivity.class).setup().get();
		activity.findViewById(TXT_BTN).performClick();
		// The Intent queued by the Open click; this is null if no Activity had been started.
		Intent started = shadowOf(activity).getNextStartedActivity();
		System.out.println("title:   " + ((TextView) activity.findViewById(TITLE)).getText());
		System.out.println("list:    " + activity.list.getLayoutParams().height + " px high");
		System.out.println("started: " + started.getAction() + " " + started.getType() + " "
				+ started.getData());
	}
}
