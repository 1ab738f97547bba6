/*
 * Supplies a CheckpointDao to Kodein by resolving the RoadSurveilanceDatabase from the same
 * container and asking it for its DAO.
 */
package com.example.keliuprieziuraappkotlin

import com.example.keliuprieziuraappkotlin.data.db.CheckpointDao
import com.example.keliuprieziuraappkotlin.data.db.RoadSurveilanceDatabase
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object CheckpointDaoBinding : (NoArgSimpleBindingKodein<*>) -> CheckpointDao {
    override fun invoke(bindingKodein: NoArgSimpleBindingKodein<*>): CheckpointDao {
        // The anonymous TypeReference subclass keeps the generic type at runtime, and null picks
        // the untagged database binding.
        return bindingKodein.dkodein.Instance(TT(object : TypeReference<RoadSurveilanceDatabase>() {}), null).checkpointDao()
    }
}
