/*
 * Declares Koin bindings for resources, time helpers, shop subscriptions, row parsers, beacon and
 * Bluetooth monitoring, use cases and view models. A `single` is built once and shared by every
 * `get()`. A `factory` builds a new instance on each resolution, so its consumers never share one.
 * Constructor arguments come from positional `get()` calls that resolve by each parameter's type,
 * so any change to a constructor's parameter order or types must be mirrored here. Schedulers are
 * the values picked by `RxSchedulerType` qualifiers. View models receive runtime arguments, such
 * as a serialized item or a confirmation config, which the caller supplies when it requests them.
 */
package it.quanolio.shopping.di

import io.reactivex.disposables.CompositeDisposable
import it.quanolio.shopping.api.parser.rows.RowsParser
import it.quanolio.shopping.api.parser.rows.items.activity.ActivityItemParser
import it.quanolio.shopping.api.parser.rows.items.competition.CompetitionItemParser
import it.quanolio.shopping.api.parser.rows.items.game.GameItemParser
import it.quanolio.shopping.api.parser.rows.items.post.PostItemParser
import it.quanolio.shopping.api.parser.rows.items.reward.RewardItemParser
import it.quanolio.shopping.domain.common.sound.IPlayRedeemRewardSound
import it.quanolio.shopping.domain.common.sound.PlayRedeemRewardSound
import it.quanolio.shopping.domain.common.usecase.error.ILogNonFataUseCase
import it.quanolio.shopping.domain.common.usecase.error.LogNonFataUseCase
import it.quanolio.shopping.domain.competition.GetCompetitionByIdUseCase
import it.quanolio.shopping.domain.competition.IGetCompetitionByIdUseCase
import it.quanolio.shopping.domain.competition.IParticipateCompetitionUseCase
import it.quanolio.shopping.domain.competition.ParticipateCompetitionUseCase
import it.quanolio.shopping.domain.game.GetGameAttemptByIdMapToStateUseCase
import it.quanolio.shopping.domain.game.IGetGameAttemptByIdMapToStateUseCase
import it.quanolio.shopping.domain.post.GetPostByIdUseCase
import it.quanolio.shopping.domain.post.IGetPostByIdUseCase
import it.quanolio.shopping.domain.reward.GetRewardByIdUseCase
import it.quanolio.shopping.domain.reward.IGetRewardByIdUseCase
import it.quanolio.shopping.domain.reward.IMapRewardToItemCardUseCase
import it.quanolio.shopping.domain.reward.IRedeemRewardUseCase
import it.quanolio.shopping.domain.reward.MapRewardToItemCardUseCase
import it.quanolio.shopping.domain.reward.RedeemRewardUseCase
import it.quanolio.shopping.domain.shop.FollowXShopsUseCase
import it.quanolio.shopping.domain.shop.GetShopByIdUseCase
import it.quanolio.shopping.domain.shop.IFollowXShopsUseCase
import it.quanolio.shopping.domain.shop.IGetShopByIdUseCase
import it.quanolio.shopping.domain.subscriptions.IShopFacade
import it.quanolio.shopping.domain.subscriptions.IShopSubscriptionsManager
import it.quanolio.shopping.domain.subscriptions.ShopFacade
import it.quanolio.shopping.domain.subscriptions.ShopSubscriptionsManager
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.monitoring.BluetoothMonitoringManager
import it.quanolio.shopping.monitoring.IBluetoothMonitoringManager
import it.quanolio.shopping.monitoring.beacon.BeaconsTracker
import it.quanolio.shopping.monitoring.beacon.IBeaconsTracker
import it.quanolio.shopping.repository.CompetitionRepository
import it.quanolio.shopping.repository.ICompetitionRepository
import it.quanolio.shopping.repository.IOrganizationRepository
import it.quanolio.shopping.sensor.rotation.DeviceRollMonitor
import it.quanolio.shopping.sensor.rotation.IDeviceRollMonitor
import it.quanolio.shopping.ui.posts.GetPostHtmlUseCase
import it.quanolio.shopping.ui.posts.IGetPostHtmlUseCase
import it.quanolio.shopping.ui.redemption.ITimerUseCase
import it.quanolio.shopping.ui.redemption.RedemptionConfirmationConfig
import it.quanolio.shopping.ui.redemption.RedemptionConfirmationViewModel
import it.quanolio.shopping.ui.redemption.TimerUseCase
import it.quanolio.shopping.ui.redemption.card.ActiveRedemptionCardViewModel
import it.quanolio.shopping.ui.rewards.details.content.CreateRewardDetailsContentStateUseCase
import it.quanolio.shopping.ui.rewards.details.content.ICreateRewardDetailsContentStateUseCase
import it.quanolio.shopping.ui.rewards.details.content.RewardDetailsContentViewModel
import it.quanolio.shopping.ui.rows.types.competitions.details.content.CompetitionDetailsContentViewModel
import it.quanolio.shopping.ui.rows.types.games.details.GameDetailsViewModel
import it.quanolio.shopping.ui.rows.types.games.screen.GameScreenViewModel
import it.quanolio.shopping.util.DayNamesProvider
import it.quanolio.shopping.util.IDayNamesProvider
import it.quanolio.shopping.util.ITimeHelper
import it.quanolio.shopping.util.ITimeProvider
import it.quanolio.shopping.util.RxSchedulerType
import it.quanolio.shopping.util.TimeHelper
import it.quanolio.shopping.util.TimeProvider
import it.quanolio.shopping.util.bluetooth.BluetoothManager
import it.quanolio.shopping.util.bluetooth.IBluetoothManager
import it.quanolio.shopping.util.events.model.DevicePermissionChecker
import it.quanolio.shopping.util.events.model.GuestUserInfoStrategy
import it.quanolio.shopping.util.events.model.PermissionChecker
import it.quanolio.shopping.util.events.model.UserInfoStrategy
import it.quanolio.shopping.util.login_helper.UserCreationHelper
import it.quanolio.shopping.util.open_hours.IOpenHoursFormatter
import it.quanolio.shopping.util.open_hours.OpenHoursFormatter
import it.quanolio.shopping.util.resource.IResourceProvider
import it.quanolio.shopping.util.resource.ResourceProvider
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The bindings that the app's code resolves and that none of its feature modules provides.
 */
