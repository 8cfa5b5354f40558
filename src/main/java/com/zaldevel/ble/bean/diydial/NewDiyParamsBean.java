package com.zaldevel.ble.bean.diydial;

import android.graphics.Bitmap;

import com.zaldevel.ble.bean.DiyWatchFaceConfigBean;

import java.util.ArrayList;
import java.util.List;

/**
 * What the user picked for a DIY dial: the dial JSON, the functions (complex) bin with a picture
 * per function, a style (pointer) or a number resource, the backgrounds, and the config of what is
 * already on the watch.
 */
public class NewDiyParamsBean {
    private String jsonStr;
    private FunctionsResBean functionsResBean;
    private StyleResBean styleResBean;
    private NumberResBean numberResBean;
    private BackgroundResBean backgroundResBean;
    private DiyWatchFaceConfigBean diyWatchFaceConfigBean;

    public String getJsonStr() {
        return jsonStr;
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }

    public FunctionsResBean getFunctionsResBean() {
        return functionsResBean;
    }

    public void setFunctionsResBean(FunctionsResBean functionsResBean) {
        this.functionsResBean = functionsResBean;
    }

    public StyleResBean getStyleResBean() {
        return styleResBean;
    }

    public void setStyleResBean(StyleResBean styleResBean) {
        this.styleResBean = styleResBean;
    }

    public NumberResBean getNumberResBean() {
        return numberResBean;
    }

    public void setNumberResBean(NumberResBean numberResBean) {
        this.numberResBean = numberResBean;
    }

    public BackgroundResBean getBackgroundResBean() {
        return backgroundResBean;
    }

    public void setBackgroundResBean(BackgroundResBean backgroundResBean) {
        this.backgroundResBean = backgroundResBean;
    }

    public DiyWatchFaceConfigBean getDiyWatchFaceConfigBean() {
        return diyWatchFaceConfigBean;
    }

    public void setDiyWatchFaceConfigBean(DiyWatchFaceConfigBean diyWatchFaceConfigBean) {
        this.diyWatchFaceConfigBean = diyWatchFaceConfigBean;
    }

    /** The functions (complex) file and the picture drawn in the preview for each function. */
    public static class FunctionsResBean {
        private byte[] functionsBin;
        private List<FunctionsBitmapBean> functionsBitmaps = new ArrayList<>();

        public byte[] getFunctionsBin() {
            return functionsBin;
        }

        public void setFunctionsBin(byte[] functionsBin) {
            this.functionsBin = functionsBin;
        }

        public List<FunctionsBitmapBean> getFunctionsBitmaps() {
            return functionsBitmaps;
        }

        public void setFunctionsBitmaps(List<FunctionsBitmapBean> functionsBitmaps) {
            this.functionsBitmaps = functionsBitmaps;
        }

        /** Picture of one function (DiyWatchFaceFunction value). */
        public static class FunctionsBitmapBean {
            private int function;
            private Bitmap bitmap;

            public int getFunction() {
                return function;
            }

            public void setFunction(int function) {
                this.function = function;
            }

            public Bitmap getBitmap() {
                return bitmap;
            }

            public void setBitmap(Bitmap bitmap) {
                this.bitmap = bitmap;
            }
        }
    }

    /** A pointer style: its bin and its picture (dial size). */
    public static class StyleResBean {
        private byte[] styleBin;
        private Bitmap styleBm;

        public byte[] getStyleBin() {
            return styleBin;
        }

        public void setStyleBin(byte[] styleBin) {
            this.styleBin = styleBin;
        }

        public Bitmap getStyleBm() {
            return styleBm;
        }

        public void setStyleBm(Bitmap styleBm) {
            this.styleBm = styleBm;
        }
    }

    /**
     * A number (time text) style: its bin and picture, the font and location names that pick its
     * text infos from the dial JSON (with their MD5s for the config), and the text colour.
     */
    public static class NumberResBean {
        private byte[] numberBin;
        private Bitmap numberBm;
        private String fontName;
        private String locationName;
        private String fontMD5;
        private String locationMD5;
        private int red;
        private int green;
        private int blue;
        /** Filled from the dial JSON by the builder's check. */
        private List<NewZhDiyDialBean.NumbersBean.LocationInfo.TextInfo> textInfos;

        public byte[] getNumberBin() {
            return numberBin;
        }

        public void setNumberBin(byte[] numberBin) {
            this.numberBin = numberBin;
        }

        public Bitmap getNumberBm() {
            return numberBm;
        }

        public void setNumberBm(Bitmap numberBm) {
            this.numberBm = numberBm;
        }

        public String getFontName() {
            return fontName;
        }

        public void setFontName(String fontName) {
            this.fontName = fontName;
        }

        public String getLocationName() {
            return locationName;
        }

        public void setLocationName(String locationName) {
            this.locationName = locationName;
        }

        public String getFontMD5() {
            return fontMD5;
        }

        public void setFontMD5(String fontMD5) {
            this.fontMD5 = fontMD5;
        }

        public String getLocationMD5() {
            return locationMD5;
        }

        public void setLocationMD5(String locationMD5) {
            this.locationMD5 = locationMD5;
        }

        public int getRed() {
            return red;
        }

        public void setRed(int red) {
            this.red = red;
        }

        public int getGreen() {
            return green;
        }

        public void setGreen(int green) {
            this.green = green;
        }

        public int getBlue() {
            return blue;
        }

        public void setBlue(int blue) {
            this.blue = blue;
        }

        public List<NewZhDiyDialBean.NumbersBean.LocationInfo.TextInfo> getTextInfos() {
            return textInfos;
        }

        public void setTextInfos(List<NewZhDiyDialBean.NumbersBean.LocationInfo.TextInfo> textInfos) {
            this.textInfos = textInfos;
        }
    }

    /**
     * The backgrounds (each the dial size), an optional picture drawn over every one, and an
     * optional colour {red, green, blue} per background recorded in the config.
     */
    public static class BackgroundResBean {
        private List<Bitmap> backgrounds;
        private Bitmap backgroundOverlay;
        private List<int[]> backgroundColors;

        public List<Bitmap> getBackgrounds() {
            return backgrounds;
        }

        public void setBackgrounds(List<Bitmap> backgrounds) {
            this.backgrounds = backgrounds;
        }

        public Bitmap getBackgroundOverlay() {
            return backgroundOverlay;
        }

        public void setBackgroundOverlay(Bitmap backgroundOverlay) {
            this.backgroundOverlay = backgroundOverlay;
        }

        public List<int[]> getBackgroundColors() {
            return backgroundColors;
        }

        public void setBackgroundColors(List<int[]> backgroundColors) {
            this.backgroundColors = backgroundColors;
        }
    }
}
