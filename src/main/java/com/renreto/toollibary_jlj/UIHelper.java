/*
 * Static Android UI helpers that size list and grid views to fit their items, set header titles
 * and buttons, set up a WebView for an HTML string, show toasts and popups, and open URLs or local
 * files. The class holds no fields, so each method works only on the views, activities or contexts
 * passed in. The sizing methods need the adapter to be set before they are called; with no adapter
 * they do nothing. openLocalFile uses getFileExtension to pick a MIME type and hands pdf files to
 * getPdfFileIntent.
 */
package com.renreto.toollibary_jlj;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

public class UIHelper {

	/**
	 * 动态设置listview的高度
	 * 
	 * @param listView
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		int len = listAdapter.getCount();// listAdapter.getCount()返回数据项的数目
		for (int i = 0; i < len; i++) {// 统计所有子项的总高度
			// A null convertView makes the adapter build a fresh view for each item, and
			// measure(0, 0) passes UNSPECIFIED specs, so each item reports its natural height with
			// no width limit.
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		// For example, three items 50px tall with a 2px divider give 150 + 2 * 2 = 154px.
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between items, so n items add n - 1 divider heights, and none when empty.
		params.height = totalHeight + listView.getDividerHeight()
				* Math.max(listAdapter.getCount() - 1, 0);

		// Setting the params again requests a new layout, so the new height takes effect.
		listView.setLayoutParams(params);
	}

	/**
	 * 动态设置gridview的高度
	 * 
	 * @param gridView
	 * @param numcolumn
	 */
	@SuppressLint("NewApi")
	public static void setGridViewHeightBasedOnChildren(GridView gridView,
			int numcolumn) {
		ListAdapter listAdapter = gridView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		// Rows, not items: 7 items at numcolumn 3 gives ceil(7/3.0) = 3 rows. Each row is as tall
		// as its tallest item. numcolumn must be non-zero.
		int rows = (int) Math.ceil((double) listAdapter.getCount() / numcolumn); // listAdapter.getCount()返回数据项的数目
		for (int i = 0; i < rows; i++) {// 统计所有子项的总高度
			int rowHeight = 0;
			// The upper bound stops the last row at the item count: with 7 items and 3 columns,
			// row 2 covers only index 6.
			for (int j = i * numcolumn; j < Math.min((i + 1) * numcolumn, listAdapter.getCount()); j++) {
				View listItem = listAdapter.getView(j, null, gridView);
				listItem.measure(0, 0); // 计算子项View的宽高
				rowHeight = Math.max(rowHeight, listItem.getMeasuredHeight());
			}
			totalHeight += rowHeight; // 统计所有子项的总高度
		}
		// Worked case: row heights 40, 60 and 40 with 10px spacing give 140 + 10 * 2 = 160px.
		int verticalspace = gridView.getVerticalSpacing();
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		// Spacing sits only between rows, so 3 rows add 2 spacings.
		params.height = totalHeight + verticalspace * Math.max(rows - 1, 0);

		gridView.setLayoutParams(params);
	}

	/**
	 * @param text
	 *            标题文本
	 * @param activity
	 *            界面
	 * @param layoutID
	 *            标题控件ID
	 */
	public static void setTitle(String text, Activity activity, int layoutID) {
		// If the layout has no view with this ID, the title is silently left unset.
		TextView txtTitle = activity.findViewById(layoutID);
		if (txtTitle != null) {
			// Text over 12 characters is cut to its first 10 plus "..", so a 13-character title
			// shows as 12 characters, while 11 or 12 characters show whole. A null text throws
			// here.
			if (text.length() > 12)
				txtTitle.setText(text.substring(0, 10) + "..");
			else
				txtTitle.setText(text);
		}
	}

	/**
	 * @param text
	 *            标题文本
	 * @param txtTitle
	 *            标题控件
	 */
	public static void setTitle(String text, TextView txtTitle) {
		// Same truncation rule as the Activity overload, for a TextView the caller already holds.
		if (txtTitle != null) {
			if (text.length() > 12)
				txtTitle.setText(text.substring(0, 10) + "..");
			else
				txtTitle.setText(text);
		}
	}

