/*
 * Wraps one emoji string. DATA is built once, when the class loads, by passing the listed Unicode
 * code points through of, in the order they appear.
 */
package com.example.satishemojilib;

/**
 * One emoji of the emoji panel. DATA is the panel's plain list of emoji.
 */
public class Emojicon {
    public static final Emojicon[] DATA = of(
            0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609,
            0x1F60A, 0x1F60B, 0x1F60D, 0x1F60E, 0x1F618, 0x1F61C, 0x1F622, 0x1F62D,
            0x1F631, 0x1F642, 0x1F643, 0x1F914, 0x1F917, 0x1F44D, 0x1F44F, 0x1F64F,
            0x1F4AA, 0x2764, 0x1F494, 0x1F31E, 0x1F319, 0x2B50, 0x1F308, 0x1F33A,
            0x1F337, 0x1F339, 0x1F33B, 0x1F33C, 0x1F340, 0x1F341, 0x1F343, 0x1F98B);

    private final String emoji;

    public Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public String getEmoji() {
        return emoji;
    }

    private static Emojicon[] of(int... codePoints) {
        Emojicon[] emojicons = new Emojicon[codePoints.length];
        for (int i = 0; i < codePoints.length; i++) {
            // Character.toChars returns a surrogate pair for code points above 0xFFFF, so 0x1F600
            // becomes two chars, and a single char for smaller ones such as 0x2764. Each resulting
            // string therefore holds exactly one code point.
            emojicons[i] = new Emojicon(new String(Character.toChars(codePoints[i])));
        }
        return emojicons;
    }
}
