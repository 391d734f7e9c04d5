package com.stickerview_add;

/**
 * The sticker picked in FlowerViewAct, by its file name under assets/sticker/.
 */
public class stickerUtil {
    public static String stickerName = "";
}
