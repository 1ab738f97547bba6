/*
 * Builds CheckpointRepositoryImpl by resolving its three untagged dependencies from the container,
 * each through a TypeReference subclass wrapped in TT.
 */
package com.example.keliuprieziuraappkotlin

import com.example.keliuprieziuraappkotlin.data.repository.CheckpointRepositoryImpl
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object CheckpointRepositoryBinding : (NoArgSimpleBindingKodein<*>) ->
CheckpointRepositoryImpl {
    /**
     * Arguments are positional, so the checkpoint DAO, offline data DAO and network source must
     * stay in the constructor's order.
     */
    override fun invoke(singleton: NoArgSimpleBindingKodein<*>):
            CheckpointRepositoryImpl =
        CheckpointRepositoryImpl(
            singleton.dkodein.Instance(TT(CheckpointRepositoryCheckpointDaoRef()), null),
            singleton.dkodein.Instance(TT(CheckpointRepositoryOfflineDataDaoRef()), null),
            singleton.dkodein.Instance(TT(CheckpointRepositoryAppNetworkDataSourceRef()), null)
        )
}
