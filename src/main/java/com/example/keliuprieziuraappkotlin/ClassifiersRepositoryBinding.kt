/*
 * Builds ClassifiersRepositoryImpl from four DAOs and the network source, each resolved untagged
 * from the container through TT over its own TypeReference subclass.
 */
package com.example.keliuprieziuraappkotlin

import com.example.keliuprieziuraappkotlin.data.repository.ClassifiersRepositoryImpl
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object ClassifiersRepositoryBinding : (NoArgSimpleBindingKodein<*>) ->
ClassifiersRepositoryImpl {
    /**
     * Order follows the constructor: the mastery, warehouse, job type and material DAOs come
     * first, then the network source, and a reorder breaks that match.
     */
    override fun invoke(singleton: NoArgSimpleBindingKodein<*>):
            ClassifiersRepositoryImpl =
        ClassifiersRepositoryImpl(
            singleton.dkodein.Instance(TT(ClassifiersRepositoryMasteryDaoRef()), null),
            singleton.dkodein.Instance(TT(ClassifiersRepositoryWarehouseDaoRef()), null),
            singleton.dkodein.Instance(TT(ClassifiersRepositoryJobTypeDaoRef()), null),
            singleton.dkodein.Instance(TT(ClassifiersRepositoryMaterialDaoRef()), null),
            singleton.dkodein.Instance(TT(ClassifiersRepositoryAppNetworkDataSourceRef()), null)
        )
}
