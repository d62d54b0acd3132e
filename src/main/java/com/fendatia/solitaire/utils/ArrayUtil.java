/*
 * Shuffles a list of integers into an array by putting each value in a randomly chosen free slot.
 */
package com.fendatia.solitaire.utils;

import java.util.ArrayList;

public class ArrayUtil {

    // 随机数组数据
    public static int[] randomSort(ArrayList<Integer> arrayList) {
        int randoms = 0;
        int len = arrayList.size();
        int[] temp = new int[len];
        for (int i = 0; i < temp.length; i++) {
            randoms = (int) (Math.random() * len);
            // A slot counts as free while it holds 0, so values in the list must be nonzero.
            while (temp[randoms] != 0) {
                randoms = (int) (Math.random() * len);
            }
            temp[randoms] = arrayList.get(i);
        }
        return temp;
    }
}
