/*
 * Acts as a Koin definition lambda, where invoke receives the resolving scope and action selects
 * which object to build. Every dependency is fetched from that same scope, and the parameters
 * holder is never read.
 */
package app.di

import android.app.NotificationManager
import com.gd.local.Database
import com.gd.pubnub.PubNubHelper
import com.gd.remote.ServiceGenerator
import com.gd.repository.ConnectivityRepositoryImpl
import com.gd.repository.ebridgeservice.ConfigRepositoryImpl
import com.gd.repository.ebridgeservice.EpcrRepositoryImpl
import com.gd.repository.ebridgeservice.SettingsRepository
import com.gd.repository.ebridgeservice.ZoomRepository
import com.gd.repository.ebridgeservice.ZoomRepositoryImpl
import com.gd.utils.sharedpreferences.AppSettings
import com.gd.zoom.ZoomHelper
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class KoinDefinitionFunction(private val action: Int) : Function2<Scope, ParametersHolder, Any>
{
  /**
   * Every type passed to scope.get must already be declared in the Koin modules, or resolution
   * fails when the definition is first requested.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): Any
  {
    // Any action outside 0 to 3 builds a ZoomHelper, which needs androidContext registered at Koin
    // startup plus six more resolved dependencies.
    return when(action)
    {
      // Actions 0 and 1 both need ServiceGenerator and AppSettings, while 2 and 3 need only
      // ServiceGenerator.
      0 -> ZoomRepositoryImpl(scope.get<ServiceGenerator>(), scope.get<AppSettings>())
      1 -> ConnectivityRepositoryImpl(scope.get<ServiceGenerator>(), scope.get<AppSettings>())
      2 -> EpcrRepositoryImpl(scope.get<ServiceGenerator>())
      3 -> ConfigRepositoryImpl(scope.get<ServiceGenerator>())
      else -> ZoomHelper(
        scope.androidContext(), scope.get<SettingsRepository>(), scope.get<ZoomRepository>(),
        scope.get<PubNubHelper>(), scope.get<AppSettings>(), scope.get<NotificationManager>(),
        scope.get<Database>()
      )
    }
  }
}
