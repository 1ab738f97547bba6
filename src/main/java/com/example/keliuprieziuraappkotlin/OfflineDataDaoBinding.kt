/*
 * Resolves the RoadSurveilanceDatabase from Kodein and exposes its OfflineDataDao as the bound
 * instance.
 */
package com.example.keliuprieziuraappkotlin

import com.example.keliuprieziuraappkotlin.data.db.OfflineDataDao
import com.example.keliuprieziuraappkotlin.data.db.RoadSurveilanceDatabase
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object OfflineDataDaoBinding : (NoArgSimpleBindingKodein<*>) -> OfflineDataDao {
    override fun invoke(bindingKodein: NoArgSimpleBindingKodein<*>): OfflineDataDao {
        // A null tag selects the untagged database binding, and the DAO is read from it through
        // offlineDataDao on each call of this provider.
        return bindingKodein.dkodein.Instance(TT(object : TypeReference<RoadSurveilanceDatabase>() {}), null).offlineDataDao()
    }
}
