/*
 * Builds the app's dependency objects for Koin. Each KoinDefinitionFactory is fixed to one
 * caseIndex, and invoke treats p1 as the resolving Koin Scope and returns the object for that
 * case. Most cases take their constructor arguments back out of the same scope with get, so the
 * built objects are linked through it; several of them ask for a ServiceGenerator, a Database and
 * AppSettings. Case 22 is the exception: it uses no scope and compares two FormObjectAttributes,
 * with charAtOrZero reading past string ends. Any index outside 0 to 28 builds
 * SettingsRepositoryImpl.
 */
package app.elberex

import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.os.Build

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import androidx.room.Room

import com.gd.ebridge.application.MainApplication
import com.gd.ebridge.data.DataManager
import com.gd.ebridge.data.SharedPreferencesHelper
import com.gd.ebridge.fcm.NotificationChannelHelper
import com.gd.ebridge.features.form.parser.FormObjectAttributes
import com.gd.ebridge.features.messenger.DestinationHelper
import com.gd.ebridge.features.workflow.helpers.CaseEventGenerator
import com.gd.ebridge.features.workflow.helpers.NotificationAcknowledgeRequestService
import com.gd.ebridge.helpers.AppStatus
import com.gd.ebridge.helpers.DrawableHelper
import com.gd.ebridge.models.eNet.DraftMsg
import com.gd.ebridge.retrofitapi.SignOnManager
import com.gd.ebridge.retrofitapi.UserManager
import com.gd.ebridge.retrofitapi.ebridge.EbridgeHelper
import com.gd.ebridge.retrofitapi.ebridge.EbridgeMessageDownloadHelper
import com.gd.ebridge.retrofitapi.ebridge.EbridgeMessageSendHelper
import com.gd.local.Database
import com.gd.pubnub.PubNubHelper
import com.gd.remote.ServiceGenerator
import com.gd.repository.ebridgeservice.AccountsRepository
import com.gd.repository.ebridgeservice.AccountsRepositoryImpl
import com.gd.repository.ebridgeservice.ConfigRepository
import com.gd.repository.ebridgeservice.DeviceRepository
import com.gd.repository.ebridgeservice.DeviceRepositoryImpl
import com.gd.repository.ebridgeservice.LifenetRepositoryImpl
import com.gd.repository.ebridgeservice.MessagesRepositoryImpl
import com.gd.repository.ebridgeservice.SettingsRepository
import com.gd.repository.ebridgeservice.SettingsRepositoryImpl
import com.gd.utils.InternetConnectivity
import com.gd.utils.sharedpreferences.AppSettings

import io.sentry.Sentry

import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.jvm.functions.Function2

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.acra.ACRA
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import org.slf4j.LoggerFactory

/**
 * One callable per definition. caseIndex is a val set at construction, so a given instance always
 * runs the same branch of invoke, and the one class serves every definition as well as the
 * comparator.
 */
