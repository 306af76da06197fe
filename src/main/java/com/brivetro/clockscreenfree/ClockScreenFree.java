package com.brivetro.clockscreenfree;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;

import java.util.Calendar;

// Live wallpaper service; its fields hold the state shared with the engine it creates
public class ClockScreenFree extends WallpaperService {
	/**
	 * Every engine, the preview one included, gets this same service, so the fields below are
	 * state shared by all engines.
	 */
	@Override
	public Engine onCreateEngine() {
		return new ClockWallpaperEngine(this);
	}

    /**
     * Selection indices start at 0, the first entry, until something assigns them.
     */
    int textColorIndex;
	int digitsIndex;
	int themeIndex;
	int dateIndex;
	int arrowIndex;
	int colorIndex;
	int backgroundIndex;
	int caseIndex;
    int clockBackgroundIndex;
    int glassIndex;
	int secondHandIndex;
	int offsetY;
	int offsetZ;

	boolean drawEnabled = true;

	boolean useCustomText = false;
	boolean showTicks = true;
	boolean showSeconds;
	boolean showHands = false;
	boolean showShadow;
    boolean showDigits=true;
	boolean showDate;
	boolean showGlass=false;
	int scrollOffset = 0;

	String osName = "ANDROID";
	String skinName = "Watch Sq";

	/**
	 * Layout metrics and angles start at 0 until set, so reads before setup see zero sizes.
	 */
	int screenWidth;
	int frameWidth;
	int frameHeight;
	float scaleFactor;
	float baseScale;
	float baseOffset;
	float baseRadius;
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
	int dateWidth;

	Paint glassPaint;
    Paint handPaint;
    Paint textPaint;
    Paint datePaint;
    Paint auxPaint;
    Paint shadowPaint;
	Paint tickPaint;
	Paint touchedDatePaint;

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
	float ratioO;
	float ratioP;

	float radiusA;
	float radiusB;
	float radiusC;
	float radiusD;

    float secondHandLength;
	float shadowOffsetX;
	int shadowOffsetY;
	int frameCount;
	int tickCount;
	float tickSpacing;

    float strokeA;
	float strokeB;
	float strokeC;
	float strokeD;

	float sizeA;
	float sizeB;
	float sizeC;
	float sizeD;

	float angleY;
	float angleZ;

	int minuteOffset;
	int hourOffset;
	int animationStep;

    /**
     * Bitmaps, canvases and paints stay null until loaded or created.
     */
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

    /**
     * Held as a string, so it compares as text, not as a number.
     */
    final String versionCode = "104";
    boolean visibleFlag;

    float scaleX = 1.0f;
    float scaleY = 1.0f;

    float touchRadius = 100.0f;


    boolean isTouched = false;

    /**
     * maxRadius and minRadius are equal, so any range between them is empty.
     */
    final float maxRadius = 33.0f;
    final float minRadius = 33.0f;
    final float defaultRadius = 55.0f;

}
