/*
 * Runs one of fifteen numbered branches, picked by caseId, that either set up ACRA crash
 * reporting, fill a Koin module with definitions, or turn one model object into a value. Each
 * module branch registers definitions in the same order. It wraps a numbered definition object in
 * a BeanDefinition for the root scope and wraps that in a Singleton or Factory instance factory.
 * It then indexes the factory on the module by primary type, queues Singletons for eager creation
 * when the module asks for it, and finally builds a KoinDefinition. The module passed in is the
 * only state these branches write, and the SwitchingKoinLambda keeps nothing but caseId. The
 * file-level suppression and the opt-in annotations let the code reach Koin members that are not
 * public, such as _createdAtStart, eagerInstances and indexPrimaryType.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.gd.ebridge.application

import android.app.NotificationManager
import android.content.SharedPreferences
import android.net.ConnectivityManager

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.gd.ebridge.data.DataManager
import com.gd.ebridge.data.SharedPreferencesHelper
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
import com.gd.ebridge.features.workflow.helpers.CaseEventGenerator
import com.gd.ebridge.features.workflow.helpers.NotificationAcknowledgeRequestService
import com.gd.ebridge.fragments.createMessage.CreateMessageViewModel
import com.gd.ebridge.fragments.messageLog.MessageLogViewModel
import com.gd.ebridge.fragments.readMessage.ReadMessageViewModel
import com.gd.ebridge.fragments.swipeReadMessage.SwipeReadMessageViewModel
import com.gd.ebridge.helpers.AppStatus
import com.gd.ebridge.helpers.DrawableHelper
import com.gd.ebridge.models.eNet.DraftMsg
import com.gd.ebridge.peripherals.camera.CameraViewModel
import com.gd.ebridge.peripherals.camera.VideoCaptureViewModel
import com.gd.ebridge.peripherals.storage.pdfviewer.PdfViewerViewModel
import com.gd.ebridge.retrofitapi.SignOnManager
import com.gd.ebridge.retrofitapi.UserManager
import com.gd.ebridge.retrofitapi.ebridge.EbridgeHelper
import com.gd.ebridge.retrofitapi.ebridge.EbridgeMessageDownloadHelper
import com.gd.ebridge.retrofitapi.ebridge.EbridgeMessageSendHelper
import com.gd.local.Database
import com.gd.model.entity.ActionButton
import com.gd.model.entity.Attachment
import com.gd.model.entity.Destination
import com.gd.model.entity.EbridgeMessage
import com.gd.pubnub.PubNubHelper
import com.gd.remote.ServiceGenerator
import com.gd.repository.ConnectivityRepository
import com.gd.repository.ebridgeservice.AccountsRepository
import com.gd.repository.ebridgeservice.ConfigRepository
import com.gd.repository.ebridgeservice.DeviceRepository
import com.gd.repository.ebridgeservice.EpcrRepository
import com.gd.repository.ebridgeservice.LifenetRepository
import com.gd.repository.ebridgeservice.MessagesRepository
import com.gd.repository.ebridgeservice.SettingsRepository
import com.gd.repository.ebridgeservice.ZoomRepository
import com.gd.utils.InternetConnectivity
import com.gd.utils.sharedpreferences.AppSettings
import com.gd.zoom.ZoomHelper

import app.elberex.KoinDefinitionFactory
import app.elberex.ViewModelCreator
import app.di.KoinDefinitionFunction

import java.io.File

import org.acra.config.HttpSenderConfigurationBuilder
import org.acra.config.LimiterConfigurationBuilder
import org.acra.sender.HttpSender
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.Definition
import org.koin.core.qualifier._q

/**
 * Every BeanDefinition in this file passes this qualifier as its scope. All definitions therefore
 * belong to the scope Koin names "_root_", and none needs a named scope to be resolved.
 */
@OptIn(KoinInternalApi::class)
private val rootScopeQualifier = _q("_root_")

/**
 * Shared lambda body: [caseId] selects which ACRA config block, Koin module or mapping runs.
 */
