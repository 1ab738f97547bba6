/*
 * Acts as the provider function Kodein calls for JobTypeDao, delegating to the database's
 * jobTypeDao accessor.
 */
package com.example.keliuprieziuraappkotlin

import com.example.keliuprieziuraappkotlin.data.db.JobTypeDao
import com.example.keliuprieziuraappkotlin.data.db.RoadSurveilanceDatabase
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object JobTypeDaoBinding : (NoArgSimpleBindingKodein<*>) -> JobTypeDao {
    override fun invoke(bindingKodein: NoArgSimpleBindingKodein<*>): JobTypeDao {
        // Looks up the untagged RoadSurveilanceDatabase, which must already be bound in this
        // container, then returns its DAO.
        return bindingKodein.dkodein.Instance(TT(object : TypeReference<RoadSurveilanceDatabase>() {}), null).jobTypeDao()
    }
}
