/*
 * Adapts HomeModule.providePresenter to a Factory: every get() pulls current values from the three
 * providers, in the order dataSource, hotelRepository, roomRepository, and passes them to the
 * module. It keeps no instance of its own, so a caller that needs a single presenter must wrap it,
 * as the component does with DoubleCheck.
 */
package com.lornenia.android.view.activities.home.di;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.core.network.StartupPreloader;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.view.activities.home.HomeView;

public final class HomePresenterFactory implements dagger.internal.Factory<HomeView> {
    private final HomeModule module;
    private final javax.inject.Provider<PreferencesManager> dataSource;
    private final javax.inject.Provider<RequestExecutor> hotelRepository;
    private final javax.inject.Provider<StartupPreloader> roomRepository;

    public HomePresenterFactory(
            HomeModule module,
            javax.inject.Provider<PreferencesManager> dataSource,
            javax.inject.Provider<RequestExecutor> hotelRepository,
            javax.inject.Provider<StartupPreloader> roomRepository) {
        // Asserts run only when assertions are enabled; otherwise a null provider is stored and
        // fails later in get().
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
    public HomeView get() {
        // A null presenter from the module throws NullPointerException with this message instead
        // of being returned.
        return dagger.internal.Preconditions.checkNotNull(
                module.providePresenter(
                        dataSource.get(), hotelRepository.get(), roomRepository.get()),
                "Cannot return null from a non-@Nullable @Provides method");

    }

    /**
     * Equivalent to calling the constructor directly.
     */
    public static dagger.internal.Factory<HomeView> create(
            HomeModule module,
            javax.inject.Provider<PreferencesManager> dataSource,
            javax.inject.Provider<RequestExecutor> hotelRepository,
            javax.inject.Provider<StartupPreloader> roomRepository) {
        return new HomePresenterFactory(module, dataSource, hotelRepository, roomRepository);
    }
}
