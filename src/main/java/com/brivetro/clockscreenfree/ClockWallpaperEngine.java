/*
 * Renders an analog clock live wallpaper whose layout state lives almost entirely in fields of the
 * owning service. initLayout reads the preferences and display size and bakes a full-screen
 * background bitmap (tiled image, shading, dial centre, numerals and case). It also loads scaled
 * hand, glass and date-badge bitmaps, and builds a second tinted set when the hour-based night
 * mode is on. drawFrame blits that background, draws text and badges, rotates the three hands,
 * paints black margin bars and reposts drawTask 40 ms later while visible. Preference changes only
 * raise needsLayout, so rebuilding waits for the next frame.
 */
package com.brivetro.clockscreenfree;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.util.Calendar;

import org.mobu.clockscreen.R;

/**
 * Each instance is tied to one ClockScreenFree, whose fields it reads and writes. As a preference
 * listener it is called for each key changed in the shared file until onDestroy unregisters it.
 */
class ClockWallpaperEngine extends WallpaperService.Engine implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	// 定数と変数
	private final Handler handler = new Handler();

	/**
	 * One shared Runnable instance lets removeCallbacks(drawTask) in drawFrame,
	 * onVisibilityChanged, onSurfaceDestroyed and onDestroy cancel exactly the pending post; a new
	 * instance per post could not be removed this way.
	 */
	private final Runnable drawTask = new ClockRefreshRunnable(this);

	/**
	 * Opened once in the constructor and kept, so applyThemePreset edits this object and onDestroy
	 * unregisters the listener from the same one it was registered on.
	 */
	private SharedPreferences prefs;

	/**
	 * Becomes true only in onVisibilityChanged; drawFrame reposts itself only while it is true,
	 * which is what ends the frame loop once it turns false.
	 */
	private boolean visible = false;

	/**
	 * The owning service. Almost all layout, bitmap and paint state is read and written through
	 * its fields, so the private methods here pass results to each other by side effects on it
	 * rather than by return values.
	 */
	final ClockScreenFree service;

	public ClockWallpaperEngine(ClockScreenFree clockScreenFree) {
		// WallpaperService.Engine is an inner class, so its constructor needs an enclosing
		// WallpaperService instance; the qualified super call supplies the given service for that
		// role.
		clockScreenFree.super();
		service = clockScreenFree;
		// A private preference file named after the package is used, so settings must be written
		// under this same name for the engine to see them.
		this.prefs = clockScreenFree.getSharedPreferences(
				"com.brivetro.clockscreenfree", Context.MODE_PRIVATE);
		// Until onDestroy, every preference change reaches onSharedPreferenceChanged.
		this.prefs.registerOnSharedPreferenceChangeListener(this);
		// barPaint stays black; drawAll uses it for the margin bars.
		clockScreenFree.barPaint = new Paint();
		clockScreenFree.barPaint.setColor(Color.BLACK);
	}

	// 再描画
	void drawFrame() {
		// Draws one frame and schedules the next. The finally block posts the canvas even if
		// drawAll throws, so a locked surface is released; such an exception still propagates past
		// the rescheduling below.
		SurfaceHolder localSurfaceHolder = getSurfaceHolder();
		Canvas localCanvas = null;
		try {
			// 書き込み開始
			localCanvas = localSurfaceHolder.lockCanvas(service.clockBounds);
			if (localCanvas != null) {
				// 描画
				drawAll(localCanvas);
			}
		} finally {
			if (localCanvas != null) {
				// 書き込み終了
				try {
					// An IllegalArgumentException from posting is caught here so the rescheduling
					// step below still runs.
					localSurfaceHolder.unlockCanvasAndPost(localCanvas);
				} catch (IllegalArgumentException localIllegalArgumentException) {
				}
			}
		}

		// 一旦キャンセル
		this.handler.removeCallbacks(drawTask);
		// The removal just above keeps at most one drawTask queued: onVisibilityChanged and
		// onSurfaceChanged call drawFrame while a post may be pending, and without the removal
		// each such call would start another chain of frames.
		if (this.visible) {
			// アクティブの場合、25fpsでタイマーセット
			this.handler.postDelayed(this.drawTask, 40);
		}
	}

	// 日付パーツの読み込み（日中）
	private void loadDateBitmaps(float paramFloat) {
		// Builds the day date badge in background1 and the weekday badge in themeImage, scales
		// them and sets their positions and the text layout. Old bitmaps are recycled first
		// because this runs on every layout and on each day change, and every run allocates fresh
		// ones.
		if (service.background1 != null) {
			service.background1.recycle();
			service.background1 = null;
		}

		if (service.themeImage != null) {
			service.themeImage.recycle();
			service.themeImage = null;
		}

		Bitmap localBitmap2;
		Bitmap localBitmap1;
		// 日中配色テーマ
		if (service.dateIndex == 0) {
			// 1.ガラス枠
			if(service.nightTheme) {
				service.background1 = BitmapFactory.decodeResource(service.getResources(), R.drawable.da_ca_n_1);
				// The decoded resource is replaced by a mutable ARGB_8888 copy because a digit
				// cell is drawn onto it through a Canvas below, and a Canvas needs a mutable
				// bitmap.
				service.background1 = service.background1.copy(Bitmap.Config.ARGB_8888, true);
			} else {
				service.background1 = BitmapFactory.decodeResource(service.getResources(), R.drawable.da_ca_d_1);
				service.background1 = service.background1.copy(Bitmap.Config.ARGB_8888, true);
			}
			// themeImage is copied from the bare frame before any digit is drawn, so the weekday
			// badge gets the frame plus only its weekday cell; copying after the date is drawn
			// would put the day number under the weekday too.
			service.themeImage = Bitmap.createBitmap(service.background1);
			// Bitmap.createBitmap returns an immutable result, so a second, mutable copy is made
			// for the Canvas that draws the weekday cell.
			service.themeImage = service.themeImage.copy(Bitmap.Config.ARGB_8888, true);
			// 2.日付
			localBitmap2 = BitmapFactory.decodeResource(service.getResources(), R.drawable.da_di_d_1);
			// 3.曜日
			localBitmap1 = BitmapFactory.decodeResource(service.getResources(), R.drawable.we_di_d_1);
		} else {
			// 1.ガラス枠
			if(service.nightTheme) {
				service.background1 = BitmapFactory.decodeResource(service.getResources(), R.drawable.da_ca_n_2);
				service.background1 = service.background1.copy(Bitmap.Config.ARGB_8888, true);
			} else {
				service.background1 = BitmapFactory.decodeResource(service.getResources(), R.drawable.da_ca_d_2);
				service.background1 = service.background1.copy(Bitmap.Config.ARGB_8888, true);
			}						
			service.themeImage = Bitmap.createBitmap(service.background1);
			service.themeImage = service.themeImage.copy(Bitmap.Config.ARGB_8888, true);
			// 2.日付
			if(service.nightTheme) {
				localBitmap2 = BitmapFactory.decodeResource(service.getResources(), R.drawable.da_di_n_2);
			} else {
				localBitmap2 = BitmapFactory.decodeResource(service.getResources(), R.drawable.da_di_d_2);
			}
			// 3.曜日
			if(service.nightTheme) {
				localBitmap1 = BitmapFactory.decodeResource(service.getResources(), R.drawable.we_di_n_2);
			} else {
				localBitmap1 = BitmapFactory.decodeResource(service.getResources(), R.drawable.we_di_d_2);
			}
		}

		Canvas localCanvas1 = new Canvas(service.background1);
		Canvas localCanvas2 = new Canvas(service.themeImage);
		Calendar localCalendar = Calendar.getInstance();
		// The day of month is kept in dayOfMonth so that drawTextAndDate can notice the date
		// changing.
		service.dayOfMonth = localCalendar.get(Calendar.DATE);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, giving weekday sprite columns 0 to
		// 6.
		service.dayOfWeek = localCalendar.get(Calendar.DAY_OF_WEEK);

		// The digit sheet is read as a grid of 50 px cells, ten per row: the column is (day - 1) %
		// 10 and the row is (day - column) / 10. Day 23 gives column 2, row 2, the cell at (100,
		// 100); day 10 gives column 9, row 0, at (450, 0); day 31 gives column 0, row 3, at (0,
		// 150).
		int digitWidth = (service.dayOfMonth - 1) % 10 * 50;
		int digitHeight = ((service.dayOfMonth - (service.dayOfMonth - 1) % 10)/ 10 * 50);
		// Weekday cells sit in a single row, so Sunday reads x 0 to 50 and Saturday x 300 to 350.
		int weekWidth = (service.dayOfWeek - 1) * 50;
		
		// The destination square is 50 px, placed at half the badge width minus 25 on both axes;
		// for a 100 px wide badge it spans 25 to 75.
		int digitX = service.background1.getWidth() / 2 - 25;
		int digitY = service.background1.getWidth() / 2 - 25;

		Rect localRect2 = new Rect(digitWidth, digitHeight, digitWidth + 50, digitHeight + 50);
		Rect localRect1 = new Rect(weekWidth, 0, weekWidth + 50, 50);
		Rect localRect3 = new Rect(digitX, digitY, digitX + 50, digitY + 50);
		// The date goes only onto background1 and the weekday only onto themeImage, each through
		// its own canvas; source and destination are both 50 px, so cells are copied at their
		// exact size.
		localCanvas1.drawBitmap(localBitmap2, localRect2, localRect3, null);
		localCanvas2.drawBitmap(localBitmap1, localRect1, localRect3, null);

		// Scaling happens after the cells are drawn, so digits are placed in source pixels and
		// resize with the whole badge; at scale 1.35 a 120 px badge becomes 162 px. A scale of
		// exactly 1 skips the resize.
		if (paramFloat != 1.0F) {
			service.background1 = Bitmap.createScaledBitmap(service.background1,
					(int) (paramFloat * service.background1.getWidth()),
					(int) (paramFloat * service.background1.getHeight()), true);
			service.themeImage = Bitmap.createScaledBitmap(service.themeImage,
					(int) (paramFloat * service.themeImage.getWidth()),
					(int) (paramFloat * service.themeImage.getHeight()), true);
		}

		// 表示位置取得
		if (service.dateAlignIndex == 0) {
			// 日付
			service.handAngleD = service.angleZ / 2.0F + service.badgeDistance
					* service.scaleX - service.background1.getWidth() / 2;
			// With dateAlignIndex 0 the date sits badgeDistance * scaleX right of centre and the
			// weekday the same distance left, on the dial's vertical centre. With badgeDistance 110
			// and scaleX 1.35 that is 148.5 px each way.
			service.sizeC = service.tickSpacing / 2.0F
					+ service.dateOffset - service.background1.getHeight() / 2
					+ service.centerY;

			// 曜日
			service.shadowOffsetX = service.angleZ / 2.0F - service.badgeDistance
					* service.scaleX - service.background1.getWidth() / 2;
			service.ratioH = service.tickSpacing / 2.0F
					+ service.dateOffset - service.background1.getHeight() / 2
					+ service.centerY;
		} else {
			// 日付
			service.handAngleD = service.angleZ / 2.0F - service.background1.getWidth() / 2;
			// Otherwise both badges are centred across and moved 0.95 * badgeDistance * scaleX
			// off centre, the date downward and the weekday upward. For 110 * 1.35 * 0.95 that is
			// about 141 px.
			service.sizeC = service.tickSpacing / 2.0F + service.dateOffset - service.background1.getHeight() / 2
					+ service.centerY + service.badgeDistance * service.scaleX - service.badgeDistance / 20.0F * service.scaleX;

			// 曜日
			service.shadowOffsetX = service.angleZ / 2.0F - service.background1.getWidth() / 2;
			service.ratioH = service.tickSpacing / 2.0F + service.dateOffset - service.background1.getHeight() / 2
					+ service.centerY - service.badgeDistance * service.scaleX + service.badgeDistance / 20.0F * service.scaleX;
		}

		// Text size follows the dial scale, 33 px at scale 1 and 44.55 px at 1.35; all four text
		// paints get it, so day and night text match.
		service.textSize = 33.0F * service.scaleX;
		service.upperTextPaint.setTextSize(service.textSize);
		service.lowerTextPaint.setTextSize(service.textSize);
		service.nightUpperTextPaint.setTextSize(service.textSize);
		service.nightLowerTextPaint.setTextSize(service.textSize);

		// X is the screen's horizontal centre; the text paints use Align.CENTER, so drawText
		// centres each string on it.
		service.upperTextX = service.angleZ / 2.0F;
		service.lowerTextX = service.angleZ / 2.0F;
		if (service.dateAlignIndex == 0) {
			// The upper text sits 33 * scaleX above centre and the lower text 55 * scaleX below
			// it. With side-by-side badges, both move a further badgeDistance * scaleX / 2.2
			// outward.
			service.upperTextY = service.tickSpacing / 2.0F + service.dateOffset
					- 33.0F * service.scaleX - service.badgeDistance * service.scaleX / 2.2F + service.centerY;
			// With scaleX 1 and badgeDistance 110 that extra shift is 50 px, so the upper baseline
			// sits 83 px above the dial centre and the lower one 105 px below.
			service.lowerTextY = service.tickSpacing / 2.0F + service.dateOffset
					+ 55.0F * service.scaleX + service.badgeDistance * service.scaleX / 2.2F + service.centerY;
		} else {
			service.upperTextY = (service.tickSpacing / 2.0F + service.dateOffset - 33.0F * service.scaleX + service.centerY);
			service.lowerTextY = (service.tickSpacing / 2.0F + service.dateOffset + 55.0F * service.scaleX + service.centerY);
		}
	}

	/**
	 * Writes one of four fixed sets of nine string preferences; any index other than 0, 1 or 2
	 * gets the last set, and keys not listed keep their values. Because this engine is registered,
	 * each key whose value changes comes back through onSharedPreferenceChanged, updating its
	 * service field and raising needsLayout.
	 */
	private void applyThemePreset(int paramInt) {
		SharedPreferences.Editor localEditor = prefs.edit();
		if (paramInt == 0) {
			localEditor.putString("pref_background", "0");
			localEditor.putString("pref_clock_arrow_mh", "0");
			localEditor.putString("pref_clock_arrow_s", "0");
			localEditor.putString("pref_clock_background", "0");
			localEditor.putString("pref_clock_digits", "0");
			localEditor.putString("pref_case", "0");
			localEditor.putString("pref_date", "0");
			localEditor.putString("pref_text_up_color", "2");
			localEditor.putString("pref_text_down_color", "0");
		} else if (paramInt == 1) {
			localEditor.putString("pref_background", "1");
			localEditor.putString("pref_clock_arrow_mh", "1");
			localEditor.putString("pref_clock_arrow_s", "1");
			localEditor.putString("pref_clock_background", "1");
			localEditor.putString("pref_clock_digits", "1");
			localEditor.putString("pref_case", "0");
			localEditor.putString("pref_date", "1");
			localEditor.putString("pref_text_up_color", "3");
			localEditor.putString("pref_text_down_color", "0");
		} else if (paramInt == 2) {
			localEditor.putString("pref_background", "1");
			localEditor.putString("pref_clock_arrow_mh", "0");
			localEditor.putString("pref_clock_arrow_s", "1");
			localEditor.putString("pref_clock_background", "1");
			localEditor.putString("pref_clock_digits", "0");
			localEditor.putString("pref_case", "0");
			localEditor.putString("pref_date", "1");
			localEditor.putString("pref_text_up_color", "3");
			localEditor.putString("pref_text_down_color", "0");
		} else {
			localEditor.putString("pref_background", "0");
			localEditor.putString("pref_clock_arrow_mh", "1");
			localEditor.putString("pref_clock_arrow_s", "0");
			localEditor.putString("pref_clock_background", "0");
			localEditor.putString("pref_clock_digits", "1");
			localEditor.putString("pref_case", "0");
			localEditor.putString("pref_date", "1");
			localEditor.putString("pref_text_up_color", "2");
			localEditor.putString("pref_text_down_color", "2");
		}
		// commit writes synchronously, so the new values are readable as soon as this returns.
		localEditor.commit();
	}

	/**
	 * Copies preference values into service fields. paramString is the changed key, paramBoolean1
	 * asks for needsLayout on each match, and paramBoolean2 makes every block except pref_theme
	 * read its value whatever the key. If a stored string is not a decimal integer,
	 * Integer.parseInt throws and the fields after it stay unread.
	 */
	private void applyPreference(SharedPreferences paramSharedPreferences,
			String paramString, boolean paramBoolean1, boolean paramBoolean2) {
		// pref_theme is acted on only when that key itself changes, never on a full reload, so
		// reading settings at layout time cannot overwrite individual choices with the preset. Its
		// handler edits other keys, which re-enter this method through the listener.
		if (paramString.equals("pref_theme") == true) {
			service.presetIndex = Integer.parseInt(paramSharedPreferences.getString(
					"pref_theme", "0"));
			applyThemePreset(service.presetIndex);
			if (paramBoolean1 == true) {
				service.needsLayout = true;
			}
		}

		// The non-short-circuit | evaluates both sides; neither has side effects, so it behaves
		// like ||. The same pattern repeats for every key below.
		if ((paramString.equals("pref_theme_night") == true)
				| (paramBoolean2 == true)) {
			service.nightTheme = paramSharedPreferences.getBoolean(
					"pref_theme_night", false);
			if (paramBoolean1 == true) {
				service.needsLayout = true;
			}
		}

		if ((paramString.equals("pref_night") == true)
				| (paramBoolean2 == true)) {
			service.nightByHour = paramSharedPreferences.getBoolean(
					"pref_night", false);
			if (paramBoolean1 == true) {
				service.needsLayout = true;
			}
		}

		// The night and day start hours are stored as strings and parsed; their defaults 22 and 6
		// feed the hour test in updateNightMode.
		if ((paramString.equals("pref_night_pic_night") == true)
				| (paramBoolean2 == true)) {
			service.nightStartHour = Integer.parseInt(paramSharedPreferences.getString(
					"pref_night_pic_night", "22"));
			if (paramBoolean1 == true) {
				service.needsLayout = true;
			}
		}

		if ((paramString.equals("pref_night_pic_day") == true)
				| (paramBoolean2 == true)) {
			service.dayStartHour = Integer.parseInt(paramSharedPreferences.getString(
					"pref_night_pic_day", "6"));
			if (paramBoolean1 == true) {
				service.needsLayout = true;
			}
		}

		if ((paramString.equals("pref_background") == true)
				| (paramBoolean2 == true)) {
			service.backgroundIndex = Integer.parseInt(paramSharedPreferences.getString(
					"pref_background", "0"));
			if (paramBoolean1 == true) {
				service.needsLayout = true;
			}
		}

		// Boolean keys default as written when absent: shading, date, weekday and text on;
		// rotation, glass, night theme and auto-night off.
		if ((paramString.equals("pref_background_perspective_enable") == true)
				| (paramBoolean2 == true)) {
			service.showShading = paramSharedPreferences.getBoolean(
					"pref_background_perspective_enable", true);
			if (paramBoolean1 == true) {
				service.needsLayout = true;
			}
		}

		if ((paramString.equals("pref_background_rotation_enable") == true)
				| (paramBoolean2 == true)) {
			service.rotateBackground = paramSharedPreferences.getBoolean(
					"pref_background_rotation_enable", false);
			if (paramBoolean1 == true) {
				service.needsLayout = true;
			}
		}

		if ((paramString.equals("pref_case") == true)
				| (paramBoolean2 == true)) {
			service.caseIndex = Integer.parseInt(paramSharedPreferences.getString(
					"pref_case", "0"));
			if (paramBoolean1 == true) {
				service.needsLayout = true;
			}
		}

		if ((paramString.equals("pref_clock_background") == true)
				| (paramBoolean2 == true)) {
			service.clockBackgroundIndex = Integer.parseInt(paramSharedPreferences.getString(
					"pref_clock_background", "0"));
			if (paramBoolean1 == true) {
				service.needsLayout = true;
			}
		}

		if ((paramString.equals("pref_glass") == true)
				| (paramBoolean2 == true)) {
			service.glassIndex = Integer.parseInt(paramSharedPreferences.getString(
					"pref_glass", "0"));
			if (paramBoolean1 == true) {
				service.needsLayout = true;
			}
		}

		if ((paramString.equals("pref_glass_enable") == true)
				| (paramBoolean2 == true)) {
			service.showGlass = paramSharedPreferences.getBoolean(
					"pref_glass_enable", false);
			if (paramBoolean1 == true) {
				service.needsLayout = true;
			}
		}

		if ((paramString.equals("pref_clock_digits") == true)
				| (paramBoolean2 == true)) {
			service.digitsIndex = Integer.parseInt(paramSharedPreferences.getString(
					"pref_clock_digits", "0"));
			if (paramBoolean1 == true) {
				service.needsLayout = true;
			}
		}

		if ((paramString.equals("pref_clock_arrow_mh") == true)
				| (paramBoolean2 == true)) {
			service.hourMinuteHandIndex = Integer.parseInt(paramSharedPreferences.getString(
					"pref_clock_arrow_mh", "0"));
			if (paramBoolean1 == true) {
				service.needsLayout = true;
			}
		}

		if ((paramString.equals("pref_clock_arrow_s") == true)
				| (paramBoolean2 == true)) {
			service.secondHandIndex = Integer.parseInt(paramSharedPreferences.getString(
					"pref_clock_arrow_s", "0"));
			if (paramBoolean1 == true) {
				service.needsLayout = true;
			}
		}

		// secondHandMove 0 makes drawHands move all hands continuously; the default 1, like any
		// other value, selects whole-second and whole-minute steps.
		if ((paramString.equals("pref_arrow_sec_move") == true)
				| (paramBoolean2 == true)) {
			service.secondHandMove = Integer.parseInt(paramSharedPreferences.getString(
					"pref_arrow_sec_move", "1"));
			if (paramBoolean1 == true) {
				service.needsLayout = true;
			}
		}

		// clockAlignIndex selects the vertical dial position and the background gradient in
		// loadClockBitmaps: 1 and 2 move the dial up or down, and any other value centres it.
		if ((paramString.equals("pref_clock_align") == true)
				| (paramBoolean2 == true)) {
			service.clockAlignIndex = Integer.parseInt(paramSharedPreferences.getString(
					"pref_clock_align", "0"));
			if (paramBoolean1 == true) {
				service.needsLayout = true;
			}
		}

		// scaleIndex 1, 2 and 3 shrink the dial in loadClockBitmaps; other values keep the base
		// scale.
		if ((paramString.equals("pref_clock_scale") == true)
				| (paramBoolean2 == true)) {
			service.scaleIndex = Integer.parseInt(paramSharedPreferences.getString(
					"pref_clock_scale", "0"));
			if (paramBoolean1 == true) {
				service.needsLayout = true;
			}
		}

		if ((paramString.equals("pref_date") == true)
				| (paramBoolean2 == true)) {
			service.dateIndex = Integer.parseInt(paramSharedPreferences.getString(
					"pref_date", "0"));
			if (paramBoolean1 == true) {
				service.needsLayout = true;
			}
		}

		// dateAlignIndex 0 places the badges left and right of centre and pushes the text further
		// out; any other value stacks the badges vertically.
		if ((paramString.equals("pref_date_align") == true)
				| (paramBoolean2 == true)) {
			service.dateAlignIndex = Integer.parseInt(paramSharedPreferences.getString(
					"pref_date_align", "0"));
			if (paramBoolean1 == true) {
				service.needsLayout = true;
			}
		}

		if ((paramString.equals("pref_date_enable") == true)
				| (paramBoolean2 == true)) {
			service.showDate = paramSharedPreferences.getBoolean(
					"pref_date_enable", true);
			if (paramBoolean1 == true) {
				service.needsLayout = true;
			}
		}

		if ((paramString.equals("pref_week_enable") == true)
				| (paramBoolean2 == true)) {
			service.showWeekday = paramSharedPreferences.getBoolean(
					"pref_week_enable", true);
			if (paramBoolean1 == true) {
				service.needsLayout = true;
			}
		}

		if ((paramString.equals("pref_text_enable") == true)
				| (paramBoolean2 == true)) {
			service.showText = paramSharedPreferences.getBoolean(
					"pref_text_enable", true);
			if (paramBoolean1 == true) {
				service.needsLayout = true;
			}
		}

		if ((paramString.equals("pref_text_up_color") == true)
				| (paramBoolean2 == true)) {
			service.upperTextColorIndex = Integer.parseInt(paramSharedPreferences.getString(
					"pref_text_up_color", "2"));
			if (paramBoolean1 == true) {
				service.needsLayout = true;
			}
		}

		if ((paramString.equals("pref_text_down_color") == true)
				| (paramBoolean2 == true)) {
			service.lowerTextColorIndex = Integer.parseInt(paramSharedPreferences.getString(
					"pref_text_down_color", "0"));
			if (paramBoolean1 == true) {
				service.needsLayout = true;
			}
		}

		// upperText and lowerText default to Watch and Screen when the keys are absent.
		if ((paramString.equals("pref_text_up") == true)
				| (paramBoolean2 == true)) {
			service.upperText = paramSharedPreferences.getString("pref_text_up",
					"Watch");
			if (paramBoolean1 == true) {
				service.needsLayout = true;
			}
		}

		if ((paramString.equals("pref_text_down") == true)
				| (paramBoolean2 == true)) {
			service.lowerText = paramSharedPreferences.getString("pref_text_down",
					"Screen");
			if (paramBoolean1 == true)
				service.needsLayout = true;
		}
	}

	// 各針の描画
	private void drawHands(Canvas paramCanvas) {
		// A fresh Calendar per frame gives the current local time to the millisecond.
		// Calendar.HOUR runs from 0 to 11, so the hour angle stays between 0 and 359.5 degrees.
		service.calendar = Calendar.getInstance();
		if (service.secondHandMove == 0) {
			// Here every hand moves continuously. At 3:30:15.500 the second hand is at 90 + 3 = 93
			// degrees, the minute hand at 180 + 1.5 = 181.5 and the hour hand at 90 + 15 = 105.
			service.secondAngle = (service.calendar.get(Calendar.SECOND) * 6 % 360 + service.calendar
					.get(Calendar.MILLISECOND) * 6.0F / 1000.0F);
			service.minuteAngle = (service.calendar.get(Calendar.MINUTE) * 6 % 360 + service.calendar
					.get(Calendar.SECOND) * 6.0F / 60.0F);
			service.hourAngle = (service.calendar.get(Calendar.HOUR) * 30 % 360 + service.calendar
					.get(Calendar.MINUTE) * 30.0F / 60.0F);
		} else {
			// In stepped mode each hand jumps. At 3:25:40 the second hand is at 240, the minute
			// hand at 150 and the hour hand at 90 + (int) 12.5 = 102 degrees, so the hour hand
			// moves one degree every two minutes.
			service.secondAngle = (service.calendar.get(Calendar.SECOND) * 6 % 360);
			service.minuteAngle = (service.calendar.get(Calendar.MINUTE) * 6 % 360);
			service.hourAngle = (service.calendar.get(Calendar.HOUR) * 30 % 360 + (int) (service.calendar
					.get(Calendar.MINUTE) * 30.0F / 60.0F));
		}

		// Each matrix first rotates the hand bitmap about its own centre (the pivots from
		// computeDayHandPivots or computeNightHandPivots), then postTranslate shifts it so that
		// centre lands on the dial centre. Applying the shift before the rotation would swing the
		// hand around a point off the dial centre.
		Matrix secondMatrix = new Matrix();
		Matrix minuteMatrix = new Matrix();
		Matrix hourMatrix = new Matrix();
		if (service.nightNow) {
			secondMatrix.setRotate(service.secondAngle, service.strokeA, service.ratioN);
			minuteMatrix.setRotate(service.minuteAngle, service.radiusC, service.ratioL);
			hourMatrix.setRotate(service.hourAngle, service.radiusA, service.ratioJ);
			secondMatrix.postTranslate(service.glassY, service.ratioG);
			minuteMatrix.postTranslate(service.dateY, service.ratioE);
			hourMatrix.postTranslate(service.digitY, service.ratioC);
		} else {
			secondMatrix.setRotate(service.secondAngle, service.radiusD, service.ratioM);
			minuteMatrix.setRotate(service.minuteAngle, service.radiusB, service.ratioK);
			hourMatrix.setRotate(service.hourAngle, service.shadowOffsetY, service.ratioI);
			secondMatrix.postTranslate(service.glassX, service.ratioF);
			minuteMatrix.postTranslate(service.dateX, service.ratioD);
			hourMatrix.postTranslate(service.digitX, service.ratioB);
		}

		if (service.nightNow) {
			// Hour, minute, second order puts the second hand on top; handPaint has bitmap
			// filtering on, which smooths the rotated edges.
			paramCanvas.drawBitmap(service.face2, hourMatrix, service.handPaint);
			paramCanvas.drawBitmap(service.hand2, minuteMatrix, service.handPaint);
			paramCanvas.drawBitmap(service.digit2, secondMatrix, service.handPaint);
		} else {
			paramCanvas.drawBitmap(service.face1, hourMatrix, service.handPaint);
			paramCanvas.drawBitmap(service.hand1, minuteMatrix, service.handPaint);
			paramCanvas.drawBitmap(service.digit1, secondMatrix, service.handPaint);
		}

		if (service.showGlass) {
			// The glass image is drawn last so it lies over all three hands; its position comes
			// from tickY and ratioA set in loadClockBitmaps.
			paramCanvas.drawBitmap(service.caseImage, service.tickY, service.ratioA, null);
		}
	}

	/**
	 * Builds the background used in portrait or when rotation is enabled. It fills glass1 black,
	 * then draws a frame image scaled to the screen width and a tile strip repeated up and down
	 * from the dial centre, followed by optional shading and night tint. paramPaint carries the
	 * gradient from loadClockBitmaps and paramFloat is centerY.
	 */
	private void drawBackground(Paint paramPaint, float paramFloat) {
		Resources localResources = service.getResources();
		if (service.glass1 != null) {
			service.glass1.recycle();
			service.glass1 = null;
		}
		if (service.glass2 != null) {
			service.glass2.recycle();
			service.glass2 = null;
		}
		// glass1 covers the whole display: angleZ is the display width and secondHandLength the
		// full height, unlike tickSpacing, which has the top margin removed.
		service.glass1 = Bitmap.createBitmap(
				(int) service.angleZ,
				(int) service.secondHandLength,
				Bitmap.Config.ARGB_8888);
		// A new bitmap starts transparent; filling it black gives an opaque base, so areas no
		// image covers show black.
		service.glass1.eraseColor(Color.BLACK);
		if (service.faceCanvas != null) {
			service.faceCanvas = null;
		}
		if (service.handCanvas != null) {
			service.handCanvas = null;
		}
		// faceCanvas stays bound to glass1 after this returns; loadClockBitmaps keeps drawing the
		// dial parts through it.
		service.faceCanvas = new Canvas(service.glass1);
		if (service.arrow1 != null) {
			service.arrow1.recycle();
			service.arrow1 = null;
		}
		// 縦長
		if (service.backgroundIndex == 0) {
			// 1.外枠
			service.arrow1 = BitmapFactory.decodeResource(
					localResources, R.drawable.bnp_1);
			service.arrow1 = service.arrow1.copy(Bitmap.Config.ARGB_8888, true);
		} else {
			// 1.外枠
			service.arrow1 = BitmapFactory.decodeResource(
					localResources, R.drawable.bnp_2);
			service.arrow1 = service.arrow1.copy(Bitmap.Config.ARGB_8888, true);
		}
		// 画面幅に合わせる（縦長画像なのでwidthを基準に）
		service.scaleY = service.angleZ
				/ service.arrow1.getWidth();
		// The frame image is scaled to the screen width: a 540 px wide image on a 1080 px screen
		// gives scaleY 2.0, which is reused for the tile image below.
		service.arrow1 = Bitmap.createScaledBitmap(service.arrow1, (int) (service.scaleY * service.arrow1.getWidth()),
				(int) (service.scaleY * service.arrow1.getHeight()), true);
		service.handAngleA = 0.0F;
		// 中央に表示
		service.tickX = service.tickSpacing / 2.0F - service.arrow1.getHeight() / 2
				+ service.dateOffset + paramFloat;
		// The frame is drawn at x 0 with its vertical centre at tickSpacing / 2 + dateOffset +
		// centerY, the dial centre every dial part uses.
		service.faceCanvas.drawBitmap(service.arrow1, service.handAngleA, service.tickX, null);
		if (service.arrow1 != null) {
			service.arrow1.recycle();
			service.arrow1 = null;
		}
		// 2.目盛り
		if (service.backgroundIndex == 0) {
			service.arrow1 = BitmapFactory.decodeResource(
					localResources, R.drawable.bn_1);
			service.arrow1 = service.arrow1.copy(Bitmap.Config.ARGB_8888, true);
		} else {
			service.arrow1 = BitmapFactory.decodeResource(
					localResources, R.drawable.bn_2);
			service.arrow1 = service.arrow1.copy(Bitmap.Config.ARGB_8888, true);
		}
		service.arrow1 = Bitmap.createScaledBitmap(service.arrow1, (int) (service.scaleY * service.arrow1.getWidth()),
				(int) (service.scaleY * service.arrow1.getHeight()), true);

		// 中央から下方向
		int i = (int) Math.ceil(
				(service.secondHandLength / 2.0F - paramFloat)
				/ (service.arrow1.getHeight() / 2)
		);
		// Tiles step by half their height, so neighbours overlap by half. The count covers the
		// space from the dial centre down, secondHandLength / 2 - centerY, in half-tile steps. A
		// 1920 px display, centerY 0 and a 400 px tile give ceil(960 / 200) = 5 tiles, at 0, 200,
		// 400, 600 and 800 below the centre; getHeight() / 2 is integer division, so an odd height
		// rounds the step down.
		for (int j = 0; j < i; j++) {
			service.tickX = (service.tickSpacing / 2.0F + service.arrow1.getHeight() * j / 2
					+ service.dateOffset + paramFloat);
			service.handAngleA = 0.0F;
			service.faceCanvas.drawBitmap(service.arrow1, service.handAngleA, service.tickX, null);
		}

		// 上下反転して中央から上方向
		Matrix localMatrix = new Matrix();
		// Flipping vertically makes the upper half a mirror image of the lower.
		localMatrix.preScale(1.0F, -1.0F);
		service.arrow1 = Bitmap.createBitmap(service.arrow1, 0, 0,
				service.arrow1.getWidth(),
				service.arrow1.getHeight(), localMatrix, true);
		i = (int) Math.ceil(
				(service.secondHandLength / 2.0F + paramFloat)
				/ (service.arrow1.getHeight() / 2)
		);
		// Upper tiles go at centre - h * j / 2 - h, so the first one ends exactly at the dial
		// centre where the lower run begins. The count uses secondHandLength / 2 + centerY, the
		// space above the centre; with centerY -395 (dial moved up), fewer tiles go up and more go
		// down.
		for (int j = 0; j < i; j++) {
			service.tickX = (service.tickSpacing / 2.0F - service.arrow1.getHeight() * j / 2
					- service.arrow1.getHeight() + service.dateOffset + paramFloat);
			service.handAngleA = 0.0F;
			service.faceCanvas.drawBitmap(service.arrow1, service.handAngleA, service.tickX, null);
		}

		// Shading covers the whole bitmap with the gradient paint, before the night tint and
		// before any dial part is added.
		if (service.showShading) {
			service.faceCanvas.drawRect(0.0F, 0.0F, service.angleZ,
					service.secondHandLength, paramPaint);
		}

		Paint localPaint = new Paint();
		localPaint.setColor(-1728053248);
		// A forced night theme tints glass1 itself; with auto-night instead, glass1 keeps the day
		// look and the tint goes only into the glass2 copy below.
		if (service.nightTheme) {
			service.faceCanvas.drawRect(0.0F, 0.0F, service.angleZ,
					service.secondHandLength, localPaint);
		}
		if ((service.nightByHour) & (!service.nightTheme)) {
			// glass2 copies the finished day background and then receives the tint, so both
			// backgrounds share one set of tiles. handCanvas stays bound to it for
			// loadNightClockBitmaps, which draws the night dial parts there; this condition
			// matches the one initLayout tests before calling that method.
			service.glass2 = Bitmap.createBitmap(service.glass1);
			service.glass2 = service.glass2.copy(Bitmap.Config.ARGB_8888, true);
			service.handCanvas = new Canvas(service.glass2);
			service.handCanvas.drawRect(0.0F, 0.0F, service.angleZ,
					service.secondHandLength, localPaint);
		}
		if (service.arrow1 != null) {
			service.arrow1.recycle();
			service.arrow1 = null;
		}
	}

	// 時計の画像ロード（日中）
	private void loadClockBitmaps() {
		// Computes the dial scale and vertical position and builds the background gradient. It has
		// the background built, draws the dial centre, numerals and case onto glass1 through
		// faceCanvas, loads the glass image and the three day hands, and finishes with the day
		// badges. Each dial part is decoded into arrow2, scaled, drawn and recycled before the
		// next one is decoded.
		Resources localResources = service.getResources();
		Paint localPaint = new Paint();

		if (service.arrow2 != null) {
			service.arrow2.recycle();
			service.arrow2 = null;
		}
		if (service.clockBackgroundIndex == 0) {
			// 1.中央
			if(service.nightTheme) {
				service.arrow2 = BitmapFactory.decodeResource(localResources, R.drawable.cl_b_l_n_1);
			} else {
				service.arrow2 = BitmapFactory.decodeResource(localResources, R.drawable.cl_b_l_d_1);
			}
		} else {
			if(service.nightTheme) {
				service.arrow2 = BitmapFactory.decodeResource(localResources, R.drawable.cl_b_n_2);
			} else {
				service.arrow2 = BitmapFactory.decodeResource(localResources, R.drawable.cl_b_d_2);
			}
		}
		// The base scale maps an 800 px short side to 1: a 1080 px wide portrait screen gives
		// 1.35, a 720 px one 0.9.
		if (service.shortSide < 800.0F) {
			service.scaleX = (service.shortSide / 800.0F);
		} else {
			service.scaleX = (service.shortSide / 800.0F);
		}

		// pref_clock_scale values 1, 2 and 3 shrink the scale (shortSide / 800) to 90, 70 and 50
		// percent. On a 1080 px short side, value 2 gives 1.35 * 0.7 = 0.945.
		if (service.scaleIndex == 1) {
			service.scaleX *= 0.9F;
		} else if (service.scaleIndex == 2) {
			service.scaleX *= 0.7F;
		} else if (service.scaleIndex == 3) {
			service.scaleX *= 0.5F;
		}

		// f is the height the dial is aligned with: the screen width in portrait, or the scaled
		// dial-centre image height in landscape.
		float f = service.shortSide;
		if (!service.portrait) {
			f = service.arrow2.getHeight() * service.scaleX;
		}

		// Alignment 1 lifts the dial so a band of height f touches the top of the usable area. For
		// a 1080 x 1920 display with a 50 px top margin, tickSpacing is 1870 and centerY = -(935 -
		// 540) = -395, putting the centre 540 px below the margin. Alignment 2 pushes it down by
		// the same amount.
		if (service.clockAlignIndex == 1) {
			service.centerY = -(service.tickSpacing / 2.0F - f / 2.0F);
			localPaint.setShader(null);
			Shader.TileMode localTileMode = Shader.TileMode.CLAMP;
			float f5 = service.secondHandLength;
			int[] arrayOfInt = new int[6];
			arrayOfInt[0] = Color.BLACK;
			// 0x11000000 : 17
			arrayOfInt[1] = 285212672;
			// 0x55000000 : 85
			arrayOfInt[3] = 1426063360;
			// -1442840576 : AA
			arrayOfInt[4] = -1442840576;
			arrayOfInt[5] = Color.BLACK;
			// With null positions LinearGradient spreads the six colours evenly, at 0, 20, 40, 60,
			// 80 and 100 percent of the display height; slots never assigned keep Java's default
			// 0, which is Color.TRANSPARENT.
			LinearGradient localGradient = new LinearGradient(0.0F, 0.0F, 0.0F, f5, arrayOfInt, null, localTileMode);
			localPaint.setShader(localGradient);
		} else if (service.clockAlignIndex == 2) {
			service.centerY = (service.tickSpacing / 2.0F - f / 2.0F);
			localPaint.setShader(null);
			Shader.TileMode localTileMode = Shader.TileMode.CLAMP;
			float f2 = service.secondHandLength;
			int[] arrayOfInt = new int[6];
			arrayOfInt[0] = Color.BLACK;
			// -1442840576 : AA
			arrayOfInt[1] = -1442840576;
			// 0x55000000 : 85
			arrayOfInt[2] = 1426063360;
			// 0x11000000 : 17
			arrayOfInt[4] = 285212672;
			arrayOfInt[5] = Color.BLACK;
			LinearGradient localGradient = new LinearGradient(0.0F, 0.0F, 0.0F, f2, arrayOfInt, null, localTileMode);
			localPaint.setShader(localGradient);
		} else {
			service.centerY = 0.0F;
			localPaint.setShader(null);
			Shader.TileMode localTileMode = Shader.TileMode.CLAMP;
			float f3 = service.secondHandLength;
			int[] arrayOfInt = new int[6];
			arrayOfInt[0] = Color.BLACK;
			// 0x99000000 : 153
			arrayOfInt[1] = -1728053248;
			// 0x33000000 : 51
			arrayOfInt[4] = 855638016;
			arrayOfInt[5] = Color.BLACK;
			LinearGradient localGradient = new LinearGradient(0.0F, 0.0F, 0.0F, f3, arrayOfInt, null, localTileMode);
			localPaint.setShader(localGradient);
		}

		// Landscape without rotation replaces the vertical gradient with a horizontal one across
		// the width, with black at both side edges.
		if (!service.rotateBackground & !service.portrait) {
			localPaint.setShader(null);
			Shader.TileMode localTileMode = Shader.TileMode.CLAMP;
			float f4 = service.angleZ;
			int[] arrayOfInt = new int[6];
			arrayOfInt[0] = Color.BLACK;
			// 0x55000000 : 85
			arrayOfInt[1] = 1426063360;
			arrayOfInt[4] = 1426063360;
			arrayOfInt[5] = Color.BLACK;
			LinearGradient localGradient = new LinearGradient(0.0F, 0.0F, f4, 0.0F, arrayOfInt, null, localTileMode);
			localPaint.setShader(localGradient);
		}

		// The same condition picks the builder: the horizontal image set for unrotated landscape,
		// the vertical one otherwise. Both leave faceCanvas bound to a fresh glass1, which the
		// dial parts below are drawn on.
		if (!service.rotateBackground & !service.portrait) {
			drawLandscapeBackground(localPaint, service.centerY);
		} else {
			drawBackground(localPaint, service.centerY);
		}

		// 2.中央の丸
		if (service.scaleX != 1.0F) {
			service.arrow2 = Bitmap.createScaledBitmap(service.arrow2,
					(int) (service.scaleX * service.arrow2.getWidth()),
					(int) (service.scaleX * service.arrow2.getHeight()), true);
		}
		// Each dial part is centred on (angleZ / 2, tickSpacing / 2 + dateOffset + centerY). Its
		// top-left is kept in fields so loadNightClockBitmaps can draw the night version at the
		// same place; for a 1080 px image on a 1080 px screen, x is 0.
		service.handAngleC = service.angleZ / 2.0F - service.arrow2.getWidth() / 2;
		service.sizeB = service.tickSpacing / 2.0F - service.arrow2.getHeight() / 2
				+ service.centerY + service.dateOffset;
		service.faceCanvas.drawBitmap(service.arrow2, service.handAngleC, service.sizeB, null);
		if (service.arrow2 != null) {
			service.arrow2.recycle();
			service.arrow2 = null;
		}
		// 3.数字
		if (service.digitsIndex == 0) {
			if(service.nightTheme) {
				service.arrow2 = BitmapFactory.decodeResource(localResources,
						R.drawable.di_l_n_1);
			} else {
				service.arrow2 = BitmapFactory.decodeResource(localResources,
						R.drawable.di_l_d_1);
			}
		} else {
			if(service.nightTheme) {
				service.arrow2 = BitmapFactory.decodeResource(localResources,
						R.drawable.di_n_2);
			} else {
				service.arrow2 = BitmapFactory.decodeResource(localResources,
						R.drawable.di_d_2);
			}
		}
		if (service.scaleX != 1.0F) {
			service.arrow2 = Bitmap.createScaledBitmap(service.arrow2,
					(int) (service.scaleX * service.arrow2.getWidth()),
					(int) (service.scaleX * service.arrow2.getHeight()), true);
		}
		service.dialDigitsX = service.angleZ / 2.0F - service.arrow2.getWidth() / 2;
		service.dialDigitsY = service.tickSpacing / 2.0F - service.arrow2.getHeight() / 2
				+ service.centerY + service.dateOffset;
		service.faceCanvas.drawBitmap(service.arrow2, service.dialDigitsX, service.dialDigitsY, null);
		
		if (service.arrow2 != null) {
			service.arrow2.recycle();
			service.arrow2 = null;
		}
		// 4.外枠
		if(service.nightTheme) {
			service.arrow2 = BitmapFactory.decodeResource(localResources, R.drawable.ca_l_n_1);
		} else {
			service.arrow2 = BitmapFactory.decodeResource(localResources, R.drawable.ca_l_d_1);
		}
		

		if (service.scaleX != 1.0F) {
			service.arrow2 = Bitmap.createScaledBitmap(service.arrow2,
					(int) (service.scaleX * service.arrow2.getWidth()),
					(int) (service.scaleX * service.arrow2.getHeight()), true);
		}
		service.handAngleB = service.angleZ / 2.0F - service.arrow2.getWidth() / 2;
		service.sizeA = service.tickSpacing / 2.0F - service.arrow2.getHeight() / 2
				+ service.centerY + service.dateOffset;
		service.faceCanvas.drawBitmap(service.arrow2, service.handAngleB, service.sizeA, null);
		if (service.arrow2 != null) {
			service.arrow2.recycle();
			service.arrow2 = null;
		}
		
		// 5.ガラス
		service.caseImage = BitmapFactory.decodeResource(localResources, R.drawable.gl_3);
		if (service.scaleX != 1.0F) {
			service.caseImage = Bitmap.createScaledBitmap(service.caseImage,
					(int) (service.scaleX * service.caseImage.getWidth()),
					(int) (service.scaleX * service.caseImage.getHeight()), true);
		}
		service.tickY = service.angleZ / 2.0F - service.caseImage.getWidth() / 2;
		service.ratioA = service.tickSpacing / 2.0F - service.caseImage.getHeight() / 2
				+ service.dateOffset + service.centerY;
		// digit1, hand1 and face1 are always loaded together below, so a non-null digit1 means the
		// other two exist and all three can be recycled.
		if (service.digit1 != null) {
			service.face1.recycle();
			service.face1 = null;
			service.hand1.recycle();
			service.hand1 = null;
			service.digit1.recycle();
			service.digit1 = null;
		}

		if (service.secondHandIndex == 0) {
			if (service.nightTheme) {
				service.digit1 = BitmapFactory.decodeResource(localResources, R.drawable.ar_s_l_n_1);
			} else {
				service.digit1 = BitmapFactory.decodeResource(localResources, R.drawable.ar_s_l_d_1);
			}

		} else {
			if (service.nightTheme) {
				service.digit1 = BitmapFactory.decodeResource(localResources, R.drawable.ar_s_n_2);
			} else {
				service.digit1 = BitmapFactory.decodeResource(localResources, R.drawable.ar_s_d_2);
			}

		}

		if (service.hourMinuteHandIndex == 0) {
			if (service.nightTheme) {
				service.hand1 = BitmapFactory.decodeResource(localResources, R.drawable.ar_m_l_n_1);
			} else {
				service.hand1 = BitmapFactory.decodeResource(localResources, R.drawable.ar_m_l_d_1);
			}
			if (service.nightTheme) {
				service.face1 = BitmapFactory.decodeResource(localResources, R.drawable.ar_h_l_n_1);
			} else {
				service.face1 = BitmapFactory.decodeResource(localResources, R.drawable.ar_h_l_d_1);
			}
		} else {
			if (service.nightTheme) {
				service.hand1 = BitmapFactory.decodeResource(localResources, R.drawable.ar_m_n_2);
			} else {
				service.hand1 = BitmapFactory.decodeResource(localResources, R.drawable.ar_m_d_2);
			}
			if (service.nightTheme) {
				service.face1 = BitmapFactory.decodeResource(localResources, R.drawable.ar_h_n_2);
			} else {
				service.face1 = BitmapFactory.decodeResource(localResources, R.drawable.ar_h_d_2);
			}
		}
		if (service.scaleX != 1.0F) {
			service.digit1 = Bitmap.createScaledBitmap(service.digit1,
					(int) (service.scaleX * service.digit1.getWidth()),
					(int) (service.scaleX * service.digit1.getHeight()), true);
			service.hand1 = Bitmap.createScaledBitmap(service.hand1,
					(int) (service.scaleX * service.hand1.getWidth()),
					(int) (service.scaleX * service.hand1.getHeight()), true);
			service.face1 = Bitmap.createScaledBitmap(service.face1,
					(int) (service.scaleX * service.face1.getWidth()),
					(int) (service.scaleX * service.face1.getHeight()), true);
		}

		// The badges use the same scale as the dial, and loadDateBitmaps also reads centerY
		// computed above, so it must run after it.
		loadDateBitmaps(service.scaleX);
	}

	// 日付パーツの読み込み（夜間）
	private void loadNightDateBitmaps(float paramFloat) {
		// Fills background2 and colorImage with night badges using the same sprite lookup and
		// scaling as loadDateBitmaps, but never sets positions. drawTextAndDate therefore places
		// the night badges at the positions the day pass computed.
		if (service.background2 != null) {
			service.background2.recycle();
			service.background2 = null;
		}

		if (service.colorImage != null) {
			service.colorImage.recycle();
			service.colorImage = null;
		}

		Bitmap localBitmap2;
		Bitmap localBitmap1;
		if (service.dateIndex == 0) {
			// 1.ガラス枠
			service.background2 = BitmapFactory.decodeResource(service.getResources(), R.drawable.da_ca_n_1);
			service.background2 = service.background2.copy(Bitmap.Config.ARGB_8888, true);
			service.colorImage = Bitmap.createBitmap(service.background2);
			service.colorImage = service.colorImage.copy(Bitmap.Config.ARGB_8888, true);
			// 2.日付
			localBitmap2 = BitmapFactory.decodeResource(service.getResources(), R.drawable.da_di_d_1);
			// 3.曜日
			localBitmap1 = BitmapFactory.decodeResource(service.getResources(), R.drawable.we_di_d_1);
		} else {
			// 1.ガラス枠
			service.background2 = BitmapFactory.decodeResource(service.getResources(), R.drawable.da_ca_n_2);
			service.background2 = service.background2.copy(Bitmap.Config.ARGB_8888, true);
			service.colorImage = Bitmap.createBitmap(service.background2);
			service.colorImage = service.colorImage.copy(Bitmap.Config.ARGB_8888, true);
			// 2.日付
			localBitmap2 = BitmapFactory.decodeResource(service.getResources(), R.drawable.da_di_n_2);
			// 3.曜日
			localBitmap1 = BitmapFactory.decodeResource(service.getResources(), R.drawable.we_di_n_2);
		}
		Canvas localCanvas1 = new Canvas(service.background2);
		Canvas localCanvas2 = new Canvas(service.colorImage);
		Calendar localCalendar = Calendar.getInstance();
		// Updating dayOfMonth here as well keeps the midnight check in drawTextAndDate consistent
		// whichever loader ran last.
		service.dayOfMonth = localCalendar.get(Calendar.DATE);
		service.dayOfWeek = localCalendar.get(Calendar.DAY_OF_WEEK);

		// Same grid lookup as the day badges: day 23 reads the 50 px cell at (100, 100).
		int digitWidth = (service.dayOfMonth - 1) % 10 * 50;
		int digitHeight = ((service.dayOfMonth - (service.dayOfMonth - 1) % 10)/ 10 * 50);
		int weekWidth = (service.dayOfWeek - 1) * 50;
		
		int digitX = service.background2.getWidth() / 2 - 25;
		int digitY = service.background2.getWidth() / 2 - 25;

		Rect localRect2 = new Rect(digitWidth, digitHeight, digitWidth + 50, digitHeight + 50);
		Rect localRect1 = new Rect(weekWidth, 0, weekWidth + 50, 50);
		Rect localRect3 = new Rect(digitX, digitY, digitX + 50, digitY + 50);
		localCanvas1.drawBitmap(localBitmap2, localRect2, localRect3, null);
		localCanvas2.drawBitmap(localBitmap1, localRect1, localRect3, null);

		if (paramFloat != 1.0F) {
			service.background2 = Bitmap.createScaledBitmap(service.background2,
					(int) (paramFloat * service.background2.getWidth()),
					(int) (paramFloat * service.background2.getHeight()), true);
			service.colorImage = Bitmap.createScaledBitmap(service.colorImage,
					(int) (paramFloat * service.colorImage.getWidth()),
					(int) (paramFloat * service.colorImage.getHeight()), true);
		}
	}

	/**
	 * The night paints and images are used while nightNow is set. showDate shows the date
	 * badge and showWeekday the weekday badge.
	 */
	private void drawTextAndDate(Canvas paramCanvas) {
		// Text lies under the hands because drawAll calls this before drawHands.
		if (service.showText) {
			if (service.nightNow) {
				paramCanvas.drawText(service.upperText, service.upperTextX,
						service.upperTextY, service.nightUpperTextPaint);
				paramCanvas.drawText(service.lowerText, service.lowerTextX,
						service.lowerTextY, service.nightLowerTextPaint);
			} else {
				paramCanvas.drawText(service.upperText, service.upperTextX,
						service.upperTextY, service.upperTextPaint);
				paramCanvas.drawText(service.lowerText, service.lowerTextX,
						service.lowerTextY, service.lowerTextPaint);
			}
		}

		// With both badges hidden no midnight check runs; enabling one raises needsLayout, and the
		// rebuild reloads the badges for the current date.
		if (service.showDate | service.showWeekday) {
			Calendar localCalendar = Calendar.getInstance();
			// A differing day of month means midnight has passed, so both badge sets are rebuilt.
			// loadDateBitmaps updates dayOfMonth, so the rebuild happens once per day.
			service.today = localCalendar.get(Calendar.DATE);
			// 日付が変わったら日付パーツを作り直す
			if (service.today != service.dayOfMonth) {
				// Both sets are rebuilt even when only one is shown, so a later switch of nightNow
				// shows badges for the current date.
				loadDateBitmaps(service.scaleX);
				loadNightDateBitmaps(service.scaleX);
			}

			if (service.nightNow) {
				if (service.showDate) {
					paramCanvas.drawBitmap(service.background2,
							service.handAngleD, service.sizeC, null);
				}
				if (service.showWeekday) {
					paramCanvas.drawBitmap(service.colorImage,
							service.shadowOffsetX, service.ratioH, null);
				}
			} else {
				if (service.showDate) {
					paramCanvas.drawBitmap(service.background1,
							service.handAngleD, service.sizeC, null);
				}
				if (service.showWeekday) {
					paramCanvas.drawBitmap(service.themeImage,
							service.shadowOffsetX, service.ratioH, null);
				}
			}
		}
	}

	/**
	 * Landscape counterpart of drawBackground: the frame is scaled to the display height and
	 * centred across, and tiles run right and left from the screen's horizontal centre. Shading,
	 * tint and the glass2 copy follow the same rules as in portrait.
	 */
	private void drawLandscapeBackground(Paint paramPaint, float paramFloat) {
		Resources localResources = service.getResources();
		Paint localPaint;
		if (service.glass1 != null) {
			service.glass1.recycle();
			service.glass1 = null;
		}
		if (service.glass2 != null) {
			service.glass2.recycle();
			service.glass2 = null;
		}

		service.glass1 = Bitmap.createBitmap((int) service.angleZ,
				(int) service.secondHandLength, Bitmap.Config.ARGB_8888);
		service.glass1.eraseColor(Color.BLACK);
		if (service.faceCanvas != null) {
			service.faceCanvas = null;
		}
		service.faceCanvas = new Canvas(service.glass1);
		if (service.handCanvas != null) {
			service.handCanvas = null;
		}
		if (service.arrow1 != null) {
			service.arrow1.recycle();
			service.arrow1 = null;
		}

		// 横長
		if (service.backgroundIndex == 0) {
			// 1.外枠
			service.arrow1 = BitmapFactory.decodeResource(
					localResources, R.drawable.bnp_l_1);
			service.arrow1 = service.arrow1.copy(Bitmap.Config.ARGB_8888, true);
		} else {
			// 1.外枠
			service.arrow1 = BitmapFactory.decodeResource(
					localResources, R.drawable.bnp_l_2);
			service.arrow1 = service.arrow1.copy(Bitmap.Config.ARGB_8888, true);
		}
		// 画面高さに合わせる（横長画像なのでheightを基準に）
		service.scaleY = service.secondHandLength
				/ service.arrow1.getHeight();
		// scaleY is display height over image height: a 540 px tall image on a 1080 px tall
		// display gives 2.0, also applied to the tiles below.
		service.arrow1 = Bitmap.createScaledBitmap(service.arrow1, (int) (service.scaleY * service.arrow1.getWidth()),
				(int) (service.scaleY * service.arrow1.getHeight()), true);
		// 中央に表示
		service.handAngleA = service.angleZ / 2.0F - service.arrow1.getWidth() / 2;
		service.tickX = 0.0F;
		// The frame spans the full height from y 0 and is centred horizontally.
		service.faceCanvas.drawBitmap(service.arrow1, service.handAngleA, service.tickX, null);
		if (service.arrow1 != null) {
			service.arrow1.recycle();
			service.arrow1 = null;
		}
		// 2.目盛り
		if (service.backgroundIndex == 0) {
			service.arrow1 = BitmapFactory.decodeResource(
					localResources, R.drawable.bn_l_1);
			service.arrow1 = service.arrow1.copy(Bitmap.Config.ARGB_8888, true);
		} else {
			service.arrow1 = BitmapFactory.decodeResource(
					localResources, R.drawable.bn_l_2);
			service.arrow1 = service.arrow1.copy(Bitmap.Config.ARGB_8888, true);
		}
		service.arrow1 = Bitmap.createScaledBitmap(service.arrow1, (int) (service.scaleY * service.arrow1.getWidth()),
				(int) (service.scaleY * service.arrow1.getHeight()), true);
		
		// 右方向
		int k = (int) Math.ceil(
				service.angleZ / 2.0F / (service.arrow1.getWidth() / 2));
		int i = 0;
		// The while loop draws k right-hand tiles from the centre, each half a tile width further
		// along. A 1920 px display and a 600 px tile give ceil(960 / 300) = 4 tiles at centre + 0,
		// 300, 600 and 900. Once i reaches k it mirrors the strip, draws the left run, adds the
		// overlays and returns from inside the inner loop.
		while (true) {
			if (i >= k) {
				Matrix localMatrix = new Matrix();
				localMatrix.preScale(-1.0F, 1.0F);
				service.arrow1 = Bitmap.createBitmap(service.arrow1, 0, 0,
						service.arrow1.getWidth(),
						service.arrow1.getHeight(),
						localMatrix, true);

				k = (int) Math
						.ceil(service.angleZ / 2.0F / (service.arrow1.getWidth() / 2));
				// 左方向
				for (i = 0;; i++) {
					if (i >= k) {
						if (service.showShading) {
							service.faceCanvas.drawRect(0.0F, 0.0F,
									service.angleZ, service.secondHandLength,
									paramPaint);
						}
						localPaint = new Paint();
						localPaint.setColor(-1728053248);
						if (service.nightTheme) {
							service.faceCanvas.drawRect(0.0F, 0.0F,
									service.angleZ, service.secondHandLength,
									localPaint);
						}
						if ((service.nightByHour) & (!service.nightTheme)) {
							service.glass2 = Bitmap.createBitmap(service.glass1);
							service.glass2 = service.glass2.copy(
									Bitmap.Config.ARGB_8888, true);
							service.handCanvas = new Canvas(service.glass2);
							service.handCanvas.drawRect(0.0F, 0.0F,
									service.angleZ, service.secondHandLength,
									localPaint);
						}
						if (service.arrow1 != null) {
							service.arrow1.recycle();
							service.arrow1 = null;
						}
						return;
					}
					// Mirrored tiles go at centre - w * i / 2 - w, so the first one ends at the
					// centre where the right-hand run starts.
					service.handAngleA = service.angleZ / 2.0F - service.arrow1.getWidth()
							* i / 2 - service.arrow1.getWidth();
					service.tickX = 0.0F;
					service.faceCanvas.drawBitmap(service.arrow1,
							service.handAngleA, service.tickX, null);
				}
			}
			service.handAngleA = service.angleZ / 2.0F + service.arrow1.getWidth() * i / 2;
			service.tickX = 0.0F;
			service.faceCanvas
					.drawBitmap(service.arrow1, service.handAngleA, service.tickX, null);
			i++;
		}
	}

	/**
	 * Draws the night dial centre, numerals and case onto glass2 through handCanvas at the
	 * positions from loadClockBitmaps, then loads night hands and badges. It needs handCanvas,
	 * which the background builders create under the same condition initLayout tests before
	 * calling this, and it needs scaleX and the day positions, so it must follow loadClockBitmaps.
	 */
	private void loadNightClockBitmaps() {
		Resources localResources = service.getResources();
		if (service.arrow2 != null) {
			service.arrow2.recycle();
			service.arrow2 = null;
		}

		// 1.中央
		if (service.clockBackgroundIndex == 0) {
			service.arrow2 = BitmapFactory.decodeResource(localResources,
					R.drawable.cl_b_l_n_1);
		} else {
			service.arrow2 = BitmapFactory.decodeResource(localResources,
					R.drawable.cl_b_n_2);
		}
		if (service.scaleX != 1.0F) {
			service.arrow2 = Bitmap.createScaledBitmap(service.arrow2,
					(int) (service.scaleX * service.arrow2.getWidth()),
					(int) (service.scaleX * service.arrow2.getHeight()), true);
		}

		service.handCanvas.drawBitmap(service.arrow2, service.handAngleC, service.sizeB, null);
		if (service.arrow2 != null) {
			service.arrow2.recycle();
			service.arrow2 = null;
		}

		// 2.数字
		if (service.digitsIndex == 0) {
			service.arrow2 = BitmapFactory.decodeResource(localResources,
					R.drawable.di_l_n_1);
		} else {
			service.arrow2 = BitmapFactory.decodeResource(localResources,
					R.drawable.di_n_2);
		}

		if (service.scaleX != 1.0F) {
			service.arrow2 = Bitmap.createScaledBitmap(service.arrow2,
					(int) (service.scaleX * service.arrow2.getWidth()),
					(int) (service.scaleX * service.arrow2.getHeight()), true);
		}

		service.handCanvas.drawBitmap(service.arrow2, service.dialDigitsX, service.dialDigitsY, null);
		if (service.arrow2 != null) {
			service.arrow2.recycle();
			service.arrow2 = null;
		}
		// 3.外枠
		service.arrow2 = BitmapFactory.decodeResource(localResources,
				R.drawable.ca_l_n_1);
		if (service.scaleX != 1.0F) {
			service.arrow2 = Bitmap.createScaledBitmap(service.arrow2,
					(int) (service.scaleX * service.arrow2.getWidth()),
					(int) (service.scaleX * service.arrow2.getHeight()), true);
		}
		service.handCanvas.drawBitmap(service.arrow2, service.handAngleB, service.sizeA, null);
		if (service.arrow2 != null) {
			service.arrow2.recycle();
			service.arrow2 = null;
		}
		// 4.針
		if (service.digit2 != null) {
			service.face2.recycle();
			service.face2 = null;
			service.hand2.recycle();
			service.hand2 = null;
			service.digit2.recycle();
			service.digit2 = null;
		}
		if (service.secondHandIndex == 0) {
			service.digit2 = BitmapFactory.decodeResource(localResources,
					R.drawable.ar_s_l_n_1);
		} else {
			service.digit2 = BitmapFactory.decodeResource(localResources,
					R.drawable.ar_s_n_2);
		}
		if (service.hourMinuteHandIndex == 0) {
			service.hand2 = BitmapFactory.decodeResource(localResources,
					R.drawable.ar_m_l_n_1);
			service.face2 = BitmapFactory.decodeResource(localResources,
					R.drawable.ar_h_l_n_1);
		} else {
			service.hand2 = BitmapFactory.decodeResource(localResources,
					R.drawable.ar_m_n_2);
			service.face2 = BitmapFactory.decodeResource(localResources,
					R.drawable.ar_h_n_2);
		}
		if (service.scaleX != 1.0F) {
			service.digit2 = Bitmap.createScaledBitmap(service.digit2,
					(int) (service.scaleX * service.digit2.getWidth()),
					(int) (service.scaleX * service.digit2.getHeight()), true);
			service.hand2 = Bitmap.createScaledBitmap(service.hand2,
					(int) (service.scaleX * service.hand2.getWidth()),
					(int) (service.scaleX * service.hand2.getHeight()), true);
			service.face2 = Bitmap.createScaledBitmap(service.face2,
					(int) (service.scaleX * service.face2.getWidth()),
					(int) (service.scaleX * service.face2.getHeight()), true);
		}
		// Badges come first, then computeNightHandPivots, which measures the freshly scaled night
		// hands.
		loadNightDateBitmaps(service.scaleX);
		computeNightHandPivots();
	}

	// 各パーツ描画
	private void drawAll(Canvas paramCanvas) {

		// needsLayout is the rebuild flag. Preference changes set it and initLayout clears it, so
		// the costly bitmap rebuild happens on the next frame instead of inside the listener.
		if (service.needsLayout) {
			initLayout();
		}
		// Night mode is re-evaluated every frame, so crossing nightStartHour or dayStartHour
		// switches bitmaps without a rebuild.
		updateNightMode();

		// glass2 exists only in auto-night mode, and nightNow can only be true in that same mode,
		// so this branch never meets an unbuilt bitmap.
		if (service.nightNow) {
			paramCanvas.drawBitmap(service.glass2, 0.0F, 0.0F, null);
		} else {
			paramCanvas.drawBitmap(service.glass1, 0.0F, 0.0F, null);
		}
		// Order sets stacking: background, then text and badges, then hands, then the black bars,
		// which cover anything in the top margin and in the strip from secondHandLength downward.
		drawTextAndDate(paramCanvas);
		drawHands(paramCanvas);
		// The top bar covers 0 to topBarHeight, the same height as dateOffset, by which every dial
		// element is pushed down.
		paramCanvas.drawRect(0.0F, 0.0F, service.angleZ,
				service.topBarHeight, service.barPaint);
		paramCanvas.drawRect(0.0F, service.secondHandLength, service.angleZ,
				service.secondHandLength + service.bottomBarHeight,
				service.barPaint);
	}

	/**
	 * Rebuilds every size, paint and bitmap from the current display and preferences. The "zero"
	 * key matches no preference, so the read-all flag reloads every setting except pref_theme. The
	 * mark flag is off, so needsLayout is left alone until it is cleared at the end.
	 */
	private void initLayout() {
		// 画像サイズ
		service.scaleX = 1.0F;
		service.scaleY = 1.0F;
		// badgeDistance is the badge offset at scale 1; the badge and text positions multiply it
		// by scaleX.
		service.badgeDistance = 110.0F;

		// 読み込み
		applyPreference(prefs, "zero", false, true);

		Resources localResources = service.getResources();
		// getDefaultDisplay gives the display size rather than the surface size passed to
		// onSurfaceChanged; glass1, the gradients and the dial centre are all built from it.
		Display localDisplay = ((WindowManager) service
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		// 画面サイズ取得
		service.angleZ = localDisplay.getWidth();
		// tickSpacing starts as the display height and loses dateOffset below, leaving the usable
		// height; secondHandLength keeps the full height for bitmap and gradient sizes.
		service.tickSpacing = localDisplay.getHeight();
		service.secondHandLength = localDisplay.getHeight();

		// Margin
		service.topBarHeight = (int) Math.ceil(25.0F * localResources
				.getDisplayMetrics().density);
		// At density 2.0 the margins are 50 px at the top (topBarHeight and dateOffset) and 120 px
		// at the bottom (bottomBarHeight).
		service.bottomBarHeight = (int) Math.ceil(60.0F * localResources
				.getDisplayMetrics().density);
		service.dateOffset = (int) Math.ceil(25.0F * localResources
				.getDisplayMetrics().density);
		// For a 1080 x 1920 display at density 2.0, tickSpacing becomes 1870, so portrait is true
		// and shortSide is 1080. A 1920 x 1080 display gives 1030, portrait false and shortSide
		// 1030.
		service.tickSpacing -= service.dateOffset;

		// The layout is portrait when the width is smaller than the usable height. shortSide is
		// then the shorter side, which sets the image scale later.
		if (service.angleZ < service.tickSpacing) {
			service.portrait = true;
			service.shortSide = service.angleZ;
		} else {
			service.portrait = false;
			service.shortSide = service.tickSpacing;
		}

		/////////////////////////////////////////////////////////////////////////////
		// 文字設定
		/////////////////////////////////////////////////////////////////////////////
		service.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		service.textPaint.setTextSize(25.0F);
		service.textPaint.setColor(Color.WHITE);

		/////////////////////////////////////////////////////////////////////////////
		// 画像用paint
		service.handPaint = new Paint();
		service.handPaint.setFilterBitmap(true);

		/////////////////////////////////////////////////////////////////////////////
		// 日付設定
		/////////////////////////////////////////////////////////////////////////////
		service.upperTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// These four paints must exist before loadClockBitmaps, because loadDateBitmaps, reached
		// from it, sets their text size to 33 * scaleX; the 30 set here is overwritten then.
		service.upperTextPaint.setTextSize(30.0F);
		service.upperTextPaint.setTextAlign(Paint.Align.CENTER);

		service.lowerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		service.lowerTextPaint.setTextSize(30.0F);
		service.lowerTextPaint.setTextAlign(Paint.Align.CENTER);

		service.nightUpperTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		service.nightUpperTextPaint.setTextSize(30.0F);
		service.nightUpperTextPaint.setTextAlign(Paint.Align.CENTER);

		service.nightLowerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		service.nightLowerTextPaint.setTextSize(30.0F);
		service.nightLowerTextPaint.setTextAlign(Paint.Align.CENTER);

		// 背景画像の読み込み
		updateNightMode();
		// loadClockBitmaps builds glass1 and the day hands, which computeDayHandPivots then
		// measures, so these two calls cannot be swapped.
		loadClockBitmaps();

		computeDayHandPivots();

		// upperTextColorIndex sets the upper text's colour and lowerTextColorIndex the lower's;
		// any value above 4 uses the last pair. The day paint switches to the night colour when
		// the night theme is forced, and the auto-night paint always uses it.
		if (service.upperTextColorIndex == 0) {
			service.upperTextPaint.setColor(-865704346);
			if (service.nightTheme) {
				service.upperTextPaint.setColor(-14540254);
			}
			service.nightUpperTextPaint.setColor(-14540254);
		} else if (service.upperTextColorIndex == 1) {
			service.upperTextPaint.setColor(-573108208);
			if (service.nightTheme) {
				service.upperTextPaint.setColor(-580188152);
			}
			service.nightUpperTextPaint.setColor(-580188152);
		} else if (service.upperTextColorIndex == 2) {
			service.upperTextPaint.setColor(-872415232);
			if (service.nightTheme) {
				service.upperTextPaint.setColor(-872415232);
			}
			service.nightUpperTextPaint.setColor(-872415232);
		} else if (service.upperTextColorIndex == 3) {
			service.upperTextPaint.setColor(-855638017);
			if (service.nightTheme) {
				service.upperTextPaint.setColor(-864946543);
			}
			service.nightUpperTextPaint.setColor(-864946543);
		} else if (service.upperTextColorIndex == 4) {
			service.upperTextPaint.setColor(-870290496);
			if (service.nightTheme) {
				service.upperTextPaint.setColor(-871417496);
			}
			service.nightUpperTextPaint.setColor(-871417496);
		} else {
			service.upperTextPaint.setColor(-1157311701);
			if (service.nightTheme) {
				service.upperTextPaint.setColor(-1157271270);
			}
			service.nightUpperTextPaint.setColor(-1157271270);
		}

		if (service.lowerTextColorIndex == 0) {
			service.lowerTextPaint.setColor(-865704346);
			if (service.nightTheme) {
				service.lowerTextPaint.setColor(-14540254);
			}
			service.nightLowerTextPaint.setColor(-14540254);
		} else if (service.lowerTextColorIndex == 1) {
			service.lowerTextPaint.setColor(-573108208);
			if (service.nightTheme) {
				service.lowerTextPaint.setColor(-580188152);
			}
			service.nightLowerTextPaint.setColor(-580188152);
		} else if (service.lowerTextColorIndex == 2) {
			service.lowerTextPaint.setColor(-872415232);
			if (service.nightTheme) {
				service.lowerTextPaint.setColor(-872415232);
			}
			service.nightLowerTextPaint.setColor(-872415232);
		} else if (service.lowerTextColorIndex == 3) {
			service.lowerTextPaint.setColor(-855638017);
			if (service.nightTheme) {
				service.lowerTextPaint.setColor(-864946543);
			}
			service.nightLowerTextPaint.setColor(-864946543);
		} else if (service.lowerTextColorIndex == 4) {
			service.lowerTextPaint.setColor(-870290496);
			if (service.nightTheme) {
				service.lowerTextPaint.setColor(-871417496);
			}
			service.nightLowerTextPaint.setColor(-871417496);
		} else {
			service.lowerTextPaint.setColor(-872099029);
			if (service.nightTheme) {
				service.lowerTextPaint.setColor(-1157271270);
			}
			service.nightLowerTextPaint.setColor(-1157271270);
		}

		// 夜時計
		if ((service.nightByHour) & (!service.nightTheme)) {
			// Night assets are loaded last, after the day pass has set scaleX, the dial positions
			// and handCanvas.
			loadNightClockBitmaps();
		}
		service.needsLayout = false;
	}

	private void updateNightMode() {
		// 現在時刻へ切り替え
		if ((service.nightByHour) & (!service.nightTheme)) {
			Calendar localCalendar = Calendar.getInstance();
			// HOUR_OF_DAY runs from 0 to 23. Counting midnight as 24 lets a nightStartHour of 24
			// still cover the midnight hour: with 24 and 6, hours 0 to 5 are night and 6 to 23 are
			// day.
			int i = localCalendar.get(Calendar.HOUR_OF_DAY);
			if (i == 0) {
				i = 24;
			}

			// Night runs from nightStartHour round past midnight up to dayStartHour. With
			// the defaults 22 and 6, hours 22, 23, 0 (counted as 24) and 1 to 5 are night, and
			// hours 6 to 21 are day.
			if (((i < service.dayStartHour ? true : false) | (i >= service.nightStartHour ? true : false))) {
				// The test treats night as wrapping past midnight, which needs nightStartHour
				// above dayStartHour; with 2 and 5, every hour satisfies one side and nightNow is
				// always true.
				service.nightNow = true;
			} else {
				service.nightNow = false;
			}
		} else {
			// Without auto-night, or with a forced night theme, nightNow stays false; a forced
			// theme shows through the day bitmaps, which loadClockBitmaps then decodes from night
			// images.
			service.nightNow = false;
		}
	}

	private void computeDayHandPivots() {
		// Pivots are half the bitmap sides, using integer division: a 41 x 400 second hand pivots
		// at (20, 200). The translations put that pivot on the dial centre, so on a 1080 px width
		// x is 540 - 20 = 520.
		service.radiusD = (service.digit1.getWidth() / 2);
		service.ratioM = (service.digit1.getHeight() / 2);
		service.radiusB = (service.hand1.getWidth() / 2);
		service.ratioK = (service.hand1.getHeight() / 2);
		service.shadowOffsetY = (service.face1.getWidth() / 2);
		service.ratioI = (service.face1.getHeight() / 2);
		service.glassX = (service.angleZ / 2.0F - service.radiusD);
		service.ratioF = (service.tickSpacing / 2.0F - service.ratioM
				+ service.dateOffset + service.centerY);
		service.dateX = (service.angleZ / 2.0F - service.radiusB);
		service.ratioD = (service.tickSpacing / 2.0F - service.ratioK
				+ service.dateOffset + service.centerY);
		service.digitX = (service.angleZ / 2.0F - service.shadowOffsetY);
		service.ratioB = (service.tickSpacing / 2.0F - service.ratioI
				+ service.dateOffset + service.centerY);
	}

	private void computeNightHandPivots() {
		// Same computation as the day version, for the night hands; it is called only from
		// loadNightClockBitmaps, right after those hands are loaded and scaled.
		service.strokeA = (service.digit2.getWidth() / 2);
		service.ratioN = (service.digit2.getHeight() / 2);
		service.radiusC = (service.hand2.getWidth() / 2);
		service.ratioL = (service.hand2.getHeight() / 2);
		service.radiusA = (service.face2.getWidth() / 2);
		service.ratioJ = (service.face2.getHeight() / 2);
		service.glassY = (service.angleZ / 2.0F - service.strokeA);
		service.ratioG = (service.tickSpacing / 2.0F - service.ratioN
				+ service.dateOffset + service.centerY);
		service.dateY = (service.angleZ / 2.0F - service.radiusC);
		service.ratioE = (service.tickSpacing / 2.0F - service.ratioL
				+ service.dateOffset + service.centerY);
		service.digitY = (service.angleZ / 2.0F - service.radiusA);
		service.ratioC = (service.tickSpacing / 2.0F - service.ratioJ
				+ service.dateOffset + service.centerY);
	}

	@Override
	public void onDestroy() {
		// Stops the frame loop and unregisters the listener, so preference changes no longer call
		// into this engine once it is destroyed.
		super.onDestroy();
		this.visible = false;
		this.handler.removeCallbacks(this.drawTask);
		this.prefs.unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(
			SharedPreferences paramSharedPreferences, String paramString) {
		// Only field updates and the needsLayout flag happen here; the costly rebuild is left to
		// the next drawAll.
		applyPreference(paramSharedPreferences, paramString, true, false);
	}

	@Override
	public void onSurfaceChanged(SurfaceHolder paramSurfaceHolder,
			int paramInt1, int paramInt2, int paramInt3) {
		super.onSurfaceChanged(paramSurfaceHolder, paramInt1, paramInt2,
				paramInt3);
		// clockBounds, the full surface rectangle for the new width and height, becomes the dirty
		// region drawFrame locks. The layout is rebuilt and a frame drawn at once, so the new size
		// shows without waiting for drawTask.
		service.clockBounds = new Rect(0, 0, paramInt2, paramInt3);
		initLayout();
		drawFrame();
	}

	@Override
	public void onSurfaceDestroyed(SurfaceHolder paramSurfaceHolder) {
		super.onSurfaceDestroyed(paramSurfaceHolder);
		// Stops rescheduling once the surface is gone, since drawFrame could no longer lock a
		// canvas on it.
		this.visible = false;
		this.handler.removeCallbacks(this.drawTask);
	}

	@Override
	public void onVisibilityChanged(boolean paramBoolean) {
		this.visible = paramBoolean;
		// Becoming visible draws at once and restarts the 40 ms chain through drawFrame; hiding
		// cancels the pending post, and with visible false drawFrame would not repost anyway.
		if (paramBoolean == true) {
			drawFrame();
		} else {
			this.handler.removeCallbacks(this.drawTask);
		}
	}
}
