// Stand-in for the program's back-end: sign-on (both services), linked accounts, devices and
// destinations, settings, meeting-SDK credentials, config with action buttons and their images.
package backend

import com.gd.model.ebridge.ChildDevice
import com.gd.model.ebridge.Credential
import com.gd.model.ebridge.DeviceTypes
import com.gd.model.ebridge.request.GetAccountsRequest
import com.gd.model.ebridge.request.GetConfigRequest
import com.gd.model.ebridge.request.GetDevicesRequest
import com.gd.model.ebridge.request.GetSettingsRequest
import com.gd.model.ebridge.request.UpdateDeviceInfoRequest
import com.gd.model.ebridge.response.AuthenticateResponse
import com.gd.model.ebridge.response.GetAccountsResponse
import com.gd.model.ebridge.response.GetConfigResponse
import com.gd.model.ebridge.response.GetSettingsResponse
import com.gd.model.ebridge.response.Setting
import com.gd.model.ebridge.settings.ConnectivitySettings
import com.gd.model.ebridge.settings.SdkCredentials
import com.gd.model.entity.Config
import com.gd.model.entity.User
import com.google.gson.JsonObject
import java.time.Instant
import java.util.Base64

class AccountsArea(private val b: Backend) {
    private val configs = b.list<Config>("configs")
    private val images: Map<String, String> = b.gson.fromJson(b.seed["images"] ?: JsonObject(), Map::class.java) as Map<String, String>
    private val settings = b.seed["settings"]?.asJsonObject ?: JsonObject()
    private val allowedFileExtensions = b.list<String>("allowedFileExtensions")

    /** The seed's credentials; an absent interpreter address points at this server. */
    val sdkCredentials: SdkCredentials = b.gson.fromJson(b.seed["sdkCredentials"] ?: JsonObject(), SdkCredentials::class.java).let {
        val connectivity = it.connectivitySettings ?: ConnectivitySettings()
        it.copy(connectivitySettings = connectivity.copy(apiUrl = connectivity.apiUrl ?: b.url + "api/connectivity/v1/interpreter-session"))
    }

    init {
        b.route("POST", "/api/v2/authenticate", Auth.NONE) { ebridgeAuthenticate(it) }
        b.route("POST", "/api/v1/authenticate", Auth.NONE) { req ->
            val account = signOn(req.json<Credential>()) ?: throw Fail(401, mapOf("error" to b.error(401, INVALID)))
            b.ok(mapOf("token" to b.newSession(account, Auth.CASE).first))
        }
        b.route("POST", "/api/settings/v1/get-accounts", Auth.EBRIDGE) { req -> b.ok(linkedAccounts(req.json())) }
        b.route("POST", "/api/devices/v1/get-devices", Auth.EBRIDGE) { req -> b.ok(mapOf("devices" to devices(req.account, req.json()))) }
        b.route("PUT", "/api/devices/v1/update-device-info", Auth.EBRIDGE) { req ->
            val request = req.json<UpdateDeviceInfoRequest>()
            req.account.registrationToken = request.token
            req.account.appVersion = request.appVersion
            b.ok(mapOf("deviceId" to req.account.deviceId, "appVersion" to request.appVersion, "deviceType" to request.deviceType))
        }
        b.route("POST", "/api/settings/v1/get-settings", Auth.EBRIDGE) { req -> b.ok(settings(req.json())) }
        b.route("GET", "/api/settings/v2/sdk-credentials", Auth.EBRIDGE) { b.ok(sdkCredentials) }
        b.route("POST", "/api/configs/v1/get-config", Auth.EBRIDGE) { req -> b.ok(config(req.account, req.json())) }
        b.route("GET", "/api/file/v1/config-images/([^/]+)", Auth.EBRIDGE) { req ->
            val image = images[req.params[0]] ?: b.fail(404, "Image not found: ${req.params[0]}")
            Reply(200, Base64.getMimeDecoder().decode(image), "image/png")
        }
    }

    /** The account whose username (any case) and password match, if it is enabled. */
    private fun signOn(credential: Credential): Account? =
        b.accounts.find { it.username.equals(credential.username.trim(), true) && it.password == credential.password && it.enabled }

    private fun ebridgeAuthenticate(req: Req): Reply {
        // A refusal carries the password rule action "3" (prevent login): the program shows the message only then.
        val account = signOn(req.json()) ?: throw Fail(401, AuthenticateResponse(errors = listOf(b.error(1, INVALID)), passwordRuleErrorAction = "3"))
        val (token, expires) = b.newSession(account, Auth.EBRIDGE)
        return b.ok(
            AuthenticateResponse(
                userId = account.username, username = account.username, roleName = account.roleName,
                deviceType = DeviceTypes.valueOf(account.deviceType).ordinal, deviceId = account.deviceId,
                deviceName = account.deviceName, facilityId = account.facilityId,
                facilityName = b.facility(account.facilityId)?.name, organizationId = account.organizationId,
                organizationName = b.organization(account.organizationId)?.name, email = account.email,
                token = token, tokenExpires = Backend.iso(Instant.ofEpochSecond(expires)),
                lifenetAccountId = account.lifenetAccountId ?: b.parentOf(account)?.lifenetAccountId, loginType = b.loginType(account).ordinal,
                isLiveStreamingEnabled = account.liveStreamingEnabled, allowedFileExtensions = allowedFileExtensions,
                childDevices = b.children(account).map { ChildDevice(it.username, it.displayName) },
                caseRoles = account.caseRoles
            )
        )
    }