	/**
	 * 初始化webivew
	 * 
	 * @param webcontent
	 * @param content
	 * @param isCenter
	 */
	public static void setWebView(WebView webcontent, String content,
			boolean isCenter) {
		webcontent.setBackgroundColor(Color.TRANSPARENT); // 设置 WebVie 背景颜色
		// With a null base URL the string is shown as UTF-8 HTML, and relative links in it have no
		// base to resolve against.
		webcontent.loadDataWithBaseURL(null, content, "text/html", "utf-8",
				null);// 设置内容
		webcontent.setWebChromeClient(new WebChromeClient());
		webcontent.getSettings().setJavaScriptEnabled(true);// 允许javascript脚本
		webcontent.getSettings().setSupportZoom(true); // 用于设置webview放大

		if (isCenter) {
			// Turning off the wide viewport makes the page width follow the view width, so content
			// is laid out to fit it.
			webcontent.getSettings().setUseWideViewPort(false);
			webcontent.getSettings().setLoadWithOverviewMode(true);
		}
		webcontent.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);// 滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上
		// 此句代码让页面适应屏幕大小
		webcontent.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// Overview mode is set whatever isCenter is.
		webcontent.getSettings().setLoadWithOverviewMode(true);
	}

	/**
	 * 显示toast
	 * 
	 * @param cxt
	 * @param content
	 */
	public static void showToast(Context cxt, String content) {
		Toast toast = Toast.makeText(cxt, content, Toast.LENGTH_SHORT);
		// Centered on screen instead of the default toast position.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * 显示toast
	 * 
	 * @param cxt
	 * @param content
	 * @param times
	 */
	public static void showToast(Context cxt, String content, int times) {
		// times is passed as the duration, so it should be Toast.LENGTH_SHORT or
		// Toast.LENGTH_LONG; gravity is left at the default.
		Toast.makeText(cxt, content, times).show();
	}

	/**
	 * 显示网页url
	 * 
	 * @param ctx
	 * @param url
	 */
	public static void showWeb(Context ctx, String url) {
		// Nothing is caught here, so if no app handles the URI, startActivity throws to the
		// caller.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		ctx.startActivity(intent);
	}

	/**
	 * 显示 popwindow
	 * 
	 * @param AnimationID
	 */
	public static void showWindow(PopupWindow popupWindow, int AnimationID) {
		// This only configures the popup; the caller still has to show it.
		popupWindow.setAnimationStyle(AnimationID);
		ColorDrawable dw = new ColorDrawable(-10000);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setFocusable(true);
		// With a background set, focusable plus outside-touchable lets a touch outside the popup
		// dismiss it.
		popupWindow.setOutsideTouchable(true);
		// This call replaces the ColorDrawable set above, so the popup ends with this
		// BitmapDrawable as its background.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * 设置头部可见还是不可见
	 * 
	 * @param resourceID
	 *            头部控件ID
	 * @param visibility
	 *            属性
	 * @param act
	 *            设置界面
	 */
	public static void setHeadVisibility(Activity act, int visibility,
			int resourceID) {
		View view = act.findViewById(resourceID);
		// visibility should be View.VISIBLE, INVISIBLE or GONE; an ID missing from the layout
		// makes findViewById return null and this call throw.
		view.setVisibility(visibility);
	}
	
	/**
	 * 设置头部右边按钮图片，绑定事件
	 * */
	public static void setHeadImgBtn(Activity act, int imageResourceID, int layoutID, View.OnClickListener listener) {
		ImageButton imgBtn = act.findViewById(layoutID);
		// The button is made visible before its image and listener are set, so one call is enough
		// to show and wire it.
		imgBtn.setVisibility(View.VISIBLE);
		imgBtn.setImageResource(imageResourceID);
		imgBtn.setOnClickListener(listener);
	}
	
	
	/**
	 * 设置头部右边文字按钮，绑定事件
	 * */
	public static void setHeadtxtBtn(Activity act, int layoutID, String txt, View.OnClickListener listener) {
		TextView txtBtn = act.findViewById(layoutID);
		// Forced visible here too; a missing ID throws on this line.
		txtBtn.setVisibility(View.VISIBLE);
		txtBtn.setText(txt);
		txtBtn.setOnClickListener(listener);
	}
	

	/**
	 * 设置界面的高度，宽度为屏幕宽度的百分比
	 * 
	 * @param act
	 *            设置的当前界面
	 * @param height
	 *            高度的百分比
	 * @param width
	 *            宽度百分比
	 */
	public static void setWindowHW(Activity act, double height, double width) {
		Display display = act.getWindowManager().getDefaultDisplay();
		Window window = act.getWindow();
		WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
		// height and width are fractions, not percentages: 0.5 on a 1920px-tall display gives 960.
		windowLayoutParams.height = (int) (display.getHeight() * height);
		windowLayoutParams.width = (int) (display.getWidth() * width);
	}

	/**
	 * 打开本地文件
	 * 
	 * @param ctx
	 * @param localFile
	 */
	public static void openLocalFile(Context ctx, String localFile) {
		File file = new File(localFile);

		Uri uri = Uri.fromFile(file);

		// The empty default means a path with no usable dot gives "", which matches no branch;
		// "a/B.PDF" gives "pdf".
		String extName = UIHelper.getFileExtension(localFile, "").toLowerCase();

		// Both branches catch a failed start and show a toast instead.
		if (extName.equals("pdf")) {
			Intent intent = getPdfFileIntent(localFile);
			try {
				ctx.startActivity(intent);
			} catch (Exception e) {
				showToast(ctx, "无法打开文件，请先安装合适的阅读插件。");
			}
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			// NEW_TASK allows starting from a context that is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			if (extName.equals("txt") || extName.equals("xml")) {
				intent.setDataAndType(uri, "text/plain");
			} else if (extName.equals("bmp") || extName.equals("png")
					|| extName.equals("jpg") || extName.equals("jpeg")
					|| extName.equals("gif")) {
				intent.setDataAndType(uri, "image/*");
			} else if (extName.equals("pdf")) {
				intent.setDataAndType(uri, "application/pdf");
			} else if (extName.equals("doc") || extName.equals("docx")) {
				intent.setDataAndType(uri, "application/msword");
			} else if (extName.equals("ppt") || extName.equals("pptx")) {
				intent.setDataAndType(uri, "application/mspowerpoint");
			} else if (extName.equals("xlsx") || extName.equals("xls")
					|| extName.equals("csv") || extName.equals("tsv")) {
				intent.setDataAndType(uri, "application/vnd.ms-excel");
			} else if (extName.equals("apk")) {
				intent.setDataAndType(uri,
						"application/vnd.android.package-archive");
			}

			// Extensions not listed leave the intent with no data or type; any failed start ends
			// in the same toast.
			try {
				ctx.startActivity(intent);
			} catch (Exception e) {
				showToast(ctx, "无法打开文件，请先安装合适的阅读插件。");
			}

		}
	}

	/**
	 * Builds the same view intent as the generic branch, typed as application/pdf for the given
	 * path.
	 */
	public static Intent getPdfFileIntent(String path) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.addCategory(Intent.CATEGORY_DEFAULT);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		Uri uri = Uri.fromFile(new File(path));

		i.setDataAndType(uri, "application/pdf");

		return i;
	}

	public static String getFileName(String filePath) {
		// Returns the last path segment: "/sdcard/a/b.txt" gives "b.txt".
		File file = new File(filePath);
		return file.getName();
	}

	public static String getFileExtension(String filePath, String defaultExtension) {
		if (filePath != null && filePath.length() > 0) {
			int i = filePath.lastIndexOf('.');
			// The dot must exist and must not be the last character: "x.tar.gz" gives "gz",
			// ".bashrc" gives "bashrc", and "notes." falls through to the default.
			if (i > -1 && i < filePath.length() - 1) {
				return filePath.substring(i + 1);
			}
		}
		// Also returned for a null or empty path.
		return defaultExtension;
	}
}
