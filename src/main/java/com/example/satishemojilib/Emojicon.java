package com.example.satishemojilib;

/* Placeholder so the app builds; its issue writes the real one. */
public class Emojicon {
    private final String emoji;

    public Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public String getEmoji() {
        return emoji;
    }
}
