package com.example.keliuprieziuraappkotlin

import com.example.keliuprieziuraappkotlin.data.db.CheckpointDao
import com.example.keliuprieziuraappkotlin.data.db.OfflineDataDao
import com.example.keliuprieziuraappkotlin.data.network.AppNetworkDataSource
import com.example.keliuprieziuraappkotlin.data.repository.CheckpointRepositoryImpl
import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * Supplies CheckpointRepositoryImpl from the checkpoint DAO, the offline data DAO and the network
 * source, passed in constructor order.
 */
internal object CheckpointRepositoryBinding : (NoArgSimpleBindingKodein<*>) ->
CheckpointRepositoryImpl {
    /**
     * The receiver must be DKodeinAware to reach dkodein. Each dependency is resolved by its
     * untagged binding.
     */
    override fun invoke(singleton: NoArgSimpleBindingKodein<*>):
            CheckpointRepositoryImpl =
        CheckpointRepositoryImpl(((singleton as DKodeinAware).dkodein.Instance(
            TT(CheckpointRepositoryCheckpointDaoRef()), null)) as
                CheckpointDao, ((singleton as
            DKodeinAware).dkodein.Instance(TT(CheckpointRepositoryOfflineDataDaoRef()),
            null)) as OfflineDataDao,
            ((singleton as DKodeinAware).dkodein.Instance(TT(CheckpointRepositoryAppNetworkDataSourceRef()),
                null)) as AppNetworkDataSource)
}
