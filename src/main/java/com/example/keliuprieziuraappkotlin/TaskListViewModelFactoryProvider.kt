/*
 * Creates a new TaskListViewModelFactory on every invoke call, passing it the untagged
 * TaskRepository and Context resolved from the container.
 */
package com.example.keliuprieziuraappkotlin

import com.example.keliuprieziuraappkotlin.ui.task.list.TaskListViewModelFactory
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal object TaskListViewModelFactoryProvider :
    (NoArgBindingKodein<*>) -> TaskListViewModelFactory {
    /**
     * The repository comes before the Context, matching the factory constructor's parameter order.
     */
    override fun invoke(provider: NoArgBindingKodein<*>): TaskListViewModelFactory =
        TaskListViewModelFactory(
            provider.dkodein.Instance(TT(TaskListViewModelFactoryTaskRepositoryRef()), null),
            provider.dkodein.Instance(TT(TaskListViewModelFactoryContextRef()), null)
        )
}
