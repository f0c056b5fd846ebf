/*
 * Declares one no-argument, no-result refresh() callback that implementing types supply.
 */
package com.lornenia.android.view.activities.base;

public interface Refreshable {
    void refresh();
}
