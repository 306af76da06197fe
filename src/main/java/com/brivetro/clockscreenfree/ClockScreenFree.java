/*
 * Runs the clock as an Android live wallpaper. The system calls onCreateEngine, which returns a
 * ClockWallpaperEngine holding a reference to this service. All fields are package-private, so
 * other classes in the package read and write them directly, and no method here touches them.
 * Initial values set here, such as nightTheme, showShading and showText being true and the two
 * text strings, hold until other code replaces them.
 */
package com.brivetro.clockscreenfree;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;

import java.util.Calendar;

// Live wallpaper service; its fields hold the state shared with the engine it creates
public class ClockScreenFree extends WallpaperService {
	@Override
	public Engine onCreateEngine() {
		// Each call makes a new engine bound to this same service, so if the system holds several
		// engines at once, they all share one set of these fields.
		return new ClockWallpaperEngine(this);
	}

    /**
     * The index and hour fields start at the Java default of 0 until assigned.
     */
    int dayStartHour;
	int digitsIndex;
	int dateIndex;
	int scaleIndex;
	int clockBackgroundIndex;
	int hourMinuteHandIndex;
	int backgroundIndex;
	int dateAlignIndex;
    int nightStartHour;
    int glassIndex;
	int secondHandIndex;
	int caseIndex;
	int clockAlignIndex;

	boolean nightTheme = true;

	boolean nightByHour = false;
	boolean showShading = true;
	boolean showDate;
	boolean rotateBackground = false;
	boolean showWeekday;
    boolean showText=true;
	boolean showGlass;
	boolean needsLayout=false;
	int secondHandMove = 0;

	/**
	 * Default texts, used as they stand until other code sets new ones.
	 */
	String upperText = "ANDROID";
	String lowerText = "Watch Sq";

	int topBarHeight;
	int lowerTextColorIndex;
	int upperTextColorIndex;
	float shortSide;
	float hourAngle;
	float minuteAngle;
	float secondAngle;
	float centerX;
	float centerY;
	float clockRadius;

	float handAngleA;
	float handAngleB;
	float handAngleC;
	float handAngleD;

	float tickX;
    float tickY;
	float glassX;
    float glassY;
    float digitX;
    float digitY;
	float dialDigitsX;
	float dialDigitsY;
	float dateX;
    float dateY;

    Calendar calendar;
	Rect clockBounds;
	int dateOffset;
	int dayOfWeek;

	Paint nightUpperTextPaint;
    Paint handPaint;
    Paint textPaint;
    Paint lowerTextPaint;
    Paint auxPaint;
    Paint upperTextPaint;
	Paint barPaint;
	Paint nightLowerTextPaint;

	float ratioA;
	float ratioB;
	float ratioC;
	float ratioD;
	float ratioF;
	float ratioG;
	float ratioH;
	float ratioJ;
	float ratioK;
	float ratioE;
	float ratioI;
	float ratioL;
	float ratioN;
	float ratioM;
	float lowerTextY;
	float upperTextY;

	float radiusA;
	float radiusB;
	float radiusC;
	float radiusD;

    float secondHandLength;
	float shadowOffsetX;
	int shadowOffsetY;
	int frameCount;
	int bottomBarHeight;
	float tickSpacing;

    float strokeA;
	float lowerTextX;
	float upperTextX;
	float strokeD;

	float sizeA;
	float sizeB;
	float sizeC;
	float sizeD;

	float textSize;
	float angleZ;

	int dayOfMonth;
	int today;
	int presetIndex;

    Bitmap colorImage;
	Bitmap themeImage;
	Bitmap caseImage;

	Canvas faceCanvas;
	Canvas handCanvas;

    Bitmap background1;
    Bitmap background2;

	Bitmap arrow1;
	Bitmap arrow2;

	Bitmap digit1;
	Bitmap digit2;

	Bitmap hand1;
	Bitmap hand2;

    Bitmap glass1;
	Bitmap glass2;

    Bitmap face1;
    Bitmap face2;

    final String versionCode = "104";
    boolean portrait;

    /**
     * Both scale factors start at 1.0, a value that leaves anything multiplied by it unchanged.
     */
    float scaleX = 1.0f;
    float scaleY = 1.0f;

    float badgeDistance = 100.0f;


    boolean nightNow = false;

    /**
     * The upper and lower radius constants are both 33, while the default is 55.
     */
    final float maxRadius = 33.0f;
    final float minRadius = 33.0f;
    final float defaultRadius = 55.0f;

}
