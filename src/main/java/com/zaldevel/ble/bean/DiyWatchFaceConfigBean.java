/*
 * Plain data holder with no logic of its own: the outer bean holds the complex-slot list and one
 * WatchFaceFileConfig for each of five file kinds, and each of those holds a list of WatchFaceFile
 * records. Each nested type only stores what it is given, with no checks on ranges or consistency.
 * The getters return the stored objects themselves, so a caller that edits a returned list or
 * record changes this bean too. Fields that are not initialised stay null until their setter runs.
 */
package com.zaldevel.ble.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * What a DIY dial on the watch is made of: the complex slots with their functions, and for each
 * file kind (functions, number, pointer, background, preview) the files last sent with their MD5s,
 * so the next build sends only what changed. The app keeps it between builds (e.g. as JSON).
 */
public class DiyWatchFaceConfigBean {
    private int ruleCount;
    /** Id of the dial JSON the files were built from. */
    private String id;
    /**
     * Has no initializer, so it is null until set, unlike FunctionsConfig's type list, which
     * starts empty.
     */
    private List<FunctionsConfig> functionsConfigs;
    /**
     * The five file-kind records below are also null until set, so a reader must check each kind
     * separately before reading its file list.
     */
    private WatchFaceFileConfig functionsFileConfig;
    private WatchFaceFileConfig numberFileConfig;
    private WatchFaceFileConfig pointerFileConfig;
    private WatchFaceFileConfig backgroundFileConfig;
    private WatchFaceFileConfig previewFileConfig;
    /** The last build sent every file kind. */
    private boolean allFiles;
    /** The last build found nothing to send. */
    private boolean notNeedFile;

    public int getRuleCount() {
        return ruleCount;
    }

