/*
 * Sets up the app's dependency graph and its startup work. A Kodein container holds the database,
 * its DAOs, the network stack, repositories and view-model factories. Android components get these
 * through KodeinAware lookups, and each constructor's arguments come from the same container by
 * type through instance(). Most entries are singletons, created once on first request. The
 * view-model factories are providers, built anew on every retrieval. onCreate initializes the
 * ThreeTen backport when the process starts.
 */
package com.example.keliuprieziuraappkotlin

import android.app.Application
import com.example.keliuprieziuraappkotlin.data.db.AuthDao
import com.example.keliuprieziuraappkotlin.data.db.CheckpointDao
import com.example.keliuprieziuraappkotlin.data.db.JobTypeDao
import com.example.keliuprieziuraappkotlin.data.db.MasteryDao
import com.example.keliuprieziuraappkotlin.data.db.MaterialDao
import com.example.keliuprieziuraappkotlin.data.db.OfflineDataDao
import com.example.keliuprieziuraappkotlin.data.db.RoadSurveilanceDatabase
import com.example.keliuprieziuraappkotlin.data.db.TaskListDao
import com.example.keliuprieziuraappkotlin.data.db.WarehouseDao
import com.example.keliuprieziuraappkotlin.data.network.AppNetworkDataSource
import com.example.keliuprieziuraappkotlin.data.network.AppNetworkDataSourceImpl
import com.example.keliuprieziuraappkotlin.data.network.ConnectivityInterceptor
import com.example.keliuprieziuraappkotlin.data.network.ConnectivityInterceptorImpl
import com.example.keliuprieziuraappkotlin.data.network.RoadSurveilanceApiService
import com.example.keliuprieziuraappkotlin.data.repository.CheckpointRepository
import com.example.keliuprieziuraappkotlin.data.repository.OfflineDataRepository
import com.example.keliuprieziuraappkotlin.data.repository.TaskRepository
import com.example.keliuprieziuraappkotlin.io.OfflineDataViewModelFactory
import com.example.keliuprieziuraappkotlin.ui.classifiers.JobTypesViewModelFactory
import com.example.keliuprieziuraappkotlin.ui.classifiers.MaterialsViewModelFactory
import com.example.keliuprieziuraappkotlin.ui.task.CheckpointModelFactory
import com.example.keliuprieziuraappkotlin.ui.task.list.TaskListViewModelFactory
import com.example.keliuprieziuraappkotlin.ui.user.CurrentUserViewModelFactory
import com.jakewharton.threetenabp.AndroidThreeTen
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.TT
import org.kodein.di.android.x.androidXModule
import org.kodein.di.generic.*

class RoadSurveilanceApp : Application(), KodeinAware {
    // Kodein.lazy defers building the container until kodein is first accessed, so no binding runs
    // while the Application object is being constructed.
    override val kodein = Kodein.lazy {
        import(androidXModule(this@RoadSurveilanceApp))

        // bind() with no type argument registers the value under its constructed type, and its
        // constructor argument is resolved by type from this container, including the bindings
        // imported from androidXModule.
        bind() from singleton { RoadSurveilanceDatabase(instance()) }
        bind<AuthDao>() with singleton(creator = AuthDaoBinding)
        bind<CheckpointDao>() with singleton(creator = CheckpointDaoBinding)
        bind<JobTypeDao>() with singleton(creator = JobTypeDaoBinding)
        bind<MasteryDao>() with singleton(creator = MasteryDaoBinding)
        bind<MaterialDao>() with singleton(creator = MaterialDaoBinding)
        bind<OfflineDataDao>() with singleton(creator = OfflineDataDaoBinding)
        bind<TaskListDao>() with singleton(creator = TaskListDaoBinding)
        bind<WarehouseDao>() with singleton(creator = WarehouseDaoBinding)
        // Bind with TT registers the implementation under the type captured by the type reference
        // rather than under the concrete class, so a lookup by that type returns
        // ConnectivityInterceptorImpl.
        Bind(TT(ConnectivityInterceptorTypeReference())) with singleton { ConnectivityInterceptorImpl(instance()) }
        bind() from singleton { RoadSurveilanceApiService(instance()) }
        Bind(TT(AppNetworkDataSourceTypeReference())) with singleton { AppNetworkDataSourceImpl(instance()) }
        bind<CheckpointRepository>() with singleton(creator = CheckpointRepositoryBinding)
        Bind(TT(ClassifiersRepositoryTypeReference())) with singleton(creator = ClassifiersRepositoryBinding)
        bind<OfflineDataRepository>() with singleton(creator = OfflineDataRepositoryBinding)
        bind<TaskRepository>() with singleton(creator = TaskRepositoryBinding)
        Bind(TT(UserRepositoryTypeReference())) with singleton(creator = UserRepositoryBinding)
        // A provider hands out a new factory on every retrieval, unlike the singletons above,
        // which are created once per container.
        bind<CheckpointModelFactory>() with provider(CheckpointModelFactoryBinding)
        bind<CurrentUserViewModelFactory>() with provider(CurrentUserViewModelFactoryProvider)
        bind<JobTypesViewModelFactory>() with provider(JobTypesViewModelFactoryBinding)
        bind<MaterialsViewModelFactory>() with provider(MaterialsViewModelFactoryBinding)
        bind<OfflineDataViewModelFactory>() with provider(OfflineDataViewModelFactoryBinding)
        bind<TaskListViewModelFactory>() with provider(TaskListViewModelFactoryProvider)
    }

    override fun onCreate() {
        super.onCreate()
        // AndroidThreeTen.init loads the time-zone data that the ThreeTen backport needs, so it
        // must run before any zone-dependent date-time call.
        AndroidThreeTen.init(this)
    }
}
