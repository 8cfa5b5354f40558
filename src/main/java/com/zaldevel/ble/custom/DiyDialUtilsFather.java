/*
 * Turns a watch-face description in JSON, parsed into NewZhDiyDialBean, plus caller-supplied
 * bitmaps and binaries into either a composed preview image or a binary dial package.
 * getDefDiyWatchFaceConfig derives a starting DiyWatchFaceConfigBean from the JSON.
 * getPreviewBitmap layers the dial images, and getDiyDialData validates, composes that preview and
 * assembles the package from it; the two simple builders assemble from raw bitmaps and bins. Each
 * builder compares MD5s against the file records in the passed config when its id equals the JSON
 * id, then writes a fixed head, one 32-byte index entry per file sent and the bodies, and writes
 * fresh records back into that config. Work is queued on ThreadPoolService, and most results and
 * errors reach callbacks through one shared main-looper Handler.
 */
package com.zaldevel.ble.custom;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.zaldevel.ble.ControlBleTools;
import com.zaldevel.ble.bean.DiyWatchFaceConfigBean;
import com.zaldevel.ble.bean.diydial.NewDiyParamsBean;
import com.zaldevel.ble.bean.diydial.NewZhDiyDialBean;
import com.zaldevel.ble.callback.DiyDialDataCallBack;
import com.zaldevel.ble.callback.DiyDialPreviewCallBack;
import com.zaldevel.ble.callback.DiyWatchFaceCallBack;
import com.zaldevel.ble.custom.colckvff.ImageUtils;
import com.zaldevel.ble.utils.BleLogger;
import com.zaldevel.ble.utils.BleUtils;
import com.zaldevel.ble.utils.ThreadPoolService;
import com.zaldevel.ble.utils.lzo.BmpCompressionUtils;
import com.zaldevel.ble.utils.lzo.LzoCrcUtils;
import com.zaldevel.ble.utils.lzo.LzoUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Every member is static and the class is package-private. The Gson instance and the main-thread
 * Handler below are shared by all calls, from whichever thread reaches them first.
 */
class DiyDialUtilsFather {
    /**
     * Built lazily by getGson and used only by getDefDiyWatchFaceConfig; the other parsers in this
     * class create a fresh Gson on each call.
     */
    private static Gson gson;
    private static final String TAG ="DiyDial";
    /**
     * One Handler bound to the main Looper, created lazily at each use site and reused afterwards.
     * Results and most errors are posted through it, so callbacks run on the main thread even when
     * the work ran on ThreadPoolService.
     */
    private static Handler switchMainHandler;
    /**
     * Byte size of one file-index entry built by getFileIndex. The builders reserve
     * needChangeCount * INDEX_LENGTH bytes for the index table when they compute the data offset,
     * so an entry of any other size would shift every body offset.
     */
    private static final int INDEX_LENGTH = 32;
    private static final boolean isCanWriteFile = false;

    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    private static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * Builds a default config from the dial JSON. The id comes from the JSON and the rule count is
     * set to 1. Each complex info becomes one FunctionsConfig holding its mapped position, one
     * FunctionsConfigType per detail, and the detail flagged default as the chosen type. Returns
     * null after logging when the string is empty or parses to null; no callback is involved.
     */
    public static DiyWatchFaceConfigBean getDefDiyWatchFaceConfig(String zhDiyDialJson) {
        if (TextUtils.isEmpty(zhDiyDialJson)) {
            BleLogger.e(TAG, "illegal parameter: jsonStr is Empty");
            return null;
        }
        // Gson returns null for JSON whose content is the literal null. A malformed string throws
        // out of this method, because nothing here catches it.
        NewZhDiyDialBean zhDiyDialBean = getGson().fromJson(zhDiyDialJson, NewZhDiyDialBean.class);
        if (zhDiyDialBean == null) {
            BleLogger.e(TAG, "illegal parameter: JsonStr wrong format");
            return null;
        }

        DiyWatchFaceConfigBean diyWatchFaceConfigBean = new DiyWatchFaceConfigBean();
        // The rule count is set to 1 for every config built here, whether or not the JSON has
        // complex infos.
        diyWatchFaceConfigBean.setRuleCount(1);
        diyWatchFaceConfigBean.setId(zhDiyDialBean.getId());
        // Without a complex block or with no infos, the config carries only the id and the rule
        // count, and functionsConfigs stays unset rather than becoming an empty list.
        if (zhDiyDialBean.getComplex() == null || zhDiyDialBean.getComplex().getInfos() == null || zhDiyDialBean.getComplex().getInfos().size() <= 0) {
            return diyWatchFaceConfigBean;
        }

        List<DiyWatchFaceConfigBean.FunctionsConfig> functionsConfigList = new ArrayList<>();

        // Infos are walked in JSON order, so the output list keeps that order with one entry per
        // info, including infos whose location matches none of the names below.
        for (NewZhDiyDialBean.ComplexBean.InfosBean infosBean : zhDiyDialBean.getComplex().getInfos()) {
            DiyWatchFaceConfigBean.FunctionsConfig functionsConfig = new DiyWatchFaceConfigBean.FunctionsConfig();

            // Both sides are upper-cased with Locale.ENGLISH, which makes the match
            // case-insensitive and independent of the device locale: 'leftup', 'LeftUp' and
            // 'LEFTUP' all select LEFT_UP. A name matching none of the nine keeps the LEFT_UP
            // default, and a null location throws from toUpperCase.
            DiyWatchFaceCallBack.DiyWatchFaceLocation diyWatchFaceLocation = DiyWatchFaceCallBack.DiyWatchFaceLocation.LEFT_UP;
            String complexLocation = infosBean.getLocation().toUpperCase(Locale.ENGLISH);
            if (TextUtils.equals(complexLocation, "LeftUp".toUpperCase(Locale.ENGLISH))) {
                diyWatchFaceLocation = DiyWatchFaceCallBack.DiyWatchFaceLocation.LEFT_UP;
            } else if (TextUtils.equals(complexLocation, "MidUp".toUpperCase(Locale.ENGLISH))) {
                diyWatchFaceLocation = DiyWatchFaceCallBack.DiyWatchFaceLocation.MIDDLE_UP;
            } else if (TextUtils.equals(complexLocation, "RightUp".toUpperCase(Locale.ENGLISH))) {
                diyWatchFaceLocation = DiyWatchFaceCallBack.DiyWatchFaceLocation.RIGHT_UP;
            } else if (TextUtils.equals(complexLocation, "LeftMid".toUpperCase(Locale.ENGLISH))) {
                diyWatchFaceLocation = DiyWatchFaceCallBack.DiyWatchFaceLocation.LEFT_MIDDLE;
            } else if (TextUtils.equals(complexLocation, "Mid".toUpperCase(Locale.ENGLISH))) {
                diyWatchFaceLocation = DiyWatchFaceCallBack.DiyWatchFaceLocation.MIDDLE;
            } else if (TextUtils.equals(complexLocation, "RightMid".toUpperCase(Locale.ENGLISH))) {
                diyWatchFaceLocation = DiyWatchFaceCallBack.DiyWatchFaceLocation.RIGHT_MIDDLE;
            } else if (TextUtils.equals(complexLocation, "LeftBottom".toUpperCase(Locale.ENGLISH))) {
                diyWatchFaceLocation = DiyWatchFaceCallBack.DiyWatchFaceLocation.LEFT_DOWN;
            } else if (TextUtils.equals(complexLocation, "MidBottom".toUpperCase(Locale.ENGLISH))) {
                diyWatchFaceLocation = DiyWatchFaceCallBack.DiyWatchFaceLocation.MIDDLE_DOWN;
            } else if (TextUtils.equals(complexLocation, "RightBottom".toUpperCase(Locale.ENGLISH))) {
                diyWatchFaceLocation = DiyWatchFaceCallBack.DiyWatchFaceLocation.RIGHT_DOWN;
            }
            // The stored position is the int from getLocation(), the same value getPreviewBitmap
            // compares when it maps JSON infos back to these configs.
            functionsConfig.setPosition(diyWatchFaceLocation.getLocation());

            // An info with no details is still added, with its position but without a type list or
            // a chosen type.
            if (infosBean.getDetail() == null || infosBean.getDetail().size() <= 0) {
                functionsConfigList.add(functionsConfig);
                continue;
            }

            List<DiyWatchFaceConfigBean.FunctionsConfig.FunctionsConfigType> functionsConfigTypes = new ArrayList<>();

            // Stays 0 unless a detail is flagged default. With details Step, HeartRate (default)
            // and Calorie (default), the loop sets it to HeartRate's code and then to Calorie's,
            // so the last default wins.
            int selectType = 0;
            for (NewZhDiyDialBean.ComplexBean.InfosBean.DetailBean detailBean : infosBean.getDetail()) {

                DiyWatchFaceConfigBean.FunctionsConfig.FunctionsConfigType functionsConfigType = new DiyWatchFaceConfigBean.FunctionsConfig.FunctionsConfigType();

                // Type names use the same upper-cased match. An unlisted name such as 'Weather'
                // keeps the BATTERY default, so two unknown details in one info both become
                // BATTERY entries.
                DiyWatchFaceCallBack.DiyWatchFaceFunction diyWatchFaceFunction = DiyWatchFaceCallBack.DiyWatchFaceFunction.BATTERY;
                String detailTypeName = detailBean.getTypeName().toUpperCase(Locale.ENGLISH);
                if (TextUtils.equals(detailTypeName, "Kwh".toUpperCase(Locale.ENGLISH))) {
                    diyWatchFaceFunction = DiyWatchFaceCallBack.DiyWatchFaceFunction.BATTERY;
                } else if (TextUtils.equals(detailTypeName, "GeneralDate".toUpperCase(Locale.ENGLISH))) {
                    diyWatchFaceFunction = DiyWatchFaceCallBack.DiyWatchFaceFunction.GENERAL_DATE;
                } else if (TextUtils.equals(detailTypeName, "Step".toUpperCase(Locale.ENGLISH))) {
                    diyWatchFaceFunction = DiyWatchFaceCallBack.DiyWatchFaceFunction.STEP;
                } else if (TextUtils.equals(detailTypeName, "HeartRate".toUpperCase(Locale.ENGLISH))) {
                    diyWatchFaceFunction = DiyWatchFaceCallBack.DiyWatchFaceFunction.HEART_RATE;
                } else if (TextUtils.equals(detailTypeName, "Calorie".toUpperCase(Locale.ENGLISH))) {
                    diyWatchFaceFunction = DiyWatchFaceCallBack.DiyWatchFaceFunction.CALORIE;
                }

                // The type code is getFunction() of the matched enum. getPreviewBitmap compares
                // this value with the functions bitmaps and with typeChoose.
                functionsConfigType.setType(diyWatchFaceFunction.getFunction());
                if (detailBean.isDefault()) {
                    selectType = functionsConfigType.getType();
                }

                functionsConfigTypes.add(functionsConfigType);
            }
            // Set after the loop, so the chosen type reflects every detail of this info.
            functionsConfig.setTypeChoose(selectType);
            functionsConfig.setFunctionsConfigTypes(functionsConfigTypes);
            functionsConfigList.add(functionsConfig);
        }
        // functionsConfigs is set only on this path; the early return above leaves it unset.
        diyWatchFaceConfigBean.setFunctionsConfigs(functionsConfigList);
        return diyWatchFaceConfigBean;
    }