    public void setRuleCount(int ruleCount) {
        this.ruleCount = ruleCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing slots through it changes
     * this bean.
     */
    public List<FunctionsConfig> getFunctionsConfigs() {
        return functionsConfigs;
    }

    /**
     * Keeps the caller's list by reference; later changes the caller makes to that list show up
     * here.
     */
    public void setFunctionsConfigs(List<FunctionsConfig> functionsConfigs) {
        this.functionsConfigs = functionsConfigs;
    }

    public WatchFaceFileConfig getFunctionsFileConfig() {
        return functionsFileConfig;
    }

    public void setFunctionsFileConfig(WatchFaceFileConfig functionsFileConfig) {
        this.functionsFileConfig = functionsFileConfig;
    }

    public WatchFaceFileConfig getNumberFileConfig() {
        return numberFileConfig;
    }

    public void setNumberFileConfig(WatchFaceFileConfig numberFileConfig) {
        this.numberFileConfig = numberFileConfig;
    }

    public WatchFaceFileConfig getPointerFileConfig() {
        return pointerFileConfig;
    }

    public void setPointerFileConfig(WatchFaceFileConfig pointerFileConfig) {
        this.pointerFileConfig = pointerFileConfig;
    }

    public WatchFaceFileConfig getBackgroundFileConfig() {
        return backgroundFileConfig;
    }

    public void setBackgroundFileConfig(WatchFaceFileConfig backgroundFileConfig) {
        this.backgroundFileConfig = backgroundFileConfig;
    }

    public WatchFaceFileConfig getPreviewFileConfig() {
        return previewFileConfig;
    }

    public void setPreviewFileConfig(WatchFaceFileConfig previewFileConfig) {
        this.previewFileConfig = previewFileConfig;
    }

    public boolean isAllFiles() {
        return allFiles;
    }

    public void setAllFiles(boolean allFiles) {
        this.allFiles = allFiles;
    }

    public boolean isNotNeedFile() {
        return notNeedFile;
    }

    public void setNotNeedFile(boolean notNeedFile) {
        this.notNeedFile = notNeedFile;
    }

    /**
     * One complex slot: its position (DiyWatchFaceLocation), the functions it can show and the one
     * chosen (0: none).
     */
    public static class FunctionsConfig {
        /**
         * Holds a DiyWatchFaceLocation number, which runs 1 to 9 row by row; for example, MIDDLE
         * is 5 and RIGHT_DOWN is 9.
         */
        private int position;
        /**
         * Either 0 or a DiyWatchFaceFunction number from 1 to 5; for example, choosing STEP stores
         * 3.
         */
        private int typeChoose;
        /**
         * Starts as an empty list, so the getter is non-null unless the setter is given null.
         */
        private List<FunctionsConfigType> functionsConfigTypes = new ArrayList<>();

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getTypeChoose() {
            return typeChoose;
        }

        public void setTypeChoose(int typeChoose) {
            this.typeChoose = typeChoose;
        }

        public List<FunctionsConfigType> getFunctionsConfigTypes() {
            return functionsConfigTypes;
        }

        public void setFunctionsConfigTypes(List<FunctionsConfigType> functionsConfigTypes) {
            this.functionsConfigTypes = functionsConfigTypes;
        }

        /** One function a slot can show (DiyWatchFaceFunction). */
        public static class FunctionsConfigType {
            /**
             * Uses the same 1–5 DiyWatchFaceFunction numbering as typeChoose, but never 0, since
             * this records a function the slot offers rather than the choice.
             */
            private int type;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }

    /**
     * The files of one kind on the watch: how many, the file number in use and a record per file.
     */
    public static class WatchFaceFileConfig {
        private int watchFaceNumber;
        private int usedFileNumber;
        /**
         * Null until set, as with the outer file-kind fields.
         */
        private List<WatchFaceFile> watchFaceFiles;

        public int getWatchFaceNumber() {
            return watchFaceNumber;
        }

        public void setWatchFaceNumber(int watchFaceNumber) {
            this.watchFaceNumber = watchFaceNumber;
        }

        public int getUsedFileNumber() {
            return usedFileNumber;
        }

        public void setUsedFileNumber(int usedFileNumber) {
            this.usedFileNumber = usedFileNumber;
        }

        public List<WatchFaceFile> getWatchFaceFiles() {
            return watchFaceFiles;
        }

        public void setWatchFaceFiles(List<WatchFaceFile> watchFaceFiles) {
            this.watchFaceFiles = watchFaceFiles;
        }

        /** One file sent: its number (0 until filled), size, MD5 and the choices it was built from. */
        public static class WatchFaceFile {
            private int fileNumber;
            private int fileSize;
            /**
             * Starts as "" rather than null, so this string can be compared without a null check
             * even before a file is recorded.
             */
            private String fileMd5 = "";
            /**
             * Starts as "", which is the value DiyDialUtils.getDiyBitmapMd5String returns for a
             * null overlay. A record with no overlay therefore holds the same string as one built
             * without an overlay.
             */
            private String backgroundOverlayMd5 = "";
            /**
             * Has no default, so it is null, not "", until set. DiyDialUtils.getRGBValueByColor
             * formats colours as "#RRGGBB"; for example, red 255, green 0, blue 128 gives
             * "#FF0080".
             */
            private String backgroundColorHex;
            /**
             * Null until set, like the other number fields. NewDiyParamsBean.NumberResBean carries
             * fontMD5 and locationMD5 for the chosen number style.
             */
            private String numberFontMd5;
            private String numberLocationMd5;
            /**
             * Null until set; it has the same "#RRGGBB" form as backgroundColorHex whenever it is
             * filled from getRGBValueByColor.
             */
            private String numberColorHex;

            public int getFileNumber() {
                return fileNumber;
            }

            public void setFileNumber(int fileNumber) {
                this.fileNumber = fileNumber;
            }

            public int getFileSize() {
                return fileSize;
            }

            public void setFileSize(int fileSize) {
                this.fileSize = fileSize;
            }

            public String getFileMd5() {
                return fileMd5;
            }

            public void setFileMd5(String fileMd5) {
                this.fileMd5 = fileMd5;
            }

            public String getBackgroundOverlayMd5() {
                return backgroundOverlayMd5;
            }

            public void setBackgroundOverlayMd5(String backgroundOverlayMd5) {
                this.backgroundOverlayMd5 = backgroundOverlayMd5;
            }

            public String getBackgroundColorHex() {
                return backgroundColorHex;
            }

            public void setBackgroundColorHex(String backgroundColorHex) {
                this.backgroundColorHex = backgroundColorHex;
            }

            public String getNumberFontMd5() {
                return numberFontMd5;
            }

            public void setNumberFontMd5(String numberFontMd5) {
                this.numberFontMd5 = numberFontMd5;
            }

            public String getNumberLocationMd5() {
                return numberLocationMd5;
            }

            public void setNumberLocationMd5(String numberLocationMd5) {
                this.numberLocationMd5 = numberLocationMd5;
            }

            public String getNumberColorHex() {
                return numberColorHex;
            }

            public void setNumberColorHex(String numberColorHex) {
                this.numberColorHex = numberColorHex;
            }
        }
    }
}
