package com.example.keliuprieziuraappkotlin

import com.example.keliuprieziuraappkotlin.data.db.JobTypeDao
import com.example.keliuprieziuraappkotlin.data.db.MasteryDao
import com.example.keliuprieziuraappkotlin.data.db.MaterialDao
import com.example.keliuprieziuraappkotlin.data.db.WarehouseDao
import com.example.keliuprieziuraappkotlin.data.network.AppNetworkDataSource
import com.example.keliuprieziuraappkotlin.data.repository.ClassifiersRepositoryImpl
import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * Supplies ClassifiersRepositoryImpl from five untagged bindings. The arguments follow its
 * constructor's parameter order, so reordering them means editing both places together.
 */
internal object ClassifiersRepositoryBinding : (NoArgSimpleBindingKodein<*>) ->
ClassifiersRepositoryImpl {
    /**
     * Each lookup passes a null tag, so only the default binding of each type matches. A missing
     * binding fails at this point.
     */
    override fun invoke(singleton: NoArgSimpleBindingKodein<*>):
            ClassifiersRepositoryImpl =
        ClassifiersRepositoryImpl(((singleton as DKodeinAware).dkodein.Instance(
            TT(ClassifiersRepositoryMasteryDaoRef()), null)) as
                MasteryDao, ((singleton as DKodeinAware).dkodein.Instance(
            TT(ClassifiersRepositoryWarehouseDaoRef()), null)) as
                WarehouseDao,
            ((singleton as DKodeinAware).dkodein.Instance(TT(ClassifiersRepositoryJobTypeDaoRef()),
                null)) as JobTypeDao, ((singleton as
            DKodeinAware).dkodein.Instance(TT(ClassifiersRepositoryMaterialDaoRef()), null))
                as MaterialDao, ((singleton as
            DKodeinAware).dkodein.Instance(TT(ClassifiersRepositoryAppNetworkDataSourceRef()),
                null)) as AppNetworkDataSource)
}
