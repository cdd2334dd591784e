/*
 * Turns an air-quality reading into a display choice in two steps: a GetLevel classifier picked by
 * type maps the reading to a level, and a switch maps levels 0 to 5 onto one of six colors,
 * drawables or resource ids. Methods differ in which classifier each type selects and in what they
 * return. Any level outside 0 to 5 returns the first-level result, and in most methods an
 * unmatched type keeps level 0. String readings that get parsed must be numeric text, or
 * Integer.valueOf or Float.valueOf throws NumberFormatException; Integer.valueOf also rejects
 * decimals such as "12.5".
 */
package com.work.easyutil;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.work.easyyairs.R;

public class CartColorUtil {

    /**
     * Six level colors, parsed once when the class loads. LEVEL1_COLOR also serves as the result
     * for levels outside 0 to 5.
     */
    public static final int LEVEL1_COLOR = Color.parseColor("#1b9d3a");
    public static final int LEVEL2_COLOR = Color.parseColor("#a3c028");
    public static final int LEVEL3_COLOR = Color.parseColor("#f39800");
    public static final int LEVEL4_COLOR = Color.parseColor("#9e1f24");
    public static final int LEVEL5_COLOR = Color.parseColor("#751938");
    public static final int LEVEL6_COLOR = Color.parseColor("#5f4297");

    /**
     * Returns a color int for chart bars. Type 0 to 6 selects the classifier, and aqi must be
     * whole-number text for each of them, including type 6, which is not scaled here. An unmatched
     * type keeps level 0 and yields LEVEL1_COLOR without parsing aqi.
     */
    public static int getCharLevelColor(int type,String aqi){
        int level = 0;
        switch (type) {
            case 0:
                level=GetLevel.getAqiLevel(Integer.valueOf(aqi));
                break;
            case 1:
                level=GetLevel.getPMLevel(Integer.valueOf(aqi));
                break;
            case 2:
                level=GetLevel.getPMSLevel(Integer.valueOf(aqi));
                break;
            case 3:
                level=GetLevel.getOLevel(Integer.valueOf(aqi));
                break;
            case 4:
                level=GetLevel.getSOLevel(Integer.valueOf(aqi));
                break;
            case 5:
                level=GetLevel.getNOLevel(Integer.valueOf(aqi));
                break;
            case 6:
                level=GetLevel.getCOLevel(Integer.valueOf(aqi));
                break;
        }
        // Starts at the first color, so a level outside 0 to 5 still returns a usable color.
        int colorlevels =LEVEL1_COLOR;
        switch (level) {
            case 0:
                colorlevels =LEVEL1_COLOR;
                break;
            case 1:
                colorlevels =LEVEL2_COLOR;
                break;
            case 2:
                colorlevels =LEVEL3_COLOR;
                break;
            case 3:
                colorlevels =LEVEL4_COLOR;
                break;
            case 4:
                colorlevels =LEVEL5_COLOR;
                break;
            case 5:
                colorlevels =LEVEL6_COLOR;
                break;
        }
        return colorlevels;
    }

    /**
     * Only types 0 and 1 are classified. Every other type gives level 0 and so LEVEL1_COLOR
     * without parsing aqi; for example, type 4 with any string returns LEVEL1_COLOR.
     */
    public static int getCharLevelColors(int type,String aqi){
        int level = 0;
        switch (type) {
            case 0:
                level=GetLevel.getAqiLevel(Integer.valueOf(aqi));
                break;
            case 1:
                level=GetLevel.getPMLevel(Integer.valueOf(aqi));
                break;
            case 2:
                level=0;
                break;
            case 3:
                level=0;
                break;
            case 4:
                level=0;
                break;
            case 5:
                level=0;
                break;
        }
       int colorlevels =LEVEL1_COLOR;
        switch (level) {
            case 0:
                colorlevels =LEVEL1_COLOR;
                break;
            case 1:
                colorlevels =LEVEL2_COLOR;
                break;
            case 2:
                colorlevels =LEVEL3_COLOR;
                break;
            case 3:
                colorlevels =LEVEL4_COLOR;
                break;
            case 4:
                colorlevels =LEVEL5_COLOR;
                break;
            case 5:
                colorlevels =LEVEL6_COLOR;
                break;
        }
        return colorlevels;
    }