@OptIn(KoinInternalApi::class)
class SwitchingKoinLambda(val caseId:Int): (Any?) -> Any? {
    /**
     * Casts argument to the type the chosen case expects. A wrong type, or a null where a non-null
     * type is expected, throws at the cast instead of being ignored. Config and module cases return
     * Unit. Mapping cases return their result directly.
     */
    override fun invoke(argument: Any?): Any? {


        // caseId is fixed at construction, so each instance always runs the same branch.
        when(caseId){
            // Sets up ACRA's HTTP sender. Reports go out by POST to the uri assigned below,
            // without compression, and enabled is set explicitly instead of being left to the
            // builder's default. The cast comes first, so no builder field is written when it
            // fails.
            0-> {
                val arg = argument as HttpSenderConfigurationBuilder

                // The report endpoint comes only from this literal. Pointing reports at another
                // server means changing this one assignment, since the method, compression and
                // enabled settings below do not depend on it.
                arg.uri ="https://crash-reports.example/logs/acra-json.php?token=YOUR_ACRA_TOKEN"
                // With POST, each report travels in the request body and not in the query string.
                arg.httpMethod=
                    HttpSender.Method.POST
                // The endpoint receives the report body as sent, so it does not have to decompress
                // anything.
                arg.compress=false
                arg.enabled= true

            }
            // Turns on ACRA's limiter and makes it delete stored reports when the app is updated.
            // Reports collected before an upgrade are then dropped and not sent afterwards.
            1->{
                val arg = argument as LimiterConfigurationBuilder
                arg.deleteReportsOnAppUpdate = true
                // Only enabled and the delete-on-update rule are set here, so every other limit
                // keeps the builder's default value.
                arg.enabled= true

            }
            // Registers 22 core definitions: 13 as Singleton and 9 as Factory. Each
            // KoinDefinitionFactory number from 0 to 21 is used exactly once in this branch, and
            // none of them comes back in another branch.
            2->{
                // Every registration in this branch goes into this one module object. A null or
                // non-Module argument throws here, before anything is indexed.
                val arg = argument as org.koin.core.module.Module

                // The number given to KoinDefinitionFactory tells the definitions apart, not the
                // suffix of the local variable. AppStatus gets 0, lambdaValue1 passes 11 and
                // lambdaValue10 passes 1. Moving or copying a registration means keeping its
                // number with its class.
                val lambdaValue0=KoinDefinitionFactory(0);
                // Erasure leaves the type argument of the cast to Definition<AppStatus> unchecked,
                // so only the function shape is checked at runtime. A number whose definition
                // built some other type would fail later, when AppStatus is resolved, and not at
                // this line.
                val beanDefinition0 =
                    BeanDefinition(rootScopeQualifier,AppStatus::class,null,lambdaValue0 as Definition<AppStatus>,Kind.Singleton,emptyList());
                // SingleInstanceFactory keeps the first instance it builds and returns that same
                // object on every later resolution, so every user of AppStatus shares one
                // instance.
                val instanceFactory0= SingleInstanceFactory<AppStatus>(beanDefinition0);
                // Indexing is what makes AppStatus resolvable. The key combines the class, the
                // null qualifier and rootScopeQualifier, so any other definition indexed with the
                // same class and no qualifier would map to this same key.
                arg.indexPrimaryType(instanceFactory0);
                // The code keeps this rule: only Singleton definitions are also added to
                // eagerInstances, and only when _createdAtStart is true. Factory definitions in
                // this file never reach eagerInstances.
                if (arg._createdAtStart) {
                    // The same instanceFactory0 object goes both into the index and into
                    // eagerInstances. The instance built at startup is therefore the one that
                    // later lookups return.
                    arg.eagerInstances.add(instanceFactory0);
                }
                // The KoinDefinition built here is neither stored nor chained, and the
                // BeanDefinition's secondary-type list is empty. AppStatus can therefore be looked
                // up only by its own class, not by any supertype or interface.
                KoinDefinition<AppStatus>(arg,
                    instanceFactory0
                );
                // Kind.Factory with FactoryInstanceFactory builds a new ConnectivityManager on
                // every resolution. That is why no eagerInstances.add step follows.
                val lambdaValue1=KoinDefinitionFactory(11);
                val beanDefinition1 =
                    BeanDefinition(rootScopeQualifier,ConnectivityManager::class,null,lambdaValue1 as Definition<ConnectivityManager>,Kind.Factory,emptyList());
                val instanceFactory1= FactoryInstanceFactory<ConnectivityManager>(beanDefinition1);
                arg.indexPrimaryType(instanceFactory1);
                KoinDefinition<ConnectivityManager>(arg,
                    instanceFactory1
                );
                // InternetConnectivity is a Singleton, while the ConnectivityManager registered
                // just before it is a Factory. One InternetConnectivity is kept, but every
                // ConnectivityManager lookup runs definition 11 again.
                val lambdaValue2=KoinDefinitionFactory(14);
                val beanDefinition2 =
                    BeanDefinition(rootScopeQualifier,InternetConnectivity::class,null,lambdaValue2 as Definition<InternetConnectivity>,Kind.Singleton,emptyList());
                val instanceFactory2= SingleInstanceFactory<InternetConnectivity>(beanDefinition2);
                arg.indexPrimaryType(instanceFactory2);
                // Eager creation happens only when the module carries _createdAtStart. When it is
                // false, InternetConnectivity is built lazily on its first resolution.
                if (arg._createdAtStart) {
                    arg.eagerInstances.add(instanceFactory2);
                }
                KoinDefinition<InternetConnectivity>(arg,
                    instanceFactory2
                );
                // As a Factory, DraftMsg runs definition 15 again on every resolution. Two classes
                // that each get a DraftMsg from Koin are not handed a shared object by Koin's
                // caching.
                val lambdaValue3=KoinDefinitionFactory(15);
                val beanDefinition3 =
                    BeanDefinition(rootScopeQualifier,DraftMsg::class,null,lambdaValue3 as Definition<DraftMsg>,Kind.Factory,emptyList());
                val instanceFactory3= FactoryInstanceFactory<DraftMsg>(beanDefinition3);
                arg.indexPrimaryType(instanceFactory3);
                KoinDefinition<DraftMsg>(arg,
                    instanceFactory3
                );
                // MainApplication is a Factory, so each lookup calls definition 16 again. Whether
                // that returns the same application object depends on that definition, not on
                // anything Koin caches.
                val lambdaValue4=KoinDefinitionFactory(16);
                val beanDefinition4 =
                    BeanDefinition(rootScopeQualifier,MainApplication::class,null,lambdaValue4 as Definition<MainApplication>,Kind.Factory,emptyList());
                val instanceFactory4= FactoryInstanceFactory<MainApplication>(beanDefinition4);
                arg.indexPrimaryType(instanceFactory4);
                KoinDefinition<MainApplication>(arg,
                    instanceFactory4
                );
                val lambdaValue5=KoinDefinitionFactory(17);
                val beanDefinition5 =
                    BeanDefinition(rootScopeQualifier,DrawableHelper::class,null,lambdaValue5 as Definition<DrawableHelper>,Kind.Factory,emptyList());
                val instanceFactory5= FactoryInstanceFactory<DrawableHelper>(beanDefinition5);
                arg.indexPrimaryType(instanceFactory5);
                KoinDefinition<DrawableHelper>(arg,
                    instanceFactory5
                );
                val lambdaValue6=KoinDefinitionFactory(18);
                val beanDefinition6 =
                    BeanDefinition(rootScopeQualifier,LocalBroadcastManager::class,null,lambdaValue6 as Definition<LocalBroadcastManager>,Kind.Factory,emptyList());
                val instanceFactory6= FactoryInstanceFactory<LocalBroadcastManager>(beanDefinition6);
                arg.indexPrimaryType(instanceFactory6);
                KoinDefinition<LocalBroadcastManager>(arg,
                    instanceFactory6
                );
                // NotificationManager and NotificationChannelHelper are both Factories, like
                // LocalBroadcastManager above them. Koin caches none of them, and each lookup
                // reruns definitions 19, 20 and 18.
                val lambdaValue7=KoinDefinitionFactory(19);
                val beanDefinition7 =
                    BeanDefinition(rootScopeQualifier,NotificationManager::class,null,lambdaValue7 as Definition<NotificationManager>,Kind.Factory,emptyList());
                val instanceFactory7= FactoryInstanceFactory<NotificationManager>(beanDefinition7);
                arg.indexPrimaryType(instanceFactory7);
                KoinDefinition<NotificationManager>(arg,
                    instanceFactory7
                );
                val lambdaValue8=KoinDefinitionFactory(20);
                val beanDefinition8 =
                    BeanDefinition(rootScopeQualifier,NotificationChannelHelper::class,null,lambdaValue8 as Definition<NotificationChannelHelper>,Kind.Factory,emptyList());
                val instanceFactory8= FactoryInstanceFactory<NotificationChannelHelper>(beanDefinition8);
                arg.indexPrimaryType(instanceFactory8);
                KoinDefinition<NotificationChannelHelper>(arg,
                    instanceFactory8
                );
                // SharedPreferences is registered here as a Factory and SharedPreferencesHelper
                // right after as a Singleton. They are separate keys, so each can be resolved on
                // its own by class.
                val lambdaValue9=KoinDefinitionFactory(21);
                val beanDefinition9 =
                    BeanDefinition(rootScopeQualifier,SharedPreferences::class,null,lambdaValue9 as Definition<SharedPreferences>,Kind.Factory,emptyList());
                val instanceFactory9= FactoryInstanceFactory<SharedPreferences>(beanDefinition9);
                arg.indexPrimaryType(instanceFactory9);
                KoinDefinition<SharedPreferences>(arg,
                    instanceFactory9
                );
                // From this point on, the helpers, managers and message helpers are Singletons,
                // except NotificationAcknowledgeRequestService. Each one is added to eagerInstances
                // when _createdAtStart is true.
                val lambdaValue10=KoinDefinitionFactory(1);
                // The registration order in this branch does not have to follow dependency order.
                // Each definition is only a function, and it resolves what it needs when Koin runs
                // it, not when it is indexed.
                val beanDefinition10 =
                    BeanDefinition(rootScopeQualifier,SharedPreferencesHelper::class,null,lambdaValue10 as Definition<SharedPreferencesHelper>,Kind.Singleton,emptyList());
                // Because this factory holds the built instance, definition 1 runs at most once
                // for SharedPreferencesHelper. The SharedPreferences Factory above it runs again
                // on every lookup.
                val instanceFactory10= SingleInstanceFactory<SharedPreferencesHelper>(beanDefinition10);
                arg.indexPrimaryType(instanceFactory10);
                if (arg._createdAtStart) {
                    arg.eagerInstances.add(instanceFactory10);
                }
                KoinDefinition<SharedPreferencesHelper>(arg,
                    instanceFactory10
                );
                // From SharedPreferencesHelper down to SignOnManager the numbers run 1 through 10
                // in order. Number 8 is the one that goes to the Factory
                // NotificationAcknowledgeRequestService.
                val lambdaValue11=KoinDefinitionFactory(2);
                val beanDefinition11 =
                    BeanDefinition(rootScopeQualifier,UserManager::class,null,lambdaValue11 as Definition<UserManager>,Kind.Singleton,emptyList());
                val instanceFactory11= SingleInstanceFactory<UserManager>(beanDefinition11);
                arg.indexPrimaryType(instanceFactory11);
                if (arg._createdAtStart) {
                    arg.eagerInstances.add(instanceFactory11);
                }
                KoinDefinition<UserManager>(arg,
                    instanceFactory11
                );
                val lambdaValue12=KoinDefinitionFactory(3);
                val beanDefinition12 =
                    BeanDefinition(rootScopeQualifier,AppSettings::class,null,lambdaValue12 as Definition<AppSettings>,Kind.Singleton,emptyList());
                val instanceFactory12= SingleInstanceFactory<AppSettings>(beanDefinition12);
                arg.indexPrimaryType(instanceFactory12);
                if (arg._createdAtStart) {
                    arg.eagerInstances.add(instanceFactory12);
                }
                KoinDefinition<AppSettings>(arg,
                    instanceFactory12
                );
                val lambdaValue13=KoinDefinitionFactory(4);
                val beanDefinition13 =
                    BeanDefinition(rootScopeQualifier,ServiceGenerator::class,null,lambdaValue13 as Definition<ServiceGenerator>,Kind.Singleton,emptyList());
                val instanceFactory13= SingleInstanceFactory<ServiceGenerator>(beanDefinition13);
                arg.indexPrimaryType(instanceFactory13);
                if (arg._createdAtStart) {
                    arg.eagerInstances.add(instanceFactory13);
                }
                KoinDefinition<ServiceGenerator>(arg,
                    instanceFactory13
                );
                val lambdaValue14=KoinDefinitionFactory(5);
                val beanDefinition14 =
                    BeanDefinition(rootScopeQualifier,DataManager::class,null,lambdaValue14 as Definition<DataManager>,Kind.Singleton,emptyList());
                val instanceFactory14= SingleInstanceFactory<DataManager>(beanDefinition14);
                arg.indexPrimaryType(instanceFactory14);
                if (arg._createdAtStart) {
                    arg.eagerInstances.add(instanceFactory14);
                }
                KoinDefinition<DataManager>(arg,
                    instanceFactory14
                );
                val lambdaValue15=KoinDefinitionFactory(6);
                val beanDefinition15 =
                    BeanDefinition(rootScopeQualifier,DestinationHelper::class,null,lambdaValue15 as Definition<DestinationHelper>,Kind.Singleton,emptyList());
                val instanceFactory15= SingleInstanceFactory<DestinationHelper>(beanDefinition15);
                arg.indexPrimaryType(instanceFactory15);
                if (arg._createdAtStart) {
                    arg.eagerInstances.add(instanceFactory15);
                }
                KoinDefinition<DestinationHelper>(arg,
                    instanceFactory15
                );
                val lambdaValue16=KoinDefinitionFactory(7);
                val beanDefinition16 =
                    BeanDefinition(rootScopeQualifier,EbridgeHelper::class,null,lambdaValue16 as Definition<EbridgeHelper>,Kind.Singleton,emptyList());
                val instanceFactory16= SingleInstanceFactory<EbridgeHelper>(beanDefinition16);
                arg.indexPrimaryType(instanceFactory16);
                if (arg._createdAtStart) {
                    arg.eagerInstances.add(instanceFactory16);
                }
                KoinDefinition<EbridgeHelper>(arg,
                    instanceFactory16
                );
                // This is the only Factory among the later registrations in case 2. It has no
                // eagerInstances.add step, and each resolution builds a new
                // NotificationAcknowledgeRequestService.
                val lambdaValue17=KoinDefinitionFactory(8);
                val beanDefinition17 =
                    BeanDefinition(rootScopeQualifier,NotificationAcknowledgeRequestService::class,null,lambdaValue17 as Definition<NotificationAcknowledgeRequestService>,Kind.Factory,emptyList());
                val instanceFactory17= FactoryInstanceFactory<NotificationAcknowledgeRequestService>(beanDefinition17);
                arg.indexPrimaryType(instanceFactory17);
                KoinDefinition<NotificationAcknowledgeRequestService>(arg,
                    instanceFactory17
                );
                // CaseEventGenerator is a Singleton again after the Factory above, so the
                // eagerInstances check comes back for this registration.
                val lambdaValue18=KoinDefinitionFactory(9);
                val beanDefinition18 =
                    BeanDefinition(rootScopeQualifier,CaseEventGenerator::class,null,lambdaValue18 as Definition<CaseEventGenerator>,Kind.Singleton,emptyList());
                val instanceFactory18= SingleInstanceFactory<CaseEventGenerator>(beanDefinition18);
                arg.indexPrimaryType(instanceFactory18);
                if (arg._createdAtStart) {
                    arg.eagerInstances.add(instanceFactory18);
                }
                KoinDefinition<CaseEventGenerator>(arg,
                    instanceFactory18
                );
                val lambdaValue19=KoinDefinitionFactory(10);
                val beanDefinition19 =
                    BeanDefinition(rootScopeQualifier,SignOnManager::class,null,lambdaValue19 as Definition<SignOnManager>,Kind.Singleton,emptyList());
                val instanceFactory19= SingleInstanceFactory<SignOnManager>(beanDefinition19);
                arg.indexPrimaryType(instanceFactory19);
                if (arg._createdAtStart) {
                    arg.eagerInstances.add(instanceFactory19);
                }
                KoinDefinition<SignOnManager>(arg,
                    instanceFactory19
                );

                // Numbers 12 and 13 go to the download and send helpers. Number 11 was already
                // used by ConnectivityManager near the top of this branch, which is why the count
                // skips from 10 straight to 12.
                val lambdaValue20=KoinDefinitionFactory(12);
                val beanDefinition20 =
                    BeanDefinition(rootScopeQualifier,EbridgeMessageDownloadHelper::class,null,lambdaValue20 as Definition<EbridgeMessageDownloadHelper>,Kind.Singleton,emptyList());
                val instanceFactory20= SingleInstanceFactory<EbridgeMessageDownloadHelper>(beanDefinition20);
                arg.indexPrimaryType(instanceFactory20);
                if (arg._createdAtStart) {
                    arg.eagerInstances.add(instanceFactory20);
                }
                KoinDefinition<EbridgeMessageDownloadHelper>(arg,
                    instanceFactory20
                );
                // EbridgeMessageSendHelper is the last registration of case 2. After it the when
                // ends and invoke returns Unit.
                val lambdaValue21=KoinDefinitionFactory(13);
                val beanDefinition21 =
                    BeanDefinition(rootScopeQualifier,EbridgeMessageSendHelper::class,null,lambdaValue21 as Definition<EbridgeMessageSendHelper>,Kind.Singleton,emptyList());
                val instanceFactory21= SingleInstanceFactory<EbridgeMessageSendHelper>(beanDefinition21);
                arg.indexPrimaryType(instanceFactory21);
                if (arg._createdAtStart) {
                    arg.eagerInstances.add(instanceFactory21);
                }
                KoinDefinition<EbridgeMessageSendHelper>(arg,
                    instanceFactory21
                );
            }
            3->{
                // Case 3 registers view models. Every one uses Kind.Factory with
                // FactoryInstanceFactory, so each resolution builds a new instance and none is
                // added to eagerInstances.
                val arg = argument as org.koin.core.module.Module

                // ViewModelCreator numbers 0 to 29 each appear once in this branch, out of order.
                // The sequence is 0 for AccountManagerViewModel and 11 for LoginFragmentViewModel,
                // then 22 to 29, then 1 to 10, then 12 to 21. Keep each number with its class when
                // editing.
                val lambdaValue0=ViewModelCreator(0);
                val beanDefinition0 =
                    BeanDefinition(rootScopeQualifier,AccountManagerViewModel::class,null,lambdaValue0 as Definition<AccountManagerViewModel>,Kind.Factory,emptyList());
                val instanceFactory0= FactoryInstanceFactory<AccountManagerViewModel>(beanDefinition0);
                // All thirty view models are indexed with rootScopeQualifier. None of them belongs
                // to a narrower Koin scope, and Koin keeps no instance of them between lookups.
                arg.indexPrimaryType(instanceFactory0);
                KoinDefinition<AccountManagerViewModel>(arg,
                    instanceFactory0
                );
                val lambdaValue1=ViewModelCreator(11);
                val beanDefinition1 =
                    BeanDefinition(rootScopeQualifier,LoginFragmentViewModel::class,null,lambdaValue1 as Definition<LoginFragmentViewModel>,Kind.Factory,emptyList());
                val instanceFactory1= FactoryInstanceFactory<LoginFragmentViewModel>(beanDefinition1);
                arg.indexPrimaryType(instanceFactory1);
                KoinDefinition<LoginFragmentViewModel>(arg,
                    instanceFactory1
                );
                val lambdaValue2=ViewModelCreator(22);
                val beanDefinition2 =
                    BeanDefinition(rootScopeQualifier,QuickTextSettingsViewModel::class,null,lambdaValue2 as Definition<QuickTextSettingsViewModel>,Kind.Factory,emptyList());
                val instanceFactory2= FactoryInstanceFactory<QuickTextSettingsViewModel>(beanDefinition2);
                arg.indexPrimaryType(instanceFactory2);
                KoinDefinition<QuickTextSettingsViewModel>(arg,
                    instanceFactory2
                );
                val lambdaValue3=ViewModelCreator(23);
                val beanDefinition3 =
                    BeanDefinition(rootScopeQualifier,ChildLoginViewModel::class,null,lambdaValue3 as Definition<ChildLoginViewModel>,Kind.Factory,emptyList());
                val instanceFactory3= FactoryInstanceFactory<ChildLoginViewModel>(beanDefinition3);
                arg.indexPrimaryType(instanceFactory3);
                KoinDefinition<ChildLoginViewModel>(arg,
                    instanceFactory3
                );
                val lambdaValue4=ViewModelCreator(24);
                val beanDefinition4 =
                    BeanDefinition(rootScopeQualifier,DestinationFragmentViewModel::class,null,lambdaValue4 as Definition<DestinationFragmentViewModel>,Kind.Factory,emptyList());
                val instanceFactory4= FactoryInstanceFactory<DestinationFragmentViewModel>(beanDefinition4);
                arg.indexPrimaryType(instanceFactory4);
                KoinDefinition<DestinationFragmentViewModel>(arg,
                    instanceFactory4
                );
                val lambdaValue5=ViewModelCreator(25);
                val beanDefinition5 =
                    BeanDefinition(rootScopeQualifier,NewAccountViewModel::class,null,lambdaValue5 as Definition<NewAccountViewModel>,Kind.Factory,emptyList());
                val instanceFactory5= FactoryInstanceFactory<NewAccountViewModel>(beanDefinition5);
                arg.indexPrimaryType(instanceFactory5);
                KoinDefinition<NewAccountViewModel>(arg,
                    instanceFactory5
                );
                val lambdaValue6=ViewModelCreator(26);
                val beanDefinition6 =
                    BeanDefinition(rootScopeQualifier,LoginSettingsViewModel::class,null,lambdaValue6 as Definition<LoginSettingsViewModel>,Kind.Factory,emptyList());
                val instanceFactory6= FactoryInstanceFactory<LoginSettingsViewModel>(beanDefinition6);
                arg.indexPrimaryType(instanceFactory6);
                KoinDefinition<LoginSettingsViewModel>(arg,
                    instanceFactory6
                );
                val lambdaValue7=ViewModelCreator(27);
                val beanDefinition7 =
                    BeanDefinition(rootScopeQualifier,CaseSettingsViewModel::class,null,lambdaValue7 as Definition<CaseSettingsViewModel>,Kind.Factory,emptyList());
                val instanceFactory7= FactoryInstanceFactory<CaseSettingsViewModel>(beanDefinition7);
                arg.indexPrimaryType(instanceFactory7);
                KoinDefinition<CaseSettingsViewModel>(arg,
                    instanceFactory7
                );
                val lambdaValue8=ViewModelCreator(28);
                val beanDefinition8 =
                    BeanDefinition(rootScopeQualifier,LifenetSettingsViewModel::class,null,lambdaValue8 as Definition<LifenetSettingsViewModel>,Kind.Factory,emptyList());
                val instanceFactory8= FactoryInstanceFactory<LifenetSettingsViewModel>(beanDefinition8);
                arg.indexPrimaryType(instanceFactory8);
                KoinDefinition<LifenetSettingsViewModel>(arg,
                    instanceFactory8
                );
                val lambdaValue9=ViewModelCreator(29);
                val beanDefinition9 =
                    BeanDefinition(rootScopeQualifier,PdfViewerViewModel::class,null,lambdaValue9 as Definition<PdfViewerViewModel>,Kind.Factory,emptyList());
                val instanceFactory9= FactoryInstanceFactory<PdfViewerViewModel>(beanDefinition9);
                arg.indexPrimaryType(instanceFactory9);
                KoinDefinition<PdfViewerViewModel>(arg,
                    instanceFactory9
                );
                // The run from 1 to 10 starts here with FactorySettingsViewModel and ends with
                // MessengerSecuritySettingsViewModel at 10. Number 11 already belongs to
                // LoginFragmentViewModel near the top.
                val lambdaValue10=ViewModelCreator(1);
                val beanDefinition10 =
                    BeanDefinition(rootScopeQualifier,FactorySettingsViewModel::class,null,lambdaValue10 as Definition<FactorySettingsViewModel>,Kind.Factory,emptyList());
                val instanceFactory10= FactoryInstanceFactory<FactorySettingsViewModel>(beanDefinition10);
                arg.indexPrimaryType(instanceFactory10);
                KoinDefinition<FactorySettingsViewModel>(arg,
                    instanceFactory10
                );
                val lambdaValue11=ViewModelCreator(2);
                val beanDefinition11 =
                    BeanDefinition(rootScopeQualifier,CaseLogViewModel::class,null,lambdaValue11 as Definition<CaseLogViewModel>,Kind.Factory,emptyList());
                val instanceFactory11= FactoryInstanceFactory<CaseLogViewModel>(beanDefinition11);
                arg.indexPrimaryType(instanceFactory11);
                KoinDefinition<CaseLogViewModel>(arg,
                    instanceFactory11
                );
                val lambdaValue12=ViewModelCreator(3);
                val beanDefinition12 =
                    BeanDefinition(rootScopeQualifier,CaseFragmentViewModel::class,null,lambdaValue12 as Definition<CaseFragmentViewModel>,Kind.Factory,emptyList());
                val instanceFactory12= FactoryInstanceFactory<CaseFragmentViewModel>(beanDefinition12);
                arg.indexPrimaryType(instanceFactory12);
                KoinDefinition<CaseFragmentViewModel>(arg,
                    instanceFactory12
                );
                val lambdaValue13=ViewModelCreator(4);
                val beanDefinition13 =
                    BeanDefinition(rootScopeQualifier,SwipeReadMessageViewModel::class,null,lambdaValue13 as Definition<SwipeReadMessageViewModel>,Kind.Factory,emptyList());
                val instanceFactory13= FactoryInstanceFactory<SwipeReadMessageViewModel>(beanDefinition13);
                arg.indexPrimaryType(instanceFactory13);
                KoinDefinition<SwipeReadMessageViewModel>(arg,
                    instanceFactory13
                );
                val lambdaValue14=ViewModelCreator(5);
                val beanDefinition14 =
                    BeanDefinition(rootScopeQualifier,ReadMessageViewModel::class,null,lambdaValue14 as Definition<ReadMessageViewModel>,Kind.Factory,emptyList());
                val instanceFactory14= FactoryInstanceFactory<ReadMessageViewModel>(beanDefinition14);
                arg.indexPrimaryType(instanceFactory14);
                KoinDefinition<ReadMessageViewModel>(arg,
                    instanceFactory14
                );
                val lambdaValue15=ViewModelCreator(6);
                val beanDefinition15 =
                    BeanDefinition(rootScopeQualifier,VideoConfigurationSettingsViewModel::class,null,lambdaValue15 as Definition<VideoConfigurationSettingsViewModel>,Kind.Factory,emptyList());
                val instanceFactory15= FactoryInstanceFactory<VideoConfigurationSettingsViewModel>(beanDefinition15);
                arg.indexPrimaryType(instanceFactory15);
                KoinDefinition<VideoConfigurationSettingsViewModel>(arg,
                    instanceFactory15
                );
                val lambdaValue16=ViewModelCreator(7);
                val beanDefinition16 =
                    BeanDefinition(rootScopeQualifier,CameraViewModel::class,null,lambdaValue16 as Definition<CameraViewModel>,Kind.Factory,emptyList());
                val instanceFactory16= FactoryInstanceFactory<CameraViewModel>(beanDefinition16);
                arg.indexPrimaryType(instanceFactory16);
                KoinDefinition<CameraViewModel>(arg,
                    instanceFactory16
                );
                val lambdaValue17=ViewModelCreator(8);
                val beanDefinition17 =
                    BeanDefinition(rootScopeQualifier,CameraSettingsViewModel::class,null,lambdaValue17 as Definition<CameraSettingsViewModel>,Kind.Factory,emptyList());
                val instanceFactory17= FactoryInstanceFactory<CameraSettingsViewModel>(beanDefinition17);
                arg.indexPrimaryType(instanceFactory17);
                KoinDefinition<CameraSettingsViewModel>(arg,
                    instanceFactory17
                );
                val lambdaValue18=ViewModelCreator(9);
                val beanDefinition18 =
                    BeanDefinition(rootScopeQualifier,MessageDefaultSettingsViewModel::class,null,lambdaValue18 as Definition<MessageDefaultSettingsViewModel>,Kind.Factory,emptyList());
                val instanceFactory18= FactoryInstanceFactory<MessageDefaultSettingsViewModel>(beanDefinition18);
                arg.indexPrimaryType(instanceFactory18);
                KoinDefinition<MessageDefaultSettingsViewModel>(arg,
                    instanceFactory18
                );
                val lambdaValue19=ViewModelCreator(10);
                val beanDefinition19 =
                    BeanDefinition(rootScopeQualifier,MessengerSecuritySettingsViewModel::class,null,lambdaValue19 as Definition<MessengerSecuritySettingsViewModel>,Kind.Factory,emptyList());
                val instanceFactory19= FactoryInstanceFactory<MessengerSecuritySettingsViewModel>(beanDefinition19);
                arg.indexPrimaryType(instanceFactory19);
                KoinDefinition<MessengerSecuritySettingsViewModel>(arg,
                    instanceFactory19
                );
                // SettingsViewModel picks up the sequence at 12 because 11 was used earlier. The
                // run continues up to 21.
                val lambdaValue20=ViewModelCreator(12);
                val beanDefinition20 =
                    BeanDefinition(rootScopeQualifier,SettingsViewModel::class,null,lambdaValue20 as Definition<SettingsViewModel>,Kind.Factory,emptyList());
                val instanceFactory20= FactoryInstanceFactory<SettingsViewModel>(beanDefinition20);
                arg.indexPrimaryType(instanceFactory20);
                KoinDefinition<SettingsViewModel>(arg,
                    instanceFactory20
                );
                val lambdaValue21=ViewModelCreator(13);
                val beanDefinition21 =
                    BeanDefinition(rootScopeQualifier,MessageLogSettingsViewModel::class,null,lambdaValue21 as Definition<MessageLogSettingsViewModel>,Kind.Factory,emptyList());
                val instanceFactory21= FactoryInstanceFactory<MessageLogSettingsViewModel>(beanDefinition21);
                arg.indexPrimaryType(instanceFactory21);
                KoinDefinition<MessageLogSettingsViewModel>(arg,
                    instanceFactory21
                );
                val lambdaValue22=ViewModelCreator(14);
                val beanDefinition22 =
                    BeanDefinition(rootScopeQualifier,AccountsSettingsViewModel::class,null,lambdaValue22 as Definition<AccountsSettingsViewModel>,Kind.Factory,emptyList());
                val instanceFactory22= FactoryInstanceFactory<AccountsSettingsViewModel>(beanDefinition22);
                arg.indexPrimaryType(instanceFactory22);
                KoinDefinition<AccountsSettingsViewModel>(arg,
                    instanceFactory22
                );
                val lambdaValue23=ViewModelCreator(15);
                val beanDefinition23 =
                    BeanDefinition(rootScopeQualifier,AccountDetailsViewModel::class,null,lambdaValue23 as Definition<AccountDetailsViewModel>,Kind.Factory,emptyList());
                val instanceFactory23= FactoryInstanceFactory<AccountDetailsViewModel>(beanDefinition23);
                arg.indexPrimaryType(instanceFactory23);
                KoinDefinition<AccountDetailsViewModel>(arg,
                    instanceFactory23
                );
                val lambdaValue24=ViewModelCreator(16);
                val beanDefinition24 =
                    BeanDefinition(rootScopeQualifier,CallLogsViewModel::class,null,lambdaValue24 as Definition<CallLogsViewModel>,Kind.Factory,emptyList());
                val instanceFactory24= FactoryInstanceFactory<CallLogsViewModel>(beanDefinition24);
                arg.indexPrimaryType(instanceFactory24);
                KoinDefinition<CallLogsViewModel>(arg,
                    instanceFactory24
                );
                val lambdaValue25=ViewModelCreator(17);
                val beanDefinition25 =
                    BeanDefinition(rootScopeQualifier,IntegrationsSettingsViewModel::class,null,lambdaValue25 as Definition<IntegrationsSettingsViewModel>,Kind.Factory,emptyList());
                val instanceFactory25= FactoryInstanceFactory<IntegrationsSettingsViewModel>(beanDefinition25);
                arg.indexPrimaryType(instanceFactory25);
                KoinDefinition<IntegrationsSettingsViewModel>(arg,
                    instanceFactory25
                );
                val lambdaValue26=ViewModelCreator(18);
                val beanDefinition26 =
                    BeanDefinition(rootScopeQualifier,VideoCaptureViewModel::class,null,lambdaValue26 as Definition<VideoCaptureViewModel>,Kind.Factory,emptyList());
                val instanceFactory26= FactoryInstanceFactory<VideoCaptureViewModel>(beanDefinition26);
                arg.indexPrimaryType(instanceFactory26);
                KoinDefinition<VideoCaptureViewModel>(arg,
                    instanceFactory26
                );
                val lambdaValue27=ViewModelCreator(19);
                val beanDefinition27 =
                    BeanDefinition(rootScopeQualifier,CreateMessageViewModel::class,null,lambdaValue27 as Definition<CreateMessageViewModel>,Kind.Factory,emptyList());
                val instanceFactory27= FactoryInstanceFactory<CreateMessageViewModel>(beanDefinition27);
                arg.indexPrimaryType(instanceFactory27);
                KoinDefinition<CreateMessageViewModel>(arg,
                    instanceFactory27
                );
                val lambdaValue28=ViewModelCreator(20);
                val beanDefinition28 =
                    BeanDefinition(rootScopeQualifier,MessageLogViewModel::class,null,lambdaValue28 as Definition<MessageLogViewModel>,Kind.Factory,emptyList());
                val instanceFactory28= FactoryInstanceFactory<MessageLogViewModel>(beanDefinition28);
                arg.indexPrimaryType(instanceFactory28);
                KoinDefinition<MessageLogViewModel>(arg,
                    instanceFactory28
                );
                // FormViewerViewModel takes 21, which closes the run from 12 to 21. It is the last
                // of the thirty view model registrations.
                val lambdaValue29=ViewModelCreator(21);
                val beanDefinition29 =
                    BeanDefinition(rootScopeQualifier,FormViewerViewModel::class,null,lambdaValue29 as Definition<FormViewerViewModel>,Kind.Factory,emptyList());
                val instanceFactory29= FactoryInstanceFactory<FormViewerViewModel>(beanDefinition29);
                arg.indexPrimaryType(instanceFactory29);
                KoinDefinition<FormViewerViewModel>(arg,
                    instanceFactory29
                );
            }
            // Returns a String that is never null. A Destination whose deviceId is null gives "",
            // and any other value is returned as it is.
            4->{
                return (argument as  Destination).deviceId?: ""
            }
            // Wraps the attachment's path in a File. A null path turns into a File built from the
            // empty string, so the result is always a File and never null. Building the File does
            // not touch the disk.
            5->{
                return File((argument as  Attachment).path?:"")
            }
            // Asks the file system on each call, so the result can change between calls for the
            // same File. The Boolean comes back as Any? and callers have to cast it back.
            6->{
                return (argument as File).exists()
            }
            // Cases 7, 8 and 9 run the same expression. Each gives the same string for the same
            // EbridgeMessage: its transactionId turned into a String with toString().
            7-> return (argument as EbridgeMessage).transactionId.toString()
            8-> return (argument as EbridgeMessage).transactionId.toString()
            9-> return (argument as EbridgeMessage).transactionId.toString()
            // Registers only Database, as a Singleton from KoinDefinitionFactory(23), in whatever
            // module is passed. This keeps the database definition apart from the definitions of
            // case 2.
            10->{
                val module: org.koin.core.module.Module = argument as org.koin.core.module.Module
                // Suffix 22 on these locals is only part of the name. They are new locals in this
                // branch and have nothing to do with the variables of the same name in cases 2 and
                // 3.
                val lambdaValue22=KoinDefinitionFactory(23);
                val beanDefinition22 =
                    BeanDefinition(rootScopeQualifier,Database::class,null,lambdaValue22 as Definition<Database>,Kind.Singleton,emptyList());
                val instanceFactory22= SingleInstanceFactory<Database>(beanDefinition22);
                module.indexPrimaryType(instanceFactory22);
                // With _createdAtStart set, Database is built when Koin starts. A failure inside
                // definition 23 then shows up at startup instead of on first use.
                if (module._createdAtStart) {
                    module.eagerInstances.add(instanceFactory22);
                }
                KoinDefinition<Database>(module,
                    instanceFactory22
                );
            }
            // Whether the given ActionButton is the interpreter button.
            11 -> return (argument as ActionButton).isInterpreter
            12->{
                // Case 12 registers PubNubHelper as a Singleton through KoinDefinitionFactory(24).
                // It follows the same eagerInstances.add rule as the other Singletons.
                val module: org.koin.core.module.Module = argument as org.koin.core.module.Module
                val lambdaValue23 = KoinDefinitionFactory(24);
                val beanDefinition23 = BeanDefinition(rootScopeQualifier,PubNubHelper::class,null,lambdaValue23 as Definition<PubNubHelper>,Kind.Singleton,emptyList());
                val instanceFactory23= SingleInstanceFactory<PubNubHelper>(beanDefinition23);
                module.indexPrimaryType(instanceFactory23);
                if (module._createdAtStart) {
                    module.eagerInstances.add(instanceFactory23);
                }
                // This KoinDefinition is discarded as in the other branches. PubNubHelper resolves
                // only by its own class, and its single instance is kept by instanceFactory23.
                KoinDefinition<PubNubHelper>(module,instanceFactory23);
            }
            13 ->{
                // Case 13 registers the repositories, all as Factory, so each resolution builds a
                // new repository and none is added to eagerInstances.
                val module: org.koin.core.module.Module = argument as org.koin.core.module.Module
                // Five repositories come from KoinDefinitionFactory 25 to 29, and the other four
                // come from KoinDefinitionFunction 0 to 3. Once cast to Definition, both kinds are
                // registered in exactly the same way.
                val lambdaValue24=KoinDefinitionFactory(25);
                val beanDefinition24 =
                    BeanDefinition(rootScopeQualifier,DeviceRepository::class,null,lambdaValue24 as Definition<DeviceRepository>,Kind.Factory,emptyList());
                val instanceFactory24= FactoryInstanceFactory<DeviceRepository>(beanDefinition24);
                module.indexPrimaryType(instanceFactory24);
                KoinDefinition<DeviceRepository>(module,
                    instanceFactory24
                );
                val lambdaValue25=KoinDefinitionFactory(26);
                val beanDefinition25 =
                    BeanDefinition(rootScopeQualifier,AccountsRepository::class,null,lambdaValue25 as Definition<AccountsRepository>,Kind.Factory,emptyList());
                val instanceFactory25= FactoryInstanceFactory<AccountsRepository>(beanDefinition25);
                module.indexPrimaryType(instanceFactory25);
                KoinDefinition<AccountsRepository>(module,
                    instanceFactory25
                );
                val lambdaValue26=KoinDefinitionFactory(27);
                val beanDefinition26 =
                    BeanDefinition(rootScopeQualifier,LifenetRepository::class,null,lambdaValue26 as Definition<LifenetRepository>,Kind.Factory,emptyList());
                val instanceFactory26= FactoryInstanceFactory<LifenetRepository>(beanDefinition26);
                module.indexPrimaryType(instanceFactory26);
                KoinDefinition<LifenetRepository>(module,
                    instanceFactory26
                );
                val lambdaValue27=KoinDefinitionFactory(28);
                val beanDefinition27 =
                    BeanDefinition(rootScopeQualifier,MessagesRepository::class,null,lambdaValue27 as Definition<MessagesRepository>,Kind.Factory,emptyList());
                val instanceFactory27= FactoryInstanceFactory<MessagesRepository>(beanDefinition27);
                module.indexPrimaryType(instanceFactory27);
                KoinDefinition<MessagesRepository>(module,
                    instanceFactory27
                );
                val lambdaValue28=KoinDefinitionFactory(29);
                val beanDefinition28 =
                    BeanDefinition(rootScopeQualifier,SettingsRepository::class,null,lambdaValue28 as Definition<SettingsRepository>,Kind.Factory,emptyList());
                val instanceFactory28= FactoryInstanceFactory<SettingsRepository>(beanDefinition28);
                module.indexPrimaryType(instanceFactory28);
                KoinDefinition<SettingsRepository>(module,
                    instanceFactory28
                );
                // KoinDefinitionFunction is a different class from KoinDefinitionFactory. Its 0
                // here, for ZoomRepository, is not the KoinDefinitionFactory(0) that builds
                // AppStatus in case 2.
                val lambdaValue29=KoinDefinitionFunction(0);
                val beanDefinition29 =
                    BeanDefinition(rootScopeQualifier,ZoomRepository::class,null,lambdaValue29 as Definition<ZoomRepository>,Kind.Factory,emptyList());
                val instanceFactory29= FactoryInstanceFactory<ZoomRepository>(beanDefinition29);
                module.indexPrimaryType(instanceFactory29);
                KoinDefinition<ZoomRepository>(module,
                    instanceFactory29
                );
                // ConnectivityRepository is a Factory, unlike InternetConnectivity in case 2, so
                // each lookup of the repository runs KoinDefinitionFunction(1) again.
                val lambdaValue30=KoinDefinitionFunction(1);
                val beanDefinition30 =
                    BeanDefinition(rootScopeQualifier,ConnectivityRepository::class,null,lambdaValue30 as Definition<ConnectivityRepository>,Kind.Factory,emptyList());
                val instanceFactory30= FactoryInstanceFactory<ConnectivityRepository>(beanDefinition30);
                module.indexPrimaryType(instanceFactory30);
                KoinDefinition<ConnectivityRepository>(module,
                    instanceFactory30
                );
                val lambdaValue31=KoinDefinitionFunction(2);
                val beanDefinition31 =
                    BeanDefinition(rootScopeQualifier,EpcrRepository::class,null,lambdaValue31 as Definition<EpcrRepository>,Kind.Factory,emptyList());
                val instanceFactory31= FactoryInstanceFactory<EpcrRepository>(beanDefinition31);
                module.indexPrimaryType(instanceFactory31);
                KoinDefinition<EpcrRepository>(module,
                    instanceFactory31
                );
                // ConfigRepository is the last repository and takes KoinDefinitionFunction(3).
                // Case 14 continues that sequence with 4.
                val lambdaValue32=KoinDefinitionFunction(3);
                val beanDefinition32 =
                    BeanDefinition(rootScopeQualifier,ConfigRepository::class,null,lambdaValue32 as Definition<ConfigRepository>,Kind.Factory,emptyList());
                val instanceFactory32= FactoryInstanceFactory<ConfigRepository>(beanDefinition32);
                module.indexPrimaryType(instanceFactory32);
                KoinDefinition<ConfigRepository>(module,
                    instanceFactory32
                );
            }
            // Registers ZoomHelper as a Singleton from KoinDefinitionFunction(4). The one helper
            // is shared, while the ZoomRepository from case 13 is rebuilt on each lookup.
            14 ->{
                val module: org.koin.core.module.Module = argument as org.koin.core.module.Module;
                val lambdaValue14=KoinDefinitionFunction(4);
                val beanDefinition14 =
                    BeanDefinition(rootScopeQualifier,ZoomHelper::class,null,lambdaValue14 as Definition<ZoomHelper>,Kind.Singleton,emptyList());
                val instanceFactory14= SingleInstanceFactory<ZoomHelper>(beanDefinition14);
                module.indexPrimaryType(instanceFactory14);
                // When it is queued, ZoomHelper is built as Koin starts. Definition 4 then runs
                // once at that point even if nothing ever asks for ZoomHelper.
                if (module._createdAtStart) {
                    module.eagerInstances.add(instanceFactory14);
                }
                KoinDefinition<ZoomHelper>(module,
                    instanceFactory14
                );
            }
        }
        // Config and module branches end here, and so does any caseId outside 0 to 14. For a
        // caseId that no branch matches, argument is never cast or read, so even a null argument
        // returns Unit without error.
        return Unit
    }
}
