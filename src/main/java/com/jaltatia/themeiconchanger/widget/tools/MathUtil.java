package com.jaltatia.themeiconchanger.widget.tools;

public class MathUtil {
    public static String getFileSize(double size) {
        String danwei[] = {"B", "KB", "MB","GB", "TB"};
        int index = 0;

        // Stops at index 4, so sizes of 1024 TB and above stay in TB, e.g. 2^50 bytes gives
        // "1024.00TB".
        while (size >= 1024 && index < 4) {
            size/= 1024;
            index++;
        }
        // 1536 gives "1.50KB". The default locale may print a comma as the decimal separator.
        return String.format("%.2f%s", size, danwei[index]);
    }

    public static int toInt(Byte data) {
        int value = data;
        // Maps a signed byte to 0..255, e.g. -1 becomes 255.
        if (data < 0) {
            value += 256;
        }
        return value;
    }

    public static int findMax(int r, int g, int b) {
        int max = r;
        if (g > max) {
            max = g;
        }
        if (b > max) {
            max = b;
        }
        return max;
    }

    public static int findMin(int r, int g, int b) {
        int min = r;
        if (g < min) {
            min = g;
        }
        if (b < min) {
            min = b;
        }
        return min;
    }

    /**
     * judge the number is plus(1), minus(-1) or zero(0).
     */
    public static int getSignPlusOrMinus(double number) {
        // The positive and negative thresholds differ by a factor of ten, so the band counted as
        // zero is not symmetric.
        if (number > 0.0000000000001) {
            return 1;
        }
        if (number < -0.000000000001) {
            return -1;
        }
        return 0;
    }

    /**
     * get the smallest power of two not less than the input number,
     * such as input 3, result is 4,
     * such as input 10, result is 16
     */
    public static int nextPowerOfTwo(int input) {
        int result = 1;
        // An input of 0 or less returns 1. Inputs above 2^30 overflow result to a negative value
        // and never end the loop.
        while (result < input) {
            result = result * 2;
        }
        return result;
    }
}
