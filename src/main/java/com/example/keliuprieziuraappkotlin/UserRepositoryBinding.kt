package com.example.keliuprieziuraappkotlin

import com.example.keliuprieziuraappkotlin.data.network.AppNetworkDataSource
import com.example.keliuprieziuraappkotlin.data.repository.UserRepositoryImpl
import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * Builds UserRepositoryImpl from the untagged AppNetworkDataSource binding. The lookup fails if no
 * such binding exists when this runs.
 */
internal object UserRepositoryBinding : (NoArgSimpleBindingKodein<*>) ->
UserRepositoryImpl {
    override fun invoke(singleton: NoArgSimpleBindingKodein<*>):
            UserRepositoryImpl = UserRepositoryImpl(((singleton as DKodeinAware).dkodein.Instance(
        TT(UserRepositoryAppNetworkDataSourceRef()), null)) as
            AppNetworkDataSource)
}
