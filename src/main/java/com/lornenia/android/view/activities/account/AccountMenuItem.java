package com.lornenia.android.view.activities.account;

/**
 * A row of the account menu: its type (the action {@link AccountFragment} runs on a click),
 * its title and its icon.
 */
public class AccountMenuItem {

    private final int type;
    private final int titleRes;
    private final int iconRes;

    public AccountMenuItem(int type, int titleRes, int iconRes) {
        this.type = type;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }

    public int getType() {
        return type;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getIconRes() {
        return iconRes;
    }
}