    /**
     * Uses the same type table as getCharLevelColor but returns a drawable loaded through the
     * context's resources. Type 6 parses aqi as a float, multiplies it by 1000 and truncates to
     * int before classifying, so "0.75" becomes 750.
     */
    public static Drawable getCharLevelDrawable(Context context,int type,String aqi){
        int level = 0;
        switch (type) {
            case 0:
                level=GetLevel.getAqiLevel(Integer.valueOf(aqi));
                break;
            case 1:
                level=GetLevel.getPMLevel(Integer.valueOf(aqi));
                break;
            case 2:
                level=GetLevel.getPMSLevel(Integer.valueOf(aqi));
                break;
            case 3:
                level=GetLevel.getOLevel(Integer.valueOf(aqi));
                break;
            case 4:
                level=GetLevel.getSOLevel(Integer.valueOf(aqi));
                break;
            case 5:
                level=GetLevel.getNOLevel(Integer.valueOf(aqi));
                break;
            case 6:
                level=GetLevel.getCOLevel((int) (Float.valueOf(aqi)*1000));
                break;
        }
        // Loaded up front as the result for levels outside 0 to 5; a matched level replaces it
        // with a fresh load.
        Drawable colorlevels =context.getResources().getDrawable(R.drawable.radar_aqi1);;
        switch (level) {
            case 0:
                colorlevels =context.getResources().getDrawable(R.drawable.radar_aqi1);;
                break;
            case 1:
                colorlevels =context.getResources().getDrawable(R.drawable.radar_aqi2);
                break;
            case 2:
                colorlevels =context.getResources().getDrawable(R.drawable.radar_aqi3);
                break;
            case 3:
                colorlevels =context.getResources().getDrawable(R.drawable.radar_aqi4);
                break;
            case 4:
                colorlevels =context.getResources().getDrawable(R.drawable.radar_aqi5);
                break;
            case 5:
                colorlevels =context.getResources().getDrawable(R.drawable.radar_aqi6);
                break;
        }
        return colorlevels;
    }
    /**
     * Drawable form of getCharLevelColors. Only types 0 and 1 are classified, and any other type
     * returns the radar_aqi1 drawable without parsing aqi.
     */
    public static Drawable getCharLevelDrawables(Context context,int type, String aqi){
        int level = 0;
        switch (type) {
            case 0:
                level=GetLevel.getAqiLevel(Integer.valueOf(aqi));
                break;
            case 1:
                level=GetLevel.getPMLevel(Integer.valueOf(aqi));
                break;
            case 2:
                level=0;
                break;
            case 3:
                level=0;
                break;
            case 4:
                level=0;
                break;
        }
        Drawable colorlevels =context.getResources().getDrawable(R.drawable.radar_aqi1);;
        switch (level) {
            case 0:
                colorlevels =context.getResources().getDrawable(R.drawable.radar_aqi1);;
                break;
            case 1:
                colorlevels =context.getResources().getDrawable(R.drawable.radar_aqi2);
                break;
            case 2:
                colorlevels =context.getResources().getDrawable(R.drawable.radar_aqi3);
                break;
            case 3:
                colorlevels =context.getResources().getDrawable(R.drawable.radar_aqi4);
                break;
            case 4:
                colorlevels =context.getResources().getDrawable(R.drawable.radar_aqi5);
                break;
            case 5:
                colorlevels =context.getResources().getDrawable(R.drawable.radar_aqi6);
                break;
        }
        return colorlevels;
    }
    /**
     * Returns the drawable resource id rather than a loaded Drawable, so no Context is needed.
     * Classification is the same as in getCharLevelDrawables: only types 0 and 1 look at aqi.
     */
    public static int setBackgroundResource(int type,String aqi){
        int level = 0;
        switch (type) {
            case 0:
                level=GetLevel.getAqiLevel(Integer.valueOf(aqi));
                break;
            case 1:
                level=GetLevel.getPMLevel(Integer.valueOf(aqi));
                break;
            case 2:
                level=0;
                break;
            case 3:
                level=0;
                break;
            case 4:
                level=0;
                break;
        }
        int colorlevels =R.drawable.radar_aqi1;
        switch (level) {
            case 0:
                colorlevels =R.drawable.radar_aqi1;
                break;
            case 1:
                colorlevels =R.drawable.radar_aqi2;
                break;
            case 2:
                colorlevels =R.drawable.radar_aqi3;
                break;
            case 3:
                colorlevels =R.drawable.radar_aqi4;
                break;
            case 4:
                colorlevels =R.drawable.radar_aqi5;
                break;
            case 5:
                colorlevels =R.drawable.radar_aqi6;
                break;
        }
        return colorlevels;
    }
    /**
     * Takes a reading that is already an int, so nothing is parsed. Types 0, 1 and 2 pick
     * getPMLevel, getCHLevel and getAqiLevel, and any other type gives level1shape.
     */
    public static int getColorLevel(int type,int levels){
        int level = 0;
        if(type==0){
            level=GetLevel.getPMLevel(levels);
        }else if(type==1){
            level=GetLevel.getCHLevel(levels);
        }else if(type==2){
            level=GetLevel.getAqiLevel(levels);
        }
        // level1shape is also the result for any level outside 0 to 5.
        int colorlevels =R.drawable.level1shape;
        switch (level) {
            case 0:
                colorlevels =R.drawable.level1shape;
                break;
            case 1:
                colorlevels = R.drawable.level2shape;
                break;
            case 2:
                colorlevels = R.drawable.level3shape;
                break;
            case 3:
                colorlevels = R.drawable.level4shape;
                break;
            case 4:
                colorlevels = R.drawable.level5shape;
                break;
            case 5:
                colorlevels = R.drawable.level6shape;
                break;
        }
        return colorlevels;
    }
    /**
     * Returns a color resource id, which the caller still resolves through resources. Its type
     * numbering differs from the other methods: 0 uses getPMLevel, 1 getCOLevel, 2 getNOLevel, 3
     * getPMSLevel, 4 getOLevel and 5 getAqiLevel. Every other value, negative ones included, uses
     * getSOLevel, so type never falls back to level 0 here.
     */
    public static int getColorLevels(int type,int levels){
        int level ;
        if(type==0){
            level=GetLevel.getPMLevel(levels);
        }else if(type==1){
            level=GetLevel.getCOLevel(levels);
        }else if(type==2){
            level=GetLevel.getNOLevel(levels);
        }else if(type==3){
            level=GetLevel.getPMSLevel(levels);
        }else if(type==4){
            level=GetLevel.getOLevel(levels);
        }else if(type==5){
            level=GetLevel.getAqiLevel(levels);
        }else{
            level=GetLevel.getSOLevel(levels);
        }
        // color_level1 is the result for any level outside 0 to 5.
        int colorlevels =R.color.color_level1;
        switch (level) {
            case 0:
                colorlevels =R.color.color_level1;
                break;
            case 1:
                colorlevels =R.color.color_level2;
                break;
            case 2:
                colorlevels =R.color.color_level3;
                break;
            case 3:
                colorlevels =R.color.color_level4;
                break;
            case 4:
                colorlevels =R.color.color_level5;
                break;
            case 5:
                colorlevels =R.color.color_level6;
                break;
        }
        return colorlevels;
    }
    /**
     * Single-argument overload that always classifies with getPMLevel and returns one of the
     * circle shape drawables.
     */
    public static int getColorLevel(int levels){
        int level =GetLevel.getPMLevel(levels);
        int colorlevels =R.drawable.level1circleshape;
        switch (level) {
            case 0:
                colorlevels =R.drawable.level1circleshape;
                break;
            case 1:
                colorlevels = R.drawable.level2circleshape;
                break;
            case 2:
                colorlevels = R.drawable.level3circleshape;
                break;
            case 3:
                colorlevels = R.drawable.level4circleshape;
                break;
            case 4:
                colorlevels = R.drawable.level5circleshape;
                break;
            case 5:
                colorlevels = R.drawable.level6circleshape;
                break;
        }
        return colorlevels;
    }
    /**
     * Classifies with getAqiLevel. The drawables here are numbered from quality_aqi0, so level n
     * maps to the name ending in n; the other methods map level n to the name ending in n+1.
     */
    public static int getColorCircleLevel(int levels){
        int level =GetLevel.getAqiLevel(levels);
        int colorlevels =R.drawable.quality_aqi0;
        switch (level) {
            case 0:
                colorlevels =R.drawable.quality_aqi0;
                break;
            case 1:
                colorlevels = R.drawable.quality_aqi1;
                break;
            case 2:
                colorlevels = R.drawable.quality_aqi2;
                break;
            case 3:
                colorlevels = R.drawable.quality_aqi3;
                break;
            case 4:
                colorlevels = R.drawable.quality_aqi4;
                break;
            case 5:
                colorlevels = R.drawable.quality_aqi5;
                break;
        }
        return colorlevels;
    }
}
