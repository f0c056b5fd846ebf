package com.lornenia.android.view.activities.home.di;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.core.network.StartupPreloader;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.view.activities.home.HomeView;

public final class HomePresenterFactory implements a.a.b_2<HomeView> {
    private final HomeModule module;
    private final javax.a.a_2<PreferencesManager> dataSource;
    private final javax.a.a_2<RequestExecutor> hotelRepository;
    private final javax.a.a_2<StartupPreloader> roomRepository;

    public HomePresenterFactory(
            HomeModule module,
            javax.a.a_2<PreferencesManager> dataSource,
            javax.a.a_2<RequestExecutor> hotelRepository,
            javax.a.a_2<StartupPreloader> roomRepository) {
        assert module != null;
        this.module = module;
        assert dataSource != null;
        this.dataSource = dataSource;
        assert hotelRepository != null;
        this.hotelRepository = hotelRepository;
        assert roomRepository != null;
        this.roomRepository = roomRepository;
    }

    @Override
    public HomeView b() {
        return a.a.c_2.a(
                module.providePresenter(
                        dataSource.b(), hotelRepository.b(), roomRepository.b()),
                "Cannot return null from a non-@Nullable @Provides method");

    }

    public static a.a.b_2<HomeView> create(
            HomeModule module,
            javax.a.a_2<PreferencesManager> dataSource,
            javax.a.a_2<RequestExecutor> hotelRepository,
            javax.a.a_2<StartupPreloader> roomRepository) {
        return new HomePresenterFactory(module, dataSource, hotelRepository, roomRepository);
    }
}
