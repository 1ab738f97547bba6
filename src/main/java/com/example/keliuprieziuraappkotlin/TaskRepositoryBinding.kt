/*
 * Builds TaskRepositoryImpl from the untagged TaskListDao, OfflineDataDao and AppNetworkDataSource
 * resolved from the container.
 */
package com.example.keliuprieziuraappkotlin

import com.example.keliuprieziuraappkotlin.data.repository.TaskRepositoryImpl
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object TaskRepositoryBinding : (NoArgSimpleBindingKodein<*>) ->
TaskRepositoryImpl {
    /**
     * Arguments are positional: the task list DAO, then the offline data DAO, then the network
     * source, as the constructor expects.
     */
    override fun invoke(singleton: NoArgSimpleBindingKodein<*>):
            TaskRepositoryImpl = TaskRepositoryImpl(
            singleton.dkodein.Instance(TT(TaskRepositoryTaskListDaoRef()), null),
            singleton.dkodein.Instance(TT(TaskRepositoryOfflineDataDaoRef()), null),
            singleton.dkodein.Instance(TT(TaskRepositoryAppNetworkDataSourceRef()), null)
        )
}
