/*
 * Fills a text-only widget with the five prayer times and the names of the current and next
 * segments, reading DatabaseManager afresh on every onUpdate for every instance of the provider.
 * The current time is formatted, reduced to an h.mm float and passed to the segment queries, with
 * the database opened first if needed.
 */
package com.valbeza.android.unity.ui.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.widget.RemoteViews;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.manager.database.DataHelper;
import com.valbeza.android.unity.manager.database.DatabaseManager;
import com.valbeza.android.unity.ui.domain.Segment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Implementation of App Widget functionality.
 */
public class UnityAppWidget extends AppWidgetProvider {

	/**
	 * Unused.
	 */
	static DateFormat date = new SimpleDateFormat("kk.mm");
	DateFormat df = new SimpleDateFormat("hh:mm:ss");
	private static String localTime;
	private static String adate;

	/**
	 * Instances come from getAppWidgetIds rather than the appWidgetIds argument, so every call
	 * rewrites all instances of this provider with the same data.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		// A fresh process has not run SplashActivity: open the database as it does before reading.
		if (!DatabaseManager.checkDb()) {
			new DataHelper(context).getQueryhelper();
		}
		// There may be multiple widgets active, so update all of them
		int[] appWidgetIds1 = appWidgetManager
				.getAppWidgetIds(new ComponentName(context, UnityAppWidget.class));

		for (int appWidgetId : appWidgetIds1) {
			RemoteViews views = new RemoteViews(context.getPackageName(),
					R.layout.unity_app_widget);

			Date curDate = Calendar.getInstance().getTime();
			DateFormat df1 = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm", Locale.US);

			String date = df1.format(curDate);
			String[] splt1 = date.split(",");
			// Takes " HH:mm" from the formatted date and turns 09:45 into 9.45 for the segment
			// queries. Locale.US keeps the digits Latin and the weekday and month free of commas.
			String cTime = splt1[2].replace(":", ".");

			ArrayList<Segment> mSegmentList = DatabaseManager.getSegmentTime();
			ArrayList<Segment> currentSegmentList = DatabaseManager
					.getcurrentSegment(Float.parseFloat(cTime));

			ArrayList<Segment> nextSegmentList = DatabaseManager.getnextSegment(Float
					.parseFloat(cTime));

			if (mSegmentList != null && mSegmentList.size() > 0) {

				// Indexes 0 to 4 are shown as Fajr, Dhuhr, Asr, Maghrib and Isha, the same order
				// ClockWidget.setAngles reads. A non-empty list shorter than five throws
				// IndexOutOfBoundsException.
				views.setTextViewText(R.id.appwidget_text_a, mSegmentList.get(3)
						.getSeg_time());
				views.setTextViewText(R.id.appwidget_text_isha, mSegmentList.get(4)
						.getSeg_time());
				views.setTextViewText(R.id.appwidget_text_fajr, mSegmentList.get(0)
						.getSeg_time());
				views.setTextViewText(R.id.appwidget_text_zhur, mSegmentList.get(1)
						.getSeg_time());
				views.setTextViewText(R.id.appwidget_text_asar, mSegmentList.get(2)
						.getSeg_time());
			}
			// Only the first entry of each list is shown. A null or empty list leaves that view
			// with the layout's text.
			if (currentSegmentList != null && currentSegmentList.size() > 0) {
				views.setTextViewText(R.id.textView_currentsegment,
						"Current Segment: "
								+ currentSegmentList.get(0).getName());

			}
			if (nextSegmentList != null && nextSegmentList.size() > 0) {
				views.setTextViewText(R.id.textView_nextsegment, "Next Segment: "
						+ nextSegmentList.get(0).getName());

			}

			appWidgetManager.updateAppWidget(appWidgetId, views);
		}

	}

}
