package com.example.keliuprieziuraappkotlin

import android.app.Application
import com.example.keliuprieziuraappkotlin.data.db.RoadSurveilanceDatabase
import com.example.keliuprieziuraappkotlin.data.network.AppNetworkDataSource
import com.example.keliuprieziuraappkotlin.data.network.AppNetworkDataSourceImpl
import com.example.keliuprieziuraappkotlin.data.network.ConnectivityInterceptor
import com.example.keliuprieziuraappkotlin.data.network.ConnectivityInterceptorImpl
import com.example.keliuprieziuraappkotlin.data.network.RoadSurveilanceApiService
import com.jakewharton.threetenabp.AndroidThreeTen
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.androidXModule
import org.kodein.di.generic.*

class RoadSurveilanceApp : Application(), KodeinAware {
    // Lazy, so the graph is built on first access, after the Application exists and can serve as
    // the androidXModule context.
    override val kodein = Kodein.lazy {
        import(androidXModule(this@RoadSurveilanceApp))

        bind() from singleton { RoadSurveilanceDatabase(instance()) }
        // Each DAO comes from the one shared database singleton, so all repositories use the same
        // database.
        bind() from singleton { instance<RoadSurveilanceDatabase>().pointDao() }
        bind() from singleton { instance<RoadSurveilanceDatabase>().accountDao() }
        bind() from singleton { instance<RoadSurveilanceDatabase>().badRoadsDao() }
        bind() from singleton { instance<RoadSurveilanceDatabase>().repairDetailsDao() }
        bind() from singleton { instance<RoadSurveilanceDatabase>().contractorDao() }
        bind() from singleton { instance<RoadSurveilanceDatabase>().badRoadsForPdfReportDao() }
        bind() from singleton { instance<RoadSurveilanceDatabase>().plannedRepairsForPdfDao() }
        bind() from singleton { instance<RoadSurveilanceDatabase>().plannedRepairsDao() }
        bind<ConnectivityInterceptor>() with singleton { ConnectivityInterceptorImpl(instance()) }
        bind() from singleton { RoadSurveilanceApiService(instance()) }
        bind<AppNetworkDataSource>() with singleton { AppNetworkDataSourceImpl(instance()) }
        bind<AuthRepository>() with singleton { AuthRepository(instance(), instance()) }
        // Each instance() is resolved by its parameter type, so every such type needs exactly one
        // binding.
        bind<BadRoadsRepository>() with singleton { BadRoadsRepository(instance(), instance(), instance(), instance(), instance()) }
        bind<BadRoadsForPdfReportRepository>() with singleton { BadRoadsForPdfReportRepository(instance()) }
        bind<PlannedRepairsForPdfRepository>() with singleton { PlannedRepairsForPdfRepository(instance()) }
        bind<ApiInterface>() with singleton { ApiInterface(instance()) }
        // A provider builds a new factory on each request, while the repositories behind it stay
        // singletons.
        bind() from provider { AuthViewModelFactory(instance()) }
        bind() from provider { MessagedAccountListViewModelFactory(instance()) }
        bind() from provider { ConfirmedAccountListViewModelFactory(instance()) }
        bind() from provider { InformationBadRoadsViewModelFactory(instance(), instance(), instance(), instance(), instance(), instance()) }
        bind() from provider { InformationBadRoadsForPdfReportViewModelFactory(instance()) }
        bind() from provider { InformationForPdfPlannedRepairsViewModelFactory(instance()) }
    }

    override fun onCreate() {
        super.onCreate()
        // Loads the time zone data once per process, before any ThreeTen date or time code runs.
        AndroidThreeTen.init(this)
    }
}
