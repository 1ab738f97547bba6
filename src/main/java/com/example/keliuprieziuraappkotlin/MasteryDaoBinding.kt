/*
 * Gives Kodein a MasteryDao by resolving the database binding and calling its masteryDao accessor.
 */
package com.example.keliuprieziuraappkotlin

import com.example.keliuprieziuraappkotlin.data.db.MasteryDao
import com.example.keliuprieziuraappkotlin.data.db.RoadSurveilanceDatabase
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object MasteryDaoBinding : (NoArgSimpleBindingKodein<*>) -> MasteryDao {
    override fun invoke(bindingKodein: NoArgSimpleBindingKodein<*>): MasteryDao {
        // The DAO comes from the untagged RoadSurveilanceDatabase, so that binding must exist in
        // this container, or the lookup throws.
        return bindingKodein.dkodein.Instance(TT(object : TypeReference<RoadSurveilanceDatabase>() {}), null).masteryDao()
    }
}