val appModule = module {
    // `androidContext()` fails unless Koin was started with an Android context, and every
    // definition here that uses it depends on that.
    single<IResourceProvider> { ResourceProvider(androidContext()) }

    // app objects
    single { AppStrategiesFactory.instance }
    // A factory gives each consumer its own `CompositeDisposable`, so clearing one disposes only
    // that consumer's subscriptions.
    factory { CompositeDisposable() }
    single<ITimeProvider> { TimeProvider() }
    single<ITimeHelper> { TimeHelper(get()) }
    single<IDayNamesProvider> { DayNamesProvider() }
    single<IOpenHoursFormatter> { OpenHoursFormatter(get(), get()) }
    single { UserCreationHelper() }
    // Registered under `UserInfoStrategy` only, so resolving the concrete `GuestUserInfoStrategy`
    // type finds no definition.
    single<UserInfoStrategy> { GuestUserInfoStrategy(androidContext(), get(), get(), get()) }
    single<PermissionChecker> { DevicePermissionChecker(androidContext(), get()) }

    // shops and content
    single<IShopFacade> { ShopFacade() }
    // The five dependencies are filled by type from other definitions, so each must have exactly
    // one binding.
    single<IShopSubscriptionsManager> { ShopSubscriptionsManager(get(), get(), get(), get(), get()) }
    single<ICompetitionRepository> { CompetitionRepository(get(), get(), get()) }

    // row parsers
    single { RowsParser() }
    // `RowsParser` pulls these parsers lazily through `inject()`, so they must stay registered.
    // Their order in the module does not matter because Koin resolves them when they are first
    // read.
    single { ActivityItemParser() }
    single { CompetitionItemParser() }
    single { PostItemParser() }
    single { RewardItemParser() }
    // This is the item parser here that needs an injected dependency.
    single { GameItemParser(get()) }

    // beacons and devices
    single<IBeaconsTracker> { BeaconsTracker(get()) }
    // Shares the beacons tracker and Bluetooth manager singletons with every other consumer of
    // those types.
    single<IBluetoothMonitoringManager> { BluetoothMonitoringManager(androidContext(), get(), get()) }
    single<IBluetoothManager> { BluetoothManager(androidContext()) }
    // A factory, so each consumer gets its own roll monitor instance rather than a shared one.
    factory<IDeviceRollMonitor> { DeviceRollMonitor(androidContext()) }

    // use cases and sounds
    factory<IPlayRedeemRewardSound> { PlayRedeemRewardSound(androidContext()) }
    factory<IGetPostByIdUseCase> { GetPostByIdUseCase(get(), get()) }
    factory<IGetPostHtmlUseCase> { GetPostHtmlUseCase(get(), get()) }
    factory<IGetRewardByIdUseCase> { GetRewardByIdUseCase(get()) }
    factory<IGetShopByIdUseCase> { GetShopByIdUseCase(get()) }
    factory<IGetCompetitionByIdUseCase> { GetCompetitionByIdUseCase(get()) }
    factory<IParticipateCompetitionUseCase> {
        // The IO scheduler is looked up by its qualifier name. The name must match the one used
        // where the scheduler is declared, or resolution fails.
        ParticipateCompetitionUseCase(get(named(RxSchedulerType.IO)), get(), get(), get())
    }
    factory<IGetGameAttemptByIdMapToStateUseCase> { GetGameAttemptByIdMapToStateUseCase(get()) }
    factory<IMapRewardToItemCardUseCase> { MapRewardToItemCardUseCase() }
    factory<IRedeemRewardUseCase> {
        RedeemRewardUseCase(get(named(RxSchedulerType.IO)), get(), get(), get(), get(), get())
    }
    factory<ICreateRewardDetailsContentStateUseCase> { CreateRewardDetailsContentStateUseCase() }
    factory<IFollowXShopsUseCase> {
        // The main scheduler comes first and the IO scheduler second. Both have the same type, so
        // only their order tells the constructor which is which.
        FollowXShopsUseCase(get(named(RxSchedulerType.MAIN)), get(named(RxSchedulerType.IO)), get(), get(), get(), get(), get())
    }
    factory<ILogNonFataUseCase> { LogNonFataUseCase() }
    factory<ITimerUseCase> { TimerUseCase() }

    // view models
    viewModel { (serializedItem: String) ->
        GameDetailsViewModel(serializedItem, get(), get(), get(), get(), get<AppStrategiesFactory>().isPointsEnabled)
    }
    // `serializedItem` must be supplied by the caller as the first parameter when the view model
    // is requested; the remaining arguments come from the graph.
    viewModel { (serializedItem: String) -> GameScreenViewModel(serializedItem, get(), get(), get(), get(), get()) }
    viewModel {
        val organizationRepository = get<IOrganizationRepository>()
        // `useNewRedemptionFlow` is passed as a function reference, so it is evaluated each time
        // the view model calls it. `isPointsEnabled` is read once, when the view model is created.
        RewardDetailsContentViewModel(
            redeemReward = get(),
            createContentState = get(),
            getString = get(),
            eventsLogger = get(),
            organizationRepository = organizationRepository,
            compositeDisposable = get(),
            useNewRedemptionFlow = get<AppStrategiesFactory>()::newRedemptionFlow,
            isPointsEnabled = get<AppStrategiesFactory>().isPointsEnabled
        )
    }
    // All seven arguments are resolved by type, with no caller-supplied parameters.
    viewModel { CompetitionDetailsContentViewModel(get(), get(), get(), get(), get(), get(), get()) }
    // The caller supplies the initial confirmation config as the first parameter when requesting
    // this view model.
    viewModel { (initialConfig: RedemptionConfirmationConfig) ->
        RedemptionConfirmationViewModel(initialConfig, get(), get(), get(), get())
    }
    // Built from five graph dependencies, with no runtime parameters.
    viewModel { ActiveRedemptionCardViewModel(get(), get(), get(), get(), get()) }
}
