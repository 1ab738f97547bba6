/*
 * Provider function that gives Kodein a TaskListDao taken from the RoadSurveilanceDatabase.
 */
package com.example.keliuprieziuraappkotlin

import com.example.keliuprieziuraappkotlin.data.db.RoadSurveilanceDatabase
import com.example.keliuprieziuraappkotlin.data.db.TaskListDao
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object TaskListDaoBinding : (NoArgSimpleBindingKodein<*>) -> TaskListDao {
    override fun invoke(bindingKodein: NoArgSimpleBindingKodein<*>): TaskListDao {
        // Resolves the untagged database, which must already be bound in this container, and
        // returns the DAO from its taskListDao accessor.
        return bindingKodein.dkodein.Instance(TT(object : TypeReference<RoadSurveilanceDatabase>() {}), null).taskListDao()
    }
}
