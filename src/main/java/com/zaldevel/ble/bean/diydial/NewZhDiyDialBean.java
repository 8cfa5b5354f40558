package com.zaldevel.ble.bean.diydial;

import java.util.List;

/**
 * The dial JSON of a DIY dial (read by Gson): id, name, file version, sizes given as "WIDTHxHEIGHT",
 * the complex slots with the functions each can show and where, and the time (number) fonts with
 * where their text settings sit in the number bin.
 */
public class NewZhDiyDialBean {
    private String id;
    private String watchName;
    private int watchVersion;
    /** Dial size, e.g. "466x466". */
    private String dpi;
    /** Size of the preview file, e.g. "300x300". */
    private String thumbnailDpi;
    /** Where the preview is drawn, e.g. "0x0". */
    private String thumbnailOffset;
    private ComplexBean complex;
    private List<NumbersBean> time;

    public String getId() {
        return id;
    }

    public String getWatchName() {
        return watchName;
    }

    public int getWatchVersion() {
        return watchVersion;
    }

    public String getDpi() {
        return dpi;
    }

    public String getThumbnailDpi() {
        return thumbnailDpi;
    }

    public String getThumbnailOffset() {
        return thumbnailOffset;
    }

    public ComplexBean getComplex() {
        return complex;
    }

    public List<NumbersBean> getTime() {
        return time;
    }

    /** dpi as {width, height}. */
    public int[] getDiyDialWH() {
        return parseWH(dpi);
    }

    /** thumbnailDpi as {width, height}. */
    public int[] getDiyThumbnailWH() {
        return parseWH(thumbnailDpi);
    }

    /** thumbnailOffset as {x, y}. */
    public int[] getDiyDialPreviewOffsetWH() {
        return parseWH(thumbnailOffset);
    }

    /** "AxB" as {A, B}; a value without two numbers around the "x" throws. */
    private static int[] parseWH(String value) {
        String[] parts = value.split("x");
        return new int[]{Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())};
    }

    public static class ComplexBean {
        private List<InfosBean> infos;

        public List<InfosBean> getInfos() {
            return infos;
        }

        /** One slot: its location name (LeftUp, MidUp, ... RightBottom) and what it can show. */
        public static class InfosBean {
            private String location;
            private List<DetailBean> detail;

            public String getLocation() {
                return location;
            }

            public List<DetailBean> getDetail() {
                return detail;
            }

            /** One function of a slot (Kwh, GeneralDate, Step, HeartRate, Calorie), where it is drawn, and whether it is the default. */
            public static class DetailBean {
                private String typeName;
                private boolean isDefault;
                private int pointX;
                private int pointY;

                public String getTypeName() {
                    return typeName;
                }

                public boolean isDefault() {
                    return isDefault;
                }

                public int getPointX() {
                    return pointX;
                }

                public int getPointY() {
                    return pointY;
                }
            }
        }
    }

    /** One time font and the placements it comes in. */
    public static class NumbersBean {
        private String fontsName;
        private List<LocationInfo> locationInfos;

        public String getFontsName() {
            return fontsName;
        }

        public List<LocationInfo> getLocationInfos() {
            return locationInfos;
        }

        public static class LocationInfo {
            private String locationName;
            private List<TextInfo> textInfos;

            public String getLocationName() {
                return locationName;
            }

            public List<TextInfo> getTextInfos() {
                return textInfos;
            }

            /**
             * One text of the number bin: the byte addresses of its colour (3 bytes), left and top
             * (2 bytes each) and disable flag, with the left, top and disable values to write.
             */
            public static class TextInfo {
                private int colorAddr;
                private int leftAddr;
                private int leftValue;
                private int topAddr;
                private int topValue;
                private int isDisableAddr;
                private int isDisableValue;

                public int getColorAddr() {
                    return colorAddr;
                }

                public int getLeftAddr() {
                    return leftAddr;
                }

                public int getLeftValue() {
                    return leftValue;
                }

                public int getTopAddr() {
                    return topAddr;
                }

                public int getTopValue() {
                    return topValue;
                }

                public int getIsDisableAddr() {
                    return isDisableAddr;
                }

                public int getIsDisableValue() {
                    return isDisableValue;
                }
            }
        }
    }
}
