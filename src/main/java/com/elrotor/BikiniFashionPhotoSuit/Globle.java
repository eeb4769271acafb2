package com.elrotor.BikiniFashionPhotoSuit;

import android.graphics.Bitmap;

/**
 * Static state shared by the screens: the ad unit ids (Google's published test ids) and the
 * user's photo with the chosen suit.
 */
public class Globle {
    public static String bannerid = "ca-app-pub-3940256099942544/6300978111";
    public static String interid = "ca-app-pub-3940256099942544/1033173712";
    public static Bitmap photobitmap;
    public static Bitmap framephotobitmap;
}