    /**
     * Checks a NewDiyParamsBean before any work starts. It reports the first failure through
     * whichever of the two callbacks is non-null, then returns false. Order: bean, JSON text,
     * functions bin, style or number resources, backgrounds, config bean, then the parsed JSON,
     * number matching, the three size strings and the background dimensions. Besides checking, it
     * writes the matched text infos into the number resource, and getDiyDialData later uses them
     * to patch the number bin.
     */
    private static boolean parameterValidityCheck(NewDiyParamsBean diyParamsBean, DiyDialPreviewCallBack callBack, DiyDialDataCallBack diyDialDataCallBack) {
        try {
            if (diyParamsBean == null) {
                if (callBack != null) {
                    callBack.onError("illegal parameter: diyParamsBean is null");
                }
                if (diyDialDataCallBack != null) {
                    diyDialDataCallBack.onError("illegal parameter: diyParamsBean is null");
                }
                return false;
            }

            // Null and empty strings are both rejected here, before any parse, so the later
            // fromJson never receives an empty string.
            if (diyParamsBean.getJsonStr() == null || TextUtils.isEmpty(diyParamsBean.getJsonStr())) {
                if (callBack != null) {
                    callBack.onError("illegal parameter: diyParamsBean.getJsonStr() is Empty");
                }
                if (diyDialDataCallBack != null) {
                    diyDialDataCallBack.onError("illegal parameter: diyParamsBean.getJsonStr() is Empty");
                }
                return false;
            }

            // The functions resource and its bin are required in every mode; the bin is embedded
            // whenever the functions file has to be sent.
            if (diyParamsBean.getFunctionsResBean() == null) {
                if (callBack != null) {
                    callBack.onError("illegal parameter: diyParamsBean.getComplexResBean() is null");
                }
                if (diyDialDataCallBack != null) {
                    diyDialDataCallBack.onError("illegal parameter: diyParamsBean.getComplexResBean() is null");
                }
                return false;
            }
            if (diyParamsBean.getFunctionsResBean().getFunctionsBin() == null) {
                if (callBack != null) {
                    callBack.onError("illegal parameter: diyParamsBean.getComplexResBean().getComplexBin() == null");
                }
                if (diyDialDataCallBack != null) {
                    diyDialDataCallBack.onError("illegal parameter: diyParamsBean.getComplexResBean().getComplexBin() == null");
                }
                return false;
            }

            // At least one of style or number must be present. When both are, the number path is
            // taken, because getDiyDialData checks the number resource first.
            if (diyParamsBean.getStyleResBean() == null && diyParamsBean.getNumberResBean() == null) {
                if (callBack != null) {
                    callBack.onError("illegal parameter: diyParamsBean.getStyleResBean() & diyParamsBean.getNumberResBean() is null");
                }
                if (diyDialDataCallBack != null) {
                    diyDialDataCallBack.onError("illegal parameter: diyParamsBean.getStyleResBean() & diyParamsBean.getNumberResBean() is null");
                }
                return false;
            }

            // A style resource must carry both its binary and its bitmap: the bitmap is layered
            // into the preview and the binary goes into the package.
            if (diyParamsBean.getStyleResBean() != null && (diyParamsBean.getStyleResBean().getStyleBin() == null || diyParamsBean.getStyleResBean().getStyleBm() == null)) {
                if (callBack != null) {
                    callBack.onError("illegal parameter: diyParamsBean.getStyleResBean()");
                }
                if (diyDialDataCallBack != null) {
                    diyDialDataCallBack.onError("illegal parameter: diyParamsBean.getStyleResBean()");
                }
                return false;
            }

            // A number resource needs its bin, its bitmap and all four strings. Font name and
            // location name select the text infos just below, and the two MD5 strings are copied
            // into the saved number record.
            if (diyParamsBean.getNumberResBean() != null && (diyParamsBean.getNumberResBean().getNumberBin() == null || diyParamsBean.getNumberResBean().getNumberBm() == null
                    || TextUtils.isEmpty(diyParamsBean.getNumberResBean().getFontName()) || TextUtils.isEmpty(diyParamsBean.getNumberResBean().getLocationName())
                    || TextUtils.isEmpty(diyParamsBean.getNumberResBean().getFontMD5()) || TextUtils.isEmpty(diyParamsBean.getNumberResBean().getLocationMD5()))) {
                if (callBack != null) {
                    callBack.onError("illegal parameter: diyParamsBean.getNumberResBean()");
                }
                if (diyDialDataCallBack != null) {
                    diyDialDataCallBack.onError("illegal parameter: diyParamsBean.getNumberResBean()");
                }
                return false;
            }

            // A background resource is required because the preview starts from its first bitmap
            // and every background may be sent.
            if (diyParamsBean.getBackgroundResBean() == null) {
                if (callBack != null) {
                    callBack.onError("illegal parameter: diyParamsBean.getBackgroundResBean() is null");
                }
                if (diyDialDataCallBack != null) {
                    diyDialDataCallBack.onError("illegal parameter: diyParamsBean.getBackgroundResBean() is null");
                }
                return false;
            }

            // Only null is rejected here; an empty list passes this check and the size loop at the
            // end.
            if (diyParamsBean.getBackgroundResBean().getBackgrounds() == null) {
                if (callBack != null) {
                    callBack.onError("illegal parameter: diyParamsBean.getBackgroundResBean().getBackground() is null");
                }
                if (diyDialDataCallBack != null) {
                    diyDialDataCallBack.onError("illegal parameter: diyParamsBean.getBackgroundResBean().getBackground() is null");
                }
                return false;
            }

            // The config bean is required even for a first upload, because its stored ids, file
            // numbers and MD5s decide which files getDiyDialData sends.
            if (diyParamsBean.getDiyWatchFaceConfigBean() == null) {
                if (callBack != null) {
                    callBack.onError("illegal parameter: diyParamsBean.getDiyWatchFaceConfigBean() is null");
                }
                if (diyDialDataCallBack != null) {
                    diyDialDataCallBack.onError("illegal parameter: diyParamsBean.getDiyWatchFaceConfigBean() is null");
                }
                return false;
            }

            // The JSON is parsed again here with a fresh Gson. getPreviewBitmap and getDiyDialData
            // parse it again as well, so each method works on its own NewZhDiyDialBean.
            NewZhDiyDialBean zhDiyDialBean = new Gson().fromJson(diyParamsBean.getJsonStr(), NewZhDiyDialBean.class);
            if (zhDiyDialBean == null) {
                if (callBack != null) {
                    callBack.onError("illegal parameter: JsonStr wrong format");
                }
                if (diyDialDataCallBack != null) {
                    diyDialDataCallBack.onError("illegal parameter: JsonStr wrong format");
                }
                return false;
            }

            // When numbers are used, the JSON time section must exist, and the resource's font
            // name and location name must select a location whose text infos are non-empty.
            if (diyParamsBean.getNumberResBean() != null) {
                if (zhDiyDialBean.getTime() == null) {
                    if (callBack != null) {
                        callBack.onError("illegal parameter: JsonStr wrong format ---> zhDiyDialBean.getNumbers() == null");
                    }
                    if (diyDialDataCallBack != null) {
                        diyDialDataCallBack.onError("illegal parameter: JsonStr wrong format ---> zhDiyDialBean.getNumbers() == null");
                    }
                    return false;
                }
                // Every font and every location is scanned without breaking, so when several
                // locations match, the text infos of the last one stay set. A NumbersBean with
                // null location infos is skipped.
                for (NewZhDiyDialBean.NumbersBean numberBean : zhDiyDialBean.getTime()) {
                    if (TextUtils.equals(diyParamsBean.getNumberResBean().getFontName(), numberBean.getFontsName())) {
                        if (numberBean.getLocationInfos() != null) {
                            for (NewZhDiyDialBean.NumbersBean.LocationInfo locationInfo : numberBean.getLocationInfos()) {
                                if (TextUtils.equals(diyParamsBean.getNumberResBean().getLocationName(), locationInfo.getLocationName())) {
                                    // This changes the caller's number resource; getDiyDialData
                                    // later reads getTextInfos() from this same object in its
                                    // patching loop.
                                    diyParamsBean.getNumberResBean().setTextInfos(locationInfo.getTextInfos());
                                }
                            }
                        }
                    }
                }

                // A matched location whose text infos are empty also fails, because nothing could
                // then be patched into the number bin.
                if (diyParamsBean.getNumberResBean().getTextInfos() == null || diyParamsBean.getNumberResBean().getTextInfos().isEmpty()) {
                    if (callBack != null) {
                        callBack.onError("NumberResBean.fontName and NumberResBean.locationName No match to JsonStr");
                    }
                    if (diyDialDataCallBack != null) {
                        diyDialDataCallBack.onError("NumberResBean.fontName and NumberResBean.locationName No match to JsonStr");
                    }
                    return false;
                }
            }

            // For dpi, thumbnail dpi and thumbnail offset, only the presence of an 'x' is checked;
            // the values on either side are not validated here.
            if (zhDiyDialBean.getDpi() == null || !zhDiyDialBean.getDpi().contains("x")) {
                if (callBack != null) {
                    callBack.onError("illegal parameter: JsonStr wrong format ---> ThumbmaiDpi:" + zhDiyDialBean.getThumbnailDpi());
                }
                if (diyDialDataCallBack != null) {
                    diyDialDataCallBack.onError("illegal parameter: JsonStr wrong format ---> ThumbmaiDpi:" + zhDiyDialBean.getThumbnailDpi());
                }
                return false;
            }
            if (zhDiyDialBean.getThumbnailDpi() == null || !zhDiyDialBean.getThumbnailDpi().contains("x")) {
                if (callBack != null) {
                    callBack.onError("illegal parameter: JsonStr wrong format ---> ThumbmaiDpi:" + zhDiyDialBean.getThumbnailDpi());
                }
                if (diyDialDataCallBack != null) {
                    diyDialDataCallBack.onError("illegal parameter: JsonStr wrong format ---> ThumbmaiDpi:" + zhDiyDialBean.getThumbnailDpi());
                }
                return false;
            }
            if (zhDiyDialBean.getThumbnailOffset() == null || !zhDiyDialBean.getThumbnailOffset().contains("x")) {
                if (callBack != null) {
                    callBack.onError("illegal parameter: JsonStr wrong format ---> ThumbmaiOffset:" + zhDiyDialBean.getThumbnailOffset());
                }
                if (diyDialDataCallBack != null) {
                    diyDialDataCallBack.onError("illegal parameter: JsonStr wrong format ---> ThumbmaiOffset:" + zhDiyDialBean.getThumbnailOffset());
                }
                return false;
            }
            if (diyParamsBean.getBackgroundResBean().getBackgrounds() == null) {
                if (callBack != null) {
                    callBack.onError("illegal parameter:diyParamsBean.getBackgroundResBean() is null");
                }
                return false;
            }

            // Every background must match the dial size from getDiyDialWH() exactly; with a dial
            // size of 466 by 466, a 466 by 467 bitmap fails. Anything thrown here, such as by a
            // null element, is reported by the catch below.
            for (Bitmap background : diyParamsBean.getBackgroundResBean().getBackgrounds()) {
                if (background.getWidth() != zhDiyDialBean.getDiyDialWH()[0] || background.getHeight() != zhDiyDialBean.getDiyDialWH()[1]) {
                    if (callBack != null) {
                        callBack.onError("illegal parameter:diyParamsBean.getBackgroundResBean() Width Height illegal,A height and width resource of " + zhDiyDialBean.getDiyDialWH()[0] + "*" + zhDiyDialBean.getDiyDialWH()[1] + " is required");
                    }
                    if (diyDialDataCallBack != null) {
                        diyDialDataCallBack.onError("illegal parameter:diyParamsBean.getBackgroundResBean() Width Height illegal,A height and width resource of " + zhDiyDialBean.getDiyDialWH()[0] + "*" + zhDiyDialBean.getDiyDialWH()[1] + " is required");
                    }
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            if (callBack != null) {
                callBack.onError("illegal parameter : parameterValidityCheck Exception--->" + e);
            }
            if (diyDialDataCallBack != null) {
                diyDialDataCallBack.onError("illegal parameter : parameterValidityCheck Exception--->" + e);
            }
            return false;
        }
    }

    /**
     * Get watch preview bitmap
     *
     * @param newDiyParamsBean UI Resource related
     * @param callBack callback
     */
    public static void getPreviewBitmap(NewDiyParamsBean newDiyParamsBean, DiyDialPreviewCallBack callBack) {
        // Validation runs on the calling thread and reports errors to callBack synchronously,
        // before anything is queued. On success, layers are composed on ThreadPoolService in a
        // fixed order: first background, overlay, one chosen function icon per position, style,
        // then recoloured numbers, each over the earlier ones. The finished bitmap reaches
        // onDialPreview through the main Handler.
        if (!parameterValidityCheck(newDiyParamsBean, callBack, null)) {
            return;
        }
        // This same string parsed to a non-null bean during validation, so this parse yields a
        // usable bean.
        NewZhDiyDialBean zhDiyDialBean = new Gson().fromJson(newDiyParamsBean.getJsonStr(), NewZhDiyDialBean.class);

        // The try guards only the post itself. Exceptions thrown later inside run() happen on the
        // pool thread and do not reach this catch.
        try {
            ThreadPoolService.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    // Only the first background is drawn; further backgrounds matter only to the
                    // package built in getDiyDialData.
                    Bitmap dialBitmap = newDiyParamsBean.getBackgroundResBean().getBackgrounds().get(0);
                    // The optional overlay is combined at (0, 0) before any function icon, so the
                    // icons are placed over it.
                    if (newDiyParamsBean.getBackgroundResBean().getBackgroundOverlay() != null) {
                        dialBitmap = CustomClockSubUtils.combineBitmap(dialBitmap, newDiyParamsBean.getBackgroundResBean().getBackgroundOverlay(), 0, 0);
                    }

                    // For each position config, only the type equal to typeChoose is drawn. If
                    // typeChoose matches none of the listed types, that position gets no icon.
                    if (newDiyParamsBean.getDiyWatchFaceConfigBean() != null && newDiyParamsBean.getDiyWatchFaceConfigBean().getFunctionsConfigs() != null) {
                        for (DiyWatchFaceConfigBean.FunctionsConfig functionsConfig : newDiyParamsBean.getDiyWatchFaceConfigBean().getFunctionsConfigs()) {
                            for (DiyWatchFaceConfigBean.FunctionsConfig.FunctionsConfigType functionsConfigType : functionsConfig.getFunctionsConfigTypes()) {
                                if (functionsConfigType.getType() == functionsConfig.getTypeChoose()) {

                                    Bitmap functionBitmap = null;
                                    // The icon is the first functions bitmap whose function code
                                    // equals the chosen type; when none matches, functionBitmap
                                    // stays null and nothing is drawn for this position.
                                    for (NewDiyParamsBean.FunctionsResBean.FunctionsBitmapBean bitmapBean : newDiyParamsBean.getFunctionsResBean().getFunctionsBitmaps()) {
                                        if (bitmapBean.getFunction() == functionsConfigType.getType()) {
                                            functionBitmap = bitmapBean.getBitmap();
                                            break;
                                        }
                                    }

                                    // If no info and detail match below, an icon that was found is
                                    // still combined, at (0, 0).
                                    int functionPointX = 0;
                                    int functionPointY = 0;
                                    // Infos are mapped to positions with the same nine-name table
                                    // as getDefDiyWatchFaceConfig, so a config built there lines
                                    // up with the JSON here.
                                    for (NewZhDiyDialBean.ComplexBean.InfosBean infosBean : zhDiyDialBean.getComplex().getInfos()) {
                                        DiyWatchFaceCallBack.DiyWatchFaceLocation diyWatchFaceLocation = DiyWatchFaceCallBack.DiyWatchFaceLocation.LEFT_UP;
                                        String complexLocation = infosBean.getLocation().toUpperCase(Locale.ENGLISH);
                                        if (TextUtils.equals(complexLocation, "LeftUp".toUpperCase(Locale.ENGLISH))) {
                                            diyWatchFaceLocation = DiyWatchFaceCallBack.DiyWatchFaceLocation.LEFT_UP;
                                        } else if (TextUtils.equals(complexLocation, "MidUp".toUpperCase(Locale.ENGLISH))) {
                                            diyWatchFaceLocation = DiyWatchFaceCallBack.DiyWatchFaceLocation.MIDDLE_UP;
                                        } else if (TextUtils.equals(complexLocation, "RightUp".toUpperCase(Locale.ENGLISH))) {
                                            diyWatchFaceLocation = DiyWatchFaceCallBack.DiyWatchFaceLocation.RIGHT_UP;
                                        } else if (TextUtils.equals(complexLocation, "LeftMid".toUpperCase(Locale.ENGLISH))) {
                                            diyWatchFaceLocation = DiyWatchFaceCallBack.DiyWatchFaceLocation.LEFT_MIDDLE;
                                        } else if (TextUtils.equals(complexLocation, "Mid".toUpperCase(Locale.ENGLISH))) {
                                            diyWatchFaceLocation = DiyWatchFaceCallBack.DiyWatchFaceLocation.MIDDLE;
                                        } else if (TextUtils.equals(complexLocation, "RightMid".toUpperCase(Locale.ENGLISH))) {
                                            diyWatchFaceLocation = DiyWatchFaceCallBack.DiyWatchFaceLocation.RIGHT_MIDDLE;
                                        } else if (TextUtils.equals(complexLocation, "LeftBottom".toUpperCase(Locale.ENGLISH))) {
                                            diyWatchFaceLocation = DiyWatchFaceCallBack.DiyWatchFaceLocation.LEFT_DOWN;
                                        } else if (TextUtils.equals(complexLocation, "MidBottom".toUpperCase(Locale.ENGLISH))) {
                                            diyWatchFaceLocation = DiyWatchFaceCallBack.DiyWatchFaceLocation.MIDDLE_DOWN;
                                        } else if (TextUtils.equals(complexLocation, "RightBottom".toUpperCase(Locale.ENGLISH))) {
                                            diyWatchFaceLocation = DiyWatchFaceCallBack.DiyWatchFaceLocation.RIGHT_DOWN;
                                        }

                                        // Skips infos for other positions. Because of the break
                                        // after the detail loop, only the first info whose
                                        // position matches is examined.
                                        if (diyWatchFaceLocation.getLocation() != functionsConfig.getPosition()) {
                                            continue;
                                        }

                                        // Within that info, the first detail whose mapped type
                                        // equals the chosen type supplies the coordinates.
                                        for (NewZhDiyDialBean.ComplexBean.InfosBean.DetailBean detailBean : infosBean.getDetail()) {

                                            DiyWatchFaceCallBack.DiyWatchFaceFunction diyWatchFaceFunction = DiyWatchFaceCallBack.DiyWatchFaceFunction.BATTERY;
                                            String detailTypeName = detailBean.getTypeName().toUpperCase(Locale.ENGLISH);
                                            if (TextUtils.equals(detailTypeName, "Kwh".toUpperCase(Locale.ENGLISH))) {
                                                diyWatchFaceFunction = DiyWatchFaceCallBack.DiyWatchFaceFunction.BATTERY;
                                            } else if (TextUtils.equals(detailTypeName, "GeneralDate".toUpperCase(Locale.ENGLISH))) {
                                                diyWatchFaceFunction = DiyWatchFaceCallBack.DiyWatchFaceFunction.GENERAL_DATE;
                                            } else if (TextUtils.equals(detailTypeName, "Step".toUpperCase(Locale.ENGLISH))) {
                                                diyWatchFaceFunction = DiyWatchFaceCallBack.DiyWatchFaceFunction.STEP;
                                            } else if (TextUtils.equals(detailTypeName, "HeartRate".toUpperCase(Locale.ENGLISH))) {
                                                diyWatchFaceFunction = DiyWatchFaceCallBack.DiyWatchFaceFunction.HEART_RATE;
                                            } else if (TextUtils.equals(detailTypeName, "Calorie".toUpperCase(Locale.ENGLISH))) {
                                                diyWatchFaceFunction = DiyWatchFaceCallBack.DiyWatchFaceFunction.CALORIE;
                                            }

                                            if (diyWatchFaceFunction.getFunction() != functionsConfigType.getType()) {
                                                continue;
                                            }
                                            // The detail's pointX and pointY are passed as the x
                                            // and y of combineBitmap below; a detail with pointX
                                            // 120 and pointY 80 gives combineBitmap(dial, icon,
                                            // 120, 80).
                                            functionPointX = detailBean.getPointX();
                                            functionPointY = detailBean.getPointY();
                                            break;
                                        }
                                        // Breaks after the first matching position even when no
                                        // detail matched, which leaves the coordinates at (0, 0).
                                        break;
                                    }
                                    if (functionBitmap != null) {
                                        dialBitmap = CustomClockSubUtils.combineBitmap(dialBitmap, functionBitmap, functionPointX, functionPointY);
                                    }
                                    // Leaves the type loop once the chosen type is handled, so at
                                    // most one icon is drawn per position config.
                                    break;
                                }
                            }
                        }
                    }

                    // The style bitmap goes on after every icon, at (0, 0), and only when both the
                    // resource and its bitmap are present.
                    if (newDiyParamsBean.getStyleResBean() != null) {
                        Bitmap styleBitmap = newDiyParamsBean.getStyleResBean().getStyleBm();
                        if (styleBitmap != null) {
                            dialBitmap = CustomClockSubUtils.combineBitmap(dialBitmap, styleBitmap, 0, 0);
                        }
                    }

                    if (newDiyParamsBean.getNumberResBean() != null) {
                        Bitmap numberBitmap = newDiyParamsBean.getNumberResBean().getNumberBm();
                        if (numberBitmap != null) {
                            // The number bitmap is first passed through getNewTextBitmap with the
                            // resource's red, green and blue values, and that result, not the
                            // original, is combined at (0, 0).
                            numberBitmap = MyCustomClockUtils.getNewTextBitmap(numberBitmap, newDiyParamsBean.getNumberResBean().getRed(), newDiyParamsBean.getNumberResBean().getGreen(), newDiyParamsBean.getNumberResBean().getBlue());
                            dialBitmap = CustomClockSubUtils.combineBitmap(dialBitmap, numberBitmap, 0, 0);
                        }
                    }

                    // Created here on a pool thread if no earlier call made it; binding it to
                    // Looper.getMainLooper() makes posts run on the main thread whichever thread
                    // created it.
                    if (switchMainHandler == null) {
                        switchMainHandler = new Handler(Looper.getMainLooper());
                    }

                    // A final copy is needed because the lambda cannot capture dialBitmap, which
                    // is reassigned above.
                    Bitmap finalDialBitmap = dialBitmap;
                    switchMainHandler.post(() -> {
                        if (callBack != null) {
                            callBack.onDialPreview(finalDialBitmap);
                        }
                    });
                }
            });

        } catch (Exception e) {
            // Failures while queuing are still reported on the main thread, where onDialPreview
            // would arrive.
            e.printStackTrace();
            if (switchMainHandler == null) {
                switchMainHandler = new Handler(Looper.getMainLooper());
            }
            switchMainHandler.post(() -> {
                if (callBack != null) {
                    callBack.onError("getPreviewBitmap Exception :" + e);
                }
            });
        }
    }

    /**
     * get clock data
     *
     * @param newDiyParamsBean UI Resource related
     * @param callBack callback
     */
    public static void getDiyDialData(NewDiyParamsBean newDiyParamsBean, DiyDialDataCallBack callBack) {
        // Validates, then queues a task whose only job is to call getPreviewBitmap; the package is
        // built inside the preview callback. getPreviewBitmap posts its result through the main
        // Handler, so everything in onDialPreview below, including encoding and MD5 work, runs on
        // the main thread. Validation therefore runs twice, here and inside getPreviewBitmap,
        // against the same bean.
        if (!parameterValidityCheck(newDiyParamsBean, null, callBack)) {
            return;
        }
        // This bean supplies the id, name, version, thumbnail size and preview offset for the
        // package; validation already showed that the string parses.
        NewZhDiyDialBean zhDiyDialBean = new Gson().fromJson(newDiyParamsBean.getJsonStr(), NewZhDiyDialBean.class);
        ThreadPoolService.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The composed preview is both the image shown to the user and the source of
                    // the preview file in the package, so changing the layering in
                    // getPreviewBitmap changes the package too.
                    getPreviewBitmap(newDiyParamsBean, new DiyDialPreviewCallBack() {
                        @Override
                        public void onDialPreview(Bitmap bitmap) {
                            try {
                                // A null or zero-sized preview stops the build before any bytes
                                // are assembled.
                                if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
                                    if (switchMainHandler == null) {
                                        switchMainHandler = new Handler(Looper.getMainLooper());
                                    }
                                    switchMainHandler.post(() -> {
                                        if (callBack != null) {
                                            callBack.onError("preview is null or width == 0 or height == 0");
                                        }
                                    });
                                    return;
                                }
                                // Only versions 1 and 2 are accepted. The version selects the
                                // image encoding, decides whether header padding applies, and is
                                // written into the head. This error is delivered by a direct call,
                                // which here already runs on the main thread.
                                int watchVersion = zhDiyDialBean.getWatchVersion();
                                if (watchVersion != 1 && watchVersion != 2) {
                                    if (callBack != null) {
                                        callBack.onError("version not support:" + watchVersion);
                                    }
                                    return;
                                }
                                List<byte[]> headList = new ArrayList<>();
                                List<byte[]> dataList = new ArrayList<>();

                                // Watch ID
                                byte[] dialId = BleUtils.string2Bytes(zhDiyDialBean.getId());
                                // The length must be at most 20 bytes
                                if (dialId == null || dialId.length > 20) {
                                    if (switchMainHandler == null) {
                                        switchMainHandler = new Handler(Looper.getMainLooper());
                                    }
                                    switchMainHandler.post(() -> {
                                        if (callBack != null) {
                                            callBack.onError("illegal parameter: JsonStr id error: id = " + zhDiyDialBean.getId());
                                        }
                                    });
                                    return;
                                }

                                // The id field is always 20 bytes; an id that encodes to 3 bytes
                                // is followed by 17 zero bytes.
                                byte[] dialIdResult = new byte[20];
                                System.arraycopy(dialId, 0, dialIdResult, 0, dialId.length);
                                headList.add(dialIdResult);
                                // Watch name
                                byte[] dialNameBytes = BleUtils.string2Bytes(zhDiyDialBean.getWatchName());
                                // The name field is fixed at 80 bytes: longer encodings are cut to
                                // their first 80 bytes, and shorter ones are followed by zeros.
                                byte[] dialNameResult = new byte[80];
                                if (dialNameBytes.length > 80) {
                                    System.arraycopy(dialNameBytes, 0, dialNameResult, 0, 80);
                                } else {
                                    System.arraycopy(dialNameBytes, 0, dialNameResult, 0, dialNameBytes.length);
                                }
                                headList.add(dialNameResult);
                                // The functions bin is sent as given; unlike the number bin,
                                // nothing is patched into it.
                                byte[] functionsBin = newDiyParamsBean.getFunctionsResBean().getFunctionsBin();

                                // The functions file counts as new unless a stored functions
                                // config with records exists and its id equals the JSON id. It
                                // then starts as unchanged and becomes new only if the record
                                // numbered usedFileNumber has a different MD5; with no record of
                                // that number it stays unchanged.
                                boolean newFunctionsFile = true;
                                DiyWatchFaceConfigBean.WatchFaceFileConfig functions = newDiyParamsBean.getDiyWatchFaceConfigBean().getFunctionsFileConfig();
                                if (functions != null && functions.getWatchFaceFiles() != null && !functions.getWatchFaceFiles().isEmpty()) {
                                    if (TextUtils.equals(zhDiyDialBean.getId(), newDiyParamsBean.getDiyWatchFaceConfigBean().getId())) {
                                        newFunctionsFile = false;
                                        for (DiyWatchFaceConfigBean.WatchFaceFileConfig.WatchFaceFile watchFaceFile : functions.getWatchFaceFiles()) {
                                            if (functions.getUsedFileNumber() != watchFaceFile.getFileNumber()) {
                                                continue;
                                            }
                                            // Only the stored side is upper-cased; the computed
                                            // side is used exactly as bytes2HexString returns it.
                                            newFunctionsFile = !TextUtils.equals(bytes2HexString(BleUtils.getBytesMD5(functionsBin)), watchFaceFile.getFileMd5().toUpperCase());
                                            break;
                                        }
                                    }
                                }

                                byte[] numberBin = null;
                                // Style/Fonts array data
                                if (newDiyParamsBean.getNumberResBean() != null) {
                                    // numberBin is patched before its MD5 is compared further down.
                                    // The comparison therefore sees the colour and placement actually
                                    // being sent, not the unpatched template. The writes go into the
                                    // array returned by getNumberBin(), at offsets taken from the JSON
                                    // text infos matched during validation; an offset past the end of
                                    // the array throws, which the catch at the end reports.
                                    numberBin = newDiyParamsBean.getNumberResBean().getNumberBin();
                                    if (newDiyParamsBean.getNumberResBean().getTextInfos() != null && !newDiyParamsBean.getNumberResBean().getTextInfos().isEmpty()) {
                                        for (NewZhDiyDialBean.NumbersBean.LocationInfo.TextInfo textInfo : newDiyParamsBean.getNumberResBean().getTextInfos()) {
                                            int colorAddr = textInfo.getColorAddr();
                                            // Each colour channel is one byte from int2Bytes with
                                            // length 1, written at colorAddr, colorAddr + 1 and
                                            // colorAddr + 2.
                                            numberBin[colorAddr] = BleUtils.int2Bytes(newDiyParamsBean.getNumberResBean().getRed(), 1, false)[0];
                                            numberBin[colorAddr + 1] = BleUtils.int2Bytes(newDiyParamsBean.getNumberResBean().getGreen(), 1, false)[0];
                                            numberBin[colorAddr + 2] = BleUtils.int2Bytes(newDiyParamsBean.getNumberResBean().getBlue(), 1, false)[0];

                                            int leftAddr = textInfo.getLeftAddr();
                                            // Left and top are each written as two bytes, at the
                                            // address and the address + 1, in the byte order
                                            // int2Bytes gives with its false flag.
                                            byte[] leftPositionBytes = BleUtils.int2Bytes(textInfo.getLeftValue(), 2, false);
                                            numberBin[leftAddr] = leftPositionBytes[0];
                                            numberBin[leftAddr + 1] = leftPositionBytes[1];

                                            int topAddr = textInfo.getTopAddr();
                                            byte[] topPositionBytes = BleUtils.int2Bytes(textInfo.getTopValue(), 2, false);
                                            numberBin[topAddr] = topPositionBytes[0];
                                            numberBin[topAddr + 1] = topPositionBytes[1];

                                            int isDisableAddr = textInfo.getIsDisableAddr();
                                            // The disable byte is inverted: a text info value of 0
                                            // writes 1, and any other value, such as 1 or 2,
                                            // writes 0.
                                            numberBin[isDisableAddr] = BleUtils.int2Bytes(textInfo.getIsDisableValue() == 0 ? 1 : 0, 1, false)[0];
                                        }
                                    }
                                } else {
                                    // Without a number resource, numberBin holds the style bin,
                                    // and the comparison and write-back below use the pointer
                                    // config and file number 111.
                                    numberBin = newDiyParamsBean.getStyleResBean().getStyleBin();
                                }

                                // The number-or-pointer file follows the same unchanged-or-new
                                // rule as the functions file, against the config chosen next.
                                boolean newNumberFile = true;
                                DiyWatchFaceConfigBean.WatchFaceFileConfig numbers;
                                // The config compared against follows the same choice as
                                // numberBin: the number config when numbers are used, otherwise
                                // the pointer config.
                                if (newDiyParamsBean.getNumberResBean() != null) {
                                    numbers = newDiyParamsBean.getDiyWatchFaceConfigBean().getNumberFileConfig();
                                } else {
                                    numbers = newDiyParamsBean.getDiyWatchFaceConfigBean().getPointerFileConfig();
                                }
                                if (numbers != null && numbers.getWatchFaceFiles() != null && !numbers.getWatchFaceFiles().isEmpty()) {
                                    if (TextUtils.equals(zhDiyDialBean.getId(), newDiyParamsBean.getDiyWatchFaceConfigBean().getId())) {
                                        newNumberFile = false;
                                        for (DiyWatchFaceConfigBean.WatchFaceFileConfig.WatchFaceFile watchFaceFile : numbers.getWatchFaceFiles()) {
                                            if (numbers.getUsedFileNumber() != watchFaceFile.getFileNumber()) {
                                                continue;
                                            }
                                            newNumberFile = !TextUtils.equals(bytes2HexString(BleUtils.getBytesMD5(numberBin)), watchFaceFile.getFileMd5().toUpperCase());
                                            break;
                                        }
                                    }
                                }

                                // needChangeCount sizes the index table reserved in front of the
                                // bodies. The functions file adds 1. A number or pointer change adds
                                // 2, because two entries are written for it. Once any background
                                // changed, every background adds 1 further down, and a resent preview
                                // adds 1.
                                int needChangeCount = 0;
                                if (newFunctionsFile) {
                                    needChangeCount++;
                                }
                                if (newNumberFile) {
                                    needChangeCount += 2;
                                }

                                // BackgroundBitmap array data
                                boolean newBackgroundFile = false;
                                // bitmapsMd5 and backgroundMd5List are filled in background order
                                // and reused when the index entries and the stored records are
                                // written.
                                String[] bitmapsMd5 = new String[newDiyParamsBean.getBackgroundResBean().getBackgrounds().size()];
                                List<byte[]> backgroundMd5List = new ArrayList<>();
                                List<byte[]> backgroundImgDataList = new ArrayList<>();
                                for (int i = 0; i < newDiyParamsBean.getBackgroundResBean().getBackgrounds().size(); i++) {
                                    // Background file numbers are 1-based: the first background is
                                    // 1, the second is 2.
                                    int index = i + 1;
                                    Bitmap background = newDiyParamsBean.getBackgroundResBean().getBackgrounds().get(i);
                                    bitmapsMd5[i] = DiyDialUtils.getDiyBitmapMd5String(background);
                                    backgroundMd5List.add(DiyDialUtils.getDiyBitmapMd5Bytes(background));
                                    // The overlay MD5 is the same on every pass and is compared
                                    // with each stored record's overlay MD5, so changing only the
                                    // overlay also marks backgrounds as new.
                                    String backgroundOverlayMd5 = DiyDialUtils.getDiyBitmapMd5String(newDiyParamsBean.getBackgroundResBean().getBackgroundOverlay());
                                    if (newDiyParamsBean.getBackgroundResBean().getBackgroundOverlay() != null) {
                                        // The overlay is combined before encoding, so the sent
                                        // image includes it, while the MD5s recorded above come
                                        // from the background alone.
                                        background = CustomClockSubUtils.combineBitmap(background, newDiyParamsBean.getBackgroundResBean().getBackgroundOverlay(), 0, 0);
                                    }

                                    byte[] imgData = null;
                                    if (watchVersion == 1) {
                                        //Compress the image by LZO
                                        imgData = BmpCompressionUtils.getImgData(background);
                                    } else if (watchVersion == 2) {
                                        //Image as alpha pixel data
                                        imgData = ImageUtils.INSTANCE.getBitmapAlphaPix(background);
                                    }
                                    // A background whose encoding returns null is left out of both
                                    // backgroundImgDataList and the change check.
                                    if (imgData == null) {
                                        continue;
                                    }
                                    backgroundImgDataList.add(imgData);

                                    // Stored records are matched by file number, which is the
                                    // 1-based position: the second background is compared with the
                                    // record numbered 2.
                                    DiyWatchFaceConfigBean.WatchFaceFileConfig backgroundConfig = newDiyParamsBean.getDiyWatchFaceConfigBean().getBackgroundFileConfig();
                                    if (backgroundConfig != null && backgroundConfig.getWatchFaceFiles() != null && !backgroundConfig.getWatchFaceFiles().isEmpty()) {
                                        if (TextUtils.equals(zhDiyDialBean.getId(), newDiyParamsBean.getDiyWatchFaceConfigBean().getId())) {
                                            // If no stored entry has this background's number,
                                            // backgroundUnchanged stays true and the background is treated
                                            // as present. A stored entry counts as a match only when
                                            // both the background MD5 and the overlay MD5 agree.
                                            boolean backgroundUnchanged = true;
                                            for (DiyWatchFaceConfigBean.WatchFaceFileConfig.WatchFaceFile watchFaceFile : backgroundConfig.getWatchFaceFiles()) {
                                                if (watchFaceFile.getFileNumber() != index) {
                                                    continue;
                                                }
                                                backgroundUnchanged = TextUtils.equals(bitmapsMd5[i], watchFaceFile.getFileMd5().toUpperCase()) && TextUtils.equals(backgroundOverlayMd5, watchFaceFile.getBackgroundOverlayMd5().toUpperCase());
                                                break;
                                            }
                                            if (!backgroundUnchanged) {
                                                newBackgroundFile = true;
                                            }
                                            // When the ids match, the comparison above decides the
                                            // outcome. The line below that marks a background as new
                                            // is reached only without a usable stored config or with
                                            // a different id.
                                            continue;
                                        }
                                    }
                                    newBackgroundFile = true;
                                }
                                // Once one background changed, every background gets an entry below.
                                if (newBackgroundFile) {
                                    needChangeCount += newDiyParamsBean.getBackgroundResBean().getBackgrounds().size();
                                }
                                // PreviewBitmap array data
                                String previewMd5 = DiyDialUtils.getDiyBitmapMd5String(bitmap);
                                // The MD5 bytes for the preview entry, the MD5 compared below and the
                                // one stored in the config all come from the full-size preview, before
                                // it is scaled.
                                byte[] previewMd5Bytes = DiyDialUtils.getDiyBitmapMd5Bytes(bitmap);
                                // bitmap now refers to the copy scaled to getDiyThumbnailWH(). From
                                // here on, its width, height and encoding come from the scaled image.
                                bitmap = CustomClockSubUtils.zoomImg(bitmap, zhDiyDialBean.getDiyThumbnailWH()[0], zhDiyDialBean.getDiyThumbnailWH()[1]);

                                // The preview is encoded by the same version rule as the
                                // backgrounds, after being scaled to the thumbnail size.
                                byte[] imgData = null;
                                if (watchVersion == 1) {
                                    //Compress the image by LZO
                                    imgData = BmpCompressionUtils.getImgData(bitmap);
                                } else if (watchVersion == 2) {
                                    //Image as alpha pixel data
                                    imgData = ImageUtils.INSTANCE.getBitmapAlphaPix(bitmap);
                                }

                                // The preview is sent when the stored preview config is missing or
                                // empty, or when its id differs. With a matching id it is sent
                                // only when its MD5 differs and the backgrounds or the number file
                                // also changed, so a changed functions file alone does not resend
                                // it. A null encoding leaves it unsent and uncounted.
                                boolean newPreviewFile = false;
                                if (imgData != null) {
                                    DiyWatchFaceConfigBean.WatchFaceFileConfig preview = newDiyParamsBean.getDiyWatchFaceConfigBean().getPreviewFileConfig();
                                    if (preview != null && preview.getWatchFaceFiles() != null && !preview.getWatchFaceFiles().isEmpty()) {
                                        if (TextUtils.equals(zhDiyDialBean.getId(), newDiyParamsBean.getDiyWatchFaceConfigBean().getId())) {
                                            for (DiyWatchFaceConfigBean.WatchFaceFileConfig.WatchFaceFile watchFaceFile : preview.getWatchFaceFiles()) {
                                                if (preview.getUsedFileNumber() != watchFaceFile.getFileNumber()) {
                                                    continue;
                                                }
                                                // Same id and a new preview MD5, but backgrounds and
                                                // number file both unchanged, gives false, and
                                                // needChangeCount stays as it was.
                                                newPreviewFile = !TextUtils.equals(previewMd5, watchFaceFile.getFileMd5().toUpperCase()) && (newBackgroundFile || newNumberFile);
                                                if (newPreviewFile) {
                                                    needChangeCount += 1;
                                                }
                                                break;
                                            }
                                        } else {
                                            // A stored preview config under a different dial id
                                            // forces the preview to be sent whenever it encoded.
                                            needChangeCount += 1;
                                            newPreviewFile = true;
                                        }
                                    } else {
                                        // With no stored preview records at all, the preview is
                                        // sent and counted.
                                        needChangeCount += 1;
                                        newPreviewFile = true;
                                    }
                                }

                                // FileIndexTable list
                                //All files flag
                                headList.add(new byte[]{(byte) (newFunctionsFile && newNumberFile && newPreviewFile && newBackgroundFile ? 1 : 0)});
                                //watchVersion
                                headList.add(new byte[]{(byte) watchVersion});
                                //ChangeCount
                                headList.add(new byte[]{(byte) needChangeCount});

                                //Align
                                int needPaddingNum = 0;
                                // At this point headList holds the 20-byte id, the 80-byte name
                                // and three one-byte fields, 103 bytes in all.
                                if (watchVersion == 2) {
                                    // For version 2, the 4-byte offset field, the head and one
                                    // 32-byte entry per changed kind are rounded up to a multiple
                                    // of 4. 4 + 103 = 107 leaves remainder 3 and 32 is a multiple
                                    // of 4, so the result is one padding byte: 4 + 103 + 64 = 171,
                                    // 171 % 4 = 3, giving 1.
                                    int headerLen = 4 + (BinUtils.getBytesLen(headList) + (newFunctionsFile ? INDEX_LENGTH : 0) + (newNumberFile ? INDEX_LENGTH : 0)
                                            + (newPreviewFile ? INDEX_LENGTH : 0) + (newBackgroundFile ? INDEX_LENGTH : 0));
                                    int remainder = headerLen % 4;
                                    needPaddingNum = remainder == 0 ? 0 : 4 - remainder;
                                }

                                //DataOffset
                                headList.add(BleUtils.int2Bytes((4 + needChangeCount * INDEX_LENGTH + BinUtils.getBytesLen(headList)) + needPaddingNum, 4, false));
                                // indexOffset is 107, the 103 head bytes plus the 4-byte data
                                // offset. That offset is 4 + 103 + needChangeCount * 32 + padding,
                                // so with three entries under version 2 it is 107 + 96 + 1 = 204,
                                // which is where the first body starts.
                                int indexOffset = BinUtils.getBytesLen(headList);

                                // Each body offset is the end of the index table plus the bytes
                                // already queued in dataList, taken before that body is added.
                                // With the first body at 204 and a 1,500-byte functions bin, the
                                // next entry's offset is 1,704, so entries and bodies must be
                                // appended in the same order.
                                if (newFunctionsFile) {
                                    //Complex Index
                                    headList.add(getFileIndex(4, 101, false,
                                            true, LzoCrcUtils.getCRCNew32(functionsBin), BleUtils.getBytesMD5(functionsBin), functionsBin.length, (needChangeCount * INDEX_LENGTH + indexOffset + BinUtils.getBytesLen(dataList)) + needPaddingNum));

                                    //Complex Data
                                    dataList.add(functionsBin);
                                    // The functions record is created or updated only when the
                                    // file is sent, so an unchanged file leaves the caller's
                                    // record as it was.
                                    if (functions == null) {
                                        functions = new DiyWatchFaceConfigBean.WatchFaceFileConfig();
                                    }
                                    if (functions.getWatchFaceFiles() == null) {
                                        functions.setWatchFaceFiles(new ArrayList<>());
                                    }

                                    // An empty list gets one blank record, so the loop below has
                                    // an entry to fill.
                                    if (functions.getWatchFaceFiles().isEmpty()) {
                                        functions.getWatchFaceFiles().add(new DiyWatchFaceConfigBean.WatchFaceFileConfig.WatchFaceFile());
                                    }
                                    // watchFaceNumber is set from the list size before the loop,
                                    // so it counts all records, not only those the loop updates.
                                    functions.setWatchFaceNumber(functions.getWatchFaceFiles().size());

                                    functions.setUsedFileNumber(101);
                                    for (DiyWatchFaceConfigBean.WatchFaceFileConfig.WatchFaceFile watchFaceFile : functions.getWatchFaceFiles()) {
                                        // Records numbered 0 or 101 receive this file's number,
                                        // size and MD5; records with other numbers are left
                                        // untouched.
                                        if (watchFaceFile.getFileNumber() == 0 || watchFaceFile.getFileNumber() == 101) {
                                            watchFaceFile.setFileNumber(101);
                                            watchFaceFile.setFileSize(functionsBin.length);
                                            watchFaceFile.setFileMd5(bytes2HexString(BleUtils.getBytesMD5(functionsBin)));
                                        }
                                    }
                                    newDiyParamsBean.getDiyWatchFaceConfigBean().setFunctionsFileConfig(functions);
                                }

                                // A number or pointer change writes two entries: the real file
                                // under its type, and an empty entry for the other type with zero
                                // CRC, zero MD5, length 0, the encrypted flag off, and an offset
                                // equal to the current end of dataList.
                                if (newNumberFile) {
                                    //number style dial to data
                                    if (newDiyParamsBean.getNumberResBean() != null) {
                                        //Number file index
                                        headList.add(getFileIndex(6, 121, false,
                                                true, LzoCrcUtils.getCRCNew32(numberBin), BleUtils.getBytesMD5(numberBin), numberBin.length, (needChangeCount * INDEX_LENGTH + indexOffset + BinUtils.getBytesLen(dataList)) + needPaddingNum));
                                        //Number file data
                                        dataList.add(numberBin);
                                        //Empty pointer file index
                                        headList.add(getFileIndex(5, 111, false,
                                                false, new byte[]{0x00, 0x00, 0x00, 0x00}, new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00}, 0, (needChangeCount * INDEX_LENGTH + indexOffset + BinUtils.getBytesLen(dataList)) + needPaddingNum));
                                    } else {
                                        //Pointer file index
                                        headList.add(getFileIndex(5, 111, false,
                                                true, LzoCrcUtils.getCRCNew32(numberBin), BleUtils.getBytesMD5(numberBin), numberBin.length, (needChangeCount * INDEX_LENGTH + indexOffset + BinUtils.getBytesLen(dataList)) + needPaddingNum));
                                        //Pointer file data
                                        dataList.add(numberBin);
                                        //Empty number file index
                                        headList.add(getFileIndex(6, 121, false,
                                                false, new byte[]{0x00, 0x00, 0x00, 0x00}, new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00}, 0, (needChangeCount * INDEX_LENGTH + indexOffset + BinUtils.getBytesLen(dataList)) + needPaddingNum));
                                    }

                                    // The record list is prepared as for the functions file; the
                                    // file number depends on the mode.
                                    if (numbers == null) {
                                        numbers = new DiyWatchFaceConfigBean.WatchFaceFileConfig();
                                    }
                                    if (numbers.getWatchFaceFiles() == null) {
                                        numbers.setWatchFaceFiles(new ArrayList<>());
                                    }

                                    if (numbers.getWatchFaceFiles().isEmpty()) {
                                        numbers.getWatchFaceFiles().add(new DiyWatchFaceConfigBean.WatchFaceFileConfig.WatchFaceFile());
                                    }
                                    numbers.setWatchFaceNumber(numbers.getWatchFaceFiles().size());

                                    // 121 with a number resource and 111 without, the same type as
                                    // the index entry that carried the body.
                                    int numberFileNumber = newDiyParamsBean.getNumberResBean() != null ? 121 : 111;
                                    numbers.setUsedFileNumber(numberFileNumber);
                                    for (DiyWatchFaceConfigBean.WatchFaceFileConfig.WatchFaceFile watchFaceFile : numbers.getWatchFaceFiles()) {
                                        if (watchFaceFile.getFileNumber() == 0 || watchFaceFile.getFileNumber() == numberFileNumber) {
                                            watchFaceFile.setFileNumber(numberFileNumber);
                                            watchFaceFile.setFileSize(numberBin.length);
                                            watchFaceFile.setFileMd5(bytes2HexString(BleUtils.getBytesMD5(numberBin)));
                                            // Only in number mode do records also receive the font
                                            // MD5, the location MD5 and the RGB colour string from
                                            // the number resource.
                                            if (newDiyParamsBean.getNumberResBean() != null) {
                                                watchFaceFile.setNumberFontMd5(newDiyParamsBean.getNumberResBean().getFontMD5());
                                                watchFaceFile.setNumberLocationMd5(newDiyParamsBean.getNumberResBean().getLocationMD5());
                                                watchFaceFile.setNumberColorHex(DiyDialUtils.getRGBValueByColor(newDiyParamsBean.getNumberResBean().getRed(), newDiyParamsBean.getNumberResBean().getGreen(), newDiyParamsBean.getNumberResBean().getBlue()));
                                            }
                                        }
                                    }
                                    // The config of the mode not in use is replaced with a fresh
                                    // empty one, so a later comparison in that mode finds no
                                    // records and treats its file as new.
                                    if (newDiyParamsBean.getNumberResBean() != null) {
                                        newDiyParamsBean.getDiyWatchFaceConfigBean().setNumberFileConfig(numbers);
                                        newDiyParamsBean.getDiyWatchFaceConfigBean().setPointerFileConfig(new DiyWatchFaceConfigBean.WatchFaceFileConfig());
                                    } else {
                                        newDiyParamsBean.getDiyWatchFaceConfigBean().setPointerFileConfig(numbers);
                                        newDiyParamsBean.getDiyWatchFaceConfigBean().setNumberFileConfig(new DiyWatchFaceConfigBean.WatchFaceFileConfig());
                                    }
                                }

                                // One entry per background, numbered from 1. Each body is a
                                // 112-byte header from getBitmapHead followed by the encoded
                                // image; the CRC covers both parts together, while the MD5 is the
                                // bitmap's own.
                                if (newBackgroundFile) {
                                    for (int j = 0; j < newDiyParamsBean.getBackgroundResBean().getBackgrounds().size(); j++) {
                                        int index = j + 1;
                                        int backgroundWidth = newDiyParamsBean.getBackgroundResBean().getBackgrounds().get(j).getWidth();
                                        int backgroundHeight = newDiyParamsBean.getBackgroundResBean().getBackgrounds().get(j).getHeight();
                                        // A background with zero width or height gets neither an
                                        // index entry nor a body.
                                        if (backgroundWidth == 0 || backgroundHeight == 0) {
                                            continue;
                                        }
                                        // Backgrounds are placed at (0, 0) at their own size; only
                                        // the preview header carries a non-zero position.
                                        byte[] bHead = getBitmapHead(0, 0, backgroundWidth,
                                                backgroundHeight, backgroundImgDataList.get(j).length);
                                        //Background Index
                                        headList.add(getFileIndex(2, index, false,
                                                true, LzoCrcUtils.getCRCNew32(BleUtils.byteMerger(bHead, backgroundImgDataList.get(j))), backgroundMd5List.get(j), backgroundImgDataList.get(j).length + bHead.length, (needChangeCount * INDEX_LENGTH + indexOffset + BinUtils.getBytesLen(dataList)) + needPaddingNum));
                                        //Background data
                                        dataList.add(bHead);
                                        //Background image data
                                        dataList.add(backgroundImgDataList.get(j));
                                    }

                                    // An existing background config is reused when present, which
                                    // keeps its usedFileNumber.
                                    DiyWatchFaceConfigBean.WatchFaceFileConfig bgConfig = newDiyParamsBean.getDiyWatchFaceConfigBean().getBackgroundFileConfig();
                                    if (bgConfig == null) {
                                        bgConfig = new DiyWatchFaceConfigBean.WatchFaceFileConfig();
                                    }
                                    // watchFaceNumber counts all supplied backgrounds. A stored
                                    // usedFileNumber is kept, and a zero value becomes 1, the
                                    // first background.
                                    bgConfig.setWatchFaceNumber(newDiyParamsBean.getBackgroundResBean().getBackgrounds().size());
                                    bgConfig.setUsedFileNumber(bgConfig.getUsedFileNumber() == 0 ? 1 : bgConfig.getUsedFileNumber());

                                    if (bgConfig.getWatchFaceFiles() == null) {
                                        bgConfig.setWatchFaceFiles(new ArrayList<>());
                                    }

                                    // Old records are discarded and rebuilt one per background, so
                                    // records for backgrounds that are no longer supplied
                                    // disappear.
                                    bgConfig.getWatchFaceFiles().clear();
                                    LogUtils.d("Background size :" + newDiyParamsBean.getBackgroundResBean().getBackgrounds().size());
                                    for (int j = 0; j < newDiyParamsBean.getBackgroundResBean().getBackgrounds().size(); j++) {
                                        int index = j + 1;
                                        DiyWatchFaceConfigBean.WatchFaceFileConfig.WatchFaceFile watchFaceFile = new DiyWatchFaceConfigBean.WatchFaceFileConfig.WatchFaceFile();
                                        watchFaceFile.setFileNumber(index);
                                        // The stored size is the encoded image alone, without the
                                        // 112-byte header that the index entry's length includes.
                                        watchFaceFile.setFileSize(backgroundImgDataList.get(j).length);
                                        watchFaceFile.setFileMd5(bitmapsMd5[j]);
                                        watchFaceFile.setBackgroundOverlayMd5(DiyDialUtils.getDiyBitmapMd5String(newDiyParamsBean.getBackgroundResBean().getBackgroundOverlay()));
                                        // Colours are optional: background j gets a hex colour
                                        // only when the list has an entry at j holding exactly
                                        // three values.
                                        List<int[]> colorsList = newDiyParamsBean.getBackgroundResBean().getBackgroundColors();
                                        if (colorsList != null && j < colorsList.size()) {
                                            int[] colors = colorsList.get(j);
                                            if (colors.length == 3) {
                                                watchFaceFile.setBackgroundColorHex(DiyDialUtils.getRGBValueByColor(colors[0], colors[1], colors[2]));
                                            }
                                        }
                                        bgConfig.getWatchFaceFiles().add(watchFaceFile);
                                    }
                                    newDiyParamsBean.getDiyWatchFaceConfigBean().setBackgroundFileConfig(bgConfig);
                                }

                                // The preview goes out with index 3 and type 51, its body being a
                                // header followed by the encoded thumbnail.
                                if (newPreviewFile) {
                                    // Width and height are those of the scaled bitmap, so the
                                    // header describes the image that was actually encoded.
                                    int width = bitmap.getWidth();
                                    int height = bitmap.getHeight();

                                    byte[] pHead = getBitmapHead(zhDiyDialBean.getDiyDialPreviewOffsetWH()[0],
                                            zhDiyDialBean.getDiyDialPreviewOffsetWH()[1], width, height, imgData.length);

                                    //Preview Index
                                    headList.add(getFileIndex(3, 51, false,
                                            true, LzoCrcUtils.getCRCNew32(BleUtils.byteMerger(pHead, imgData)), previewMd5Bytes, imgData.length + pHead.length, (needChangeCount * INDEX_LENGTH + indexOffset + BinUtils.getBytesLen(dataList)) + needPaddingNum));
                                    //Preview Data
                                    dataList.add(pHead);
                                    //Preview Image Data
                                    dataList.add(imgData);

                                    DiyWatchFaceConfigBean.WatchFaceFileConfig preview = newDiyParamsBean.getDiyWatchFaceConfigBean().getPreviewFileConfig();
                                    if (preview == null) {
                                        preview = new DiyWatchFaceConfigBean.WatchFaceFileConfig();
                                    }
                                    if (preview.getWatchFaceFiles() == null) {
                                        preview.setWatchFaceFiles(new ArrayList<>());
                                    }

                                    if (preview.getWatchFaceFiles().isEmpty()) {
                                        preview.getWatchFaceFiles().add(new DiyWatchFaceConfigBean.WatchFaceFileConfig.WatchFaceFile());
                                    }
                                    preview.setWatchFaceNumber(preview.getWatchFaceFiles().size());

                                    preview.setUsedFileNumber(51);
                                    for (DiyWatchFaceConfigBean.WatchFaceFileConfig.WatchFaceFile watchFaceFile : preview.getWatchFaceFiles()) {
                                        if (watchFaceFile.getFileNumber() == 0 || watchFaceFile.getFileNumber() == 51) {
                                            watchFaceFile.setFileNumber(51);
                                            watchFaceFile.setFileSize(imgData.length);
                                            // The record keeps the full-size preview's MD5, the
                                            // same form compared on the next call, so an unchanged
                                            // composition compares equal.
                                            watchFaceFile.setFileMd5(previewMd5);
                                        }
                                    }
                                    newDiyParamsBean.getDiyWatchFaceConfigBean().setPreviewFileConfig(preview);
                                }
                                //Padding
                                if (needPaddingNum > 0) {
                                    // Padding goes after the last index entry and before the first
                                    // body, where every offset above already counts
                                    // needPaddingNum.
                                    for (int j = 0; j < needPaddingNum; j++) {
                                        headList.add(new byte[1]);
                                    }
                                }

                                // Bodies follow the head and index in the order they were queued:
                                // functions, number or pointer, backgrounds, preview. Their
                                // entries were written in the same order.
                                if (dataList.size() > 0) {
                                    headList.addAll(dataList);
                                }
                                // The merged array is captured by the lambda below; it is built
                                // even when nothing needs sending.
                                byte[] dialBinData = BinUtils.byteMergerList(headList);

                                // allFiles is true only when all four kinds were sent; notNeedFile
                                // is true only when none was.
                                newDiyParamsBean.getDiyWatchFaceConfigBean().setAllFiles(newFunctionsFile && newNumberFile && newPreviewFile && newBackgroundFile);
                                newDiyParamsBean.getDiyWatchFaceConfigBean().setNotNeedFile(!newFunctionsFile && !newNumberFile && !newPreviewFile && !newBackgroundFile);
                                if (switchMainHandler == null) {
                                    switchMainHandler = new Handler(Looper.getMainLooper());
                                }
                                // When nothing changed, only onChangeConfig fires with the updated
                                // config, and the assembled bytes are not used. Otherwise the
                                // bytes pass through mergeDialFile before onDialData receives the
                                // JSON id, the merged data and the config.
                                switchMainHandler.post(() -> {
                                    if (newDiyParamsBean.getDiyWatchFaceConfigBean().isNotNeedFile()) {
                                        if (callBack != null) {
                                            callBack.onChangeConfig(newDiyParamsBean.getDiyWatchFaceConfigBean());
                                        }
                                    } else {
                                        // mergeDialFile runs here on the main thread, inside the
                                        // posted lambda, after the head and bodies are final.
                                        byte[] dialData = LzoUtils.getInstant().mergeDialFile(dialBinData);
                                        if (callBack != null) {
                                            callBack.onDialData(zhDiyDialBean.getId(), dialData, newDiyParamsBean.getDiyWatchFaceConfigBean());
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                // A failure anywhere in the build, such as a text info address past
                                // the end of the number bin, is reported through onError instead of
                                // being thrown on the main thread.
                                e.printStackTrace();
                                BleLogger.e(TAG, "getDiyDialData error: " + e);
                                if (callBack != null) {
                                    callBack.onError("getDiyDialData error: " + e);
                                }
                            }
                        }

                        // Validation failures from the repeated check inside getPreviewBitmap, and
                        // its queuing errors, are forwarded unchanged.
                        @Override
                        public void onError(String error) {
                            if (callBack != null) {
                                callBack.onError(error);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Reached only if calling getPreviewBitmap itself throws on the pool thread;
                    // the error is then posted to the main thread.
                    e.printStackTrace();
                    // Get the clock data(getPreviewBitmap)Error
                    BleLogger.e(TAG, "getDiyDialData error: " + e);
                    if (switchMainHandler == null) {
                        switchMainHandler = new Handler(Looper.getMainLooper());
                    }
                    switchMainHandler.post(() -> {
                        if (callBack != null) {
                            callBack.onError("getDiyDialData error: " + e);
                        }
                    });
                }
            }
        });

    }

    /**
     * Returns null for an empty string or when Gson throws; in the second case the catch returns
     * the variable still null, because the assignment never completed.
     */
    public static NewZhDiyDialBean getZhDiyDialBeanByJson(String jsonStr) {
        NewZhDiyDialBean zhDiyDialBean = null;
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }

        try {
            zhDiyDialBean = new Gson().fromJson(jsonStr, NewZhDiyDialBean.class);

            return zhDiyDialBean;
        } catch (Exception e) {
            e.printStackTrace();
            return zhDiyDialBean;
        }
    }

    /**
     * get clock data
     *
     * @param backgroundBm clock background bitmap
     * @param thumbnailBm To the preview picture
     * @param pointerBin clock pointer data
     * @param complexBin clock function data
     * @param diyWatchFaceConfigBean dial config
     * @param jsonStr config json
     * @param callBack callback result
     */
    public static void getSimplePointerDiyDialData(List<Bitmap> backgroundBm, Bitmap thumbnailBm, byte[] pointerBin, byte[] complexBin, DiyWatchFaceConfigBean diyWatchFaceConfigBean, String jsonStr, DiyDialDataCallBack callBack) {
        // Checks run synchronously on the caller's thread and report directly to callBack. Unlike
        // getDiyDialData there is no preview composition: the caller supplies the thumbnail, a
        // pointer bin and a functions bin, and background sizes are not compared with the dial
        // size. The build mirrors the pointer path of getDiyDialData on ThreadPoolService.
        if (backgroundBm == null || backgroundBm.isEmpty()) {
            if (callBack != null) {
                callBack.onError("backgroundBm == null");
            }
            return;
        }
        if (thumbnailBm == null) {
            if (callBack != null) {
                callBack.onError("thumbnailBm == null");
            }
            return;
        }
        if (pointerBin == null) {
            if (callBack != null) {
                callBack.onError("pointerBin == null");
            }
            return;
        }
        if (complexBin == null) {
            if (callBack != null) {
                callBack.onError("complexBin == null");
            }
            return;
        }
        if (diyWatchFaceConfigBean == null) {
            if (callBack != null) {
                callBack.onError("diyWatchFaceConfigBean == null");
            }
            return;
        }
        // A null result here means an empty or unparsable JSON string.
        NewZhDiyDialBean zhDiyDialBean = getZhDiyDialBeanByJson(jsonStr);
        if (zhDiyDialBean == null) {
            if (callBack != null) {
                callBack.onError("json format error");
            }
            return;
        }

        // Everything below runs on ThreadPoolService, including reads and write-backs of the
        // passed config; only delivery moves to the main thread.
        ThreadPoolService.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // An unsupported version is reported by calling onError directly on the pool
                    // thread; the other failures inside this task go through the main Handler.
                    int watchVersion = zhDiyDialBean.getWatchVersion();
                    if (watchVersion != 1 && watchVersion != 2) {
                        if (callBack != null) {
                            callBack.onError("version not support:" + watchVersion);
                        }
                        return;
                    }
                    List<byte[]> headList = new ArrayList<>();
                    List<byte[]> dataList = new ArrayList<>();

                    // Watch ID
                    byte[] dialId = BleUtils.string2Bytes(zhDiyDialBean.getId());
                    // The length must be at most 20 bytes
                    if (dialId == null || dialId.length > 20) {
                        if (switchMainHandler == null) {
                            switchMainHandler = new Handler(Looper.getMainLooper());
                        }
                        switchMainHandler.post(() -> {
                            if (callBack != null) {
                                callBack.onError("illegal parameter: JsonStr id error: id = " + zhDiyDialBean.getId());
                            }
                        });
                        return;
                    }

                    // As in getDiyDialData, the id and name fields are zero-filled to 20 and 80
                    // bytes, giving the same 103-byte head.
                    byte[] dialIdResult = new byte[20];
                    System.arraycopy(dialId, 0, dialIdResult, 0, dialId.length);
                    headList.add(dialIdResult);
                    // Watch name
                    byte[] dialNameBytes = BleUtils.string2Bytes(zhDiyDialBean.getWatchName());
                    byte[] dialNameResult = new byte[80];
                    if (dialNameBytes.length > 80) {
                        System.arraycopy(dialNameBytes, 0, dialNameResult, 0, 80);
                    } else {
                        System.arraycopy(dialNameBytes, 0, dialNameResult, 0, dialNameBytes.length);
                    }
                    headList.add(dialNameResult);
                    // functionsBin refers to the caller's complexBin without copying; nothing
                    // writes into it.
                    byte[] functionsBin = complexBin;

                    // Functions change detection matches getDiyDialData: the file is unchanged
                    // only with stored records and a matching id, when the record numbered
                    // usedFileNumber has an equal MD5 or no record has that number.
                    boolean newFunctionsFile = true;
                    DiyWatchFaceConfigBean.WatchFaceFileConfig functions = diyWatchFaceConfigBean.getFunctionsFileConfig();
                    if (functions != null && functions.getWatchFaceFiles() != null && !functions.getWatchFaceFiles().isEmpty()) {
                        if (TextUtils.equals(zhDiyDialBean.getId(), diyWatchFaceConfigBean.getId())) {
                            newFunctionsFile = false;
                            for (DiyWatchFaceConfigBean.WatchFaceFileConfig.WatchFaceFile watchFaceFile : functions.getWatchFaceFiles()) {
                                if (functions.getUsedFileNumber() != watchFaceFile.getFileNumber()) {
                                    continue;
                                }
                                newFunctionsFile = !TextUtils.equals(bytes2HexString(BleUtils.getBytesMD5(functionsBin)), watchFaceFile.getFileMd5().toUpperCase());
                                break;
                            }
                        }
                    }

                    // pointerBinData refers to the caller's pointerBin and is sent unmodified;
                    // pointer mode applies no text infos.
                    byte[] pointerBinData = pointerBin;

                    // The pointer file is judged against the pointer config in the same way; a
                    // true result adds two index entries, the pointer file and an empty number
                    // entry.
                    boolean newPointerFile = true;
                    DiyWatchFaceConfigBean.WatchFaceFileConfig pointerDialConfigBean = diyWatchFaceConfigBean.getPointerFileConfig();
                    if (pointerDialConfigBean != null && pointerDialConfigBean.getWatchFaceFiles() != null && !pointerDialConfigBean.getWatchFaceFiles().isEmpty()) {
                        if (TextUtils.equals(zhDiyDialBean.getId(), diyWatchFaceConfigBean.getId())) {
                            newPointerFile = false;
                            for (DiyWatchFaceConfigBean.WatchFaceFileConfig.WatchFaceFile watchFaceFile : pointerDialConfigBean.getWatchFaceFiles()) {
                                if (pointerDialConfigBean.getUsedFileNumber() != watchFaceFile.getFileNumber()) {
                                    continue;
                                }
                                newPointerFile = !TextUtils.equals(bytes2HexString(BleUtils.getBytesMD5(pointerBinData)), watchFaceFile.getFileMd5().toUpperCase());
                                break;
                            }
                        }
                    }

                    // The count starts from the functions and pointer results; backgrounds and
                    // preview add to it below.
                    int needChangeCount = 0;
                    if (newFunctionsFile) {
                        needChangeCount++;
                    }
                    if (newPointerFile) {
                        needChangeCount += 2;
                    }

                    // BackgroundBitmap array data
                    boolean newBackgroundFile = false;
                    // Backgrounds are encoded as supplied; there is no overlay step in this
                    // builder.
                    String[] bitmapsMd5 = new String[backgroundBm.size()];
                    List<byte[]> backgroundMd5List = new ArrayList<>();
                    List<byte[]> backgroundImgDataList = new ArrayList<>();
                    for (int i = 0; i < backgroundBm.size(); i++) {
                        int index = i + 1;
                        Bitmap background = backgroundBm.get(i);
                        bitmapsMd5[i] = DiyDialUtils.getDiyBitmapMd5String(background);
                        backgroundMd5List.add(DiyDialUtils.getDiyBitmapMd5Bytes(background));
                        byte[] imgData = null;
                        if (watchVersion == 1) {
                            //Compress the image by LZO
                            imgData = BmpCompressionUtils.getImgData(background);
                        } else if (watchVersion == 2) {
                            //Image as alpha pixel data
                            imgData = ImageUtils.INSTANCE.getBitmapAlphaPix(background);
                        }

                        if (imgData == null) {
                            continue;
                        }
                        backgroundImgDataList.add(imgData);

                        DiyWatchFaceConfigBean.WatchFaceFileConfig backgroundConfig = diyWatchFaceConfigBean.getBackgroundFileConfig();
                        if (backgroundConfig != null && backgroundConfig.getWatchFaceFiles() != null && !backgroundConfig.getWatchFaceFiles().isEmpty()) {
                            if (TextUtils.equals(zhDiyDialBean.getId(), diyWatchFaceConfigBean.getId())) {
                                // The stored overlay MD5 is compared with the same literal this
                                // method writes into its background records, so records written
                                // here match on that half.
                                boolean backgroundUnchanged = true;
                                for (DiyWatchFaceConfigBean.WatchFaceFileConfig.WatchFaceFile watchFaceFile : backgroundConfig.getWatchFaceFiles()) {
                                    if (watchFaceFile.getFileNumber() != index) {
                                        continue;
                                    }
                                    backgroundUnchanged = TextUtils.equals(bitmapsMd5[i], watchFaceFile.getFileMd5().toUpperCase()) && TextUtils.equals("", watchFaceFile.getBackgroundOverlayMd5().toUpperCase());
                                    break;
                                }
                                if (!backgroundUnchanged) {
                                    newBackgroundFile = true;
                                }
                                continue;
                            }
                        }
                        newBackgroundFile = true;
                    }
                    if (newBackgroundFile) {
                        needChangeCount += backgroundBm.size();
                    }
                    // PreviewBitmap array data
                    String previewMd5 = DiyDialUtils.getDiyBitmapMd5String(thumbnailBm);
                    // Both MD5 forms come from the unscaled thumbnail; the scaled copy supplies
                    // only the encoded image and the header size.
                    byte[] previewMd5Bytes = DiyDialUtils.getDiyBitmapMd5Bytes(thumbnailBm);
                    Bitmap thumbnail = CustomClockSubUtils.zoomImg(thumbnailBm, zhDiyDialBean.getDiyThumbnailWH()[0], zhDiyDialBean.getDiyThumbnailWH()[1]);
                    byte[] imgData = null;
                    if (watchVersion == 1) {
                        //Compress the image by LZO
                        imgData = BmpCompressionUtils.getImgData(thumbnail);
                    } else if (watchVersion == 2) {
                        //Image as alpha pixel data
                        imgData = ImageUtils.INSTANCE.getBitmapAlphaPix(thumbnail);
                    }

                    boolean newPreviewFile = false;
                    if (imgData != null) {
                        DiyWatchFaceConfigBean.WatchFaceFileConfig preview = diyWatchFaceConfigBean.getPreviewFileConfig();
                        if (preview != null && preview.getWatchFaceFiles() != null && !preview.getWatchFaceFiles().isEmpty()) {
                            if (TextUtils.equals(zhDiyDialBean.getId(), diyWatchFaceConfigBean.getId())) {
                                for (DiyWatchFaceConfigBean.WatchFaceFileConfig.WatchFaceFile watchFaceFile : preview.getWatchFaceFiles()) {
                                    if (preview.getUsedFileNumber() != watchFaceFile.getFileNumber()) {
                                        continue;
                                    }
                                    // Same id and a new thumbnail MD5, with backgrounds and
                                    // pointer unchanged, leaves the preview unsent.
                                    newPreviewFile = !TextUtils.equals(previewMd5, watchFaceFile.getFileMd5().toUpperCase()) && (newBackgroundFile || newPointerFile);
                                    if (newPreviewFile) {
                                        needChangeCount += 1;
                                    }
                                    break;
                                }
                            } else {
                                needChangeCount += 1;
                                newPreviewFile = true;
                            }
                        } else {
                            needChangeCount += 1;
                            newPreviewFile = true;
                        }
                    }

                    // FileIndexTable list
                    //All files flag
                    headList.add(new byte[]{(byte) (newFunctionsFile && newPointerFile && newPreviewFile && newBackgroundFile ? 1 : 0)});
                    //watchVersion
                    headList.add(new byte[]{(byte) watchVersion});
                    //ChangeCount
                    headList.add(new byte[]{(byte) needChangeCount});

                    //Align
                    int needPaddingNum = 0;
                    // Same rounding as in getDiyDialData; with the 103-byte head it yields one
                    // padding byte for version 2 and none for version 1.
                    if (watchVersion == 2) {
                        int headerLen = 4 + (BinUtils.getBytesLen(headList) + (newFunctionsFile ? INDEX_LENGTH : 0) + (newPointerFile ? INDEX_LENGTH : 0)
                                + (newPreviewFile ? INDEX_LENGTH : 0) + (newBackgroundFile ? INDEX_LENGTH : 0));
                        int remainder = headerLen % 4;
                        needPaddingNum = remainder == 0 ? 0 : 4 - (remainder % 4);
                    }

                    //DataOffset
                    headList.add(BleUtils.int2Bytes((4 + needChangeCount * INDEX_LENGTH + BinUtils.getBytesLen(headList)) + needPaddingNum, 4, false));
                    // indexOffset is 107 here too, and each entry's offset is needChangeCount * 32
                    // + 107 + queued body bytes + padding.
                    int indexOffset = BinUtils.getBytesLen(headList);

                    // When sent, the functions body is queued first, so its offset equals the data
                    // offset written into the head.
                    if (newFunctionsFile) {
                        //Complex Index
                        headList.add(getFileIndex(4, 101, false,
                                true, LzoCrcUtils.getCRCNew32(functionsBin), BleUtils.getBytesMD5(functionsBin), functionsBin.length, (needChangeCount * INDEX_LENGTH + indexOffset + BinUtils.getBytesLen(dataList)) + needPaddingNum));

                        //Complex Data
                        dataList.add(functionsBin);
                        // The functions record is created or claimed as in getDiyDialData, under
                        // number 101.
                        if (functions == null) {
                            functions = new DiyWatchFaceConfigBean.WatchFaceFileConfig();
                        }
                        if (functions.getWatchFaceFiles() == null) {
                            functions.setWatchFaceFiles(new ArrayList<>());
                        }

                        if (functions.getWatchFaceFiles().isEmpty()) {
                            functions.getWatchFaceFiles().add(new DiyWatchFaceConfigBean.WatchFaceFileConfig.WatchFaceFile());
                        }
                        functions.setWatchFaceNumber(functions.getWatchFaceFiles().size());

                        functions.setUsedFileNumber(101);
                        for (DiyWatchFaceConfigBean.WatchFaceFileConfig.WatchFaceFile watchFaceFile : functions.getWatchFaceFiles()) {
                            if (watchFaceFile.getFileNumber() == 0 || watchFaceFile.getFileNumber() == 101) {
                                watchFaceFile.setFileNumber(101);
                                watchFaceFile.setFileSize(functionsBin.length);
                                watchFaceFile.setFileMd5(bytes2HexString(BleUtils.getBytesMD5(functionsBin)));
                            }
                        }
                        diyWatchFaceConfigBean.setFunctionsFileConfig(functions);
                    }

                    // The pointer file uses index 5 and type 111; its empty companion uses index 6
                    // and type 121, with zero CRC, MD5 and length.
                    if (newPointerFile) {
                        //Pointer file index
                        headList.add(getFileIndex(5, 111, false,
                                true, LzoCrcUtils.getCRCNew32(pointerBinData), BleUtils.getBytesMD5(pointerBinData), pointerBinData.length, (needChangeCount * INDEX_LENGTH + indexOffset + BinUtils.getBytesLen(dataList)) + needPaddingNum));
                        //Pointer file data
                        dataList.add(pointerBinData);

                        //Empty number file index
                        headList.add(getFileIndex(6, 121, false,
                                false, new byte[]{0x00, 0x00, 0x00, 0x00}, new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00}, 0, (needChangeCount * INDEX_LENGTH + indexOffset + BinUtils.getBytesLen(dataList)) + needPaddingNum));

                        // The pointer record is prepared and claimed like the functions record,
                        // with 111 in place of 101.
                        if (pointerDialConfigBean == null) {
                            pointerDialConfigBean = new DiyWatchFaceConfigBean.WatchFaceFileConfig();
                        }
                        if (pointerDialConfigBean.getWatchFaceFiles() == null) {
                            pointerDialConfigBean.setWatchFaceFiles(new ArrayList<>());
                        }

                        if (pointerDialConfigBean.getWatchFaceFiles().isEmpty()) {
                            pointerDialConfigBean.getWatchFaceFiles().add(new DiyWatchFaceConfigBean.WatchFaceFileConfig.WatchFaceFile());
                        }
                        pointerDialConfigBean.setWatchFaceNumber(pointerDialConfigBean.getWatchFaceFiles().size());

                        pointerDialConfigBean.setUsedFileNumber(111);
                        for (DiyWatchFaceConfigBean.WatchFaceFileConfig.WatchFaceFile watchFaceFile : pointerDialConfigBean.getWatchFaceFiles()) {
                            if (watchFaceFile.getFileNumber() == 0 || watchFaceFile.getFileNumber() == 111) {
                                watchFaceFile.setFileNumber(111);
                                watchFaceFile.setFileSize(pointerBinData.length);
                                watchFaceFile.setFileMd5(bytes2HexString(BleUtils.getBytesMD5(pointerBinData)));
                            }
                        }
                        diyWatchFaceConfigBean.setPointerFileConfig(pointerDialConfigBean);

                        // The number config is replaced with an empty one, so a later number-mode
                        // call treats its number file as new.
                        diyWatchFaceConfigBean.setNumberFileConfig(new DiyWatchFaceConfigBean.WatchFaceFileConfig());
                    }

                    // Backgrounds get the same 112-byte header at (0, 0) and one entry each,
                    // numbered from 1.
                    if (newBackgroundFile) {
                        for (int j = 0; j < backgroundBm.size(); j++) {
                            int index = j + 1;
                            int backgroundWidth = backgroundBm.get(j).getWidth();
                            int backgroundHeight = backgroundBm.get(j).getHeight();
                            if (backgroundWidth == 0 || backgroundHeight == 0) {
                                continue;
                            }
                            byte[] bHead = getBitmapHead(0, 0, backgroundWidth,
                                    backgroundHeight, backgroundImgDataList.get(j).length);
                            //Background Index
                            headList.add(getFileIndex(2, index, false,
                                    true, LzoCrcUtils.getCRCNew32(BleUtils.byteMerger(bHead, backgroundImgDataList.get(j))), backgroundMd5List.get(j), backgroundImgDataList.get(j).length + bHead.length, (needChangeCount * INDEX_LENGTH + indexOffset + BinUtils.getBytesLen(dataList)) + needPaddingNum));
                            //Background data
                            dataList.add(bHead);
                            //Background image data
                            dataList.add(backgroundImgDataList.get(j));
                        }

                        // Stored records are rebuilt from scratch as in getDiyDialData, without
                        // colours, and with the overlay field set to the literal compared above.
                        DiyWatchFaceConfigBean.WatchFaceFileConfig bgConfig = diyWatchFaceConfigBean.getBackgroundFileConfig();
                        if (bgConfig == null) {
                            bgConfig = new DiyWatchFaceConfigBean.WatchFaceFileConfig();
                        }
                        bgConfig.setWatchFaceNumber(backgroundBm.size());
                        bgConfig.setUsedFileNumber(bgConfig.getUsedFileNumber() == 0 ? 1 : bgConfig.getUsedFileNumber());

                        if (bgConfig.getWatchFaceFiles() == null) {
                            bgConfig.setWatchFaceFiles(new ArrayList<>());
                        }

                        bgConfig.getWatchFaceFiles().clear();
                        LogUtils.d("Background size :" + backgroundBm.size());
                        for (int j = 0; j < backgroundBm.size(); j++) {
                            int index = j + 1;
                            DiyWatchFaceConfigBean.WatchFaceFileConfig.WatchFaceFile watchFaceFile = new DiyWatchFaceConfigBean.WatchFaceFileConfig.WatchFaceFile();
                            watchFaceFile.setFileNumber(index);
                            watchFaceFile.setFileSize(backgroundImgDataList.get(j).length);
                            watchFaceFile.setFileMd5(bitmapsMd5[j]);
                            watchFaceFile.setBackgroundOverlayMd5("");
                            bgConfig.getWatchFaceFiles().add(watchFaceFile);
                        }
                        diyWatchFaceConfigBean.setBackgroundFileConfig(bgConfig);
                    }

                    // Width and height in the preview header come from the scaled thumbnail, and
                    // the position comes from the JSON preview offset.
                    if (newPreviewFile) {
                        int width = thumbnail.getWidth();
                        int height = thumbnail.getHeight();

                        byte[] pHead = getBitmapHead(zhDiyDialBean.getDiyDialPreviewOffsetWH()[0],
                                zhDiyDialBean.getDiyDialPreviewOffsetWH()[1], width, height, imgData.length);

                        //Preview Index
                        headList.add(getFileIndex(3, 51, false,
                                true, LzoCrcUtils.getCRCNew32(BleUtils.byteMerger(pHead, imgData)), previewMd5Bytes, imgData.length + pHead.length, (needChangeCount * INDEX_LENGTH + indexOffset + BinUtils.getBytesLen(dataList)) + needPaddingNum));
                        //Preview Data
                        dataList.add(pHead);
                        //Preview Image Data
                        dataList.add(imgData);

                        DiyWatchFaceConfigBean.WatchFaceFileConfig preview = diyWatchFaceConfigBean.getPreviewFileConfig();
                        if (preview == null) {
                            preview = new DiyWatchFaceConfigBean.WatchFaceFileConfig();
                        }
                        if (preview.getWatchFaceFiles() == null) {
                            preview.setWatchFaceFiles(new ArrayList<>());
                        }

                        if (preview.getWatchFaceFiles().isEmpty()) {
                            preview.getWatchFaceFiles().add(new DiyWatchFaceConfigBean.WatchFaceFileConfig.WatchFaceFile());
                        }
                        preview.setWatchFaceNumber(preview.getWatchFaceFiles().size());

                        preview.setUsedFileNumber(51);
                        for (DiyWatchFaceConfigBean.WatchFaceFileConfig.WatchFaceFile watchFaceFile : preview.getWatchFaceFiles()) {
                            if (watchFaceFile.getFileNumber() == 0 || watchFaceFile.getFileNumber() == 51) {
                                watchFaceFile.setFileNumber(51);
                                watchFaceFile.setFileSize(imgData.length);
                                watchFaceFile.setFileMd5(DiyDialUtils.getDiyBitmapMd5String(thumbnail));
                            }
                        }
                        diyWatchFaceConfigBean.setPreviewFileConfig(preview);
                    }
                    //Padding
                    headList.add(new byte[needPaddingNum]);

                    // The zero-filled padding array added just before has needPaddingNum bytes;
                    // under version 1 it is empty and contributes nothing.
                    if (dataList.size() > 0) {
                        headList.addAll(dataList);
                    }
                    // The merged bytes are head, index entries, padding and bodies, in that order.
                    byte[] dialBinData = BinUtils.byteMergerList(headList);

                    // The pointer result fills the slot that getDiyDialData fills with its
                    // number-or-pointer result.
                    diyWatchFaceConfigBean.setAllFiles(newFunctionsFile && newPointerFile && newPreviewFile && newBackgroundFile);
                    diyWatchFaceConfigBean.setNotNeedFile(!newFunctionsFile && !newPointerFile && !newPreviewFile && !newBackgroundFile);
                    if (switchMainHandler == null) {
                        switchMainHandler = new Handler(Looper.getMainLooper());
                    }
                    // As in getDiyDialData, an all-unchanged result calls only onChangeConfig;
                    // otherwise mergeDialFile runs on the main thread before onDialData.
                    switchMainHandler.post(() -> {
                        if (diyWatchFaceConfigBean.isNotNeedFile()) {
                            if (callBack != null) {
                                callBack.onChangeConfig(diyWatchFaceConfigBean);
                            }
                        } else {
                            byte[] dialData = LzoUtils.getInstant().mergeDialFile(dialBinData);
                            if (callBack != null) {
                                callBack.onDialData(zhDiyDialBean.getId(), dialData, diyWatchFaceConfigBean);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any failure in the build is logged and posted to onError on the main thread.
                    e.printStackTrace();
                    BleLogger.e(TAG, "getDiyDialData error: " + e);
                    if (switchMainHandler == null) {
                        switchMainHandler = new Handler(Looper.getMainLooper());
                    }
                    switchMainHandler.post(() -> {
                        if (callBack != null) {
                            callBack.onError("getDiyDialData error: " + e);
                        }
                    });
                }
            }
        });

    }

    /**
     * get clock data
     *
     * @param backgroundBm clock background bitmap
     * @param thumbnailBm To the preview picture
     * @param numberId info: fontName+ "_" + locationName
     * @param numberBinData clock number data
     * @param complexBin clock function data
     * @param diyWatchFaceConfigBean dial config
     * @param jsonStr config json
     * @param callBack callback result
     */
    public static void getSimpleNumberDiyDialData(List<Bitmap> backgroundBm, Bitmap thumbnailBm, String numberId, byte[] numberBinData, byte[] complexBin, List<int[]> colors, DiyWatchFaceConfigBean diyWatchFaceConfigBean, String jsonStr, DiyDialDataCallBack callBack) {
        // Same flow as getSimplePointerDiyDialData, but for a number dial: numberId names a font
        // and a location in the JSON time section, and their text infos patch numberBinData with
        // the first colour in colors before the MD5 comparison. colors also feeds the background
        // colour records, so its first entry serves as both the number colour and background 1's
        // colour.
        if (backgroundBm == null || backgroundBm.isEmpty()) {
            if (callBack != null) {
                callBack.onError("backgroundBm == null");
            }
            return;
        }
        if (thumbnailBm == null) {
            if (callBack != null) {
                callBack.onError("thumbnailBm == null");
            }
            return;
        }
        // numberId must be non-empty and contain an underscore; only the first two parts of the
        // split are used later.
        if (TextUtils.isEmpty(numberId)) {
            if (callBack != null) {
                callBack.onError("numberId isEmpty");
            }
            return;
        }
        if (!numberId.contains("_")) {
            if (callBack != null) {
                callBack.onError("numberId Illegal, must contain the ‘_’ symbol, the format is: 'fontsName_locationName'");
            }
            return;
        }
        if (numberBinData == null) {
            if (callBack != null) {
                callBack.onError("numberId isEmpty");
            }
            return;
        }
        if (complexBin == null) {
            if (callBack != null) {
                callBack.onError("complexBin == null");
            }
            return;
        }
        if (diyWatchFaceConfigBean == null) {
            if (callBack != null) {
                callBack.onError("diyWatchFaceConfigBean == null");
            }
            return;
        }
        NewZhDiyDialBean zhDiyDialBean = getZhDiyDialBeanByJson(jsonStr);
        if (zhDiyDialBean == null) {
            if (callBack != null) {
                callBack.onError("json format error");
            }
            return;
        }

        // As in the pointer builder, everything below runs on ThreadPoolService, and only delivery
        // moves to the main thread.
        ThreadPoolService.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Unsupported versions are again reported directly on the pool thread.
                    int watchVersion = zhDiyDialBean.getWatchVersion();
                    if (watchVersion != 1 && watchVersion != 2) {
                        if (callBack != null) {
                            callBack.onError("version not support:" + watchVersion);
                        }
                        return;
                    }
                    List<byte[]> headList = new ArrayList<>();
                    List<byte[]> dataList = new ArrayList<>();

                    // Watch ID
                    byte[] dialId = BleUtils.string2Bytes(zhDiyDialBean.getId());
                    // The length must be at most 20 bytes
                    if (dialId == null || dialId.length > 20) {
                        if (switchMainHandler == null) {
                            switchMainHandler = new Handler(Looper.getMainLooper());
                        }
                        switchMainHandler.post(() -> {
                            if (callBack != null) {
                                callBack.onError("illegal parameter: JsonStr id error: id = " + zhDiyDialBean.getId());
                            }
                        });
                        return;
                    }

                    byte[] dialIdResult = new byte[20];
                    System.arraycopy(dialId, 0, dialIdResult, 0, dialId.length);
                    headList.add(dialIdResult);
                    // Watch name
                    byte[] dialNameBytes = BleUtils.string2Bytes(zhDiyDialBean.getWatchName());
                    byte[] dialNameResult = new byte[80];
                    if (dialNameBytes.length > 80) {
                        System.arraycopy(dialNameBytes, 0, dialNameResult, 0, 80);
                    } else {
                        System.arraycopy(dialNameBytes, 0, dialNameResult, 0, dialNameBytes.length);
                    }
                    headList.add(dialNameResult);
                    byte[] functionsBin = complexBin;

                    boolean newFunctionsFile = true;
                    DiyWatchFaceConfigBean.WatchFaceFileConfig functions = diyWatchFaceConfigBean.getFunctionsFileConfig();
                    if (functions != null && functions.getWatchFaceFiles() != null && !functions.getWatchFaceFiles().isEmpty()) {
                        if (TextUtils.equals(zhDiyDialBean.getId(), diyWatchFaceConfigBean.getId())) {
                            newFunctionsFile = false;
                            for (DiyWatchFaceConfigBean.WatchFaceFileConfig.WatchFaceFile watchFaceFile : functions.getWatchFaceFiles()) {
                                if (functions.getUsedFileNumber() != watchFaceFile.getFileNumber()) {
                                    continue;
                                }
                                newFunctionsFile = !TextUtils.equals(bytes2HexString(BleUtils.getBytesMD5(functionsBin)), watchFaceFile.getFileMd5().toUpperCase());
                                break;
                            }
                        }
                    }

                    // Style/Fonts array data
                    byte[] numberBin = numberBinData;
                    // numberBin is the caller's array itself, so the writes below change
                    // numberBinData in place. Splitting 'fontA_top' gives 'fontA' and 'top', and
                    // 'a_b_c' uses 'a' and 'b'. 'a_' splits into one part, so reading index 1
                    // throws, and the catch reports it.
                    String[] numberInfo = numberId.split("_");
                    List<NewZhDiyDialBean.NumbersBean.LocationInfo.TextInfo> textInfos = null;
                    // A JSON without a time section throws here and the catch reports it. The scan
                    // does not break, so the text infos of the last matching location win.
                    for (NewZhDiyDialBean.NumbersBean numberBean : zhDiyDialBean.getTime()) {
                        if (TextUtils.equals(numberInfo[0], numberBean.getFontsName())) {
                            if (numberBean.getLocationInfos() != null) {
                                for (NewZhDiyDialBean.NumbersBean.LocationInfo locationInfo : numberBean.getLocationInfos()) {
                                    if (TextUtils.equals(numberInfo[1], locationInfo.getLocationName())) {
                                        textInfos = locationInfo.getTextInfos();
                                    }
                                }
                            }
                        }
                    }
                    // No font and location pair matched, so the build stops and the error is
                    // posted to the main thread.
                    if (textInfos == null) {
                        if (switchMainHandler == null) {
                            switchMainHandler = new Handler(Looper.getMainLooper());
                        }
                        switchMainHandler.post(() -> {
                            if (callBack != null) {
                                callBack.onError("illegal parameter: JsonStr time error");
                            }
                        });
                        return;
                    }
                    // Every text info takes the colour in colors.get(0), so a null or empty colors
                    // list throws here and ends in the catch. Positions and the inverted disable
                    // byte are written exactly as in getDiyDialData.
                    for (NewZhDiyDialBean.NumbersBean.LocationInfo.TextInfo textInfo : textInfos) {
                        int colorAddr = textInfo.getColorAddr();
                        numberBin[colorAddr] = BleUtils.int2Bytes(colors.get(0)[0], 1, false)[0];
                        numberBin[colorAddr + 1] = BleUtils.int2Bytes(colors.get(0)[1], 1, false)[0];
                        numberBin[colorAddr + 2] = BleUtils.int2Bytes(colors.get(0)[2], 1, false)[0];

                        int leftAddr = textInfo.getLeftAddr();
                        byte[] leftPositionBytes = BleUtils.int2Bytes(textInfo.getLeftValue(), 2, false);
                        numberBin[leftAddr] = leftPositionBytes[0];
                        numberBin[leftAddr + 1] = leftPositionBytes[1];

                        int topAddr = textInfo.getTopAddr();
                        byte[] topPositionBytes = BleUtils.int2Bytes(textInfo.getTopValue(), 2, false);
                        numberBin[topAddr] = topPositionBytes[0];
                        numberBin[topAddr + 1] = topPositionBytes[1];

                        int isDisableAddr = textInfo.getIsDisableAddr();
                        numberBin[isDisableAddr] = BleUtils.int2Bytes(textInfo.getIsDisableValue() == 0 ? 1 : 0, 1, false)[0];
                    }

                    // The number file is compared after patching; the same bin with only a
                    // different colour patches different bytes, changes the MD5 and so becomes
                    // new.
                    boolean newNumberFile = true;
                    DiyWatchFaceConfigBean.WatchFaceFileConfig numbers = diyWatchFaceConfigBean.getNumberFileConfig();
                    if (numbers != null && numbers.getWatchFaceFiles() != null && !numbers.getWatchFaceFiles().isEmpty()) {
                        if (TextUtils.equals(zhDiyDialBean.getId(), diyWatchFaceConfigBean.getId())) {
                            newNumberFile = false;
                            for (DiyWatchFaceConfigBean.WatchFaceFileConfig.WatchFaceFile watchFaceFile : numbers.getWatchFaceFiles()) {
                                if (numbers.getUsedFileNumber() != watchFaceFile.getFileNumber()) {
                                    continue;
                                }
                                newNumberFile = !TextUtils.equals(bytes2HexString(BleUtils.getBytesMD5(numberBin)), watchFaceFile.getFileMd5().toUpperCase());
                                break;
                            }
                        }
                    }

                    // The count starts at 1 for functions and 2 for the number file; backgrounds
                    // and preview are added below.
                    int needChangeCount = 0;
                    if (newFunctionsFile) {
                        needChangeCount++;
                    }
                    if (newNumberFile) {
                        needChangeCount += 2;
                    }

                    // BackgroundBitmap array data
                    boolean newBackgroundFile = false;
                    // Background encoding and change detection match getSimplePointerDiyDialData,
                    // including the overlay literal comparison.
                    String[] bitmapsMd5 = new String[backgroundBm.size()];
                    List<byte[]> backgroundMd5List = new ArrayList<>();
                    List<byte[]> backgroundImgDataList = new ArrayList<>();
                    for (int i = 0; i < backgroundBm.size(); i++) {
                        int index = i + 1;
                        Bitmap background = backgroundBm.get(i);
                        bitmapsMd5[i] = DiyDialUtils.getDiyBitmapMd5String(background);
                        backgroundMd5List.add(DiyDialUtils.getDiyBitmapMd5Bytes(background));
                        byte[] imgData = null;
                        if (watchVersion == 1) {
                            //Compress the image by LZO
                            imgData = BmpCompressionUtils.getImgData(background);
                        } else if (watchVersion == 2) {
                            //Image as alpha pixel data
                            imgData = ImageUtils.INSTANCE.getBitmapAlphaPix(background);
                        }

                        if (imgData == null) {
                            continue;
                        }
                        backgroundImgDataList.add(imgData);

                        DiyWatchFaceConfigBean.WatchFaceFileConfig backgroundConfig = diyWatchFaceConfigBean.getBackgroundFileConfig();
                        if (backgroundConfig != null && backgroundConfig.getWatchFaceFiles() != null && !backgroundConfig.getWatchFaceFiles().isEmpty()) {
                            if (TextUtils.equals(zhDiyDialBean.getId(), diyWatchFaceConfigBean.getId())) {
                                boolean backgroundUnchanged = true;
                                for (DiyWatchFaceConfigBean.WatchFaceFileConfig.WatchFaceFile watchFaceFile : backgroundConfig.getWatchFaceFiles()) {
                                    if (watchFaceFile.getFileNumber() != index) {
                                        continue;
                                    }
                                    backgroundUnchanged = TextUtils.equals(bitmapsMd5[i], watchFaceFile.getFileMd5().toUpperCase()) && TextUtils.equals("", watchFaceFile.getBackgroundOverlayMd5().toUpperCase());
                                    break;
                                }
                                if (!backgroundUnchanged) {
                                    newBackgroundFile = true;
                                }
                                continue;
                            }
                        }
                        newBackgroundFile = true;
                    }
                    if (newBackgroundFile) {
                        needChangeCount += backgroundBm.size();
                    }
                    // PreviewBitmap array data
                    String previewMd5 = DiyDialUtils.getDiyBitmapMd5String(thumbnailBm);
                    byte[] previewMd5Bytes = DiyDialUtils.getDiyBitmapMd5Bytes(thumbnailBm);
                    // Thumbnail handling matches the pointer builder: MD5s from the original, and
                    // encoding plus header size from the copy scaled to the JSON thumbnail size.
                    Bitmap thumbnail = CustomClockSubUtils.zoomImg(thumbnailBm, zhDiyDialBean.getDiyThumbnailWH()[0], zhDiyDialBean.getDiyThumbnailWH()[1]);
                    byte[] imgData = null;
                    if (watchVersion == 1) {
                        //Compress the image by LZO
                        imgData = BmpCompressionUtils.getImgData(thumbnail);
                    } else if (watchVersion == 2) {
                        //Image as alpha pixel data
                        imgData = ImageUtils.INSTANCE.getBitmapAlphaPix(thumbnail);
                    }

                    // The preview is new when there is no usable stored record or the id differs;
                    // with the same id, only when its MD5 differs and the backgrounds or the
                    // number file changed.
                    boolean newPreviewFile = false;
                    if (imgData != null) {
                        DiyWatchFaceConfigBean.WatchFaceFileConfig preview = diyWatchFaceConfigBean.getPreviewFileConfig();
                        if (preview != null && preview.getWatchFaceFiles() != null && !preview.getWatchFaceFiles().isEmpty()) {
                            if (TextUtils.equals(zhDiyDialBean.getId(), diyWatchFaceConfigBean.getId())) {
                                for (DiyWatchFaceConfigBean.WatchFaceFileConfig.WatchFaceFile watchFaceFile : preview.getWatchFaceFiles()) {
                                    if (preview.getUsedFileNumber() != watchFaceFile.getFileNumber()) {
                                        continue;
                                    }
                                    newPreviewFile = !TextUtils.equals(previewMd5, watchFaceFile.getFileMd5().toUpperCase()) && (newBackgroundFile || newNumberFile);
                                    if (newPreviewFile) {
                                        needChangeCount += 1;
                                    }
                                    break;
                                }
                            } else {
                                needChangeCount += 1;
                                newPreviewFile = true;
                            }
                        } else {
                            needChangeCount += 1;
                            newPreviewFile = true;
                        }
                    }

                    // FileIndexTable list
                    //All files flag
                    headList.add(new byte[]{(byte) (newFunctionsFile && newNumberFile && newPreviewFile && newBackgroundFile ? 1 : 0)});
                    //watchVersion
                    headList.add(new byte[]{(byte) watchVersion});
                    //ChangeCount
                    headList.add(new byte[]{(byte) needChangeCount});

                    //Align
                    int needPaddingNum = 0;
                    // One padding byte for version 2, since the head plus the offset field is 107
                    // bytes and each index entry is 32; none for version 1.
                    if (watchVersion == 2) {
                        int headerLen = 4 + (BinUtils.getBytesLen(headList) + (newFunctionsFile ? INDEX_LENGTH : 0) + (newNumberFile ? INDEX_LENGTH : 0) + (newPreviewFile ? INDEX_LENGTH : 0) + (newBackgroundFile ? INDEX_LENGTH : 0));
                        int remainder = headerLen % 4;
                        needPaddingNum = remainder == 0 ? 0 : 4 - (remainder % 4);
                    }

                    //DataOffset
                    headList.add(BleUtils.int2Bytes((4 + needChangeCount * INDEX_LENGTH + BinUtils.getBytesLen(headList)) + needPaddingNum, 4, false));
                    // indexOffset is again 107, the head plus the 4-byte offset field.
                    int indexOffset = BinUtils.getBytesLen(headList);

                    // When sent, the functions body is queued first, so it begins exactly at the
                    // data offset.
                    if (newFunctionsFile) {
                        //Complex Index
                        headList.add(getFileIndex(4, 101, false, true, LzoCrcUtils.getCRCNew32(functionsBin), BleUtils.getBytesMD5(functionsBin), functionsBin.length, (needChangeCount * INDEX_LENGTH + indexOffset + BinUtils.getBytesLen(dataList)) + needPaddingNum));

                        //Complex Data
                        dataList.add(functionsBin);
                        if (functions == null) {
                            functions = new DiyWatchFaceConfigBean.WatchFaceFileConfig();
                        }
                        if (functions.getWatchFaceFiles() == null) {
                            functions.setWatchFaceFiles(new ArrayList<>());
                        }

                        if (functions.getWatchFaceFiles().isEmpty()) {
                            functions.getWatchFaceFiles().add(new DiyWatchFaceConfigBean.WatchFaceFileConfig.WatchFaceFile());
                        }
                        functions.setWatchFaceNumber(functions.getWatchFaceFiles().size());

                        functions.setUsedFileNumber(101);
                        for (DiyWatchFaceConfigBean.WatchFaceFileConfig.WatchFaceFile watchFaceFile : functions.getWatchFaceFiles()) {
                            if (watchFaceFile.getFileNumber() == 0 || watchFaceFile.getFileNumber() == 101) {
                                watchFaceFile.setFileNumber(101);
                                watchFaceFile.setFileSize(functionsBin.length);
                                watchFaceFile.setFileMd5(bytes2HexString(BleUtils.getBytesMD5(functionsBin)));
                            }
                        }
                        diyWatchFaceConfigBean.setFunctionsFileConfig(functions);
                    }

                    // The number file goes at index 6 with type 121, followed by an empty pointer
                    // entry at index 5 with type 111, whose offset equals the end of the number
                    // body.
                    if (newNumberFile) {
                        //Number file index
                        headList.add(getFileIndex(6, 121, false, true, LzoCrcUtils.getCRCNew32(numberBin), BleUtils.getBytesMD5(numberBin), numberBin.length, (needChangeCount * INDEX_LENGTH + indexOffset + BinUtils.getBytesLen(dataList)) + needPaddingNum));
                        //Number file data
                        dataList.add(numberBin);

                        //Empty pointer file index
                        headList.add(getFileIndex(5, 111, false, false, new byte[]{0x00, 0x00, 0x00, 0x00}, new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00}, 0, (needChangeCount * INDEX_LENGTH + indexOffset + BinUtils.getBytesLen(dataList)) + needPaddingNum));

                        // The number record list is prepared and claimed as in the other builders,
                        // under 121.
                        if (numbers == null) {
                            numbers = new DiyWatchFaceConfigBean.WatchFaceFileConfig();
                        }
                        if (numbers.getWatchFaceFiles() == null) {
                            numbers.setWatchFaceFiles(new ArrayList<>());
                        }

                        if (numbers.getWatchFaceFiles().isEmpty()) {
                            numbers.getWatchFaceFiles().add(new DiyWatchFaceConfigBean.WatchFaceFileConfig.WatchFaceFile());
                        }
                        numbers.setWatchFaceNumber(numbers.getWatchFaceFiles().size());

                        numbers.setUsedFileNumber(121);
                        for (DiyWatchFaceConfigBean.WatchFaceFileConfig.WatchFaceFile watchFaceFile : numbers.getWatchFaceFiles()) {
                            if (watchFaceFile.getFileNumber() == 0 || watchFaceFile.getFileNumber() == 121) {
                                watchFaceFile.setFileNumber(121);
                                watchFaceFile.setFileSize(numberBin.length);
                                watchFaceFile.setFileMd5(bytes2HexString(BleUtils.getBytesMD5(numberBin)));
                                // The record's font and location fields receive the two parts of
                                // numberId, and its colour string comes from colors.get(0).
                                watchFaceFile.setNumberFontMd5(numberInfo[0]);
                                watchFaceFile.setNumberLocationMd5(numberInfo[1]);
                                watchFaceFile.setNumberColorHex(DiyDialUtils.getRGBValueByColor(colors.get(0)[0], colors.get(0)[1], colors.get(0)[2]));
                            }
                        }
                        // The pointer config is replaced with an empty one, so a later
                        // pointer-mode call treats its pointer file as new.
                        diyWatchFaceConfigBean.setNumberFileConfig(numbers);
                        diyWatchFaceConfigBean.setPointerFileConfig(new DiyWatchFaceConfigBean.WatchFaceFileConfig());
                    }

                    if (newBackgroundFile) {
                        for (int j = 0; j < backgroundBm.size(); j++) {
                            int index = j + 1;
                            int backgroundWidth = backgroundBm.get(j).getWidth();
                            int backgroundHeight = backgroundBm.get(j).getHeight();
                            if (backgroundWidth == 0 || backgroundHeight == 0) {
                                continue;
                            }
                            byte[] bHead = getBitmapHead(0, 0, backgroundWidth, backgroundHeight, backgroundImgDataList.get(j).length);
                            //Background Index
                            headList.add(getFileIndex(2, index, false, true, LzoCrcUtils.getCRCNew32(BleUtils.byteMerger(bHead, backgroundImgDataList.get(j))), backgroundMd5List.get(j), backgroundImgDataList.get(j).length + bHead.length, (needChangeCount * INDEX_LENGTH + indexOffset + BinUtils.getBytesLen(dataList)) + needPaddingNum));
                            //Background data
                            dataList.add(bHead);
                            //Background image data
                            dataList.add(backgroundImgDataList.get(j));
                        }

                        DiyWatchFaceConfigBean.WatchFaceFileConfig bgConfig = diyWatchFaceConfigBean.getBackgroundFileConfig();
                        if (bgConfig == null) {
                            bgConfig = new DiyWatchFaceConfigBean.WatchFaceFileConfig();
                        }
                        bgConfig.setWatchFaceNumber(backgroundBm.size());
                        bgConfig.setUsedFileNumber(bgConfig.getUsedFileNumber() == 0 ? 1 : bgConfig.getUsedFileNumber());

                        if (bgConfig.getWatchFaceFiles() == null) {
                            bgConfig.setWatchFaceFiles(new ArrayList<>());
                        }

                        bgConfig.getWatchFaceFiles().clear();
                        LogUtils.d("Background size :" + backgroundBm.size());
                        for (int j = 0; j < backgroundBm.size(); j++) {
                            int index = j + 1;
                            DiyWatchFaceConfigBean.WatchFaceFileConfig.WatchFaceFile watchFaceFile = new DiyWatchFaceConfigBean.WatchFaceFileConfig.WatchFaceFile();
                            watchFaceFile.setFileNumber(index);
                            watchFaceFile.setFileSize(backgroundImgDataList.get(j).length);
                            watchFaceFile.setFileMd5(bitmapsMd5[j]);
                            watchFaceFile.setBackgroundOverlayMd5("");
                            // Background j's colour comes from colors.get(j) when that entry has
                            // three values; entry 0 is the same array used for the number colour
                            // above.
                            if (colors != null && j < colors.size()) {
                                int[] rgb = colors.get(j);
                                if (rgb.length == 3) {
                                    watchFaceFile.setBackgroundColorHex(DiyDialUtils.getRGBValueByColor(rgb[0], rgb[1], rgb[2]));
                                }
                            }
                            bgConfig.getWatchFaceFiles().add(watchFaceFile);
                        }
                        diyWatchFaceConfigBean.setBackgroundFileConfig(bgConfig);
                    }

                    // The preview entry and record follow the pointer builder, including the
                    // header size taken from the scaled thumbnail.
                    if (newPreviewFile) {
                        int width = thumbnail.getWidth();
                        int height = thumbnail.getHeight();

                        byte[] pHead = getBitmapHead(zhDiyDialBean.getDiyDialPreviewOffsetWH()[0], zhDiyDialBean.getDiyDialPreviewOffsetWH()[1], width, height, imgData.length);

                        //Preview Index
                        headList.add(getFileIndex(3, 51, false, true, LzoCrcUtils.getCRCNew32(BleUtils.byteMerger(pHead, imgData)), previewMd5Bytes, imgData.length + pHead.length, (needChangeCount * INDEX_LENGTH + indexOffset + BinUtils.getBytesLen(dataList)) + needPaddingNum));
                        //Preview Data
                        dataList.add(pHead);
                        //Preview Image Data
                        dataList.add(imgData);

                        DiyWatchFaceConfigBean.WatchFaceFileConfig preview = diyWatchFaceConfigBean.getPreviewFileConfig();
                        if (preview == null) {
                            preview = new DiyWatchFaceConfigBean.WatchFaceFileConfig();
                        }
                        if (preview.getWatchFaceFiles() == null) {
                            preview.setWatchFaceFiles(new ArrayList<>());
                        }

                        if (preview.getWatchFaceFiles().isEmpty()) {
                            preview.getWatchFaceFiles().add(new DiyWatchFaceConfigBean.WatchFaceFileConfig.WatchFaceFile());
                        }
                        preview.setWatchFaceNumber(preview.getWatchFaceFiles().size());

                        preview.setUsedFileNumber(51);
                        for (DiyWatchFaceConfigBean.WatchFaceFileConfig.WatchFaceFile watchFaceFile : preview.getWatchFaceFiles()) {
                            if (watchFaceFile.getFileNumber() == 0 || watchFaceFile.getFileNumber() == 51) {
                                watchFaceFile.setFileNumber(51);
                                watchFaceFile.setFileSize(imgData.length);
                                watchFaceFile.setFileMd5(DiyDialUtils.getDiyBitmapMd5String(thumbnail));
                            }
                        }
                        diyWatchFaceConfigBean.setPreviewFileConfig(preview);
                    }
                    //Padding
                    headList.add(new byte[needPaddingNum]);

                    // Bodies follow the padding in queue order (functions, number, backgrounds,
                    // preview), matching their index entries.
                    if (dataList.size() > 0) {
                        headList.addAll(dataList);
                    }
                    byte[] dialBinData = BinUtils.byteMergerList(headList);

                    diyWatchFaceConfigBean.setAllFiles(newFunctionsFile && newNumberFile && newPreviewFile && newBackgroundFile);
                    diyWatchFaceConfigBean.setNotNeedFile(!newFunctionsFile && !newNumberFile && !newPreviewFile && !newBackgroundFile);
                    if (switchMainHandler == null) {
                        switchMainHandler = new Handler(Looper.getMainLooper());
                    }
                    // Delivery matches the other builders: only onChangeConfig when nothing
                    // changed, otherwise mergeDialFile and then onDialData on the main thread.
                    switchMainHandler.post(() -> {
                        if (diyWatchFaceConfigBean.isNotNeedFile()) {
                            if (callBack != null) {
                                callBack.onChangeConfig(diyWatchFaceConfigBean);
                            }
                        } else {
                            byte[] dialData = LzoUtils.getInstant().mergeDialFile(dialBinData);
                            if (callBack != null) {
                                callBack.onDialData(zhDiyDialBean.getId(), dialData, diyWatchFaceConfigBean);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Errors such as a failed split, a missing time section or a text info address
                    // past the end of the number bin are logged and posted to onError.
                    e.printStackTrace();
                    BleLogger.e(TAG, "getDiyDialData error: " + e);
                    if (switchMainHandler == null) {
                        switchMainHandler = new Handler(Looper.getMainLooper());
                    }
                    switchMainHandler.post(() -> {
                        if (callBack != null) {
                            callBack.onError("getDiyDialData error: " + e);
                        }
                    });
                }
            }
        });

    }

    /**
     * Create a header for the picture
     *
     * @param x Drawing coordinates x
     * @param y Drawing coordinates y
     * @param picWidth pic width
     * @param picHeight pic height
     * @param dataLength Image Data length byte
     * @return pic Header
     */
    private static byte[] getBitmapHead(int x, int y, int picWidth, int picHeight, int dataLength) {
        // Builds the header placed before each background and preview image. Its fields take 1, 2,
        // 2, 2, 2, 1, 1, 4 and 4 bytes, then 93 zero bytes, 112 bytes in all, the same value
        // written into the first 4-byte field. Coordinates and sizes get 2 bytes each, so values
        // above 65,535 cannot be represented.
        List<byte[]> list = new ArrayList<>();
        //编码方式
        list.add(new byte[]{1});
        //x坐标
        list.add(BleUtils.int2Bytes(x, 2, false));
        //y坐标
        list.add(BleUtils.int2Bytes(y, 2, false));
        //图片宽度
        list.add(BleUtils.int2Bytes(picWidth, 2, false));
        //图片高度
        list.add(BleUtils.int2Bytes(picHeight, 2, false));
        //显示方式
        list.add(new byte[]{1});
        //图片格式
        list.add(new byte[]{0});
        //头部长度
        list.add(BleUtils.int2Bytes(112, 4, false));
        //数据长度
        list.add(BleUtils.int2Bytes(dataLength, 4, false));
        //填充值
        byte[] bytes = new byte[93];
        Arrays.fill(bytes, (byte) 0);
        // These 93 bytes bring the header to 112 bytes; changing their count changes every body
        // length and every CRC computed over header plus image.
        list.add(bytes);
        return BinUtils.byteMergerList(list);
    }

    /**
     * Format file index
     */
    private static byte[] getFileIndex(int fileIndex, int fileType, boolean isWatchFile, boolean isEncrypted, byte[] crc32, byte[] fileMd5, int fileLength, int fileOffset) {
        // Builds one 32-byte entry of the file index table, matching INDEX_LENGTH. The layout is:
        // byte 0 file index, 1 file type, 2 watch-file flag, 3 encrypted flag, 4–7 the first four
        // bytes of crc32, 8–23 the MD5, 24–27 fileLength, 28–31 fileOffset. crc32 needs at
        // least 4 bytes. fileMd5 is copied whole from byte 8, so it must be 16 bytes to fill
        // exactly bytes 8–23.
        byte[] result = new byte[INDEX_LENGTH];
        result[0] = (byte) fileIndex;
        result[1] = (byte) fileType;
        result[2] = (byte) (isWatchFile ? 1 : 0);
        result[3] = (byte) (isEncrypted ? 1 : 0);
        result[4] = crc32[0];
        result[5] = crc32[1];
        result[6] = crc32[2];
        result[7] = crc32[3];
        // A null MD5 leaves bytes 8 to 23 as zeros; the empty index entries pass a 16-byte zero
        // array instead, with the same result.
        byte[] emptyMd5 = new byte[16];
        if (fileMd5 != null) {
            System.arraycopy(fileMd5, 0, result, 8, fileMd5.length);
        } else {
            System.arraycopy(emptyMd5, 0, result, 8, emptyMd5.length);
        }
        // Length and offset are each stored as 4 bytes from int2Bytes with the false flag, the
        // same form used for the data offset in the head.
        byte[] lengthBytes = BleUtils.int2Bytes(fileLength, 4, false);
        result[24] = lengthBytes[0];
        result[25] = lengthBytes[1];
        result[26] = lengthBytes[2];
        result[27] = lengthBytes[3];
        byte[] offsetBytes = BleUtils.int2Bytes(fileOffset, 4, false);
        result[28] = offsetBytes[0];
        result[29] = offsetBytes[1];
        result[30] = offsetBytes[2];
        result[31] = offsetBytes[3];
        return result;
    }

    /**
     * Produces the MD5 hex strings that are stored in config records and compared against them, by
     * removing any spaces from printHexString's output.
     */
    protected static String bytes2HexString(byte[] b) {
        return BleUtils.printHexString(b).replace(" ", "");
    }

    /**
     * Resolves the app-specific external directory named diyDial through the context held by
     * ControlBleTools and passes it to the three-argument overload. Android's getExternalFilesDir
     * can return null when external storage is unavailable, in which case getAbsolutePath throws.
     */
    private static void writeBytesToBin(String dialName, byte[] binData) {
        String dir = ControlBleTools.getInstance().mContext.getExternalFilesDir("diyDial").getAbsolutePath();
        writeBytesToBin(dir, dialName, binData);
    }

    private static void writeBytesToBin(String dir, String dialName, byte[] binData) {
    }

}
