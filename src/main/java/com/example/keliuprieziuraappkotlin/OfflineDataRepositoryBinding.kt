/*
 * Builds OfflineDataRepositoryImpl from the untagged OfflineDataDao and AppNetworkDataSource,
 * passing the DAO first to match the constructor.
 */
package com.example.keliuprieziuraappkotlin

import com.example.keliuprieziuraappkotlin.data.repository.OfflineDataRepositoryImpl
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object OfflineDataRepositoryBinding : (NoArgSimpleBindingKodein<*>) ->
OfflineDataRepositoryImpl {
    /**
     * Each dependency is looked up through TT over its own TypeReference subclass.
     */
    override fun invoke(singleton: NoArgSimpleBindingKodein<*>):
            OfflineDataRepositoryImpl = OfflineDataRepositoryImpl(
            singleton.dkodein.Instance(TT(OfflineDataRepositoryOfflineDataDaoRef()), null),
            singleton.dkodein.Instance(TT(OfflineDataRepositoryAppNetworkDataSourceRef()), null)
        )
}
