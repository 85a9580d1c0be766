/*
 * Returns a uniformly random int from min to max, both inclusive.
 */
package cn.v6.sixrooms.common;

import java.util.Random;

public class RandomUtils {

    public static int randomInt(int min, int max) {
        Random random = new Random();
        return random.nextInt(max - min + 1) + min;
    }

}
