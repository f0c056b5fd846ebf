package com.lornenia.android.view.activities.rooms.di;

import com.lornenia.android.view.activities.rooms.RoomDetailActivity;

/**
 * Component that injects the dependencies of {@link RoomDetailActivity}, using the
 * {@link RoomModule} and the application component.
 */
public interface RoomDetailComponent {

    /**
     * Injects dependencies into an instance of {@link RoomDetailActivity}
     */
    void inject(RoomDetailActivity activity);
}
