/*
 * Draws a 24-hour prayer-time dial into a bitmap and pushes it, along with the current date text,
 * to every instance of this widget provider. onUpdate and onReceive follow the same path. They
 * read the segment times from DatabaseManager, let setAngles turn them into dial angles, let
 * setCurrentAngle choose the highlighted span from the next segment, then call drawClock and hand
 * its bitmap to RemoteViews. The three static methods share data only through the static angle
 * fields, mClockWidth and mContext, so they must run in that order, after both fields are set.
 * Tapping the dial opens SplashActivity.
 */
package com.valbeza.android.unity.ui.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;
import android.widget.RemoteViews;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.manager.database.DataHelper;
import com.valbeza.android.unity.manager.database.DatabaseManager;
import com.valbeza.android.unity.ui.activities.startup.SplashActivity;
import com.valbeza.android.unity.ui.domain.Segment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ClockWidget extends AppWidgetProvider {

	/**
	 * Side length in pixels that every rectangle in drawClock is scaled from, and the bitmap is 10
	 * pixels smaller than it. 1000 holds only until onUpdate or onReceive loads the
	 * clock_widget_width_outer dimension.
	 */
	public static float mClockWidth = 1000;
	/**
	 * Static because drawClock is static and needs resources for the clockback drawable. It is
	 * null until onUpdate or onReceive stores the context they receive.
	 */
	static Context mContext;
	static DateFormat date = new SimpleDateFormat("kk.mm");
	DateFormat df = new SimpleDateFormat("hh:mm:ss");
	private static String localTime;
	private static String adate;
	/**
	 * Mark angles in degrees, measured clockwise from 3 o'clock as Canvas.drawArc measures them.
	 * drawClock labels angle1 to angle5 MAG, ISHA, FAJR, DHUHR and ASAR. setAngles fills them, and
	 * they can exceed 360: a 21:00 time gives 405.
	 */
	static float angle1 = 0;
	static float angle2 = 0;
	static float angle3 = 0;
	static float angle4 = 0;
	static float angle5 = 0;
	/**
	 * Angle of the red hand for the current time, on the same scale as the marks.
	 */
	static float rotateAngle = 0;
	/**
	 * Start and sweep of the yellow highlight, both written by setCurrentAngle.
	 */
	static float currentAngle = 0;
	static float sweepangle = 0;

	/**
	 * Paints back to front, and each layer hides the middle of the one before. The layers are a
	 * gradient rim inset 20, a dark face inset 30, light ticks at each mark, and a white body
	 * inset by a tenth of the width. Then come the labels, the highlight, black ticks, the red
	 * hand, and finally the clockback drawable. With width 1000 the body spans 100 to 900, so only
	 * the outer ring of the face ticks remains visible.
	 */
	public static Bitmap drawClock() {
		Bitmap image = Bitmap.createBitmap((int) mClockWidth - 10,
				(int) mClockWidth - 10, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(image);

		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		paint.setColor(Color.BLUE);

		Paint clock_Back = new Paint();
		// Vertical grey gradient over the first 400 pixels. MIRROR makes it keep alternating on
		// widths larger than that.
		clock_Back.setShader(new LinearGradient(0, 0, 0, 400, Color
				.parseColor("#BBBFB6"), Color.parseColor("#7C8286"),
				Shader.TileMode.MIRROR));

		RectF rectF1 = new RectF();

		rectF1.set(20, 20, mClockWidth - 20, mClockWidth - 20);

		canvas.drawArc(rectF1, 0, 360, true, clock_Back);

		Paint clock_Face = new Paint();
		clock_Face.setColor(Color.parseColor("#282970"));

		RectF rectF2 = new RectF();

		rectF2.set(30, 30, mClockWidth - 30, mClockWidth - 30);

		canvas.drawArc(rectF2, 0, 360, true, clock_Face);

		Paint col_sehri_iftar = new Paint();
		col_sehri_iftar.setColor(Color.parseColor("#BBBFB6"));
		RectF rectF7 = new RectF();

		rectF7.set(30, 30, mClockWidth - 30, mClockWidth - 30);
		// Each tick is a one-degree wedge ending at its mark (start angle − 1, sweep 1). useCenter
		// makes it reach the centre, and the white body then covers its inner part.
		canvas.drawArc(rectF7, angle1 - 1, 1, true, col_sehri_iftar);
		canvas.drawArc(rectF7, angle2 - 1, 1, true, col_sehri_iftar);
		canvas.drawArc(rectF7, angle3 - 1, 1, true, col_sehri_iftar);
		canvas.drawArc(rectF7, angle4 - 1, 1, true, col_sehri_iftar);
		canvas.drawArc(rectF7, angle5 - 1, 1, true, col_sehri_iftar);

		Paint clock_Body = new Paint();
		clock_Body.setColor(Color.parseColor("#ffffff"));

		RectF rectF6 = new RectF();

		rectF6.set(mClockWidth / 10, mClockWidth / 10, mClockWidth - mClockWidth
				/ 10, mClockWidth - mClockWidth / 10);

		canvas.drawArc(rectF6, 0, 360, true, clock_Body);

		RectF rectfinnerCircle = new RectF();
		// Path circle for the labels, inset by a twentieth of the width. It sits inside the ring
		// between the face edge and the white body: 50 to 950 at width 1000, while the body starts
		// at 100.
		rectfinnerCircle.set(mClockWidth / 20, mClockWidth / 20, mClockWidth
				- mClockWidth / 20, mClockWidth - mClockWidth / 20);
		paint.setColor(Color.WHITE);

		// Text size and offset from the path scale with the width: 1000 gives text of about 37 px
		// and an offset of about 27.8 px.
		float textsize = mClockWidth / 27;

		paint.setTextSize(textsize);
		android.graphics.Path circlePath1 = new android.graphics.Path();

		float textoffset = mClockWidth / 36;

		// Each label's path starts a few degrees past its mark and runs 200 degrees clockwise, far
		// longer than any word. The hOffset of 10 nudges the text further along. sweepOffset is 0
		// for MAG, 9 for ISHA and 3 for the others.
		float sweep = 200;
		float sweepOffset = 0;

		circlePath1.addArc(rectfinnerCircle, angle1 + sweepOffset, sweep);

		canvas.drawTextOnPath("MAG", circlePath1, 10, textoffset, paint);

		android.graphics.Path circlePath2 = new android.graphics.Path();
		sweepOffset = 9;
		sweep = 200;
		circlePath2.addArc(rectfinnerCircle, angle2 + sweepOffset, sweep);
		canvas.drawTextOnPath("ISHA", circlePath2, 10, textoffset, paint);

		android.graphics.Path circlePath3 = new android.graphics.Path();
		sweepOffset = 3;
		circlePath3.addArc(rectfinnerCircle, angle3 + sweepOffset, sweep);
		canvas.drawTextOnPath("FAJR", circlePath3, 10, textoffset, paint);

		android.graphics.Path circlePath4 = new android.graphics.Path();
		sweepOffset = 3;
		circlePath4.addArc(rectfinnerCircle, angle4 + sweepOffset, sweep);
		canvas.drawTextOnPath("DHUHR", circlePath4, 10, textoffset, paint);

		android.graphics.Path circlePath5 = new android.graphics.Path();
		sweepOffset = 3;
		circlePath5.addArc(rectfinnerCircle, angle5 + sweepOffset, sweep);
		canvas.drawTextOnPath("ASAR", circlePath5, 10, textoffset, paint);
		paint.setColor(Color.parseColor("#ffff00"));

		RectF rectF9 = new RectF();

		rectF9.set(mClockWidth / 10, mClockWidth / 10, mClockWidth - mClockWidth
				/ 10, mClockWidth - mClockWidth / 10);
		// Yellow wedge on the body disc, drawn over the white body and before the black ticks.
		canvas.drawArc(rectF9, currentAngle, sweepangle, true, paint);
		Paint clock_border = new Paint();
		clock_border.setColor(Color.BLACK);

		RectF rectF5 = new RectF();

		rectF5.set(mClockWidth / 10, mClockWidth / 10, mClockWidth - mClockWidth
				/ 10, mClockWidth - mClockWidth / 10);

		// Black ticks repeat the marks on the body disc. They come after the highlight so they
		// show across it.
		canvas.drawArc(rectF5, angle1 - 1, 1, true, clock_border);
		canvas.drawArc(rectF5, angle2 - 1, 1, true, clock_border);
		canvas.drawArc(rectF5, angle3 - 1, 1, true, clock_border);
		canvas.drawArc(rectF5, angle4 - 1, 1, true, clock_border);
		canvas.drawArc(rectF5, angle5 - 1, 1, true, clock_border);

		Paint stroke2 = new Paint();

		stroke2.setColor(Color.RED);
		RectF rectfstroke2 = new RectF();
		rectfstroke2.set(mClockWidth / 5, mClockWidth / 5, mClockWidth
				- mClockWidth / 5, mClockWidth - mClockWidth / 5);
		// Red one-degree wedge at the current time, on a disc inset by a fifth (200 to 800 at
		// width 1000), so the hand stops short of the labels.
		canvas.drawArc(rectfstroke2, rotateAngle - 1, 1, true, stroke2);

		// decodeResource creates a new Bitmap on each call and needs mContext, so a call before
		// onUpdate or onReceive has set it cannot get this far.
		Bitmap mClockLogo = BitmapFactory.decodeResource(
				mContext.getResources(), R.drawable.clockback);

		RectF rect3 = new RectF();

		rect3.set(mClockWidth / 10, mClockWidth / 10, mClockWidth
				- mClockWidth / 10, mClockWidth - mClockWidth / 10);

		// A null source rectangle takes the whole drawable and scales it into the body rectangle.
		// As the last layer it sits over the highlight, the ticks and the hand.
		canvas.drawBitmap(mClockLogo, null, rect3, null);

		return image;
	}

	/**
	 * Turns each segment's h.m string into a dial angle. Each hour is 15 degrees, and minutes add
	 * minutes × 15 / 60 in integer division. Then +180 and −90 are applied, a net +90, which puts
	 * midnight at the bottom and noon at 270, the top. Dhuhr at 12.30 gives 180 + 7 + 90 = 277.
	 * Entries 0 to 4 feed FAJR, DHUHR, ASAR, MAG and ISHA, so a non-empty list must hold at least
	 * five. A part that is not an integer throws NumberFormatException.
	 */
	public static void setAngles(List<Segment> mSegmentList) {
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("kk:mm");
		df.setTimeZone(c.getTimeZone());
		Date now = c.getTime();
		df.format(now);
		if (mSegmentList != null && mSegmentList.size() > 0) {
			// Splits on a literal dot. The text after it is read as whole minutes, so 13.5 means
			// 13:05, not 13:30.
			String fahr[] = mSegmentList.get(0).getSeg_convert().split("\\.");
			String dhuhr[] = mSegmentList.get(1).getSeg_convert().split("\\.");
			String asar[] = mSegmentList.get(2).getSeg_convert().split("\\.");
			String maghrib[] = mSegmentList.get(3).getSeg_convert()
					.split("\\.");
			String isha[] = mSegmentList.get(4).getSeg_convert().split("\\.");

			// 24-hour dial: 15 degrees per hour
			int hours = c.getTime().getHours();
			int mins = c.getTime().getMinutes();
			// Hour 0 takes the same rule: 00:12 gives 0 + 3 + 90 = 93.
			if (hours > 0) {
				// The hand gets the +90 directly, without the +180/−90 pair: 14:45 gives 210 + 11
				// + 90 = 311.
				rotateAngle = (hours * 15) + ((mins * 15) / 60) + 90;
				angle1 = (Integer.parseInt(maghrib[0]) * 15)
						+ ((Integer.parseInt(maghrib[1]) * 15) / 60) + 180;
				angle2 = (Integer.parseInt(isha[0]) * 15)
						+ ((Integer.parseInt(isha[1]) * 15) / 60) + 180;
				angle3 = (Integer.parseInt(fahr[0]) * 15)
						+ ((Integer.parseInt(fahr[1]) * 15) / 60) + 180;
				angle4 = (Integer.parseInt(dhuhr[0]) * 15)
						+ ((Integer.parseInt(dhuhr[1]) * 15) / 60) + 180;
				angle5 = (Integer.parseInt(asar[0]) * 15)
						+ ((Integer.parseInt(asar[1]) * 15) / 60) + 180;
			} else {
				rotateAngle = (hours * 15) + ((mins * 15) / 60) + 90;
				angle1 = (Integer.parseInt(maghrib[0]) * 15)
						+ ((Integer.parseInt(maghrib[1]) * 15) / 60) + 180;
				angle2 = (Integer.parseInt(isha[0]) * 15)
						+ ((Integer.parseInt(isha[1]) * 15) / 60) + 180;
				angle3 = (Integer.parseInt(fahr[0]) * 15)
						+ ((Integer.parseInt(fahr[1]) * 15) / 60) + 180;
				angle4 = (Integer.parseInt(dhuhr[0]) * 15)
						+ ((Integer.parseInt(dhuhr[1]) * 15) / 60) + 180;
				angle5 = (Integer.parseInt(asar[0]) * 15)
						+ ((Integer.parseInt(asar[1]) * 15) / 60) + 180;
			}

			// Completes the net +90 for the marks. The hand already received its +90 above.
			angle1 = angle1 - 90;
			angle2 = angle2 - 90;
			angle3 = angle3 - 90;
			angle4 = angle4 - 90;
			angle5 = angle5 - 90;
		}
	}

	/**
	 * Chooses the highlight from the first entry of the next-segment list, compared
	 * case-insensitively, and reads the mark angles, so setAngles must run first. For Fajr the
	 * wedge starts at the Isha mark and sweeps forward. For the other four it starts at the next
	 * prayer's mark, and the sweep is the previous mark minus it, which is negative when the
	 * previous mark is smaller: Fajr 165 and Dhuhr 277 give −112. Any other name leaves both
	 * values from the last call.
	 */
	public static void setCurrentAngle(ArrayList<Segment> currentSegmentList) {

		if (currentSegmentList != null && currentSegmentList.size() > 0) {

			if (currentSegmentList.get(0).getName()
					.equalsIgnoreCase("Fajr")) {
				// next is Fajr: highlight from Isha to Fajr, wrapped below 360

				float f = angle3;
				float f2 = angle2;
				// Isha and Fajr can land on either side of 360, so both are brought below 360
				// before subtracting, and the sweep runs forward across midnight. 21:00 gives
				// 405 → 45 and 05:00 gives 165, so the sweep is 120; 17:20 gives 350 and 06:30
				// 187, so the sweep is 197.
				if (f > 360) {
					f = f - 360;
				}
				if (angle2 > 360) {
					f2 = angle2 - 360;
				}

				currentAngle = f2;
				sweepangle = (f - f2 + 360) % 360;

			} else if (currentSegmentList.get(0).getName()
					.equalsIgnoreCase("Dhuhr")) {
				currentAngle = angle4;
				sweepangle = angle3 - angle4;
			} else if (currentSegmentList.get(0).getName()
					.equalsIgnoreCase("Asr")) {
				currentAngle = angle5;
				sweepangle = angle4 - angle5;

			} else if (currentSegmentList.get(0).getName()
					.equalsIgnoreCase("Maghrib")) {
				currentAngle = angle1;
				sweepangle = angle5 - angle1;

			} else if (currentSegmentList.get(0).getName()
					.equalsIgnoreCase("Isha")) {

				currentAngle = angle2;
				sweepangle = angle1 - angle2;
			}
		}

	}

	/**
	 * Rebuilds every instance from the provider's own getAppWidgetIds list rather than the
	 * appWidgetIds argument. It sets mContext and mClockWidth first because drawClock reads both.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		mContext = context;

		// getDimension returns the dimension already converted to pixels for this screen, so the
		// bitmap follows the device density.
		mClockWidth = context.getResources().getDimension(
				R.dimen.clock_widget_width_outer);

		int[] appWidgetIds1 = appWidgetManager
				.getAppWidgetIds(new ComponentName(context, ClockWidget.class));

		for (int appWidgetId : appWidgetIds1) {
			RemoteViews views = new RemoteViews(context.getPackageName(),
					R.layout.clock_widget);

			// checkDb only decides whether DataHelper opens the database first. Both branches then
			// show the views and run the same queries and drawing.
			if (DatabaseManager.checkDb()) {
				views.setViewVisibility(R.id.iv_clock, View.VISIBLE);
				views.setViewVisibility(R.id.textClock, View.VISIBLE);

				Date curDate = Calendar.getInstance().getTime();
				DateFormat df1 = new SimpleDateFormat(
						"EEE, d MMM yyyy, HH:mm", Locale.US);

				String date = df1.format(curDate);
				String[] splt1 = date.split(",");
				// The time is taken from the third comma-separated part of the formatted date, "
				// HH:mm" with ':' turned to '.', so 14:05 becomes 14.05 for the database lookups.
				// Locale.US keeps Latin digits and comma-free English day and month names.
				String cTime = splt1[2].replace(":", ".");
				// For updating Clock

				ArrayList<Segment> mSegmentList = DatabaseManager
						.getSegmentTime();
				DatabaseManager.getcurrentSegment(Float.parseFloat(cTime));
				ArrayList<Segment> nextSegmentList = DatabaseManager
						.getnextSegment(Float
								.parseFloat(cTime));

				// Without segment times the image view keeps the layout's own content, and the tap
				// action below is still attached.
				if (mSegmentList != null && mSegmentList.size() > 0) {

					setAngles(mSegmentList);
					// With no next segment, the static highlight values from an earlier run stay
					// in place.
					if (nextSegmentList != null && nextSegmentList.size() > 0) {
						setCurrentAngle(nextSegmentList);
					}
					views.setImageViewBitmap(R.id.iv_clock, drawClock());

					Calendar cal = Calendar.getInstance();

					int y = cal.get(Calendar.YEAR);

					int m = cal.get(Calendar.MONTH);

					int d = cal.get(Calendar.DATE);
					// Calendar.MONTH counts from 0, hence m + 1. Nothing is zero-padded, so
					// single-digit months and days print as one digit.
					String sdate = y + "-" + (m + 1) + "-" + d;

					views.setTextViewText(R.id.textView_widget_clock, sdate);

				}

			} else {
				// Not opened yet in this process: open it as SplashActivity does before reading it.
				new DataHelper(context).getQueryhelper();

				views.setViewVisibility(R.id.iv_clock, View.VISIBLE);
				views.setViewVisibility(R.id.textClock, View.VISIBLE);

				Date curDate = Calendar.getInstance().getTime();
				DateFormat df1 = new SimpleDateFormat(
						"EEE, d MMM yyyy, HH:mm", Locale.US);

				String date = df1.format(curDate);
				String[] splt1 = date.split(",");
				String cTime = splt1[2].replace(":", ".");
				// For updating Clock

				ArrayList<Segment> mSegmentList = DatabaseManager
						.getSegmentTime();
				DatabaseManager.getcurrentSegment(Float.parseFloat(cTime));
				ArrayList<Segment> nextSegmentList = DatabaseManager
						.getnextSegment(Float
								.parseFloat(cTime));

				if (mSegmentList != null && mSegmentList.size() > 0) {

					setAngles(mSegmentList);
					if (nextSegmentList != null && nextSegmentList.size() > 0) {
						setCurrentAngle(nextSegmentList);
					}
					views.setImageViewBitmap(R.id.iv_clock, drawClock());

					Calendar cal = Calendar.getInstance();

					int y = cal.get(Calendar.YEAR);

					int m = cal.get(Calendar.MONTH);

					int d = cal.get(Calendar.DATE);
					String sdate = y + "-" + (m + 1) + "-" + d;

					views.setTextViewText(R.id.textView_widget_clock, sdate);

				}

			}
			// Create an Intent to launch SplashActivity
			Intent intent = new Intent(context, SplashActivity.class);
			// The same request code and an equal intent yield the same PendingIntent for every
			// instance.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
					intent, 0);

			// Attach an on-click listener to the clock image

			views.setOnClickPendingIntent(R.id.iv_clock, pendingIntent);

			// Tell the AppWidgetManager to perform an update on the current app
			// widget
			appWidgetManager.updateAppWidget(appWidgetId, views);
		}

	}

	/**
	 * Runs for every broadcast this provider receives, not only updates, and each time it rebuilds
	 * every instance from the database.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// AppWidgetProvider.onReceive dispatches widget broadcasts such as updates to onUpdate and
		// the other callbacks. An update therefore builds the views twice, and the updateAppWidget
		// call below is the one left on screen.
		super.onReceive(context, intent);

		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(context);
		mContext = context;
		// Not opened yet in this process (a resize or a removal comes first): open it as onUpdate does.
		if (!DatabaseManager.checkDb()) {
			new DataHelper(context).getQueryhelper();
		}

		mClockWidth = context.getResources().getDimension(
				R.dimen.clock_widget_width_outer);

		int[] appWidgetIds1 = appWidgetManager
				.getAppWidgetIds(new ComponentName(context, ClockWidget.class));

		for (int appWidgetId : appWidgetIds1) {
			RemoteViews views = new RemoteViews(context.getPackageName(),
					R.layout.clock_widget);

			// Checked again after the open attempt. If the database is still unavailable, the else
			// branch hides the dial.
			if (DatabaseManager.checkDb()) {
				views.setViewVisibility(R.id.iv_clock, View.VISIBLE);
				views.setViewVisibility(R.id.textClock, View.VISIBLE);

				Date curDate = Calendar.getInstance().getTime();
				DateFormat df1 = new SimpleDateFormat(
						"EEE, d MMM yyyy, HH:mm", Locale.US);

				String date = df1.format(curDate);
				String[] splt1 = date.split(",");
				String cTime = splt1[2].replace(":", ".");
				// For updating Clock

				ArrayList<Segment> mSegmentList = DatabaseManager
						.getSegmentTime();
				DatabaseManager.getcurrentSegment(Float.parseFloat(cTime));
				ArrayList<Segment> nextSegmentList = DatabaseManager
						.getnextSegment(Float
								.parseFloat(cTime));

				if (mSegmentList != null && mSegmentList.size() > 0) {

					setAngles(mSegmentList);
					if (nextSegmentList != null && nextSegmentList.size() > 0) {
						setCurrentAngle(nextSegmentList);
					}

					Calendar cal = Calendar.getInstance();

					int y = cal.get(Calendar.YEAR);

					int m = cal.get(Calendar.MONTH);

					int d = cal.get(Calendar.DATE);
					String sdate = y + "-" + (m + 1) + "-" + d;

					views.setImageViewBitmap(R.id.iv_clock, drawClock());
					views.setTextViewText(R.id.textView_widget_clock, sdate);

				}

			} else {

				// Without the database both the dial and the text clock are hidden.
				views.setViewVisibility(R.id.iv_clock, View.GONE);
				views.setViewVisibility(R.id.textClock, View.GONE);
			}
			// These views replace the ones onUpdate built, so they carry the tap action too.
			views.setOnClickPendingIntent(R.id.iv_clock, PendingIntent.getActivity(context, 0,
					new Intent(context, SplashActivity.class), 0));

			appWidgetManager.updateAppWidget(appWidgetId, views);
		}

	}

}
