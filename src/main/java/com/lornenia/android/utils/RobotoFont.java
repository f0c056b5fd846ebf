package com.lornenia.android.utils;

/**
 * An enum containing the asset paths for the Roboto font family
 */
public enum RobotoFont {
    /**
     * Paths are relative to the app's assets folder.
     */
    ROBOTO_REGULAR("fonts/Roboto-Regular.ttf"),
    ROBOTO_MEDIUM("fonts/Roboto-Medium.ttf"),
    ROBOTO_LIGHT("fonts/Roboto-Light.ttf"),
    ROBOTO_BOLD("fonts/Roboto-Bold.ttf");

    private final String path;

    RobotoFont(String path) { this.path = path; }

    public String getPath() {
        return path;
    }
}
