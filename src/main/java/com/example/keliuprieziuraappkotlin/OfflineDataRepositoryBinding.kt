package com.example.keliuprieziuraappkotlin

import com.example.keliuprieziuraappkotlin.data.db.OfflineDataDao
import com.example.keliuprieziuraappkotlin.data.network.AppNetworkDataSource
import com.example.keliuprieziuraappkotlin.data.repository.OfflineDataRepositoryImpl
import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * Supplies OfflineDataRepositoryImpl from the offline data DAO and the network source. Both use
 * untagged bindings in constructor order.
 */
internal object OfflineDataRepositoryBinding : (NoArgSimpleBindingKodein<*>) ->
OfflineDataRepositoryImpl {
    override fun invoke(singleton: NoArgSimpleBindingKodein<*>):
            OfflineDataRepositoryImpl = OfflineDataRepositoryImpl(((singleton as
            DKodeinAware).dkodein.Instance(TT(OfflineDataRepositoryOfflineDataDaoRef()),
        null)) as OfflineDataDao, ((singleton as
            DKodeinAware).dkodein.Instance(TT(OfflineDataRepositoryAppNetworkDataSourceRef()),
        null)) as AppNetworkDataSource)
}
