/*
 * Dagger factory that yields MainApplication from a Context. get resolves the Context from its
 * provider and passes it to AppModule.INSTANCE.provideApplication through the static method, which
 * throws if the module returns null.
 */
package android.gpswox.com.gpswoxclientv3.di;

import android.content.Context;
import android.gpswox.com.gpswoxclientv3.base.MainApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideApplicationFactory implements Factory<MainApplication> {
  private final Provider<Context> appProvider;

  public AppModule_ProvideApplicationFactory(Provider<Context> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public MainApplication get() {
    // The Context is fetched anew on each call; the factory holds no result.
    return provideApplication(appProvider.get());
  }

  public static AppModule_ProvideApplicationFactory create(Provider<Context> appProvider) {
    return new AppModule_ProvideApplicationFactory(appProvider);
  }

  public static MainApplication provideApplication(Context app) {
    // Fails fast if the module returns null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideApplication(app));
  }
}
