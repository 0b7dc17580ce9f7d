/*
 * Both methods return a new, empty, mutable Integer list on every call, so callers receive no
 * guide images.
 */
package com.bralera.passenger.utils;

import java.util.ArrayList;
import java.util.List;

public class GuideImageUtils
{
    public static List<Integer> getCahttingGuideList() {
        return new ArrayList<>();
    }

    public static List<Integer> getCustomizedGuideList() {
        return new ArrayList<>();
    }
}
