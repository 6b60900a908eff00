/*
 * Turns a fixed integer index into one newly built view model, taking each constructor argument
 * from a Koin Scope and the Android Context from Koin's registered context. ViewModelCreator has
 * the shape of a function from a Scope and a ParametersHolder to Any, which is how Koin definition
 * lambdas are shaped, so an instance can stand in for one. The index is fixed when the object is
 * made, and every call to invoke runs one constructor and returns a new instance. The params
 * argument is never read, so values passed at injection time have no effect. Indices 0 through 28
 * each pick one class, and every other value falls through to PdfViewerViewModel.
 */
package app.elberex

import android.content.Context
import android.content.SharedPreferences

import androidx.lifecycle.SavedStateHandle

import com.gd.ebridge.data.DataManager
import com.gd.ebridge.fcm.NotificationChannelHelper
import com.gd.ebridge.features.calls.CallLogsViewModel
import com.gd.ebridge.features.form.fragment.FormViewerViewModel
import com.gd.ebridge.features.messenger.DestinationHelper
import com.gd.ebridge.features.messenger.accountmanager.AccountManagerViewModel
import com.gd.ebridge.features.messenger.childlogin.ChildLoginViewModel
import com.gd.ebridge.features.messenger.destination.DestinationFragmentViewModel
import com.gd.ebridge.features.messenger.login.LoginFragmentViewModel
import com.gd.ebridge.features.messenger.newaccount.NewAccountViewModel
import com.gd.ebridge.features.messenger.settings.LoginSettingsViewModel
import com.gd.ebridge.features.messenger.settingscase.CaseSettingsViewModel
import com.gd.ebridge.features.messenger.settingsfactory.FactorySettingsViewModel
import com.gd.ebridge.features.messenger.settingslifenet.LifenetSettingsViewModel
import com.gd.ebridge.features.settings.accounts.AccountDetailsViewModel
import com.gd.ebridge.features.settings.accounts.AccountsSettingsViewModel
import com.gd.ebridge.features.settings.camera.CameraSettingsViewModel
import com.gd.ebridge.features.settings.integrations.IntegrationsSettingsViewModel
import com.gd.ebridge.features.settings.messageDefaults.MessageDefaultSettingsViewModel
import com.gd.ebridge.features.settings.messageLog.MessageLogSettingsViewModel
import com.gd.ebridge.features.settings.messengerSecurity.MessengerSecuritySettingsViewModel
import com.gd.ebridge.features.settings.quickTestSettings.QuickTextSettingsViewModel
import com.gd.ebridge.features.settings.settingsMenu.SettingsViewModel
import com.gd.ebridge.features.settings.videoConfigurationSettings.VideoConfigurationSettingsViewModel
import com.gd.ebridge.features.workflow.caselog.CaseLogViewModel
import com.gd.ebridge.features.workflow.caseview.CaseFragmentViewModel
import com.gd.ebridge.features.workflow.helpers.NotificationAcknowledgeRequestService
import com.gd.ebridge.fragments.createMessage.CreateMessageViewModel
import com.gd.ebridge.fragments.messageLog.MessageLogViewModel
import com.gd.ebridge.fragments.readMessage.ReadMessageViewModel
import com.gd.ebridge.fragments.swipeReadMessage.SwipeReadMessageViewModel
import com.gd.ebridge.models.eNet.DraftMsg
import com.gd.ebridge.peripherals.camera.CameraViewModel
import com.gd.ebridge.peripherals.camera.VideoCaptureViewModel
import com.gd.ebridge.peripherals.storage.pdfviewer.PdfViewerViewModel
import com.gd.ebridge.retrofitapi.SignOnManager
import com.gd.ebridge.retrofitapi.UserManager
import com.gd.ebridge.retrofitapi.ebridge.EbridgeHelper
import com.gd.local.Database
import com.gd.pubnub.PubNubHelper
import com.gd.remote.ServiceGenerator
import com.gd.repository.ebridgeservice.EpcrRepository
import com.gd.repository.ebridgeservice.MessagesRepository
import com.gd.repository.ebridgeservice.SettingsRepository
import com.gd.utils.sharedpreferences.AppSettings
import com.gd.zoom.ZoomHelper

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Builds the view model selected by index from the dependencies in the Koin scope.
class ViewModelCreator(val index:Int) : Function2<Scope, ParametersHolder, Any> {
    /**
     * Each scope.get() call is a reified lookup keyed on the declared type of the local variable
     * it is assigned to, so changing a type annotation changes which definition is fetched. If any
     * type in a branch has no definition, Koin throws before the constructor runs. The result is
     * typed Any, so the caller must cast it to the expected class.
     */
    override fun invoke(scope: Scope, params: ParametersHolder):Any {
        // For example, ViewModelCreator(3) resolves eight dependencies and returns a
        // CaseFragmentViewModel. ViewModelCreator(29) or ViewModelCreator(-1) matches no numbered
        // branch and returns a PdfViewerViewModel.
        return when(index){
            0-> {
                val userManager:UserManager=scope.get()
                val db:Database=scope.get()
                val signOnManager:SignOnManager=scope.get()
                // Constructor arguments are positional. signOnManager is resolved third but passed
                // first, so the call order must follow the constructor signature, not the order of
                // the lines above it.
                AccountManagerViewModel(signOnManager, userManager, db)
            }
            1->{
                val appSettings:AppSettings =scope.get()
                val serviceGenerator:ServiceGenerator=scope.get()
                val userManager:UserManager=scope.get()
                // androidContext() does not go through scope.get(). It returns the context that
                // was given to Koin at startup and fails if none was registered.
                val context:Context= scope.androidContext()
                val signOnManager:SignOnManager = scope.get()
                val dataManager: DataManager = scope.get()
                val pubNubHelper : PubNubHelper = scope.get()
                val zoomHelper : ZoomHelper = scope.get()
                val destinationHelper: DestinationHelper = scope.get()
                // The nine arguments are passed in the same order they were resolved. Because
                // their types all differ, the compiler catches any argument that is moved to the
                // wrong position.
                FactorySettingsViewModel(
                        appSettings, serviceGenerator, userManager, context, signOnManager, dataManager,
                        pubNubHelper, zoomHelper, destinationHelper)
            }
            2->{
                val dataManager: DataManager = scope.get()
                // This is the only dependency this view model receives. Nothing else from the
                // scope is resolved for index 2.
                CaseLogViewModel(dataManager)
            }
            3->{
                val dataManager: DataManager=scope.get()
                val userManager: UserManager=scope.get()
                val destinationHelper: DestinationHelper=scope.get()
                val notificationHelper: NotificationChannelHelper=scope.get()
                val notificationAcknowledgeRequestService: NotificationAcknowledgeRequestService=scope.get()
                // The local name differs from its type. The lookup uses EpcrRepository, and that
                // instance is passed as the sixth constructor argument.
                val workflowRepo: EpcrRepository=scope.get()
                val appSettings: AppSettings=scope.get()
                val pubNubHelper: PubNubHelper = scope.get()
                CaseFragmentViewModel(
                     dataManager, userManager, destinationHelper,
                     notificationHelper, notificationAcknowledgeRequestService,
                     workflowRepo, appSettings, pubNubHelper
                )
            }
            4->{
                val dataManager: DataManager=scope.get()
                val context: Context = scope.androidContext()
                // The view model gets the application-level context from androidContext(), not an
                // Activity or Fragment context.
                SwipeReadMessageViewModel(dataManager, context)
            }
            5->{
                val dataManager: DataManager = scope.get()
                val ebridgeHelper:EbridgeHelper = scope.get()
                val destinationHelper: DestinationHelper = scope.get()
                val appSettings: AppSettings = scope.get()
                val pubNubHelper : PubNubHelper = scope.get()
                val messagesRepository : MessagesRepository = scope.get()
                // Six dependencies are resolved one by one and passed positionally. Reordering
                // this argument list would only compile if the constructor's parameter types were
                // also rearranged to match.
                ReadMessageViewModel(dataManager, ebridgeHelper, destinationHelper, appSettings, pubNubHelper, messagesRepository)
            }
            6->{
                val zoomHelper:ZoomHelper = scope.get()
                val appSettings : AppSettings = scope.get()
                VideoConfigurationSettingsViewModel(zoomHelper, appSettings)
            }
            7->{
                // Neither the scope nor params is used here. Every call builds a fresh camera view
                // model with no injected state.
                CameraViewModel()
            }
            8->{
                val appSettings: AppSettings = scope.get()
                CameraSettingsViewModel(appSettings)
            }
            9->{
                val appSettings : AppSettings = scope.get()
                MessageDefaultSettingsViewModel(appSettings)
            }
            10->{
                val appSettings: AppSettings = scope.get()
                MessengerSecuritySettingsViewModel(appSettings)
            }
            11->{
                val userManager: UserManager = scope.get()
                val signOnManager: SignOnManager = scope.get()
                // This resolves Database, not DataManager, and LoginFragmentViewModel receives
                // that Database instance.
                val db: Database = scope.get()
                // As in branch 0, signOnManager is passed before userManager even though
                // userManager is resolved first.
                LoginFragmentViewModel(signOnManager, userManager, db)
            }
            12->{
                val dataManager: DataManager = scope.get()
                val settingsRepository : SettingsRepository = scope.get()
                val userManager: UserManager = scope.get()
                val signOnManager: SignOnManager = scope.get()
                // SharedPreferences is fetched as a scope definition, not opened from the context.
                // Whichever preferences file that definition supplies is the one the view model
                // reads and writes.
                val sharedPreferences: SharedPreferences = scope.get()
                val appSettings: AppSettings = scope.get()
                SettingsViewModel(dataManager, settingsRepository, userManager, signOnManager, sharedPreferences, appSettings)
            }
            13->{
                val appSettings: AppSettings =scope.get()
                MessageLogSettingsViewModel(appSettings)
            }
            14->{
                val userManager: UserManager = scope.get()
                val destinationHelper: DestinationHelper = scope.get()
                // Both dependencies come straight from the scope, and no context or saved state is
                // used.
                AccountsSettingsViewModel(userManager, destinationHelper)
            }
            15->{
                val signOnManager: SignOnManager=scope.get()
                val userManager: UserManager=scope.get()
                // SavedStateHandle comes from scope.get(), not from params. The handle this view
                // model receives is whatever the scope's SavedStateHandle definition provides.
                val savedStateHandle: SavedStateHandle = scope.get()
                AccountDetailsViewModel(signOnManager, userManager, savedStateHandle)
            }
            16->{
                val destinationHelper: DestinationHelper=scope.get()
                val db: Database=scope.get()
                val appSettings: AppSettings = scope.get()
                // The Database instance is the same type used by branches 0, 11, 19, 22 and 24.
                // Whether they share one object depends on how Database is declared in the module.
                CallLogsViewModel(destinationHelper, db, appSettings)
            }
            17->{
                val appSettings: AppSettings = scope.get()
                IntegrationsSettingsViewModel(appSettings)
            }
            18->{
                val appSettings: AppSettings =scope.get()
                // Only the app settings are injected. Capture behavior that depends on other
                // services must reach them through this single dependency.
                VideoCaptureViewModel(appSettings)
            }
            19->{
                val appSettings: AppSettings = scope.get()
                // DraftMsg is resolved like a service. Whether each message screen gets a fresh
                // draft or a shared one depends entirely on how DraftMsg is declared.
                val draftMsg: DraftMsg = scope.get()
                val db: Database = scope.get()
                val sharedPreferences: SharedPreferences = scope.get()
                val destinationHelper: DestinationHelper = scope.get()
                val userManager: UserManager = scope.get()
                val context: Context = scope.androidContext()
                // This branch resolves the most dependencies along with branch 1. Seven positional
                // arguments are passed, with the context last.
                CreateMessageViewModel(
                    appSettings, draftMsg, db, sharedPreferences, destinationHelper, userManager, context)
            }
            20->{
                val dataManager: DataManager = scope.get()
                val destinationHelper: DestinationHelper = scope.get()
                val context: Context = scope.androidContext()
                val savedStateHandle: SavedStateHandle = scope.get()
                // This branch mixes three scope lookups with androidContext(). SavedStateHandle is
                // again taken from the scope rather than from params.
                MessageLogViewModel(dataManager, destinationHelper, context, savedStateHandle)
            }
            21->{
                val savedState: SavedStateHandle = scope.get()
                val appSettings: AppSettings = scope.get()
                val context: Context = scope.androidContext()
                // savedState is passed first, matching the constructor's leading parameter.
                FormViewerViewModel(savedState, appSettings, context)
            }
            22->{
                val db: Database = scope.get()
                // The only dependency is the Database, so quick-text settings are read from local
                // storage rather than AppSettings.
                QuickTextSettingsViewModel(db)
            }
            23->{
                val signOnManager:SignOnManager = scope.get()
                val userManager: UserManager = scope.get()
                val appSettings: AppSettings = scope.get()
                // Unlike branch 11, this login view model receives AppSettings in third position
                // instead of a Database.
                ChildLoginViewModel(signOnManager, userManager, appSettings)
            }
            24->{
                val db: Database = scope.get()
                val userManager: UserManager = scope.get()
                val appSettings: AppSettings = scope.get()
                // The Database is passed first here, the reverse of branch 16's ordering.
                DestinationFragmentViewModel(db, userManager, appSettings)
            }
            25->{
                // This constructor takes no arguments, so no scope lookups happen for index 25.
                NewAccountViewModel()
            }
            26->{
                val ebridgeHelper: EbridgeHelper = scope.get()
                val appSettings: AppSettings = scope.get()
                // The EbridgeHelper is resolved from the same scope as branch 5, alongside
                // AppSettings.
                LoginSettingsViewModel(ebridgeHelper, appSettings)
            }
            27->{
                val appSettings: AppSettings = scope.get()
                // The view model's only input is AppSettings.
                CaseSettingsViewModel(appSettings)
            }
            28->{
                val appSettings: AppSettings = scope.get()
                // This is the last numbered branch, and it injects only AppSettings.
                LifenetSettingsViewModel(appSettings)
            }
            else->{
                // This branch catches every index outside 0 to 28, including negative ones. An
                // unmatched index therefore returns a PdfViewerViewModel instead of throwing.
                PdfViewerViewModel()
            }
        }
    }
}
