package com.zaldevel.ble.callback;

/**
 * Values of DIY watch faces: the slot positions and the functions a slot can show.
 */
public interface DiyWatchFaceCallBack {

    /** The complex slots of a dial, numbered row by row from the top left. */
    enum DiyWatchFaceLocation {
        LEFT_UP(1), MIDDLE_UP(2), RIGHT_UP(3),
        LEFT_MIDDLE(4), MIDDLE(5), RIGHT_MIDDLE(6),
        LEFT_DOWN(7), MIDDLE_DOWN(8), RIGHT_DOWN(9);

        private final int location;

        DiyWatchFaceLocation(int location) {
            this.location = location;
        }

        public int getLocation() {
            return location;
        }
    }

    /** What a slot shows; the numbers start at 1 because 0 stands for "none chosen". */
    enum DiyWatchFaceFunction {
        BATTERY(1), GENERAL_DATE(2), STEP(3), HEART_RATE(4), CALORIE(5);

        private final int function;

        DiyWatchFaceFunction(int function) {
            this.function = function;
        }

        public int getFunction() {
            return function;
        }
    }
}