    /** Accounts shared under the request's accounts key (a device that several users sign on to). */
    private fun linkedAccounts(request: GetAccountsRequest): GetAccountsResponse {
        val key = request.accountsKey?.takeIf { it.isNotBlank() } ?: return GetAccountsResponse(emptyList())
        return GetAccountsResponse(b.accounts.filter { it.accountsKey == key }.map { account ->
            User().apply {
                username = account.username
                password = account.password
                displayName = account.displayName
                enabled = account.enabled
                delete = false
                rememberPassword = true
                deviceId = account.deviceId.toString()
                loginType = b.loginType(account).mask
            }
        })
    }

    /** Destinations as the program's DestinationDeserializer reads them. */
    private fun devices(caller: Account, request: GetDevicesRequest): List<JsonObject> {
        val linked = b.visibleOrganizations(caller) - caller.organizationId
        return b.accounts.filter { account ->
            val own = account.organizationId == caller.organizationId
            (own && request.includeOwnOrganizationDevices || account.organizationId in linked && request.includeLinkedOrganizationDevices ||
                account.support && request.includeSupportDevice) &&
                (account.support || request.organizationIds.isEmpty() || account.organizationId in request.organizationIds) &&
                (request.facilityIds.isEmpty() || account.facilityId in request.facilityIds) &&
                (request.deviceIds.isEmpty() || account.deviceId in request.deviceIds)
        }.map { account ->
            JsonObject().apply {
                addProperty("id", account.deviceId)
                addProperty("name", account.deviceName)
                addProperty("displayName", account.displayName)
                addProperty("type", DeviceTypes.valueOf(account.deviceType).ordinal)
                account.facilityId?.let { addProperty("facilityId", it) }
                b.facility(account.facilityId)?.let { addProperty("facilityName", it.name) }
                addProperty("organizationId", account.organizationId)
                b.organization(account.organizationId)?.let { addProperty("organizationName", it.name) }
                account.latitude?.let { addProperty("latitude", it) }
                account.longitude?.let { addProperty("longitude", it) }
                account.arrivedRadiusInFeet?.let { addProperty("arrivedRadiusInFeet", it) }
                add("roles", b.gson.toJsonTree(account.caseRoles))
                addProperty("videoCallsEnabled", account.videoCallsEnabled)
                addProperty("loginType", b.loginType(account).ordinal)
                addProperty("isVisibleDestination", account.visible)
                account.sipAddress?.let { addProperty("sipAddress", it) }
                if (request.includeDeviceTokens) account.registrationToken?.let { addProperty("deviceToken", it) }
            }
        }
    }

    /** Settings merged from defaults, organization, facility and device, each naming its source. */
    private fun settings(request: GetSettingsRequest): GetSettingsResponse {
        val account = b.account(request.deviceId) ?: b.fail(404, "Device not found: ${request.deviceId}")
        val levels = listOf(
            "Default" to settings["defaults"]?.asJsonObject,
            "Organization" to settings["organizations"]?.asJsonObject?.get("${request.organizationId ?: account.organizationId}")?.asJsonObject,
            "Facility" to settings["facilities"]?.asJsonObject?.get("${request.facilityId ?: account.facilityId}")?.asJsonObject,
            "Device" to settings["devices"]?.asJsonObject?.get("${account.deviceId}")?.asJsonObject
        )
        val merged = LinkedHashMap<String, Setting>()
        for ((source, values) in levels) {
            values?.entrySet()?.forEach { (name, value) ->
                merged[name] = Setting(name, if (value.isJsonNull) null else value.asString, if (request.includeSource) source else "")
            }
        }
        return GetSettingsResponse(merged.values.toList())
    }

    /** The caller's config (its own, its parent's or its organization's), flagged when newer than the caller's copy. */
    private fun config(account: Account, request: GetConfigRequest): GetConfigResponse {
        val (source, configId) = listOfNotNull(
            account.configId?.let { "Device" to it },
            b.parentOf(account)?.configId?.let { "Device" to it },
            b.organization(account.organizationId)?.configId?.let { "Organization" to it }
        ).firstOrNull() ?: b.fail(404, "No config is assigned to device ${account.deviceId}")
        val config = configs.find { it.configId == configId } ?: b.fail(404, "Config not found: $configId")
        val newer = request.configId != config.configId ||
            (request.version?.toIntOrNull() ?: 0) < (config.version?.toIntOrNull() ?: 0)
        return GetConfigResponse(source, newer, config)
    }

    companion object {
        /** The message the program's sign-on checks for. */
        const val INVALID = "Invalid username/password!"
    }
}
