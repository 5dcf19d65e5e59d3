/*
 * Static helpers over one shared java.util.Random, so setSeed makes later values from all these
 * methods reproducible as a single sequence.
 */
package com.android.yooyang.util;

import java.util.Random;

public class RandomUtil {

    private static Random random = new Random();

    /**
     * 随机数种子
     */
    public static void setSeed(long seed) {
        random.setSeed(seed);
    }

    /**
     * 返回int类型的随机数
     */
    public static int nextInt(){
        return random.nextInt();
    }

    /**
     * 获取高斯分布的绝对值
     */
    public static double nextAbsGaussian(){
        // nextGaussian has mean 0 and standard deviation 1, so the absolute value is half-normal
        // and never negative.
        return Math.abs(random.nextGaussian());
    }

    /**
     * 获取float类型随机数
     */
    public static float nextFloat(){
        return random.nextFloat();
    }

    /**
     * 获取介于lowerBound、upperBound之间的random
     */
    public static float nextFloatBetween(float lowerBound, float upperBound) {
        // nextFloat lies in [0, 1), so the result lies in [lowerBound, upperBound); bounds 2 and 6
        // with a draw of 0.25 give 3.
        return lowerBound + (upperBound - lowerBound) * nextFloat();
    }

    /**
     * 获取median附近的随机数
     */
    public static float nextFloatAround(float median, float maxOffset) {
        // For median 10 and maxOffset 2 the range is [8, 12).
        return nextFloatBetween(median - maxOffset, median + maxOffset);
    }
}
