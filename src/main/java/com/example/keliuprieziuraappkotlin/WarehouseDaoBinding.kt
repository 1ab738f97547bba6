/*
 * Supplies a WarehouseDao to Kodein by resolving the RoadSurveilanceDatabase and asking it for
 * that DAO.
 */
package com.example.keliuprieziuraappkotlin

import com.example.keliuprieziuraappkotlin.data.db.RoadSurveilanceDatabase
import com.example.keliuprieziuraappkotlin.data.db.WarehouseDao
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object WarehouseDaoBinding : (NoArgSimpleBindingKodein<*>) -> WarehouseDao {
    override fun invoke(bindingKodein: NoArgSimpleBindingKodein<*>): WarehouseDao {
        // The anonymous TypeReference keeps the database's generic type at runtime, and null
        // selects its untagged binding.
        return bindingKodein.dkodein.Instance(TT(object : TypeReference<RoadSurveilanceDatabase>() {}), null).warehouseDao()
    }
}
