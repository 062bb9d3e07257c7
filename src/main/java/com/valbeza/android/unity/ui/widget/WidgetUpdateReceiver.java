/*
 * Redraws each ClockWidget instance as a 24-hour dial bitmap whenever this receiver gets a
 * broadcast. onReceive stores the context and the outer clock width in static fields. It then
 * loads the day's segment times and the next segment from DatabaseManager and calls setAngles,
 * setCurrentAngle and drawClock in that order. The three static methods share state only through
 * static fields: setAngles fills the five mark angles and the pointer angle, setCurrentAngle
 * derives the highlighted wedge from those marks, and drawClock paints everything from them.
 */
package com.valbeza.android.unity.ui.widget;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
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
import com.valbeza.android.unity.ui.domain.Segment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WidgetUpdateReceiver extends BroadcastReceiver {

	/**
	 * Outer dial size in pixels. onReceive replaces this default with the clock_widget_width_outer
	 * dimension before drawing, and drawClock derives the bitmap size, every inset and the text
	 * size from it.
	 */
	public static float mClockWidth = 1000;
	static DateFormat date = new SimpleDateFormat("kk.mm");
	private static String adate, localTime;

	/**
	 * Mark angles in Canvas degrees (0 at three o'clock, growing clockwise), labelled by drawClock
	 * as MAG, ISHA, FAJR, DHUHR and ASAR for angle1 to angle5. Values can exceed 360.
	 */
	static float angle1 = 0;
	static float angle2 = 0;
	static float angle3 = 0;
	static float angle4 = 0;
	static float angle5 = 0;
	/**
	 * rotateAngle places the red pointer; currentAngle and sweepangle give the start and the
	 * signed extent of the yellow wedge.
	 */
	static float rotateAngle = 0;
	static float currentAngle = 0;
	static float sweepangle = 0;
	DateFormat df = new SimpleDateFormat("hh:mm:ss");
	/**
	 * Set by onReceive on each broadcast; drawClock loads a drawable through it, so it must be set
	 * before drawClock runs.
	 */
	static Context mContext;

	public static Bitmap drawClock() {

		float baseX = 0, baseY = 0;
		float radius = mClockWidth;
		// With the default width of 1000 the bitmap is 990 square, and the largest shape below
		// reaches only 980, so trimming 10 pixels clips nothing.
		Bitmap cBitmap = Bitmap.createBitmap((int) mClockWidth - 10, (int) mClockWidth - 10,
				Bitmap.Config.ARGB_8888);

		Canvas cCanvas = new Canvas(cBitmap);

		Paint p = new Paint();
		p.setStyle(Paint.Style.FILL);
		p.setAntiAlias(true);
		p.setColor(Color.BLUE);

		// backdrop

		Paint paint = new Paint();
		// The gradient runs vertically over the first 400 pixels and mirrors beyond that, so
		// larger dials repeat the light-to-dark band.
		paint.setShader(new LinearGradient(0, 0, 0, 400, Color.parseColor("#BBBFB6"),
				Color.parseColor("#7C8286"), Shader.TileMode.MIRROR));
		RectF rectf = new RectF();
		rectf.set(baseX + 20, baseY + 20, baseX + radius - 20, baseY + radius - 20);
		cCanvas.drawArc(rectf, 0, 360, true, paint);

		// bezel

		Paint paint1 = new Paint();
		paint1.setColor(Color.parseColor("#282970"));
		RectF rectf1 = new RectF();
		rectf1.set(baseX + 30, baseY + 30, baseX + radius - 30, baseY + radius - 30);
		cCanvas.drawArc(rectf1, 0, 360, true, paint1);

		// ticks
		Paint paint2 = new Paint();
		paint2.setColor(Color.parseColor("#BBBFB6"));
		RectF rectf2 = new RectF();
		rectf2.set(baseX + 30, baseY + 30, baseX + radius - 30, baseY + radius - 30);
		// Each tick is a 1-degree pie slice that ends exactly at its mark angle. The white disc
		// drawn next covers the inner part, so at width 1000 only the stretch between insets 30
		// and 100 stays visible on the bezel.
		cCanvas.drawArc(rectf2, angle1 - 1, 1, true, paint2);
		cCanvas.drawArc(rectf2, angle2 - 1, 1, true, paint2);
		cCanvas.drawArc(rectf2, angle3 - 1, 1, true, paint2);
		cCanvas.drawArc(rectf2, angle4 - 1, 1, true, paint2);
		cCanvas.drawArc(rectf2, angle5 - 1, 1, true, paint2);

		// white

		Paint paint3 = new Paint();
		paint3.setColor(Color.parseColor("#ffffff"));
		RectF rectf3 = new RectF();
		rectf3.set(baseX + radius / 10, baseY + radius / 10, baseX + radius - radius
				/ 10, baseY + radius - radius / 10);
		cCanvas.drawArc(rectf3, 0, 360, true, paint3);

		// values

		RectF rectf4 = new RectF();
		rectf4.set(baseX + radius / 20, baseY + radius / 20, baseX + radius - radius
				/ 20,
				baseY + radius - radius / 20);
		p.setColor(Color.WHITE);
		p.setTextSize(mClockWidth / 27);
		Path textPath1 = new Path();
		// Each label follows a 200-degree arc that starts at its mark, inset radius/20 so the text
		// sits on the bezel ring; the offsets 10 and mClockWidth/36 shift it along and off that
		// arc.
		textPath1.addArc(rectf4, angle1, 200);
		cCanvas.drawTextOnPath("MAG", textPath1, 10, mClockWidth / 36, p);

		Path textPath2 = new Path();
		textPath2.addArc(rectf4, angle2 + 9, 200);
		cCanvas.drawTextOnPath("ISHA", textPath2, 10, mClockWidth / 36, p);

		Path textPath3 = new Path();
		textPath3.addArc(rectf4, angle3 + 3, 200);
		cCanvas.drawTextOnPath("FAJR", textPath3, 10, mClockWidth / 36, p);
		Path textPath4 = new Path();
		textPath4.addArc(rectf4, angle4 + 3, 200);
		cCanvas.drawTextOnPath("DHUHR", textPath4, 10, mClockWidth / 36, p);
		Path textPath5 = new Path();
		textPath5.addArc(rectf4, angle5 + 3, 200);
		cCanvas.drawTextOnPath("ASAR", textPath5, 10, mClockWidth / 36, p);

		// current time angle

		p.setColor(Color.parseColor("#ffff00"));
		RectF rectf9 = new RectF();
		rectf9.set(baseX + radius / 10, baseY + radius / 10, baseX + radius
				- radius / 10, baseY + radius - radius / 10);
		// This is drawn after the white disc so the wedge lies on the face; a negative sweep makes
		// the wedge run counter-clockwise from currentAngle.
		cCanvas.drawArc(rectf9, currentAngle, sweepangle, true, p);

		// lines

		Paint paint4 = new Paint();
		paint4.setColor(Color.BLACK);
		RectF rectf5 = new RectF();
		rectf5.set(baseX + radius / 10, baseY + radius / 10, baseX + radius
				- radius / 10, baseY + radius - radius / 10);
		// These repeat the marks across the white face and come after the wedge, so they stay
		// visible on top of it.
		cCanvas.drawArc(rectf5, angle1 - 1, 1, true, paint4);
		cCanvas.drawArc(rectf5, angle2 - 1, 1, true, paint4);
		cCanvas.drawArc(rectf5, angle3 - 1, 1, true, paint4);
		cCanvas.drawArc(rectf5, angle4 - 1, 1, true, paint4);
		cCanvas.drawArc(rectf5, angle5 - 1, 1, true, paint4);

		// pointer
		Paint paint5 = new Paint();
		paint5.setColor(Color.RED);
		RectF rectf6 = new RectF();
		rectf6.set(baseX + radius / 5, baseY + radius / 5, baseX + radius
				- radius / 5, baseY + radius - radius / 5);
		// The pointer is inset radius/5, so it is shorter than the marks; like them, it is a
		// 1-degree slice ending at its angle.
		cCanvas.drawArc(rectf6, (rotateAngle - 1), 1, true, paint5);

		// Background of timer to hide all other objects
		Bitmap clockBack = BitmapFactory
				.decodeResource(mContext.getResources(), R.drawable.clockback);

		RectF rectf8 = new RectF();
		rectf8.set(radius / 10, radius / 10, radius - radius / 10,
				radius - radius / 10);
		// Drawn last at the same inset as the white face, so it lies over the wedge, the lines and
		// the pointer.
		cCanvas.drawBitmap(clockBack, null, rectf8, null);

		return cBitmap;
	}

	/**
	 * Turns the first five segments' seg_convert strings, read as H.MM, into mark angles: 15
	 * degrees per hour plus minutes*15/60 in integer division. It reads indices 0 to 4, so the
	 * list needs at least five entries whose strings split on '.' into two integer parts. Example:
	 * "5.30" gives 75 + 7 + 180 - 90 = 172.
	 */
	public static void setAngles(List<Segment> list) {

		Calendar c = Calendar.getInstance();
		Date d = c.getTime();
		DateFormat dateFormat = new SimpleDateFormat("kk:mm");
		dateFormat.setTimeZone(c.getTimeZone());

		dateFormat.format(d);

		if (list != null && list.size() > 0) {
			String segment1 = list.get(0).getSeg_convert();
			String segment2 = list.get(1).getSeg_convert();
			String segment3 = list.get(2).getSeg_convert();
			String segment4 = list.get(3).getSeg_convert();
			String segment5 = list.get(4).getSeg_convert();

			String[] spilt_segment1 = segment1.split("\\.");
			String[] spilt_segment2 = segment2.split("\\.");
			String[] spilt_segment3 = segment3.split("\\.");
			String[] spilt_segment4 = segment4.split("\\.");
			String[] spilt_segment5 = segment5.split("\\.");

			int hours = c.getTime().getHours();
			int minutes = c.getTime().getMinutes();
			c.get(Calendar.SECOND);

			if (hours > 0) {
				// The pointer angle is the current time plus 90 degrees, in hour 0 as well. At 06:00
				// this gives 90 + 90 = 180.
				rotateAngle = (hours * 15 + minutes * 15 / 60) + 90;

				// Index 3 feeds angle1 (MAG), index 4 angle2 (ISHA), index 0 angle3 (FAJR), index
				// 1 angle4 (DHUHR) and index 2 angle5 (ASAR). drawClock's labels match the marks
				// only when the list runs in that order.
				angle1 = Integer.parseInt(spilt_segment4[0]) * 15
						+ Integer.parseInt(spilt_segment4[1]) * 15 / 60 + 180;
				angle2 = Integer.parseInt(spilt_segment5[0]) * 15
						+ Integer.parseInt(spilt_segment5[1]) * 15 / 60 + 180;
				angle3 = Integer.parseInt(spilt_segment1[0]) * 15
						+ Integer.parseInt(spilt_segment1[1]) * 15 / 60 + 180;
				angle4 = Integer.parseInt(spilt_segment2[0]) * 15
						+ Integer.parseInt(spilt_segment2[1]) * 15 / 60 + 180;
				angle5 = Integer.parseInt(spilt_segment3[0]) * 15
						+ Integer.parseInt(spilt_segment3[1]) * 15 / 60 + 180;
			}
			else {
				rotateAngle = (hours * 15 + minutes * 15 / 60) + 90;

				angle1 = Integer.parseInt(spilt_segment4[0]) * 15
						+ Integer.parseInt(spilt_segment4[1]) * 15 / 60 + 180;
				angle2 = Integer.parseInt(spilt_segment5[0]) * 15
						+ Integer.parseInt(spilt_segment5[1]) * 15 / 60 + 180;
				angle3 = Integer.parseInt(spilt_segment1[0]) * 15
						+ Integer.parseInt(spilt_segment1[1]) * 15 / 60 + 180;
				angle4 = Integer.parseInt(spilt_segment2[0]) * 15
						+ Integer.parseInt(spilt_segment2[1]) * 15 / 60 + 180;
				angle5 = Integer.parseInt(spilt_segment3[0]) * 15
						+ Integer.parseInt(spilt_segment3[1]) * 15 / 60 + 180;

			}
			// Adding 180 and then subtracting 90 leaves a net offset of 90, the same as
			// rotateAngle, so a mark and the pointer coincide at the same clock time, with
			// midnight at the bottom.
			angle1 = angle1 - 90;
			angle2 = angle2 - 90;
			angle3 = angle3 - 90;
			angle4 = angle4 - 90;
			angle5 = angle5 - 90;
		}
	}

	/**
	 * Picks the yellow wedge from the name of the first element of the next-segment list, so it
	 * spans from the previous segment's mark to the next one's. It reads the angle fields, so
	 * setAngles must run first; a name that matches no branch leaves the previous wedge in place.
	 */
	public static void setCurrentAngle(ArrayList<Segment> segment) {

		if (segment != null && segment.size() > 0) {

			if (segment.get(0).getName().equalsIgnoreCase("Fajr"))
			{
				// This branch folds both angles back below 360 before taking their difference, and
				// the sweep runs forward from angle2 to angle3, across midnight when Isha falls
				// before 18:00. The other branches subtract the raw angles.
				float finalValue = angle3;
				float currentvalue = angle2;

				if (finalValue > 360) {
					finalValue = finalValue - 360;
				}
				if (currentvalue > 360) {
					currentvalue = currentvalue - 360;
				}

				// Example: Isha at 20:00 gives 390, folded to 30, and Fajr at 5:00 gives 165. The
				// sweep is (165 - 30 + 360) % 360 = 135, which is nine hours at 15 degrees each.
				currentAngle = currentvalue;
				sweepangle = (finalValue - currentvalue + 360) % 360;
			} else if (segment.get(0).getName().equalsIgnoreCase("Dhuhr"))
			{

				// Example: Fajr at 5:00 gives 165 and Dhuhr at 12:15 gives 273, so the sweep is
				// -108 and the wedge runs back from the Dhuhr mark to the Fajr mark.
				currentAngle = angle4;
				sweepangle = angle3 - angle4;

			} else if (segment.get(0).getName().equalsIgnoreCase("Asr"))
			{

				// The sweep is negative again, running back from the ASAR mark to the DHUHR mark.
				currentAngle = angle5;
				sweepangle = angle4 - angle5;

			} else if (segment.get(0).getName().equalsIgnoreCase("Maghrib"))
			{

				// The wedge runs back from the MAG mark to the ASAR mark.
				currentAngle = angle1;
				sweepangle = angle5 - angle1;

			}

			else if (segment.get(0).getName().equalsIgnoreCase("Isha"))
			{

				// The wedge runs back from the ISHA mark to the MAG mark.
				currentAngle = angle2;
				sweepangle = angle1 - angle2;
			}

		}
	}

	/**
	 * Runs for any broadcast delivered here, whatever its action, and rebuilds the views of each
	 * ClockWidget instance. The same data is loaded and the same bitmap drawn once per widget id.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// A fresh process has not run SplashActivity: open the database as it does before reading.
		if (!DatabaseManager.checkDb()) {
			new DataHelper(context).getQueryhelper();
		}
		AppWidgetManager widgetManager = AppWidgetManager
				.getInstance(context);

		WidgetUpdateReceiver.mContext = context;

		// getDimension returns pixels, so the dial and everything drawClock derives from it scale
		// with screen density.
		mClockWidth = mContext.getResources().getDimension(
				R.dimen.clock_widget_width_outer);

		ComponentName clockWidget = new ComponentName(context, ClockWidget.class);
		int[] appWidgetIds = widgetManager.getAppWidgetIds(clockWidget);

		for (int appWidgetId : appWidgetIds) {
			RemoteViews views = new RemoteViews(context.getPackageName(),
					R.layout.clock_widget);
			views.setViewVisibility(R.id.iv_clock, View.VISIBLE);
			views.setViewVisibility(R.id.textClock, View.VISIBLE);
			SimpleDateFormat sdf = new SimpleDateFormat(
					"EEE, d MMM yyyy, HH:mm", Locale.US);

			String dateString = sdf.format(Calendar.getInstance().getTime());
			String[] dateParts = dateString.split(",");
			// This takes the third comma-separated field, " HH:mm", and turns it into " HH.mm" so
			// it parses as a float. Example: " 14:05" becomes 14.05. This depends on the pattern
			// above containing exactly two commas; Locale.US keeps the digits Latin and the day
			// and month names free of commas.
			final String localTime = dateParts[2].replace(":", ".");

			// loading timings from DB
			ArrayList<Segment> list = DatabaseManager.getSegmentTime();
			DatabaseManager.getcurrentSegment(Float.parseFloat(localTime));
			// The first entry's name decides which wedge setCurrentAngle highlights.
			ArrayList<Segment> nextsegment = DatabaseManager.getnextSegment(Float.parseFloat(localTime));

			// With no segments the widget is still updated, but these views carry no clock bitmap.
			if (list != null && list.size() > 0) {
				WidgetUpdateReceiver.setAngles(list);

				if (nextsegment != null && nextsegment.size() > 0) {
					WidgetUpdateReceiver.setCurrentAngle(nextsegment);
				}

				views.setImageViewBitmap(R.id.iv_clock,
						WidgetUpdateReceiver.drawClock());

			}
			// updateAppWidget replaces the widget's view state with these RemoteViews, including
			// the visibility settings made above.
			widgetManager.updateAppWidget(appWidgetId, views);
		}

	}
}