class KoinDefinitionFactory(val caseIndex: Int) : Function2<Any?, Any?, Any?> {
    /**
     * p1 is cast to Scope in every case but 22, where p1 and p2 are the two FormObjectAttributes;
     * p2 is unused elsewhere. A p1 of another type makes the cast throw ClassCastException, and
     * each scope.get throws if the scope has no definition for the requested type.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                // The only case that needs nothing from the scope or the Android context.
                AppStatus()
            }
            1 -> {
                val scope = p1 as Scope
                SharedPreferencesHelper(scope.get<SharedPreferences>(SharedPreferences::class, null, null))
            }
            2 -> {
                val scope = p1 as Scope
                UserManager(
                    scope.get<Database>(Database::class, null, null),
                    scope.get<SharedPreferencesHelper>(SharedPreferencesHelper::class, null, null),
                    scope.androidContext(),
                    scope.get<AppSettings>(AppSettings::class, null, null)
                )
            }
            3 -> {
                val scope = p1 as Scope
                AppSettings(scope.get<SharedPreferences>(SharedPreferences::class, null, null))
            }

            4 -> {
                val scope = p1 as Scope
                val appSettings = scope.get<AppSettings>(AppSettings::class, null, null)
                // Both base URLs are read once from the factory settings held by the AppSettings
                // in the scope.
                val ebridgeServerAddress =
                    appSettings.factorySettings.ebridgeServerAddress
                val caseServerAddress =
                    appSettings.factorySettings.workflowServerAddress
                // The eBridge address is attached to Sentry and ACRA before the client is built,
                // so reports raised from here on carry the server_url tag; the workflow address is
                // not tagged.
                Sentry.setTag("server_url", ebridgeServerAddress)
                ACRA.errorReporter.putCustomData("server_url", ebridgeServerAddress)
                // return leaves invoke directly with the generator; apply runs every assignment
                // below on the new ServiceGenerator before it is handed out.
                return ServiceGenerator().apply {
                    // The builder is created first so the debug branch can add its interceptor
                    // before the timeouts are set and build() runs.
                    val builder = OkHttpClient.Builder()
                    ebridgeBaseUrl = ebridgeServerAddress
                    caseBaseUrl = caseServerAddress

                    this.appVersion = "11.18.0.6"
                    this.osVersion = Build.MODEL
                    this.platform = Build.VERSION.RELEASE
                    // The logging interceptor is created only when SLF4J debug is enabled for the
                    // ServiceGenerator logger; otherwise the client does no HTTP logging.
                    if (LoggerFactory.getLogger(ServiceGenerator::class.java).isDebugEnabled()) {
                        val loggingInterceptor =
                            HttpLoggingInterceptor(
                                object : HttpLoggingInterceptor.Logger {
                                    override fun log(message: String) {
                                        // Every line HttpLoggingInterceptor emits goes to that
                                        // same SLF4J logger at debug level.
                                        LoggerFactory.getLogger(ServiceGenerator::class.java).debug(message)
                                    }
                                }
                            )
                        // Stored on the generator before updateLogLevel() runs. It is then added
                        // as a network interceptor, so it sees requests as they go over the wire,
                        // redirects included.
                        this.loggingInterceptor = loggingInterceptor
                        updateLogLevel()

                        builder.addNetworkInterceptor(loggingInterceptor)
                    }
                    // Connects time out after 15 seconds, reads and writes after 30; cache(null)
                    // leaves the client with no HTTP response cache.
                    this.httpClient = builder
                        .connectTimeout(15L, TimeUnit.SECONDS)
                        .writeTimeout(30L, TimeUnit.SECONDS)
                        .readTimeout(30L, TimeUnit.SECONDS)
                        .cache(null)
                        .build()

                    // Both services are generated only after the base URLs and httpClient above
                    // have been assigned.
                    caseService = generateCaseService()

                    this.ebridgeService = generateEbridgeService()
                    setBuildVersion(0, 0, true)
                }
            }
            5 -> {
                val scope = p1 as Scope
                // DataManager pulls the most dependencies of any case here, nine from the scope
                // plus the Android context.
                DataManager(
                    scope.get<SharedPreferencesHelper>(SharedPreferencesHelper::class, null, null),
                    scope.get<Database>(Database::class, null, null),
                    scope.androidContext(),
                    scope.get<UserManager>(UserManager::class, null, null),
                    scope.get<ServiceGenerator>(ServiceGenerator::class, null, null),
                    scope.get<LocalBroadcastManager>(LocalBroadcastManager::class, null, null),
                    scope.get<DestinationHelper>(DestinationHelper::class, null, null),
                    scope.get<NotificationAcknowledgeRequestService>(NotificationAcknowledgeRequestService::class, null, null),
                    scope.get<InternetConnectivity>(InternetConnectivity::class, null, null),
                    scope.get<AppSettings>(AppSettings::class, null, null)
                )
            }
            // Cases 5, 7, 8, 9 and 13 each request a DestinationHelper from the scope.
            6 -> DestinationHelper((p1 as Scope).androidContext())
            7 -> {
                val scope = p1 as Scope
                EbridgeHelper(
                    scope.get<ServiceGenerator>(ServiceGenerator::class, null, null),
                    scope.get<UserManager>(UserManager::class, null, null),
                    scope.get<AppSettings>(AppSettings::class, null, null),
                    scope.androidContext(),
                    scope.get<Database>(Database::class, null, null),
                    scope.get<DestinationHelper>(DestinationHelper::class, null, null),
                    scope.get<DeviceRepository>(DeviceRepository::class, null, null),
                    scope.get<AccountsRepository>(AccountsRepository::class, null, null),
                    scope.get<ConfigRepository>(ConfigRepository::class, null, null)
                )
            }
            8 -> {
                val scope = p1 as Scope
                NotificationAcknowledgeRequestService(
                    scope.get<Database>(Database::class, null, null),
                    scope.get<DestinationHelper>(DestinationHelper::class, null, null),
                    scope.androidContext()
                )
            }
            9 -> {
                val scope = p1 as Scope
                CaseEventGenerator(
                    scope.get<DataManager>(DataManager::class, null, null),
                    scope.get<DestinationHelper>(DestinationHelper::class, null, null)
                )
            }
            10 -> {
                val scope = p1 as Scope
                SignOnManager(
                    scope.get<EbridgeHelper>(EbridgeHelper::class, null, null),
                    scope.get<UserManager>(UserManager::class, null, null),
                    scope.androidContext(),
                    scope.get<DataManager>(DataManager::class, null, null),
                    scope.get<Database>(Database::class, null, null),
                    scope.get<ServiceGenerator>(ServiceGenerator::class, null, null),
                    scope.get<SettingsRepository>(SettingsRepository::class, null, null),
                    scope.get<DeviceRepository>(DeviceRepository::class, null, null),
                    scope.get<AppSettings>(AppSettings::class, null, null)
                )
            }
            // Taken from the Application context and cast. InternetConnectivity in case 14
            // requests a ConnectivityManager from the scope.
            11 -> (p1 as Scope).androidApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            12 -> {
                val scope = p1 as Scope
                EbridgeMessageDownloadHelper(
                    scope.androidContext(),
                    scope.get<ServiceGenerator>(ServiceGenerator::class, null, null),
                    scope.get<Database>(Database::class, null, null),
                    scope.get<UserManager>(UserManager::class, null, null),
                    scope.get<AppSettings>(AppSettings::class, null, null)
                )
            }
            13 -> {
                val scope = p1 as Scope
                EbridgeMessageSendHelper(
                    scope.androidContext(),
                    scope.get<Database>(Database::class, null, null),
                    scope.get<UserManager>(UserManager::class, null, null),
                    scope.get<ServiceGenerator>(ServiceGenerator::class, null, null),
                    scope.get<EbridgeHelper>(EbridgeHelper::class, null, null),
                    scope.get<DestinationHelper>(DestinationHelper::class, null, null),
                    scope.get<AppSettings>(AppSettings::class, null, null)
                )
            }
            14 -> {
                val scope = p1 as Scope
                InternetConnectivity(scope.get<ConnectivityManager>(ConnectivityManager::class, null, null))
            }
            // DraftMsg is obtained through its own getInstance, not a constructor.
            15 -> DraftMsg.getInstance((p1 as Scope).androidContext())
            // Throws ClassCastException if the running Application is not a MainApplication.
            16 -> (p1 as Scope).androidApplication() as MainApplication
            17 -> DrawableHelper((p1 as Scope).androidContext())
            // LocalBroadcastManager.getInstance returns one instance per process, so this
            // definition and any direct getInstance caller share the same broadcast bus.
            18 -> LocalBroadcastManager.getInstance((p1 as Scope).androidContext())
            // Like case 11, taken from the Application and cast; NotificationChannelHelper in case
            // 20 requests a NotificationManager from the scope.
            19 -> (p1 as Scope).androidApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            20 -> {
                val scope = p1 as Scope
                NotificationChannelHelper(
                    scope.get<NotificationManager>(NotificationManager::class, null, null),
                    scope.androidContext(),
                    scope.get<LocalBroadcastManager>(LocalBroadcastManager::class, null, null)
                )
            }
            21 -> {
                // The app's default SharedPreferences; cases 1 and 3 request SharedPreferences
                // from the scope.
                PreferenceManager.getDefaultSharedPreferences((p1 as Scope).androidContext())
            }
            // This is a natural-order comparison of the mobile orders of two FormObjectAttributes, returned as
            // an Int. Negative means p1 sorts first, 0 means equal, positive means p2 sorts first.
            22 -> {
                // Both casts throw if the comparator is handed anything but FormObjectAttributes.
                val attr1 = p1 as FormObjectAttributes
                val attr2 = p2 as FormObjectAttributes
                // Stays 0 unless a branch below sets it. The returned value is -1, 0 or 1, except
                // when both strings run out together, where it is a difference of NUL counts.
                var result = 0
                // Identical values count as equal (0) without further comparison, and an order of
                // "0" or "" sorts after every other order (else branch). The identity check here is
                // case-sensitive, but the comparison below is not.
                if ("0" != attr2.mobileOrder && "0" != attr1.mobileOrder &&
                    attr1.mobileOrder
                    != attr2.mobileOrder &&
                    attr2.mobileOrder.length != 0 && attr1.mobileOrder.length != 0
                ) {
                    // Lowercasing with Locale.ROOT keeps the order case-insensitive and
                    // independent of the device language, so "A2" and "a2" come out as 0.
                    val one: String =
                        attr1.mobileOrder.lowercase(Locale.ROOT)
                    val two: String =
                        attr2.mobileOrder.lowercase(Locale.ROOT)

                    // The markers advance together, one character per pass, but blank skipping can
                    // move one ahead. For "a b" against "ab", the blank is skipped and both 'b's
                    // line up, so they compare equal.
                    var thisMarker = 0
                    var thatMarker = 0
                    while (true) {
                        // charAtOrZero gives NUL past the end, so running out of a string looks
                        // like reading a NUL; the end test further down relies on that.
                        var thisChar = charAtOrZero(thisMarker, one)
                        var thatChar = charAtOrZero(thatMarker, two)

                        // Skip blanks and NUL characters, counting the NUL run
                        var thisZeros = 0
                        // Both sides skip the same set of blanks, as given by isSpaceChar.
                        while (thisMarker < one.length && (Character.isSpaceChar(thisChar) || thisChar == '\u0000')) {
                            // A NUL adds to the count and a blank resets it, so only the NUL run
                            // directly before the next visible character counts.
                            if (thisChar == '\u0000') {
                                thisZeros++
                            } else {
                                thisZeros = 0
                            }
                            thisMarker++
                            thisChar = charAtOrZero(thisMarker, one)
                        }
                        var thatZeros = 0
                        while (thatMarker < two.length && (Character.isSpaceChar(thatChar) || thatChar == '\u0000')) {
                            if (thatChar == '\u0000') {
                                thatZeros++
                            } else {
                                thatZeros = 0
                            }
                            thatMarker++
                            thatChar = charAtOrZero(thatMarker, two)
                        }

                        // If both runs start with digits, compare them numerically
                        if (Character.isDigit(thisChar) && Character.isDigit(thatChar)) {
                            // The numeric scan reads copies of the remaining text, so the markers
                            // do not move. After an equal number, the outer loop carries on from
                            // the same first digit.
                            val thisRest = one.substring(thisMarker)
                            val thatRest = two.substring(thatMarker)
                            var thisIndex = 0
                            var thatIndex = 0
                            // For "12" against "9", the first digits set -1, then '2' meets the
                            // end of "9" and the length rule overrides it with 1, so 12 sorts
                            // after 9.
                            result = 0
                            while (true) {
                                val thisDigit = charAtOrZero(thisIndex, thisRest)
                                val thatDigit = charAtOrZero(thatIndex, thatRest)
                                // Both numbers ended at the same length, so result holds the
                                // first-digit decision: "13" against "12" gives 1, and matching
                                // digits give 0.
                                if (!Character.isDigit(thisDigit) && !Character.isDigit(thatDigit)) {
                                    break
                                }
                                // The shorter number is the smaller one
                                if (!Character.isDigit(thisDigit)) {
                                    result = -1
                                    break
                                }
                                if (!Character.isDigit(thatDigit)) {
                                    result = 1
                                    break
                                }
                                // Equal lengths: the first differing digit decides
                                if (thisDigit < thatDigit) {
                                    // A non-zero result is kept, so later digits of equal-length
                                    // numbers cannot override the first difference.
                                    if (result == 0) {
                                        result = -1
                                    }
                                } else if (thisDigit > thatDigit) {
                                    if (result == 0) {
                                        result = 1
                                    }
                                } else if (thisDigit == '\u0000' && thatDigit == '\u0000') {
                                    break
                                }
                                thisIndex++
                                thatIndex++
                            }
                            // A decided number ends the whole comparison; equal numbers fall
                            // through to the character steps below.
                            if (result != 0) {
                                break
                            }
                        }

                        // Both strings are used up with no difference found. The side with the
                        // longer NUL run before the end sorts later, and with none on either side
                        // the result is 0, so "a " equals "a".
                        if (thisChar == '\u0000' && thatChar == '\u0000') {
                            result = thisZeros - thatZeros
                            break
                        }
                        // Otherwise the lowercased char codes decide. For "ab" against "ac", 'b'
                        // (98) is below 'c' (99), giving -1. A string that ends first reads as
                        // NUL, below any character, so "ab" sorts before "abc".
                        if (thisChar < thatChar) {
                            result = -1
                            break
                        }
                        if (thisChar > thatChar) {
                            result = 1
                            break
                        }
                        thisMarker++
                        thatMarker++
                    }
                } else {
                    // Reached when either order is "0" or empty, or when the two are identical; an
                    // order only counts if it is non-empty and not "0".
                    val hasOrder1 = attr1.mobileOrder.isNotEmpty() && attr1.mobileOrder != "0"
                    val hasOrder2 = attr2.mobileOrder.isNotEmpty() && attr2.mobileOrder != "0"
                    // Two with identical orders, or two without any, give 0. Otherwise the one
                    // with an order sorts first, so "3" against "" gives -1.
                    result = if (hasOrder1 == hasOrder2) 0 else if (hasOrder1) -1 else 1
                }
                result
            }

            23 -> {
                // Opens the Room database file "msgdb" with Database.CREATE_CALL_BACK. Room chains
                // the listed migrations from the installed version up to the current one, and
                // throws on opening if no chain exists, since no destructive fallback is set.
                // Overlapping entries such as MIGRATION_21_23 beside 21_22 and 22_23 give more
                // than one route, so every route must end in the same schema. Main-thread queries
                // are allowed, which Room otherwise rejects.
                Room.databaseBuilder(
                    (p1 as Scope).androidContext(),
                    Database::class.java,
                    "msgdb"
                )
                    .addCallback(Database.CREATE_CALL_BACK)
                    .addMigrations(
                        Database.MIGRATION_6_12, Database.MIGRATION_7_12, Database.MIGRATION_9_12,
                        Database.MIGRATION_11_12, Database.MIGRATION_12_13,
                        Database.MIGRATION_13_16, Database.MIGRATION_14_16, Database.MIGRATION_15_16,
                        Database.MIGRATION_16_17, Database.MIGRATION_17_18, Database.MIGRATION_18_19,
                        Database.MIGRATION_19_20, Database.MIGRATION_20_21,
                        Database.MIGRATION_21_22, Database.MIGRATION_22_23,
                        Database.MIGRATION_21_23, Database.MIGRATION_23_24, Database.MIGRATION_24_27,
                        Database.MIGRATION_25_26, Database.MIGRATION_26_27,
                        Database.MIGRATION_25_27, Database.MIGRATION_27_28,
                        Database.MIGRATION_28_29, Database.MIGRATION_29_30,
                        Database.MIGRATION_30_31, Database.MIGRATION_31_32,
                        Database.MIGRATION_32_33, Database.MIGRATION_33_34,
                        Database.MIGRATION_34_35, Database.MIGRATION_35_36,
                        Database.MIGRATION_36_37, Database.MIGRATION_35_37,
                        Database.MIGRATION_37_38, Database.MIGRATION_38_39,
                        Database.MIGRATION_39_40, Database.MIGRATION_40_41,
                        Database.MIGRATION_41_42, Database.MIGRATION_42_43,
                        Database.MIGRATION_43_44, Database.MIGRATION_44_45,
                        Database.MIGRATION_45_46, Database.MIGRATION_46_47,
                        Database.MIGRATION_47_48, Database.MIGRATION_48_49,
                        Database.MIGRATION_49_50
                    )
                    .allowMainThreadQueries()
                    .build()
            }

            24 -> {
                val scope = p1 as Scope
                PubNubHelper(
                    scope.get<SettingsRepository>(SettingsRepository::class, null, null),
                    scope.get<AppSettings>(AppSettings::class, null, null),
                    scope.androidContext()
                )
            }

            // Cases 25 to 28 each build one repository implementation around the ServiceGenerator
            // the scope returns, so their calls use that generator's services and client.
            25 -> DeviceRepositoryImpl((p1 as Scope).get<ServiceGenerator>(ServiceGenerator::class, null, null))

            26 -> AccountsRepositoryImpl((p1 as Scope).get<ServiceGenerator>(ServiceGenerator::class, null, null))

            27 -> LifenetRepositoryImpl((p1 as Scope).get<ServiceGenerator>(ServiceGenerator::class, null, null))

            28 -> MessagesRepositoryImpl((p1 as Scope).get<ServiceGenerator>(ServiceGenerator::class, null, null))

            else -> {
                // The fallback for every caseIndex not matched above, negatives and values over 28
                // included. An unexpected index therefore yields a SettingsRepositoryImpl instead
                // of an error.
                val scope = p1 as Scope
                SettingsRepositoryImpl(
                    scope.get<ServiceGenerator>(ServiceGenerator::class, null, null),
                    scope.get<AppSettings>(AppSettings::class, null, null)
                )
            }
        }
    }
}

/**
 * The character of [text] at [index], or NUL past its end: a sentinel so the natural-order scan can
 * run past the shorter string without bounds checks (as NaturalOrderComparator's own helper).
 */
private fun charAtOrZero(index: Int, text: String): Char =
    if (index >= text.length) 0.toChar() else text[index]
