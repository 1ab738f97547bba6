/*
 * Builds a CheckpointModelFactory for Kodein from two untagged dependencies resolved out of the
 * same container: the CheckpointRepository and an Android Context.
 */
package com.example.keliuprieziuraappkotlin

import android.content.Context
import com.example.keliuprieziuraappkotlin.data.repository.CheckpointRepository
import com.example.keliuprieziuraappkotlin.ui.task.CheckpointModelFactory
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgBindingKodein

internal object CheckpointModelFactoryBinding : (NoArgBindingKodein<*>) -> CheckpointModelFactory {
    override fun invoke(bindingKodein: NoArgBindingKodein<*>): CheckpointModelFactory {
        // Arguments are resolved in constructor order, repository first, and a missing binding for
        // either type makes this call throw.
        return CheckpointModelFactory(
            bindingKodein.dkodein.Instance(TT(object : TypeReference<CheckpointRepository>() {}), null),
            bindingKodein.dkodein.Instance(TT(object : TypeReference<Context>() {}), null)
        )
    }
}
