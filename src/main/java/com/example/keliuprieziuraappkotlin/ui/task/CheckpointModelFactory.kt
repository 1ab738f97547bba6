/*
 * Builds CheckpointViewModel instances, handing each one the repository and context this factory
 * was constructed with.
 */
package com.example.keliuprieziuraappkotlin.ui.task

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.example.keliuprieziuraappkotlin.data.repository.CheckpointRepository

class CheckpointModelFactory(private val checkpointRepository: CheckpointRepository, private val context: Context) : ViewModelProvider.NewInstanceFactory() {
    override fun <T: ViewModel?> create(modelClass: Class<T>): T{
        // modelClass is not inspected; a CheckpointViewModel is created and cast to whatever T the
        // provider requested.
        return CheckpointViewModel(checkpointRepository,context) as T
    }
}
