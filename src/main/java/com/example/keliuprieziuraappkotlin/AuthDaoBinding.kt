/*
 * Resolves the untagged RoadSurveilanceDatabase from the container and returns its authDao() as
 * the AuthDao binding.
 */
package com.example.keliuprieziuraappkotlin

import com.example.keliuprieziuraappkotlin.data.db.AuthDao
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object AuthDaoBinding : (NoArgSimpleBindingKodein<*>) ->
AuthDao {
    /**
     * A null tag in Instance selects the binding registered without a tag.
     */
    override fun invoke(singleton: NoArgSimpleBindingKodein<*>):
            AuthDao = singleton.dkodein.Instance(TT(AuthDaoRoadSurveilanceDatabaseRef()), null).authDao()
}
