/*
 * Provider function that hands Kodein a MaterialDao taken from the RoadSurveilanceDatabase.
 */
package com.example.keliuprieziuraappkotlin

import com.example.keliuprieziuraappkotlin.data.db.MaterialDao
import com.example.keliuprieziuraappkotlin.data.db.RoadSurveilanceDatabase
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object MaterialDaoBinding : (NoArgSimpleBindingKodein<*>) -> MaterialDao {
    override fun invoke(bindingKodein: NoArgSimpleBindingKodein<*>): MaterialDao {
        // The untagged database is looked up through an anonymous TypeReference so its generic
        // type survives erasure, and then its materialDao is returned.
        return bindingKodein.dkodein.Instance(TT(object : TypeReference<RoadSurveilanceDatabase>() {}), null).materialDao()
    }
}
